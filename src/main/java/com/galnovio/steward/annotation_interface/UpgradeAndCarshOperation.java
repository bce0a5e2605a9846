/*
 * Operations for attaching to and initialising with a Context, checking for upgrades in manual or
 * silent mode, setting a user id, and adding or removing string key-value pairs one at a time or
 * all at once.
 */
package com.galnovio.steward.annotation_interface;

import android.content.Context;

public interface UpgradeAndCarshOperation {
    void onBaseContextAttached(Context context);

    void init(Context context);

    /**
     * isManual and isSilence are two independent flags.
     */
    void checkUpgrade(Context context, boolean isManual, boolean isSilence);

    void setUserId(String userId);

    void removeAllCustomizeValue();

    void removeCustomizeValue(String key);

    void addCustomizeValue(String key, String value);

    void sendCrashManually(Throwable throwable);
}
