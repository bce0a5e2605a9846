package com.galnovio.steward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;
import com.galnovio.steward.api.ApiClient;
import com.galnovio.steward.api.ApiResult;
import com.galnovio.steward.utils.TextUtils;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import retrofit2.Call;

/** Drives screens as their user does: opens them, taps, answers dialogs and permission requests; closes what it opened. */
public final class ScreenDriver {
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        idle();
        return controller.get();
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
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started, expected " + screen.getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Destroys every screen opened here (for the static stack and EventBus) and forgets started intents. */
    public static void closeAll() {
        for (ActivityController<?> controller : opened) {
            try {
                if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen already torn down by the app
            }
        }
        opened.clear();
        idle();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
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
