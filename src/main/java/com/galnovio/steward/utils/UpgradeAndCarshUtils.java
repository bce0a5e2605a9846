/*
 * Static facade for upgrade checks and crash reporting. Every method fetches the operation from
 * getUpgradeAndCarshOperation and forwards its arguments unchanged, so callers depend only on the
 * UpgradeAndCarshOperation interface.
 */
package com.galnovio.steward.utils;

import android.content.Context;

import com.galnovio.steward.annotation_interface.UpgradeAndCarshOperation;
import com.galnovio.steward.logic.BuglyUpgradeAndCarshOperation;

public class UpgradeAndCarshUtils {

    /**
     * The one place that chooses the implementation; changing this return redirects every method
     * below. It is fetched again on each call rather than cached here.
     */
    public static UpgradeAndCarshOperation getUpgradeAndCarshOperation() {
        return BuglyUpgradeAndCarshOperation.getInstance();
    }

    public static void checkUpgrade(Context context, boolean isManual, boolean isSilence) {
        getUpgradeAndCarshOperation().checkUpgrade(context, isManual, isSilence);
    }

    public static void sendCrashManually(Throwable ex) {
        getUpgradeAndCarshOperation().sendCrashManually(ex);
    }

    public static void removeCustomizeValue(String key) {
        getUpgradeAndCarshOperation().removeCustomizeValue(key);
    }

    public static void removeAllCustomizeValue() {
        getUpgradeAndCarshOperation().removeAllCustomizeValue();
    }

    public static void addCustomizeValue(String key, String value) {
        getUpgradeAndCarshOperation().addCustomizeValue(key, value);
    }

    public static void setUserId(String userId) {
        getUpgradeAndCarshOperation().setUserId(userId);
    }

    public static void init(Context context) {
        getUpgradeAndCarshOperation().init(context);
    }

    public static void onBaseContextAttached(Context base) {
        getUpgradeAndCarshOperation().onBaseContextAttached(base);
    }
}
