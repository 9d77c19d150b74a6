/*
 * Shows a web page in a WebView under a title bar, taking the title and address from the launching
 * intent's extras. launchCustomWeb stores both strings under key_title and key_url, and initView
 * reads them back. initData then shows the title and loads the address, and setListener wires up
 * the back icon. The back key and the back icon both step back through the WebView history and
 * close the screen only when no history is left. The settings hook widens the viewport and allows
 * mixed content in compatibility mode.
 */
package com.galdarix.healthywater.ui.web

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.support.annotation.RequiresApi
import com.blankj.utilcode.util.ToastUtils
import com.galdarix.healthywater.R
import com.norroro.databinding.ActivityCustomWebBinding
import com.norroro.archs.base.BaseWebViewActivity
import com.norroro.archs.view.ISingleClickListener

class CustomWebActivity : BaseWebViewActivity<ActivityCustomWebBinding>() {
    private lateinit var title: String
    private lateinit var url: String
    override fun getLayoutId(): Int {
        return R.layout.activity_custom_web
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparentStatusBar()
    }

    override fun initView() {
        super.initView()
        val bundle = intent.extras
        // A missing extras bundle and a missing key both give an empty string, so both lateinit
        // fields are always set once this method returns.
        title = bundle?.getString("key_title", "") ?: ""
        url = bundle?.getString("key_url", "") ?: ""
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort(R.string.url_empty)
            killSelf()
        }
    }

    private lateinit var backImage: ImageView

    override fun initData() {
        super.initData()
        // backImage is lateinit and is read in setListener, so this assignment must happen before
        // setListener runs, or that access throws UninitializedPropertyAccessException.
        backImage = findViewById<ImageView>(R.id.back_image)!!
        bindBackButton(R.id.cancel_image)
        setTitleText(R.id.title_text, title)
        loadUrl(url)
    }

    override fun onBackPressed() {
        goBackOrFinish()
    }

    override fun setListener() {
        super.setListener()
        backImage.setOnClickListener(object : ISingleClickListener {
            override fun accept(v: View?) {
                goBackOrFinish()
            }
        })
    }
    /**
     * 网页回退或者销毁页面
     */
    private fun goBackOrFinish() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            killSelf()
        }
    }

    override fun initWebView(): WebView {
        return mBinding.webView
    }

    override fun initWebViewClient(): WebViewClient {
        return object : WebViewClient() {
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun moreWebSettings(settings: WebSettings) {
        super.moreWebSettings(settings)
        // 窗口自适应
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        // Compatibility mode lets an HTTPS page load some insecure HTTP content, such as images,
        // while still blocking riskier content.
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
    }

    companion object {
        /**
         * 打开方法
         */
        fun launchCustomWeb(activity: Activity, title: String, url: String) {
            val intent = Intent(activity, CustomWebActivity::class.java)
            val bundle = Bundle()
            bundle.putString("key_title", title)
            bundle.putString("key_url", url)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }
}
