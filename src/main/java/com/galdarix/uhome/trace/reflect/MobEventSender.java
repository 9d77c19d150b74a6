/*
 * Sends a trace map to an analytics class that is looked up by name at runtime, so this module
 * compiles without it. The onTraceEvent(Context, HashMap) method is found once, cached in a field
 * shared by all callers of the singleton, and invoked as a static method. sendTrace returns false
 * when the class or method is missing or when the call raises an access or invocation error.
 */
package com.galdarix.uhome.trace.reflect;

import android.content.Context;

import com.galdarix.library.common.log.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

// 通过反射调用 uAnalytics 发送 trace
public class MobEventSender {

    // static空类 SingletonHolder 实现单例
    private static class SingletonHolder {
        /**
         * Created when SingletonHolder is first loaded, which happens on the first getInstance
         * call.
         */
        private static MobEventSender instance = new MobEventSender();
    }

    // 获取单例
    public static MobEventSender getInstance() {
        return SingletonHolder.instance;
    }

    private Method cachedMethod;

    // 查找反射方法，通过反射获取uAnalytics的发送Trace方法
    private Method findSendMethod() {
        final String MOB_EVENT = "com.galdarix.uhome.uAnalytics.MobEvent";

        // Only a found method is cached; failures leave the field null, so each later send repeats
        // the lookup.
        if(cachedMethod != null){
            return cachedMethod;
        }

        // 依次查找MobEvent的onTraceEvent方法
        Class mobEvent;
        try {
            mobEvent = Class.forName(MOB_EVENT);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }

        try {
            Class[] parameters = {Context.class, HashMap.class};
            cachedMethod = mobEvent.getDeclaredMethod("onTraceEvent", parameters);
        } catch (NoSuchMethodException e) {
            // getDeclaredMethod sees only methods declared on the class itself, while getMethod
            // also finds public ones inherited from superclasses.
            try {
                Class[] parameters = {Context.class, HashMap.class};
                cachedMethod = mobEvent.getMethod("onTraceEvent", parameters);
            } catch (NoSuchMethodException e1) {
                e1.printStackTrace();
                e.printStackTrace();
                cachedMethod = null;
                return null;
            }
        }

        return cachedMethod;
    }

    // 通过uAnalytics直接发送trace信息
    public boolean sendTrace(Context context, HashMap<String, String> traceMap){
        // 查找uAnalytics发送Trace方法，未找到，返回false
        Method method = this.findSendMethod();
        if(method == null){
            Logger.warn("reflect send function error");
            return false;
        }

        // 初始化方法参数
        Object[] parameters = new Object[]{context, traceMap};

        // 反射调用发送Trace方法
        try {
            // Allows the call even when the method is not public.
            method.setAccessible(true);
            // static method, so the first param should be null
            method.invoke(null, parameters);
            return true;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return false;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return false;
        }

    }

}
