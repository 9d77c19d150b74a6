/*
 * Wraps a name and value pair as an SDK device attribute; the copying constructor takes the
 * values, not the source object.
 */
package com.galdarix.uhome.usdk.api;

import com.galdarix.uhome.control.base.device.AttrItem;

/**
 * 设备属性项
 */
public class uSDKDeviceAttribute extends AttrItem {

    /**
     * 构造
     *
     * @param attr 属性
     */
    public uSDKDeviceAttribute(AttrItem attr) {
        this(attr.getName(), attr.getValue());
    }

    /**
     * 构造
     *
     * @param name  属性名字
     * @param value 属性值
     */
    public uSDKDeviceAttribute(String name, String value) {
        super(name, value);
    }
}
