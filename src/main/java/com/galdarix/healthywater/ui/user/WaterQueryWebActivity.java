/*
 * Shows a web page in a WebView, taking its address and action-bar title from the launching
 * Intent's "key_web_url" and "key_web_title" extras. createView inflates the action bar and stores
 * its title view and right icon, then onCreate reads the extras, configures the WebView and fills
 * the action bar, so createView must have run before onCreate reaches setupActionBar. Every view
 * lookup goes through findCachedView, which keeps findViewById results in viewCache. Both the
 * action-bar left icon and the hardware back key step back through WebView history before leaving
 * the screen.
 */
package com.galdarix.healthywater.ui.user;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.base.BaseActivity;
import com.galdarix.healthywater.utils.MessageUtils;

import java.util.HashMap;

public final class WaterQueryWebActivity extends BaseActivity {

    /**
     * Set in onCreate from the intent; a read while it is still null throws through the
     * uninitialized-property check.
     */
    private String mUrl;

    private String mTitle;

    /**
     * Assigned in createView; setupActionBar throws if it is still null when called.
     */
    private TextView mActionBarTitle;

    private ImageButton mRightIcon;

    /**
     * Created on first use; maps a boxed Integer view id to the View found for it.
     */
    private HashMap viewCache;

    /**
     * Turns on JavaScript and DOM storage and wide viewport, turns off the app cache, then
     * attaches the page and progress clients. setContentView must already have inflated web_view,
     * otherwise the not-null check throws.
     */
    private final void setupWebView() {

        WebView webView = (WebView) findCachedView(R.id.web_view);
        Intrinsics.checkExpressionValueIsNotNull(webView, "web_view");
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setAppCacheEnabled(false);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        WebView target = (WebView) this.findCachedView(R.id.web_view);
        Intrinsics.checkExpressionValueIsNotNull(target, "web_view");
        target.setWebViewClient((WebViewClient) (new WaterQueryWebActivity.PageWebViewClient()));
        target = (WebView) this.findCachedView(R.id.web_view);
        Intrinsics.checkExpressionValueIsNotNull(target, "web_view");
        target.setWebChromeClient((WebChromeClient) (new WaterQueryWebActivity.ProgressChromeClient()));
    }

    /**
     * Copies mTitle into the action bar and prepares the right icon, which is set to GONE here, so
     * its share listener gets no taps while the icon stays hidden.
     */
    private final void setupActionBar() {

        TextView titleView = this.mActionBarTitle;
        if (titleView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mActionBarTitle");
        }

        String title = this.mTitle;
        if (title == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTitle");
        }

        titleView.setText(title);
        ImageButton rightIcon = this.mRightIcon;
        if (rightIcon == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRightIcon");
        }

        rightIcon.setImageResource(R.drawable.control_setting);
        rightIcon = this.mRightIcon;
        if (rightIcon == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRightIcon");
        }

        rightIcon.setVisibility(View.GONE);
        rightIcon = this.mRightIcon;
        if (rightIcon == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRightIcon");
        }

        rightIcon.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                WaterQueryWebActivity.this.share();
                MessageUtils.print("分享设备");
            }
        }));
    }

    private final void share() {
    }

    /**
     * A miss calls findViewById and stores the result. A null result is stored as well, but get
     * then returns null, so the next call looks it up again. Example: the first call for web_view
     * reaches findViewById, and later calls return the cached entry.
     */
    @Override
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Inflates with attachToRoot false, so the caller decides where the bar goes. The title view
     * and right icon are kept for setupActionBar.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup rootView) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        View view = inflater.inflate(R.layout.actionbar_layout, rootView, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        TextView titleView = (TextView) view.findViewById(R.id.action_title);
        Intrinsics.checkExpressionValueIsNotNull(titleView, "view.action_title");
        this.mActionBarTitle = titleView;
        ((ImageButton) view.findViewById(R.id.left_icon))
                .setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        // If the WebView has history, the left icon goes back one page; otherwise
                        // it falls through to onBackPressed.
                        if (((WebView) WaterQueryWebActivity.this.findCachedView(R.id.web_view)).canGoBack()) {
                            ((WebView) WaterQueryWebActivity.this.findCachedView(R.id.web_view))
                                    .goBack();
                        } else {
                            WaterQueryWebActivity.this.onBackPressed();
                        }

                    }
                }));
        ImageButton rightIcon = (ImageButton) view.findViewById(R.id.right_icon);
        Intrinsics.checkExpressionValueIsNotNull(rightIcon, "view.right_icon");
        this.mRightIcon = rightIcon;
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_web);
        // getStringExtra returns null when the extra is absent, and the not-null check then
        // throws, so both extras are required. An empty URL passes this check and is handled
        // further down.
        String value = this.getIntent().getStringExtra("key_web_url");
        Intrinsics.checkExpressionValueIsNotNull(value, "intent.getStringExtra(KeyConst.KEY_WEB_URL)");
        this.mUrl = value;
        value = this.getIntent().getStringExtra("key_web_title");
        Intrinsics.checkExpressionValueIsNotNull(value, "intent.getStringExtra(KeyConst.KEY_WEB_TITLE)");
        this.mTitle = value;
        // The WebView is configured before any load, and the action bar is filled only after
        // mTitle has been assigned.
        this.setupWebView();
        this.setupActionBar();
        value = this.mUrl;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mUrl");
        }

        // An empty URL shows the url_empty message and nothing is loaded.
        if (TextUtils.isEmpty(value)) {
            this.showToast(R.string.url_empty, 0);
        } else {
            WebView webView = (WebView) this.findCachedView(R.id.web_view);
            value = this.mUrl;
            if (value == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mUrl");
            }

            webView.loadUrl(value);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed either way: it goes back one page in web history if possible,
        // else it finishes the activity. Any other key returns false without calling super.
        boolean handled = false;
        // 4 is the back key
        if (keyCode == 4) {
            if (((WebView) this.findCachedView(R.id.web_view)).canGoBack()) {
                ((WebView) this.findCachedView(R.id.web_view)).goBack();
                handled = true;
            } else {
                this.finish();
                handled = true;
            }
        }

        return handled;
    }

    /**
     * Logs every progress value the WebView reports during a load, from 0 to 100.
     */
    public final class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            MessageUtils.log("WebActivity", "progress is " + newProgress);
        }
    }

    /**
     * The error and page-start callbacks have empty bodies, so load failures give no feedback
     * here.
     */
    public final class PageWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {
        }

        @Override
        public void onPageStarted(WebView view, String url,
                                  Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The callback's view parameter may be null. A null or empty title skips the checks.
            String title = view != null ? view.getTitle() : null;
            if (!TextUtils.isEmpty(title)) {
                // Case-sensitive prefix test (ignoreCase false). The title is already known to be
                // non-null here, so the throwNpe branch cannot run.
                Boolean startsWithHttp = title != null ? StringsKt.startsWith(title, "http", false) : null;
                if (startsWithHttp == null) {
                    Intrinsics.throwNpe();
                }

                if (!startsWithHttp.booleanValue()) {
                    StringsKt.contains(title, "Webpage not available", false);
                }
            }

        }

        /**
         * Cancels the load on any SSL error and never calls proceed, so a page with a certificate
         * problem is not shown.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            if (handler != null) {
                handler.cancel();
            }

        }
    }
}
