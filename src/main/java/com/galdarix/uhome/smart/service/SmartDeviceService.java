/*
 * Wraps a native smart-device bridge as a process-wide singleton that keeps the table of added
 * devices, the SDK start state, the cloud connection state and the latest auth token. The public
 * device operations each run a private helper on an AsyncTask background task. The helpers mostly
 * require the STARTED state, resolve the device through getDevice, call the bridge and map its int
 * code with ErrorConst.getErrorConstById, and the result reaches the caller's callback in
 * onPostExecute. Inbound cloud events arrive through deviceCallback, which the constructor
 * registers with CallbackRegistry, and are routed to each device's DeviceEventListener. Responses
 * go back through AckService for server type 3 or through the bridge for type 8. startService must
 * succeed before the other operations do anything; it also registers a network listener that
 * restarts the gateway and refreshes mDNS when the network changes.
 */
package com.galdarix.uhome.smart.service;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.galdarix.library.common.io.CloseUtil;
import com.galdarix.library.common.io.FileUtil;
import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.thread.AsyncTask;
import com.galdarix.library.common.thread.ThreadPool;
import com.galdarix.library.common.util.AppUtil;
import com.galdarix.library.common.util.FNetworkListener;
import com.galdarix.library.common.util.ManifestUtil;
import com.galdarix.library.common.util.NetworkMonitor;
import com.galdarix.library.json.JsonArray;
import com.galdarix.library.json.JsonObject;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.ResultCallback;
import com.galdarix.uhome.base.api.ValueCallback;
import com.galdarix.uhome.base.api.WisdomHouseStatus;
import com.galdarix.uhome.base.service.ServiceContext;
import com.galdarix.uhome.base.util.SnGenerator;
import com.galdarix.uhome.smart.callback.CallbackRegistry;
import com.galdarix.uhome.smart.callback.DeviceCallback;
import com.galdarix.uhome.smart.core.DeviceAttribute;
import com.galdarix.uhome.smart.core.SdkConfigLoader;
import com.galdarix.uhome.smart.model.DevicePair;
import com.galdarix.uhome.smart.model.OpResponse;
import com.galdarix.uhome.smart.model.ReadResponse;
import com.galdarix.uhome.smart.model.SdkState;
import com.galdarix.uhome.smart.model.SmartDevice;
import com.galdarix.uhome.smart.model.WriteResponse;
import com.galdarix.uhome.smart.model.listener.CloudStateListener;
import com.galdarix.uhome.smart.model.listener.DeviceEventListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 功能描述:智能设备操作类  <br>
 * 类的说明:封装智能设备sdk接口，并维护地址设备列表
*/
public class SmartDeviceService {

	private static final String SN_REGEX = "";
    private static final String DATA_REGEX = "";

	/**
	 * Pattern a devId must match before getDevice looks it up, toFixedDevId rewrites it or
	 * tryAddDevice accepts it.
	 */
	private static final String DEV_ID_REGEX = "";
	private static final int MAX_COUNT = 3; //承载云断线后重试次数
	private static final int INITIAL_COUNT = 1;	//承载云断线后重试次数起始值,等于1用于取余数

    /**
     * Holds the state number and token text delivered by onAuthToken; setAuthToken compares
     * instances by value so that a repeated identical token does not notify listeners again.
     */
    private class AuthToken{
        private int state;
        private String token;
        private AuthToken(int state, String token){
            this.state = state;
            this.token = token;
        }

        private int getState() {
            return state;
        }

        private String getToken(){
            return token;
        }

        /**
         * Value equality: a null argument is unequal, the state ints must match, and the token
         * strings must be equal or both null.
         */
        private boolean isSameToken(AuthToken obj){
            if(null == obj){
                return false;
            }

            if(obj.state != this.state){
                return false;
            }
            if(!isSameString(obj.token, this.token))return false;

            return true;
        }

        /**
         * Null-tolerant string equality: the same reference (including both null) is equal,
         * exactly one null is unequal, and otherwise String.equals decides.
         */
        private boolean isSameString(String a, String b){
            if(a == b)return true;
            if(null == a || null == b)return false;
            if(a.equals(b)){
                return true;
            }
            return false;
        }
    }

    /**
     * Start-up settings that tryStartService creates or refreshes and that a successful
     * stopService sets back to null; getDevIdPrefix reads devIdPrefix from here.
     */
    private final class SmartConfig {
        /**devId前缀**/
        String devIdPrefix;
        String devId;
        String typeId;
        String authKey;
        /**SDK服务器类型**/
        String serverType;

        /**
         * Builds the one-line form written to the log by tryStartService.
         */
        @Override
        public String toString() {
            return "SmartConfig{" +
                    "devIdPrefix=" + devIdPrefix +
                    ", devId=" + devId +
                    ", typeId=" + typeId +
                    ", authKey=" + authKey +
                    ", serverType=" + serverType +
                    '}';
        }
    }
	
	/**
	 * Holder idiom: the class is initialized on the first getInstance call, and JVM class
	 * initialization creates the instance exactly once, even when several threads call at the same
	 * time.
	 */
	private static class SingletonHolder {
        private static SmartDeviceService instance = new SmartDeviceService();
    }
	
	/**
	 * Added devices keyed by the devId the bridge returned in tryAddDevice. addDevice's
	 * onPostExecute writes it, and background tasks and SDK callbacks read it, so those threads
	 * share it.
	 */
	private ConcurrentHashMap<String, SmartDevice> devices;
	/**
	 * Hand-off from onBindWindow to parseBindWindResult: the key is the bind sn and the value is
	 * "errorCode@devId". The waiting side removes each entry as it reads it.
	 */
	private ConcurrentHashMap<String, String> bindResults;
	private Context context;
	/**
	 * Moves UNSTART -> STARTING -> STARTED through tryStartService, tryStopService and the server
	 * online/offline callbacks. Most operations return ERR_USDK_UNSTARTED unless it is STARTED.
	 */
	private SdkState sdkState;
    /**
     * Last status from onCloudStateChanged; it is set to 0 after a successful stopService. Changes
     * reach cloudListeners through setCloudState.
     */
    private int cloudState;
    /**
     * Changed only inside the synchronized addListener and removeListener; the notify* methods
     * iterate it to fan events out.
     */
    private ArrayList<CloudStateListener> cloudListeners;
	/**
	 * Guards the STARTING check-and-set in tryStartService, so the second of two overlapping
	 * starts sees STARTING and returns ERR_USDK_STARTING.
	 */
	private Object lock = new Object();
	private SmartConfig config;
    private AuthToken authToken;
    /**
     * True while a bridge addDevice call is in progress, so a second tryAddDevice fails with
     * ERR_USDK_UGW_DEVICE_ADDING instead of running in parallel.
     */
    private boolean deviceAdding;
	
