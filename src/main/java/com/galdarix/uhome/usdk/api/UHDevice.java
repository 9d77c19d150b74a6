/*
 * Static helpers for the device API: filtering device lists by type, converting between
 * SmartDevice and SmartDeviceInfo lists, Base64-wrapped AES encryption and decryption of strings,
 * and a SHA-256 digest. The methods keep no state and do not call each other; encryptAes and
 * decryptAes form a pair, each undoing the other's cipher and Base64 steps under the same key.
 */
package com.galdarix.uhome.usdk.api;

import android.text.TextUtils;
import android.util.Base64;

import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.util.CollectionUtil;
import com.galdarix.uhome.smart.model.SmartDeviceInfo;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class UHDevice {

    /**
     * Returns the input list itself, not a copy, when there is nothing to filter: null devices,
     * null or empty types, or types containing ALL_TYPE. Otherwise only devices whose getType() is
     * in types are kept, so [ALL_TYPE, X] passes everything while [X] keeps only X.
     */
    public static ArrayList<uSDKDevice> filterByType(ArrayList<uSDKDevice> devices, ArrayList<uSDKDeviceTypeConst> types) {
        if (null == devices || null == types || types.isEmpty()) {
            return devices;
        }
        if (types.contains(uSDKDeviceTypeConst.ALL_TYPE)) {
            return devices;
        }
        return CollectionUtil.filter(devices, new CollectionUtil.Predicate<uSDKDevice>() {
            @Override
            public boolean test(uSDKDevice val) {
                return types.contains(val.getType());
            }
        });
    }

    /**
     * A null input yields an empty list; otherwise the elements are added as they are, which
     * addAll allows because SmartDevice must be a SmartDeviceInfo.
     */
    public static ArrayList<SmartDeviceInfo> toSmartDevices(List<SmartDevice> devices) {
        if (null == devices) {
            devices = new ArrayList<SmartDevice>(0);
        }
        ArrayList<SmartDeviceInfo> smartDevices = new ArrayList<SmartDeviceInfo>(devices.size());
        smartDevices.addAll(devices);
        return smartDevices;
    }

    /**
     * Each entry is rebuilt as a new SmartDevice from its first and second values; a null input
     * gives an empty list.
     */
    public static ArrayList<SmartDevice> fromSmartDevices(List<SmartDeviceInfo> devices) {
        if (null == devices) {
            devices = new ArrayList<SmartDeviceInfo>(0);
        }
        ArrayList<SmartDevice> smartDevices = new ArrayList<SmartDevice>(devices.size());
        for (SmartDeviceInfo sd : devices) {
            smartDevices.add(new SmartDevice(sd.getFirst(), sd.getSecond()));
        }
        return smartDevices;
    }

    /**
     * The key must be 16, 24 or 32 bytes or init throws InvalidKeyException. The UTF-8 text is
     * padded to whole 16-byte blocks, so 5 bytes of content give 16 bytes of ciphertext and 24
     * Base64 characters, followed by a line break from Base64.DEFAULT.
     */
    public static String encryptAes(byte[] key, String content)
            throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec sk = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding", "BC");
        final IvParameterSpec ivParameterSpec = new IvParameterSpec(new byte[cipher.getBlockSize()]);
        cipher.init(Cipher.ENCRYPT_MODE, sk);
        byte[] src = content.getBytes("utf-8");
        byte[] encrypted = cipher.doFinal(src);
        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }

    /**
     * Base64 decoding tolerates the line breaks encryptAes adds, and a wrong key usually shows up
     * as BadPaddingException; the plain bytes are turned into text with the platform default
     * charset.
     */
    public static String decryptAes(byte[] key, String base64Data) throws InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        SecretKeySpec sk = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
        final IvParameterSpec ivParameterSpec = new IvParameterSpec(new byte[cipher.getBlockSize()]);
        cipher.init(Cipher.DECRYPT_MODE, sk);
        byte[] encryptedData = Base64.decode(base64Data, Base64.DEFAULT);
        byte[] decryptedData = cipher.doFinal(encryptedData);
        return new String(decryptedData);
    }

    /**
     * Null or empty input returns the bytes of a fixed marker string rather than a 32-byte digest,
     * so callers cannot rely on the result length.
     */
    private static byte[] sha256(String protoBuffer) {
        if (TextUtils.isEmpty(protoBuffer)) {
            Logger.error("sha null protoBuffer data");
            return "sha2_fail".getBytes();
        }
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            Logger.error("sha2 error");
            e.printStackTrace();
        }
        md.update(protoBuffer.getBytes());
        return md.digest();
    }

    public static String placeholder(String first, String second) {
        return "";
    }
}
