/*
 * Turns an unbind request for one device id into an RxJava stream that emits that id on success
 * and fails with an error holding the result's message and code otherwise. Call setData before
 * getUnbindDeviceObservable, since the request reads mDeviceId when the stream is built.
 */
package com.galdarix.healthywater.device.proxy;

import android.content.Context;

import com.galdarix.a.a.a.a_2;
import com.galdarix.healthywater.data.e;
import com.galdarix.uhome.uhdevice.a.c_2;

import io.reactivex.d_2;

public class DeviceUnBindProxy implements c_2 {

    private String mDeviceId = "";
    private Context mContext = null;

    @Override
    public d_2<String> getUnbindDeviceObservable() {

        return e.f.a().b().unbindDevice(mDeviceId)
                .b(entity -> {
                    if (entity.isResultOk()) {
                        // Reads the field when the result arrives, so a setData call made while
                        // the request is pending changes the emitted id.
                        return DeviceUnBindProxy.this.mDeviceId;
                    } else {
                        throw new a_2(entity.getRetInfo(), entity.getRetCode());
                    }
                });
    }

    public void setData(String deviceId, Context context) {
        mDeviceId = deviceId;
        mContext = context;
    }
}
