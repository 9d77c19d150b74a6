/*
 * Reads the whole response body as a String on the calling thread, so subclasses implement only
 * the success and failure callbacks.
 */
package com.galdarix.library.response;

import java.io.IOException;

import okhttp3.Response;

public abstract class StringResponseHandler extends ResponseHandler<String> {
    @Override
    public String readResponse(Response response) throws IOException {
        return readString(response);
    }

    public String readString(Response response) throws IOException {
        String result = response.body().string();
        return result;
    }
}
