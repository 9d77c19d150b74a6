/*
 * Gets a WebView from the subclass in initView, applies fixed settings, then lets the subclass
 * adjust them and supply the WebViewClient. JavaScript, DOM storage and the database are on, and
 * the cache is bypassed. Zoom and file access are allowed, but file pages may not reach other
 * files or origins. Both scrollbars are hidden.
 */
package com.norroro.archs.base

import android.annotation.SuppressLint
import android.databinding.ViewDataBinding
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * activity webview 基类: the WebView is set up in initView, so loading starts from initData on.
 */
abstract class BaseWebViewActivity<P : ViewDataBinding> : BaseActivity<P>() {

    protected lateinit var webView: WebView

    override fun initView() {
        super.initView()
        // Until this runs, webView is unset, so loadUrl before initView throws.
        webView = initWebView()
        configWebView()
    }

    abstract fun initWebView(): WebView

    abstract fun initWebViewClient(): WebViewClient

    @SuppressLint("SetJavaScriptEnabled")
    private fun configWebView() {
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
            // Every load goes to the network, never to cached responses.
            cacheMode = WebSettings.LOAD_NO_CACHE
            setSupportZoom(true)
            allowFileAccess = true
            // With file access on, pages loaded from file URLs still cannot read other file URLs
            // or other origins by script.
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            // Subclass settings come after these defaults, so they can override any of them.
            moreWebSettings(this)
        }
        // Set after moreWebSettings, which cannot change the client.
        webView.webViewClient = initWebViewClient()
        webView.isVerticalScrollBarEnabled = false
        webView.isHorizontalScrollBarEnabled = false
    }

    open fun moreWebSettings(settings: WebSettings) {
    }

    fun loadUrl(url: String) {
        webView.loadUrl(url)
    }
}
