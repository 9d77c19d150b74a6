/*
 * Public static slot that is null until some code assigns it, and any code may replace it.
 */
package com.galdarix.uhome.control.base.service;

import com.galdarix.uhome.control.cloud.service.CloudControlNative;

/** The one cloud native, shared by the local module that needs it. */
public class CloudNativeHolder {
    public static CloudControlNative cloudNative;
}