	//侦听云侧消息回调
	private DeviceCallback deviceCallback = new DeviceCallback()
	{
		// replaceFirst treats the current prefix as a regular expression and removes only its
		// first occurrence.
		String removePrefix(String devId) {
			String removeDevId = devId.replaceFirst(getDevIdPrefix(),"");
			return removeDevId;
		}

		// Read request from the cloud: the device's listener builds the ReadResponse synchronously
		// on this callback thread, and sendReadRsp then sends it from a background task. If the
		// device is unknown or has no listener, no reply is sent at all.
		@Override
		public void onDeviceRead(String devId, int transId, String sn, int serverType) {
			SmartDevice dev = getDevice(devId);
			if (dev == null)
			{
				Logger.warn("SmartDevice <%s> not found ,so ignore this device read.",devId);
				return ;
			}
			DeviceEventListener deviceEventListener = dev.getEventListener();
			if (deviceEventListener == null)
			{
				Logger.warn("SmartDevice <%s> listener is null,so ignore this device read.",devId);
				return;
			}
			ReadResponse readResponse = deviceEventListener.onRead(devId, transId, sn);
			sendReadRsp(devId, sn, readResponse, serverType);
		}
		
		// Same flow as onDeviceRead. The written data goes to the listener, and its WriteResponse
		// is sent without the sn.
		@Override
		public void onDeviceWrite(String devId, int transId, String sn, String data, int serverType) {
			SmartDevice dev = getDevice(devId);
			if (dev == null)
			{
				Logger.warn("SmartDevice <%s> not found ,so ignore this device write.",devId);
				return ;
			}
			DeviceEventListener deviceEventListener = dev.getEventListener();
			if (deviceEventListener == null)
			{
				Logger.warn("SmartDevice <%s> listener is null,so ignore this device write.",devId);
				return;
			}
			WriteResponse writeResponse = deviceEventListener.onWrite(devId, transId, sn, data);
			sendWriteRsp(devId,writeResponse, serverType);
		}

		// The attributes are converted to DevicePair before the listener sees them; the listener's
		// OpResponse is sent back together with the sn.
		@Override
		public void onDeviceOp(String devId, int transId, String sn, ArrayList<DeviceAttribute> attrs, int serverType) {
			SmartDevice dev = getDevice(devId);
			if (dev == null)
			{
				Logger.warn("SmartDevice <%s> not found ,so ignore this device op.",devId);
				return ;
			}
			DeviceEventListener deviceEventListener = dev.getEventListener();
			if (deviceEventListener == null)
			{
				Logger.warn("SmartDevice <%s> listener is null,so ignore this device op.",devId);
				return;
			}
			// A null attrs list from the SDK reaches the listener as an empty list.
			List<DevicePair> list = toPairList(attrs);
			OpResponse opRsp = deviceEventListener.onOperate(devId, transId, sn, list);
			sendOpRsp(devId, sn, opRsp, serverType);
		}

        //业务下行
        @Override
        public void onBusinessDown(String devId, String evt, byte[]dataBuffer,int serverType){
			// Downlink business payloads are handed straight to the listener, and nothing is sent
			// back.
			SmartDevice dev = getDevice(devId);
			if (dev == null)
			{
				Logger.warn("SmartDevice <%s> not found ,so ignore this business down.",devId);
				return ;
			}

			DeviceEventListener deviceEventListener = dev.getEventListener();
			if (deviceEventListener == null)
			{
				Logger.warn("SmartDevice <%s> listener is null,so ignore this business down.",devId);
				return;
			}

			deviceEventListener.onBusinessDown(devId,evt,dataBuffer);
		}

        //设备绑定窗口结果，按sn记录
        @Override
        public void onBindWindow(String devId, String sn, int errorCode,int serverType){
            Logger.warn("SmartDevice notifyDeviceBindWindoww,devId <%s>,sn<%s>,err<%d>",devId,sn,errorCode);

			SmartDevice dev = getDevice(devId);
			if (dev == null)
			{
				Logger.warn("SmartDevice <%s> not found ,so ignore this bind window.",devId);
				return ;
			}

			// Stores "errorCode@devId" under the sn so parseBindWindResult, which polls on another
			// thread, can match both the sn and the device. A later notification for the same sn
			// replaces one that has not been read yet.
			bindResults.put(sn,errorCode + "@" + devId);
        }

        //云端消息
        @Override
        public void onCloudMessage(String devId, int sn, int serviceType, int serverType){
			// Cloud messages carry only ids, and the listener receives sn and serviceType
			// unchanged.
			SmartDevice dev = getDevice(devId);
			if (dev == null)
			{
				Logger.warn("SmartDevice <%s> not found ,so ignore this cloud msg.",devId);
				return ;
			}
			DeviceEventListener deviceEventListener = dev.getEventListener();
			if (deviceEventListener == null)
			{
				Logger.warn("SmartDevice <%s> listener is null,so ignore this cloud msg.",devId);
				return;
			}

			deviceEventListener.onCloudMessage(devId,sn,serviceType);
		}

		//云连接状态通知
		@Override
		public void onCloudStateChanged(int status,int serverType){
			// setCloudState drops repeated values, so listeners hear only actual changes.
			setCloudState(status);
		}

		/**
		 * SDK服务已启动通知
		 * @param status
		 */
		@Override
		public void onServerOnline(int status) {
			// STARTED lets the helper operations reach the bridge again.
			setSdkState(SdkState.STATE_STARTED);
		}

		/**
		 * SDK服务断线通知
		 * @param times
		 */
		@Override
		public void onServerOffline(int times,int serverType) {
            // Falling back to STARTING makes operations return ERR_USDK_UNSTARTED and makes a
            // concurrent tryStartService return ERR_USDK_STARTING until onServerOnline sets
            // STARTED again.
            setSdkState(SdkState.STATE_STARTING);
            // Maps the attempt count into 0..MAX_COUNT-1: times 1 gives 0, 2 gives 1, 3 gives 2,
            // and 4 wraps back to 0. Because Java's % keeps the sign, times 0 would give -1.
            int remainTime = (times - INITIAL_COUNT)%MAX_COUNT;
        }

		/**
		 * 请求应答，仅处理服务器类型为3的通知
		 * @param baseId
		 * @param Code 错误码
		 */
		@Override
		public void onRequestAck(String devId,int baseId, int Code,int serverType) {
            // Acknowledgements are forwarded to AckService only for server type 3; every other
            // type returns here.
            if(serverType != 3){
                return;
            }
			sendBindResult(devId,devId,baseId, Code);
        }

		@Override
		public void onAuthToken(int transId, String data, int serverType) {
            // The transaction id is stored as the token's state; setAuthToken ignores a token
            // whose state and text equal the current one.
            AuthToken authToken = new AuthToken(transId, data);
            setAuthToken(authToken);
        }

		@Override
		public void onDeviceNotify(String devId, String info, int event, int errorCode, int reserved, int serverType) {}
    };
	
	/**
	 * Wi-Fi connect, Wi-Fi switch and Ethernet connect each restart the device gateway and refresh
	 * mDNS with no callback. Both calls return ERR_USDK_UNSTARTED without effect if the SDK is not
	 * STARTED. Disconnect and AP events are only logged.
	 */
	private FNetworkListener networkListener = new FNetworkListener() {
		@Override
		public void onConnectToWifi() {
			Logger.info("SmartdeviceService onConnectToWifi");
			restartDevGW(null);
			refreshMdns(null);
		}

		@Override
		public void onSwitchWifi() {
			Logger.info("SmartdeviceService onSwitchWifi");
			restartDevGW(null);
			refreshMdns(null);	
		}

		@Override
		public void onConnectToETHERNET() {
			Logger.info("SmartdeviceService onConnectToETHERNET");
			restartDevGW(null);
			refreshMdns(null);
		}
		
		@Override
		public void onNetWorkDisConnect(){
			Logger.info("SmartdeviceService onNetWorkDisConnect");
		}
		
		@Override
		public void onNetWorkApEnable() {
			Logger.info("SmartdeviceService onNetWorkApEnable");
		}
	};
	
