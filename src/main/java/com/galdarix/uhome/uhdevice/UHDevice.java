/*
 * Wraps one SDK device object for an appliance and gives the app a null-tolerant view of it: with
 * no SDK device bound, every getter and command falls back to the constructor values, an empty
 * result or an error callback. Binding registers this object as the SDK device's listener and
 * starts a connection. SDK events then flow through the onDevice* methods, which first let the
 * subclass hooks analyse the data and then notify each registered DeviceEventListener through a
 * copy of the listener map. Commands go out as a single attribute write or, for several arguments,
 * as one grouped operation named by the subclass. Subclasses supply the group command name, the
 * stop-alarm code, alarm conversion, attribute analysis and brand-specific updates.
 */
package com.galdarix.uhome.uhdevice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKDeviceListener;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKGetDeviceBindInfoCallback;
import com.galdarix.uhome.usdk.api.uSDKArgument;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAlarm;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.galdarix.uhome.usdk.api.uSDKDeviceTypeConst;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 所有机器的基类
@SuppressWarnings("EmptyMethod")
public abstract class UHDevice implements BrandAware, IuSDKDeviceListener, Serializable {

    private static final String TAG = UHDevice.class.getSimpleName();

    private static final long serialVersionUID = 2194440762444868361L;

    /* 设备网络类型. */
    public static final int NET_NONE = 0;           // 未连接.
    public static final int NET_LOCAL = 1;          // 局域网.
    public static final int NET_REMOTE = 2;         // 外网.

    /* 设备状态. */
    public static final int STATUS_OFFLINE = 0;     // 已离线.
    public static final int STATUS_UNCONNECT = 1;   // 未连接.
    public static final int STATUS_CONNECTING = 2;  // 连接中.
    public static final int STATUS_CONNECTED = 3;   // 已连接.
    public static final int STATUS_READY = 4;       // 可控制.

