package com.norroro.archs.location;

import android.Manifest;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.v4.app.FragmentActivity;

import com.norroro.archs.permissions.IGrantedSuccess;
import com.norroro.archs.permissions.PermissionHelper;

/**
 * Sets the location strategy up at ON_CREATE, starts location updates at ON_START once permissions
 * are granted, stops them at ON_STOP and releases the client at ON_DESTROY.
 */
public final class LocationObserve implements LifecycleObserver {

    private FragmentActivity owner;
    private Lifecycle lifecycle;

    private ILocationStrategy locationTracker;
    private boolean isSingle;
    private long interval;
    private ILocationCallback callback;

    public LocationObserve(FragmentActivity owner, Lifecycle lifecycle, boolean isSingle, long interval, ILocationCallback callback) {
        super();
        this.owner = owner;
        this.lifecycle = lifecycle;
        this.locationTracker = new AMapStrategy();
        this.isSingle = isSingle;
        this.interval = interval;
        this.callback = callback;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public final void onCreate() {
        locationTracker.initLocation(owner, isSingle, interval, callback);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onStart() {
        // All four permissions are requested together on every ON_START.
        final String[] requestPermissions = new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
        };

        PermissionHelper.with(owner)
                .request(new IGrantedSuccess() {
                    @Override
                    public void onGranted() {
                        // The grant can arrive after the lifecycle has moved on; checking for at
                        // least STARTED keeps a late grant from starting updates after the owner
                        // has stopped.
                        if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                            locationTracker.startLocation();
                        }
                    }
                }, new PermissionDeniedCallback(),requestPermissions);

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void onResume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void onPause() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public final void onStop() {
        // Updates are stopped here, where ON_START starts them again; a screen that is only
        // partly covered keeps them.
        locationTracker.stopLocation();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onDestroy() {
        // Runs after the ON_STOP stop, so the tracker is already stopped when it is released.
        locationTracker.destroyClient();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    public final void onAny() {
    }

}
