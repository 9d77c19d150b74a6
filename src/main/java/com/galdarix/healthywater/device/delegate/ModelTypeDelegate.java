/*
 * Acts as a Kotlin-style property delegate that returns the ModelType entry for one fuzzy id from
 * a table read out of the device_type_id_table raw resource, or null when the id is null or not in
 * the table.
 */
package com.galdarix.healthywater.device.delegate;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.galdarix.healthywater.R;
import com.galdarix.healthywater.data.bean.ModelType;
import com.galdarix.healthywater.utils.ResourceUtils;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.reflect.KProperty;

public final class ModelTypeDelegate {

    public ModelTypeDelegate(Context context, String fuzzyId) {
        this.context = context;
        this.keyF = fuzzyId;
    }

    public ModelType getValue(Object thisRef, KProperty<?> property) {
        ModelType modelType = null;
        // The load runs only while the static map is empty, so a null or empty read is tried again
        // on the next call.
        if (modelTypeMap.isEmpty()) {
            Type type = new TypeToken<Map<String, ModelType>>(){}.getType();
            Map<String, ModelType> map = (Map<String, ModelType>) ResourceUtils.Companion.readRawData(context, R.raw.device_type_id_table, type);
            if (map != null && !map.isEmpty()) {
                modelTypeMap.clear();
                modelTypeMap.putAll(map);
            }
        }

        return keyF != null && modelTypeMap.containsKey(keyF) ? modelTypeMap.get(keyF) : modelType;
    }

    @Deprecated
    public static final Companion Companion = new Companion();

    /**
     * Static and shared by all instances, so once a non-empty load has filled it, the resource is
     * not read again.
     */
    private static final Map<String, ModelType> modelTypeMap = new LinkedHashMap<>();

    private final String keyF;

    private final Context context;

    private static final class Companion {
    }
}
