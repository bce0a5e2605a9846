/*
 * Tests, in Robolectric, the Mine tab of MainActivity and the screens it opens. Covered are
 * profile, points, order badges and rank for a customer, the visitor view, shortcut rows, the
 * service-line call, the menu with logout, password change and the member pages. Most tests sign
 * in a stub account, switch to the Mine tab through mineTab, then click rows and check which
 * screen starts or what the views show once StubApi.idleUntil sees the answers drawn. Expected
 * counts and points are fetched from the same stub server through ApiClient, so they follow its
 * data instead of fixed numbers. Password changes are undone in finally blocks.
 */
package com.galnovio.steward.fragment.main;

import static com.galnovio.steward.ScreenDriver.answerPermissions;
import static com.galnovio.steward.ScreenDriver.click;
import static com.galnovio.steward.ScreenDriver.closeAll;
import static com.galnovio.steward.ScreenDriver.confirmDialog;
import static com.galnovio.steward.ScreenDriver.dialogText;
import static com.galnovio.steward.ScreenDriver.follow;
import static com.galnovio.steward.ScreenDriver.open;
import static com.galnovio.steward.ScreenDriver.server;
import static com.galnovio.steward.ScreenDriver.started;
import static com.galnovio.steward.ScreenDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import com.galnovio.steward.R;
import com.galnovio.steward.ScreenDriver;
import com.galnovio.steward.StubApi;
import com.galnovio.steward.activity.AddressManagerActivity;
import com.galnovio.steward.activity.AlertPasswordActivity;
import com.galnovio.steward.activity.LoginActivity;
import com.galnovio.steward.activity.MainActivity;
import com.galnovio.steward.activity.MemberActivity;
import com.galnovio.steward.activity.MyCouponActivity;
import com.galnovio.steward.activity.OrderListActivity;
import com.galnovio.steward.activity.OrderLogActivity;
import com.galnovio.steward.activity.RegisterActivity;
import com.galnovio.steward.api.ApiClient;
import com.galnovio.steward.event.MineInitDataEvent;
import com.galnovio.steward.global.AppConfig;
import com.galnovio.steward.jobs.HomeJobsTest;
import com.galnovio.steward.model.OrderCount;
import com.galnovio.steward.table.AppEvent;
import com.galnovio.steward.table.Customer;
import com.galnovio.steward.table.Station;
import com.galnovio.steward.table.User;
import com.galnovio.steward.utils.ActivityUtils;
import com.galnovio.steward.utils.DatabaseUtils;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs J28-J33, J39, J40: the Mine tab (MainActivity tab 3) and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    /**
     * Closes every screen after each test so the next one starts with none open.
     */
    @After
    public void closeScreens() {
        closeAll();
    }

    /**
     * Opens MainActivity and clicks the Mine tab button; the tab's server data arrives later, so
     * callers wait before reading it.
     */
    private static MainActivity mineTab() {
        MainActivity main = open(MainActivity.class);
        click(main, R.id.tab_mine);
        return main;
    }

    /**
     * True only for VISIBLE; INVISIBLE and GONE both count as not shown.
     */
    private static boolean shown(MainActivity main, int id) {
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void j28_customerSeesProfilePointsOrderBadgesAndRank() throws Exception {
        StubApi.signIn("13800000001", "123456");
        MainActivity main = mineTab();
        // The rank name and the waiting-order badge both come from server answers, so both must be
        // visible before anything is read.
        assertTrue(StubApi.idleUntil(() -> shown(main, R.id.tv_rank_name) && shown(main, R.id.tv_order_wait_count)));
        // The expected numbers come from the same stub server for customer id 1, so the check does
        // not rest on particular stub values.
        OrderCount count = server(ApiClient.getApi().getOrderCount(1));
        Customer info = server(ApiClient.getApi().getCustomerInfo(1, 1));
        assertTrue(shown(main, R.id.layout_top_user));
        assertEquals("张三", text(main, R.id.tv_name));
        assertEquals("13800000001", text(main, R.id.tv_mobile));
        assertEquals(String.valueOf(info.getPoints()), text(main, R.id.tv_point));
        assertEquals(String.valueOf(count.getNotOut()), text(main, R.id.tv_order_wait_count));
        assertEquals(String.valueOf(count.getHaveOut()), text(main, R.id.tv_order_take_count));
        assertEquals(info.getRank_name(), text(main, R.id.tv_rank_name));
        assertTrue(shown(main, R.id.layout_member));
        click(main, R.id.img_rank);
        started(MemberActivity.class);
    }

    @Test
    public void j28_answersComingAfterTheViewIsGoneAreDropped() throws Exception {
        StubApi.signIn("13800000001", "123456");
        MineFragment mine = HomeJobsTest.page(mineTab(), MineFragment.class);
        EventBus.getDefault().post(new MineInitDataEvent()); // asks for the order count and the customer info
        HomeJobsTest.detach(mine, true); // before the answers are handled
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream(); // where the app reports what its callbacks throw
        System.setErr(new PrintStream(printed, true));
        try {
            // Runs the pending answers while System.err is captured; the finally block restores
            // the real stream whatever happens.
            ScreenDriver.settle();
        } finally {
            System.setErr(err);
        }
        // Any reported exception that names MineFragment fails the test, with the captured output
        // as the message.
        assertFalse(printed.toString(), printed.toString().contains("MineFragment"));
    }

    @Test
    public void j28_stationWithoutRanksHidesTheMemberEntry() throws Exception {
        // This account's station does not show ranks, so the member row ends INVISIBLE (not GONE)
        // and the rank name is hidden.
        StubApi.signIn("13800000003", "888888");
        MainActivity main = mineTab();
        assertTrue(StubApi.idleUntil(() -> main.findViewById(R.id.layout_member).getVisibility() == View.INVISIBLE));
        assertFalse(shown(main, R.id.tv_rank_name));
    }

    @Test
    public void j29_j30_shortcutsOpenTheirScreens() throws Exception {
        StubApi.signIn("13800000001", "123456");
        MainActivity main = mineTab();
        int[] orderTabs = {R.id.layout_order_wait, R.id.layout_order_take, R.id.layout_order_cancel};
        // The three order rows map in turn to KEY_TYPE 1, 2 and 3; each started screen is checked
        // before the next click.
        for (int type = 1; type <= 3; type++) {
            click(main, orderTabs[type - 1]);
            assertEquals(type, started(OrderListActivity.class).getIntExtra("KEY_TYPE", 0));
        }
        click(main, R.id.layout_order_log);
        started(OrderLogActivity.class);
        click(main, R.id.layout_mine_address);
        started(AddressManagerActivity.class);
        click(main, R.id.layout_alert_password);
        started(AlertPasswordActivity.class);
        click(main, R.id.layout_member);
        started(MemberActivity.class);
        click(main, R.id.layout_concessions);
        started(MyCouponActivity.class);
    }

    @Test
    public void j31_serviceLineIsCalledAfterConfirmAndPermission() throws Exception {
        StubApi.signIn("13800000001", "123456");
        MainActivity main = mineTab();
        click(main, R.id.layout_phone);
        assertEquals("是否呼叫客服热线\n4001234567", dialogText());
        confirmDialog();
        // After the confirmation, a refused permission starts no activity; the second attempt
        // grants it and the dial intent appears.
        answerPermissions(main, false);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        click(main, R.id.layout_phone);
        confirmDialog();
        answerPermissions(main, true);
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4001234567", call.getDataString());
    }

    @Test
    public void j32_visitorGetsLoginAndRegisterWhichAreLogged() throws Exception {
        // Without a sign-in the app opens the tab in the visitor state: the visitor layout shows
        // and the member row is INVISIBLE.
        StubApi.start();
        MainActivity main = mineTab();
        assertTrue(shown(main, R.id.layout_visitor));
        assertFalse(shown(main, R.id.layout_top_user));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.layout_member).getVisibility());
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;  // station picker (J14)
        // With the queue drained by the loop above, each started check sees only the screen its
        // own click opened.
        click(main, R.id.btn_login);
        started(LoginActivity.class);
        click(main, R.id.btn_register);
        started(RegisterActivity.class);
        // The taps are stored locally as AppEvent rows; actions 801 and 802 must both be present,
        // and the full list becomes the failure message.
        List<Integer> actions = new ArrayList<>();
        for (AppEvent event : DatabaseUtils.findListAll(AppEvent.class)) actions.add(event.getAction());
        assertTrue(actions.toString(), actions.contains(801) && actions.contains(802));
    }

    @Test
    public void j33_menuSharesNothingChecksUpdateAndLogsOut() throws Exception {
        StubApi.signIn("13800000001", "123456");
        MainActivity main = mineTab();
        // A second screen is opened so that logout can be seen to finish other screens too.
        AlertPasswordActivity other = open(AlertPasswordActivity.class);
        // Menu items go by position: 2 shows a not-yet-available toast, 1 is run with nothing
        // asserted, and 0 logs out.
        menu(main, 2);
        assertEquals("尚未开放，敬请期待", ShadowToast.getTextOfLatestToast());
        menu(main, 1);
        menu(main, 0);
        assertTrue(other.isFinishing());
        // After logout the session is gone: visitor state, an empty token and no saved account,
        // password hash or auto-login keys, while station id 1 remains chosen.
        assertTrue(AppConfig.isVisitor());
        assertEquals("", AppConfig.getToken());
        for (String key : new String[]{"KEY_CURRENT_ACCOUNT", "KEY_CURRENT_MD5_PASSWORD", "KEY_AUTO_LOGIN"}) assertFalse(key, AppConfig.contains(key));
        assertEquals(1, Station.getCurrentStation().getId());
        // The MainActivity that ActivityUtils holds after logout must show the visitor layout.
        MainActivity again = (MainActivity) ActivityUtils.getActivity(MainActivity.class);
        assertTrue(shown(again, R.id.layout_visitor));
    }

    private static void menu(MainActivity main, int item) {
        // The menu is an AlertDialog list; performItemClick with a null view triggers the item's
        // listener by position and id.
        click(main, R.id.iv_menu);
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        menu.getListView().performItemClick(null, item, item);
        // Lets the chosen item's work run before the caller asserts.
        ScreenDriver.idle();
    }

    @Test
    public void j39_changedPasswordSendsTheCustomerBackToLogin() throws Exception {
        // Uses the account whose password this test changes and puts back in finally, not the one
        // most other tests sign in with.
        StubApi.signIn("13800000003", "888888");
        MainActivity main = mineTab();
        click(main, R.id.layout_alert_password);
        AlertPasswordActivity screen = follow(AlertPasswordActivity.class);
        try {
            ((EditText) screen.findViewById(R.id.et_old_password)).setText("888888");
            ((EditText) screen.findViewById(R.id.et_new_password)).setText("777777");
            ((EditText) screen.findViewById(R.id.et_confirm_new_password)).setText("777777");
            click(screen, R.id.btn_confirm);
            // A successful change ends in a server dialog; confirming it must finish both the
            // password screen and MainActivity and start login.
            assertTrue(StubApi.idleUntil(() -> dialogText().equals("密码修改成功，请重新登录")));
            confirmDialog();
            assertTrue(screen.isFinishing() && main.isFinishing());
            started(LoginActivity.class);
            // Signing in with the new password shows the server stored it; the finally block then
            // restores the original.
            StubApi.signIn("13800000003", "777777");
        } finally {
            ScreenDriver.restorePassword("13800000003", "777777", "888888");
        }
    }

    @Test
    public void j39_checksAndWrongOldPassword() throws Exception {
        StubApi.signIn("13800000003", "888888");
        AlertPasswordActivity screen = open(AlertPasswordActivity.class);
        EditText old = screen.findViewById(R.id.et_old_password), fresh = screen.findViewById(R.id.et_new_password);
        // Each click shows the first failed local check as a toast: old password empty, new
        // password empty, then a repeat that differs. A wrong old password is caught only by the
        // server.
        click(screen, R.id.btn_confirm);
        assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
        old.setText("111111");
        click(screen, R.id.btn_confirm);
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        fresh.setText("777777");
        click(screen, R.id.btn_confirm);
        assertEquals("新密码两次输入不一致", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_confirm_new_password)).setText("777777");
        click(screen, R.id.btn_confirm);
        assertTrue(StubApi.idleUntil(() -> dialogText().equals("原密码错误")));
        confirmDialog();
        // A refused change leaves the screen open for another try.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void j40_memberPagesLoadTheCustomersRankPages() throws Exception {
        StubApi.signIn("13800000001", "123456");
        MainActivity main = mineTab();
        click(main, R.id.layout_member);
        MemberActivity member = follow(MemberActivity.class);
        ViewPager pager = member.findViewById(R.id.viewPager);
        // The pager holds two pages, each a fragment whose view is a WebView.
        PagerAdapter tabs = pager.getAdapter();
        assertEquals("我的会员", tabs.getPageTitle(0));
        assertEquals("会员说明", tabs.getPageTitle(1));
        String[] pages = {"customer_info", "rank_desc"};
        for (int i = 0; i < 2; i++) {
            // instantiateItem returns the page fragment at position i, and its view is cast to
            // WebView to read the last URL it loaded.
            WebView web = (WebView) ((Fragment) tabs.instantiateItem(pager, i)).getView();
            // Each page must load the rankInfo address built from the API base URL, the current
            // user's customer id and the page's tab name.
            assertEquals(ApiClient.getApiUrl() + "/api/rankInfo?customer_id=" + User.getCurrentUser().getFK_customer_id() + "&tab=" + pages[i],
                    shadowOf(web).getLastLoadedUrl());
        }
    }
}
