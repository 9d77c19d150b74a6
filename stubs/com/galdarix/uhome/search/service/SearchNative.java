/* Stand-in for the missing native LAN search module: in-process; while the search runs, the devices that
 * standin.DeviceStandIn has on the LAN are reported to the receiver as search notifications. */
package com.galdarix.uhome.search.service;

import com.galdarix.uhome.base.transport.UserPackageReceiver;

public class SearchNative {
    private UserPackageReceiver receiver;

    public void setUserPackageReceive(UserPackageReceiver receiver) {
        this.receiver = receiver;
    }

    public int searchStart() {
        standin.DeviceStandIn.startSearch(receiver);
        return 0;
    }

    public int searchStop() {
        standin.DeviceStandIn.stopSearch();
        return 0;
    }

    public int searchNetworkChange(String json) {
        return 0;
    }
}