    /**
     * Source-only marker so lint can check that ints passed or returned as a network type are one
     * of the three NET_ constants.
     */
    @IntDef({NET_NONE, NET_LOCAL, NET_REMOTE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface NetMarker {
    }

    /**
     * Value returned by getProtocolVersion unless a subclass overrides it.
     */
    private static final String DEFAULT_PROTOCOL_VER = "1.0";


    /**
     * USDK设备对象.
     */
    protected uSDKDevice mSDKDevice;
    /**
     * 设备事件监听器集合.
     */
    private final HashMap<String, DeviceEventListener> mListeners;
    /**
     * 设备mac.
     */
    protected final String mMac;
    /**
     * 设备名称.
     */
    protected String mName;
    /**
     * 设备UpulsId.
     */
    protected final String mTypeId;

    /**
     * 厂商信息
     */
    protected BrandType mBrand;

    /**
     * Stored and returned as given; getDeviceBindKeyFromUsdk emits a key to its subscriber but
     * does not write it here.
     */
    protected String deviceBindKey;


    /**
     * Free-form extras taken from the constructor and exposed through getmExtras/setmExtras; may
     * be null and is stored as the same map reference that was passed in.
     */
    private Map<String, Object> mExtras;

    /**
     * When non-empty, overrides the version the SDK device reports in getSmartLinkSoftwareVersion;
     * null or empty falls through to the SDK.
     */
    protected String smartLinkSoftwareVersion = null;

    /**
     * Same override rule, applied in getSmartLinkHardwareVersion.
     */
    protected String smartLinkHardwareVersion = null;


    /**
     * 构造.
     *
     * @param mac       设备mac.
     * @param name      设备名称.
     * @param typeId    UpulsId.
     * @param sdkDevice USDK设备对象.
     */
    public UHDevice(String name, String mac, String typeId, Map<String, Object> mExtras, @Nullable uSDKDevice sdkDevice) {
        super();
        this.mListeners = new HashMap<>();
        // Null identity strings become empty strings, so the fallback getters never return null
        // for mac or type id.
        this.mMac = mac == null ? "" : mac;
        this.mName = name == null ? "" : name;
        this.mTypeId = typeId == null ? "" : typeId;
        this.mExtras = mExtras;

        // Binding comes last so the listener registration and connection attempt run on a fully
        // initialised object; a null device leaves it unbound, with every SDK-backed call taking
        // its fallback path.
        if (sdkDevice != null) {
            this.bindSDKDevice(sdkDevice);
        }
    }

    public UHDevice(@NonNull uSDKDevice sdkDevice) {
        // The SDK device id serves as the mac and the uPlus id as the type id; the name starts
        // empty.
        this("", sdkDevice.getDeviceId(), sdkDevice.getUplusId(), null, sdkDevice);
    }

    /**
     * 设置设备信息.
     *
     * @param name 名称.
     */
    public void setName(String name) {
        this.mName = name;
    }

    /**
     * 获取设备名称.
     *
     * @return 名称.
     */
    public String getName() {
        return this.mName;
    }

    /**
     * 获取设备id.
     *
     * @return 设备id.
     */
    public String getDeviceId() {
        return this.getMac();
    }

    /**
     * 获取设备mac.
     *
     * @return 设备mac.
     */
    public String getMac() {
        // A bound SDK device's id wins over the constructor mac, so getMac and getDeviceId can
        // change once a device is bound.
        return this.mSDKDevice == null ? this.mMac : this.mSDKDevice.getDeviceId();
    }

    /**
     * 获取设备uPlusId.
     *
     * @return 设备uPlusId.
     */
    public String getTypeId() {
        return this.mSDKDevice == null ? this.mTypeId : this.mSDKDevice.getUplusId();
    }

    /**
     * 获取设备局域网ip.
     *
     * @return 设备ip, 无设备对象时返回空字符串.
     */
    public String getIp() {
        return this.mSDKDevice == null ? "" : this.mSDKDevice.getIp();
    }

    /**
     * 获取SmartLink/桃花源软件版本号.
     *
     * @return 软件版本号。如"1.0.1"
     */
    public String getSmartLinkSoftwareVersion() {
        // A locally set version takes precedence; otherwise the bound SDK device is asked, and an
        // unbound object reports an empty string.
        if (!TextUtils.isEmpty(smartLinkSoftwareVersion)) {
            return smartLinkSoftwareVersion;
        }
        return this.mSDKDevice == null ? "" : this.mSDKDevice.getSmartLinkSoftwareVersion();
    }

    /**
     * 获取SmartLink/桃花源硬件版本号.
     *
     * @return 硬件版本号。如"1.0.1"
     */
    public String getSmartLinkHardwareVersion() {
        if (!TextUtils.isEmpty(smartLinkHardwareVersion)) {
            return smartLinkHardwareVersion;
        }
        return this.mSDKDevice == null ? "" : this.mSDKDevice.getSmartLinkHardwareVersion();
    }

    /**
     * 获取SmartLink/桃花源设备描述文件版本号.
     *
     * @return 描述文件版本号。如"1.0.1"
     */
    public String getSmartLinkDevfileVersion() {
        return this.mSDKDevice == null ? "" : this.mSDKDevice.getSmartLinkDevfileVersion();
    }

    /**
     * 获取设备类型.
     *
     * @return 设备类型.
     */
    @SuppressWarnings("ConstantConditions")
    public uSDKDeviceTypeConst getType() {
        // Unlike the string getters, this returns null when unbound, so callers must check.
        return this.mSDKDevice == null ? null : this.mSDKDevice.getType();
    }

    /**
     * 获取设备中间类型.
     *
     * @return > 0具体device有效， -1无效.
     */
    public int getMiddleType() {
        return this.mSDKDevice == null ? -1 : this.mSDKDevice.getMiddleType();
    }

    /**
     * 获取设备specialId.
     *
     * @return 空字符串 无效.
     */
    public String getSpecialId() {
        return this.mSDKDevice == null ? "" : this.mSDKDevice.getSpecialId();
    }

    /**
     * 获取设备电控协议版本.
     *
     * @return 无设备对象时返回空字符串。
     */
    public String getEProtocolVer() {
        return this.mSDKDevice == null ? "" : this.mSDKDevice.getEProtocolVer();
    }

    public String getDeviceBindKey() {
        return deviceBindKey;
    }

    public void setDeviceBindKey(String deviceBindKey) {
        this.deviceBindKey = deviceBindKey;
    }

    /**
     * 检查警报是否打开状态???
     *
     * @return true:打开 false:关闭.
     */
    public boolean isAlarmOn() {
        if (this.mSDKDevice == null) {
            Logger.error(UHDevice.TAG, "device[" + this.mMac + "] not found");
            return false;
        }

        List<uSDKDeviceAlarm> alarms = this.mSDKDevice.getAlarmList();
        // True when there is at least one alarm, unless the list holds exactly one alarm whose
        // name is one of the four listed codes; for example a lone "alarmCancel" gives false,
        // while "alarmCancel" plus any second alarm gives true.
        return (0 != alarms.size() &&
                !(alarms.size() == 1
                        && (alarms.get(0).getName().equals("502000") || alarms.get(0).getName().equals("alarmCancel") || alarms.get(0).getName().equals("505000") || alarms.get(0).getName().equals("522000"))));
    }

    /**
     * 连接设备.
     */
    public void connect(final ErrorCallback2 callback) {
        if (this.mSDKDevice == null) {
            Logger.error(UHDevice.TAG, "device[" + this.mMac + "] not found");
            if (callback != null) {
                // A missing device is reported synchronously on the caller's thread as
                // ERR_INTERNAL.
                callback.onResult(uSDKErrorConst.ERR_INTERNAL);
            }
            return;
        }

        // An already connected device reports success at once without a new SDK call.
        if (this.isConnected()) {
            if (callback != null) {
                callback.onResult(uSDKErrorConst.RET_USDK_OK);
            }
            return;
        }

        // The SDK result is passed through unchanged, on whatever thread the SDK calls back on.
        this.mSDKDevice.connectNeedProperties(new IuSDKCallback() {
            @Override
            public void onCallback(uSDKErrorConst error) {
                if (callback != null) {
                    callback.onResult(error);
                }
            }
        });
    }

    /**
     * 断开设备.
     */
    public void disconnect(final ErrorCallback2 callback) {
        if (this.mSDKDevice == null) {
            Logger.error(UHDevice.TAG, "device[" + this.mMac + "] not found");
            if (callback != null) {
                callback.onResult(uSDKErrorConst.ERR_INTERNAL);
            }
            return;
        }

        // The disconnect is issued whether or not isConnected is true; the SDK's result is
        // forwarded as is.
        this.mSDKDevice.disconnect(new IuSDKCallback() {
            @Override
            public void onCallback(uSDKErrorConst error) {
                if (callback != null) {
                    callback.onResult(error);
                }
            }
        });
    }

    /**
     * 检查设备是否已经连接usdk.
     */
    public boolean isConnected() {

        if (this.mSDKDevice == null) {
            return false;
        }

        boolean connect = false;

        try {
            // Looks up isConnected reflectively at run time; if the method is missing,
            // inaccessible or throws, the exception is swallowed and the device counts as not
            // connected.
            Method method = uSDKDevice.class.getMethod("isConnected");
            connect = (boolean) method.invoke(this.mSDKDevice);
        } catch (NoSuchMethodException ignored) {
        } catch (InvocationTargetException ignored) {
        } catch (IllegalAccessException ignored) {
        }

        return connect;
    }

    /**
     * 关闭警报.
     */
    public void disarmTheAlarm() {
        if (this.mSDKDevice == null) {
            Logger.error(UHDevice.TAG, "device[" + this.mMac + "] not found");
            return;
        }

        // The code comes from the subclass and is written with an empty value; failures are only
        // logged and no caller is told.
        String alarmCode = getStopAlarmCode();

        this.mSDKDevice.writeAttribute(
                alarmCode,
                "",
                new IuSDKCallback() {
                    @Override
                    public void onCallback(uSDKErrorConst error) {
                        if (error != uSDKErrorConst.RET_USDK_OK) {
                            Logger.error(UHDevice.TAG, "disarmTheAlarm error " + error);
                        }
                    }
                }
        );
    }

    /**
     * 查询设备属性.?
     *
     * @param loadAllAttrs 是否载入所有属性 true:是 false:否.
     */
    public void queryDeviceAttributes(boolean loadAllAttrs) {

        if (this.mSDKDevice == null) {
            Logger.error(UHDevice.TAG, "device[" + this.mMac + "] not found");
            return;
        }

        // Picks one of two query command names, sent as an attribute write with an empty value;
        // only failures are logged.
        String attrName = loadAllAttrs ? "getAllProperty" : "2000ZZ";

        this.mSDKDevice.writeAttribute(
                attrName,
                "",
                new IuSDKCallback() {
                    @Override
                    public void onCallback(uSDKErrorConst error) {
                        if (error != uSDKErrorConst.RET_USDK_OK) {
                            Logger.error(UHDevice.TAG, "queryDeviceAttributes error " + error);
                        }
                    }
                }
        );
    }

    /**
     * 获取设备属性集合.
     *
     * @return 属性集合.
     */
    public Map<String, uSDKDeviceAttribute> getAttributeMap() {
        // An unbound object returns a new empty map on each call, so anything put into it is lost.
        return this.mSDKDevice == null ? new HashMap<String, uSDKDeviceAttribute>() : this.mSDKDevice.getAttributeMap();
    }

    /**
     * 获取设备状态.
     *
     * @return 设备状态.
     */
    @Status
    public int getStatus() {

        if (this.mSDKDevice == null) {
            return STATUS_OFFLINE;
        }

        @Status int status = STATUS_OFFLINE;

        // Each case label names the SDK status of the same name and maps it to the matching int
        // constant; any other SDK status leaves STATUS_OFFLINE.
        switch (this.mSDKDevice.getStatus()) {
            case STATUS_READY:
                status = STATUS_READY;
                break;
            case STATUS_UNCONNECT:
                status = STATUS_UNCONNECT;
                break;
            case STATUS_CONNECTING:
                status = STATUS_CONNECTING;
                break;
            case STATUS_CONNECTED:
                status = STATUS_CONNECTED;
                break;
        }

        return status;
    }

    /**
     * 获取当前连接类型.
     *
     * @return 连接类型.
     */
    @NetMarker
    public int getNetType() {

        if (this.mSDKDevice == null) {
            return NET_NONE;
        }

        // Defaults to NET_LOCAL, so every SDK net type other than remote reports local; only an
        // unbound object returns NET_NONE.
        @NetMarker int type = NET_LOCAL;

        switch (this.mSDKDevice.getNetType()) {
            case NET_REMOTE:
                type = NET_REMOTE;
                break;
        }

        return type;
    }

    /**
     * 获取消息列表.
     *
     * @return 消息列表.
     */
    public List<UHDeviceAlarm> getAlarmList(Context mContext) {

        List<UHDeviceAlarm> alarmInfos = new ArrayList<>();

        if (this.mSDKDevice == null) {
            return alarmInfos;
        }

        // Each SDK alarm is converted by the subclass with the given context, in the SDK's order;
        // an unbound object returns an empty list.
        for (uSDKDeviceAlarm alarm : this.mSDKDevice.getAlarmList()) {
            alarmInfos.add(convertAlarmInfo(mContext,alarm));
        }

        return alarmInfos;
    }

    public List<uSDKDeviceAlarm> getAlarmList() {
        // Raw SDK alarms with no conversion; a new empty list when unbound.
        return mSDKDevice == null ? new ArrayList<uSDKDeviceAlarm>() : mSDKDevice.getAlarmList();
    }

    /**
     * 获取设备对象的引用.
     *
     * @return usdk设备.
     */
    public uSDKDevice getSDKDevice() {
        return this.mSDKDevice;
    }

    /**
     * 绑定设备对象.
     *
     * @param device 设备对象.
     */
    @SuppressWarnings("SameParameterValue")
    void bindSDKDevice(uSDKDevice device) {

        // Null is ignored, leaving any previously bound device in place.
        if (device == null) {
            return;
        }

        this.mSDKDevice = device;
        // The listener is registered before connecting, so events raised while connecting are
        // delivered to this object.
        this.mSDKDevice.setDeviceListener(this);
        // The connect result is only logged at debug level; on failure the device stays bound but
        // unconnected.
        connect(new ErrorCallback2() {
            @Override
            public void onResult(uSDKErrorConst error) {
                Logger.debug(TAG, error.toString());
            }
        });
    }

    @Deprecated
    public Observable<String> getDeviceBindKeyFromUsdk(final String deviceId) {
        // Each subscription asks the SDK for the bind info of deviceId. On success it emits the
        // key and completes; otherwise it fails with a UsdkException carrying the SDK error.
        // Failed attempts are resubscribed through RetryWithDelay with arguments 10 and 2000.
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) {
                mSDKDevice.getDeviceBindInfo(deviceId, new IuSDKGetDeviceBindInfoCallback() {
                    @Override
                    public void onDeviceBindInfoGet(uSDKErrorConst error, String key) {
                        if (uSDKErrorConst.RET_USDK_OK == error) {
                            // The key itself is masked in the log.
                            Logger.error(UHDevice.TAG, "getDeviceBindInfo[key=***]");
                            emitter.onNext(key);
                            emitter.onComplete();
                        } else {
                            Logger.error(UHDevice.TAG, "getDeviceBindInfo Error[" + error.toString() + "]");
                            emitter.onError(new UsdkException(error));
                        }
                    }
                });
            }
        }).retryWhen(new RetryWithDelay(10, 2000));
    }

    /**
     * 执行命令.
     *
     * @param attributes 命令属性集合.
     */
    public void execCommand(List<uSDKArgument> attributes, final CommandCallback callback) {

        // Both precondition failures below call back synchronously on the caller's thread, unlike
        // SDK results, which are posted to the main thread.
        if (this.mSDKDevice == null) {
            Logger.error(UHDevice.TAG, "device[" + this.mMac + "] not found");
            if (callback != null) {
                callback.onResult(uSDKErrorConst.ERR_INTERNAL);
            }
            return;
        }

        if (attributes.size() < 1) {
            if (callback != null) {
                callback.onResult(uSDKErrorConst.ERR_USDK_INVALID_PARAM);
            }
            return;
        }

        // Several arguments go as one grouped operation under the subclass's group command name;
        // for example A=1 and B=2 become one execOperation call rather than two writes.
        if (attributes.size() > 1) {
            String groupCommand = getGroupCmdName();
            this.mSDKDevice.execOperation(groupCommand, attributes, new IuSDKCallback() {
                @Override
                public void onCallback(uSDKErrorConst error) {
                    if (callback != null) {
                        // The app answers a result with toasts and views, so it gets it on the main thread.
                        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(error));
                    }
                }
            });
            return;
        }

        // Exactly one argument is written directly as a name and value pair.
        String key = attributes.get(0).getName();
        String value = attributes.get(0).getValue();

        this.mSDKDevice.writeAttribute(key, value, new IuSDKCallback() {
            @Override
            public void onCallback(uSDKErrorConst error) {
                if (callback != null) {
                    // The app answers a result with toasts and views, so it gets it on the main thread.
                    new Handler(Looper.getMainLooper()).post(() -> callback.onResult(error));
                }
            }
        });
    }

    public void execCommand(@NonNull CommandParser parser, @Nullable Object ext, final CommandCallback callback) {

        // The parser's map becomes the argument list, so its size decides between a single write
        // and a grouped operation.
        List<uSDKArgument> commands = parseCommand(parser, ext);

        this.execCommand(commands, callback);
    }

    public void execCommand(@NonNull Map<String, String> newAttributes, final CommandCallback callback) {

        // Builds a full command from every current attribute value, with the caller's entries
        // replacing or adding to them. For example, current {A:1, B:2} and new {B:5} send A=1 and
        // B=5 as one grouped operation, in HashMap iteration order rather than insertion order. An
        // unbound device has no attributes, and the list path then reports ERR_INTERNAL.
        Map<String, uSDKDeviceAttribute> attributeMap = getAttributeMap();

        /* 所有命令和默认参数. */
        Map<String, String> attrs = new HashMap<>();

        /* 设备原始命令和默认参数. */
        for (String key : attributeMap.keySet()) {
            attrs.put(key, attributeMap.get(key).getValue());
        }

        /* 要修改的命令和参数. */
        for (String key : newAttributes.keySet()) {
            attrs.put(key, newAttributes.get(key));
        }

        List<uSDKArgument> commands = new ArrayList<>();
        for (String key : attrs.keySet()) {
            commands.add(new uSDKArgument(key, attrs.get(key)));
        }

        execCommand(commands, callback);
    }

    /**
     * 添加设备监听.
     *
     * @param listener 监听器.
     */
    public void addDeviceChangedListener(String ofManagerName, DeviceEventListener listener) {
        synchronized (this) {
            // Listeners are keyed by manager name, so adding under an existing name replaces the
            // earlier listener.
            mListeners.put(ofManagerName, listener);
            Logger.debug(UHDevice.TAG, "addDeviceChangedListener " + listener);
        }
    }

    /**
     * 删除监听器.
     *
     * @param ofManagerName 监听器类型.
     */
    public void removeDeviceChangedListener(String ofManagerName) {
        synchronized (this) {
            mListeners.remove(ofManagerName);
        }
    }

    private Map<String, DeviceEventListener> snapshotListeners() {
        synchronized (this) {
            // The copy lets callbacks iterate without holding the lock, so a listener can add or
            // remove listeners during a notification without disturbing the loop.
            return new HashMap<>(mListeners);
        }
    }

    /**
     * 销毁清理及释放资源.
     */
    void destroy() {
        // Listeners are cleared before disconnecting, so status changes caused by the disconnect
        // reach no listener; the disconnect result is ignored.
        this.mListeners.clear();
        this.disconnect(new ErrorCallback2() {
            @Override
            public void onResult(uSDKErrorConst error) {}
        });
    }

    /**
     * Operation name used by execCommand when more than one argument is sent.
     */
    protected abstract String getGroupCmdName();

    /**
     * Attribute name that disarmTheAlarm writes to stop the alarm.
     */
    protected abstract String getStopAlarmCode();

    /**
     * Receives the full attribute map of the bound SDK device after every attribute change, before
     * listeners are notified.
     */
    protected abstract void analysisDeviceAttributes(Map<String, uSDKDeviceAttribute> attrs);

    /**
     * Optional hook that runs before listeners hear of an online status change.
     */
    protected void analysisDeviceStatus(@Status int status, int errorCode) {
    }

    /**
     * Optional hook that receives the alarms keyed by name, before listeners do.
     */
    protected void analysisAlarmsData(Map<String, uSDKDeviceAlarm> alarms) {
    }

    /**
     * Turns one SDK alarm into the app's alarm model for getAlarmList(Context).
     */
    protected abstract UHDeviceAlarm convertAlarmInfo(Context mContext,uSDKDeviceAlarm alarm);
    /**
     * 解析命令.
     *
     * @param parser 命令解析接口实例.
     * @param ext    需要的附加项.
     * @return 设备命令集合.
     */
    protected List<uSDKArgument> parseCommand(@NonNull CommandParser parser, @Nullable Object ext) {

        // One argument per map entry; an empty map yields an empty list, which execCommand rejects
        // with ERR_USDK_INVALID_PARAM.
        Map<String, String> attrs = parser.parseCommand(this, ext);

        List<uSDKArgument> commands = new ArrayList<>();

        for (String key : attrs.keySet()) {
            commands.add(
                    new uSDKArgument(key, attrs.get(key))
            );
        }

        return commands;
    }

    @Override
    public void onDeviceBaseInfoChange(uSDKDevice device) {

    }

    @Override
    public void onDeviceAlarm(uSDKDevice device, List<uSDKDeviceAlarm> alarms) {

        // Alarms are keyed by name, so a repeated name keeps only the last one.
        Map<String, uSDKDeviceAlarm> newAlarms = new ArrayMap<>();

        for (uSDKDeviceAlarm alarm : alarms) {
            newAlarms.put(alarm.getName(), alarm);
        }

        analysisAlarmsData(newAlarms);

        for (Map.Entry<String, DeviceEventListener> entry : snapshotListeners().entrySet()) {
            entry.getValue().onDeviceAlarm(this, newAlarms);
        }

        // Every alarm event ends with a stop-alarm write, after the subclass and the listeners
        // have seen the alarms.
        disarmTheAlarm();
    }

    @Override
    public void onDeviceAttributeChange(uSDKDevice device, List<uSDKDeviceAttribute> attributes) {

        Map<String, uSDKDeviceAttribute> newAttributes = new ArrayMap<>();

        for (uSDKDeviceAttribute attribute : attributes) {
            newAttributes.put(attribute.getName(), attribute);
        }

        // The subclass gets the whole current attribute map of the bound device, while listeners
        // get only the attributes named in this event.
        Map<String, uSDKDeviceAttribute> deviceAttrs = mSDKDevice.getAttributeMap();
        analysisDeviceAttributes(deviceAttrs);

        Log.d("UHDevice", "onDeviceAttributeChange mListeners=" + mListeners.size());

        for (Map.Entry<String, DeviceEventListener> entry : snapshotListeners().entrySet()) {
            entry.getValue().onDeviceAttributeChange(this, newAttributes);
        }
    }

    @Override
    public void onDeviceOnlineStatusChange(uSDKDevice device, uSDKDeviceStatusConst status, int error) {

        // Same name mapping as getStatus, with any unmatched SDK status reported as
        // STATUS_OFFLINE.
        @Status int _status;

        switch (status) {
            case STATUS_READY:
                _status = STATUS_READY;
                break;
            case STATUS_UNCONNECT:
                _status = STATUS_UNCONNECT;
                break;
            case STATUS_CONNECTING:
                _status = STATUS_CONNECTING;
                break;
            case STATUS_CONNECTED:
                _status = STATUS_CONNECTED;
                break;
            default:
                _status = STATUS_OFFLINE;
                break;
        }

        // The error code is passed unchanged to the hook and to each listener.
        analysisDeviceStatus(_status, error);

        for (Map.Entry<String, DeviceEventListener> entry : snapshotListeners().entrySet()) {
            entry.getValue().onDeviceOnlineStatusChange(this, _status, error);
        }
    }

    @Override
    public void onSubDeviceListChange(uSDKDevice device, ArrayList<uSDKDevice> subDeviceList) {

    }

    /**
     * Called by setBrand after the brand is resolved.
     */
    protected abstract void updateDeviceDate(BrandType mBrand);

    /**
     * 获取协议版本号
     */
    public String getProtocolVersion() {

        return DEFAULT_PROTOCOL_VER;
    }

    public void setSmartLinkSoftwareVersion(String smartLinkSoftwareVersion) {
        this.smartLinkSoftwareVersion = smartLinkSoftwareVersion;
    }

    public void setSmartLinkHardwareVersion(String smartLinkHardwareVersion) {
        this.smartLinkHardwareVersion = smartLinkHardwareVersion;
    }

    @Override
    public BrandType getBrandType() {
        return mBrand;
    }

    @Override
    public void setBrand(String mBrand) {
        // Case-insensitive match on MABE; any other value, including null, resolves to HAIER.
        if (BrandType.MABE.name().equalsIgnoreCase(mBrand)) {
            this.mBrand = BrandType.MABE;
        } else {
            this.mBrand = BrandType.HAIER;
        }
        updateDeviceDate(this.mBrand);
    }

    public void invokeDeviceChangeCallback() {
        Log.d("UHDevice", "invokeDeviceChangeCallback mListeners=" + mListeners.size());
        for (Map.Entry<String, DeviceEventListener> entry : snapshotListeners().entrySet()) {
            // Each listener gets an empty change map, which signals a change without naming any
            // attribute.
            entry.getValue().onDeviceAttributeChange(this, new HashMap<String, uSDKDeviceAttribute>());
        }
    }

    public Map<String, Object> getmExtras() {
        return mExtras;
    }

    public void setmExtras(Map<String, Object> mExtras) {
        this.mExtras = mExtras;
    }

    public void connectUPlugGatewayAndPort() {

        if(mSDKDevice != null){
            // The main gateway is used unless isUGWDevice is true, in which case the backup host
            // and port replace it. Without a bound device nothing is sent, and errors are only
            // logged.
            String ip = UHDeviceManager.getMainGatewayHost();
            int port = UHDeviceManager.getMainGatewayPort();
            if (isUGWDevice()) {
                ip = UHDeviceManager.getBackupGatewayHost();
                port = UHDeviceManager.getBackupGatewayPort();
            }
            mSDKDevice.setDeviceGatewayAndPort(ip, port, new IuSDKCallback() { //设备uplus
                @Override
                public void onCallback(uSDKErrorConst error) {
                    if (error != uSDKErrorConst.RET_USDK_OK) {
                        Logger.error(UHDevice.TAG, "setDeviceGatewayAndPort" + error.toString());
                    }
                }
            });
        }

    }

    public boolean isUGWDevice() {
        // Always false here, so only a subclass that overrides it switches
        // connectUPlugGatewayAndPort to the backup gateway.
        return false;
    }


    /**
     * Source-only marker restricting status ints to the five STATUS_ constants.
     */
    @IntDef({STATUS_OFFLINE, STATUS_UNCONNECT, STATUS_CONNECTING, STATUS_CONNECTED, STATUS_READY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
    }

}
