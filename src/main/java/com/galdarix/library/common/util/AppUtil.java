/*
 * Reads app identity from the package manager and manifest: the version name, which is empty when
 * the lookup fails, and the APP_ID meta-data, which is null when absent.
 */
package com.galdarix.library.common.util;

import android.content.Context;

public class AppUtil {
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppId(Context context) {
        return ManifestUtil.getMetaData(context, "APP_ID");
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
