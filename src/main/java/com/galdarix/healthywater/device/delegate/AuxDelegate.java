/*
 * Acts as a Kotlin-style property delegate that returns the DeviceAux entry for one device type
 * from a table read out of the device_aux raw resource, or null when the type is null or not in
 * the table.
 */
package com.galdarix.healthywater.device.delegate;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.galdarix.healthywater.R;
import com.galdarix.healthywater.utils.ResourceUtils;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.reflect.KProperty;

public final class AuxDelegate {

    public AuxDelegate(Context context, String deviceType) {
        this.context = context;
        this.keyAux = deviceType;
    }

    public DeviceAux getValue(Object thisRef, KProperty<?> property) {
        DeviceAux aux = null;
        // The static table loads on the first call that finds it empty, and loads again on later
        // calls for as long as it stays empty.
        if (auxMap.isEmpty()) {
            Type type = new TypeToken<Map<String, DeviceAux>>() {}.getType();
            Map<String, DeviceAux> map = (Map<String, DeviceAux>) ResourceUtils.Companion.readRawData(context, R.raw.device_aux, type);
            if (map != null && !map.isEmpty()) {
                auxMap.clear();
                auxMap.putAll(map);
            }
        }

        return keyAux != null && auxMap.containsKey(keyAux) ? auxMap.get(keyAux) : aux;
    }

    @Deprecated
    public static final Companion Companion = new Companion();

    /**
     * Shared by every instance, so whichever instance loads it first supplies the Context used to
     * read the resource.
     */
    private static final Map<String, DeviceAux> auxMap = new LinkedHashMap<>();

    private final String keyAux;

    private final Context context;

    private static final class Companion {
    }
}
