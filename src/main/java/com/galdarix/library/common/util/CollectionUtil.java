package com.galdarix.library.common.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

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
        for (T t : c) if (p.test(t)) out.add(t);
        return out;
    }

    public static <F, T> ArrayList<T> convert(Collection<F> c, Converter<F, T> conv) {
        ArrayList<T> out = new ArrayList<T>();
        if (c == null) return out;
        for (F f : c) {
            T t = conv.convert(f);
            if (t != null) out.add(t);
        }
        return out;
    }
}
