/*
 * Holds one lazily created EventBus instance for permission requests, kept apart from other buses.
 */
package com.galnovio.steward.event;

import org.greenrobot.eventbus.EventBus;

public class RequestPermissionEventBus extends EventBus {
    static volatile RequestPermissionEventBus mEventBus;

    public static RequestPermissionEventBus getDefault() {
        if (mEventBus == null) {
            // Locks on EventBus.class, the same lock ActivityStateEventBus uses, so the first
            // creations of both buses are serialized against each other.
            synchronized (EventBus.class) {
                if (mEventBus == null) {
                    mEventBus = new RequestPermissionEventBus();
                }
            }
        }
        return mEventBus;
    }
}
