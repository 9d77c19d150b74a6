// Stand-in for com.wu-man:android-oauth-client (com.wuman.android.auth), which no registry serves.
package com.wuman.android.auth.oauth2.implicit;

import com.google.api.client.http.GenericUrl;

/** A redirect that carries an implicit-grant token in its fragment. */
public class ImplicitResponseUrl extends GenericUrl {
    public ImplicitResponseUrl(String encodedUrl) {
        super(encodedUrl);
    }
}
