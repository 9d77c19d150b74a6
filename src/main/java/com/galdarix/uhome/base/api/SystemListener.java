/*
 * Callback interface whose four methods do nothing by default, so an implementer overrides only
 * the events it wants.
 */
package com.galdarix.uhome.base.api;

/** Told of changes to the phone's network, the app's state and the cloud link. */
public interface SystemListener {
    default void onNetworkChanged(boolean connected) {
    }

    default void onAppStateChanged(boolean foreground) {
    }

    default void onNetworkStatusChanged(boolean connected) {
    }

    default void onCloudStatusChanged(boolean cloudLive) {
    }
}
