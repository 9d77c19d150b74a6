/*
 * Emptiness test for any object by its text; a single space counts as not empty.
 */
package com.galdarix.uhome.account.util;

public class TextUtil {
    /** Null, or a value whose text is empty. */
    public static boolean isEmpty(Object value) {
        return value == null || value.toString().length() == 0;
    }
}
