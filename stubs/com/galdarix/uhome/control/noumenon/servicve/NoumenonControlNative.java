/* Stand-in for the missing native phone-as-device control module. The phone plays no device here (the smart-device
 * service stays out), so packages handed to it are dropped and it sends nothing. */
package com.galdarix.uhome.control.noumenon.servicve;

import com.galdarix.uhome.base.transport.UserPackageReceiver;

public class NoumenonControlNative {
    private UserPackageReceiver receiver;

    public void setUserPackageReceive(UserPackageReceiver receiver) {
        this.receiver = receiver;
    }

    public void callback(String json) {
    }
}
