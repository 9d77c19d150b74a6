/*
 * Drives GATT connections to several devices at once, keyed by MAC address. Each public call wraps
 * its arguments in a GattRequest and posts a message to one handler thread, where handleMessage
 * runs the matching do-method, so gattMap is read and changed only on that thread. Platform
 * callbacks pass results to HalCallbackRouter, and after a successful connect they post a service
 * discovery whose outcome is reported as the connect result. Connection status changes are
 * reported only for addresses registered through addWatchedDevice, while connect results, reads,
 * writes and notifications are reported for every device.
 */
package com.galdarix.uhome.ble.hal.gatt;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Base64;

import com.galdarix.library.common.log.Logger;
import com.galdarix.library.json.JsonList;
import com.galdarix.library.json.JsonMap;
import com.galdarix.uhome.base.service.ServiceContext;
import com.galdarix.uhome.ble.hal.adapter.BleAdapterHelper;
import com.galdarix.uhome.ble.hal.jni.HalCallbackRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import static com.galdarix.uhome.ble.BleTags.MODULE_BLE;
import static com.galdarix.uhome.ble.BleTags.MODULE_HAL;

/**
 * 描述：BLE Gatt相关
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class GattHal implements Handler.Callback {

    /**
     * Message codes for the handler; each message carries a GattRequest in msg.obj and is
     * dispatched by handleMessage.
     */
    private static final int MSG_CONNECT = 1;
    private static final int MSG_DISCONNECT = 2;
    private static final int MSG_DISCOVER_SERVICES = 3;
    private static final int MSG_READ_CHARACTERISTIC = 4;
    private static final int MSG_WRITE_CHARACTERISTIC = 5;
    private static final int MSG_SET_NOTIFICATION = 6;
    /**
     * Open BluetoothGatt per MAC, added by doConnect and removed by doDisconnect; any operation
     * for a MAC with no entry is dropped with only a log line.
     */
    private HashMap<String,BluetoothGatt> gattMap = new HashMap<>();
    /**
     * Addresses whose connection status changes are forwarded; duplicates are allowed, only
     * presence is checked, and nothing here removes an entry, so a device stays watched for the
     * life of this object.
     */
    private ArrayList<String> watchedAddresses = new ArrayList<String>();

    /**
     * One callback shared by every connection; it never touches gattMap itself but posts follow-up
     * work such as discovery and disconnect back to the handler thread.
     */
    private BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            final String mac = gatt.getDevice().getAddress();
            Logger.info(MODULE_BLE, MODULE_HAL,"mac = %s,newState = %d", mac,newState);

            // A successful connect starts discovery and reports status 0 to watchers; the connect
            // result itself is sent later from onServicesDiscovered.
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                discoverServices(mac);

                if(watchedAddresses.contains(mac)){
                    HalCallbackRouter.getInstance().onConnectionStatus(0,mac);
                }
            } else {
                // Any other status or state, including an ordinary disconnect, reports status 1 to
                // watchers and then posts a disconnect, which closes the gatt and drops its map
                // entry.
                if(watchedAddresses.contains(mac)){
                    HalCallbackRouter.getInstance().onConnectionStatus(1,mac);
                }
                disconnect(mac);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            final String mac = gatt.getDevice().getAddress();
            Logger.info(MODULE_BLE, MODULE_HAL,"mac = %s,status = %d", mac,status);
            String serviceProfile;
            // On success the whole service tree goes out as JSON with code 0; on failure the
            // platform status is passed on with a null profile.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                serviceProfile = serializeServices(gatt);
                Logger.debug(MODULE_BLE, MODULE_HAL,"mac = %s,serviceProfile = %s",mac,serviceProfile);
                HalCallbackRouter.getInstance().onConnectResult(0,mac,serviceProfile);
            } else {
                HalCallbackRouter.getInstance().onConnectResult(status,mac,null);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
                                         int status) {
            final String mac = gatt.getDevice().getAddress();
            Logger.info(MODULE_BLE, MODULE_HAL,"mac = %s,status = %d", mac,status);

            // These UUIDs are taken from the characteristic and printed by UUID.toString, so they
            // are lowercase and may differ in case from the strings the caller passed; a refused
            // read in doReadCharacteristic reports the caller's strings instead.
            String serviceUuid = characteristic.getService().getUuid().toString();
            String characterUuid = characteristic.getUuid().toString();
            byte[] value = characteristic.getValue();
            // A null value is turned into an empty array, so the router receives a non-null buffer
            // from this callback.
            if (value == null) {
                value = new byte[0];
            }

            HalCallbackRouter.getInstance().onReadResult(status,mac,serviceUuid,characterUuid,value);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
                                          int status) {
            final String mac = gatt.getDevice().getAddress();
            Logger.info(MODULE_BLE, MODULE_HAL,"mac = %s,status = %d", mac,status);

            String serviceUuid = characteristic.getService().getUuid().toString();
            String characterUuid = characteristic.getUuid().toString();

            HalCallbackRouter.getInstance().onWriteResult(status,mac,serviceUuid,characterUuid);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            final String mac = gatt.getDevice().getAddress();
            Logger.info(MODULE_BLE, MODULE_HAL,"mac = %s", mac);

            String serviceUuid = characteristic.getService().getUuid().toString();
            String characterUuid = characteristic.getUuid().toString();
            byte[] value = characteristic.getValue();
            if (value == null) {
                value = new byte[0];
            }
            // Notifications carry no status, only the device, the two UUIDs and the payload, with
            // null again turned into an empty array.
            HalCallbackRouter.getInstance().onNotify(mac,serviceUuid,characterUuid,value);
        }
    };
    private Handler handler;

    /**
     * Starts a dedicated looper thread named connectThread that runs every GATT operation in
     * posting order; nothing here quits it.
     */
    public GattHal(){
        HandlerThread thread = new HandlerThread("connectThread");
        thread.start();
        handler = new Handler(thread.getLooper(), this);
    }

    /**
     * Builds a JSON array of services, each with uuid and a characters list, each character with
     * uuid and a descriptors list of uuid, value and value_len objects. A null descriptor value is
     * treated as zero bytes, giving value_len 0 and an empty value string. value_len counts the
     * raw descriptor bytes, not the length of the value string.
     */
    private String serializeServices(BluetoothGatt gatt) {
        JsonList gattServices = new JsonList();
        List<BluetoothGattService> services = gatt.getServices();

        for (BluetoothGattService service : services) {
            JsonMap serviceObj = new JsonMap();
            UUID serverUuid = service.getUuid();
            serviceObj.put("uuid", serverUuid);
            List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
            JsonList characssArray = new JsonList();
            for (BluetoothGattCharacteristic chars : characteristics) {
                JsonMap characssObj = new JsonMap();
                UUID characUuid = chars.getUuid();
                characssObj.put("uuid", characUuid);
                JsonList descss = new JsonList();
                List<BluetoothGattDescriptor> descriptors = chars.getDescriptors();
                for (BluetoothGattDescriptor desc : descriptors) {
                    JsonMap descObj = new JsonMap();
                    UUID descUuid = desc.getUuid();
                    descObj.put("uuid", descUuid);
                    byte[] descBytes = desc.getValue();
                    if (descBytes == null) {
                        descBytes = new byte[0];
                    }

                    String encodedDesc = new String(Base64.decode(descBytes, Base64.NO_WRAP));
                    descObj.put("value", encodedDesc);
                    descObj.put("value_len", descBytes.length);
                    descss.add(descObj);
                }
                characssObj.put("descriptors", descss);
                characssArray.add(characssObj);
            }
            serviceObj.put("characters", characssArray);
            gattServices.add(serviceObj);
        }

        return gattServices.toString();
    }

    /**
     * Only posts the request and returns at once; the outcome arrives through
     * onConnectionStateChange and then onServicesDiscovered.
     */
    public void connect(String mac) {
        GattRequest request = new GattRequest();
        request.setMac(mac);
        handler.obtainMessage(MSG_CONNECT, request).sendToTarget();
    }

    /**
     * Also posted from the callback for any non-connected state; a second disconnect for the same
     * MAC only logs, since the entry is already gone.
     */
    public void disconnect(String mac) {
        GattRequest request = new GattRequest();
        request.setMac(mac);
        handler.obtainMessage(MSG_DISCONNECT, request).sendToTarget();
    }

    /**
     * Started only from a successful connection callback, so it always runs after doConnect has
     * stored the gatt for that MAC.
     */
    private void discoverServices(String mac) {
        GattRequest request = new GattRequest();
        request.setMac(mac);
        handler.obtainMessage(MSG_DISCOVER_SERVICES, request).sendToTarget();
    }

    /**
     * The result comes back through onReadResult. Because messages run one at a time in order, a
     * read posted before discovery finishes can find no service and be dropped without any result.
     */
    public void readCharacteristic(String mac, String serviceUuid, String character) {
        GattRequest request = new GattRequest();
        request.setMac(mac);
        request.setServiceUuid(serviceUuid);
        request.setCharacteristicUuid(character);
        handler.obtainMessage(MSG_READ_CHARACTERISTIC, request).sendToTarget();
    }

    /**
     * The array is held by reference in the request and set on the characteristic only when the
     * message runs, so changing it before then changes what is written.
     */
    public void writeCharacteristic(String mac, String serviceUuid, String character, byte[] value) {
        GattRequest request = new GattRequest();
        request.setMac(mac);
        request.setServiceUuid(serviceUuid);
        request.setCharacteristicUuid(character);
        request.setValue(value);
        handler.obtainMessage(MSG_WRITE_CHARACTERISTIC, request).sendToTarget();
    }

    /**
     * Affects only onConnectionStatus reporting; connect results and data callbacks do not consult
     * this list.
     */
    public void addWatchedDevice(String address) {
        watchedAddresses.add(address);
    }

    /**
     * Results come back only as later onNotify calls; enabling notifications itself reports
     * nothing to the router.
     */
    public void setNotification(String mac, String serviceUuid, String character) {
        GattRequest request = new GattRequest();
        request.setMac(mac);
        request.setServiceUuid(serviceUuid);
        request.setCharacteristicUuid(character);
        handler.obtainMessage(MSG_SET_NOTIFICATION, request).sendToTarget();
    }

    /**
     * Runs on connectThread; every message must carry a GattRequest, whose MAC is logged before
     * dispatch. Returning true marks the message as handled for every code, including unknown
     * ones.
     */
    @Override
    public boolean handleMessage(Message msg) {
        GattRequest request = (GattRequest)msg.obj;

        Logger.info(MODULE_BLE, MODULE_HAL,"msg what = %d,mac= %s", msg.what,request.getMac());

        switch (msg.what) {

            case MSG_CONNECT:
                doConnect(request.getMac());
                break;

            case MSG_DISCONNECT:
                doDisconnect(request.getMac());
                break;

            case MSG_DISCOVER_SERVICES:
                doDiscoverServices(request.getMac());
                break;

            case MSG_READ_CHARACTERISTIC:
                doReadCharacteristic(request.getMac(), request.getServiceUuid(), request.getCharacteristicUuid());
                break;

            case MSG_WRITE_CHARACTERISTIC:
                doWriteCharacteristic(request.getMac(), request.getServiceUuid(), request.getCharacteristicUuid(),
                    request.getValue());
                break;

            case MSG_SET_NOTIFICATION:
                doSetNotification(request.getMac(), request.getServiceUuid(), request.getCharacteristicUuid());
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * With no adapter, device or context it returns after a log, so no status or connect result is
     * ever reported for that attempt. autoConnect is false, so the platform makes one direct
     * connection attempt.
     */
    private void doConnect(String mac) {
        BluetoothAdapter bluetoothAdapter = BleAdapterHelper.getBluetoothAdapter();
        if (bluetoothAdapter == null) {
            Logger.warn(MODULE_BLE, MODULE_HAL,"adapter is null.");
            return;
        }
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(mac);
        if (device == null) {
            Logger.warn(MODULE_BLE, MODULE_HAL,"device is null.");
            return;
        }

        Context context = ServiceContext.getInstance().getContext();
        if (context == null) {
            Logger.warn(MODULE_BLE, MODULE_HAL,"context is null.");
            return;
        }
        BluetoothGatt gatt;
        // On Android M and later the LE transport is requested explicitly; older versions use the
        // overload without a transport argument.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            gatt = device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        } else {
            gatt = device.connectGatt(context, false, gattCallback);
        }
        // Stored while the handler thread is still busy with this message, so a discovery posted
        // by the connect callback always finds the entry.
        gattMap.put(mac,gatt);
    }

    /**
     * Removes the entry first so later messages for this MAC find nothing, then disconnects and
     * closes the gatt.
     */
    private void doDisconnect(String mac) {

        BluetoothGatt gatt = gattMap.remove(mac);

        if (gatt == null) {
            Logger.info(MODULE_BLE, MODULE_HAL,"gatt is null.");
            return;
        }

        gatt.disconnect();
        gatt.close();
    }

    /**
     * Discovery is started only here, and its result reaches the router through
     * onServicesDiscovered as the connect result.
     */
    private void doDiscoverServices(String mac) {
        BluetoothGatt gatt = gattMap.get(mac);
        if (gatt == null) {
            Logger.warn(MODULE_BLE, MODULE_HAL,"gatt is null.");
            return;
        }
        gatt.discoverServices();
    }

    /**
     * A missing gatt or service drops the read with only a log, so no onReadResult is sent for it;
     * the lookup uses the services found by the last discovery.
     */
    private void doReadCharacteristic(String mac, String serviceUuid, String characterUuid) {
        BluetoothGatt gatt = gattMap.get(mac);
        if (gatt == null) {
            Logger.warn(MODULE_BLE, MODULE_HAL,"gatt is null.");
            return;
        }

        BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
        if (service == null) {
            Logger.warn(MODULE_BLE, MODULE_HAL,"service is null.");
            return;
        }
        BluetoothGattCharacteristic character = service.getCharacteristic(UUID.fromString(characterUuid));
        // Refused while another GATT operation is pending; the failure is the read's result.
        if (!gatt.readCharacteristic(character)) {
            HalCallbackRouter.getInstance().onReadResult(BluetoothGatt.GATT_FAILURE, mac, serviceUuid, characterUuid, new byte[0]);
        }
    }

    /**
     * Same lookups and drop rules as a read; the value is placed on the characteristic before the
     * write is queued, and the result comes through onCharacteristicWrite.
     */
    private void doWriteCharacteristic(String mac, String serviceUuid, String characterUuid, byte[] value) {
        BluetoothGatt gatt = gattMap.get(mac);
        if (gatt == null) {
            Logger.warn(MODULE_BLE, MODULE_HAL,"gatt is null.");
            return;
        }

        BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
        if (service == null) {
            Logger.warn(MODULE_BLE, MODULE_HAL,"service is null.");
            return;
        }
        BluetoothGattCharacteristic character = service.getCharacteristic(UUID.fromString(characterUuid));
        character.setValue(value);

        // A refused write is reported at once as GATT_FAILURE with the caller's UUID strings,
        // matching the refused-read path.
        if (!gatt.writeCharacteristic(character)) {
            HalCallbackRouter.getInstance().onWriteResult(BluetoothGatt.GATT_FAILURE, mac, serviceUuid, characterUuid);
        }
    }

    /**
     * Calls setCharacteristicNotification and ignores its return value, so neither success nor
     * failure is reported back.
     */
    private void doSetNotification(String mac, String serviceUuid, String characterUuid) {

        BluetoothGatt gatt = gattMap.get(mac);
        if (gatt == null) {
            Logger.warn(MODULE_BLE, MODULE_HAL,"gatt is null.");
            return;
        }

        BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
        if (service == null) {
            Logger.warn(MODULE_BLE, MODULE_HAL,"service is null.");
            return;
        }
        BluetoothGattCharacteristic character = service.getCharacteristic(UUID.fromString(characterUuid));
        gatt.setCharacteristicNotification(character, true);
    }

}
