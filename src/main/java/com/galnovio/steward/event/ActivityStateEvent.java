/*
 * Event object that pairs a class with an ActivityState, so subscribers can tell which class
 * reached which state; both values can be replaced later through the setters.
 */
package com.galnovio.steward.event;

import com.galnovio.steward.activity.ActivityState;

public class ActivityStateEvent extends _BaseEvent {
    private Class<?> mClz;
    /**
     * The CREATE default is overwritten by the only constructor, which stores whatever state it is
     * given, including null.
     */
    private ActivityState state = ActivityState.CREATE;

    public ActivityStateEvent(Class<?> mClz, ActivityState state) {
        this.mClz = mClz;
        this.state = state;
    }

    public Class<?> getmClz() {
        return mClz;
    }

    public void setmClz(Class<?> mClz) {
        this.mClz = mClz;
    }

    public ActivityState getState() {
        return state;
    }

    public void setState(ActivityState state) {
        this.state = state;
    }
}
