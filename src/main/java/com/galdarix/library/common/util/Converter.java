/*
 * A one-method mapping from F to T; CollectionUtil's convert methods drop elements mapped to null.
 */
package com.galdarix.library.common.util;

public interface Converter<F, T> {
    T convert(F from);
}
