// Stand-in for com.wu-man:android-oauth-client (com.wuman.android.auth), which no registry serves.
package com.wuman.android.auth;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.google.api.client.auth.oauth2.AuthorizationRequestUrl;
import com.wuman.android.auth.oauth2.implicit.ImplicitResponseUrl;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.CancellationException;

/**
 * Shows the authorization page in a WebView inside a dialog fragment and waits until the page
 * redirects to {@link #getRedirectUri()} with a code or an error. Closing the dialog counts as the
 * error "user_cancelled".
 */
public abstract class DialogFragmentController implements AuthorizationDialogController {
    static final String ERROR_USER_CANCELLED = "user_cancelled";
    private static final String TAG = "oauth_dialog";

    private final FragmentManager fragmentManager;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Object lock = new Object();
    private boolean answered;
    private String code;
    private String error;
    private AuthDialog dialog;

    public DialogFragmentController(FragmentManager fragmentManager, boolean fullScreen,
                                    boolean horizontalProgress, boolean hideFullScreenTitle) {
        // The three flags are ignored here, whereas the library uses them to pick a full-screen
        // dialog, a horizontal progress bar and a hidden title.
        this.fragmentManager = fragmentManager;
    }

    public boolean disableWebViewCache() {
        return true;
    }

    public boolean isJavascriptEnabledForWebView() {
        return false;
    }

    public boolean removePreviousCookie() {
        return true;
    }

    @Override
    public void requestAuthorization(AuthorizationRequestUrl authorizationRequestUrl) {
        synchronized (lock) {
            answered = false;
            code = null;
            error = null;
        }
        final String url = authorizationRequestUrl.build();
        main.post(new Runnable() {
            @Override
            public void run() {
                dialog = new AuthDialog();
                dialog.controller = DialogFragmentController.this;
                dialog.url = url;
                dialog.show(fragmentManager, TAG);
            }
        });
    }

    @Override
    public String waitForExplicitCode() throws IOException {
        synchronized (lock) {
            while (!answered) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    throw new InterruptedIOException("interrupted while waiting for the authorization");
                }
            }
        }
        stop();
        if (ERROR_USER_CANCELLED.equals(error)) {
            throw new CancellationException(error);
        }
        if (error != null) {
            throw new IOException(error);
        }
        return code;
    }

    /** Records the page's answer and wakes the waiting flow. */
    public void set(String code, String error, ImplicitResponseUrl implicit, boolean javascriptEnabled) {
        synchronized (lock) {
            this.code = code;
            this.error = error;
            this.answered = true;
            lock.notifyAll();
        }
    }

    /** Shows the progress view while the page loads; returns whether it is shown. */
    public boolean setProgressShown(String url, View view, int newProgress) {
        boolean shown = newProgress < 100;
        View progress = view == null ? null : view.findViewById(android.R.id.widget_frame);
        if (progress != null) {
            progress.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
        return shown;
    }

    @Override
    public void stop() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    dialog.dismissAllowingStateLoss();
                    dialog = null;
                }
            }
        });
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(inflater.getContext());
        WebView webView = new WebView(inflater.getContext());
        webView.setId(android.R.id.primary);
        layout.addView(webView);
        ProgressBar progress = new ProgressBar(inflater.getContext());
        progress.setId(android.R.id.widget_frame);
        layout.addView(progress);
        return layout;
    }

    /** Answers from a redirect to the redirect uri; false for any other page. */
    boolean onRedirect(String url) {
        String redirect = getRedirectUri();
        if (url == null || redirect == null || !url.startsWith(redirect)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        set(uri.getQueryParameter("code"), uri.getQueryParameter("error"), null, isJavascriptEnabledForWebView());
        return true;
    }

    public static class AuthDialog extends DialogFragment {
        DialogFragmentController controller;
        String url;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return controller.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onViewCreated(final View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            WebView webView = view.findViewById(android.R.id.primary);
            if (controller.removePreviousCookie()) {
                CookieManager.getInstance().removeAllCookie();
            }
            webView.getSettings().setJavaScriptEnabled(controller.isJavascriptEnabledForWebView());
            if (controller.disableWebViewCache()) {
                webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            }
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    return controller.onRedirect(url);
                }
            });
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView webView, int newProgress) {
                    controller.setProgressShown(webView.getUrl(), view, newProgress);
                }
            });
            webView.loadUrl(url);
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
            controller.set(null, ERROR_USER_CANCELLED, null, false);
        }
    }
}
