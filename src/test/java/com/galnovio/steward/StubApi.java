package com.galnovio.steward;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import java.util.concurrent.Callable;
import stubserver.StubServer;

/** Starts the stub API server once per test JVM and points the app at it; runs the main looper while calls finish. */
public final class StubApi {
    private static StubServer server;

    public static synchronized void start() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("steward.api.url", "http://127.0.0.1:" + server.port());
        }
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static boolean idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return true;
            Thread.sleep(20);
        }
        return false;
    }
}
