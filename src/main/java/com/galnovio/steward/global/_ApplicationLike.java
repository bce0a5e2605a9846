package com.galnovio.steward.global;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.galnovio.steward.utils.DatabaseUtils;
import com.galnovio.steward.utils.DeviceUtils;
import com.galnovio.steward.utils.ToastUtils;
import com.galnovio.steward.utils.UpgradeAndCarshUtils;

/**
 * The app's Application: sets up preferences, database, toasts, the upgrade/crash client, push and
 * the device id before the first screen.
 */
public class _ApplicationLike extends Application {
    /**
     * Sent with every app event log upload (AppEvent).
     */
    public static String deviceId;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        UpgradeAndCarshUtils.onBaseContextAttached(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig.init(this);
        DatabaseUtils.init(this);
        ToastUtils.initialize(this);
        UpgradeAndCarshUtils.init(this);
        JPushInterface.init(this);
        deviceId = DeviceUtils.GetDeviceID(this);
    }
}
