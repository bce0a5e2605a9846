package com.galnovio.steward.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galnovio.steward.activity.ActivityState;
import com.galnovio.steward.activity._BaseActivity;
import com.galnovio.steward.event.ActivityStateEvent;
import com.galnovio.steward.event.ActivityStateEventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open _BaseActivity screens in start order (last = foreground) and starts or finishes
 * them. A finished screen leaves the stack at once, before its onDestroy.
 */
public class ActivityUtils {
    private static final List<_BaseActivity> activityStack = new ArrayList<>();

    public static void addActivity(_BaseActivity activity) {
        activityStack.add(activity);
    }

    public static void removeActivity(_BaseActivity activity) {
        activityStack.remove(activity);
    }

    /**
     * The foreground screen, or null when none is open.
     */
    public static _BaseActivity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.get(activityStack.size() - 1);
    }

    /**
     * The first open screen of that class, or null.
     */
    public static _BaseActivity getActivity(Class<? extends Activity> clz) {
        for (_BaseActivity activity : activityStack) {
            if (activity.getClass().equals(clz)) {
                return activity;
            }
        }
        return null;
    }

    public static boolean hasActivity(Class<? extends Activity> clz) {
        return getActivity(clz) != null;
    }

    public static void finishActivity(Activity activity) {
        activityStack.remove(activity);
        activity.finish();
    }

    /**
     * Finishes every open screen of that class.
     */
    public static void finishActivity(Class<? extends Activity> clz) {
        for (_BaseActivity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(clz)) {
                finishActivity(activity);
            }
        }
    }

    public static void finishAllActivity() {
        for (_BaseActivity activity : new ArrayList<>(activityStack)) {
            finishActivity(activity);
        }
    }

    /**
     * Finishes every open screen except those of the given class.
     */
    public static void finishIgnoreActivity(Class<? extends Activity> clz) {
        for (_BaseActivity activity : new ArrayList<>(activityStack)) {
            if (!activity.getClass().equals(clz)) {
                finishActivity(activity);
            }
        }
    }

    public static void startActivity(Activity activity, Class<? extends Activity> clz) {
        activity.startActivity(new Intent(activity, clz));
    }

    /**
     * Starts clz with the bundle as its extras.
     */
    public static void startActivity(Activity activity, Class<? extends Activity> clz, Bundle bundle) {
        Intent intent = new Intent(activity, clz);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Starts clz, then finishes the calling screen when isFinish.
     */
    public static void startActivity(Activity activity, Class<? extends Activity> clz, boolean isFinish) {
        startActivity(activity, clz);
        if (isFinish) {
            finishActivity(activity);
        }
    }

    /**
     * Announces a lifecycle change of a screen class on ActivityStateEventBus (ApiCallback drops
     * late results for a destroyed class).
     */
    public static void putActivityState(Class<? extends _BaseActivity> clz, ActivityState state) {
        ActivityStateEventBus.getDefault().post(new ActivityStateEvent(clz, state));
    }
}
