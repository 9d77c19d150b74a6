/*
 * Declares one method yielding a Flowable of UHDevice lists; nothing here fixes how many lists it
 * emits or when.
 */
package com.galdarix.uhome.uhdevice.proxy;

import com.galdarix.uhome.uhdevice.UHDevice;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Same shape as UHDeviceBindProxy, kept as a separate type so fetching and providing can be bound
 * to different implementations.
 */
public interface UHDeviceRefreshProxy {

    Flowable<List<UHDevice>> getRefreshDeviceObservable();
}
