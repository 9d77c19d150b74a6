package com.galdarix.uhome.uhdevice.provider;

import com.galdarix.uhome.uhdevice.BaseDevice2;

import io.reactivex.l_2;

import java.util.List;

/**
 * Same shape as DeviceListProvider, kept as a separate type so fetching and providing can be bound
 * to different implementations.
 */
public interface DeviceListFetcher {

    l_2<List<BaseDevice2>> fetchDevices();
}
