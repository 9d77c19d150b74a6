/*
 * Builds the signed header set for JSON requests from app metadata. buildHeaders reads appId and
 * appKey from the app's meta-data and takes the current time in milliseconds as the timestamp. It
 * then calls sign, which returns an MD5 hex digest over the whitespace-stripped JSON followed by
 * appId, appKey and timestamp. toHex turns the 16 digest bytes into 32 lowercase hex characters.
 */
package com.galdarix.library.signing;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.galdarix.library.net.protocol.util.AppInfo;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class RequestSigner {
  public static final String LANGUAGE = "zh-cn";
  public static final String TIMEZONE = "+8";
  public static final String APP_ID_KEY = "APP_ID";
  public static final String APP_KEY_KEY = "APP_KEY";

  private Map<String, String> buildHeaders(Context context, String jsonStr) {
    // The same timestamp string goes into both the signature and the timestamp header, so the two
    // always match.
    String timeStamp = System.currentTimeMillis() + ""; // 时间戳
    String appId = AppInfo.metaData(context, APP_ID_KEY);
    String appKey = AppInfo.metaData(context, APP_KEY_KEY);
    String versionName = AppInfo.versionName(context, context.getPackageName());
    String sequenceId = AppInfo.sequencePrefix() + "000009";

    // appid 或者appKey 如果为空，打印警告
    if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
      Log.w("okhttp ProtocolBase", "appid or appkey is null, setup it!");
    }

    String signValue = sign(appId, appKey, timeStamp, jsonStr);

    Map<String, String> headerMap = new HashMap<String, String>();
    headerMap.put("appId", appId);
    headerMap.put("appVersion", versionName);
    headerMap.put("sequenceId", sequenceId);
    headerMap.put("sign", signValue);
    headerMap.put("language", LANGUAGE);
    headerMap.put("timestamp", timeStamp);
    headerMap.put("timezone", TIMEZONE);
    headerMap.put("Content-type", "application/json");

    return headerMap;
  }

  private String sign(String appId, String appKey, String timestamp, String jsonStr) {
    // Double quotes and surrounding whitespace are stripped from the key before signing: a key of
    // "abc" in quotes with a trailing space signs as abc.
    appKey = appKey.trim().replaceAll("\"", "");
    if (jsonStr != null) {
      jsonStr = jsonStr.trim();
    }
    String strType = "";
    // Removes every space, tab, CR and LF, including those inside string values, so {"a": 1} is
    // signed as {"a":1}.
    if (!jsonStr.equals("")) { // 把json中的空格、制表符、换行符去掉
      strType = jsonStr.replaceAll(" ", "");
      strType = strType.replaceAll("\t", "");
      strType = strType.replaceAll("\r", "");
      strType = strType.replaceAll("\n", "");
    } else {
      strType = jsonStr;
    }
    StringBuffer sb = new StringBuffer();
    sb.append(strType);
    sb.append(appId);
    sb.append(appKey);
    sb.append(timestamp);

    byte[] result = null;
    try {
      MessageDigest md = MessageDigest.getInstance("MD5");
      result = md.digest(sb.toString().getBytes("utf-8"));
    } catch (Exception e) {
      e.printStackTrace();
    }

    return toHex(result); // 返回MD5摘要值
  }

  //MD5值转hex字符串
  private String toHex(byte[] md) {
    final char[] hexChars = "0123456789abcdef".toCharArray();
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < md.length; i++) {
      // Masking with 0xF0 and 0x0F drops the byte's sign extension; for example, 0xA7 gives
      // hexChars[10] 'a' followed by hexChars[7] '7'.
      sb.append(String.valueOf(hexChars[(md[i] & 0xF0) >> 4]));
      sb.append(String.valueOf(hexChars[(md[i] & 0x0F)]));
    }
    return sb.toString();
  }
}
