/*
 * Reads the whole response body into a byte array on the calling thread, so subclasses implement
 * only the success and failure callbacks.
 */
package com.galdarix.library.response;

import okhttp3.Response;

import java.io.IOException;

public abstract class ByteArrayResponseHandler extends ResponseHandler<byte[]> {
    @Override
    public byte[] readResponse(Response response) throws IOException {
        return readBytes(response);
    }

    public byte[] readBytes(Response response) throws IOException {
        byte[] bytes = response.body().bytes();
        return bytes;
    }
}
