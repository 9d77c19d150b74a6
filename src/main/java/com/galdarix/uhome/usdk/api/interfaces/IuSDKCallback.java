/*
 * Completion callback that reports an operation's outcome only as a uSDKErrorConst.
 */
package com.galdarix.uhome.usdk.api.interfaces;

import com.galdarix.uhome.usdk.api.uSDKErrorConst;

public interface IuSDKCallback {
    void onCallback(uSDKErrorConst error);
}
