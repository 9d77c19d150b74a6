/*
 * Parses with a default Gson, so @JsonField names are not applied here.
 */
package com.galdarix.library.json;

import com.google.gson.Gson;

public class JsonParser {
    public static <T> T parse(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }
}
