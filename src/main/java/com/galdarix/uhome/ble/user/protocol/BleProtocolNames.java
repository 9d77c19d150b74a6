/*
 * Message-type names for BLE search notifies and for configuration and error-info requests and
 * responses.
 */
package com.galdarix.uhome.ble.user.protocol;

public class BleProtocolNames {
    public static final String SEARCH_NOTIFY = "ble_search_notify";
    public static final String CONFIG_REQ = "ble_config_req";
    public static final String CONFIG_RESP = "ble_config_resp";
    public static final String ERROR_INFO_REQ = "ble_get_error_info_req";
    public static final String ERROR_INFO_RESP = "ble_get_error_info_resp";
}
