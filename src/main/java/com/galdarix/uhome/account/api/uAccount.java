package com.galdarix.uhome.account.api;

import android.content.Context;

import com.galdarix.uhome.account.api.interfaces.IAccountListener;
import com.galdarix.uhome.account.model.RespCommonModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The user cloud's custom requests (device bind, unbind, authorised devices). With the setting
 * {@code healthywater.server} set, the request goes to that server instead of the url's host.
 * An answer with retCode "00000" is a success (the whole answer is handed on), another code a failure.
 */
public class uAccount {
    private static final uAccount instance = new uAccount();
    private static final String OK = "00000";
    private final OkHttpClient client = new OkHttpClient();

    public static uAccount getSingleInstance() {
        return instance;
    }

    public void sendCustomRequest(Context context, CustomReqInfo info, final IAccountListener listener) {
        HttpUrl url = HttpUrl.parse(info.getUrl());
        HttpUrl server = HttpUrl.parse(System.getProperty("healthywater.server", ""));
        if (url != null && server != null) {
            url = url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
        }
        if (url == null) {
            listener.onHttpError(new RespCommonModel("-1", "bad url " + info.getUrl()));
            return;
        }
        Request.Builder request = new Request.Builder().url(url);
        if (info.getToken() != null) request.header("accessToken", info.getToken());
        if (info.getHeaders() != null) {
            for (Map.Entry<String, String> h : info.getHeaders().entrySet()) {
                if (h.getValue() != null) request.header(h.getKey(), h.getValue());
            }
        }
        if (info.getRequestType() == HttpRequestType.POST) {
            String body = new Gson().toJson(info.getBody());
            request.post(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), body));
        }
        long timeout = info.getTimeout() > 0 ? info.getTimeout() : 15;
        client.newBuilder().callTimeout(timeout, TimeUnit.SECONDS).build()
                .newCall(request.build()).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        listener.onHttpError(new RespCommonModel("-1", String.valueOf(e.getMessage())));
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String text = response.body() == null ? "" : response.body().string();
                        if (!response.isSuccessful()) {
                            listener.onHttpError(new RespCommonModel(String.valueOf(response.code()), text));
                            return;
                        }
                        JsonObject answer;
                        try {
                            answer = new Gson().fromJson(text, JsonObject.class);
                        } catch (RuntimeException e) {
                            listener.onHttpError(new RespCommonModel("-1", text));
                            return;
                        }
                        String code = answer != null && answer.has("retCode") ? answer.get("retCode").getAsString() : null;
                        if (OK.equals(code)) {
                            listener.onResponseSuccess(text);
                        } else {
                            String info = answer != null && answer.has("retInfo") ? answer.get("retInfo").getAsString() : "";
                            listener.onResponseFailed(new RespCommonModel(code, info));
                        }
                    }
                });
    }
}
