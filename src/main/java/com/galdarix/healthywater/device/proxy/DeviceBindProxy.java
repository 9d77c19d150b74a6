/*
 * Wraps a bind request for one device into an RxJava stream: the first entry's id, name and bind
 * key are sent with the stored model type id. On a result that reports success, the stream emits
 * the list given to the constructor; otherwise it fails with an error carrying the result's
 * message and code.
 */
package com.galdarix.healthywater.device.proxy;

import android.content.Context;

import com.galdarix.healthywater.data.e;
import com.galdarix.uhome.uhdevice.a.a_2;
import com.galdarix.uhome.uhdevice.h;

import io.reactivex.d_2;

import java.util.List;

/**
 * 描述：绑定设备代理
 */

public class DeviceBindProxy implements a_2 {

    private Context mContext;
    private String mModelTypeId;
    private List<h> devices;

    public DeviceBindProxy(Context context, String modelTypeId, List<h> bindData) {
        mContext = context;
        devices = bindData;
        mModelTypeId = modelTypeId;
    }

    @Override
    public d_2<List<h>> getBindDeviceObservable() {

        // Only the first entry is sent, so an empty list throws IndexOutOfBoundsException here
        // before any request is built.
        h bindInfo = devices.get(0);
        return e.f.a().a().bindDevice(bindInfo.getDeviceId(), bindInfo.getName(), bindInfo.getDeviceBindKey(), mModelTypeId)
                .b(entity -> {
                    if (entity.isResultOk()) {
                        // Emits the whole list, including any entries after the first that were
                        // not sent.
                        return DeviceBindProxy.this.devices;
                    }
                    throw new com.galdarix.a.a.a.a_2(entity.getRetInfo(), entity.getRetCode());
                });
    }
}
