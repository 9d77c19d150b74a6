// Stand-in for uuzuche lib_zxing's CodeUtils (not served): the scan fragment's layout argument, the
// analyze callback and the torch switch.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;

public class CodeUtils {
    public static final String LAYOUT_ID = "layout_id";
    private static boolean lightOn;

    public interface AnalyzeCallback {
        void onAnalyzeSuccess(Bitmap mBitmap, String result);

        void onAnalyzeFailed();
    }

    public static void setFragmentArgs(CaptureFragment captureFragment, int layoutId) {
        Bundle bundle = new Bundle();
        bundle.putInt(LAYOUT_ID, layoutId);
        captureFragment.setArguments(bundle);
    }

    /** Switches the torch on or off. */
    public static void isLightEnable(boolean isEnable) {
        // Only records the flag here; the library switches the camera's flash itself.
        lightOn = isEnable;
    }
}
