// Stand-in for com.wu-man:android-oauth-client (com.wuman.android.auth), which no registry serves.
package com.wuman.android.auth;

import com.google.api.client.auth.oauth2.AuthorizationRequestUrl;

import java.io.IOException;

/** Shows the authorization page and hands over what the server redirected with. */
public interface AuthorizationDialogController {
    String getRedirectUri();

    void requestAuthorization(AuthorizationRequestUrl authorizationRequestUrl);

    String waitForExplicitCode() throws IOException;

    void stop();
}
