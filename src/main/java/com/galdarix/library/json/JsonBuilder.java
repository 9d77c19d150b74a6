/*
 * Builds a Gson JsonObject one key at a time and prints it compactly. Existing JsonElements,
 * Numbers and Booleans keep their JSON types.
 */
package com.galdarix.library.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class JsonBuilder {
    private final JsonObject object = new JsonObject();

    public JsonBuilder put(String key, Object value) {
        if (value instanceof JsonElement) {
            object.add(key, (JsonElement) value);
        } else if (value instanceof Number) {
            object.add(key, new JsonPrimitive((Number) value));
        } else if (value instanceof Boolean) {
            object.add(key, new JsonPrimitive((Boolean) value));
        } else if (value != null) {
            // Any other non-null object is stored as its String.valueOf text. A null value adds
            // nothing, and a key put twice keeps the later value.
            object.add(key, new JsonPrimitive(String.valueOf(value)));
        }
        return this;
    }

    public String build() {
        return object.toString();
    }
}
