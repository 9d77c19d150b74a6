/*
 * Declares the single Retrofit call that asks the user service to assign an upload URI for a
 * resource.
 */
package com.galdarix.healthywater.data.source.remote.service;

import io.reactivex.Observable;

import com.google.gson.JsonObject;
import com.galdarix.healthywater.data.bean.ResourceResult;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface UserServiceInterface {


    /**
     * useType becomes the path segment, so "U" requests resources/U/assignUri.
     */
    @NotNull
    @POST("resources/{useType}/assignUri")
    public Observable<ResourceResult> assignResource(@NotNull @Path("useType")  String useType, @NotNull @Body  JsonObject obj);

}
