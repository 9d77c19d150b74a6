/*
 * Null-tolerant collection helpers that return a new mutable ArrayList or HashMap, never the input
 * itself, and an empty one for a null input.
 */
package com.galdarix.library.common.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionUtil {
    public interface Predicate<T> {
        boolean test(T t);
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static <T> ArrayList<T> filter(Collection<T> c, Predicate<T> p) {
        ArrayList<T> out = new ArrayList<T>();
        if (c == null) return out;
        // p is called once per element and must be non-null whenever c has elements.
        for (T t : c) if (p.test(t)) out.add(t);
        return out;
    }

    public static <F, T> ArrayList<T> convert(Collection<F> c, Converter<F, T> conv) {
        ArrayList<T> out = new ArrayList<T>();
        if (c == null) return out;
        for (F f : c) {
            T t = conv.convert(f);
            // Elements the converter maps to null are dropped, so converting [a, b, c] with b
            // mapping to null gives two entries.
            if (t != null) out.add(t);
        }
        return out;
    }

    public static <K, F, T> HashMap<K, T> convert(Map<K, F> m, Converter<F, T> conv) {
        HashMap<K, T> out = new HashMap<K, T>();
        if (m == null) return out;
        for (Map.Entry<K, F> e : m.entrySet()) {
            T t = conv.convert(e.getValue());
            // The map version likewise skips keys whose converted value is null and keeps the
            // original keys for the rest.
            if (t != null) out.put(e.getKey(), t);
        }
        return out;
    }
}
