/*
 * Turns a caller's CustomReqInfo into a ReqModel and sends it through one shared
 * AccountHttpRequest, whose result reaches the caller's IAccountListener. The steps run in order:
 * pick the target url, merge headers and token, serialise the body with Gson, then choose GET or
 * POST.
 */
package com.galdarix.uhome.account.api;

import android.content.Context;

import com.galdarix.uhome.account.api.interfaces.IAccountListener;
import com.galdarix.uhome.account.api.interfaces.IRequest;
import com.galdarix.uhome.account.http.AccountHttpRequest;
import com.galdarix.uhome.account.model.ReqModel;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * The user cloud's custom requests (device bind, unbind, authorised devices), sent by AccountHttpRequest.
 * With the setting {@code healthywater.server} set, the request goes to that server instead of the url's host.
 */
public class uAccount {
    private static final uAccount instance = new uAccount();
    private final IRequest request = new AccountHttpRequest();

    public static uAccount getSingleInstance() {
        return instance;
    }

    public void sendCustomRequest(Context context, CustomReqInfo info, IAccountListener listener) {
        String url = info.getUrl();
        // The property is read on every call, and only scheme, host and port are taken from it,
        // while path and query stay. Example: https, host A, path /v1/bind with a server of http,
        // host B, port 8080 gives http, host B, port 8080, /v1/bind. A null or unparsable url or
        // setting leaves the url unchanged.
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        HttpUrl server = HttpUrl.parse(System.getProperty("healthywater.server", ""));
        if (parsed != null && server != null) {
            url = parsed.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build().toString();
        }
        Map<String, String> headers = new HashMap<String, String>();
        if (info.getHeaders() != null) headers.putAll(info.getHeaders());
        // Written after the caller's headers, so the token replaces any accessToken header they
        // gave.
        if (info.getToken() != null) headers.put("accessToken", info.getToken());
        ReqModel req = new ReqModel();
        req.setUrl(url);
        req.setHeaders(headers);
        req.setBodys(info.getBody() == null ? null : new Gson().toJson(info.getBody()));
        req.setTimeout(info.getTimeout());
        if (info.getRequestType() == HttpRequestType.GET) {
            request.httpsGet(req, listener);
        } else {
            request.httpsPost(req, listener);
        }
    }
}
