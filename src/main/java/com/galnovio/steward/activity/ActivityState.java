/*
 * Activity lifecycle stages, with NULL as an extra value alongside them.
 */
package com.galnovio.steward.activity;

/**
 * activity状态
 */
public enum ActivityState {
    NULL,
    CREATE,
    START,
    RESUME,
    RE_START,
    PAUSE,
    STOP,
    DESTROY
}
