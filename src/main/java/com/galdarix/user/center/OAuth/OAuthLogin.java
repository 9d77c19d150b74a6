/*
 * Builds OAuth authorization managers that show a WebView dialog and run the explicit
 * authorization-code flow, plus a static helper that turns a redirect Intent into a SendAuth.Resp.
 * Each factory builds an AuthorizationFlow backed by a shared SharedPreferences credential store
 * and pairs it with a DialogFragmentController. The private constructor then wraps the two in an
 * OAuthManager. create takes the client credentials and endpoints from UserCenterConfig.
 * createWithCredentials takes the client pair from the caller and customises the dialog: it hands
 * the code to an AuthCallback, gates progress display on the login pages, injects a JavaScript
 * bridge and reports a timeout. Every authorize method ends in OAuthManager.authorizeExplicitly.
 */
package com.galdarix.user.center.OAuth;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.api.client.auth.oauth2.ClientParametersAuthentication;
import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.auth.oauth2.BearerToken;
import com.google.api.client.util.Preconditions;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.common.base.Strings;
import com.galdarix.user.center.UserCenterConfig;
import com.galdarix.user.center.model.modelbase.SendAuth;
import com.wuman.android.auth.AuthorizationDialogController;
import com.wuman.android.auth.AuthorizationFlow;
import com.wuman.android.auth.DialogFragmentController;
import com.wuman.android.auth.OAuthManager;
import com.wuman.android.auth.oauth2.implicit.ImplicitResponseUrl;
import com.wuman.android.auth.oauth2.store.SharedPreferencesCredentialStore;

import java.io.IOException;
import java.net.URI;

/**
 * Holds one OAuthManager built from a flow and a dialog controller; instances come only from the
 * two static factories.
 */
public class OAuthLogin {
    /**
     * Receives the authorization code from the createWithCredentials dialog; nothing in this class
     * calls onError.
     */
    public interface AuthCallback{
        void onCode(String code);
        void onError(String error);
    }

    /**
     * Name of the preference-backed credential store; both factories use it, so their flows read
     * and write the same stored credentials.
     */
    private static final String STORE_NAME = "oauth";
    /**
     * Shared JSON and HTTP plumbing handed to every AuthorizationFlow and to the credential store.
     */
    public static final JsonFactory JSON_FACTORY = new com.google.api.client.json.gson.GsonFactory();
    public static final HttpTransport HTTP_TRANSPORT = com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport();

    private OAuthManager manager;

    /**
     * UserCenterConfig must be filled in beforehand, since the client id, secret, token URL,
     * authorize URL and redirect URI all come from it; URI.create throws on a malformed token URL.
     */
    public static OAuthLogin create(Context context, FragmentManager fm) {
        SharedPreferencesCredentialStore credentialStore = new SharedPreferencesCredentialStore(context, STORE_NAME, JSON_FACTORY);
        ClientParametersAuthentication clientParameters = new ClientParametersAuthentication(
                UserCenterConfig.getInstance().getClientId(),
                UserCenterConfig.getInstance().getClientSecret());
        // The flow combines bearer header access, the token endpoint from getGenericUrl, the
        // client parameters, and the authorize URL passed exactly as configured.
        AuthorizationFlow.Builder builder = new AuthorizationFlow.Builder(
                BearerToken.authorizationHeaderAccessMethod(),
                HTTP_TRANSPORT,
                JSON_FACTORY,
                new GenericUrl(URI.create(UserCenterConfig.getInstance().getGenericUrl())),
                clientParameters,
                clientParameters.getClientId(),
                UserCenterConfig.getInstance().getOauthorizeUrl());
        AuthorizationFlow flow = builder
                .setCredentialStore(credentialStore)
                .setRequestInitializer(new HttpRequestInitializer() {
                    @Override
                    public void initialize(HttpRequest request) {
                    }
                }).build();
        // The controller takes the redirect URI from config, keeps the WebView cache and earlier
        // cookies, and enables JavaScript; its third constructor flag is false here and true in
        // createWithCredentials.
        AuthorizationDialogController dialogController =
                new DialogFragmentController(fm, true, false, true) {
                    @Override
                    public String getRedirectUri() {
                        return UserCenterConfig.getInstance().getRediredct_url();
                    }

                    @Override
                    public boolean disableWebViewCache() {
                        return false;
                    }

                    @Override
                    public boolean isJavascriptEnabledForWebView() {
                        return true;
                    }

                    @Override public boolean removePreviousCookie() {
                        return false;
                    }
                };
        return new OAuthLogin(flow, dialogController);
    }


