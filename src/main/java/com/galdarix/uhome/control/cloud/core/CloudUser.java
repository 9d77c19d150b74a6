/*
 * Wraps the shared CloudControlService. create() sets up the profile if needed and starts the user
 * session, and createDevice() builds devices that register with that same service.
 * setCloudListener() maps the service's callbacks onto a CloudListener. stop() and release()
 * forward to the service's user stop and user delete.
 */
package com.galdarix.uhome.control.cloud.core;

import android.content.Context;

import com.galdarix.uhome.base.api.ResultCallback;
import com.galdarix.uhome.control.cloud.device.CloudCallback;
import com.galdarix.uhome.control.cloud.device.CloudDevice;
import com.galdarix.uhome.control.cloud.json.notify.CloudDeviceInfo;
import com.galdarix.uhome.control.cloud.model.CloudConnectionStateConst;
import com.galdarix.uhome.control.cloud.service.CloudControlService;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The user's session with the cloud gateway: it starts the cloud module and makes its devices. */
public class CloudUser {
    private final CloudControlService service = CloudControlService.checkAppConfig();
    /**
     * ConcurrentHashMap rejects null keys, so getDevice(null) throws NullPointerException and a
     * device with a null id cannot be stored.
     */
    private final Map<String, CloudDevice> devices = new ConcurrentHashMap<String, CloudDevice>();

    private CloudUser() {
    }

    /** The cloud module logs in to the gateway at domain:port with the token. */
    public static CloudUser create(Context context, String token, String domain, int port) {
        CloudUser user = new CloudUser();
        // The profile is set up only once on the shared service; a later user keeps the first
        // context.
        if (user.service.getContext() == null) {
            user.service.initProfile(context);
        }
        // The address is joined as domain ":" port, so domain "d" and port 56 give "d:56". The
        // last argument is the current time in whole seconds: 1,700,000,123,456 ms divided by 1000
        // is 1,700,000,123, which still fits in an int.
        user.service.create(token, domain + ":" + port, (int) (System.currentTimeMillis() / 1000));
        return user;
    }

    public CloudDevice getDevice(String deviceId) {
        return devices.get(deviceId);
    }

    public CloudDevice createDevice(String deviceId, String uplusId) {
        CloudDevice device = new CloudDevice(deviceId, uplusId);
        // A second device with the same id replaces the first one in this map.
        devices.put(deviceId, device);
        return device;
    }

    public CloudConnectionStateConst getState() {
        return service.getConnectionState();
    }

    public void setCloudListener(final CloudListener listener) {
        // The listener is captured as given, so a null listener throws once a forwarded event
        // arrives.
        service.setCallback(new CloudCallback() {
            @Override
            public void onConnectionStateChanged(CloudConnectionStateConst state) {
                listener.onCloudStateChange(state);
            }

            @Override
            public void onDeviceDeleted(String deviceId) {
                listener.onDeviceUnbound(null, deviceId);
            }

            // Status, attribute and connected events are dropped here and never reach the
            // listener.
            @Override
            public void onDeviceStatus(String deviceId, String status, String result) {
            }

            @Override
            public void onDeviceAttribute(String deviceId, String attribute) {
            }

            @Override
            public void onDeviceConnected(String deviceId) {
            }

            @Override
            public void onDeviceListReceived(List<CloudDeviceInfo> list) {
                listener.onDeviceListChanged(list);
            }
        });
    }

    public void stop(ResultCallback callback) {
        service.userStop(callback);
    }

    public void release(ResultCallback callback) {
        service.userDelete(callback);
    }
}
