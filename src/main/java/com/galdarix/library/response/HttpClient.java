/*
 * Sends asynchronous HTTP requests through one OkHttpClient and delivers each outcome to a
 * ResponseHandler on the Android main thread. The private constructor builds the client once, with
 * a TlsSocketFactory over the platform's default trust managers, the default hostname verifier, a
 * connect timeout and, optionally, a SafeDns interceptor. Each public request method builds a
 * Request from a URL, an optional header map and an optional body, then passes it to enqueue. The
 * enqueue callback runs off the main thread. It checks cancellation and status, lets the handler
 * parse the response, closes the body, and posts onSuccess or onFailure through the shared
 * main-looper Handler.
 */
package com.galdarix.library.response;

import android.os.Handler;
import android.os.Looper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import com.galdarix.library.net.dns.SafeDns;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpClient {

    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType OCTET_STREAM_TYPE = MediaType.parse("application/octet-stream;charset=utf-8");

    /**
     * This overload always enables SafeDns. Callers that need plain DNS must use the
     * three-argument form.
     */
    public static HttpClient create(long connectTimeout, TimeUnit timeUnit) {
        return create(connectTimeout, timeUnit, true);
    }

    public static HttpClient create(long connectTimeout, TimeUnit timeUnit, boolean isSafeDnsEnable) {
        return new HttpClient(connectTimeout, timeUnit, isSafeDnsEnable);
    }

    /**
     * Built once in the constructor and used by every request method through enqueue.
     */
    private OkHttpClient client;
    /**
     * Bound to the main looper, so every ResponseHandler callback runs on the UI thread in the
     * order it was posted.
     */
    private Handler handler;

    private HttpClient(long connectTimeout, TimeUnit timeUnit, boolean isSafeDnsEnable) {
        X509TrustManager trustManager;
        TlsSocketFactory tlsSocketFactory;
        try {
            // platform default trust store
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Passing a null KeyStore makes the factory fall back to the platform's default trust
            // store.
            trustManagerFactory.init((KeyStore) null);
            // Only the first trust manager is used. If it is not an X509TrustManager, this cast
            // throws ClassCastException, which the catch block does not handle.
            trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            SSLSocketFactory sslSocketFactory = sc.getSocketFactory();
            tlsSocketFactory = sslSocketFactory == null ? null : new TlsSocketFactory(sslSocketFactory);
        } catch (GeneralSecurityException e) {
            // Checked security exceptions are rethrown unchecked, so create() declares no checked
            // exception but can still throw.
            throw new RuntimeException(e);
        }
        HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        OkHttpClient.Builder coreClientBuilder = new OkHttpClient.Builder()
                .sslSocketFactory(tlsSocketFactory, trustManager)
                .hostnameVerifier(hostnameVerifier)
                .connectTimeout(connectTimeout, timeUnit);
        // Added as an application interceptor, so it runs once for every call made through this
        // client.
        if(isSafeDnsEnable){
            coreClientBuilder.addInterceptor(new SafeDns());
        }
        client = coreClientBuilder.build();
        handler = new Handler(Looper.getMainLooper());
    }

    public void get(String url, Map<String, String> headers, ResponseHandler responseHandler) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        if (headers != null && !headers.isEmpty()) {
            // Headers.of replaces the builder's headers with the map's entries. It throws if any
            // key or value is null.
            builder.headers(Headers.of(headers));
        }
        enqueue(responseHandler, builder.build());
    }

    public void postJson(String url, Map<String, String> headers, String json, ResponseHandler responseHandler) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        if (headers != null && !headers.isEmpty()) {
            builder.headers(Headers.of(headers));
        }
        // When json is null, post is never called and the request goes out with the builder's
        // default method, GET.
        if (json != null) {
            builder.post(RequestBody.create(JSON_MEDIA_TYPE, json));
        }
        enqueue(responseHandler, builder.build());
    }

    public void postForm(String url, Map<String, String> headers, Map<String, String> forms, ResponseHandler responseHandler) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        if (headers != null && !headers.isEmpty()) {
            builder.headers(Headers.of(headers));
        }
        if (forms != null) {
            FormBody.Builder bodyBuilder = new FormBody.Builder();
            Iterator<Map.Entry<String, String>> iterator = forms.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                // Fields are written in the map's iteration order. A HashMap gives no fixed order,
                // while a LinkedHashMap keeps insertion order.
                bodyBuilder.add(entry.getKey(), entry.getValue());
            }
            builder.post(bodyBuilder.build());
        }
        enqueue(responseHandler, builder.build());
    }

    public void postBytes(String url, Map<String, String> headers, byte[] data, ResponseHandler responseHandler) {
        postBody(url, headers, data, OCTET_STREAM_TYPE, responseHandler);
    }

    /**
     * A null mediaType lets OkHttp send the bytes with no Content-Type header.
     */
    public void postBody(String url, Map<String, String> headers, byte[] data, MediaType mediaType, ResponseHandler responseHandler) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        if (headers != null && !headers.isEmpty()) {
            builder.headers(Headers.of(headers));
        }
        if (data != null) {
            builder.post(RequestBody.create(mediaType, data));
        }
        enqueue(responseHandler, builder.build());
    }

    public void putJson(String url, Map<String, String> headers, String json, ResponseHandler responseHandler) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        if (headers != null && !headers.isEmpty()) {
            builder.headers(Headers.of(headers));
        }
        if (json != null) {
            builder.put(RequestBody.create(JSON_MEDIA_TYPE, json));
        }
        enqueue(responseHandler, builder.build());
    }

    public void deleteJson(String url, Map<String, String> headers, String json, ResponseHandler responseHandler) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        if (headers != null && !headers.isEmpty()) {
            builder.headers(Headers.of(headers));
        }
        // delete(null) sends a DELETE with no body, so a null json still yields a DELETE, unlike
        // postJson and putJson.
        builder.delete(json == null ? null : RequestBody.create(JSON_MEDIA_TYPE, json));
        enqueue(responseHandler, builder.build());
    }

    public void putForm(String url, Map<String, String> headers, Map<String, String> forms, ResponseHandler responseHandler) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        if (headers != null && !headers.isEmpty()) {
            builder.headers(Headers.of(headers));
        }
        if (forms != null) {
            FormBody.Builder bodyBuilder = new FormBody.Builder();
            Iterator<Map.Entry<String, String>> iterator = forms.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                bodyBuilder.add(entry.getKey(), entry.getValue());
            }
            builder.put(bodyBuilder.build());
        }
        enqueue(responseHandler, builder.build());
    }


    /**
     * Every request method ends here. The call runs on OkHttp's dispatcher threads, and results
     * reach the handler only through notifySuccess or notifyFailure.
     */
    private void enqueue(final ResponseHandler responseHandler, Request request) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection errors and timeouts come with no Response, so the handler receives
                // null as the response.
                notifyFailure(null, e, responseHandler);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A call cancelled after the response arrived is still reported as a failure,
                    // with the response attached.
                    if (call.isCanceled()) {
                        notifyFailure(response, new Exception("request canceled"), responseHandler);
                        return;
                    }
                    // isSuccessful covers codes 200 to 299. A 404, for example, reaches the
                    // handler as the message "request failed,error code is 404".
                    if (!response.isSuccessful()) {
                        int code = response.code();
                        notifyFailure(response, new Exception("request failed,error code is " + code), responseHandler);
                        return;
                    }

                    // With no handler the response is dropped. The finally block still closes the
                    // body.
                    if (responseHandler == null) return;

                    // readResponse runs on the background thread. It must read the body here,
                    // because the finally block closes it before the posted onSuccess runs.
                    // Anything it throws becomes a failure.
                    Object object = responseHandler.readResponse(response);
                    notifySuccess(response, object, responseHandler);
                } catch (Exception e) {
                    notifyFailure(response, e, responseHandler);
                } finally {
                    // Closing the body releases the connection whatever path was taken, including
                    // the early returns above.
                    if (response.body() != null) response.body().close();
                }
            }
        });
    }

    private void notifyFailure(final Response response, final Exception e, final ResponseHandler responseHandler) {
        // A null handler makes both notify methods no-ops, so requests without a handler are
        // fire-and-forget.
        if (responseHandler == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                responseHandler.onFailure(response, e);
            }
        });
    }

    private void notifySuccess(final Response response, final Object object, final ResponseHandler responseHandler) {
        if (responseHandler == null) return;
        handler.post(new Runnable() {
            // Suppresses unchecked warnings for the onSuccess call, which passes the parsed result
            // as a plain Object.
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                responseHandler.onSuccess(response, object);
            }
        });
    }

}
