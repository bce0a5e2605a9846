/*
 * Robolectric tests of MainActivity's store tab against StubApi: the tag tabs, the category list,
 * product rows, masked prices for a visitor, adding and removing cart items within stock and
 * buying limits, changing station, and a recreated store view. Most tests start with store(),
 * which signs in, opens the store tab and waits for products. Static helpers search the store
 * layout by id, taking the last match in tree order, and send raw touch events; pullDown is also
 * used by HomeJobsTest. Cart contents are read through ShoppingCard and messages through
 * ShadowToast.
 */
package com.galnovio.steward.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.galnovio.steward.R;
import com.galnovio.steward.ScreenDriver;
import com.galnovio.steward.StubApi;
import com.galnovio.steward.activity.MainActivity;
import com.galnovio.steward.activity.ProductDetailsActivity;
import com.galnovio.steward.activity.StationActivity;
import com.galnovio.steward.fragment.main.StoreFragment;
import com.galnovio.steward.model.Category;
import com.galnovio.steward.model.Product;
import com.galnovio.steward.table.ShoppingCard;
import com.galnovio.steward.view.AnimShopButton;
import com.galnovio.steward.view.SlidingTabLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovio.steward.global.AppConfig;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J19 store tags, J20 browse by tag and category, J21 row add/remove, from MainActivity's tab 1. */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {
    /**
     * Set by store() or by a test; the tag tabs and city label are read from its activity.
     */
    private ActivityController<MainActivity> main;

    @After
    public void finish() {
        ScreenDriver.closeAll();
    }

    /**
     * Every test that uses this signs in with the same account, so cart rows from add() belong to
     * that user.
     */
    private View store() throws Exception {
        StubApi.signIn("13800000001", "123456");
        main = ScreenDriver.controller(MainActivity.class, null);
        main.get().<View>findViewById(R.id.tab_store).performClick();
        View store = main.get().findViewById(R.id.fragmentLayout);
        // products() returns an empty list while the list is missing, has no adapter or is hidden,
        // so this one wait covers all three.
        assertTrue("store loaded", StubApi.idleUntil(() -> products(store).size() > 0));
        return store;
    }

    static ListView productList(View store) {
        List<View> lists = new ArrayList<>();
        collect(store, R.id.listView_product, lists);
        // Null when no product list exists yet, which products() turns into an empty result.
        return lists.isEmpty() ? null : ((PullToRefreshListView) lists.get(lists.size() - 1)).getListView();
    }

    static void collect(View v, int id, List<View> out) {
        // Checks the view itself before its children, so the search is a depth-first pre-order
        // walk.
        if (v.getId() == id) out.add(v);
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), id, out);
    }

    static List<String> products(View store) {
        List<String> names = new ArrayList<>();
        ListView list = productList(store);
        // Returns empty rather than failing, so it can be polled inside idleUntil.
        if (list == null || list.getAdapter() == null || !list.isShown()) return names;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            // Items that are not Products are skipped.
            if (o instanceof Product) names.add(((Product) o).getProduct_name());
        }
        return names;
    }

    static ListView categories(View store) {
        List<View> lists = new ArrayList<>();
        collect(store, R.id.listview_category, lists);
        // There is no empty case: with no category list the get throws, so call this only after
        // the store has loaded.
        return (ListView) lists.get(lists.size() - 1);
    }

    /** The row of the product list showing that product, scrolled into view. */
    static View row(View store, String name) throws Exception {
        ListView list = productList(store);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            // Only the first product with that name is used.
            if (o instanceof Product && ((Product) o).getProduct_name().equals(name)) return shown(list, i);
        }
        throw new AssertionError("no row " + name);
    }

    /** Scrolls the list to that position and returns the row view the list lays out there. */
    static View shown(ListView list, int position) throws Exception {
        list.setSelection(position);
        // Idling the main looper for 100 ms lets the list lay out around the new selection before
        // its children are read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // Children are indexed from the first visible row, so position 5 with row 3 first on
        // screen gives child 2.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Taps the plus (right end) or minus (left end) of a row's cart button. */
    static void tap(AnimShopButton b, boolean plus) {
        // Two pixels in from either edge; on a button 200 wide, plus presses at x 198 and minus at
        // x 2.
        float x = plus ? b.getWidth() - 2 : 2;
        long t = SystemClock.uptimeMillis();
        // Down and up at the same time and point, at half the height, form a single tap.
        b.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, b.getHeight() / 2f, 0));
        b.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, b.getHeight() / 2f, 0));
    }

    /** Drags the list down from its top past the refresh threshold and lets go. */
    static void pullDown(View list) {
        long t = SystemClock.uptimeMillis();
        // The jump from y 40 to y 600 drags far past the refresh threshold in one move.
        int[] ys = {10, 40, 600, 600};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Events are 50 ms apart, at t, t+50, t+100 and t+150, all at x 50.
        for (int i = 0; i < ys.length; i++) list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 50, ys[i], 0));
    }

    private static Product item(View store, String name) {
        ListView list = productList(store);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Every item is cast to Product, and the model is returned so a test can read fields
            // such as its stock.
            Product p = (Product) list.getAdapter().getItem(i);
            if (p.getProduct_name().equals(name)) return p;
        }
        throw new AssertionError("no product " + name);
    }

    /** Opens category i and returns the cart button of the named product. */
    private AnimShopButton button(View store, int category, String name) throws Exception {
        // Scrolls the category row into view, taps it, then waits until the named product is
        // listed.
        shown(categories(store), category).performClick();
        assertTrue(StubApi.idleUntil(() -> products(store).contains(name)));
        return row(store, name).findViewById(R.id.btn_add);
    }

    /** Taps plus n times, each time waiting until the stock check has answered. */
    private static void add(AnimShopButton b, int n) throws Exception {
        for (int i = 0; i < n; i++) {
            // Cart size and last toast are taken before each tap, so each tap waits for its own
            // answer.
            int before = ShoppingCard.getAllSize();
            String toast = ShadowToast.getTextOfLatestToast();
            tap(b, true);
            // The toast is compared by reference, so a second toast with the same text still ends
            // the wait; the wait's result is ignored, so a tap with no effect lets the loop go on.
            StubApi.idleUntil(() -> ShoppingCard.getAllSize() != before || ShadowToast.getTextOfLatestToast() != toast);
        }
    }

    @Test
    public void storeShowsTagsAndATagTabLoadsItsProducts() throws Exception {
        View store = store();
        SlidingTabLayout tabs = main.get().findViewById(R.id.slidingTabLayout);
        List<String> titles = new ArrayList<>();
        for (View t : tabs.getTabViewList()) titles.add(((TextView) t).getText().toString());
        // The tag tabs are read in their display order.
        assertEquals("[全部, 新品, 热销, 特价]", titles.toString());
        assertEquals("[农夫山泉饮用天然水550ml, 可口可乐330ml罐装, 康师傅冰红茶500ml, 王老吉凉茶310ml]", products(store).toString());
        tabs.getTabViewList().get(2).performClick(); // 热销
        // The tag tab's product list replaces the four products shown for the first tab.
        assertTrue(StubApi.idleUntil(() -> products(store).size() == 2));
        assertEquals("[农夫山泉饮用天然水550ml, 可口可乐330ml罐装]", products(store).toString());
    }

    @Test
    public void visitorSeesMaskedPricesAndNoCartButtonUntilSignedIn() throws Exception {
        StubApi.start();
        AppConfig.putString("CurrentStation", "{\"id\":1,\"name\":\"杭州\",\"center_id\":1,\"is_show_rank\":1}");
        main = ScreenDriver.controller(MainActivity.class, null);
        main.get().<View>findViewById(R.id.tab_store).performClick();
        View store = main.get().findViewById(R.id.fragmentLayout);
        assertTrue(StubApi.idleUntil(() -> products(store).size() > 0));
        View row = row(store, "可口可乐330ml罐装");
        // A visitor sees the masked price, keeping the unit.
        assertEquals("¥****/箱", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
        tap(row.findViewById(R.id.btn_add), true); // "未登录": taps do nothing
        // The button's count stays at 0 for a visitor.
        assertEquals(0, ((AnimShopButton) row.findViewById(R.id.btn_add)).getCount());
        StubApi.signIn("13800000001", "123456"); // LoginStateEvent: the store reloads with prices
        assertTrue(StubApi.idleUntil(() -> products(store).size() > 0
                && ((TextView) row(store, "可口可乐330ml罐装").findViewById(R.id.tv_price)).getText().toString().equals("¥52.0/箱")));
    }

    @Test
    public void categoryTapLoadsItsProductsPullDownKeepsItAndRowOpensDetails() throws Exception {
        View store = store();
        ListView cats = categories(store);
        // The category list's first entry is checked through its adapter item.
        assertEquals("饮料", ((Category) cats.getAdapter().getItem(0)).getName());
        shown(cats, 2).performClick(); // 粮油调味
        assertTrue(StubApi.idleUntil(() -> products(store).contains("五常大米10kg")));
        assertEquals("[金龙鱼调和油5L, 五常大米10kg, 海天金标生抽1.9L]", products(store).toString());
        ListView list = productList(store);
        pullDown((View) list.getParent());
        // The adapter is held so the wait below ends only once the reload has set a new one.
        Object adapter = list.getAdapter();
        assertTrue(StubApi.idleUntil(() -> list.getAdapter() != adapter));
        // The reload keeps the chosen category and its product order.
        assertEquals("[金龙鱼调和油5L, 五常大米10kg, 海天金标生抽1.9L]", products(store).toString());
        row(store, "五常大米10kg").performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The row tap opens details with the product's id in KEY_PRODUCT_ID.
        assertEquals("6917878000017", next.getStringExtra("KEY_PRODUCT_ID"));
    }

    @Test
    public void rowPlusAddsToCartUpToStockAndMinusRemoves() throws Exception {
        View store = store();
        AnimShopButton button = button(store, 1, "奥利奥夹心饼干388g"); // 休闲零食: little stock
        // The stock is read from the product model rather than the row, so the limit follows the
        // stub's data.
        int stock = item(store, "奥利奥夹心饼干388g").getStock();
        add(button, stock);
        assertEquals(stock, ShoppingCard.getAllSize());
        add(button, 1);
        assertEquals("库存不足,添加失败", ShadowToast.getTextOfLatestToast());
        // The button count does not pass the stock after the rejected tap.
        assertEquals(stock, button.getCount());
        assertEquals(stock, ShoppingCard.getAllSize());
        // Minus taps are sent one after another without waiting; afterwards the current user's
        // cart must be empty.
        for (int i = 0; i < stock; i++) tap(button, false);
        assertEquals(0, ShoppingCard.getListByCurrentUser().size());
    }

    @Test
    public void rowPlusStopsAtTheBuyingLimitAndSoldOutRowsAddNothing() throws Exception {
        View store = store();
        AnimShopButton button = button(store, 5, "烟台红富士苹果"); // 生鲜水果: limit_buy 10
        // Eleven taps: ten fill the limit and the eleventh is rejected.
        add(button, 11);
        assertEquals("商品限购10件", ShadowToast.getTextOfLatestToast());
        assertEquals(10, button.getCount());
        assertEquals(10, ShoppingCard.getAllSize());
        View banana = row(store, "海南香蕉"); // stock 0 at this station
        assertEquals("已售罄", ((TextView) banana.findViewById(R.id.tv_sell_out)).getText().toString());
        // The sold-out label must be visible as well as carry the text.
        assertTrue(banana.findViewById(R.id.tv_sell_out).isShown());
        tap(banana.findViewById(R.id.btn_add), true);
        // Idling once lets any work from the tap run before the cart is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The cart size is unchanged at 10, so the sold-out tap added nothing.
        assertEquals(10, ShoppingCard.getAllSize());
    }

    @Test
    public void choosingAnotherStationReloadsTheStore() throws Exception {
        StubApi.signIn("13800000002", "654321"); // three stations: the app asks for one
        AppConfig.putString("CurrentStation", "{\"id\":1,\"name\":\"杭州\",\"center_id\":1,\"is_show_rank\":1}");
        main = ScreenDriver.controller(MainActivity.class, null);
        main.get().<View>findViewById(R.id.tab_store).performClick();
        View store = main.get().findViewById(R.id.fragmentLayout);
        // Station 1 lists all four products.
        assertTrue(StubApi.idleUntil(() -> products(store).size() == 4));
        // One item is added so the cart check after the change has something to compare with.
        add(row(store, "可口可乐330ml罐装").findViewById(R.id.btn_add), 1); // a cart row at center 1
        // StationActivity is opened by itself, separate from MainActivity.
        ActivityController<StationActivity> stations = ScreenDriver.controller(StationActivity.class, null);
        ListView list = stations.get().findViewById(R.id.listView);
        assertTrue(StubApi.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3));
        // Clicks position 2 with id 2 on the row laid out there.
        list.performItemClick(shown(list, 2), 2, 2); // 合肥: no 康师傅冰红茶 there
        // Destroyed only after the click, so the wait below covers the store reloading.
        stations.destroy();
        assertTrue(StubApi.idleUntil(() -> products(store).size() == 3));
        assertEquals("[农夫山泉饮用天然水550ml, 可口可乐330ml罐装, 王老吉凉茶310ml]", products(store).toString());
        assertEquals("合肥", ((TextView) main.get().findViewById(R.id.tv_city)).getText().toString());
        assertEquals(0, ((AnimShopButton) row(store, "可口可乐330ml罐装").findViewById(R.id.btn_add)).getCount()); // center 2: none
        List<View> tabLists = new ArrayList<>();
        collect(store, R.id.listView_product, tabLists);
        // After the reload the tag pager holds exactly one product list.
        assertEquals("one tag page after the reload", 1, tabLists.size());
    }

    @Test
    public void aRecreatedStoreViewLoadsTheStoreAgain() throws Exception {
        store();
        // Reuses HomeJobsTest's helpers to detach the store fragment and attach it again.
        StoreFragment fragment = HomeJobsTest.page(main.get(), StoreFragment.class);
        HomeJobsTest.detach(fragment, true);
        HomeJobsTest.detach(fragment, false);
        // Taken from the fragment's new view, since the layout found before the detach is gone.
        View store = fragment.getView().findViewById(R.id.fragmentLayout);
        // The new view loads all four products again.
        assertTrue(StubApi.idleUntil(() -> products(store).size() == 4));
    }
}
