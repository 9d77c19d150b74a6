/*
 * Activities are kept in push order, but removal can take any element. The top is therefore the
 * most recently added activity still present. Stack is a synchronized Vector subclass.
 */
package com.norroro.archs.base;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of live activities, kept by BaseApplication; the top is the current one.
 */
public class AppManager {

    private final Stack<Activity> activities = new Stack<>();

    public void addActivity(Activity activity) {
        activities.push(activity);
    }

    public void removeActivity(Activity activity) {
        // Removes the first equal element wherever it is; an absent activity leaves the stack
        // unchanged.
        activities.remove(activity);
    }

    /**
     * Null when no activity is alive.
     */
    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.peek();
    }

    /**
     * Same result as currentActivity.
     */
    public Activity getCurrentActivity() {
        return currentActivity();
    }
}
