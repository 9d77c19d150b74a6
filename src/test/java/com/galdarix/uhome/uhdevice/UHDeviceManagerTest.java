/*
 * Runs the device registry the way the application does. startSdk starts and configures the SDK,
 * then each test feeds UHDeviceManager its devices through refresh, bind and unbind proxies and
 * watches them through a DeviceEventListener. The factory always builds the minimal Purifier and
 * serves both the devices the test creates and the manager. Listener callbacks become text events
 * in a shared list. waitFor polls a condition while it idles the main looper, because results
 * arrive on other threads or through posted main-thread work.
 */
package com.galdarix.uhome.uhdevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.galdarix.uhome.uhdevice.proxy.UHDeviceBindProxy;
import com.galdarix.uhome.uhdevice.proxy.UHDeviceRefreshProxy;
import com.galdarix.uhome.uhdevice.proxy.UHDeviceUnbindProxy;
import com.galdarix.uhome.usdk.api.uSDKArgument;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAlarm;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.galdarix.uhome.usdk.api.uSDKManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Flowable;
import standin.BackendStandIn;
import standin.DeviceStandIn;

/** The SDK's device registry against the device and backend stand-ins, as the app drives it. */
@RunWith(RobolectricTestRunner.class)
public class UHDeviceManagerTest {
    /**
     * One type id is used for the backend listing, the device record and the configuration search,
     * so all three agree.
     */
    private static final String TYPE = "0" + "11111111111111111111111111111a1";

    /** The smallest device model: it keeps nothing of its own. */
    static class Purifier extends UHDevice {
        Purifier(String name, String mac, String typeId, Map<String, Object> extras, uSDKDevice sdkDevice) {
            super(name, mac, typeId, extras, sdkDevice);
        }

        @Override protected String getGroupCmdName() { return "grCommand"; }
        @Override protected String getStopAlarmCode() { return ""; }
        @Override protected void analysisDeviceAttributes(Map<String, uSDKDeviceAttribute> attrs) { }
        @Override protected UHDeviceAlarm convertAlarmInfo(Context context, uSDKDeviceAlarm alarm) { return new UHDeviceAlarm(); }
        @Override protected void updateDeviceDate(BrandType brand) { }
    }

    /**
     * This factory builds the test's own device and is also handed to the manager, so every device
     * here is a Purifier.
     */
    private final UHDeviceFactory factory = new UHDeviceFactory() {
        @Override
        protected UHDevice generate(uSDKDevice sdkDevice, String name, String mac, String typeId, Map<String, Object> extras) {
            return new Purifier(name, mac, typeId, extras, sdkDevice);
        }
    };
    /**
     * Copy-on-write lets listener callbacks add entries from SDK threads while the test thread
     * runs contains over the list, without a ConcurrentModificationException.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private UHDeviceManager manager;

    /** Runs the main looper until the condition holds. */
    private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no " + what);
            // Idling runs the main-looper tasks through which results may be delivered, and the
            // sleep then gives background threads time to progress.
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private void waitForEvent(final String event) throws Exception {
        waitFor(event + " in " + events, () -> events.contains(event));
    }

    private final DeviceEventListener listener = new DeviceEventListener() {
        @Override
        public void onDeviceAlarm(UHDevice device, Map<String, uSDKDeviceAlarm> alarms) {
            for (uSDKDeviceAlarm a : alarms.values()) events.add("alarm " + a.getName());
        }

        @Override
        public void onDeviceAttributeChange(UHDevice device, Map<String, uSDKDeviceAttribute> attrs) {
            for (uSDKDeviceAttribute a : attrs.values()) events.add(a.getName() + "=" + a.getValue());
        }

        @Override
        public void onDeviceOnlineStatusChange(UHDevice device, int status, int reason) {
        }
    };

