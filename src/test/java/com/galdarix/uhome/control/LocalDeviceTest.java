/*
 * Drives one LocalDevice along the LAN path: the device is put in configuration mode and given the
 * router, then it is connected, written to and made to raise an alarm. Every callback turns into a
 * text event on one blocking queue, whether it is a call's ResultCallback or the
 * AttrChangeCallback, and await consumes those events by exact text. The order of attribute,
 * status and result events is not fixed. await therefore parks events that arrive early in seen,
 * so a later await can still match them.
 */
package com.galdarix.uhome.control;

import static org.junit.Assert.assertEquals;

import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.ProtocolType;
import com.galdarix.uhome.base.api.ResultCallback;
import com.galdarix.uhome.base.service.ServiceContext;
import com.galdarix.uhome.base.transport.UserPackageReceiver;
import com.galdarix.uhome.control.base.device.AlarmItem;
import com.galdarix.uhome.control.base.device.AttrChangeCallback;
import com.galdarix.uhome.control.base.device.AttrItem;
import com.galdarix.uhome.control.base.device.ControlDevice;
import com.galdarix.uhome.control.base.device.DeviceStatus;
import com.galdarix.uhome.control.local.device.LocalDevice;
import com.galdarix.uhome.trace.core.TraceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.DeviceStandIn;

@RunWith(RobolectricTestRunner.class)
public class LocalDeviceTest {
    private static final String MAC = "0007A8FF0002";

    /**
     * Callback threads fill this queue, and only await on the test thread drains it.
     */
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();

    private final List<String> seen = new ArrayList<>();

    /** Waits for an event; events may come in any order, so earlier ones are kept. */
    private void await(String event) throws InterruptedException {
        // One ten-second deadline covers the whole wait, however many unrelated events arrive
        // first.
        long end = System.currentTimeMillis() + 10000;
        String e;
        while (!seen.remove(event)) {
            // The remaining time shrinks on each pass, and once it is zero or less poll returns
            // null at once if nothing is queued.
            e = events.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
            if (e == null) throw new AssertionError("no " + event + " in " + seen);
            seen.add(e);
        }
    }

    private ResultCallback result(final String name) {
        return new ResultCallback() {
            @Override
            public void onResult(ErrorConst error) {
                // The text is the call name plus the error constant, so a successful connect reads
                // as connect RET_USDK_OK.
                events.add(name + " " + error);
            }
        };
    }

    /** The device connects through the LAN control service, becomes ready with its attributes, takes a write and reports an alarm. */
    @Test
    public void localDeviceConnectsReportsAndTakesAWrite() throws Exception {
        // what the SDK start does: context for the SDK, trace on (the app enables it)
        ServiceContext.getInstance().setContext(RuntimeEnvironment.getApplication());
        TraceManager.getInstance().setTraceEnabled(true);
        // on the LAN: SmartLink gave it the router; a search running in this process (an earlier test's SDK) takes it in first
        DeviceStandIn.addInConfigMode(MAC, "typeA", Collections.singletonMap("flushStatus", "0"));
        assertEquals(MAC, DeviceStandIn.smartLink("home-wifi", "secret12"));
        CountDownLatch announced = new CountDownLatch(1);
        // A task posted to the receiver's handler runs after everything queued there before it.
        // When the latch opens, work that was already queued for the device's announcement has
        // therefore run.
        UserPackageReceiver.getInstance().getHandler().post(announced::countDown);
        announced.await(10, TimeUnit.SECONDS);
        // The same MAC is passed for both identifiers, and the device is reached on the loopback
        // address.
        LocalDevice device = new LocalDevice(RuntimeEnvironment.getApplication(), MAC, MAC, "127.0.0.1", 56800, "token", ProtocolType.DEV_PROT_STD);
        device.setChangeCallback(new AttrChangeCallback() {
            @Override
            public void onAttrChanged(HashMap<String, AttrItem> attrs) {
                events.add("attrs " + attrs.values());
            }

            @Override
            public void onAlarmChanged(List<AlarmItem> alarms) {
                events.add("alarms " + alarms);
            }

            @Override
            public void onStatusChanged(DeviceStatus status, int errorId) {
                events.add(status.name());
            }

            @Override
            public void onSubDeviceChanged(List<ControlDevice> subDevices) {
            }
        });

        device.connect(true, result("connect"));
        await("connect RET_USDK_OK");
        // The first attribute report carries the initial value that was given to addInConfigMode.
        await("attrs [flushStatus=0]");
        await("STATUS_READY");

        device.writeAttribute("flushStatus", "1", 5, null, result("write"), null);
        await("write RET_USDK_OK");
        await("attrs [flushStatus=1]");
        // Checks that the write reached the device record in DeviceStandIn, not only the callback.
        assertEquals("1", DeviceStandIn.get(MAC).attrs.get("flushStatus"));

        DeviceStandIn.raiseAlarm(MAC, "201001", "1");
        await("alarms [201001=1]");
    }
}
