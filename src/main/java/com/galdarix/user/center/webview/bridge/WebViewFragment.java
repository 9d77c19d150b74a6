/*
 * Fragment that shows a page in a BridgeWebView with a progress bar and connects it to the shared
 * bridge handlers. The view and its widgets are looked up by resource name. Once the activity
 * exists, the web view is configured and the stored address is loaded. Every resume binds all
 * handlers held by BridgeHandlerRegister to this web view. An address may be set before the view
 * exists; it is kept and loaded later.
 */
package com.galdarix.user.center.webview.bridge;

import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.galdarix.user.center.util.AppUtils;

import java.util.Map;

public class WebViewFragment extends Fragment {
    private BridgeWebView bridgeWebView;
    private String loadUrl;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Layout and view ids are resolved by name at runtime through AppUtils, not through
        // generated R constants.
        View view = inflater.inflate(AppUtils.getResourceId(getContext(), "layout", "fragment_webview"), container, false);
        bridgeWebView = (BridgeWebView) view.findViewById(AppUtils.getResourceId(getContext(), "id", "BridgeWebView"));
        progressBar = (ProgressBar) view.findViewById(AppUtils.getResourceId(getContext(), "id", "progressBar"));
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initWebSetting();
        // Loads whatever address setLoadUrl or loadUrl stored before the view existed.
        loadUrl(loadUrl);
    }

    private void initWebSetting() {
        bridgeWebView.setVerticalScrollBarEnabled(false);
        bridgeWebView.setHorizontalScrollBarEnabled(false);
        bridgeWebView.getSettings().setDomStorageEnabled(true);
        bridgeWebView.getSettings().setJavaScriptEnabled(true);
        // Remote debugging of page content is turned on only for debuggable builds on API 19 or
        // newer, where this static call exists.
        if (Build.VERSION.SDK_INT >= 19
                && (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            BridgeWebView.setWebContentsDebuggingEnabled(true);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            bridgeWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        bridgeWebView.setWebViewClient(new LoadWebViewClient(bridgeWebView) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Calling super keeps the bridge client's own page start and finish handling in
                // place; the progress bar is only layered on top.
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    class LoadWebViewClient extends BridgeWebViewClient {
        public LoadWebViewClient(BridgeWebView webView) {
            super(webView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so handlers registered since the last resume get bound, and
        // earlier ones are registered again on the same web view.
        registerMethod(bridgeWebView);
    }

    protected void registerMethod(BridgeWebView bridgeWebView) {
        BridgeHandlerRegister.getInstance().initHandler(bridgeWebView, this);
    }

    /**
     * 注册帮助都体处理器
     */
    public void registerBridgeHandler(AbstractBridgeHandler bridgeHandler) {
        // Handlers go into the process-wide register, so every WebViewFragment shares them, and
        // they reach this web view only at its next onResume.
        BridgeHandlerRegister.getInstance().registerHandler(bridgeHandler);
    }

    public void setLoadUrl(String loadUrl) {
        this.loadUrl = loadUrl;
    }

    /**
     * 加载地址
     */
    public void loadUrl(String loadUrl) {
        this.loadUrl = loadUrl;
        // Before onCreateView the web view is null, so the address is only stored here and loaded
        // later in onActivityCreated.
        if (bridgeWebView != null) {
            bridgeWebView.loadUrl(this.loadUrl);
        }
    }

    /**
     * 加载地址传添加的header
     */
    public void loadUrl(String loadUrl, Map<String, String> headers) {
        this.loadUrl = loadUrl;
        if (bridgeWebView != null) {
            bridgeWebView.loadUrl(loadUrl, headers);
        }
    }
}
