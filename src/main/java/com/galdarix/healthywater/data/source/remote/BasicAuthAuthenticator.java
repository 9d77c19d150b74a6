/*
 * Supplies OkHttp's answer to an authentication challenge. When a response asks for credentials,
 * authenticate copies the original request and adds an Authorization header holding a Basic
 * credential built from fixed values. OkHttp then sends that copy again.
 */
package com.galdarix.healthywater.data.source.remote;

import okhttp3.Authenticator;
import okhttp3.Credentials;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class BasicAuthAuthenticator implements Authenticator {
    public static final BasicAuthAuthenticator INSTANCE = new BasicAuthAuthenticator();
    @Nullable
    @Override
    public final Request authenticate(@Nullable Route route, @NotNull Response response) {
        String credential = Credentials.basic("admin", "YOUR_PASSWORD");
        return response.request().newBuilder().header("Authorization", credential).build();
    }
}
