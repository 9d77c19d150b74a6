/*
 * Converts a request body for the HTTP client in one of two ways. One serializes the whole object
 * to JSON with Gson as a request entity. The other flattens it into string pairs read from its
 * public getters. Both return null for a null body, and neither keeps any state between calls.
 */
package com.galdarix.user.center.http;

import com.google.gson.Gson;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.entity.StringEntity;

/** Turns a request body into a JSON entity or into form parameters. */
public class ParamUtils {

    /** The body as a UTF-8 JSON entity; none for no body. */
    public static HttpEntity toEntity(Object body) {
        if (body == null) {
            return null;
        }
        // A new Gson per call writes fields under their declared names, so snake_case fields such
        // as old_password keep that spelling as JSON keys.
        return new StringEntity(new Gson().toJson(body), ContentType.APPLICATION_JSON);
    }

    /** A map passes through; any other body gives one entry per non-null getter value. */
    @SuppressWarnings("unchecked")
    public static Map<String, String> toMap(Object body) throws InvocationTargetException, IllegalAccessException {
        // A Map body is returned as the same object, not a copy; the cast is unchecked, so its
        // values are never checked to be strings.
        if (body == null || body instanceof Map) {
            return (Map<String, String>) body;
        }
        Map<String, String> map = new HashMap<>();
        // getMethods lists only public methods, inherited ones included, so getters from
        // superclasses are read too.
        for (Method method : body.getClass().getMethods()) {
            String name = method.getName();
            // A getter needs "get" plus at least one more character, no parameters, and an
            // instance method not declared by Object (this drops getClass); is-getters such as
            // isHasNumber never match.
            if (!name.startsWith("get") || name.length() < 4 || method.getParameterTypes().length != 0
                    || Modifier.isStatic(method.getModifiers()) || method.getDeclaringClass() == Object.class) {
                continue;
            }
            Object value = method.invoke(body);
            if (value != null) {
                // The key is the name after "get" with its first letter lowercased, so
                // getAccess_token gives access_token; String.valueOf turns a long 3600 into
                // "3600".
                map.put(Character.toLowerCase(name.charAt(3)) + name.substring(4), String.valueOf(value));
            }
        }
        return map;
    }
}
