/*
 * Keeps one shared Gson whose naming strategy uses a field's @JsonField name when present and the
 * Java field name otherwise. The same naming applies when serializing and when parsing.
 */
package com.galdarix.library.json;

import com.galdarix.library.json.annotation.JsonField;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.lang.reflect.Field;

/** JSON of protocol objects, named by their @JsonField annotations. */
public class JsonUtil {
    private static final Gson GSON = new GsonBuilder().setFieldNamingStrategy(new FieldNamingStrategy() {
        @Override
        public String translateName(Field f) {
            JsonField name = f.getAnnotation(JsonField.class);
            // A field devId marked @JsonField(name = "deviceId") is written and read as deviceId,
            // while an unannotated field keeps its own name.
            return name != null ? name.name() : f.getName();
        }
    }).create();

    public static JsonElement toJson(Object o) {
        return GSON.toJsonTree(o);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJson(JsonElement json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
