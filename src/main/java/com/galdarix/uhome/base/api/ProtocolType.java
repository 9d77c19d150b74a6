/*
 * Device protocol kind; DeviceInfo starts at DEV_PROT_STD and reports a change of it as
 * DEV_PROTOCOL_TYPE.
 */
package com.galdarix.uhome.base.api;

public enum ProtocolType {
    DEV_PROT_STD, DEV_PROT_EPP
}
