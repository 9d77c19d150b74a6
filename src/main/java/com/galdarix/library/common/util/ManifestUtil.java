/*
 * Looks up one application meta-data entry from the manifest and returns it as text via
 * String.valueOf. A missing bundle, a missing key and a failed lookup all give null.
 */
package com.galdarix.library.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ManifestUtil {
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null || info.metaData.get(key) == null) return null;
            return String.valueOf(info.metaData.get(key));
        } catch (Exception e) {
            return null;
        }
    }
}
