/*
 * Tests for the order screens, run against StubApi as seeded customers 1 and 3. orderList opens
 * OrderListActivity on one status tab, shownTab takes the fragment for the pager's current page,
 * and loadedList waits until that tab's list has rows. The row intents the screens start are then
 * reused to open order details and product details. Other tests cover buy-again merging an order
 * into the cart, the purchase log stepping through past days, and the address list with its
 * default entry.
 */
package com.galnovio.steward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.galnovio.steward.activity.AddressManagerActivity;
import com.galnovio.steward.activity.MainActivity;
import com.galnovio.steward.activity.OrderDetailsActivity;
import com.galnovio.steward.activity.OrderListActivity;
import com.galnovio.steward.activity.OrderLogActivity;
import com.galnovio.steward.model.Order;
import com.galnovio.steward.table.ShoppingCard;
import com.google.gson.Gson;
import com.galnovio.steward.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

/** J43 order list by status, J44 buy again, J45 order details, J46 purchase log, J47 my addresses. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    @After
    public void tearDown() {
        ScreenDriver.closeAll();
    }

    /** The order list as the Mine page opens it: {KEY_TYPE:int}. */
    private static OrderListActivity orderList(int type) {
        // KEY_TYPE picks the status tab the list opens on. In the seed data, 3 shows the cancelled
        // order and 2 the shipped one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class);
        intent.putExtra(OrderListActivity.KEY_TYPE, type);
        return ScreenDriver.open(OrderListActivity.class, intent);
    }

    private static Fragment shownTab(OrderListActivity screen) {
        ViewPager pager = screen.findViewById(R.id.viewPager);
        // The tab is taken from the adapter at the pager's current item, so it is the page that
        // KEY_TYPE selected.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    private static ListView loadedList(Fragment tab) throws Exception {
        // Waits until at least one row has loaded. An empty tab never passes this wait, so the
        // no-orders test checks the empty text instead.
        ListView list = ScreenDriver.find(tab.getView(), PullToRefreshListView.class).getListView();
        assertTrue(StubApi.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
        return list;
    }

    @Test
    public void ordersListByStatusAndOpenDetails() throws Exception {
        StubApi.signIn("13800000001", "123456");
        OrderListActivity cancelled = orderList(3);
        ListView list = loadedList(shownTab(cancelled));
        // The cancelled order's row shows 2 items and 158.9元. The shipped order's row, below,
        // shows 4 items.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("已取消", ScreenDriver.rowText(list, 0, R.id.tv_order_type));
        assertEquals("共2件商品", ScreenDriver.rowText(list, 0, R.id.tv_product_count));
        assertEquals("158.9元", ScreenDriver.rowText(list, 0, R.id.tv_price));

        OrderListActivity out = orderList(2);
        list = loadedList(shownTab(out));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("已出库", ScreenDriver.rowText(list, 0, R.id.tv_order_type));
        assertEquals("共4件商品", ScreenDriver.rowText(list, 0, R.id.tv_product_count));
        // A row is built from the adapter and clicked directly. The details intent it starts is
        // then used to open OrderDetailsActivity with the same extras.
        list.getAdapter().getView(0, null, list).performClick();
        Intent details = ScreenDriver.nextStarted();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());

        OrderDetailsActivity screen = ScreenDriver.open(OrderDetailsActivity.class, details);
        TextView name = screen.findViewById(R.id.tv_name);
        assertTrue(StubApi.idleUntil(() -> name.getText().length() > 0));
        assertEquals("张三", name.getText().toString());
        assertEquals("浙江省杭州市西湖区文三路100号", ((TextView) screen.findViewById(R.id.tv_address)).getText().toString());
        assertEquals("230.6", ((TextView) screen.findViewById(R.id.tv_total_amount)).getText().toString());
        // No points were used, so the deduction shows as "-0.0". The total of 230.6 is the same
        // amount the purchase log footer shows for this order.
        assertEquals("-0.0", ((TextView) screen.findViewById(R.id.tv_point)).getText().toString());
        assertEquals("物流配送", ((TextView) screen.findViewById(R.id.tv_delivery_type)).getText().toString());
        // The delivery date depends on when the stub seeded the order, so only its yyyy-MM-dd
        // shape is checked.
        assertTrue(((TextView) screen.findViewById(R.id.tv_delivery_time)).getText().toString().matches("\\d{4}-\\d{2}-\\d{2}"));
        ListView products = screen.findViewById(R.id.product_listView);
        assertEquals("¥28.8X2", ScreenDriver.rowText(products, 0, R.id.tv_price_count));
        ListView logistics = screen.findViewById(R.id.logistics_listView);
        // The shipped order has three logistics entries, and row 0 holds the outbound step.
        assertEquals(3, logistics.getAdapter().getCount());
        assertEquals("商品已出库，正在配送", ScreenDriver.rowText(logistics, 0, R.id.tvAcceptStation));
        products.getAdapter().getView(0, null, products).performClick();
        // A product row opens product details with that product's barcode in KEY_PRODUCT_ID.
        assertEquals("6921168509256", ScreenDriver.nextStarted().getStringExtra("KEY_PRODUCT_ID"));
    }

    @Test
    public void customerWithoutOrdersOrAddressesSeesEmptyTexts() throws Exception {
        // Customer 3 has no orders and no addresses, so both lists show their empty texts instead
        // of rows.
        StubApi.signIn("13800000003", "888888");
        OrderListActivity screen = orderList(1);
        View tab = shownTab(screen).getView();
        assertTrue(StubApi.idleUntil(() -> "暂无此类型订单".equals(ScreenDriver.emptyText(tab))));
        AddressManagerActivity addresses = ScreenDriver.open(AddressManagerActivity.class);
        assertTrue(StubApi.idleUntil(() -> "暂无地址信息".equals(ScreenDriver.emptyText(addresses))));
    }

    @Test
    public void buyAgainAddsTheOrderToTheCartAndShowsIt() throws Exception {
        StubApi.signIn("13800000001", "123456");
        // MainActivity is opened first so that buy-again has a running main screen to switch to
        // page 2.
        MainActivity main = ScreenDriver.open(MainActivity.class);
        OrderListActivity screen = orderList(2);
        ListView list = loadedList(shownTab(screen));
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.button).performClick();
        ScreenDriver.idle();
        // Buy-again closes the order list and moves the main screen's pager to index 2.
        assertTrue(screen.isFinishing());
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        // The same row's button is clicked a second time. The shipped order holds 2 of product 101
        // and 1 each of 105 and 113, so after two rounds they read 4, 2 and 2.
        row.findViewById(R.id.button).performClick(); // again: quantities add up
        Map<Integer, Integer> qty = new HashMap<>();
        for (ShoppingCard card : ShoppingCard.getListByCurrentUser()) qty.put(card.getFK_sale_product_id(), card.getSale_qty_std());
        assertEquals(Integer.valueOf(4), qty.get(101));
        assertEquals(Integer.valueOf(2), qty.get(105));
        assertEquals(Integer.valueOf(2), qty.get(113));

        Order withGift = new Gson().fromJson("{\"FK_center_id\":1,\"productInfo\":[{\"id\":101,\"sale_qty_std\":1,\"is_std\":1},"
                + "{\"id\":106,\"sale_qty_std\":1,\"is_gift\":1}]}", Order.class);
        // The order is parsed straight from JSON. The line marked is_gift is dropped, leaving only
        // the standard line for product 101.
        List<ShoppingCard> again = ShoppingCard.getListByOrder(withGift); // gifts are not bought again
        assertEquals(1, again.size());
        assertEquals(101, again.get(0).getFK_sale_product_id());
    }

    @Test
    public void purchaseLogPagesByDayAndTotalsTheOrders() throws Exception {
        StubApi.signIn("13800000001", "123456");
        OrderLogActivity screen = ScreenDriver.open(OrderLogActivity.class);
        TextView title = screen.findViewById(R.id.tv_current);
        View before = screen.findViewById(R.id.tv_before), after = screen.findViewById(R.id.tv_after);
        ListView list = screen.findViewById(R.id.listView);
        assertTrue(StubApi.idleUntil(() -> list.getAdapter() != null));
        // The log opens on today, and the "after" button stays disabled while no later day exists.
        assertFalse(after.isEnabled());

        before.performClick(); // yesterday: only a cancelled order, which the log leaves out
        assertTrue(after.isEnabled());
        // The expected title is built from the current time minus one day (86,400,000 ms) in the
        // same MM月dd日 pattern, so the test does not depend on the date it runs on.
        String yesterday = DateUtils.format("MM月dd日", System.currentTimeMillis() - 86400000L);
        assertEquals(yesterday, title.getText().toString());
        // A count of 1 means the list holds only its footer, because yesterday's only order is
        // cancelled and is left out of the log.
        assertTrue(StubApi.idleUntil(() -> list.getAdapter().getCount() == 1)); // footer only

        before.performClick(); // two days ago: nothing; its answer must land before the next day is asked for
        // The test waits for the loading dialog to close before asking for the next day.
        assertTrue(StubApi.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
        before.performClick(); // three days ago
        // Three days back there are three product rows plus the footer, so the count is 4.
        assertTrue(StubApi.idleUntil(() -> list.getAdapter().getCount() == 4));
        assertEquals("农夫山泉饮用天然水550ml", ScreenDriver.texts(list.getAdapter().getView(0, null, list)).get(0));
        assertTrue(ScreenDriver.texts(list.getAdapter().getView(0, null, list)).contains("¥28.8X2"));
        List<String> footer = ScreenDriver.texts(list.getAdapter().getView(3, null, list));
        // The footer's amounts are read as the text right after each label. Goods total and amount
        // paid are both ¥230.6, since no points were used.
        assertEquals("¥230.6", footer.get(footer.indexOf("商品金额") + 1));
        assertEquals("¥230.6", footer.get(footer.indexOf("实付金额") + 1));

        after.performClick();
        after.performClick();
        after.performClick();
        // Three steps forward from three days back lead to today, which is titled "今日", and
        // "after" is disabled again.
        assertEquals("今日", title.getText().toString());
        assertFalse(after.isEnabled());
    }

    @Test
    public void addressesShowTheDefaultHighlighted() throws Exception {
        StubApi.signIn("13800000001", "123456");
        AddressManagerActivity screen = ScreenDriver.open(AddressManagerActivity.class);
        ListView list = screen.findViewById(R.id.listView);
        // Customer 1 has two addresses. The first is the default and shows its default mark.
        assertTrue(StubApi.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        View first = list.getAdapter().getView(0, null, list), second = list.getAdapter().getView(1, null, list);
        assertEquals("张三", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_default).getVisibility());
        // The second row's mark is INVISIBLE rather than GONE, so it keeps its space in the
        // layout.
        assertEquals(View.INVISIBLE, second.findViewById(R.id.tv_default).getVisibility());
        assertEquals("浙江省杭州市拱墅区湖墅南路8号", ((TextView) second.findViewById(R.id.tv_address)).getText().toString());
    }
}
