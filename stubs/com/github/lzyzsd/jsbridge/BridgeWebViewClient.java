// Stand-in for JsBridge (com.github.lzyzsd.jsbridge), which no registry here serves.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebViewClient;

/** The WebViewClient of a BridgeWebView. */
public class BridgeWebViewClient extends WebViewClient {
    /**
     * Overrides nothing, unlike the library's client, which intercepts bridge URLs.
     */
    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }
}
