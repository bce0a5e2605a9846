package com.galnovio.steward.logic;

import android.content.Context;

import com.galnovio.steward.annotation_interface.UpgradeAndCarshOperation;
import com.galnovio.steward.global.AppConfig;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;

/**
 * Upgrade checks and crash reports through Bugly. Custom values are sent as Bugly user data.
 */
public class BuglyUpgradeAndCarshOperation implements UpgradeAndCarshOperation {
    /**
     * Bugly app id of this app; none is set here, give it with -Dsteward.bugly.appid=...
     */
    private static final String APP_ID = System.getProperty("steward.bugly.appid", "");

    private static BuglyUpgradeAndCarshOperation instance;
    private Context context;

    public static synchronized BuglyUpgradeAndCarshOperation getInstance() {
        if (instance == null) {
            instance = new BuglyUpgradeAndCarshOperation();
        }
        return instance;
    }

    /**
     * Keeps the base context for the user-data calls; hot fixes are not used.
     */
    @Override
    public void onBaseContextAttached(Context context) {
        this.context = context;
        Beta.enableHotfix = false;
    }

    @Override
    public void init(Context context) {
        this.context = context.getApplicationContext();
        // The app checks for upgrades itself (main page start and the mine page's menu).
        Beta.autoCheckUpgrade = false;
        Bugly.init(this.context, APP_ID, AppConfig.IS_DEBUG);
    }

    @Override
    public void checkUpgrade(Context context, boolean isManual, boolean isSilence) {
        Beta.checkUpgrade(isManual, isSilence);
    }

    @Override
    public void setUserId(String userId) {
        CrashReport.setUserId(context, userId);
    }

    @Override
    public void removeAllCustomizeValue() {
        for (String key : new ArrayList<>(CrashReport.getAllUserDataKeys(context))) {
            CrashReport.removeUserData(context, key);
        }
    }

    @Override
    public void removeCustomizeValue(String key) {
        CrashReport.removeUserData(context, key);
    }

    @Override
    public void addCustomizeValue(String key, String value) {
        CrashReport.putUserData(context, key, value);
    }

    @Override
    public void sendCrashManually(Throwable throwable) {
        CrashReport.postCatchedException(throwable);
    }
}
