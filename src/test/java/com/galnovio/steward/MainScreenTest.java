/*
 * Robolectric tests for the main screen and the screens it opens, run against StubApi either as a
 * visitor (StubApi.start) or as a signed-in customer (StubApi.signIn). Each test opens screens
 * through ScreenDriver and checks which activity is started next with nextStarted or
 * nextStartedClass. closeScreens runs after every test so that screens opened by one test are not
 * carried into the next. The helpers read state the screens do not expose: the shopping tab's
 * badge is read by reflection, float buttons are found through Robolectric's window manager
 * shadow, and cart rows are written straight to the database so that a test can seed the cart
 * without using the cart screens.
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import com.galnovio.steward.activity.AdActivity;
import com.galnovio.steward.activity.LoginActivity;
import com.galnovio.steward.activity.MainActivity;
import com.galnovio.steward.activity.MessageActivity;
import com.galnovio.steward.activity.SearchActivity;
import com.galnovio.steward.activity.StationActivity;
import com.galnovio.steward.event.ChangeShoppingEvent;
import com.galnovio.steward.table.ShoppingCard;
import com.galnovio.steward.table.User;
import com.galnovio.steward.utils.DatabaseUtils;
import com.galnovio.steward.view.FloatScanView;
import com.yinglan.alphatabs.AlphaTabView;
import java.lang.reflect.Field;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** J6 upgrade check, J11 visitor float button, J13 tabs and back, J14 station choice, J15 top-bar links, J16 cart badge. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @After
    public void closeScreens() {
        // Hands cleanup to ScreenDriver after each test, so float buttons, dialogs and activities
        // from one test do not show up in the next test's lookups.
        closeAll();
    }


    private static int badge(Activity main) throws Exception {
        // AlphaTabView has no getter for its badge, so the private "number" field is read from the
        // shopping tab. For example, cart rows of 2 and 3 at one centre read back as 5 once that
        // centre's station is chosen.
        Field number = AlphaTabView.class.getDeclaredField("number");
        number.setAccessible(true);
        return number.getInt(main.findViewById(R.id.tab_shopping));
    }

    private static int visible(Activity a, int id) {
        // Gives View.VISIBLE, View.INVISIBLE or View.GONE, which the tests compare with constants
        // rather than with isShown.
        return a.findViewById(id).getVisibility();
    }

    private static void back(Activity a) {
        // A back press is sent as a down event and then an up event, because Activity only handles
        // KEYCODE_BACK as a completed press when the up event arrives.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static FloatScanView floatButton(Activity a) {
        // The float button is added to the window manager rather than to the activity's layout, so
        // it is looked up among the views the shadow window manager holds.
        WindowManager wm = (WindowManager) a.getSystemService(Activity.WINDOW_SERVICE);
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            // Matching on the context limits the search to this activity's own button, since a
            // button added by another screen still open would also be in the list.
            if (v instanceof FloatScanView && v.getContext() == a) return (FloatScanView) v;
        }
        return null;
    }

    private static void cartRow(int centerId, int saleProductId, int qty) {
        // Needs a signed-in user, because the row is stamped with User.getCurrentUser's id. Only
        // call this after StubApi.signIn.
        ShoppingCard row = new ShoppingCard();
        row.setFK_user_id(User.getCurrentUser().get_id());
        row.setFK_center_id(centerId);
        row.setFK_sale_product_id(saleProductId);
        row.setSale_qty_std(qty);
        // The row is saved directly, so no ChangeShoppingEvent is posted. Screens that are already
        // open only see the row once a test posts that event itself.
        DatabaseUtils.save(ShoppingCard.class, row);
    }

    /** Picks the station named in the list StationActivity shows. */
    private void pick(String name) throws Exception {
        // The station list must be the next activity started, which is why callers either open
        // MainActivity first or click the city layout first. Only then is the list screen opened
        // here.
        assertEquals(StationActivity.class.getName(), nextStartedClass());
        StationActivity stations = open(StationActivity.class);
        ListView list = (ListView) stations.findViewById(R.id.listView);
        // The list is filled from the stub's answer after the screen opens, so the test polls
        // until all three stations are in the adapter.
        assertTrue(StubApi.idleUntil(() -> list.getAdapter().getCount() == 3));
        for (int i = 0; i < 3; i++) {
            // Each row view is a bare TextView, and its text is matched exactly against the
            // station name. If no row matches, nothing is clicked and the isFinishing check below
            // fails.
            if (name.equals(((android.widget.TextView) list.getAdapter().getView(i, null, list)).getText().toString())) {
                list.performItemClick(null, i, i);
            }
        }
        // A click on a station is expected to close the list, which is what makes the main screen
        // take the new station.
        assertTrue(stations.isFinishing());
    }

    @Test
    public void tabsSetTheTopBarAndBackTwiceWithinThreeSecondsExits() throws Exception {
        // As a visitor: the shopping tab shows a title and hides the city and search; the Mine tab
        // hides the whole toolbar; the store tab shows search and hides the title and city; the
        // main tab shows the city again.
        StubApi.start();
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.tab_shopping).performClick();
        assertEquals("购物车", text(main, R.id.tv_title));
        assertEquals(View.GONE, visible(main, R.id.layout_city));
        assertEquals(View.GONE, visible(main, R.id.layout_search));
        main.findViewById(R.id.tab_mine).performClick();
        assertEquals(View.GONE, visible(main, R.id.toolbar));
        main.findViewById(R.id.tab_shopping).performClick();
        // the empty cart's "去分类看看" goes to the store tab
        main.findViewById(R.id.btn_goto_store).performClick();
        assertEquals(View.VISIBLE, visible(main, R.id.toolbar));
        assertEquals(View.VISIBLE, visible(main, R.id.layout_search));
        assertEquals(View.GONE, visible(main, R.id.tv_title));
        assertEquals(View.GONE, visible(main, R.id.layout_city));
        main.findViewById(R.id.tab_main).performClick();
        assertEquals(View.VISIBLE, visible(main, R.id.layout_city));

        // The first back press only shows the "再按一次退出" toast and keeps the screen open.
        back(main);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Waiting 3.1 s lets the three-second window lapse, so the next press counts as a new
        // first press again rather than as the second one.
        idle(3100);
        back(main);
        assertFalse(main.isFinishing());
        // This press comes within three seconds of the previous one, so it finishes MainActivity.
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void stationChoiceSetsTheCityAndTheBadgeCountsThatCentresCart() throws Exception {
        // Customer 2's cart holds two rows at centre 1 (2 + 3 = 5) and one row at centre 2 (4), so
        // the badge shows which centre the chosen station belongs to.
        StubApi.signIn("13800000002", "654321");
        cartRow(1, 101, 2);
        cartRow(1, 102, 3);
        cartRow(2, 103, 4);
        MainActivity main = open(MainActivity.class);
        // No station is chosen yet when the screen opens, so no centre's rows are counted and the
        // badge is 0.
        assertEquals(0, badge(main));
        pick("宁波");
        assertEquals("宁波", text(main, R.id.tv_city));
        assertEquals(5, badge(main));

        // A tap on the city layout opens the station list again, letting pick choose another
        // station.
        main.findViewById(R.id.layout_city).performClick();
        pick("合肥");
        assertEquals("合肥", text(main, R.id.tv_city));
        assertEquals(4, badge(main));

        cartRow(2, 104, 1); // added on another screen, which announces it
        // Posting the event makes the main screen count the cart again for the current centre: 4 +
        // 1 = 5.
        EventBus.getDefault().post(new ChangeShoppingEvent("ProductLogic"));
        assertEquals(5, badge(main));
    }

    @Test
    public void searchAndMessagesOpenFromTheTopBar() throws Exception {
        // Both the search field and the message tab start activities, rather than switching pages
        // inside MainActivity.
        StubApi.signIn("13800000001", "123456");
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.tv_search).performClick();
        assertEquals(SearchActivity.class.getName(), nextStartedClass());
        main.findViewById(R.id.tab_message).performClick();
        assertEquals(MessageActivity.class.getName(), nextStartedClass());
    }

    @Test
    public void visitorsGetAFloatButtonToLoginExceptOnLoginAndSplash() throws Exception {
        StubApi.start();
        // A visitor with no station gets the station list first. That intent is taken off the
        // queue here so that the button's LoginActivity intent is the next one.
        MainActivity main = open(MainActivity.class);
        nextStarted(); // station choice
        FloatScanView button = floatButton(main);
        assertNotNull(button);
        button.performClick();
        assertEquals(LoginActivity.class.getName(), nextStartedClass());
        assertNull(floatButton(open(LoginActivity.class)));
        // Gives AdActivity an empty ad list to read before it is opened.
        com.galnovio.steward.global.AppConfig.setAdUrl(new java.util.ArrayList<String>());
        assertNull(floatButton(open(AdActivity.class)));
        // no push alias for a visitor (J5)
        assertNull(RuntimeEnvironment.getApplication().getSharedPreferences("jpush", 0).getString("alias", null));

        StubApi.signIn("13800000001", "123456");
        // Once signed in, a fresh MainActivity adds no float button.
        assertNull(floatButton(open(MainActivity.class)));
    }

    @Test
    public void manualUpgradeCheckFromTheMineMenuLeavesTheAppRunning() throws Exception {
        StubApi.signIn("13800000001", "123456");
        // The Mine page's menu icon opens an AlertDialog list whose second entry, at index 1, is
        // the upgrade check.
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.tab_mine).performClick();
        main.findViewById(R.id.iv_menu).performClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("检查更新", menu.getListView().getAdapter().getItem(1));
        menu.getListView().performItemClick(null, 1, 1);
        // settle lets the stub's answer to the upgrade check arrive. The screen must still be
        // running and the customer still signed in afterwards.
        settle();
        assertFalse(main.isFinishing());
        assertFalse(com.galnovio.steward.global.AppConfig.isVisitor());
    }
}
