/*
 * Converts dp to pixels with the screen's display metrics. It tells whether the active network is
 * Wi-Fi, and reads a device id and the Wi-Fi MAC address. Each method stands alone and keeps no
 * state.
 */
package com.galnovio.steward.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Screen, network and device id helpers.
 */
public class DeviceUtils {
    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * Adding 0.5 before truncating rounds a positive result to the nearest pixel: 10 dp at density
     * 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * getDisplayMetrics(context).density + 0.5f);
    }

    /**
     * Lets the platform do the dp conversion, then rounds with Math.round, so 10 dp at density
     * 2.75 also gives 28.
     */
    public static int calculateDpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics(context)));
    }

    /**
     * True when the active network is Wi-Fi.
     */
    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active, which the next line turns into false.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The telephony device id (needs READ_PHONE_STATE); where the system withholds it, the
     * ANDROID_ID.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String GetDeviceID(Context context) {
        // Stays null when the telephony call throws, so the ANDROID_ID fallback below takes over.
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            id = tm.getDeviceId();
        } catch (SecurityException e) {
            // Not readable by ordinary apps since Android 10.
        }
        // An empty id is treated like a missing one.
        if (id == null || id.isEmpty()) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id;
    }

    /**
     * MAC address of the wlan0 interface as "aa:bb:cc:dd:ee:ff"; "" when there is none.
     */
    public static String getMacAddress() {
        try {
            // Should the interface list be null, Collections.list throws, the catch takes over and
            // "" is returned.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(ni.getName())) continue;
                byte[] mac = ni.getHardwareAddress();
                // Stops at the first wlan0 without a hardware address, returning "" without
                // looking further.
                if (mac == null) return "";
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) sb.append(':');
                    // For %x the Formatter treats a negative byte as unsigned, so -1 prints ff,
                    // not ffffffff.
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
