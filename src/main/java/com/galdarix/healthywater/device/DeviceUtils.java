/*
 * Converts a device's reported attributes into a typed bean by round-tripping them through JSON
 * with Gson, and keeps a lazily created shared instance.
 */
package com.galdarix.healthywater.device;

import android.content.Context;

import com.google.gson.Gson;
import com.galdarix.healthywater.utils.MessageUtils;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class DeviceUtils {
    private final static String TAG = DeviceUtils.class.getSimpleName();
    private static DeviceUtils instance = null;
    private Context mContext;
    private final static String PRE = "typeid_";

    private DeviceUtils(Context context) {
        this.mContext = context;
    }

    /**
     * The first caller's Context is stored; later calls return that same instance and ignore their
     * argument.
     */
    public static DeviceUtils getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceUtils(context);
        }
        return instance;
    }

    /**
     * 数据处理
     *
     * @param clazz             解析数据对应的实体类
     * @param deviceReportValue 设备上报的属性
     * @param <T>               解析数据对应的实体类
     * @return 读取到的数据
     */
    public static <T> T processDeviceData(Class<T> clazz, Map<String, uSDKDeviceAttribute> deviceReportValue) {
        //Map<String, uSDKDeviceAttribute>转Map<String, Object>
        T bean = null;
        try {
            Gson gson = new Gson();
            // Keys stay the attribute names, so they must match the target class's field names or
            // Gson serialized names to be filled; unmatched keys are dropped by Gson.
            Map<String, Object> deviceDataKeyValue = new HashMap<>();
            for (Map.Entry<String, uSDKDeviceAttribute> entry : deviceReportValue.entrySet()) {
                uSDKDeviceAttribute value = entry.getValue();
                deviceDataKeyValue.put(entry.getKey(), value.getValue());
            }

            String data = gson.toJson(deviceDataKeyValue);
            // Example: {rawTDS -> attribute with value "120"} becomes the JSON {"rawTDS":"120"}
            // and fills the bean's rawTDS field.
            bean = gson.fromJson(data, clazz);
            Timber.d("DeviceData: %s", data);
        } catch (Exception e) {
            Timber.d("Exception: %s", e.toString());
            e.printStackTrace();
            // Any failure, including a null map or a type mismatch while parsing, yields null; the
            // finally log still runs.
            return null;
        } finally {
            MessageUtils.log(TAG, "------------------ END ----------------------");
        }
        return bean;
    }

}
