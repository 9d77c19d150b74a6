/*
 * Exposes a scanned device that can be configured by wrapping a ScanDevice and forwarding every
 * query to it, so each getter reports what the wrapped scan result holds at call time.
 */
package com.galdarix.uhome.usdk.api;

import com.galdarix.uhome.search.core.ScanDevice;

/**
 * 可配置的设备对象
 */
public class ConfigurableDevice {

    private ScanDevice scanDevice;

    /**
     * Protected, so instances are created only within this package or by subclasses; the scan
     * result is stored as given.
     */
    protected ConfigurableDevice(ScanDevice scanDevice) {
        this.scanDevice = scanDevice;
    }


    /**
     * 获取设备的制造商
     */
    public String getManufacturer() {
        return scanDevice.getManufacturer();
    }

    public String getDevIdSuffix() {
        return scanDevice.getDevIdSuffix();
    }

    /**
     * 获取设备的标签
     *
     * @return 设备的标签
     */
    public String getTag() {
        return scanDevice.getTag();
    }

    /**
     * 获取设备的版本号
     *
     * @return 设备的版本号
     */
    public String getVersion() {
        return scanDevice.getVersion();
    }

    public boolean isSafe() {
        return scanDevice.isSafe();
    }

    /**
     * 获取设备的配置类型
     */
    public String getConfigType() {
        return scanDevice.getConfigType();
    }

    /**
     * 获取配置列表中设备的设备类型
     *
     * @return 设备类型
     */
    public uSDKDeviceTypeConst getDeviceType() {
        // Converts between the two enum families by name, so each scan-layer type name must match
        // a uSDKDeviceTypeConst name for getInstance to resolve it.
        return uSDKDeviceTypeConst.getInstance(scanDevice.getDeviceType().name());
    }

    /**
     * 获取配置列表中设备的设备ID
     *
     * @return 设备ID
     */
    public String getDevId() {
        return scanDevice.getDevId();
    }

    public boolean isSupportNoPwdConfig() {
        return scanDevice.isSupportNoPwdConfig();
    }

    @Override
    public String toString() {
        // Gives Object's default class-and-hash text, not any device field.
        return super.toString();
    }
}
