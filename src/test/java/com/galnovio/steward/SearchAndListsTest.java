/*
 * Robolectric tests that open the search, search-result, topic and category product-list screens
 * against StubApi and check what a signed-in seed customer sees and starts. Each test signs in,
 * opens a screen through ScreenDriver, waits with StubApi.idleUntil until the server's answer has
 * filled a list or tag view, then taps, pulls, recreates or posts events and compares row texts
 * and started intents. Tabbed screens are read through their ViewPager's adapter: a tab's fragment
 * view is searched for its PullToRefreshListView, and rows are drawn fresh from the adapter.
 */
package com.galnovio.steward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.galnovio.steward.activity.CategoryProductListActivity;
import com.galnovio.steward.activity.ProductDetailsActivity;
import com.galnovio.steward.activity.ProductListActivity;
import com.galnovio.steward.activity.ProductListActivity2;
import com.galnovio.steward.activity.SearchActivity;
import com.galnovio.steward.event.ChangeShoppingEvent;
import com.galnovio.steward.table.AppEvent;
import com.galnovio.steward.table.SearchKeywords;
import com.galnovio.steward.utils.DatabaseUtils;
import com.galnovio.steward.view.SlidingTabLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J48 search, J49 search results and their sorts, J50 topic list, J51 category list. */
@RunWith(RobolectricTestRunner.class)
public class SearchAndListsTest {
    /**
     * Screens, started intents and StubApi's local time are shared static state, so every test
     * ends with closeAll or the next test would see them.
     */
    @After
    public void tearDown() {
        ScreenDriver.closeAll();
    }

