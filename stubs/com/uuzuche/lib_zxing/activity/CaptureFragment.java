// Stand-in for uuzuche lib_zxing's CaptureFragment (not served): the scan screen's fragment. It shows
// the layout that CodeUtils.setFragmentArgs names and hands each decoded text to the AnalyzeCallback;
// its handler takes the host's "restart preview" messages and scans again.
package com.uuzuche.lib_zxing.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class CaptureFragment extends Fragment {
    private CodeUtils.AnalyzeCallback analyzeCallback;
    private boolean scanning = true;
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            scanning = true;
        }
    };

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    public Handler getHandler() {
        return handler;
    }

    /** A decoded frame: its text goes to the callback once per scan (empty text: a failed scan). */
    public void decoded(String text) {
        if (!scanning || analyzeCallback == null) return;
        scanning = false;
        // The bitmap argument is always null in this stub, whereas lib_zxing passes the image of
        // the scanned code.
        if (text == null) analyzeCallback.onAnalyzeFailed();
        else analyzeCallback.onAnalyzeSuccess(null, text);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Without arguments this stub gives no view, unlike lib_zxing, which falls back to its own
        // default scan layout.
        return args == null ? null : inflater.inflate(args.getInt(CodeUtils.LAYOUT_ID), container, false);
    }
}
