/*
 * Implements DeviceConnector by ranking channels with the subclass's scoreDevice, and for the keep
 * overload trims that ranking unless keepAllOnline was set at construction. Both overloads report
 * their list to logBestList, tagged "select" or "keep". keepLocalOnline is volatile, so a
 * setKeepLocalOnline call from another thread is seen by the next selection.
 */
package com.galdarix.uhome.usdk.api;

import com.galdarix.uhome.control.base.device.ControlDevice;
import com.galdarix.uhome.control.local.device.LocalDevice;
import com.galdarix.uhome.usdk.api.interfaces.DeviceConnector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/** Orders a device's control channels by the subclass's score. */
public abstract class BaseDeviceSelector implements DeviceConnector {
    private volatile boolean keepLocalOnline;
    private final boolean keepAllOnline;

    protected BaseDeviceSelector(boolean keepLocalOnline, boolean keepAllOnline) {
        this.keepLocalOnline = keepLocalOnline;
        this.keepAllOnline = keepAllOnline;
    }

    protected abstract int scoreDevice(uSDKDevice udev, ControlDevice cdev);

    protected abstract void logBestList(uSDKDevice udev, String headTipsString, ArrayList<ControlDevice> deviceArray);

    protected int getScore(uSDKDevice udev, ControlDevice cdev) {
        return scoreDevice(udev, cdev);
    }

    @Override
    public ArrayList<ControlDevice> selectDevices(final uSDKDevice device, ArrayList<ControlDevice> devices) {
        // A new list is built, so the caller's list is never reordered; null entries are dropped,
        // and a null input yields an empty list.
        ArrayList<ControlDevice> result = new ArrayList<ControlDevice>();
        if (devices != null) {
            for (ControlDevice d : devices) {
                if (d != null) result.add(d);
            }
        }
        Collections.sort(result, new Comparator<ControlDevice>() {
            @Override
            public int compare(ControlDevice a, ControlDevice b) {
                // b minus a sorts high scores first: with a scoring 5 and b scoring 2 this gives
                // -3, so a comes first; Collections.sort is stable, so ties keep input order.
                return getScore(device, b) - getScore(device, a);
            }
        });
        logBestList(device, "select", result);
        return result;
    }

    @Override
    public ArrayList<ControlDevice> selectDevices(uSDKDevice device, ArrayList<ControlDevice> devices, ControlDevice current) {
        ArrayList<ControlDevice> sorted = selectDevices(device, devices);
        if (keepAllOnline || sorted.isEmpty()) {
            return sorted;
        }
        ArrayList<ControlDevice> live = new ArrayList<ControlDevice>();
        // The top channel is always kept; when keepLocalOnline is on, the other LocalDevice
        // channels follow in score order, and contains stops the top one from being added twice.
        live.add(sorted.get(0));
        for (ControlDevice d : sorted) {
            if (keepLocalOnline && d instanceof LocalDevice && !live.contains(d)) live.add(d);
        }
        logBestList(device, "keep", live);
        return live;
    }

    @Override
    public void setKeepLocalOnline(boolean keep) {
        keepLocalOnline = keep;
    }
}
