/*
 * Hosts a WebViewFragment that loads a URL taken from the launching Intent, sending an
 * Authorization header. It wires in the close bridge handler so the page can finish itself.
 * onCreate prepares the window and fragment, and onResume then loads the page once per activity
 * instance.
 */
package com.galdarix.user.center.webview;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import com.google.common.collect.ImmutableMap;
import com.galdarix.user.center.util.AppUtils;
import com.galdarix.user.center.webview.bridge.WebViewFragment;

import java.util.concurrent.atomic.AtomicInteger;

public class WebViewContainerActivity extends FragmentActivity {
    private int frameViewId;
    private WebViewFragment webViewFragment;
    private AtomicInteger sNextGeneratedId = new AtomicInteger(1);
    private boolean urlLoaded = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(AppUtils.getResourceId(WebViewContainerActivity.this, "layout", "activity_haier_usercenter_webview"));
        createFragment();
    }

    private void createFragment() {
        int containerId = AppUtils.getResourceId(WebViewContainerActivity.this, "id", "webview");
        // After recreation the fragment manager already holds the fragment, so it is reused and
        // the handler re-registered instead of a second fragment being added.
        if (getSupportFragmentManager().findFragmentById(containerId) instanceof WebViewFragment) {
            webViewFragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(containerId);
            registerCloseHandler();
            return;
        }
        if (null == webViewFragment) {
            webViewFragment = new WebViewFragment();
            registerCloseHandler();
        }
        getSupportFragmentManager().beginTransaction().add(containerId, webViewFragment).commit();
    }

    private void registerCloseHandler() {
        if (null != webViewFragment) {
            webViewFragment.registerBridgeHandler(new WebViewCloseBridgeHandler());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guards against reloading when the activity resumes again; a recreated activity starts
        // with false and loads once more.
        if (urlLoaded) {
            return;
        }
        urlLoaded = true;
        String url = getIntent().getStringExtra("url");
        String authorization = getIntent().getStringExtra("accessToken");
        if (null == authorization) {
            // Guava's ImmutableMap.of rejects null values, so a missing token becomes an empty
            // header value.
            authorization = "";
        }
        webViewFragment.loadUrl(url, ImmutableMap.of("Authorization", authorization));
    }
}
