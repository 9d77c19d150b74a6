// Stand-in for com.wu-man:android-oauth-client (com.wuman.android.auth), which no registry serves.
package com.wuman.android.auth;

import com.google.api.client.auth.oauth2.AuthorizationCodeFlow;
import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.auth.oauth2.CredentialStore;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpExecuteInterceptor;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;

/** The OAuth 2 authorization-code flow that OAuthManager runs. */
public class AuthorizationFlow extends AuthorizationCodeFlow {

    /**
     * Adds nothing to AuthorizationCodeFlow here, while the library's flow also builds
     * implicit-grant authorization URLs and stores credentials from implicit responses.
     */
    protected AuthorizationFlow(Builder builder) {
        super(builder);
    }

    public static class Builder extends AuthorizationCodeFlow.Builder {
        public Builder(Credential.AccessMethod method, HttpTransport transport, JsonFactory jsonFactory,
                       GenericUrl tokenServerUrl, HttpExecuteInterceptor clientAuthentication,
                       String clientId, String authorizationServerEncodedUrl) {
            super(method, transport, jsonFactory, tokenServerUrl, clientAuthentication, clientId,
                    authorizationServerEncodedUrl);
        }

        @SuppressWarnings("deprecation")
        @Override
        public Builder setCredentialStore(CredentialStore credentialStore) {
            super.setCredentialStore(credentialStore);
            return this;
        }

        @Override
        public Builder setRequestInitializer(HttpRequestInitializer requestInitializer) {
            super.setRequestInitializer(requestInitializer);
            return this;
        }

        @Override
        public AuthorizationFlow build() {
            return new AuthorizationFlow(this);
        }
    }
}
