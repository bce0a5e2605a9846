/*
 * Robolectric tests that drive MainActivity's home tab against StubApi. They check the ad rows and
 * version footer, the pull-down refresh, where each ad tap leads, the error view with its retry
 * button, and that a detached and reattached home fragment builds a new view and loads again. Each
 * test signs in or starts the stub server, then builds MainActivity through ScreenDriver; the
 * @After method closes what was opened. page and detach are public static so StoreJobsTest can
 * reuse them.
 */
package com.galnovio.steward.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v4.view.ViewPager;
import cn.bingoogolapple.bgabanner.BGABanner;
import com.galnovio.steward.R;
import com.galnovio.steward.ScreenDriver;
import com.galnovio.steward.StubApi;
import com.galnovio.steward.activity.BrowserActivity;
import com.galnovio.steward.activity.CategoryProductListActivity;
import com.galnovio.steward.activity.CouponListActivity;
import com.galnovio.steward.activity.MainActivity;
import com.galnovio.steward.activity.PanicBuyingActivity;
import com.galnovio.steward.activity.ProductDetailsActivity;
import com.galnovio.steward.activity.ProductListActivity;
import com.galnovio.steward.fragment.main.MainFragment;
import com.galnovio.steward.global.AppConfig;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovio.steward.table.AppEvent;
import com.galnovio.steward.utils.DatabaseUtils;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J17 home page and J18 home ad routing, from MainActivity's tab 0 against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * Set by homeList or by a test directly; adTapsOpenTheirScreens reads it again at the end to
     * find the view pager.
     */
    private ActivityController<MainActivity> main;

    @After
    public void finish() {
        // JUnit runs this after every test, failed ones included, so it is the single teardown for
        // what each test opened through ScreenDriver.
        ScreenDriver.closeAll();
    }

    private ListView homeList() throws Exception {
        // Passes a null intent, so MainActivity starts as the launcher would, on its first tab.
        main = ScreenDriver.controller(MainActivity.class, null);
        ListView list = ((PullToRefreshListView) main.get().findViewById(R.id.listView)).getListView();
        // The count must exceed one because the footer row is always counted (the 7 in the first
        // test is 6 ads plus footer), so more than one means at least one ad arrived; a false
        // result fails with "home ads loaded".
        assertTrue("home ads loaded", StubApi.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1));
        return list;
    }

    /** Row i as the list shows it (built by the adapter the list holds, so off-screen rows too). */
    private static View row(ListView list, int i) {
        // A null convertView makes the adapter build a fresh row on each call, so rows outside the
        // screen work too, and each call returns a new view, not the one the list displays.
        return list.getAdapter().getView(i, null, list);
    }

    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        // Only the view's own visibility is checked, not its parents'; each visible TextView adds
        // its text and a '|', so the footer gives "版本号：|2.3.0|".
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) sb.append(((TextView) v).getText()).append('|');
        // Walks children depth first, so texts come out in layout order.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /** The tab fragment of that class that MainActivity's pager holds. */
    public static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        // Returns the first match in the fragment manager's list and fails the test, naming the
        // type, when there is none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Detaches the fragment (its view is destroyed, the fragment stays) or attaches it again (a new view). */
    public static void detach(Fragment f, boolean detach) {
        // commitNow runs the transaction at once, so a caller can read getView right after this
        // returns: null after detach, the new view after attach.
        android.support.v4.app.FragmentTransaction t = f.getFragmentManager().beginTransaction();
        (detach ? t.detach(f) : t.attach(f)).commitNow();
    }

    private static ListView homeList(Fragment home) {
        // Reads the fragment's current view, so call it only after reattaching; a list taken
        // before a detach belongs to the destroyed view.
        return ((PullToRefreshListView) home.getView().findViewById(R.id.listView)).getListView();
    }

    private Intent next() {
        // Each call removes the oldest started intent not yet read, so the calls must follow the
        // order of the taps; null when nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void homePageShowsEveryAdTypeAndTheVersionFooter() throws Exception {
        StubApi.signIn("13800000001", "123456");
        ListView list = homeList();
        ListAdapter adapter = list.getAdapter();
        assertEquals("6 ads + footer", 7, adapter.getCount());
        // seed order: banner(5), flash sale(6), 2, 1, 3, 4 images
        BGABanner banner = row(list, 0).findViewById(R.id.banner);
        // The banner holds three views, the three that adTapsOpenTheirScreens taps.
        assertEquals(3, banner.getViews().size());
        String flash = texts(row(list, 1));
        // The sale status wording depends on how the seeded times compare with now, so any of the
        // three wordings is accepted.
        assertTrue(flash, flash.contains("后结束") || flash.contains("开始") || flash.contains("已结束"));
        // Some visible text must be a price with decimals joined to a unit, such as "¥3.50/袋|".
        assertTrue(flash, flash.matches(".*¥\\d+\\.\\d+/\\S+\\|.*"));
        assertTrue(row(list, 2).findViewById(R.id.image2) != null);
        assertTrue(row(list, 3).findViewById(R.id.image) != null);
        assertTrue(row(list, 4).findViewById(R.id.image3) != null);
        assertTrue(row(list, 5).findViewById(R.id.image4) != null);
        assertEquals("版本号：|2.3.0|", texts(row(list, 6)));
        // The inner ListView's parent is the pull-to-refresh view, whose first child is the header
        // read below.
        ViewGroup pull = (ViewGroup) list.getParent();
        StoreJobsTest.pullDown(pull); // pull-down reloads quietly and closes the header again
        TextView header = (TextView) pull.getChildAt(0);
        // Read straight after the release, before the stub has answered.
        assertEquals("正在刷新...", header.getText().toString());
        assertTrue(StubApi.idleUntil(() -> header.getVisibility() == View.GONE));
        // Still 7 after the reload, so the answer replaced the rows rather than adding to them.
        assertEquals(7, list.getAdapter().getCount());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void visitorSeesMaskedFlashSalePrices() throws Exception {
        StubApi.start();
        // The visitor has no account, so a station is set in AppConfig for the home request to
        // use.
        AppConfig.putString("CurrentStation", "{\"id\":1,\"name\":\"杭州\",\"center_id\":1,\"is_show_rank\":1}");
        String flash = texts(row(homeList(), 1));
        assertTrue(flash, flash.contains("¥****/袋") || flash.contains("¥****/箱"));
    }

    @Test
    public void adTapsOpenTheirScreens() throws Exception {
        StubApi.signIn("13800000001", "123456");
        ListView list = homeList();
        BGABanner banner = row(list, 0).findViewById(R.id.banner);
        banner.getViews().get(0).performClick(); // type 1 topic
        List<Integer> actions = new ArrayList<>();
        // Reads every AppEvent row stored so far; the banner tap must have stored both action
        // codes.
        for (AppEvent e : DatabaseUtils.findListAll(AppEvent.class)) actions.add(e.getAction());
        assertTrue(actions.toString(), actions.contains(101) && actions.contains(102));
        Intent i = next();
        assertEquals(ProductListActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("T1001", i.getStringExtra("KEY_SN"));
        banner.getViews().get(1).performClick(); // type 2 details
        assertEquals("6948195800118", next().getStringExtra(ProductDetailsActivity.KEY_PRODUCT_BARCODE));
        banner.getViews().get(2).performClick(); // type 5 web page
        i = next();
        assertEquals(BrowserActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("http://www.example.com/notice.html", i.getStringExtra("KEY_URL"));
        // Opens the browser with that very intent, so the check below covers the WebView loading
        // the URL and not only the extra.
        BrowserActivity browser = ScreenDriver.open(BrowserActivity.class, i);
        assertEquals("http://www.example.com/notice.html", shadowOf((WebView) browser.findViewById(R.id.webView)).getLastLoadedUrl());
        // Finished here so the browser does not stay open while later taps start other screens.
        browser.finish();
        row(list, 1).performClick(); // flash-sale block
        assertEquals(PanicBuyingActivity.class.getName(), next().getComponent().getClassName());
        row(list, 2).findViewById(R.id.image2).performClick(); // type 11 coupons
        i = next();
        assertEquals(CouponListActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("2,3", i.getStringExtra("KEY_COUPON_BATCH_ID"));
        row(list, 5).findViewById(R.id.image3).performClick(); // type 7 category
        i = next();
        assertEquals(CategoryProductListActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("5", i.getStringExtra("KEY_SN"));
        row(list, 4).findViewById(R.id.image1).performClick(); // type 3: store tab
        StubApi.idleUntil(() -> true);
        // Index 1 of the pager is the store tab.
        assertEquals(1, ((ViewPager) main.get().findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void homeErrorShowsTheServerMessageAndTheRefreshButtonReloads() throws Exception {
        StubApi.signIn("13800000001", "123456");
        AppConfig.putString("CurrentStation", "{\"id\":99,\"name\":\"旧站点\",\"center_id\":1}"); // a station the server no longer has
        main = ScreenDriver.controller(MainActivity.class, null);
        // The error view sits outside the list, so the search starts from the window's root view.
        View home = main.get().findViewById(R.id.listView).getRootView();
        // Waits for the error view both to exist and to be shown.
        assertTrue(StubApi.idleUntil(() -> home.findViewById(R.id.tv_error) != null && home.findViewById(R.id.tv_error).isShown()));
        assertEquals("站点不存在", ((TextView) home.findViewById(R.id.tv_error)).getText().toString());
        // The station is set back to one the stub knows before the retry, so the reload succeeds.
        AppConfig.putString("CurrentStation", "{\"id\":1,\"name\":\"杭州\",\"center_id\":1}");
        home.findViewById(R.id.btn_error_refresh).performClick();
        ListView list = ((PullToRefreshListView) main.get().findViewById(R.id.listView)).getListView();
        // The list being shown again with 7 rows means the retry replaced the error view.
        assertTrue(StubApi.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 7 && list.isShown()));
    }

    @Test
    public void aRecreatedHomeViewShowsItsOwnLoadingStateAndTheAdsAgain() throws Exception {
        StubApi.signIn("13800000001", "123456");
        // Run only to load the ads once and to set main.
        homeList();
        MainFragment home = page(main.get(), MainFragment.class);
        detach(home, true);
        detach(home, false);
        // Checked without idling, so the new view must show its loading layout before any answer.
        assertTrue(home.getView().findViewById(R.id.layout_loading).isShown()); // before the answer
        ListView list = homeList(home);
        assertTrue(StubApi.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 7 && list.isShown()));
    }

    @Test
    public void aPullDownAnsweredAfterTheViewIsGoneLeavesTheNextViewWhole() throws Exception {
        StubApi.signIn("13800000001", "123456");
        ListView old = homeList();
        MainFragment home = page(main.get(), MainFragment.class);
        // Starts a refresh on the old view, whose answer arrives only after that view is
        // destroyed.
        StoreJobsTest.pullDown((View) old.getParent());
        detach(home, true);
        ScreenDriver.settle(); // the pull-down's answer comes back
        detach(home, false);
        ListView list = homeList(home);
        // The late answer must not spoil the new view: it still loads all 7 rows and shows the
        // list.
        assertTrue(StubApi.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 7 && list.isShown()));
    }
}
