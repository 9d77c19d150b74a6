/*
 * Turns the loopj success and failure callbacks into one onResult(isSuccess, result, errorMessage)
 * call. Both paths run handleResponse: a missing body yields a network-error JSON. Status 200
 * yields the body, parsed with Gson into the class RequestBuilder set, if any. Any other status
 * passes the raw body on as the error message.
 */
package com.galdarix.user.center.http;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.google.api.client.util.Maps;
import com.google.gson.Gson;

import java.util.Map;

import cz.msebera.android.httpclient.Header;

public abstract class ResultCallback<T> extends AsyncHttpResponseHandler {

    private Class responseClass;

    public abstract void onResult(Boolean isSuccess, T result, String errorMessage);

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        handleResponse(statusCode, headers, responseBody, null);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        handleResponse(statusCode, headers, responseBody, error);
    }

    /**
     * The error argument is never read; only status and body decide the outcome. For example, a
     * 404 with body {"error":"invalid_token"} reaches onResult as false, null and that JSON text.
     */
    public void handleResponse(int statusCode, Header[] headers, byte[] responseBody, Throwable error){

        if(responseBody == null){
            onResult(false,null,buildErrorJson("request.error","网络异常，请检查网络"));
            return;
        }

        Object object = new String(responseBody);
        if(statusCode == 200){

            try{

                if(responseClass != null){
                    object = new Gson().fromJson((String) object,responseClass);
                }

            } catch (Exception e){
                e.printStackTrace();
                onResult(false, null, new String(responseBody));
                return;
            }

            onResult(true, (T) object, null);

        }else{
            onResult(false,null,(String)object);
        }

    }

    public void setResponseClass(Class responseClass) {
        this.responseClass = responseClass;
    }

    private String buildErrorJson(String error, String errorDescription) {

        Map<String,String> map = Maps.newHashMap();
        map.put("error", error);
        map.put("error_description", errorDescription);

        Gson gson = new Gson();
        return gson.toJson(map);
    }
}
