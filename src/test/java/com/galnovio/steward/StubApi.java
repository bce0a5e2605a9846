package com.galnovio.steward;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import com.galnovio.steward.global.AppConfig;
import com.galnovio.steward.logic.LoginLogic;
import com.galnovio.steward.utils.TextUtils;
import java.time.ZoneOffset;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import stubserver.StubServer;

/** Starts the stub API server once per test JVM and points the app at it; runs the main looper while calls finish. */
public final class StubApi {
    private static StubServer server;

    static { // flash sessions run at set hours of the day, so tests see 11:30 unless they say otherwise
        localTimeIs(11);
    }

    public static synchronized void start() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("steward.api.url", "http://127.0.0.1:" + server.port());
        }
    }

    /** Signs a seed customer in the way the app does on start: stored account, auto-login on, LoginLogic.autoLogin. */
    public static void signIn(String mobile, String password) throws Exception {
        start();
        AppConfig.putString("KEY_CURRENT_ACCOUNT", mobile);
        AppConfig.putString("KEY_CURRENT_MD5_PASSWORD", TextUtils.md5(password));
        AppConfig.putBoolean("KEY_AUTO_LOGIN", true);
        LoginLogic.autoLogin();
        if (!idleUntil(() -> !AppConfig.isVisitor() && !TextUtils.isEmpty(AppConfig.getToken()))) {
            throw new AssertionError("sign-in failed for " + mobile);
        }
    }

    /** Moves the default time zone so that local time now is about hh:30 (the app and the stub server read local time); restore it after. */
    public static void localTimeIs(int hour) {
        localTimeIs(hour, 30, 0);
    }

    /** The same to the second: local time now is hour:minute:second. */
    public static void localTimeIs(int hour, int minute, int second) {
        long msOfDay = System.currentTimeMillis() % 86400000L;
        long offset = Math.floorMod((hour * 3600L + minute * 60L + second) * 1000L - msOfDay, 86400000L);
        if (offset > 43200000L) offset -= 86400000L;
        int seconds = (int) (offset / 1000);
        TimeZone.setDefault(new SimpleTimeZone(seconds * 1000, ZoneOffset.ofTotalSeconds(seconds).getId()));
    }

    /** Runs the main looper until the condition holds (10 s, or the given time, at most). */
    public static boolean idleUntil(Callable<Boolean> condition) throws Exception {
        return idleUntil(condition, 10000);
    }

    public static boolean idleUntil(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return true;
            Thread.sleep(20);
        }
        return false;
    }
}
