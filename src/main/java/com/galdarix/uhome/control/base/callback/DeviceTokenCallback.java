package com.galdarix.uhome.control.base.callback;

public interface DeviceTokenCallback {
}
