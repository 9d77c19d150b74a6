/*
 * Operation response for an attribute write; it adds no fields to DeviceOperResp.
 */
package com.galdarix.uhome.control.base.json.resp;

public class DeviceAttrWriteResp extends DeviceOperResp {
}
