/*
 * Returns the profile folder under the app's files directory and creates it if absent; the result
 * of mkdirs is not checked.
 */
package com.galdarix.uhome.base.file;

import android.content.Context;

import java.io.File;

/** Where device profiles are kept. */
public class ProfilePathProvider {
    public static File get(Context context) {
        File dir = new File(context.getFilesDir(), "profile");
        dir.mkdirs();
        return dir;
    }
}
