/*
 * Loads a web page passed in the intent extras "key_web_url" and "key_web_title" into a WebView
 * beneath a custom action bar. createView inflates that bar, wiring the left button to Back and
 * keeping the title view and right button in fields, which updateActionBar fills during onCreate.
 * setupWebView runs before loadUrl so JavaScript, DOM storage and both clients are in place for
 * the first load. The right button becomes a call button only when phoneNumber is non-empty.
 */
package com.galdarix.healthywater.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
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

import kotlin.text.StringsKt;


import com.galdarix.healthywater.R;
import com.galdarix.healthywater.base.BaseActivity;
import com.galdarix.healthywater.utils.MessageUtils;

import java.util.HashMap;

public final class WebActivity extends BaseActivity {
   private TextView actionBarTitle;
   private ImageButton rightIcon;
   private String title;
   private String url;
   private HashMap viewCache;
   private final Handler handler = new Handler(Looper.getMainLooper());
   private final long timeoutMillis = 15000L;
   /**
    * Starts as an empty string rather than null, which keeps TextUtils.isEmpty true and the call
    * icon hidden until a number is assigned.
    */
   private String phoneNumber;

   public WebActivity() {
      this.phoneNumber = "";
   }

   /**
    * Static accessor the anonymous click listener uses to read the private number at click time,
    * so the current value is the one dialled.
    */
   public static final String getPhoneNumber(WebActivity activity) {
      return activity.phoneNumber;
   }

   private final void setupWebView() {
      // All three lookups in this method return the same cached WebView.
      WebView webView = (WebView)this.findCachedView(R.id.web_view);
      WebSettings settings = webView.getSettings();
      settings.setUseWideViewPort(true);
      settings.setAppCacheEnabled(false);
      settings.setJavaScriptEnabled(true);
      settings.setDomStorageEnabled(true);
      WebView clientWebView = (WebView)this.findCachedView(R.id.web_view);
      clientWebView.setWebViewClient(new WebActivity.WebPageClient());
      WebView chromeWebView = (WebView)this.findCachedView(R.id.web_view);
      chromeWebView.setWebChromeClient(new WebActivity.WebProgressClient());
   }

   /**
    * Relies on createView having already stored actionBarTitle and rightIcon; if it has not, both
    * fields are null here.
    */
   private final void updateActionBar() {
      this.actionBarTitle.setText(this.title);
      if(TextUtils.isEmpty(this.phoneNumber)) {
         // The icon is hidden but keeps its space in the bar.
         this.rightIcon.setVisibility(View.INVISIBLE);
      } else {
         this.rightIcon.setImageResource(R.drawable.phone);
         this.rightIcon.setVisibility(View.VISIBLE);
         this.rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
               // With the number 12345 this builds tel:12345; ACTION_CALL places the call directly
               // instead of opening the dialer and needs the CALL_PHONE permission.
               Uri uri = Uri.parse("tel:" + WebActivity.getPhoneNumber(WebActivity.this));
               WebActivity.this.startActivity((new Intent("android.intent.action.CALL")).setData(uri));
            }
         });
      }

   }

   @Override
   public View findCachedView(int viewId) {
      if(this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(Integer.valueOf(viewId));
      if(view == null) {
         view = this.findViewById(viewId);
         this.viewCache.put(Integer.valueOf(viewId), view);
      }

      return view;
   }

   @Override
   protected View createView(LayoutInflater inflater, ViewGroup parent) {
      View view = inflater.inflate(R.layout.actionbar_layout, parent, false);
      TextView titleView = (TextView)view.findViewById(R.id.action_title);
      this.actionBarTitle = titleView;
      ((ImageButton)view.findViewById(R.id.left_icon)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            WebActivity.this.onBackPressed();
         }
      });
      ImageButton rightButton = (ImageButton)view.findViewById(R.id.right_icon);
      this.rightIcon = rightButton;
      return view;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_web);
      // Both extras may be absent, giving null; a null title just leaves the bar text empty, and a
      // null or empty URL is handled below.
      String urlExtra = this.getIntent().getStringExtra("key_web_url");
      this.url = urlExtra;
      String titleExtra = this.getIntent().getStringExtra("key_web_title");
      this.title = titleExtra;
      this.setupWebView();
      this.updateActionBar();
      if(TextUtils.isEmpty(this.url)) {
         // Nothing is loaded in this case; the WebView stays blank and only the toast explains
         // why.
         this.showToast(R.string.url_empty, 0);
      } else {
         WebView webView = (WebView)this.findCachedView(R.id.web_view);
         webView.loadUrl(this.url);
      }
   }

   public final class WebPageClient extends WebViewClient {
      @Override
      public void onPageFinished(WebView view, String pageUrl) {
         String pageTitle;
         if(view != null) {
            pageTitle = view.getTitle();
         } else {
            pageTitle = null;
         }

         CharSequence titleText = pageTitle;
         // Null and empty titles skip the checks entirely.
         if(!TextUtils.isEmpty(titleText)) {
            Boolean startsWithHttp;
            if(pageTitle != null) {
               // The false argument makes the prefix check case-sensitive, so a title starting
               // with "HTTP" does not match.
               startsWithHttp = Boolean.valueOf(StringsKt.startsWith(pageTitle, "http", false));
            } else {
               startsWithHttp = null;
            }

            if(!startsWithHttp.booleanValue()) {
               StringsKt.contains(titleText, "Webpage not available", false);
            }
         }

      }

      @Override
      public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
      }

      @Override
      public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
      }

      @Override
      public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
         // Cancelling refuses the page whenever its certificate reports any error, so such sites
         // do not load.
         if(handler != null) {
            handler.cancel();
         }

      }
   }

   public final class WebProgressClient extends WebChromeClient {
      @Override
      public void onProgressChanged(WebView view, int progress) {
         // Logs each progress step the WebView reports, from 0 to 100, under the tag
         // "WebActivity".
         MessageUtils.log("WebActivity", "progress is " + progress);
      }
   }
}
