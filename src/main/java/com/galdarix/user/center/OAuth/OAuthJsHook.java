/*
 * Stores the context and WebView handed to its constructor in final fields, fixed for the object's
 * life.
 */
package com.galdarix.user.center.OAuth;

import android.content.Context;
import android.webkit.WebView;

/** The object the sign-in page reaches as "android" from its scripts. */
public class OAuthJsHook {
    private final Context context;
    private final WebView webView;

    public OAuthJsHook(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }
}
