/*
 * Holds one lazily created EventBus instance, separate from EventBus's own default bus, so
 * activity-state events only reach subscribers registered here.
 */
package com.galnovio.steward.event;

import org.greenrobot.eventbus.EventBus;

public class ActivityStateEventBus extends EventBus {
    static volatile ActivityStateEventBus mEventBus;

    public static ActivityStateEventBus getDefault() {
        // Double-checked locking: the volatile field plus the lock stop concurrent first calls
        // from creating two buses.
        if (mEventBus == null) {
            synchronized (EventBus.class) {
                if (mEventBus == null) {
                    mEventBus = new ActivityStateEventBus();
                }
            }
        }
        return mEventBus;
    }
}
