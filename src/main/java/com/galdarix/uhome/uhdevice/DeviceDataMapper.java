/*
 * Converts between uSDK attribute maps and data beans, using Gson and the CommandKeys annotation.
 * mapToObject goes from device to bean, and extractFieldsByKey goes from bean to command
 * arguments. Both throw RuntimeException when the class or the input is null.
 */
package com.galdarix.uhome.uhdevice;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 设备属性与数据对象之间的转换
 */
public class DeviceDataMapper {

    public static <T> T mapToObject(Class<T> clazz, Map<String, uSDKDeviceAttribute> uSDKDeviceAttributeMap) {
        if (clazz == null || uSDKDeviceAttributeMap == null) {
            throw new RuntimeException("processDeviceData data clazz or map is null");
        }

        Map<String, String> valuesMap = new HashMap<>();
        Iterator<Map.Entry<String, uSDKDeviceAttribute>> iterator = uSDKDeviceAttributeMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, uSDKDeviceAttribute> entry = iterator.next();
            uSDKDeviceAttribute uSDKDeviceAttribute = entry.getValue();
            String key = entry.getKey();
            String value = uSDKDeviceAttribute.getValue();
            valuesMap.put(key, value);
        }

        Gson gson = new Gson();
        String valuesStr = gson.toJson(valuesMap);
        return gson.fromJson(valuesStr, clazz);
    }


    public static <T> Map<String, String> extractFieldsByKey(Class<T> clazz, T instance, String key) {
        if (clazz == null || instance == null) {
            throw new RuntimeException("processDeviceData data clazz or data is null");
        }
        // 获得T类所有的字段－－》通过注解获得全部字段
        Field[] fields = clazz.getDeclaredFields();
        Map<String, String> keyValuePair = new HashMap<>();
        for (Field field : fields) {
            // 获得字段上的注解
            if (field.isAnnotationPresent(CommandKeys.class)) {
                // 获得标记属性值
                CommandKeys valueAnnotation = field.getAnnotation(CommandKeys.class);
                String[] values = valueAnnotation.value();
                // The output name is the @SerializedName value when present and the Java field
                // name otherwise, matching the names mapToObject reads.
                String name = field.getName();
                if (field.isAnnotationPresent(SerializedName.class)) {
                    SerializedName annotation = field.getAnnotation(SerializedName.class);
                    name = annotation.value();
                }
                for (int i = 0; i < values.length; i++) {
                    // A null key throws NullPointerException at this call.
                    if (key.equals(values[i])) {
                        try {
                            field.setAccessible(true);
                            Object value = field.get(instance);
                            // String.valueOf turns a null field into the string "null". The break
                            // stops at the first match, so a key listed twice on one field adds
                            // that field once.
                            keyValuePair.put(name, String.valueOf(value));
                            break;
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                }
            }
        }
        return keyValuePair;
    }
}
