/*
 * Module tag strings that the BLE classes pass to Logger to label their log lines.
 */
package com.galdarix.uhome.ble;

/**
 * 描述：蓝牙服务相关常量
 */
public class BleTags {

    public static final String MODULE_BLE = "BLE";
    public static final String MODULE_HAL = "HAL";
    public static final String MODULE_USER = "USER";
    public static final String MODULE_API = "API";

}
