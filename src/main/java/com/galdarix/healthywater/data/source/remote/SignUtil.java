/*
 * Computes a request signature: the lowercase hex SHA-256 of the URL path, the whitespace-stripped
 * body, the API key, the access token without double quotes, and the timestamp, concatenated in
 * that order. A malformed url is only logged, and the code then fails with NullPointerException at
 * getPath.
 */
package com.galdarix.healthywater.data.source.remote;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;

public class SignUtil {

    public SignUtil() {
    }

    public static String getSign(String apiKey, String accessToken, String timeStamp, String data, String url) {
        URL urlInstance = null;
        try {
            urlInstance = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        String str = urlInstance.getPath();
        // accessToken must be non-null. Stripping quotes makes a JSON-quoted token sign the same
        // as a bare one.
        accessToken = accessToken.trim().replaceAll("\"", "");
        if (data != null) {
            data = data.trim();
        }

        // strip all whitespace from the body before signing
        if (!"".equals(data)) {
            // Removes spaces, tabs and line breaks inside the body too, so {"a": 1} is signed as
            // {"a":1}.
            data = data.replaceAll(" ", "").replaceAll("\t", "").replaceAll("\r", "").replaceAll("\n", "");
        }

        StringBuffer sb = new StringBuffer();
        sb.append(str).append(data).append(apiKey).append(accessToken).append(timeStamp);
        byte[] buffer = null;

        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(sb.toString().getBytes("utf-8"));
            buffer = md.digest();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return binaryToHexString(buffer);
    }

    private static String binaryToHexString(byte[] val) {
        String str = "0123456789abcdef";
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < val.length; ++i) {
            // Writes the high nibble, then the low nibble, giving two hex digits per byte: byte
            // 0x3F becomes 3f, and a 32-byte digest yields 64 characters.
            sb.append(str.charAt((val[i] & 240) >> 4));
            sb.append(str.charAt(val[i] & 15));
        }

        return sb.toString();
    }
}
