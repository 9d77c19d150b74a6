/*
 * Serializable SDK-facing view of a DeviceConfigInfo: every getter and setter reads or writes the
 * one wrapped instance, so changes made here are seen by anyone else holding that instance and the
 * reverse. Device type and AP entries are converted into SDK types on each read rather than
 * stored.
 */
package com.galdarix.uhome.usdk.api;

import com.galdarix.library.common.util.CollectionUtil;
import com.galdarix.library.common.util.Converter;
import com.galdarix.uhome.config.model.ApInfo;
import com.galdarix.uhome.config.core.DeviceConfigInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 封装设备配置信息
 */
public class uSDKDeviceConfigInfo implements Serializable {

    /**
     * Kept fixed so Java serialization accepts streams written with this value; changing it makes
     * older serialized copies unreadable.
     */
    private static final long serialVersionUID = 9022068141696663847L;

    /**
     * Never null after construction; both constructors ensure an instance.
     */
    private DeviceConfigInfo mDeviceConfigInfo;

    /**
     * 构造
     */
    public uSDKDeviceConfigInfo() {
        mDeviceConfigInfo = new DeviceConfigInfo();
    }

    /**
     * 构造
     *
     * @param info 设备配置信息
     */
    public uSDKDeviceConfigInfo(DeviceConfigInfo info) {
        // The given info is shared, not copied, so setters here change the caller's object; null
        // gives a fresh empty one instead.
        if (info != null) {
            mDeviceConfigInfo = info;
        } else {
            mDeviceConfigInfo = new DeviceConfigInfo();
        }
    }

    /**
     * 获取设备配置信息
     *
     * @return 设备配置信息
     */
    protected DeviceConfigInfo getDeviceConfigInfo() {
        // Protected, so only this package and subclasses can reach the wrapped object itself.
        return mDeviceConfigInfo;
    }

    /**
     * 获取主网关域名
     *
     * @return 主网关域名
     */
    public String getMainGatewayDomain() {
        return mDeviceConfigInfo.getMainGatewayDomain();
    }

    /**
     * 设置主网关域名
     *
     * @param domain 主网关域名
     */
    public void setMainGatewayDomain(String domain) {
        mDeviceConfigInfo.setMainGatewayDomain(domain);
    }

    /**
     * 获取主网关端口
     *
     * @return 主网关端口
     */
    public int getMainGatewayPort() {
        return mDeviceConfigInfo.getMainGatewayPort();
    }

    /**
     * 设置主网关端口
     *
     * @param port 主网关端口
     */
    public void setMainGatewayPort(int port) {
        mDeviceConfigInfo.setMainGatewayPort(port);
    }

    /**
     * 获取接入网关域名
     *
     * @return 接入网关域名
     */
    public String getAccessGatewayDomain() {
        return mDeviceConfigInfo.getAccessGatewayDomain();
    }

    /**
     * 设置接入网关域名
     *
     * @param domain 接入网关域名
     */
    public void setAccessGatewayDomain(String domain) {
        mDeviceConfigInfo.setAccessGatewayDomain(domain);
    }

    /**
     * 获取接入网关端口
     *
     * @return 接入网关端口
     */
    public int getAccessGatewayPort() {
        return mDeviceConfigInfo.getAccessGatewayPort();
    }

    /**
     * 设置接入网关端口
     *
     * @param port 接入网关端口
     */
    public void setAccessGatewayPort(int port) {
        mDeviceConfigInfo.setAccessGatewayPort(port);
    }

    /**
     * 获取设备e协议版本
     *
     * @return 设备e协议版本
     */
    public String getEProtocolVer() {
        // Read-only here: the e-protocol version and type identifier have getters but no setters
        // in this class.
        return mDeviceConfigInfo.getEProtocolVer();
    }

    /**
     * 获取设备类型标识
     *
     * @return 设备类型标识
     */
    public String getTypeIdentifier() {
        return mDeviceConfigInfo.getTypeIdentifier();
    }

    /**
     * 获取设备类型
     *
     * @return 设备类型
     */
    public uSDKDeviceTypeConst getType() {
        // Maps the wrapped device type's value through uSDKDeviceTypeConst.getInstance; the
        // wrapped info must have a device type, since a null one would throw here.
        return uSDKDeviceTypeConst.getInstance(mDeviceConfigInfo.getDeviceType().getValue());
    }

    /**
     * 获取设备MAC
     *
     * @return 设备MAC
     */
    public String getMac() {
        return mDeviceConfigInfo.getMac();
    }

    /**
     * 设置设备MAC
     *
     * @param mac 设备MAC
     */
    public void setMac(String mac) {
        mDeviceConfigInfo.setMac(mac);
    }

    /**
     * 获取AP信息列表
     *
     * @return AP信息列表
     */
    public List<uSDKDeviceConfigInfoAP> getAplist() {
        // Each call builds new uSDKDeviceConfigInfoAP objects from the current AP list, so editing
        // them does not change the wrapped info; encryption types are matched by enum constant
        // name through uSDKApEncryptionTypeConst.getInstance.
        Converter<ApInfo, uSDKDeviceConfigInfoAP> converter = new Converter<ApInfo, uSDKDeviceConfigInfoAP>() {
            @Override
            public uSDKDeviceConfigInfoAP convert(ApInfo val) {
                return new uSDKDeviceConfigInfoAP(val.getSsid(), val.getPassword(),
                        uSDKApEncryptionTypeConst.getInstance(val.getEncryptionType().name()));
            }
        };
        return CollectionUtil.convert(mDeviceConfigInfo.getApList(), converter);
    }

    /**
     * 设置AP名字
     *
     * @param ssid AP名字
     */
    public void setApSid(String ssid) {
        // Pairs with getApSsid and writes the same value despite the different spelling of its
        // name.
        mDeviceConfigInfo.setApSsid(ssid);
    }

    /**
     * 获取AP名字
     *
     * @return AP名字
     */
    public String getApSsid() {
        return mDeviceConfigInfo.getApSsid();
    }

    /**
     * 设置AP密码
     *
     * @param password AP密码
     */
    public void setApPassword(String password) {
        mDeviceConfigInfo.setApPassword(password);
    }

    /**
     * 获取AP密码
     *
     * @return AP密码
     */
    public String getApPassword() {
        return mDeviceConfigInfo.getApPassword();
    }

    /**
     * 获取服务器时间
     *
     * @return 服务器时间（单位：秒）
     */
    public int getServerSeconds() {
        return mDeviceConfigInfo.getServerSeconds();
    }

    /**
     * 设置服务器时间
     *
     * @param serverSeconds 服务器时间（单位：秒）
     */
    public void setServerSeconds(int serverSeconds) {
        mDeviceConfigInfo.setServerSeconds(serverSeconds);
    }

    /**
     * 获取设备时间
     *
     * @return 设备时间（单位：秒）
     */
    public int getSeconds() {
        return mDeviceConfigInfo.getSeconds();
    }

    /**
     * 设置设备时间
     *
     * @param seconds 设备时间（单位：秒）
     */
    public void setSeconds(int seconds) {
        mDeviceConfigInfo.setSeconds(seconds);
    }

    /**
     * 获取国家
     *
     * @return 国家
     */
    public String getCountry() {
        return mDeviceConfigInfo.getCountry();
    }

    /**
     * 设置国家
     *
     * @param country 国家
     */
    public void setCountry(String country) {
        mDeviceConfigInfo.setCountry(country);
    }

    @Override
    public String toString() {
        // Delegates entirely to the wrapped info, so the text shows only what DeviceConfigInfo
        // prints.
        return mDeviceConfigInfo.toString();
    }
}
