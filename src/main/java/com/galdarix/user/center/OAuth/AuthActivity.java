/*
 * Activity that reads client_id, client_secret and redirect_uri from its data Uri and runs
 * explicit OAuthLogin authorization stored under "oauth". It answers with a VIEW intent to
 * redirect_uri limited to this app's package. Results from the login callback and failures of the
 * authorization future both go through deliver, and the activity finishes once the future's
 * callback returns.
 */
package com.galdarix.user.center.OAuth;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.webkit.CookieManager;

import com.google.api.client.auth.oauth2.Credential;
import com.wuman.android.auth.OAuthManager;

import java.io.IOException;
import java.util.concurrent.CancellationException;

/**
 * Runs the sign-in page for the client named in its data ("?client_id=&client_secret=&redirect_uri=")
 * and hands the outcome to the app as "redirect_uri?code=..." or "redirect_uri?error=...".
 * The intent given as the extra "intent" passes its extras on with it.
 */
public class AuthActivity extends FragmentActivity {
    private static final String STORE_NAME = "oauth";

    private String redirectUri;
    private boolean delivered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry a data Uri, or onCreate throws a NullPointerException
        // here.
        Uri data = getIntent().getData();
        redirectUri = data.getQueryParameter("redirect_uri");
        OAuthLogin login = OAuthLogin.createWithCredentials(data.getQueryParameter("client_id"),
                data.getQueryParameter("client_secret"), this, getSupportFragmentManager(),
                new OAuthLogin.AuthCallback() {
                    @Override
                    public void onCode(String code) {
                        deliver("code", code);
                    }

                    @Override
                    public void onError(String error) {
                        deliver("error", error);
                    }
                });
        login.authorizeExplicitlyWithCallback(STORE_NAME, new OAuthManager.OAuthCallback<Credential>() {
            @Override
            public void run(OAuthManager.OAuthFuture<Credential> future) {
                try {
                    // Called only to surface cancellation or an I/O failure; a successful result
                    // is not passed to deliver from here.
                    future.getResult();
                } catch (CancellationException e) {
                    deliver("error", "user_cancelled");
                } catch (IOException e) {
                    deliver("error", e.getMessage());
                }
                finish();
            }
        });
    }

    private synchronized void deliver(String key, String value) {
        // Both the login callback and the future can call deliver, so only the first outcome is
        // sent; synchronized keeps the check and the set together.
        if (delivered) {
            return;
        }
        delivered = true;
        Intent result = new Intent(Intent.ACTION_VIEW,
                Uri.parse(redirectUri + "?" + key + "=" + Uri.encode(value == null ? "" : value)));
        result.setPackage(getPackageName());
        Intent extras = getIntent().getParcelableExtra("intent");
        if (extras != null && extras.getExtras() != null) {
            result.putExtras(extras.getExtras());
        }
        startActivity(result);
    }

    /** Forgets the stored sign-in: the credentials of the sign-in page and its cookies. */
    public static void clearAuth(Context context) {
        // Clears the same "oauth" store the sign-in uses; the next line clears every cookie in the
        // app's WebView store, not only the sign-in host's.
        context.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE).edit().clear().commit();
        CookieManager.getInstance().removeAllCookie();
    }
}