	//标记网络侦听是否已经注册
	private boolean networkListenerRegistered = false;
	
	private int maxRetry = MAX_COUNT;
	/**
	 * Native bridge singleton. Every bridge call used here returns an int code for
	 * ErrorConst.getErrorConstById except addDevice, which returns the resulting devId, or an
	 * empty or null value on failure.
	 */
	private SmartDeviceBridge sdk;
	/**
	 * 功能描述:智能设备操作类私有构造函数  
	 */
	private SmartDeviceService(){
		// The maps and the list are created before deviceCallback is registered on the last line,
		// so they exist by the time any callback reaches getDevice or bindResults.
		sdk = SmartDeviceBridge.getInstance();
		setSdkState(SdkState.STATE_UNSTART);
		devices = new ConcurrentHashMap<String, SmartDevice>();
		// Default context; tryStartService replaces it with the Application context it is given.
		context = ServiceContext.getInstance().getContext();
		bindResults = new ConcurrentHashMap<String, String>();
		cloudListeners = new ArrayList<CloudStateListener>();
        // The returned loader is discarded; the call is made for the initialization of the loader
        // singleton.
        SdkConfigLoader.getInstance();
		CallbackRegistry.getInstance().register(deviceCallback);
	}
	
	public static SmartDeviceService getInstance(){
		return SingletonHolder.instance;
	}

