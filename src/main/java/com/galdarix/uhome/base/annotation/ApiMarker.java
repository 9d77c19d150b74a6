/*
 * Empty marker annotation; default retention keeps it in class files but not at runtime.
 */
package com.galdarix.uhome.base.annotation;

public @interface ApiMarker {
}
