/*
 * Declares two device calls, renaming and unbinding by device id, each answered by a Flowable of a
 * BaseEntity with an untyped payload.
 */
package com.galdarix.healthywater.data;

import com.galdarix.healthywater.data.bean.BaseEntity;

import io.reactivex.Flowable;

/** The device (UWS) API of the older stack (what CommonRemoteDataSource implements). */
public interface AliasApi {
    Flowable<BaseEntity<Object>> aliasName(String deviceId, String aliasName);

    Flowable<BaseEntity<Object>> unbindDevice(String deviceId);
}
