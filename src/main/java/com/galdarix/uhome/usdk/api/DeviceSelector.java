/*
 * Ranks the control channels available to a uSDKDevice for the base selector, preferring a local
 * connection over a cloud one, and writes the ranked list to the debug log.
 */
package com.galdarix.uhome.usdk.api;

import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.util.CollectionUtil;
import com.galdarix.uhome.control.base.device.ControlDevice;
import com.galdarix.uhome.control.cloud.device.CloudDevice;
import com.galdarix.uhome.control.local.device.LocalDevice;

import java.util.ArrayList;

public class DeviceSelector extends BaseDeviceSelector {

    public DeviceSelector() {
        super(false, false);
    }

    @Override
    protected int scoreDevice(uSDKDevice udev, ControlDevice cdev) {
        if (udev == null) {
            return 0;
        }
        if (cdev == null) {
            return 0;
        }
        int at = 0;
        if (cdev.getClass().equals(LocalDevice.class)) {
            at = 2;
        } else if (cdev.getClass().equals(CloudDevice.class)) {
            at = 1;
        }
        return at;
    }

    @Override
    protected void logBestList(uSDKDevice udev, String headTipsString, ArrayList<ControlDevice> deviceArray) {
        // The log line is built only when the log level is 1 or lower, so the string work is
        // skipped otherwise.
        if (Logger.logLevel > 1) return;

        if (udev == null) return;

        String devId = udev.getDeviceId();
        if (devId == null) {
            devId = "noId";
        }

        // Sub-devices are tagged with their sub id, e.g. device A with sub id 2 is logged as
        // <A-2>.
        if (udev.getParentDevice() != null) {
            devId = devId + "-" + udev.getSubDeviceId();
        }

        if (CollectionUtil.isEmpty(deviceArray)) {
            Logger.debug("logBestList<%s> " + headTipsString + " null", devId);
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(String.format("logBestList<%s> " + headTipsString, devId));
            // Each entry appends type, score and summary, e.g. " LocalDevice—2—summary"; an
            // unknown type stops the loop, but the text built so far is still logged.
            for (ControlDevice dev : deviceArray) {
                if (dev instanceof CloudDevice) {
                    sb.append(" CloudDevice");
                } else if (dev instanceof LocalDevice) {
                    sb.append(" LocalDevice");
                } else {
                    Logger.error("logBestList<%s> a can not understand device type", devId);
                    break;
                }

                sb.append("—");
                sb.append(getScore(udev, dev));
                sb.append("—");
                sb.append(dev.getSummary());
            }
            Logger.debug(sb.toString());


        }
    }


}
