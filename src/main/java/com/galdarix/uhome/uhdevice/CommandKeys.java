/*
 * A runtime field annotation listing the command keys a field belongs to;
 * DeviceDataMapper.extractFieldsByKey reads it to choose a command's fields.
 */
package com.galdarix.uhome.uhdevice;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 基础注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface CommandKeys {
    String[] value() default {};
}