    /**
     * Same flow as create, except that the client id and secret come from the arguments and the
     * authorize URL is passed through GenericUrl and back to a string before use.
     */
    public static OAuthLogin createWithCredentials(final String clientId, final String clientSecret, final Context hostContext, FragmentManager fm,final AuthCallback callback) {
        SharedPreferencesCredentialStore credentialStore = new SharedPreferencesCredentialStore(hostContext, STORE_NAME, JSON_FACTORY);
        ClientParametersAuthentication clientParameters = new ClientParametersAuthentication(clientId, clientSecret);
        AuthorizationFlow.Builder builder = new AuthorizationFlow.Builder(
                BearerToken.authorizationHeaderAccessMethod(),
                HTTP_TRANSPORT,
                JSON_FACTORY,
                new GenericUrl(URI.create(UserCenterConfig.getInstance().getGenericUrl())),
                clientParameters,
                clientParameters.getClientId(),
                new GenericUrl(URI.create(UserCenterConfig.getInstance().getOauthorizeUrl())).toString());
        AuthorizationFlow flow = builder
                .setCredentialStore(credentialStore)
                .setRequestInitializer(new HttpRequestInitializer() {
                    @Override
                    public void initialize(HttpRequest request) {
                    }
                }).build();
        AuthorizationDialogController dialogController =
                new DialogFragmentController(fm, true, true, true) {
                    @Override
                    public String getRedirectUri() {
                        return UserCenterConfig.getInstance().getRediredct_url();
                    }

                    // True while the dialog is waiting for the authorize or login page to finish
                    // loading; setProgressShown both reads and flips it.
                    boolean awaitingAuthPage = true;

                    /** {@inheritDoc} */
                    @Override
                    public String waitForExplicitCode() throws IOException {
                        String code = super.waitForExplicitCode();
                        callback.onCode(code);
                        return null;
                    }

                    int attempts = 0;

                    // Only authorize or login pages, and only while awaitingAuthPage holds, go
                    // through the base progress handling; every other load returns true without
                    // it. A page that reaches 100 clears the flag, and a later "/login?" load at a
                    // progress other than 100 or 10 sets it again. Example: a "/login?" page at 50
                    // after the flag was cleared returns true and re-arms it, so its next event,
                    // say 100, goes to the superclass and clears the flag.
                    @Override
                    public boolean setProgressShown(String url, View view,
                                                    int newProgress) {
                        Log.e("OAuth setProgressShown", url + " progress is " + newProgress);
                        if (url != null
                                && (url.contains("oauth/authorize") || url
                                .contains("/login?")) && awaitingAuthPage) {
                            boolean shown = super.setProgressShown(url, view,
                                    newProgress);
                            if (newProgress == 100)
                                awaitingAuthPage = false;
                            return shown;
                        } else {
                            if (url != null && url.contains("/login?")
                                    && newProgress != 100 && newProgress != 10)
                                awaitingAuthPage = true;
                            return true;
                        }
                    }

                    @Override
                    public void stop() {
                        super.stop();
                    }

                    // Builds the dialog content by hand and schedules the timeout check. The
                    // content is a transparent FrameLayout holding the WebView and, above it, a
                    // hidden centred container with a large spinner and a text line.
                    @SuppressLint("JavascriptInterface")
                    @Override
                    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                             Bundle savedInstanceState) {
                        final Context context = inflater.getContext();
                        final float dip = context.getResources().getDisplayMetrics().heightPixels;
                        int height = (int) Math.min(dip * 0.8f, 1024);

                        // dialog
                        FrameLayout layout = new FrameLayout(context);
                        FrameLayout.LayoutParams params =
                                new FrameLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT);
                        layout.setLayoutParams(params);
                        layout.setBackgroundColor(Color.parseColor("#00000000"));

                        // webview
                        final WebView webView = new WebView(context);
                        webView.setId(android.R.id.primary);
                        // DOM storage and JavaScript are turned on for the login page, and this
                        // view is forced onto software-layer rendering.
                        webView.getSettings().setDomStorageEnabled(true);
                        webView.getSettings().setJavaScriptEnabled(true);
                        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

                        // append the SDK marker to the user agent
                        String UA = webView.getSettings().getUserAgentString();
                        String tempUA = UA + " vendor:SampleSDK 1.0.3";
                        webView.getSettings().setUserAgentString(tempUA);

                        // The bridge is exposed to page scripts under the name "android" and also
                        // stored in UserCenterConfig, so each newly created dialog view replaces
                        // the previously stored hook.
                        OAuthJsHook OAuthJsHook = new OAuthJsHook(hostContext, webView);
                        webView.addJavascriptInterface(OAuthJsHook, "android");
                        UserCenterConfig.getInstance().setOauthJSHook(OAuthJsHook);
                        layout.addView(webView, params);

                        // progress view
                        LinearLayout warning = new LinearLayout(context);
                        warning.setId(android.R.id.widget_frame);
                        warning.setOrientation(LinearLayout.VERTICAL);
                        // The warning container starts hidden, so only the WebView shows at first.
                        warning.setVisibility(View.GONE);
                        warning.setGravity(Gravity.CENTER);

                        final ProgressBar progressBar = new ProgressBar(context, null,
                                android.R.attr.progressBarStyleLarge);
                        warning.addView(progressBar, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));