    /**
     * 增加监听
     * @param listener
     */
    public synchronized void addListener(CloudStateListener listener){
        if(null == listener)return;
        cloudListeners.add(listener);

        // After adding, a pool thread replays the current state: one add event per known device
        // and the last auth token. Each notify* call fans out to every registered listener, so
        // listeners added earlier receive these replays as well. The cloud state is not replayed.
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
				List<SmartDevice> devices = getDevices();
				for (SmartDevice d:devices) {
					notifyDeviceAdd(d.getDevId());
				}

                if(null != authToken){
                    notifyDeviceAuthToken(authToken);
                }
            }
        });
    }

    /**
     * 移除监听
     * @param listener
     */
    public synchronized void removeListener(CloudStateListener listener){
        if(null == listener)return;

        cloudListeners.remove(listener);
    }

	/**
	 * 功能描述:修复devId  
	 * @param:@param devId
	 * @return:String 修复后的devId
	 */
	private String toFixedDevId(String devId){
		// Returns null for empty input or a devId that does not match DEV_ID_REGEX; tryAddDevice
		// turns a null result into ERR_USDK_DEVICE_NOT_FOUND.
		if (TextUtils.isEmpty(devId) == true) return null;
		if (devId.matches(DEV_ID_REGEX) == false) return null;
		int len=  devId.length();
		// Ids of 16 characters or fewer get the prefix and are upper-cased; for example "00a1"
		// becomes prefix + "00A1".
		if (len<=16)
		{
			return getDevIdPrefix() + devId.toUpperCase();
		}
		// A longer id without the prefix is accepted only when the prefix itself ends with the
		// id's last 16 characters upper-cased; for a 20-character id that suffix is substring(4).
		// Any other long id is rejected with null.
		if (devId.startsWith(getDevIdPrefix()) == false)
		{
			String suffix = devId.substring(len - 16);
			if (getDevIdPrefix().endsWith(suffix.toUpperCase()) == true)
			{
				return getDevIdPrefix() + devId.substring(len - 16).toUpperCase();
			}
			return null;
		}
		// An id that already starts with the prefix is returned unchanged, with no upper-casing.
		return devId;
	}

    /**
     * Wraps one key/value into a one-element list and reports it synchronously on the caller's
     * thread rather than through an AsyncTask.
     */
    private void reportSingleStatus(String devId, String key, String value){
        ArrayList<DevicePair> pairs = new ArrayList<DevicePair>(1);
        pairs.add(new DevicePair(key, value));

        tryReportStatus(devId, pairs);
    }

    public String getDevIdPrefix(){
        // Before the first start and after a successful stopService, config is null, so the prefix
        // is the empty string.
        if(null == config){

            return "";
        }
        return config.devIdPrefix;
    }

	/**
	 * sdk状态
	 * @param status
	 */
	protected void setSdkState(SdkState status){
        // Repeated states are logged and skipped. No listener is told of SDK state changes; only
        // the cloud state is broadcast.
        if(status == sdkState){
            Logger.debug("SDKState not change!");
            return ;
        }
        sdkState = status;
    }

    public SdkState getSdkState(){
        return sdkState;
    }

    protected void setCloudState(int cloudState){
        // Only a different value reaches notifyCloudState, which calls listeners synchronously on
        // this thread. The other notify* methods post their calls to ThreadPool instead.
        if(cloudState == this.cloudState){
            Logger.debug("CloudState not change!");
            return ;
        }
        this.cloudState = cloudState;
        notifyCloudState(this.cloudState);
    }

    public int getCloudState(){
        return cloudState;
    }
	/**
	 * 功能描述:获取地址设备列表  
	 * @return:ArrayList<SmartDevice>设备列表
	 */
	public ArrayList<SmartDevice> getDevices(){
		// Returns a new list copied from the map's values, so callers can iterate while other
		// threads add or remove devices.
		return new ArrayList<SmartDevice>(devices.values());
	}
	
	/**
	 * 功能描述:根据devid获取设备  
	 * @param:@param devId 设备id
	 * @return:SmartDevice 设备
	 */

    public SmartDevice getDevice(String devId){
        // Rejects null or a devId that does not match DEV_ID_REGEX before scanning.
        if(null == devId || !devId.matches(DEV_ID_REGEX)){
            Logger.error("getDeviceById error,devId<%s> is invalid.",devId);
            return null;
        }

		// Linear suffix match: the first stored devId that ends with the argument wins, so the
		// full prefixed id and its unprefixed tail both find the same device. If several stored
		// ids share that suffix, which one is found depends on the map's iteration order.
		List<SmartDevice> devices = getDevices();
		for (SmartDevice d:devices) {
			if(TextUtils.isEmpty(d.getDevId()))continue;
			if(d.getDevId().endsWith(devId)){
				return d;
			}
		}

        Logger.error("getDeviceById error,not found device<%s> in device map.",devId);
        return null;
    }

    public String getAuthToken(){
        // Stays null until the first onAuthToken callback.
        if(null == this.authToken){
            return null;
        }
        return this.authToken.getToken();
    }

    public void setAuthToken(AuthToken authToken){
        // Skips the same instance and any value-equal token; otherwise it stores the token and
        // fans it out. Passing null while a token is held stores null, and notifyDeviceAuthToken
        // then only logs a warning.
        if(authToken == this.authToken){
			Logger.debug("device authToken not change!");
			return ;
		}else if(null != this.authToken && this.authToken.isSameToken(authToken)){
            Logger.debug("device authToken not change!");
            return ;
        }

        this.authToken = authToken;
        notifyDeviceAuthToken(this.authToken);
    }

	/**
	 * 功能描述:启动服务实现  
	 * @param:@param context 上下文
	 * @param:@param appId 领取的智联appid
	 * @param:@param MaxUserOnline
	 */
    private ErrorConst tryStartService(final Context context,final String appId,final int MaxUserOnline){
        // An already started SDK counts as success, so repeated startService calls return OK
        // without calling init again.
        if(SdkState.STATE_STARTED == getSdkState()){
            Logger.info("tryStartService server is already running");
            return ErrorConst.RET_USDK_OK;
        }

        // Only an Application context is accepted; null or any other Context subclass gives
        // ERR_USDK_INVALID_PARAM before the state changes.
        if (null == context || !(context instanceof Application)) {
            Logger.error("tryStartService context is invalid.");
            return ErrorConst.ERR_USDK_INVALID_PARAM;
        }

        // Check-and-set under lock: a start that overlaps another start, or a server reconnect
        // that set STARTING, returns ERR_USDK_STARTING without touching the bridge.
        synchronized (lock){
            if(SdkState.STATE_STARTING == getSdkState()){
                Logger.info("SDK is starting : " + android.os.Process.myPid());
                return ErrorConst.ERR_USDK_STARTING;
            }

            setSdkState(SdkState.STATE_STARTING);
        }

        // The supplied context replaces the default one from here on; copyAssetFile reads assets
        // through it.
        this.context = context;

		// config survives restarts and is rebuilt after stopService nulls it; devIdPrefix and
		// serverType are reread on every start.
		if (null == config){
            config = new SmartConfig();
        }

        config.devIdPrefix = AppUtil.getDevIdPrefix(this.context);

        String serverType = ManifestUtil.getMetaData(SmartDeviceService.this.context, "SERVER_TYPE");
        // Without SERVER_TYPE meta-data the server type is "default".
        config.serverType = TextUtils.isEmpty(serverType) ? "default" : serverType;
        Logger.info("Init SmartConfig : " + config.toString());
		
		File sdDir = null;
		sdDir = new File(String.format("", this.context.getFilesDir().getAbsolutePath(), "com.galdarix.uhome.smart"));
        // The working directory is created if it is absent, and its path is passed to the bridge.
        if (!sdDir.exists()) {
			sdDir.mkdirs();
        }

        Logger.info("SmartDeviceService tryStartService <%s>",sdDir.getPath());
		// init starts the native SDK with the devId prefix. Only RET_USDK_OK leads to STARTED; any
		// other code leads back to UNSTART, so a later start can try again.
		int ret = sdk.init(appId,MaxUserOnline,sdDir.getPath(),config.devIdPrefix); //传递sdk启动参数
        Logger.info("SmartDeviceService tryStartService  ret %d ",ret);
        ErrorConst errorConst = ErrorConst.getErrorConstById(ret);
        setSdkState(ErrorConst.RET_USDK_OK == errorConst ?
                SdkState.STATE_STARTED : SdkState.STATE_UNSTART);

        return errorConst;
    }

	/**
	 * An IOException is printed and swallowed, and the stream is closed whether or not the copy
	 * succeeded.
	 */
	private void copyAssetFile(String assetName,File file)//文件拷贝
	{
		InputStream inputStream = null;
		AssetManager assetManager = this.context.getAssets();
		String packageName = "com.galdarix.uhome.smart";
		String assetPath = String.format("",packageName, assetName);
		Logger.info("begin to copy file:%s",file);
		try{
			inputStream = assetManager.open(assetPath);
			FileUtil.copyToFile(inputStream, file);
			Logger.info("copy file:%s done.",file.getAbsolutePath());
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			CloseUtil.closeQuietly(inputStream);
		}
	}
	
	/**
	 * Starts the process without waiting for it or reading its output; true only means exec did
	 * not throw.
	 */
	private boolean execShell(String command) { //运行shell命令
		try {
			Logger.info("Runtime exec: %s",command);
			Runtime.getRuntime().exec(command);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * 功能描述:启动服务实现  
	 * @param:@param context 上下文
	 * @param:@param appId 领取的智联appid
	 * @param:@param MaxUserOnline
	 * @param:@param callback
	 */
	public void startService(final Context context,final String appId,final int MaxUserOnline,final ResultCallback callback){ //启动服务
		// The network listener is registered in onPostExecute only after a successful start, and
		// before the caller's callback runs.
		new AsyncTask<Void, Void, ErrorConst>() { //开启了异步线程
			@Override
			protected ErrorConst doInBackground(Void... params) {
				return tryStartService(context,appId,MaxUserOnline);
			}

			@Override
			protected void onPostExecute(ErrorConst result) {
                if(ErrorConst.RET_USDK_OK == result){
                    registerNetworkListener();
                }

                if (callback == null){
                    Logger.debug("startService callback is null,so give up this callback.");
                }else {
                    callback.onResult(result);//回调处理
                }
			}
		}.execute();
	}
	
	/**
	 * 功能描述:停止服务
	 */
	private ErrorConst tryStopService(){
        // Any state other than STARTED, STARTING included, counts as already stopped and returns
        // OK without calling release.
        if(getSdkState() != SdkState.STATE_STARTED){
            Logger.info("tryStopService server is already stopped");

            return ErrorConst.RET_USDK_OK;
        }

		// Each known device is deleted from the bridge, removed from the map and announced as
		// removed before release. A delete that fails does not stop the loop.
		List<SmartDevice> devicelist = getDevices();
		for (SmartDevice d:devicelist) {
			tryDelDevice(d.getDevId());
            devices.remove(d.getDevId());
            notifyDeviceDel(d.getDevId());
        }

        // Network events stop triggering gateway restarts before the SDK is released.
        unregisterNetworkListener();

        Logger.info("SmartDeviceService tryStopService");
		int ret = sdk.release();
        Logger.info("SmartDeviceService tryStopService ret %d", ret);

        ErrorConst errorConst = ErrorConst.getErrorConstById(ret);
        // If release fails, the state stays STARTED: the devices are already gone, but the SDK
        // still counts as running.
        setSdkState(ErrorConst.RET_USDK_OK == errorConst ?
                SdkState.STATE_UNSTART : SdkState.STATE_STARTED);
        return errorConst;
    }
	
	/**
	 * 功能描述:停止服务
	 * @param:@param callback
	 */
	public void stopService(final ResultCallback callback)
	{
		new AsyncTask<Void, Void, ErrorConst>() { //开启了异步线程
			@Override
			protected ErrorConst doInBackground(Void... params) {
				return tryStopService();
			}

			@Override
			protected void onPostExecute(ErrorConst result) {
				// On success, devices still in the map are announced as removed and cleared.
				// Resetting the cloud state to 0 notifies listeners if it was non-zero, and
				// dropping config makes the next start reread the prefix.
				if (ErrorConst.RET_USDK_OK == result)
				{
					List<SmartDevice> devicelist = getDevices();
					for (SmartDevice d:devicelist) {
                        notifyDeviceDel(d.getDevId());
                    }
					devices.clear();
					setCloudState(0);
                    config = null;
				}
				
				if (callback == null){
                    Logger.debug("stopService callback is null,so give up this callback.");
                }else {
                    callback.onResult(result);//回调处理
                }
			}
		}.execute();
	}

    /**
     * Calls each listener directly on the caller's thread, in registration order.
     */
    private void notifyCloudState(final int cloudState){
		CloudStateListener listener;
        for (Iterator<CloudStateListener> iterator = cloudListeners.iterator(); iterator.hasNext();){
            listener = iterator.next();
            Logger.info("notifyCloudState to <%s> with <%d>",listener, cloudState);
            listener.onCloudStateChanged(cloudState);
        }
    }

    /**
     * Posts one ThreadPool task per listener, so listeners run with no fixed order between them or
     * relative to the caller.
     */
    private void notifyDeviceAdd(final String devId){
        for (Iterator<CloudStateListener> iterator = cloudListeners.iterator(); iterator.hasNext();){
            final CloudStateListener listener = iterator.next();
            ThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    Logger.info("notifyDeviceAdd to <%s> with <%s>",listener, devId);
                    listener.onDeviceAdded(devId);
                }
            });

        }
    }

    /**
     * Same fan-out as notifyDeviceAdd, used for each removal.
     */
    private void notifyDeviceDel(final String devId){
        for (Iterator<CloudStateListener> iterator = cloudListeners.iterator(); iterator.hasNext();){
            final CloudStateListener listener = iterator.next();
            ThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    Logger.info("notifyDeviceDel to <%s> with <%s>",listener, devId);
                    listener.onDeviceRemoved(devId);
                }
            });
        }
    }

    private void notifyDeviceAuthToken(final AuthToken authToken){
        // A null token is logged and dropped; otherwise each listener receives the state and token
        // text on a pool thread.
        if(null == authToken){
            Logger.warn("notifyDeviceAuthToken with null info");
            return;
        }
        for (Iterator<CloudStateListener> iterator = cloudListeners.iterator(); iterator.hasNext();){
            final CloudStateListener listener = iterator.next();

            ThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    Logger.info("notifyDeviceAuthToken to <%s> with st<%d>",listener, authToken.state);
                    listener.onAuthToken(authToken.state, authToken.token);
                }
            });

        }
    }
	
	/**
	 * 功能描述:添加设备
	 * @param:@param device 设备
	 * @param:@param isAuthDevice
	 */
	private WisdomHouseStatus<String> tryAddDevice(SmartDevice device, boolean isAuthDevice){
        // Resolves the final devId, rejects duplicates and overlapping adds, then asks the bridge
        // to add the device. The devices map itself is updated only in addDevice's onPostExecute.
        WisdomHouseStatus<String> ret = new WisdomHouseStatus<String>();

        if(SdkState.STATE_STARTED != getSdkState()){
            Logger.info("tryAddDevice server is not running");
            ret.setErrorConst(ErrorConst.ERR_USDK_UNSTARTED);
            ret.setData(null);
            return ret;
        }

        if (null == device){
            Logger.error("tryAddDevice server is not running");
            ret.setErrorConst(ErrorConst.ERR_USDK_INVALID_PARAM);
            ret.setData(null);
            return ret;
        }

        final String devId = device.getDevId();
        String fixedDevId = null;

        // needFixDevId selects the mapping: toFixedDevId, which may return null, or a plain prefix
        // + devId with no change of case.
        if(device.needFixDevId()){
            if (devId != null && devId.matches(DEV_ID_REGEX)){
                fixedDevId = toFixedDevId(devId);
            }else{
                Logger.error("tryAddDevice device devId<%s> is invalid.", devId);
                ret.setErrorConst(ErrorConst.ERR_USDK_INVALID_PARAM);
                ret.setData(null);
                return ret;
            }
        }else{
            if (devId != null && devId.matches(DEV_ID_REGEX)){
                fixedDevId = getDevIdPrefix()+devId;
            }else{
                Logger.error("tryAddDevice device devId<%s> is invalid.", devId);
                ret.setErrorConst(ErrorConst.ERR_USDK_INVALID_PARAM);
                ret.setData(null);
                return ret;
            }
        }


        // A devId that matched the pattern but could not be fixed is reported as
        // ERR_USDK_DEVICE_NOT_FOUND rather than INVALID_PARAM.
        if(fixedDevId == null){
            Logger.error("tryAddDevice error, device devId<%s> is invalid.", devId);
            ret.setErrorConst(ErrorConst.ERR_USDK_DEVICE_NOT_FOUND);
            ret.setData(null);
            return ret;
        }

        // The duplicate check uses getDevice's suffix match on the fixed id.
        if(null != getDevice(fixedDevId)){
            Logger.error("tryAddDevice error, device devId<%s> device already added.", fixedDevId);
            ret.setErrorConst(ErrorConst.ERR_USDK_UGW_DEVICE_ALREADY_ADD);
            ret.setData(null);
            return ret;
        }

        boolean isAdding = false;
        // Only the test-and-set of deviceAdding is synchronized on this; the flag is cleared after
        // the bridge call returns.
        synchronized (this) {
            if (deviceAdding) {
                isAdding = true;
            } else {
                deviceAdding = true;
            }
        }

        if (isAdding) {
            Logger.error("tryAddDevice error, add is going");
            ret.setErrorConst(ErrorConst.ERR_USDK_UGW_DEVICE_ADDING);
            ret.setData(null);
            return ret;
        }

        String type = device.getType();
        String uip = device.getUip();
        String mip = device.getMip();
        String mac = device.getMac();
        Logger.info("tryAddDevice <%s,%s,%s,%s,%s> isAuthDevice %s", fixedDevId, type, uip, mip, mac,isAuthDevice);
        String addedDevId = sdk.addDevice(fixedDevId,type,uip,mip,mac,isAuthDevice);
        Logger.info("tryAddDevice <%s,%s,%s,%s,%s> isAuthDevice %s ret %s.", fixedDevId, type, uip, mip, mac,isAuthDevice, addedDevId);
        // Cleared before the result is checked, so a failed add does not block later adds.
        deviceAdding = false;
        // The bridge signals failure with an empty or null id, which maps to ERR_INTERNAL. On
        // success, the id the bridge returned, not fixedDevId, becomes the device's key.
        if(TextUtils.isEmpty(addedDevId)){
            ret.setErrorConst(ErrorConst.ERR_INTERNAL);
            ret.setData(null);
            return ret;
        }

        ret.setErrorConst(ErrorConst.RET_USDK_OK);
        ret.setData(addedDevId);
        return ret;
    }

	public void addDevice(final SmartDevice device, final boolean isAuthDevice, final ValueCallback<String> callback) {
		new AsyncTask<Void, Void, WisdomHouseStatus<String>>() {
			@Override
			protected WisdomHouseStatus<String> doInBackground(Void... params) {
				return tryAddDevice(device,isAuthDevice);
			}

			@Override
			protected void onPostExecute(WisdomHouseStatus<String> result) {
				if (ErrorConst.RET_USDK_OK == result.getErrorConst())
				{
                    // The device object is rewritten to the bridge's id and stored under that id
                    // before listeners hear about it.
                    device.setDevId(result.getData());
                    devices.put(result.getData(),device);
                    notifyDeviceAdd(result.getData());
				}

                if (callback == null){
                    Logger.debug("addDevice callback is null,so give up this callback.");
                }else {
                    callback.onResult(result);//回调处理
                }
			}
		}.execute();
	}
	/**
	 * 功能描述:删除设备
	 * @param:@param devId
	 */
	private WisdomHouseStatus<String> tryDelDevice(String devId){
        WisdomHouseStatus<String> ret = new WisdomHouseStatus<String>();

        if(SdkState.STATE_STARTED != getSdkState()){
            Logger.info("tryDelDevice error, server is not running");
            ret.setErrorConst(ErrorConst.ERR_USDK_UNSTARTED);
            ret.setData(null);
            return ret;
        }

        // devId may be the full id or a suffix of it. The stored full id is what the bridge gets
        // and what is returned as data, so delDevice removes the correct map key.
        SmartDevice device = getDevice(devId);
        if(null == device){
            Logger.error("tryDelDevice error, device devId<%s> is invalid.", devId);
            ret.setErrorConst(ErrorConst.ERR_USDK_DEVICE_NOT_FOUND);
            ret.setData(null);
            return ret;
        }

        String fixedDevId = device.getDevId();
        Logger.info("tryDelDevice fixedDevId <%s>", fixedDevId);
		int res = sdk.delDevice(fixedDevId);
        Logger.info("tryDelDevice fixedDevId <%s> ret %d", fixedDevId, res);

        ret.setErrorConst(ErrorConst.getErrorConstById(res));
        // data is set even when the bridge reports an error; delDevice uses it only on
        // RET_USDK_OK.
        ret.setData(device.getDevId());
        return ret;
    }
	
	public void delDevice(final String devId,final ValueCallback<String> callback)
	{
		new AsyncTask<Void, Void, WisdomHouseStatus<String>>() {
			@Override
			protected WisdomHouseStatus<String> doInBackground(Void... params) {
				return tryDelDevice(devId);
			}

			@Override
			protected void onPostExecute(WisdomHouseStatus<String> result) {
				if (ErrorConst.RET_USDK_OK == result.getErrorConst())
				{
					// The map entry is removed by the full id from the result, while listeners
					// receive devId exactly as the caller passed it.
					devices.remove(result.getData());
                    notifyDeviceDel(devId);
				}

				if (callback == null){
                    Logger.debug("delDevice callback is null,so give up this callback.");
                }else {
                    callback.onResult(result);//回调处理
                }
			}
		}.execute();
	}
	
	/**
	 * 功能描述:发送（上报）状态（属性）
	 * @param:@param devId 设备ID
	 * @param:@param pairList 上报属性
	 */
	private ErrorConst tryReportStatus(String devId, List<DevicePair> pairList){
        if(SdkState.STATE_STARTED != getSdkState()){
            Logger.info("tryReportStatus error, server is not running");
            return ErrorConst.ERR_USDK_UNSTARTED;
        }

        // A null or empty list is rejected before the device lookup.
        if(null == pairList || pairList.isEmpty()){
            Logger.error("tryReportStatus error, pairList<%s> is invalid.", pairList);
            return ErrorConst.ERR_USDK_INVALID_PARAM;
        }

        SmartDevice device = getDevice(devId);
        if(null == device){
            Logger.error("tryReportStatus error, device devId<%s> is invalid.", devId);
            return ErrorConst.ERR_USDK_DEVICE_NOT_FOUND;
        }

        String fixedDevId = device.getDevId();
		// The same attributes go to AckService first and then as JSON to the bridge; the returned
		// code is the bridge's alone.
		AckService.getInstance().sendAttrNotify(fixedDevId,pairList);

        // Produces an array of objects with "name" and "value" fields, one per pair, in list
        // order.
        String pairsJson = toJson(pairList);
        Logger.info("tryReportStatus fixedDevId <%s> json <%s>", fixedDevId, pairsJson);
        int res = sdk.reportStatus(fixedDevId,pairsJson);
        Logger.info("tryReportStatus fixedDevId <%s> json <%s> ret <%d>: ", fixedDevId,pairsJson,res);

		return ErrorConst.getErrorConstById(res);
	}
	
	public void reportStatus(final String devId , final List<DevicePair> pairList, final ResultCallback callback)
	{
		new AsyncTask<Void, Void, ErrorConst>() {
			@Override
			protected ErrorConst doInBackground(Void... params) {
				return tryReportStatus(devId,pairList);
			}

			@Override
			protected void onPostExecute(ErrorConst result) {
				if (callback == null){
                    Logger.debug("reportStatus callback is null,so give up this callback.");
                }else {
                    callback.onResult(result);//回调处理
                }
			}
		}.execute();
	}
	/**
	 * 功能描述:发送（上报）报警  
	 * @param:@param devId 设备ID
	 * @param:@param pairList 上报属性
	 */
	private ErrorConst tryReportAlarm(String devId, List<DevicePair> pairList){
        if(SdkState.STATE_STARTED != getSdkState()){
            Logger.info("tryReportAlarm error, server is not running");
            return ErrorConst.ERR_USDK_UNSTARTED;
        }

        if(null == pairList || pairList.isEmpty()){
            Logger.error("tryReportAlarm error, pairList<%s> is invalid.", pairList);
            return ErrorConst.ERR_USDK_INVALID_PARAM;
        }

        SmartDevice device = getDevice(devId);
        if(null == device){
            Logger.error("tryReportAlarm error, device devId<%s> is invalid.", devId);
            return ErrorConst.ERR_USDK_DEVICE_NOT_FOUND;
        }

        String fixedDevId = device.getDevId();
		// Mirrors tryReportStatus but uses the alarm channels of AckService and the bridge.
		AckService.getInstance().sendAlarmNotify(fixedDevId, pairList);

        String pairsJson = toJson(pairList);
        Logger.info("tryReportAlarm fixedDevId <%s> json <%s>", fixedDevId, pairsJson);
        int res = sdk.reportAlarm(fixedDevId, pairsJson);
        Logger.info("tryReportAlarm fixedDevId <%s> json <%s> ret <%d>.", fixedDevId, pairsJson, res);

		return ErrorConst.getErrorConstById(res);
	}
	
	public void reportAlarm(final String devId, final List<DevicePair> pairList, final ResultCallback callback)
	{
		new AsyncTask<Void, Void, ErrorConst>() {
			@Override
			protected ErrorConst doInBackground(Void... params) {
				return tryReportAlarm(devId,pairList);
			}

			@Override
			protected void onPostExecute(ErrorConst result) {
				if (callback == null){
                    Logger.debug("reportAlarm callback is null,so give up this callback.");
                }else {
                    callback.onResult(result);//回调处理
                }
			}
		}.execute();
	}
	
	/**
	 * 功能描述:发送（上报）大数据
	 * @param:@param devId 设备ID
	 * @param:@param key
	 * @param:@param data
	 */
	private ErrorConst tryReportBigData(String devId, String key, String data){
        if(SdkState.STATE_STARTED != getSdkState()){
            Logger.info("tryReportBigData error, server is not running");
            return ErrorConst.ERR_USDK_UNSTARTED;
        }

        // Unlike the status and alarm reports, key and data are not validated before use.
        SmartDevice device = getDevice(devId);
        if(null == device){
            Logger.error("tryReportBigData error, device devId<%s> device already added.", devId);
            return ErrorConst.ERR_USDK_DEVICE_NOT_FOUND;
        }
        String fixedDevId = device.getDevId();
		AckService.getInstance().sendDeviceEvent(fixedDevId,key,data);
        Logger.info("tryReportBigData <%s,%s,%s> ", fixedDevId, key, data);
        // The length passed is data.length(), a count of UTF-16 chars rather than encoded bytes,
        // and it needs non-null data.
        int res = sdk.reportBigData(fixedDevId,key, data, data.length());
        Logger.info("", fixedDevId, key, data, res);

		return ErrorConst.getErrorConstById(res);
	}
	
	public void reportBigData(final String devId, final String key, final String data, final ResultCallback callback)
	{
		new AsyncTask<Void, Void, ErrorConst>() {
			@Override
			protected ErrorConst doInBackground(Void... params) {
				return tryReportBigData(devId,key,data);
			}

			@Override
			protected void onPostExecute(ErrorConst result) {
				if (callback == null){
                    Logger.debug("reportBigData callback is null,so give up this callback.");
                }else {
                    callback.onResult(result);//回调处理
                }
			}
		}.execute();
	}
	
	/**
	 * 功能描述:绑定窗口  
	 * @param:@param devId 设备ID
	 * @param:@param timeoutSeconds 超时时间（秒）
	 */
	private ErrorConst tryBindWindow(String devId,int timeoutSeconds){
        if(SdkState.STATE_STARTED != getSdkState()){
            Logger.info("tryBindWindow server is not running");
            return ErrorConst.ERR_USDK_UNSTARTED;
        }

        // The timeout must be 5 to 120 seconds inclusive; 4 or 121 gives ERR_USDK_INVALID_PARAM.
        if (timeoutSeconds > 120 || timeoutSeconds < 5) {
            Logger.info("tryBindWindow error, timeout invalid <%d>", timeoutSeconds);
            return ErrorConst.ERR_USDK_INVALID_PARAM;
        }

        SmartDevice device = getDevice(devId);
        if(null == device){
            Logger.error("tryBindWindow error, device devId<%s> is invalid.", devId);
            return ErrorConst.ERR_USDK_DEVICE_NOT_FOUND;
        }

        String fixedDevId = device.getDevId();
        // A fresh sn ties this request to its onBindWindow notification in bindResults.
        String sn = String.valueOf(SnGenerator.getInstance().nextSn());
        long t1= System.currentTimeMillis();
        Logger.info("tryBindWindow <%s,%s> ", fixedDevId, sn);
        int ret = sdk.bindWindow(fixedDevId, sn);
        Logger.info("tryBindWindow <%s,%s> ret %d. ", fixedDevId, sn,ret);

        long t2= System.currentTimeMillis();
        // Time spent inside the bridge call is subtracted from the budget: a 30 s timeout and a
        // 1200 ms call leave 28800 ms to wait. A call that used the whole budget yields
        // ERR_USDK_TIMEOUT even if it succeeded.
        long remainTime = timeoutSeconds*1000 - (t2-t1);
        if(remainTime <= 0){
            return ErrorConst.ERR_USDK_TIMEOUT;
        }
        if(ErrorConst.RET_USDK_OK != ErrorConst.getErrorConstById(ret)){
            return ErrorConst.getErrorConstById(ret);
        }
        // The wait for the asynchronous result begins only after bindWindow succeeded.
        return parseBindWindResult(remainTime, fixedDevId, sn);
    }

    private ErrorConst parseBindWindResult(long remainTime, String devId, String sn){
        Logger.debug("parseBindWindResult remainTime:%d,devId:%s,sn:%s",remainTime,devId,sn);
        // Polls bindResults every 500 ms until a matching entry arrives or endTime passes, and
        // holds this background task for the whole wait.
        long endTime = System.currentTimeMillis() + remainTime;
        while (true){
            // remove takes the entry out before it is checked, so an entry whose text does not end
            // with devId is discarded and polling goes on.
            String notify = bindResults.remove(sn);

            if(TextUtils.isEmpty(notify) || !notify.endsWith(devId)){
                // The deadline is tested only after a miss, so the loop returns ERR_USDK_TIMEOUT
                // on the first miss after endTime. An entry found in the last interval is still
                // used.
                if((endTime - System.currentTimeMillis()) < 0){
                    Logger.debug("bind widows error , not find key : %s ",sn);
                    return ErrorConst.ERR_USDK_TIMEOUT;
                }
                SystemClock.sleep(500);
            }else {
                // The text before '@' is the SDK error code; for example "12@" + devId passes 12
                // to getErrorConstById.
                int errorCode = Integer.parseInt(notify.split("@")[0]);
                return ErrorConst.getErrorConstById(errorCode);
            }
        }
    }

    public void bindWindow(final String  devId, final int timeoutSeconds, final ResultCallback callback)
	{
		new AsyncTask<Void, Void, ErrorConst>() {
			@Override
			protected ErrorConst doInBackground(Void... params) {
				return tryBindWindow(devId, timeoutSeconds);
			}

			@Override
			protected void onPostExecute(ErrorConst result) {
				if (callback == null){
                    Logger.debug("bindWindow callback is null,so give up this callback.");
                }else {
                    callback.onResult(result);//回调处理
                }
			}
		}.execute();
	}
	
	/**
	 * 功能描述:业务上报
	 * @param:@param devId 设备ID
	 * @param:@param key 业务类型
	 * @param:@param data 业务数据
	 */
	private ErrorConst tryBusinessUp(String devId, String key, byte[] data){
        if(SdkState.STATE_STARTED != getSdkState()){
            Logger.info("tryBusinessUp error, server is not running");
            return ErrorConst.ERR_USDK_UNSTARTED;
        }

        SmartDevice device= getDevice(devId);
        if(null == device){
            Logger.error("tryBusinessUp error, device devId<%s> is invalid.", devId);
            return ErrorConst.ERR_USDK_DEVICE_NOT_FOUND;
        }

        String fixedDevId = device.getDevId();
        Logger.info("tryBusinessUp <%s,%s> ", fixedDevId, key);
        // data.length is the byte count, and a null data array throws here.
        int res = sdk.businessUp(fixedDevId,key,data,data.length);
        Logger.info("", fixedDevId, key, res);

        return ErrorConst.getErrorConstById(res);
    }
	
	public void businessUp(final String devId, final String key, final byte[] data, final ResultCallback callback)
	{
		new AsyncTask<Void, Void, ErrorConst>() {
			@Override
			protected ErrorConst doInBackground(Void... params) {
				return tryBusinessUp(devId,key, data);
			}

			@Override
			protected void onPostExecute(ErrorConst result) {
				if (callback == null){
                    Logger.debug("businessUp callback is null,so give up this callback.");
                }else {
                    callback.onResult(result);//回调处理
                }
			}
		}.execute();
	}
	
	/**
	 * 功能描述:刷新MDNS  
	 */
	private ErrorConst tryRefreshMdns(){
        // Also called with a null callback by the network listener after each connect or Wi-Fi
        // switch.
        if(SdkState.STATE_STARTED != getSdkState()){
            Logger.info("tryRefreshMdns error, server is not running");
            return ErrorConst.ERR_USDK_UNSTARTED;
        }

        Logger.info("");
        int res = sdk.refreshMdns();
        Logger.info("", res);
        return ErrorConst.getErrorConstById(res);
    }

	public void refreshMdns(final ResultCallback callback) {
		new AsyncTask<Void, Void, ErrorConst>() {
			@Override
			protected ErrorConst doInBackground(Void... params) {
				return tryRefreshMdns();
			}
			@Override
			protected void onPostExecute(ErrorConst result) {
				if (callback == null){
                    Logger.debug("refreshMdns callback is null,so give up this callback.");
                }else {
                    callback.onResult(result);//回调处理
                }
			}
		}.execute();
	}
	
	/**
	 * 功能描述:重启设备GW  
	 */
	private ErrorConst tryRestartDevGW(){
        if(SdkState.STATE_STARTED != getSdkState()){
            Logger.info("tryRefreshMdns error, server is not running");
            return ErrorConst.ERR_USDK_UNSTARTED;
        }

        Logger.info("tryRestartDevGW ");
        // Network changes also trigger this just before refreshMdns, each in its own AsyncTask.
        int res = sdk.restartDevGW();
        Logger.info("tryRestartDevGW <%s>", res);
		return ErrorConst.getErrorConstById(res);
	}
	
	public void restartDevGW(final ResultCallback callback)
	{
		new AsyncTask<Void, Void, ErrorConst>() {
			@Override
			protected ErrorConst doInBackground(Void... params) {
				return tryRestartDevGW();
			}

			@Override
			protected void onPostExecute(ErrorConst result) {
				if (callback == null){
                    Logger.debug("restartDevGW callback is null,so give up this callback.");
                }else {
                    callback.onResult(result);//回调处理
                }
			}
		}.execute();
	}
	
	/**
	 * 功能描述:读回复  
	 * @param:@param devId 设备id
	 * @param:@param sn
	 * @param:@param readResponse 读结果
	 * @param:@param serverType 服务器类型（3由AckService应答，8由sdk应答）
	 */
	private void sendReadRsp(final String devId, final String sn, final ReadResponse readResponse, final int serverType)
	{
        new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
                // The state is checked when the task runs, not when the request arrived, so a stop
                // in between means no response is sent.
                if(SdkState.STATE_STARTED != getSdkState()){
                    Logger.info("SmartDeviceService readRsp failed , sdk not start!");
                    return null;
                }
				// Server type 3 replies through AckService with the sn, and type 8 replies through
				// the bridge with the response's transId. Any other type sends nothing.
				switch (serverType){
					case 3:
						AckService.getInstance().sendAttrReadResp(devId,sn,readResponse);
						break;
					case 8:
                        Logger.info("SmartDeviceService readRsp <%s,%d%s%d> ", devId, readResponse.getTransId(), readResponse.getData(), readResponse.getResult());
						int res = sdk.readRsp(devId,readResponse.getTransId(),readResponse.getData(),readResponse.getResult());
                        Logger.info("SmartDeviceService readRsp <%s,%d%s%d> ret : ", devId, readResponse.getTransId(), readResponse.getData(), readResponse.getResult(), res);
						break;
				}

				return null;
			}
		}.execute();
	}

	private void sendWriteRsp(final String devId, final WriteResponse writeResponse, final int serverType){

		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
                if(SdkState.STATE_STARTED != getSdkState()){
                    Logger.info("SmartDeviceService writeRsp failed , sdk not start!");

                     return null;
                }
				// Same routing as sendReadRsp; the bridge reply carries only the transId and the
				// result, with no sn or data.
				switch (serverType){
					case 3:
						AckService.getInstance().sendAttrWriteResp(devId,writeResponse);
						break;
					case 8:
                        Logger.info("SmartDeviceService writeRsp <%s,%d,%s>", devId, writeResponse.getTransId(), writeResponse.getResult());
						int res = sdk.writeRsp(devId,writeResponse.getTransId(),writeResponse.getResult());
                        Logger.info("SmartDeviceService writeRsp <%s,%d,%s> ret %d: ", devId, writeResponse.getTransId(), writeResponse.getResult(), res);
						break;
				}
				return null;
			}
		}.execute();
	}

	private void sendOpRsp(final String devId, final String sn, final OpResponse opResponse, final int serverType){

		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
                if(SdkState.STATE_STARTED != getSdkState()){
                    Logger.info("SmartDeviceService opRsp failed , sdk not start!");
                    return null;
                }
				switch (serverType){
					case 3:
						AckService.getInstance().sendOperResp(devId,sn,opResponse);
						break;
					case 8:
                        // For the bridge, the pairs become the same name/value JSON array used for
                        // status reports.
                        ArrayList<DevicePair> pairs = opResponse.getPairs();
                        String data = toJson(pairs);
                        Logger.info("SmartDeviceService opRsp <%s,%d,%s,%s> ",devId,opResponse.getTransId(),data,opResponse.getResult());
						int res = sdk.opRsp(devId,opResponse.getTransId(),data,opResponse.getResult());
                        Logger.info("SmartDeviceService opRsp <%s,%d,%s,%s> ret : %d",devId,opResponse.getTransId(),data,opResponse.getResult(),res);
						break;
				}
				return null;
			}
		}.execute();
	}

	private void sendBindResult(final String devId, final String sn, final int baseId, final int Code)
	{
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				// This reply is sent without the STARTED check that the read, write and op
				// responses make.
				AckService.getInstance().sendReqAck(devId,sn,baseId,Code);
				return null;
			}
		}.execute();
	}

	private List<DevicePair> toPairList(ArrayList<DeviceAttribute> attrs) {
		List<DevicePair> list = new ArrayList<DevicePair>();
		// A null attrs list yields an empty list, so the listener in onDeviceOp receives an empty
		// list instead of null.
		if (attrs == null) attrs = new ArrayList<DeviceAttribute>();
		for (DeviceAttribute pair:attrs)
		{
			list.add(new DevicePair(pair.getName(), pair.getValue()));
		}
		return list;
	}


	private String toJson(List<DevicePair> pairList){
        // A null list becomes an empty array, and an empty or null name or value is written as an
        // empty string, so JsonObject never gets null.
        if(null == pairList){
            pairList = new ArrayList<DevicePair>();
        }

        JsonArray jsonArr = new JsonArray(pairList.size());
        for(DevicePair pair : pairList){
            JsonObject attribute = new JsonObject(2);
            String key = pair.getName();
            if(TextUtils.isEmpty(key)){
                key = "";
            }
            attribute.put("name",key);
            String value = pair.getValue();
            if(TextUtils.isEmpty(value)){
                value = "";
            }
            attribute.put("value",value);
            jsonArr.add(attribute);
        }
        return  jsonArr.toJsonString();
    }
	
	private void registerNetworkListener()
	{
		// The flag stops repeated successful starts from registering the same listener twice.
		if (networkListenerRegistered) return;
		NetworkMonitor.getInstance().register(ServiceContext.getInstance().getContext(), networkListener);
		networkListenerRegistered = true;
	}
	
	private void unregisterNetworkListener()
	{
		if (networkListenerRegistered == false) return;
		// Unregisters with ServiceContext's context, the same one used in registerNetworkListener,
		// not the context given to startService.
		NetworkMonitor.getInstance().unregister(ServiceContext.getInstance().getContext(), networkListener);
		networkListenerRegistered = false;
	}
}
