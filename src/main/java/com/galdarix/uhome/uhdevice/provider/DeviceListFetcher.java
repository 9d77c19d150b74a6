package com.galdarix.uhome.uhdevice.provider;

import com.galdarix.uhome.uhdevice.BaseDevice2;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Same shape as DeviceListProvider, kept as a separate type so fetching and providing can be bound
 * to different implementations.
 */
public interface DeviceListFetcher {

    Flowable<List<BaseDevice2>> fetchDevices();
}
