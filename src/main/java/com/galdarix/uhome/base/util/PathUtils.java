/*
 * Resolves the app's private files directory from a Context.
 */
package com.galdarix.uhome.base.util;

import android.content.Context;

import java.io.File;

public class PathUtils {
    public static File getDataDir(Context context) {
        return context.getFilesDir();
    }
}
