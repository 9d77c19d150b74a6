/*
 * A fragment base that owns a WebView supplied by the subclass, configures it in initView, and
 * offers thin wrappers for loading content, navigating history, lifecycle calls and clearing the
 * cache. initView gets the view from initWebView, applies fixed settings, lets subclasses adjust
 * them through moreWebSettings, and installs the client from initWebViewClient. Every wrapper uses
 * the lateinit webView, so calling one before initView has set it throws.
 */
package com.norroro.archs.base

import android.annotation.SuppressLint
import android.databinding.ViewDataBinding
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * fragment webview 基类
 */
abstract class BaseWebViewFragment<P : ViewDataBinding> : BaseFragment<P>(){

    /**
     * web view
     */
    protected lateinit var webView: WebView

    override fun initView() {
        super.initView()
        // This must come before configWebView, which reads webView.
        webView = initWebView()
        configWebView()
    }

    /**
     * 初始化WebView
     */
    abstract fun initWebView(): WebView

    /**
     * 初始化WebClient
     */
    abstract fun initWebViewClient(): WebViewClient

    @SuppressLint("SetJavaScriptEnabled")
    private fun configWebView() {
        val settings = webView.settings
        settings?.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
            // 缓存
            setCacheMode(WebSettings.LOAD_NO_CACHE)
            setAppCacheEnabled(true)
            // The context is force-unwrapped, so this throws if the fragment is not attached to a
            // context.
            val cacheDir = context!!.cacheDir.absolutePath
            setAppCachePath(cacheDir)
            setSupportZoom(true)
            setAllowFileAccess(true)
            // Pages loaded from file URLs may not use script to read other files or reach other
            // origins.
            setAllowFileAccessFromFileURLs(false)
            setAllowUniversalAccessFromFileURLs(false)
            // 其他设置
            moreWebSettings(this)
            // webClient
            webView.webViewClient = initWebViewClient()
            webView.isVerticalScrollBarEnabled = false
            webView.isHorizontalScrollBarEnabled = false
        }

    }

    /**
     * 其他设置
     */
    open fun moreWebSettings(settings: WebSettings) {

    }

    /**
     * 加载Url
     */
    fun loadUrl(url: String) {
        webView.loadUrl(url)
    }

    /**
     * 带header 加载url
     */
    fun loadUrl(url: String, conditionHeaders: MutableMap<String, String>) {
        webView.loadUrl(url, conditionHeaders)
    }

    /**
     * Post 方式 加载url
     */
    fun postUrl(url: String, postData: ByteArray) {
        webView.postUrl(url, postData)
    }

    fun loadData(data: String, mimeType: String, encoding: String?) {
        webView.loadData(data, mimeType, encoding)
    }

    fun loadData(data: String) {
        // This uses the HTML MIME type with a UTF-8 charset and a null encoding, so the data is
        // not decoded as base64.
        loadData(data, "text/html; charset=UTF-8", null)
    }

    fun goForward() {
        // History is checked first, so at the end of the stack the call does nothing.
        if (webView.canGoForward()) {
            webView.goForward()
        }
    }

    fun goback() {
        if (webView.canGoBack())
            webView.goBack()
    }


    fun wOnResume() {
        webView.onResume()
    }

    fun wOnPause() {
        webView.onPause()
    }

    fun wClearHistory() {
        webView.clearHistory()
    }

    fun wClearCache(includeDiskFiles: Boolean) {
        webView.clearCache(includeDiskFiles)
    }

    /**
     * 绑定js对象
     */
    @SuppressLint("JavascriptInterface")
    fun wAddJavascriptInterface(any: Any, interfaceName: String) {
        webView.addJavascriptInterface(any, interfaceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
