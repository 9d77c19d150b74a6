/** Optional SDK features; each mask is a distinct bit. */
package com.galdarix.uhome.usdk.api;

public enum uSDKFeature {
    TRACE(1), TRACE_DNS(2), SAFE_DNS(4), TRACE_NET_SITUATION(8), DEFAULT(16);

    /**
     * Powers of two: combine with |, test with &; TRACE|SAFE_DNS gives 5.
     */
    public final int mask;

    uSDKFeature(int mask) {
        this.mask = mask;
    }
}
