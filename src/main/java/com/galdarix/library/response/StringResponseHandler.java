package com.galdarix.library.response;

import com.galdarix.library.net.Response;

public abstract class StringResponseHandler extends ResponseHandler {
    @Override
    public Object readResponse(Response response) {
        String result = readString(response);
        Object object = result;
        return object;
    }

    public String readString(Response response) {
        String result = response.body().string();
        return result;
    }
}
