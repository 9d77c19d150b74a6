/*
 * Builds and sends one HTTP request through the loopj AsyncHttpClient. A static factory fixes the
 * method, fluent setters collect the URL, body, response class, content type and authorization,
 * and execute sends it. execute hands the response class to the ResultCallback so the callback can
 * parse the reply. With a JSON content type the body goes out as an entity from
 * ParamUtils.toEntity; otherwise ParamUtils.toMap flattens it into form parameters. An exception
 * while starting the request reaches the callback as an error JSON string instead of being thrown.
 */
package com.galdarix.user.center.http;

import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.google.api.client.util.Maps;
import com.galdarix.user.center.UserCenterConfig;
import com.google.gson.Gson;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public class RequestBuilder {

    private HttpMethod method;
    private String url;
    private Object body;
    private Class responseClass;
    private String contentType = "application/x-www-form-urlencoded";
    private String authorization;
    private com.loopj.android.http.AsyncHttpClient client;

    private static final String accessTokenError = "access.token.error";
    private RequestBuilder(HttpMethod method) {
        this.method = method;
    }

    public static RequestBuilder get(){
        return new RequestBuilder(HttpMethod.Get);
    }

    public static RequestBuilder post(){
        return new RequestBuilder(HttpMethod.Post);
    }

    public static RequestBuilder put(){
        return new RequestBuilder(HttpMethod.Put);
    }

    public static RequestBuilder delete(){
        return new RequestBuilder(HttpMethod.Delete);
    }

    public RequestBuilder url(String url){
        // Stores the address that UserCenterConfig.serverUrl returns for the argument, not the raw
        // argument.
        this.url = UserCenterConfig.serverUrl(url);
        return this;
    }

    public RequestBuilder body(Object body){
        this.body = body;
        return this;
    }

    /**
     * Writes the same body field as body(Object), so whichever of the two is called last wins.
     */
    public RequestBuilder params(Map<String, String> params){
        this.body = params;
        return this;
    }

    public RequestBuilder responseType(Class responseClass){
        this.responseClass = responseClass;
        return this;
    }

    public RequestBuilder contentType(String contentType){
        this.contentType = contentType;
        return this;
    }

    public RequestBuilder authorization(String authorization){
        this.authorization = authorization;
        return this;
    }


    public void execute(final ResultCallback asyncHttpResponseHandler){

        // The client is made once per builder; zero retries and a 10000 ms timeout apply to every
        // request it sends.
        if(client ==null){
            client = new com.loopj.android.http.AsyncHttpClient();
            client.setMaxRetriesAndTimeout(0,10000);
        }

        if(asyncHttpResponseHandler != null){
            // Must happen before sending: ResultCallback parses a 200 reply into this class only
            // when it is set, and otherwise passes the raw string.
            asyncHttpResponseHandler.setResponseClass(this.responseClass);
        }

        if(!TextUtils.isEmpty(authorization)){
            client.addHeader("Authorization", authorization);
        }


        client.addHeader("Content-Type", contentType);

        try{
            // Only the exact string application/json selects the entity path; any other value,
            // such as one with a charset suffix, takes the form-parameter branch.
            if("application/json".equals(contentType)){
                if(method.code == HttpMethod.Get.code){
                    client.get(null,url,ParamUtils.toEntity(body),contentType,asyncHttpResponseHandler);
                }else if(method.code == HttpMethod.Post.code){
                    client.post(null,url,ParamUtils.toEntity(body),contentType,asyncHttpResponseHandler);
                }else if(method.code == HttpMethod.Put.code){
                    client.put(null,url,ParamUtils.toEntity(body),contentType,asyncHttpResponseHandler);
                }else if(method.code == HttpMethod.Delete.code){
                    client.delete(null,url,ParamUtils.toEntity(body),contentType,asyncHttpResponseHandler);
                }
            }else{
                if(method.code == HttpMethod.Get.code){
                    client.get(null,url, buildParams(),asyncHttpResponseHandler);
                }else if(method.code == HttpMethod.Post.code){
                    client.post(url, buildParams(), asyncHttpResponseHandler);
                }else if(method.code == HttpMethod.Put.code){
                    client.put(url, buildParams(), asyncHttpResponseHandler);
                }else if(method.code == HttpMethod.Delete.code){
                    client.delete(url, buildParams(), asyncHttpResponseHandler);
                }

            }

        }catch (Exception e){
            // Uses the same error and error_description shape that ResultCallback builds for a
            // missing body, so callers can read both failures the same way.
            asyncHttpResponseHandler.onResult(false,null,buildErrorJson("request.error","请求失败"));
        }

    }

    /**
     * Produces a JSON object with exactly two keys, error and error_description.
     */
    private String buildErrorJson(String error, String errorDescription) {

        Map<String,String> map = Maps.newHashMap();
        map.put("error", error);
        map.put("error_description", errorDescription);

        Gson gson = new Gson();
        return gson.toJson(map);
    }

    /**
     * Falls back to an empty parameter set when the body cannot be converted by reflection or
     * ParamUtils.toMap yields null, so the request still goes out, just without parameters.
     */
    private RequestParams buildParams() {
        Map<String, String> map = null;
        try {
            map = ParamUtils.toMap(body);
        } catch (InvocationTargetException e) {
            Log.e("Async","param to map error");
        } catch (IllegalAccessException e) {
            Log.e("Async","param to map error");
        }

        if(map == null){
            map = new HashMap<String, String>();
        }

        return new RequestParams(map);
    }

    /**
     * execute compares only these numeric codes, which are distinct from 0 to 3.
     */
    private enum HttpMethod{
        Get(0),
        Post(1),
        Put(2),
        Delete(3);

        private int code;

        private HttpMethod(int code){
            this.code = code;
        }
    }

}
