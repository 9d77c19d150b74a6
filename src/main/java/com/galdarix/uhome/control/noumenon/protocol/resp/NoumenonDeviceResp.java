/*
 * Response to a connect or disconnect request; it adds no fields to BasicDeviceResp, only a
 * toString.
 */
package com.galdarix.uhome.control.noumenon.protocol.resp;

import com.galdarix.uhome.control.base.json.resp.BasicDeviceResp;

public class NoumenonDeviceResp extends BasicDeviceResp {
    @Override
    public String toString() {
        return "NoumenonDeviceResp{" +
                super.toString() +
                '}';
    }
}
