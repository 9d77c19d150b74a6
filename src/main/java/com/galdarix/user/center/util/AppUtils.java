package com.galdarix.user.center.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import java.lang.reflect.Field;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class AppUtils {

	/**
	 * Finds a resource id by reflection on the app's generated R class. It returns 0 when the type
	 * or name is not found or reflection fails. Nested class names look like "pkg.R$layout", so
	 * the part after '$' is compared with type.
	 */
	public static int getResourceId(Context context, String type, String name) {
		String packageName = context.getPackageName();
		int resId = 0;
		try {
			// Class.forName needs R under the package name exactly; if R lives elsewhere this
			// throws and the method returns 0.
			Class clazz = Class.forName(packageName + ".R");
			Class[] classArray = clazz.getClasses();
			Class subClass = null;
			for (Class aClass : classArray) {
				if (aClass.getName().split("\\$")[1].equals(type)) {
					subClass = aClass;
					break;
				}
			}
			if (subClass != null) {
				Field field = subClass.getField(name);
				// R fields are static, so the object passed to getInt is ignored.
				resId = field.getInt(subClass);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return resId;
	}

	/**
	 * Returns the textual address, or null when none qualifies or enumeration throws
	 * SocketException.
	 */
	public static String getLocalIpAddress() {
		String ipString = null;
		try {
			Enumeration<NetworkInterface> enumeration = NetworkInterface
					.getNetworkInterfaces();
			// The break below leaves only the inner loop, so later interfaces are still scanned
			// and the result is the first qualifying address of the last interface that has one.
			while (enumeration.hasMoreElements()) {
				NetworkInterface networkInterface = enumeration.nextElement();
				Enumeration<InetAddress> inetAddressEnumeration = networkInterface
						.getInetAddresses();
				while (inetAddressEnumeration.hasMoreElements()) {
					InetAddress inetAddress = inetAddressEnumeration
							.nextElement();
					// IPv6 addresses are skipped, leaving IPv4 only.
					if (inetAddress instanceof Inet6Address) {
						continue;
					}
					String ipAddress = inetAddress.getHostAddress();
					if (!"127.0.0.1".equals(ipAddress)) {
						ipString = ipAddress;
						break;
					}
				}
			}

		} catch (SocketException ex) {
			Log.i("AppUtils", "SocketException");
			ex.printStackTrace();
		}
		return ipString;
	}

	/**
	 * BitmapFactory returns null when the bytes are not a decodable image, and Base64.decode
	 * throws IllegalArgumentException on malformed input.
	 */
	public static Bitmap decodeBase64Bitmap(String string) {
		byte[] bytes = Base64.decode(string, Base64.DEFAULT);
		// Decodes the whole array at full size, with no sampling options.
		Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		return bitmap;
	}
}
