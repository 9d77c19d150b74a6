/*
 * Turns native JSON packages into typed messages. Each top-level key is a protocol name looked up
 * in a registry, and its value is parsed into the registered class; responses then go to
 * RequestSender and notifications to their handlers. Names and response types must be registered
 * before packages arrive.
 */
package com.galdarix.uhome.base.json;

import com.galdarix.library.common.log.Logger;
import com.galdarix.library.json.JsonUtil;
import com.galdarix.uhome.base.transport.RequestSender;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Parses native packages by their protocol name: responses go to RequestSender, notifications to their handler. */
public class ProtocolProcessor {
    private static final Map<String, Class<?>> protocols = new ConcurrentHashMap<String, Class<?>>();
    /**
     * Maps a request class to the response class that RequestSender builds when it reports an
     * error itself.
     */
    private static final Map<Class<?>, Class<? extends BasicResp>> checkers = new ConcurrentHashMap<Class<?>, Class<? extends BasicResp>>();

    public static void registerProtocol(String name, Class<?> type) {
        protocols.put(name, type);
    }

    public static void registerProtocolChecker(Class<? extends BasicReq> req, Class<? extends BasicResp> resp) {
        checkers.put(req, resp);
    }

    /** The response type that answers this request type. */
    public static Class<? extends BasicResp> getResponseType(Class<?> req) {
        return checkers.get(req);
    }

    public static void process(String json) {
        JsonObject root;
        try {
            // A malformed package, or one whose root is not an object, is logged and dropped.
            root = new JsonParser().parse(json).getAsJsonObject();
        } catch (Exception e) {
            Logger.error("unparsable package <%s>", json);
            return;
        }
        // One package may carry several protocols; each is handled in turn, and unknown names are
        // skipped.
        for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
            Class<?> type = protocols.get(entry.getKey());
            if (type == null) {
                Logger.warn("unknown protocol <%s>", entry.getKey());
                continue;
            }
            Object message = JsonUtil.fromJson(entry.getValue(), type);
            // Example: a key registered to a BasicResp subclass with the value {"sn": 5, "errNo":
            // 0} completes pending request 5; a class that is neither a response nor a
            // notification is parsed and then dropped.
            if (message instanceof BasicResp) {
                RequestSender.getInstance().onResponse((BasicResp) message);
            } else if (message instanceof BasicNotify) {
                ((BasicNotify) message).handle();
            }
        }
    }
}
