/*
 * A base for devices whose uSDK attributes are mirrored into a typed data object of class T. Each
 * constructor creates an empty object from getDataClass. The object is rebuilt from the device's
 * full attribute map when attributes change or when the status first becomes 4, and each rebuild
 * is passed to applyData. sendCommand goes the other way: a CommandMapper turns the current data
 * into a Result whose message names a command key. DeviceDataMapper then picks the fields tagged
 * with that key, and the device gets either one attribute write or one multi-argument operation.
 */
package com.galdarix.uhome.uhdevice;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.uSDKArgument;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 带状态机的的设备
 */
public abstract class BaseSmartDevice<T> extends UHDevice {
    private static final String TAG = "SmartUHDevice";

    protected Integer mode; // 操作模式
    protected DeviceInfo deviceInfo;

    /**
     * Null if newInstance failed in the constructor, until the first rebuild replaces it.
     */
    private T data;
    /**
     * Starts at 0, so the first status of 4 after construction counts as a change.
     */
    private int lastStatus;

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public BaseSmartDevice(String deviceId, String deviceMac,
                           String cloudProductId, Map<String, Object> config,
                           @Nullable uSDKDevice sDKDevice) {
        super(deviceId, deviceMac, cloudProductId, config, sDKDevice);
        try {
            // Called from the super-constructor path, so getDataClass must not rely on subclass
            // fields, which are not yet set. T needs an accessible no-arg constructor; on failure
            // the stack trace is printed and data stays null.
            data = getDataClass().newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public BaseSmartDevice(@NonNull uSDKDevice sdkDevice) {
        super(sdkDevice);
        try {
            data = getDataClass().newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取bean类型
     */
    public abstract Class<T> getDataClass();

    /**
     * 属性变化处理
     */
    protected abstract void applyData(T t);

    @Override
    protected void analysisDeviceAttributes(Map<String, uSDKDeviceAttribute> map) {

        // The passed map is not used; all attributes are re-read from mSDKDevice, so data reflects
        // the full current state and not just the changed entries.
        data = DeviceDataMapper.mapToObject(getDataClass(), mSDKDevice.getAttributeMap());
        applyData(data);
    }

    /**
     * 获取设备数据
     */
    public T getData() {
        return data;
    }

    @Override
    protected void analysisDeviceStatus(int status, int reasonCode) {
        // 状态切换为4时重新解析设备属性
        if (lastStatus != 4 && status == 4) {
            data = DeviceDataMapper.mapToObject(getDataClass(), mSDKDevice.getAttributeMap());
            applyData(data);
        }

        lastStatus = status;
    }

    /**
     * 控制命令
     */
    public void sendCommand(CommandMapper mapper, CommandCallback callback) {
        // The mapper runs before the null device check, so it is called even when the command is
        // then rejected.
        Result result = mapper.toCommand(getData());

        if (mSDKDevice == null) {
            Logger.error(TAG, "device[" + mMac + "] not found");
            if (callback != null) {
                callback.onResult(uSDKErrorConst.ERR_INTERNAL);
            }
            return;
        }

        if (result == null) {
            Logger.error(TAG, "device[" + mMac + "] CommandData null");
            if (callback != null) {
                callback.onResult(uSDKErrorConst.ERR_INTERNAL);
            }
            return;
        } else if (result.getValue() == null) {
            Logger.error(TAG, "device[" + mMac + "] CommandData cmdMap null");
            if (callback != null) {
                callback.onResult(uSDKErrorConst.ERR_INTERNAL);
            }
            return;
        }

        // The Result message serves as the key matched against @CommandKeys entries and, for
        // several arguments, as the operation name.
        Map<String, String> cmdMap = DeviceDataMapper.extractFieldsByKey(getDataClass(), (T) result.getValue(), result.getMessage());

        List<uSDKArgument> argumentList = new ArrayList<>();
        Iterator<String> iterator = cmdMap.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            argumentList.add(new uSDKArgument(key, cmdMap.get(key)));
        }

        // Zero arguments give ERR_USDK_INVALID_PARAM; more than one give an execOperation named by
        // the message; exactly one gives a writeAttribute of that name and value. Example: a key
        // tagged on the fields mode and temp yields two arguments and an operation.
        if (argumentList.size() < 1) {
            if (callback != null) {
                callback.onResult(uSDKErrorConst.ERR_USDK_INVALID_PARAM);
            }
        } else if (argumentList.size() > 1) {
            mSDKDevice.execOperation(result.getMessage(), argumentList, new IuSDKCallback() {
                @Override
                public void onCallback(uSDKErrorConst uSDKErrorCode) {
                    if (callback != null) {
                        callback.onResult(uSDKErrorCode);
                    }
                }
            });
        } else {
            String name = argumentList.get(0).getName();
            String value = argumentList.get(0).getValue();
            mSDKDevice.writeAttribute(name, value, new IuSDKCallback() {
                @Override
                public void onCallback(uSDKErrorConst errorCode) {
                    if (callback != null) {
                        callback.onResult(errorCode);
                    }
                }
            });
        }
    }

    /**
     * 设备是否支持批量命令
     */
    public boolean isBatchWritable() {
        // Returns false here; subclasses may override it.
        return false;
    }

    public Integer getMode() {
        return mode;
    }
}
