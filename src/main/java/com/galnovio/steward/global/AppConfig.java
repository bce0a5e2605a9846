/*
 * Static wrapper over one private SharedPreferences file, with typed getters and putters and a few
 * named settings built on them: the auth token, the current customer id and the splash ad urls.
 * Every accessor goes through the shared preferences field, so calling any of them before init
 * finds it null and throws NullPointerException. Writes use apply, so later reads see them at once
 * while the disk write happens in the background.
 */
package com.galnovio.steward.global;

import android.content.Context;
import android.content.SharedPreferences;

import com.galnovio.steward.BuildConfig;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * App preferences kept in SharedPreferences. init must run first (from the Application's
 * onCreate).
 */
public class AppConfig {
    public static final boolean IS_DEBUG = BuildConfig.DEBUG;
    private static final String PREFS_NAME = "app_config";
    private static final String KEY_TOKEN = "KEY_TOKEN";
    private static final String KEY_CURRENT_CUSTOMER_ID = "KEY_CURRENT_CUSTOMER_ID";
    private static final String KEY_AD_URL = "KEY_AD_URL";
    /**
     * Null until init; set once and shared by every method.
     */
    private static SharedPreferences preferences;

    public static void init(Context context) {
        // Uses the application context so that an Activity passed in is not kept by the static
        // field.
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean contains(String key) {
        return preferences.contains(key);
    }

    public static String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    private static int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    /**
     * The stored Authorization value, "Bearer ..." once logged in; "" when none.
     */
    public static String getToken() {
        return getString(KEY_TOKEN, "");
    }

    public static void setToken(String token) {
        putString(KEY_TOKEN, token);
    }

    /**
     * -1 when no customer is logged in (visitor).
     */
    public static int getCurrentCustomerId() {
        // A stored id is returned as is; only a missing key yields -1, which isVisitor checks for.
        return getInt(KEY_CURRENT_CUSTOMER_ID, -1);
    }

    public static boolean isVisitor() {
        return getCurrentCustomerId() == -1;
    }

    /**
     * Splash ad image urls, stored as a JSON array; empty list when none.
     */
    public static List<String> getAdUrl() {
        // The "[]" default makes Gson return an empty list rather than null when nothing was
        // stored.
        return Constant.getGson().fromJson(getString(KEY_AD_URL, "[]"),
                new TypeToken<List<String>>() {
                }.getType());
    }

    public static void setAdUrl(List<String> urls) {
        putString(KEY_AD_URL, Constant.getGson().toJson(urls));
    }
}
