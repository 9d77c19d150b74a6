package com.galdarix.uhome.account.model;

import com.galdarix.uhome.account.model.uacmodel.UacDevice;

/** The device list the cloud answers. */
public class RespModel extends RespCommonModel {
    private UacDevice[] devices = new UacDevice[0];

    public UacDevice[] getDevices() { return devices; }
}
