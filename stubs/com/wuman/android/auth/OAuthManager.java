// Stand-in for com.wu-man:android-oauth-client (com.wuman.android.auth), which no registry serves.
package com.wuman.android.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.auth.oauth2.TokenResponse;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;

/**
 * Runs an authorization on a background thread: a stored credential when one is still usable,
 * else the authorization page, the code it redirects with and the token exchanged for it.
 */
public class OAuthManager {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final AuthorizationFlow flow;
    private final AuthorizationDialogController controller;

    public OAuthManager(AuthorizationFlow flow, AuthorizationDialogController controller) {
        this.flow = flow;
        this.controller = controller;
    }

    public interface OAuthCallback<T> {
        void run(OAuthFuture<T> future);
    }

    public interface OAuthFuture<V> {
        V getResult() throws CancellationException, IOException;

        boolean isDone();
    }

    public OAuthFuture<Credential> authorizeExplicitly(final String userId, OAuthCallback<Credential> callback,
                                                       Handler handler) {
        return start(new Callable<Credential>() {
            @Override
            public Credential call() throws IOException {
                Credential stored = flow.loadCredential(userId);
                if (stored != null && stored.getAccessToken() != null && (stored.getRefreshToken() != null
                        || stored.getExpiresInSeconds() == null || stored.getExpiresInSeconds() > 60)) {
                    return stored;
                }
                String redirectUri = controller.getRedirectUri();
                controller.requestAuthorization(flow.newAuthorizationUrl().setRedirectUri(redirectUri));
                String code = controller.waitForExplicitCode();
                if (code == null) {
                    return null;
                }
                TokenResponse response = flow.newTokenRequest(code).setRedirectUri(redirectUri).execute();
                return flow.createAndStoreCredential(response, userId);
            }
        }, callback, handler);
    }

    /** This flow is OAuth 2 only: the future reports that it has no OAuth 1.0a endpoints. */
    public OAuthFuture<Credential> authorize10a(String userId, OAuthCallback<Credential> callback, Handler handler) {
        return start(new Callable<Credential>() {
            @Override
            public Credential call() throws IOException {
                // Always fails here, whereas the library's version carries out the OAuth 1.0a
                // temporary-token and verifier exchange.
                throw new IOException("the authorization flow has no OAuth 1.0a endpoints");
            }
        }, callback, handler);
    }

    private <V> OAuthFuture<V> start(Callable<V> work, final OAuthCallback<V> callback, Handler handler) {
        final Handler target = handler != null ? handler : new Handler(Looper.getMainLooper());
        final Task<V> task = new Task<V>(work) {
            @Override
            protected void done() {
                final Task<V> self = this;
                if (callback != null) {
                    target.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.run(self);
                        }
                    });
                }
            }
        };
        EXECUTOR.execute(task);
        return task;
    }

    private static class Task<V> extends FutureTask<V> implements OAuthFuture<V> {
        Task(Callable<V> work) {
            super(work);
        }

        @Override
        public V getResult() throws IOException {
            try {
                return get();
            } catch (InterruptedException e) {
                throw new InterruptedIOException("interrupted while waiting for the authorization");
            } catch (ExecutionException e) {
                Throwable cause = e.getCause();
                if (cause instanceof IOException) {
                    throw (IOException) cause;
                }
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                throw new IOException(cause);
            }
        }
    }
}
