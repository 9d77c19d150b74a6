/*
 * Start-up states of the SDK, declared in order of progress.
 */
package com.galdarix.uhome.usdk.api;

public enum uSDKState {
    STATE_UNSTART, STATE_STARTING, STATE_STARTED
}
