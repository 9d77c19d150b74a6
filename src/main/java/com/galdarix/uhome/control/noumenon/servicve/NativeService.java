/*
 * Singleton NativeSender that passes each request, as Base64 of its JSON, to a class loaded by
 * name at run time. Incoming JSON goes to NoumenonControlNative, whose package receiver is set to
 * UserPackageReceiver on construction.
 */
package com.galdarix.uhome.control.noumenon.servicve;

import android.text.TextUtils;
import android.util.Base64;

import com.galdarix.library.common.log.Logger;
import com.galdarix.uhome.base.json.BasicReq;
import com.galdarix.uhome.base.transport.UserPackageReceiver;
import com.galdarix.uhome.base.transport.NativeSender;

import java.lang.reflect.Method;

public class NativeService implements NativeSender {

    private NoumenonControlNative nativeControl = new NoumenonControlNative();

    /**
     * The holder class creates the instance lazily on the first getInstance call, and class
     * initialization ensures it is constructed only once.
     */
    private static class NativeServiceHolder {
        private static NativeService instance = new NativeService();
    }

    public static NativeService getInstance() {
        return NativeServiceHolder.instance;
    }

    private NativeService() {
        nativeControl.setUserPackageReceive(UserPackageReceiver.getInstance());
    }

    public void forwardCallback(String json) {
        nativeControl.callback(json);
    }

    @Override
    public int sendRequest(BasicReq req) {
        String json = req.buildJson();
        // the request is handed Base64-encoded to the smart service, looked up by reflection
        try {
            Class jniClass = Class.forName("com.galdarix.uhome.smart.service.b");
            Object obj = jniClass.getMethod("getInstance").invoke(null);
            Method callbackMethod = jniClass.getMethod("callback", String.class);
            // Stays null if encoding throws, and the emptiness check below turns that into -1.
            String base64String = null;
            try {
                // NO_WRAP leaves out line breaks, so the encoded request is a single line;
                // getBytes uses the platform default charset.
                base64String = new String(Base64.encode(json.getBytes(), Base64.NO_WRAP));
            } catch (Exception e) {
            }
            if (TextUtils.isEmpty(base64String)) {
                return -1;
            } else {
                callbackMethod.invoke(obj, base64String);
            }
        } catch (Exception e) {
            Logger.logD("NativeService send error <%s>", e.getMessage());
        }
        return 0;
    }
}
