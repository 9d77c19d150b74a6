/** The cloud control native, created once. */
package com.galdarix.uhome.control.base.service;

public class NativeRegistry {
    /**
     * Typed as Object, so readers must cast it; it is null until assigned.
     */
    public static Object nativeInstance;
}
