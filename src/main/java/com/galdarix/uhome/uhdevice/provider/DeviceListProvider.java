package com.galdarix.uhome.uhdevice.provider;

import com.galdarix.uhome.uhdevice.BaseDevice2;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Source of the device list as an l_2 of BaseDevice2 lists; implementations decide when and how
 * often it is produced.
 */
public interface DeviceListProvider {

    /**
     * The list type is BaseDevice2, not uSDKDevice, so callers stay on the uhdevice model.
     */
    Flowable<List<BaseDevice2>> getDevices();
}
