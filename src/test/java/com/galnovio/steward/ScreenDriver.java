package com.galnovio.steward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.galnovio.steward.activity._BaseLayoutActivity;
import com.galnovio.steward.api.ApiClient;
import com.galnovio.steward.api.ApiResult;
import com.galnovio.steward.utils.ActivityUtils;
import com.galnovio.steward.utils.TextUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import retrofit2.Call;

/**
 * Drives screens as their user does: opens them, taps, reads rows and texts, answers dialogs and permission requests;
 * closes what it opened (the app's stack and buses are static).
 */
public final class ScreenDriver {
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    public static <T extends Activity> ActivityController<T> controller(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        idle();
        return controller;
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return controller(screen, intent).get();
    }

    public static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Opens the screen the app has just started, which must be of that class. */
    public static <T extends Activity> T follow(Class<T> screen) {
        return open(screen, started(screen));
    }

    /** The next activity the app started, which must be of that class. */
    public static Intent started(Class<? extends Activity> screen) {
        Intent next = nextStarted();
        assertNotNull("nothing started, expected " + screen.getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * The teardown of every test that opens screens: lets posted work end while the screens stand, destroys the screens
     * opened here, newest first, finishes those the app keeps on its stack (which outlives the test's Application),
     * forgets started intents and puts the local time back at StubApi's 11:30.
     */
    public static void closeAll() {
        idle();
        Collections.reverse(opened);
        for (ActivityController<?> controller : opened) {
            try {
                if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen already torn down by the app
            }
        }
        opened.clear();
        ActivityUtils.finishAllActivity();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        StubApi.localTimeIs(11);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper for a second, while calls that may have been made come back. */
    public static void settle() throws Exception {
        long end = System.currentTimeMillis() + 1000;
        StubApi.idleUntil(() -> System.currentTimeMillis() > end);
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static String nextStartedClass() {
        Intent next = nextStarted();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    /** The next activity the app starts, waiting for a call to come back first (10 s at most). */
    public static Intent awaitStarted() throws Exception {
        StubApi.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return nextStarted();
    }

    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Text of one view in the row the list's adapter draws at position. */
    public static String rowText(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The empty view's text, or null while it is not shown. */
    public static String emptyText(View root) {
        View empty = root.findViewById(R.id.layout_empty);
        if (empty == null || empty.getVisibility() != View.VISIBLE) return null;
        return ((TextView) empty.findViewById(R.id.tv_empty)).getText().toString();
    }

    public static String emptyText(_BaseLayoutActivity screen) {
        return emptyText(screen.getWindow().getDecorView());
    }

    /** A finger pull on a pull-to-refresh list: down from the top, or up at the bottom of the list. */
    public static void pull(PullToRefreshListView view, boolean down) {
        ListView list = view.getListView(); // scrolled to the end the pull starts from
        list.setSelection(down ? 0 : list.getCount() - 1);
        idle();
        float from = 300, step = down ? 60 : -60;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, from + step * i, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, from + step * 5, 0));
    }

    /** The first view of that class in the tree, depth first. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts of all TextViews in the tree, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root instanceof TextView) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    /** The content text of the dialog on top, "" when none is showing. */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return "";
        TextView content = dialog.findViewById(R.id.content_text);
        return content == null ? "" : content.getText().toString();
    }

    /** Taps the confirm button of the dialog on top. */
    public static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        idle();
    }

    /** Answers the screen's last permission request as the system dialog would. */
    public static void answerPermissions(Activity screen, boolean allow) {
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertNotNull("no permission asked", request);
        Intent systemDialog = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        if (systemDialog != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(systemDialog.getAction())) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        int[] results = new int[request.requestedPermissions.length];
        if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        else java.util.Arrays.fill(results, -1);
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
    }

    /** The data of a call made straight to the stub server (to compare a screen with the server's state, or to restore it). */
    public static <T> T server(Call<ApiResult<T>> call) throws IOException {
        ApiResult<T> result = call.execute().body();
        assertEquals(result.getMsg(), true, result.isSuccess());
        return result.getBody();
    }

    /** Puts a seed customer's password back on the stub server (shared by every test in this JVM) after a test changed it. */
    public static void restorePassword(String mobile, String changedTo, String original) throws Exception {
        try {
            StubApi.signIn(mobile, changedTo);
        } catch (AssertionError notChanged) {
            return;
        }
        server(ApiClient.getApi().alertPassword(mobile, TextUtils.md5(changedTo), TextUtils.md5(original)));
    }
}
