package com.galnovio.steward;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import com.galnovio.steward.utils.ActivityUtils;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Opens screens the way the system does and closes them after each test (the app's stack and buses are static). */
public abstract class ScreenTestBase {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
        ActivityUtils.finishAllActivity();
    }

    protected <T extends Activity> ActivityController<T> controller(Class<T> clz, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(clz, intent).setup();
        opened.add(c);
        return c;
    }

    protected <T extends Activity> T open(Class<T> clz, Intent intent) {
        return controller(clz, intent).get();
    }

    protected <T extends Activity> T open(Class<T> clz) {
        return open(clz, new Intent(RuntimeEnvironment.getApplication(), clz));
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static String nextStartedClass() {
        Intent next = nextStarted();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets calls that may have been made come back (half a second). */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
