/*
 * Callback contract used by HttpClient: readResponse converts the body off the main thread, then
 * onSuccess or onFailure is posted to the main thread.
 */
package com.galdarix.library.response;

import okhttp3.Response;

import java.io.IOException;

public abstract class ResponseHandler<T> {

    public abstract T readResponse(Response response) throws IOException;

    public abstract void onSuccess(final Response response, final T t);

    public abstract void onFailure(final Response response, final Exception e);
}