                        final TextView textView = new TextView(context, null, android.R.attr.textViewStyle);
                        textView.setId(android.R.id.text1);
                        warning.addView(textView, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));

                        layout.addView(warning, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));

                        // report a timeout when the page has not loaded far enough in time
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    // After getTimeout() seconds, a WebView still below
                                    // getLimitProgress is sent set(null, "timeout", null, true),
                                    // which delivers a "timeout" error through the controller. For
                                    // example, a timeout of 15 fires after 15000 ms, and a page at
                                    // progress 40 against a limit of 80 gets the error. Exceptions
                                    // here are printed and dropped.
                                    if (webView != null && webView.getProgress() < UserCenterConfig.getInstance().getLimitProgress()) {
                                        set(null, "timeout", null, true);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, UserCenterConfig.getInstance().getTimeout() * 1000);

                        return layout;
                    }

                    // Delegates unchanged; the timeout runnable above reaches the base controller
                    // through this method.
                    @Override
                    public void set(String code, String error,
                                    ImplicitResponseUrl implicit,
                                    boolean javascriptEnabled) {
                        super.set(code, error, implicit, javascriptEnabled);
                    }

                    @Override
                    public boolean disableWebViewCache() {
                        return false;
                    }

                    @Override
                    public boolean isJavascriptEnabledForWebView() {
                        return true;
                    }

                    @Override public boolean removePreviousCookie() {
                        return false;
                    }
                };
        return new OAuthLogin(flow, dialogController);
    }

    /**
     * Both arguments must be non-null; Preconditions.checkNotNull throws before the OAuthManager
     * is built.
     */
    private OAuthLogin(AuthorizationFlow flow,
                       AuthorizationDialogController controller) {
        Preconditions.checkNotNull(flow);
        Preconditions.checkNotNull(controller);
        this.manager = new OAuthManager(flow, controller);
    }

    /**
     * Runs the explicit flow, exactly like authorizeExplicitlyWithCallback.
     */
    public OAuthManager.OAuthFuture<Credential> authorizeWithCallback(String userId,
                                                                             OAuthManager.OAuthCallback<Credential> callback) {
        return authorizeWithCallbackAndHandler(userId, callback, null);
    }

    public OAuthManager.OAuthFuture<Credential> authorizeWithCallbackAndHandler(String userId,
                                                                                     OAuthManager.OAuthCallback<Credential> callback,
                                                                                     Handler handler) {
        return manager.authorizeExplicitly(userId, callback, handler);
    }

    /**
     * Passes neither a callback nor a handler, so the caller reads the result from the returned
     * OAuthFuture.
     */
    public OAuthManager.OAuthFuture<Credential> authorize(String userId) {
        return authorizeExplicitlyWithCallback(userId, null);
    }

    public OAuthManager.OAuthFuture<Credential> authorizeExplicitlyWithCallback(String userId,
                                                                                     OAuthManager.OAuthCallback<Credential> callback) {
        return authorizeExplicitlyWithCallbackAndHandler(userId, callback, null);
    }

    public OAuthManager.OAuthFuture<Credential> authorizeExplicitlyWithCallbackAndHandler(String userId,
                                                                                               OAuthManager.OAuthCallback<Credential> callback,
                                                                                               Handler handler) {
        return manager.authorizeExplicitly(userId, callback, handler);
    }

    //OAuth auth login
    public static void handleAuthResult(Intent mIntent, IHAPIEventHanlder eventHandler){
        // Turns the redirect Intent's data URI into a SendAuth.Resp. A non-empty code query
        // parameter gives errorCode 0 with that code. Otherwise errorCode is -1 and the message is
        // the error parameter, or a fixed network-check message when that is also empty. Example:
        // "?code=abc" yields code abc with errorCode 0, and "?error=access_denied" yields
        // errorCode -1 with message access_denied.
        SendAuth.Resp authResp = new SendAuth.Resp();
        Uri uri = mIntent.getData();
        if(!Strings.isNullOrEmpty(uri.getQueryParameter("code"))){
            authResp.setCode(uri.getQueryParameter("code"));
            authResp.setErrorCode(0);
        }else{
            authResp.setErrorCode(-1);
            if(!Strings.isNullOrEmpty(uri.getQueryParameter("error"))){
                authResp.setErrorMsg(uri.getQueryParameter("error"));
            }else {
                authResp.setErrorMsg("请检查网络");
            }
        }
        // The response is delivered in every case, success or failure.
        eventHandler.onResp(authResp);
    }
}
