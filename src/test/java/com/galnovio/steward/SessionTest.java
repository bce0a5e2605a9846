/*
 * Robolectric tests that drive the app's real screens against the stub API server and check what
 * they leave behind: rows in the AppEvent table, the call-permission request and the call it
 * places, the headers ApiInterceptor adds, the forced logout when a token is refused, and a login
 * answer that arrives after its screen closed. StubApi starts the server or signs a seed customer
 * in, and ScreenDriver opens screens and reports the activities they start. Tests share AppConfig
 * preferences, the database and the static event count, which is why that count is reset by
 * reflection before the logging tests.
 */
package com.galnovio.steward;

import static com.galnovio.steward.ScreenDriver.closeAll;
import static com.galnovio.steward.ScreenDriver.controller;
import static com.galnovio.steward.ScreenDriver.nextStarted;
import static com.galnovio.steward.ScreenDriver.nextStartedClass;
import static com.galnovio.steward.ScreenDriver.open;
import static com.galnovio.steward.ScreenDriver.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import com.galnovio.steward.activity.LoginActivity;
import com.galnovio.steward.activity.MainActivity;
import com.galnovio.steward.activity.MessageActivity;
import com.galnovio.steward.api.ApiInterceptor;
import com.galnovio.steward.global.AppConfig;
import com.galnovio.steward.table.AppEvent;
import com.galnovio.steward.utils.ActivityUtils;
import com.galnovio.steward.utils.DatabaseUtils;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.List;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J7 app event log, J8 runtime permissions, J9 auth headers and forced re-login, J10 late results dropped. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    /**
     * Runs after every test so screens one test opened do not carry into the next.
     */
    @After
    public void closeScreens() {
        closeAll();
    }


    /** A new process starts counting the stored events afresh (the count is kept in memory). */
    private static void freshEventCount() throws Exception {
        // getDeclaredField reaches the private field; setInt with a null target works only because
        // the field is static, and -1 is the value written to force the recount.
        Field count = AppEvent.class.getDeclaredField("eventCount");
        count.setAccessible(true);
        count.setInt(null, -1);
    }

    /**
     * Callers use it only after an event was logged: on an empty table get(-1) throws.
     */
    private static AppEvent last() {
        List<AppEvent> rows = DatabaseUtils.findListAll(AppEvent.class);
        return rows.get(rows.size() - 1);
    }

    /**
     * Expected action, action page and source page come first, then the actual row.
     */
    private static void assertEvent(int action, int page, int source, AppEvent e) {
        assertEquals(action, e.getAction());
        assertEquals(page, e.getAction_page());
        assertEquals(source, e.getSource_page());
    }

    @Test
    public void pageViewsTabSwitchesAndTaggedClicksAreLogged() throws Exception {
        // Reset before signing in, so the sign-in and first page view start from a recounted
        // table.
        freshEventCount();
        StubApi.signIn("13800000001", "123456");
        MainActivity main = open(MainActivity.class);
        AppEvent view = last();
        // The first page view has source -1, as no page came before it.
        assertEvent(100, 1, -1, view);
        assertEquals(501, view.getFK_customer_id());
        assertEquals("张三", view.getCustomer_name());
        // Expects the letter A, fifteen digits, then 5011; the code itself is the failure message,
        // so a mismatch shows it.
        assertTrue(view.getNumber_code(), view.getNumber_code().matches("A\\d{15}5011"));

        // Each tab switch logs the new page with the previous one as source: store is 200 on page
        // 2 from 1, shopping is 600 on page 6 from 2.
        main.findViewById(R.id.tab_store).performClick();
        assertEvent(200, 2, 1, last());
        main.findViewById(R.id.tab_shopping).performClick();
        assertEvent(600, 6, 2, last());
        // With nothing selected, checkout only shows a toast, yet the tagged click is still
        // logged.
        main.findViewById(R.id.btn_confirm).performClick(); // checkout, tagged 602
        assertEquals("请先选择商品", ShadowToast.getTextOfLatestToast());
        AppEvent click = last();
        assertEvent(602, 6, 6, click);
        assertEquals(1, click.getAction_type());
        // Four rows: the page view, two tab switches and the click.
        assertEquals(4, DatabaseUtils.findListAll(AppEvent.class).size());
    }

    @Test
    public void theFiftiethEventUploadsAllAndRemovesWhatWasSent() throws Exception {
        StubApi.start();
        // The 49 rows are saved before the count is reset, so the recount includes them.
        for (int i = 0; i < 49; i++) { // left from earlier runs
            AppEvent old = new AppEvent();
            old.setAction(100);
            DatabaseUtils.save(AppEvent.class, old);
        }
        freshEventCount();
        open(MainActivity.class); // its page view is the 50th
        // Waits up to 10 s; the upload after the 50th event must empty the table, or this is
        // false.
        assertTrue(StubApi.idleUntil(() -> DatabaseUtils.findListAll(AppEvent.class).isEmpty()));
    }

    @Test
    public void callPermissionAsksFirstAndCallsOnlyWhenGranted() throws Exception {
        StubApi.signIn("13800000001", "123456");
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.tab_mine).performClick();
        String[] call = {Manifest.permission.CALL_PHONE};
        // The same flow runs twice, first denied and then granted, since an app-level denial makes
        // the screen ask again.
        for (int grant : new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            main.findViewById(R.id.layout_phone).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
            ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
            assertEquals(2596, asked.requestCode);
            assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
            // No call may start before the permission result comes back; callPlaced also drains
            // the started intents.
            assertNull(callPlaced());
            main.onRequestPermissionsResult(2596, call, new int[] {grant});
            // The call intent appears only on the granted pass.
            assertEquals(grant == PackageManager.PERMISSION_GRANTED, callPlaced() != null);
        }

        // Once the app holds the permission, confirming calls at once with no new request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        main.findViewById(R.id.layout_phone).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        assertEquals("tel:4001234567", callPlaced().getDataString());
    }

    /** The call started since the last look, if any (the system's permission screen is skipped). */
    private static Intent callPlaced() {
        // Drains every started intent until it finds ACTION_CALL; others, such as the permission
        // screen, are consumed and dropped.
        for (Intent i = nextStarted(); i != null; i = nextStarted()) {
            if (Intent.ACTION_CALL.equals(i.getAction())) return i;
        }
        return null;
    }

    @Test
    public void requestsCarryPlatformVersionAndTheTokenWhenThereIsOne() throws Exception {
        // Port 0 lets the system pick a free port, read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A one-element array, as the handler lambda can only capture an effectively final
        // variable; it keeps the latest request's headers.
        final Headers[] seen = new Headers[1];
        server.createContext("/", ex -> {
            seen[0] = ex.getRequestHeaders();
            // 204 with length -1 sends no body.
            ex.sendResponseHeaders(204, -1);
            ex.close();
        });
        server.start();
        try {
            // The client has only this interceptor, so every header checked comes from it.
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ApiInterceptor()).build();
            Request request = new Request.Builder().url("http://127.0.0.1:" + server.getAddress().getPort() + "/").build();
            // With an empty token no Authorization header is sent.
            AppConfig.setToken("");
            client.newCall(request).execute().close();
            assertEquals("Android-2.3.0", seen[0].getFirst("platform"));
            assertEquals("v2.3.0", seen[0].getFirst("version"));
            assertFalse(seen[0].containsKey("Authorization"));
            AppConfig.setToken("Bearer abc");
            client.newCall(request).execute().close();
            // The token is sent as the header value exactly as stored.
            assertEquals("Bearer abc", seen[0].getFirst("Authorization"));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void aRefusedTokenLogsOutAndOpensLoginOverMain() throws Exception {
        StubApi.signIn("13800000001", "123456");
        AppConfig.setToken("Bearer expired");
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.tab_message).performClick();
        // Opens the screen the tab click started; its request carries the expired token.
        open(MessageActivity.class, nextStarted());
        assertTrue(StubApi.idleUntil(AppConfig::isVisitor));
        assertEquals("当前登录状态失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // Every stored session key is removed, not just the token.
        for (String key : new String[] {"KEY_CURRENT_CUSTOMER_ID", "KEY_CURRENT_ACCOUNT", "KEY_CURRENT_MD5_PASSWORD", "KEY_AUTO_LOGIN", "KEY_TOKEN"}) {
            assertFalse(key, AppConfig.contains(key));
        }
        assertEquals(LoginActivity.class.getName(), nextStartedClass());
        // MainActivity is recreated for a visitor, so the one found is a new instance showing the
        // login button.
        assertFalse(ActivityUtils.hasActivity(MessageActivity.class));
        MainActivity again = (MainActivity) ActivityUtils.getActivity(MainActivity.class);
        assertNotEquals(main, again); // recreated as a visitor's
        assertEquals(View.VISIBLE, again.findViewById(R.id.btn_login).getVisibility());
    }

    @Test
    public void aLoginAnswerArrivingAfterTheLoginScreenClosedIsDropped() throws Exception {
        StubApi.start();
        ActivityController<LoginActivity> login = controller(LoginActivity.class, new Intent());
        ((EditText) login.get().findViewById(R.id.et_name)).setText("13800000001");
        ((EditText) login.get().findViewById(R.id.et_password)).setText("123456");
        login.get().findViewById(R.id.btn_login).performClick();
        // Destroyed right after the click, so the login answer can only arrive once the screen is
        // gone.
        login.pause().stop().destroy(); // closed before the answer comes
        settle();
        assertTrue(AppConfig.isVisitor());
        assertFalse(AppConfig.contains("KEY_CURRENT_ACCOUNT"));
        // Nothing is stored and no screen is started from the late answer.
        assertNull(nextStarted());
    }
}
