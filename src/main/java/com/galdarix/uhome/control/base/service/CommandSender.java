/*
 * Singleton whose methods all ignore their device arguments and queue a fixed answer through
 * answer(), so every result arrives later on a callback pool thread and never inside the call
 * itself. Callers must not expect a result when the call returns. A null callback is allowed: the
 * task is still queued but does nothing.
 */
package com.galdarix.uhome.control.base.service;

import android.content.Context;

import com.galdarix.uhome.control.base.callback.DeviceTokenCallback;
import com.galdarix.uhome.control.base.json.DeviceTokenInfo;

import com.galdarix.library.common.thread.ThreadPool;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.ResultCallback;
import com.galdarix.uhome.control.base.device.CommandCallback;
import com.galdarix.uhome.control.base.device.NetQualityCallback;
import com.galdarix.uhome.control.base.device.OperationCallback;

/**
 * Sends gateway-level commands (net quality, checked operations, gateway commands). No gateway
 * module for these is in the build, so each one is answered ERR_USDK_NOT_SUPPORT on the callback pool.
 */
public class CommandSender {
    /**
     * Built eagerly at class load, so getInstance never returns null.
     */
    private static final CommandSender instance = new CommandSender();

    public static CommandSender getInstance() {
        return instance;
    }

    public void sendControl(Context context, String mac, String devId, final NetQualityCallback callback) {
        answer(new Runnable() {
            @Override
            public void run() {
                // The error comes with a null payload and a quality value of 0.
                if (callback != null) callback.onResult(ErrorConst.ERR_USDK_NOT_SUPPORT, null, 0);
            }
        });
    }

    public void sendOperationChecked(Context context, String mac, String devId, final OperationCallback callback) {
        answer(new Runnable() {
            @Override
            public void run() {
                // An empty string, not null, is handed back here.
                if (callback != null) callback.onResult(ErrorConst.ERR_USDK_NOT_SUPPORT, "");
            }
        });
    }

    public void sendControlResult(Context context, String mac, String devId, final ResultCallback callback) {
        answer(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onResult(ErrorConst.ERR_USDK_NOT_SUPPORT);
            }
        });
    }

    public void sendCommand(Context context, String mac, final CommandCallback callback) {
        answer(new Runnable() {
            @Override
            public void run() {
                // No payload comes with the error.
                if (callback != null) callback.onResult(ErrorConst.ERR_USDK_NOT_SUPPORT, null);
            }
        });
    }

    public void authorizeDevice(Context context, String userId, String devId, final ResultCallback callback) {
        answer(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onResult(ErrorConst.ERR_USDK_NOT_SUPPORT);
            }
        });
    }

    public void fetchDeviceTokens(Context context, String token, final DeviceTokenCallback callback) {
        answer(new Runnable() {
            @Override
            public void run() {
                // An empty array rather than null, so callers can loop over it without a null
                // check.
                if (callback != null) callback.onResult(ErrorConst.ERR_USDK_NOT_SUPPORT, new DeviceTokenInfo[0]);
            }
        });
    }

    /**
     * Every answer is scheduled here, so changing the executor moves all of these callbacks
     * together.
     */
    private void answer(Runnable r) {
        ThreadPool.getCallbackPool().execute(r);
    }
}
