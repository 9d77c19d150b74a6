/*
 * Two-stage selection contract: the two-argument overload ranks channels, and the three-argument
 * overload narrows them to those to keep connected. setKeepLocalOnline changes, in
 * BaseDeviceSelector, whether that narrowing also keeps local channels.
 */
package com.galdarix.uhome.usdk.api.interfaces;

import com.galdarix.uhome.control.base.device.ControlDevice;
import com.galdarix.uhome.usdk.api.uSDKDevice;

import java.util.ArrayList;

/** Chooses which control channels of a device are used and kept connected. */
public interface DeviceConnector {
    /** The channels worth using, best first; empty when none is. */
    ArrayList<ControlDevice> selectDevices(uSDKDevice device, ArrayList<ControlDevice> devices);

    /** The channels to keep connected, given the one in use now. */
    ArrayList<ControlDevice> selectDevices(uSDKDevice device, ArrayList<ControlDevice> devices, ControlDevice current);

    void setKeepLocalOnline(boolean keep);
}
