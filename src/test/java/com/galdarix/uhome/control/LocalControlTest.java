package com.galdarix.uhome.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galdarix.uhome.base.api.ResponseCallback;
import com.galdarix.uhome.base.json.BasicResp;
import com.galdarix.uhome.base.transport.RequestSender;
import com.galdarix.uhome.control.base.device.AlarmItem;
import com.galdarix.uhome.control.base.device.AttrItem;
import com.galdarix.uhome.control.base.device.DeviceStatus;
import com.galdarix.uhome.control.base.event.DeviceEventHub;
import com.galdarix.uhome.control.base.event.DeviceEventListener;
import com.galdarix.uhome.control.base.json.ControlBaseProtocol;
import com.galdarix.uhome.control.base.json.req.DeviceAttrWriteReq;
import com.galdarix.uhome.control.local.service.LocalControlProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.DeviceStandIn;

@RunWith(RobolectricTestRunner.class)
public class LocalControlTest {
    private static final String MAC = "0007A8FF0001";

    @Test
    public void loggedInDeviceReportsAppliesAWriteAndRaisesAnAlarm() throws Exception {
        DeviceStandIn.add(MAC, "typeA", Collections.singletonMap("flushStatus", "0"));
        final BlockingQueue<String> events = new LinkedBlockingQueue<>();
        ControlBaseProtocol.register();
        DeviceEventHub.getInstance().addListener(new DeviceEventListener() {
            @Override
            public void onDevAlarmChange(int gateway, String devId, List<AlarmItem> alarms) {
                events.add(gateway + " alarm " + alarms);
            }

            @Override
            public void onDevAttrChange(int gateway, String devId, List<AttrItem> attrs) {
                events.add(gateway + " attrs " + attrs);
            }

            @Override
            public void onDevStateChange(int gateway, String devId, DeviceStatus status, int eId) {
                events.add(gateway + " " + status);
            }
        });
        LocalControlProxy proxy = LocalControlProxy.getInstance();
        assertEquals(0, proxy.createNative());
        assertEquals(0, proxy.login(MAC, MAC, "127.0.0.1", 0, 0, "DEV_PROT_STD", "", 0));
        assertEquals("2 STATUS_CONNECTING", events.poll(5, TimeUnit.SECONDS));
        assertEquals("2 STATUS_CONNECTED", events.poll(5, TimeUnit.SECONDS));
        assertEquals("2 attrs [flushStatus=0]", events.poll(5, TimeUnit.SECONDS));

        DeviceAttrWriteReq req = new DeviceAttrWriteReq();
        req.setNativeSender(proxy);
        req.setDevId(MAC);
        req.setName("flushStatus");
        req.setValue("1");
        final BlockingQueue<BasicResp> answers = new LinkedBlockingQueue<>();
        RequestSender.getInstance().send(req, 5, new ResponseCallback() {
            @Override
            public void onResponse(BasicResp response) {
                answers.add(response);
            }
        });
        BasicResp resp = answers.poll(5, TimeUnit.SECONDS);
        assertEquals(req.getSn(), resp.getSn());
        assertEquals(0, resp.getErrNo());
        assertEquals("2 attrs [flushStatus=1]", events.poll(5, TimeUnit.SECONDS));
        assertEquals("1", DeviceStandIn.get(MAC).attrs.get("flushStatus"));

        DeviceStandIn.raiseAlarm(MAC, "201001", "1");
        String alarm = events.poll(5, TimeUnit.SECONDS);
        assertTrue(alarm, alarm.startsWith("2 alarm [201001=1]"));
    }
}