    /** As the application starts it: init, features, start, gateway config. */
    @Before
    public void startSdk() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SdkManager.init(app, false);
        uSDKManager.getSingleInstance().enableFeatures(uSDKManager.SDK_FEATURE_TRACE);
        final SdkManager sdk = new SdkManager();
        // The SDK is process-wide, so a start left by an earlier test is not repeated. subscribe()
        // only triggers the start, and completion is judged by isSdkStarted below.
        if (!sdk.isSdkStarted()) SdkManager.startSdk(app).subscribe();
        waitFor("sdk start", () -> sdk.isSdkStarted());
        UHDeviceManager.setConfig(new DeviceProperty.Builder().setLabel("gw.vendor.example").setWeight(56811).setGroup("").build());
        manager = UHDeviceManager.getInstance();
        manager.setDeviceFactory(factory);
    }

    /** The user's device (listed by the backend) connects through the cloud, reports, takes a command and raises an alarm. */
    @Test
    public void userDeviceConnectsTakesCommandsAndAlarms() throws Exception {
        final String mac = "0007A8AA0001";
        BackendStandIn backend = BackendStandIn.start();
        String userId = backend.addUser("token-1", "13800000001", "Ann");
        // The backend lists the device for this user under the same MAC and type, and
        // DeviceStandIn makes it reachable with flushStatus at 0.
        backend.addDevice(userId, mac, mac, "kitchen", TYPE);
        DeviceStandIn.add(mac, TYPE, Collections.singletonMap("flushStatus", "0"));

        final UHDevice device = factory.createDevice("kitchen", mac, TYPE, null);
        device.addDeviceChangedListener("test", listener);
        // The refresh proxy hands back the device built above, so the manager works on that
        // instance and its listener sees the reports.
        UHDeviceRefreshProxy proxy = () -> Flowable.just(Collections.singletonList(device));
        manager.fetchRemoteDevices(proxy, "token-1").subscribe();
        waitFor("ready device", () -> device.getStatus() == UHDevice.STATUS_READY);
        waitForEvent("flushStatus=0");

        // A one-slot array, because the lambda can only capture an effectively final variable;
        // null means no result yet.
        final uSDKErrorConst[] result = {null};
        device.execCommand(Collections.singletonList(new uSDKArgument("flushStatus", "1")), error -> result[0] = error);
        waitFor("command result", () -> result[0] != null);
        assertEquals(uSDKErrorConst.RET_USDK_OK, result[0]);
        waitForEvent("flushStatus=1");
        assertEquals("1", DeviceStandIn.get(mac).attrs.get("flushStatus"));

        // two arguments go out as one group operation
        result[0] = null;
        // result[0] was cleared just above, so the wait below sees only this command's result.
        device.execCommand(java.util.Arrays.asList(new uSDKArgument("regenerate", "1"), new uSDKArgument("flushStatus", "0")), error -> result[0] = error);
        waitFor("group command result", () -> result[0] != null);
        assertEquals(uSDKErrorConst.RET_USDK_OK, result[0]);
        // The new regenerate value is awaited as an event, while flushStatus returning to 0 is
        // checked on the device record.
        waitForEvent("regenerate=1");
        assertEquals("0", DeviceStandIn.get(mac).attrs.get("flushStatus"));

        DeviceStandIn.raiseAlarm(mac, "201001", "1");
        waitForEvent("alarm 201001");
    }

    /** A device in configuration mode gets the router by SmartLink, is found on the LAN, is bound, then unbound. */
    @Test
    public void smartLinkThenBindThenUnbind() throws Exception {
        final String mac = "0007A8BB0002";
        DeviceStandIn.addInConfigMode(mac, TYPE, Collections.singletonMap("flushStatus", "0"));
        final UHDevice[] ready = {null};
        manager.configSmartLink("home-wifi", "secret12", null, TYPE, 10, false, new DeviceCallback() {
            @Override public void onDeviceReady(UHDevice uhDevice) { ready[0] = uhDevice; }
            // Errors are recorded as events so that the wait message below shows them if no device
            // becomes ready.
            @Override public void onError(Throwable e) { events.add("error " + e.getMessage()); }
            @Override public void onCompleted() { }
        });
        waitFor("configured device " + events, () -> ready[0] != null);
        assertEquals(mac, ready[0].getMac());
        waitFor("LAN connection", () -> DeviceStandIn.connected(mac));

        UHDeviceBindProxy bind = () -> Flowable.just(Collections.singletonList(ready[0]));
        // blockingFirst waits for the bind flow's first emission, so the bind has emitted before
        // getDevice is checked.
        manager.bindDevice(bind).blockingFirst();
        // assertSame demands the very instance the configuration produced, not an equal copy.
        assertSame(ready[0], manager.getDevice(mac));

        UHDeviceUnbindProxy unbind = () -> Flowable.just(mac);
        manager.unBindDevice(unbind).blockingFirst();
        assertNull(manager.getDevice(mac));
        // Losing the LAN connection after the unbind is checked by waiting rather than asserted at
        // once.
        waitFor("device disconnected", () -> !DeviceStandIn.connected(mac));
    }
}