    /**
     * Builds an intent for the screen with one string extra, the only kind of input these screens
     * are given here.
     */
    private static Intent intent(Class<?> screen, String key, String value) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value);
    }

    /**
     * Includes every TextView in the subtree, the root too if it is one, in layout order.
     */
    private static List<String> tags(View flow) {
        return ScreenDriver.texts(flow);
    }

    /** Product names the list shows, top to bottom. */
    private static List<String> names(ListView list) {
        // Every row is drawn through getView with no recycled view, so all adapter items are read,
        // including rows the ListView has not laid out.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) names.add(ScreenDriver.rowText(list, i, R.id.tv_title));
        return names;
    }

    /** The promotion tags a product row shows. */
    private static List<String> shownTags(View row) {
        List<String> shown = new ArrayList<>();
        // A hidden container yields an empty list, and hidden children are skipped, so a recycled
        // row's leftover tag views do not count; every child is cast to TextView.
        ViewGroup tags = row.findViewById(R.id.layoutPromotions);
        if (tags.getVisibility() != View.VISIBLE) return shown;
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (tags.getChildAt(i).getVisibility() == View.VISIBLE) shown.add(((TextView) tags.getChildAt(i)).getText().toString());
        }
        return shown;
    }

    /**
     * The fragment's view is searched, so that tab must already have one; otherwise find returns
     * null and tabList fails.
     */
    private static PullToRefreshListView tabPull(ViewPager pager, int position) {
        Fragment tab = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position);
        return ScreenDriver.find(tab.getView(), PullToRefreshListView.class);
    }

    private static ListView tabList(ViewPager pager, int position) {
        return tabPull(pager, position).getListView();
    }

    private static List<Integer> actions(int action) {
        // Each matching stored event adds the same value, so only the list's size carries meaning.
        List<Integer> found = new ArrayList<>();
        for (AppEvent event : DatabaseUtils.findListAll(AppEvent.class)) if (event.getAction() == action) found.add(action);
        return found;
    }

    @Test
    public void searchChecksTheBoxKeepsHistoryAndOffersHotWords() throws Exception {
        StubApi.signIn("13800000001", "123456");
        SearchActivity screen = ScreenDriver.open(SearchActivity.class);
        ViewGroup hot = screen.findViewById(R.id.tag_hot);
        // Hot words arrive from a server call, so the test waits for the tag view to fill;
        // idleUntil's result is asserted so a timeout fails here.
        assertTrue(StubApi.idleUntil(() -> hot.getChildCount() > 0));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_hot).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_history_search).getVisibility());

        // With an empty box the screen only shows a toast and starts nothing.
        screen.findViewById(R.id.tv_search_action).performClick(); // empty box
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        assertNull(ScreenDriver.nextStarted());

        EditText box = screen.findViewById(R.id.tv_search);
        box.setText("薯片");
        screen.findViewById(R.id.tv_search_action).performClick();
        // nextStarted consumes the intent, so each later read sees only the next search.
        assertEquals("薯片", ScreenDriver.nextStarted().getStringExtra(ProductListActivity2.KEY_KEYWORD));
        String word = tags(hot).get(0);
        hot.getChildAt(0).performClick();
        assertEquals(word, ScreenDriver.nextStarted().getStringExtra(ProductListActivity2.KEY_KEYWORD));
        box.setText("薯片"); // again: kept once
        screen.findViewById(R.id.tv_search_action).performClick();
        ScreenDriver.nextStarted();

        View history = screen.findViewById(R.id.tag_history);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_history_search).getVisibility());
        assertEquals(Arrays.asList(word, "薯片"), tags(history));
        ((ViewGroup) history).getChildAt(1).performClick();
        assertEquals("薯片", ScreenDriver.nextStarted().getStringExtra(ProductListActivity2.KEY_KEYWORD));
        // Logged events are counted by action code in the local database, over every tap made
        // above in this test.
        assertEquals(3, actions(501).size());
        assertEquals(1, actions(502).size());

        // Clearing hides the history section and empties the SearchKeywords table.
        screen.findViewById(R.id.tv_clear).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.layout_history_search).getVisibility());
        assertTrue(DatabaseUtils.findListAll(SearchKeywords.class).isEmpty());

        List<String> newest = new ArrayList<>();
        for (int k = 1; k <= 16; k++) { // the history keeps the 15 newest, newest first
            box.setText("k" + k);
            screen.findViewById(R.id.tv_search_action).performClick();
            ScreenDriver.nextStarted();
            // k1 is stored first and so is oldest; with 16 stored and 15 kept it drops out, and
            // inserting at the front leaves newest as k16 down to k2.
            if (k > 1) newest.add(0, "k" + k);
            Thread.sleep(2); // each keyword its own create_at
        }
        assertEquals(newest, tags(history));
    }

    @Test
    public void searchResultsSortBySalesAndTogglePrice() throws Exception {
        StubApi.signIn("13800000001", "123456");
        ActivityController<ProductListActivity2> controller = ScreenDriver.controller(ProductListActivity2.class,
                intent(ProductListActivity2.class, ProductListActivity2.KEY_KEYWORD, "ml"));
        // Waits for the first load before recreating, so the recreated screen is shown to load and
        // sort on its own.
        ListView loaded = tabList(controller.get().findViewById(R.id.viewPager), 0);
        assertTrue(StubApi.idleUntil(() -> loaded.getAdapter() != null && loaded.getAdapter().getCount() == 5));
        controller.recreate(); // a turned screen: its tabs still load and sort
        ProductListActivity2 screen = controller.get();
        ViewPager pager = screen.findViewById(R.id.viewPager);
        // Recreation replaces the views, so the pager and list are looked up again on the new
        // activity.
        ListView list = tabList(pager, 0);
        assertTrue(StubApi.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5));
        assertEquals("ml", ((TextView) screen.findViewById(R.id.tv_search)).getText().toString());
        List<String> byServer = names(list);
        assertEquals("农夫山泉饮用天然水550ml", byServer.get(0));
        View reused = null; // a row drawn again for another product shows only that product's tags
        // Walks positions up then down with one reused row: for 5 rows, k 0 to 4 draws 0 to 4 and
        // k 5 to 9 draws 4 back to 0, each compared with a freshly drawn row.
        for (int k = 0; k < 2 * list.getAdapter().getCount(); k++) {
            int i = k < list.getAdapter().getCount() ? k : 2 * list.getAdapter().getCount() - 1 - k;
            reused = list.getAdapter().getView(i, reused, list);
            assertEquals(shownTags(list.getAdapter().getView(i, null, list)), shownTags(reused));
        }

        List<View> tabs = ((SlidingTabLayout) screen.findViewById(R.id.slidingTabLayout)).getTabViewList();
        // Each tab owns its own list, read after the tap and an idle of the main looper.
        tabs.get(1).performClick();
        ScreenDriver.idle();
        assertEquals(Arrays.asList("农夫山泉饮用天然水550ml", "蒙牛纯牛奶250ml", "可口可乐330ml罐装", "王老吉凉茶310ml", "康师傅冰红茶500ml"),
                names(tabList(pager, 1)));
        tabs.get(2).performClick();
        ScreenDriver.idle();
        assertEquals(Arrays.asList("农夫山泉饮用天然水550ml", "康师傅冰红茶500ml", "可口可乐330ml罐装", "蒙牛纯牛奶250ml", "王老吉凉茶310ml"),
                names(tabList(pager, 2)));
        tabs.get(2).performClick(); // re-tap: highest price first
        ScreenDriver.idle();
        assertEquals(Arrays.asList("王老吉凉茶310ml", "蒙牛纯牛奶250ml", "可口可乐330ml罐装", "康师傅冰红茶500ml", "农夫山泉饮用天然水550ml"),
                names(tabList(pager, 2)));
        tabs.get(0).performClick();
        ScreenDriver.idle();
        // Going back to the first tab shows the server's order unchanged.
        assertEquals(byServer, names(tabList(pager, 0)));

        // Tapping a row starts the details screen with that product's id as a string extra.
        list.getAdapter().getView(0, null, list).performClick();
        Intent details = ScreenDriver.nextStarted();
        assertEquals(ProductDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("6921168509256", details.getStringExtra("KEY_PRODUCT_ID"));
    }

    @Test
    public void searchWithoutMatchSaysSo() throws Exception {
        StubApi.signIn("13800000001", "123456");
        ProductListActivity2 screen = ScreenDriver.open(ProductListActivity2.class,
                intent(ProductListActivity2.class, ProductListActivity2.KEY_KEYWORD, "火星土豆"));
        View tab = ((FragmentStatePagerAdapter) ((ViewPager) screen.findViewById(R.id.viewPager)).getAdapter()).getItem(0).getView();
        // The empty view is read from the first tab's fragment view and only counts while visible.
        assertTrue(StubApi.idleUntil(() -> "暂无搜索结果".equals(ScreenDriver.emptyText(tab))));
    }

    @Test
    public void topicListOrdersByServerAndTogglesPrice() throws Exception {
        StubApi.signIn("13800000001", "123456");
        ProductListActivity screen = ScreenDriver.open(ProductListActivity.class,
                intent(ProductListActivity.class, ProductListActivity.KEY_SN, "T1001"));
        ViewPager pager = screen.findViewById(R.id.viewPager);
        // Both the first and the price tab load at start, before any tab is tapped.
        ListView first = tabList(pager, 0), price = tabList(pager, 2);
        assertTrue(StubApi.idleUntil(() -> first.getAdapter() != null && first.getAdapter().getCount() == 6
                && price.getAdapter() != null && price.getAdapter().getCount() == 6));
        assertEquals("农夫山泉饮用天然水550ml", names(first).get(0)); // best seller first
        assertEquals("王老吉凉茶310ml", names(price).get(0)); // unit_price:0, highest first

        List<View> tabs = ((SlidingTabLayout) screen.findViewById(R.id.slidingTabLayout)).getTabViewList();
        tabs.get(2).performClick();
        tabs.get(2).performClick(); // re-tap: unit_price:1
        // The second tap reloads from the server, so the test waits for the new first row.
        assertTrue(StubApi.idleUntil(() -> "农夫山泉饮用天然水550ml".equals(names(price).get(0))));
        assertEquals("王老吉凉茶310ml", names(price).get(5));

        // Rows are compared by object identity: a reload replaces the item objects even when their
        // data is unchanged, so this detects a reload.
        Object shown = first.getAdapter().getItem(0);
        ScreenDriver.pull(tabPull(pager, 0), true); // reloads
        assertTrue(StubApi.idleUntil(() -> first.getAdapter().getItem(0) != shown));
        Object reloaded = first.getAdapter().getItem(0);
        EventBus.getDefault().post(new ChangeShoppingEvent("cart")); // so does a cart change
        assertTrue(StubApi.idleUntil(() -> first.getAdapter().getItem(0) != reloaded));
        // After two reloads the server's order is unchanged.
        assertEquals("农夫山泉饮用天然水550ml", names(first).get(0));
    }

    @Test
    public void categoryListShowsTheCategoryAndReloadsOnPull() throws Exception {
        StubApi.signIn("13800000001", "123456");
        ActivityController<CategoryProductListActivity> controller = ScreenDriver.controller(CategoryProductListActivity.class,
                intent(CategoryProductListActivity.class, CategoryProductListActivity.KEY_SN, "1"));
        CategoryProductListActivity screen = controller.get();
        // The list sits inside frameLayout and is found there by type.
        PullToRefreshListView pull = ScreenDriver.find(screen.findViewById(R.id.frameLayout), PullToRefreshListView.class);
        ListView list = pull.getListView();
        assertTrue(StubApi.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4));
        assertEquals(Arrays.asList("农夫山泉饮用天然水550ml", "可口可乐330ml罐装", "康师傅冰红茶500ml", "王老吉凉茶310ml"), names(list));
        Object shown = list.getAdapter().getItem(0);
        ScreenDriver.pull(pull, true);
        assertTrue(StubApi.idleUntil(() -> list.getAdapter().getItem(0) != shown));
        // The pull replaced the four rows rather than adding to them.
        assertEquals(4, list.getAdapter().getCount());
        list.getAdapter().getView(1, null, list).performClick();
        // Row 1 is the second name listed above, and its id goes out as a string extra.
        assertEquals("6954767410388", ScreenDriver.nextStarted().getStringExtra("KEY_PRODUCT_ID"));

        controller.recreate();  // a turned screen keeps one list
        ScreenDriver.idle();
        // One child means recreation did not add a second list next to the first.
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.frameLayout)).getChildCount());
    }
}
