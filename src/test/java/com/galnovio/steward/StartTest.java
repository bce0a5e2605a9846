/*
 * Tests of the start journeys: the welcome screen refreshing splash ads and the region tree, its
 * three-second wait and the ad countdown to the main screen, silent auto-login with station choice
 * and push alias, and the cases that start nothing or leave a visitor. Each test starts the stub
 * server, sets the stored account in AppConfig where it needs one, opens screens with ScreenDriver
 * and advances time with idle so timers fire. closeAll after each test keeps screens from mixing
 * across tests, and EventBus listeners are unregistered in finally.
 */
package com.galnovio.steward;

import static com.galnovio.steward.ScreenDriver.closeAll;
import static com.galnovio.steward.ScreenDriver.idle;
import static com.galnovio.steward.ScreenDriver.nextStarted;
import static com.galnovio.steward.ScreenDriver.nextStartedClass;
import static com.galnovio.steward.ScreenDriver.open;
import static com.galnovio.steward.ScreenDriver.settle;
import static com.galnovio.steward.ScreenDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.galnovio.steward.activity.AdActivity;
import com.galnovio.steward.activity.MainActivity;
import com.galnovio.steward.activity.StationActivity;
import com.galnovio.steward.activity.WelcomeActivity;
import com.galnovio.steward.event.LoginStateEvent;
import com.galnovio.steward.global.AppConfig;
import com.galnovio.steward.table.Region;
import com.galnovio.steward.table.Station;
import com.galnovio.steward.table.User;
import com.galnovio.steward.utils.DatabaseUtils;
import com.galnovio.steward.utils.TextUtils;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J1 app start, J2 auto-login, J3 splash-ad refresh, J4 region tree, J5 push alias, J12 splash ads. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @After
    public void closeScreens() {
        closeAll();
    }

    /**
     * The token is cleared first because signIn waits for a non-empty token; an old one would end
     * the wait before the new login finished.
     */
    private static void relogin(String mobile, String password) throws Exception {
        AppConfig.setToken("");
        StubApi.signIn(mobile, password);
    }

    /**
     * Stores the same keys signIn does but does not log in, leaving that to the welcome screen's
     * start.
     */
    private static void storeAccount(String mobile, String password) {
        AppConfig.putString("KEY_CURRENT_ACCOUNT", mobile);
        AppConfig.putString("KEY_CURRENT_MD5_PASSWORD", TextUtils.md5(password));
        AppConfig.putBoolean("KEY_AUTO_LOGIN", true);
    }

    /** Hears the outcome of a silent login. */
    public static class LoginListener {
        /**
         * Events in the order they were posted.
         */
        final List<LoginStateEvent> events = new ArrayList<>();

        @Subscribe
        public void onEvent(LoginStateEvent event) {
            events.add(event);
        }
    }

    @Test
    public void visitorStartRefreshesAdsAndRegionsThenCountsDownToMain() throws Exception {
        StubApi.start();
        WelcomeActivity welcome = open(WelcomeActivity.class, new Intent());
        // J3 and J4: splash images from the server; the region tree (first from the app's asset) is the server's.
        assertTrue(StubApi.idleUntil(() -> !AppConfig.getAdUrl().isEmpty() && names().contains("西湖区")));
        assertEquals(2, AppConfig.getAdUrl().size());
        Region xihu = null;
        // If the name occurs more than once, the last match is kept.
        for (Region r : DatabaseUtils.findListAll(Region.class)) if ("西湖区".equals(r.getName())) xihu = r;
        assertEquals(330106, xihu.get_id());
        assertEquals(330100, xihu.getParent_id());
        assertTrue(AppConfig.isVisitor());
        assertEquals("", AppConfig.getToken());

        // After the welcome screen's three seconds it starts the ad screen and finishes itself.
        idle(3000);
        Intent toAd = nextStarted();
        assertEquals(AdActivity.class.getName(), toAd.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        AdActivity ad = open(AdActivity.class, toAd);
        // The label counts down once a second from 4: 4, 3, 2, 1, then main opens one second
        // later, four seconds in all.
        assertEquals("(4)跳过>", text(ad, R.id.tv_skip));
        for (String label : new String[] {"(3)跳过>", "(2)跳过>", "(1)跳过>"}) {
            idle(1000);
            assertEquals(label, text(ad, R.id.tv_skip));
        }
        // After three ticks nothing is started yet.
        assertNull(nextStarted());
        idle(1000);
        assertEquals(MainActivity.class.getName(), nextStartedClass());
        assertTrue(ad.isFinishing());
    }

    private static List<String> names() {
        List<String> names = new ArrayList<>();
        for (Region r : DatabaseUtils.findListAll(Region.class)) names.add(r.getName());
        return names;
    }

    @Test
    public void skipOnTheSplashAdsOpensMainOnce() throws Exception {
        StubApi.start();
        // One ad URL is enough to show the ad screen without the welcome step.
        AppConfig.setAdUrl(java.util.Arrays.asList("http://img.example.com/splash/1.jpg"));
        AdActivity ad = open(AdActivity.class, new Intent());
        ad.findViewById(R.id.tv_skip).performClick();
        assertEquals(MainActivity.class.getName(), nextStartedClass());
        assertTrue(ad.isFinishing());
        // Five seconds outlasts the countdown, so a timer still running would show as a second
        // start.
        idle(5000);
        assertNull(nextStarted());
    }

    @Test
    public void broughtToFrontDoesNotStartAgain() throws Exception {
        StubApi.start();
        storeAccount("13800000001", "123456");
        // A relaunch that only brings the task to the front.
        Intent relaunch = new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        WelcomeActivity welcome = open(WelcomeActivity.class, relaunch);
        // The screen finishes at once; even with a stored account, no login runs and no screen
        // starts.
        assertTrue(welcome.isFinishing());
        idle(3500);
        settle();
        assertNull(nextStarted());
        assertEquals("", AppConfig.getToken());
    }

    @Test
    public void leavingTheWelcomePageBeforeItsThreeSecondsStartsNothing() throws Exception {
        StubApi.start();
        // Destroyed before its three seconds are up, so its timer must not start the ad screen.
        ScreenDriver.controller(WelcomeActivity.class, new Intent()).pause().stop().destroy();
        idle(3500);
        assertNull(nextStarted());
    }

    @Test
    public void signedInStartLogsInSilentlyPicksTheOnlyStationAndSetsThePushAlias() throws Exception {
        StubApi.start();
        storeAccount("13800000001", "123456");
        // This station is not the customer's; after login the only station of the list replaces
        // it.
        Station.setCurrentStation(new com.google.gson.Gson().fromJson("{\"id\":3,\"name\":\"合肥\"}", Station.class));
        open(WelcomeActivity.class, new Intent());
        assertTrue(StubApi.idleUntil(() -> AppConfig.getToken().startsWith("Bearer ")));
        assertEquals(1, AppConfig.getCurrentCustomerId());
        assertEquals("张三", User.getCurrentUser().getName());
        assertEquals(1, DatabaseUtils.findListAll(User.class).size());
        assertEquals(1, Station.getCurrentStation().getId());

        idle(3000);
        // The ad intent is discarded and main is opened directly.
        nextStarted(); // the splash ads
        MainActivity main = open(MainActivity.class);
        assertEquals("杭州", text(main, R.id.tv_city));
        // With a single station, no station choice screen is started.
        assertNull(nextStarted()); // no station choice needed
        // J5: the push alias is the customer id
        assertEquals("1", RuntimeEnvironment.getApplication().getSharedPreferences("jpush", 0).getString("alias", null));
    }

    @Test
    public void autoLoginKeepsAStationOfTheListAndDropsOneNotInIt() throws Exception {
        StubApi.start();
        StubApi.signIn("13800000002", "654321");
        // Account 13800000002 has three stations, so none is picked automatically.
        assertFalse(AppConfig.contains("CurrentStation")); // three stations: none chosen
        Station ningbo = new com.google.gson.Gson().fromJson("{\"id\":2,\"name\":\"宁波\",\"center_id\":1}", Station.class);
        Station.setCurrentStation(ningbo);
        // A station that is in the returned list survives the login.
        relogin("13800000002", "654321");
        assertEquals("宁波", Station.getCurrentStation().getName());

        Station.setCurrentStation(new com.google.gson.Gson().fromJson("{\"id\":9,\"name\":\"旧站\"}", Station.class));
        // A station missing from the list is dropped, and main then starts the station choice
        // screen.
        relogin("13800000002", "654321");
        assertFalse(AppConfig.contains("CurrentStation"));
        open(MainActivity.class, new Intent());
        assertEquals(StationActivity.class.getName(), nextStartedClass());
    }

    @Test
    public void failedOrSwitchedOffAutoLoginLeavesAVisitor() throws Exception {
        StubApi.start();
        LoginListener listener = new LoginListener();
        EventBus.getDefault().register(listener);
        try {
            storeAccount("13800000001", "wrong");
            open(WelcomeActivity.class, new Intent());
            assertTrue(StubApi.idleUntil(() -> !listener.events.isEmpty()));
            // A wrong password posts one FAILURE event and leaves a visitor with an empty token.
            assertEquals(LoginStateEvent.State.FAILURE, listener.events.get(0).getState());
            assertTrue(AppConfig.isVisitor());
            assertEquals("", AppConfig.getToken());

            // a session left from before, with auto-login off: the start clears it
            AppConfig.putInt("KEY_CURRENT_CUSTOMER_ID", 1);
            AppConfig.setToken("Bearer old");
            AppConfig.putBoolean("KEY_AUTO_LOGIN", false);
            open(WelcomeActivity.class, new Intent());
            // Checked right after opening, with no idle: the session is cleared during the start
            // itself.
            assertTrue(AppConfig.isVisitor());
            assertEquals("", AppConfig.getToken());
            settle();
            // Still one event: with auto-login off, no second login attempt is made.
            assertEquals(1, listener.events.size());
        } finally {
            // The default bus is shared, so the listener is removed even when an assertion fails.
            EventBus.getDefault().unregister(listener);
        }
    }
}
