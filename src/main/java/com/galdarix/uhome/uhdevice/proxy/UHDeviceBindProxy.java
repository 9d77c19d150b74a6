package com.galdarix.uhome.uhdevice.proxy;

import com.galdarix.uhome.uhdevice.UHDevice;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Source of the device list as a Flowable of UHDevice lists; implementations decide when and how
 * often it is produced.
 */
public interface UHDeviceBindProxy {

    /**
     * The list type is UHDevice, not uSDKDevice, so callers stay on the uhdevice model.
     */
    Flowable<List<UHDevice>> getBindDeviceObservable();
}
