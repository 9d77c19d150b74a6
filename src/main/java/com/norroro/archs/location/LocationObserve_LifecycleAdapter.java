/*
 * Dispatches lifecycle events to the matching LocationObserve methods. When onAny is true, a call
 * runs only onAny; otherwise the event selects one of six event handlers, and an event with no
 * branch does nothing. Each method runs when no logger is given or the logger approves its name
 * with call type 1.
 */
package com.norroro.archs.location;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class LocationObserve_LifecycleAdapter implements GeneratedAdapter  {

    final LocationObserve mReceiver;

    /**
     * Package-private; holds the observer that receives the dispatched calls.
     */
    LocationObserve_LifecycleAdapter(LocationObserve receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The onAny pass returns at once, so a single call never runs both onAny and an event
        // handler.
        if (onAny) {
            if (!hasLogger || logger.approveCall("onAny", 1))
                mReceiver.onAny();
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            if (!hasLogger || logger.approveCall("onCreate", 1))
                mReceiver.onCreate();
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onStart", 1))
                mReceiver.onStart();
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("onResume", 1))
                mReceiver.onResume();
            return;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasLogger || logger.approveCall("onPause", 1))
                mReceiver.onPause();
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onStop", 1))
                mReceiver.onStop();
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onDestroy", 1))
                mReceiver.onDestroy();
            return;
        }
    }
}
