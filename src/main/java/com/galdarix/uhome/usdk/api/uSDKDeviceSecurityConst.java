/*
 * Plain three-valued security constant with no lookup helper.
 */
package com.galdarix.uhome.usdk.api;

public enum uSDKDeviceSecurityConst {
    UNKNOWN, SAFE, UNSAFE
}
