/*
 * Process-wide singleton, created lazily through a holder class, whose only working call hands
 * deletion of the local native module to LocalControlService; init does nothing.
 */
package com.galdarix.uhome.control.local.device;

import com.galdarix.uhome.base.api.ResultCallback;
import com.galdarix.uhome.control.local.service.LocalControlService;

public class LocalDeviceManager {

    public static LocalDeviceManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static LocalDeviceManager INSTANCE = new LocalDeviceManager();
    }

    private LocalDeviceManager() {
    }

    public void init() {
    }

    public void delete(ResultCallback callback) {
        LocalControlService localControlService = LocalControlService.checkAppConfig();
        localControlService.delete(callback);
    }

}
