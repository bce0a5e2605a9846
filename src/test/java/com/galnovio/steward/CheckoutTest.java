/*
 * Drives the checkout screens under Robolectric with the ScreenDriver helpers and StubApi. Each
 * test signs in, saves cart rows from product searches, opens the cart and taps its checkout
 * button, then opens order confirm with the intent that tap started. From there it clicks views,
 * reads TextViews, toasts and dialogs, follows started intents into the picker and result screens,
 * and collects EventBus events in a Catcher. tearDown unregisters the catcher and calls closeAll,
 * so no registration carries over between tests.
 */
package com.galnovio.steward;

import static com.galnovio.steward.ScreenDriver.awaitStarted;
import static com.galnovio.steward.ScreenDriver.closeAll;
import static com.galnovio.steward.ScreenDriver.controller;
import static com.galnovio.steward.ScreenDriver.find;
import static com.galnovio.steward.ScreenDriver.open;
import static com.galnovio.steward.ScreenDriver.rowText;
import static com.galnovio.steward.ScreenDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.galnovio.steward.activity.AddressListActivity;
import com.galnovio.steward.activity.DeliveryInfoActivity;
import com.galnovio.steward.activity.OrderConfirmActivity;
import com.galnovio.steward.activity.OrderConfirmResultActivity;
import com.galnovio.steward.activity.OrderDetailsActivity;
import com.galnovio.steward.activity.OrderProductListActivity;
import com.galnovio.steward.activity.SelectCouponActivity;
import com.galnovio.steward.activity.ShoppingCardActivity;
import com.galnovio.steward.api.ApiClient;
import com.galnovio.steward.event.MainViewPagerChangeEvent;
import com.galnovio.steward.event.SelectedCouponEvent;
import com.galnovio.steward.event.ShoppingCardInitEvent;
import com.galnovio.steward.global.Constant;
import com.galnovio.steward.model.EffectiveCoupon;
import com.galnovio.steward.model.OrderConfirmResult;
import com.galnovio.steward.model.OrderDetails;
import com.galnovio.steward.model.Product;
import com.galnovio.steward.table.ShoppingCard;
import com.galnovio.steward.table.Station;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Checkout J59-J66: from the cart's 去结算 through order confirm, its option screens, submit and the result page. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    /**
     * Station JSON passed to checkout, which makes it the current station before the cart is
     * filled. Tests passing null leave the current station as it is.
     */
    private static final String HANGZHOU = "{\"id\":1,\"name\":\"杭州\",\"center_id\":1,\"is_show_rank\":1}";
    /**
     * Cart screen from the latest checkout call, kept so submit tests can check that it closes
     * too.
     */
    private Activity cart;
    /**
     * Registered only by tests that read events, and only after their screens have loaded, so got
     * holds just what the tapped actions post.
     */
    private final Catcher events = new Catcher();

    public static class Catcher {
        final List<Object> got = new ArrayList<>();

        @Subscribe
        public void on(SelectedCouponEvent e) { got.add(e); }

        @Subscribe
        public void on(ShoppingCardInitEvent e) { got.add(e); }

        @Subscribe
        public void on(MainViewPagerChangeEvent e) { got.add(e); }
    }

    @After
    public void tearDown() {
        // EventBus.getDefault is one bus for the whole process, and registering a subscriber twice
        // throws. The catcher is therefore removed here whatever the test did, and the check skips
        // tests that never registered it.
        if (EventBus.getDefault().isRegistered(events)) EventBus.getDefault().unregister(events);
        closeAll();
    }

    // ------------------------------------------------------------------ J59 prepare an order

    @Test
    public void confirmShowsDefaultAddressFirstOpenSlotPointsCouponsGiftsAndAmounts() throws Exception {
        // 可乐 3 x 52 + 牛奶 3 x 55 = 321; 满200减10; 牛奶买3赠安慕希1 and 满300赠 one gift
        Activity a = confirm(checkout("13800000002", "654321", HANGZHOU, "可乐", 3, "牛奶", 3));
        assertEquals("李四", text(a, R.id.tv_address_name));
        assertEquals(View.GONE, a.findViewById(R.id.tv_not_address_hint).getVisibility());
        assertEquals("物流配送", text(a, R.id.tv_delivery_type));
        // The slot's date and hours depend on the clock, so only its shape is checked: a
        // whole-hour range.
        assertTrue(text(a, R.id.tv_delivery_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:00-\\d\\d:00"));
        // Eight is the six cart items plus the two gifts.
        assertEquals("···共8件", text(a, R.id.tv_product_count));
        // All 300 points are usable; the switch starts off, since the amounts below include no
        // points.
        assertEquals("共有300个积分，可用300个积分", text(a, R.id.tv_used_point));
        assertTrue(a.findViewById(R.id.switch_point).isEnabled());
        // The coupon is offered but not applied; the -10 in tv_discount is the whole-order
        // reduction.
        assertEquals("可用1张,已用0张", text(a, R.id.tv_coupon));
        // 3 x 52 + 3 x 55 = 156 + 165 = 321, which passes 200, so 321 - 10 = 311.
        assertEquals("¥321.0", text(a, R.id.tv_total_amount));
        assertEquals("-¥10.0", text(a, R.id.tv_discount));
        assertEquals("¥311.0", text(a, R.id.tv_amount));
    }

    @Test
    public void closedShopListsTheOrderingHoursAndLeaves() throws Exception {
        // 22 is after the 21:00 close, so order confirm shows the closed dialog instead of going
        // on.
        StubApi.localTimeIs(22);  // 合肥 takes orders 07:00-21:00
        Activity a = confirm(checkout("13800000003", "888888", null, "可乐", 1));
        SweetAlertDialog dialog = latestDialog();
        assertEquals("打烊了，下单时间\n【07:00-21:00】\n", dialog.getContentText());
        // Confirming that dialog finishes order confirm.
        confirmDialog(dialog);
        assertTrue(a.isFinishing());
    }

    // ------------------------------------------------------------------ J60 order options

    @Test
    public void optionsOpenTheirScreensAndPointsSwitchTakesTenPointsPerYuan() throws Exception {
        Activity a = confirm(checkout("13800000002", "654321", HANGZHOU, "可乐", 3, "牛奶", 3));
        // Each option row starts its screen with the data it needs: the current address, the
        // chosen time, and for coupons the amount they are checked against.
        a.findViewById(R.id.layout_address).performClick();
        Intent i = awaitStarted();
        assertEquals(AddressListActivity.class.getName(), i.getComponent().getClassName());
        assertNotNull(i.getSerializableExtra(AddressListActivity.KEY_INFO));
        a.findViewById(R.id.layout_delivery).performClick();
        i = awaitStarted();
        assertEquals(DeliveryInfoActivity.class.getName(), i.getComponent().getClassName());
        assertNotNull(i.getSerializableExtra(DeliveryInfoActivity.KEY_TIME));
        a.findViewById(R.id.layout_coupon).performClick();
        i = awaitStarted();
        assertEquals(SelectCouponActivity.class.getName(), i.getComponent().getClassName());
        // 311 is 321 less the 10 reduction; points are still off, so they are not taken off this
        // amount.
        assertEquals(311.0, i.getDoubleExtra(SelectCouponActivity.KEY_REAL_AMOUNT, 0), 0);
        a.findViewById(R.id.layout_product).performClick();
        assertEquals(OrderProductListActivity.class.getName(), awaitStarted().getComponent().getClassName());

        // Turning points on spends all 300 at ten per yuan: 300 / 10 = 30, so 311 - 30 = 281.
        // Turning them off restores 311 and the unused label.
        a.findViewById(R.id.switch_point).performClick();
        assertEquals("-¥30.0", text(a, R.id.tv_point));
        assertEquals("¥281.0", text(a, R.id.tv_amount));
        a.findViewById(R.id.switch_point).performClick();
        assertEquals("未使用", text(a, R.id.tv_point));
        assertEquals("¥311.0", text(a, R.id.tv_amount));
    }

    // ------------------------------------------------------------------ J61 submit an order

    /** Taps 提交订单 and returns the intent of the result page it starts. */
    private static Intent submit(Activity confirm) throws Exception {
        // Order confirm itself starts the result page. The page is not opened here, so the
        // returned intent still carries KEY_RESULT for callers to read or open.
        confirm.findViewById(R.id.btn_confirm).performClick();
        Intent result = awaitStarted();
        assertEquals(OrderConfirmResultActivity.class.getName(), result.getComponent().getClassName());
        return result;
    }

    @Test
    public void submitStoresTheOrderAndPointsSwitchedOffAreNotSpent() throws Exception {
        Intent intent = checkout("13800000002", "654321", HANGZHOU, "可乐", 2);
        Activity a = confirm(intent);
        // Two taps turn points on and back off, so the order must record none spent.
        a.findViewById(R.id.switch_point).performClick();
        a.findViewById(R.id.switch_point).performClick();
        OrderConfirmResult result = (OrderConfirmResult) submit(a).getSerializableExtra(OrderConfirmResultActivity.KEY_RESULT);
        // Submitting closes both order confirm and the cart that started it.
        assertTrue(a.isFinishing());
        assertTrue(cart.isFinishing());
        // The order is read back through the same API the app uses. 2 x 52 = 104 is below the 200
        // needed for the reduction, and no coupon was chosen, so all 104 is paid.
        OrderDetails stored = ApiClient.getApi().getOrderDetails(result.getId()).execute().body().getData();
        assertEquals(result.getSn(), stored.getSn());
        assertEquals(104.0, stored.getPay_amount(), 0.001);
        assertEquals(0.0, stored.getPoints_paid(), 0);
    }

    @Test
    public void newWholeOrderPromotionSendsTheCustomerBackToTheCart() throws Exception {
        Intent intent = checkout("13800000002", "654321", HANGZHOU, "可乐", 3, "牛奶", 3);
        // This cart qualifies for whole-order promotions, so an empty list recorded at checkout
        // makes submitting find new ones.
        intent.putExtra(OrderConfirmActivity.KEY_overallPromotionList, new ArrayList<>());  // promotions started after checkout
        Activity a = confirm(intent);
        EventBus.getDefault().register(events);
        a.findViewById(R.id.btn_confirm).performClick();
        // The dialog comes after the check completes, so the test idles until its text appears
        // instead of reading right after the click.
        assertTrue(StubApi.idleUntil(() -> "有新的促销活动信息，请查看购物车".equals(latestDialog().getContentText())));
        confirmDialog(latestDialog());
        assertTrue(a.isFinishing());
        // Confirming closes order confirm and posts a cart reload event. No screen is started, the
        // result page included.
        assertTrue(events.got.get(0) instanceof ShoppingCardInitEvent);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void flashSaleStartedOnALaterCartRowSendsTheCustomerBackToTheCart() throws Exception {
        // 11 is inside the sale hours noted above, so the sale is live when order confirm checks
        // the rows.
        StubApi.localTimeIs(11);  // 王老吉's sale runs 10:00-16:00
        Intent intent = checkout("13800000002", "654321", HANGZHOU, "可乐", 1, "王老吉", 1);
        ArrayList<ShoppingCard> rows = (ArrayList<ShoppingCard>) intent.getSerializableExtra(OrderConfirmActivity.KEY_SHOPPINGCARD_LIST);
        // Takes out the row for product 5104, clears the promotion it was checked out with and
        // appends it. The changed row is then the last one, so the check must look past the first
        // row to find it.
        ShoppingCard flash = rows.remove(rows.get(0).getFK_product_id() == 5104 ? 0 : 1);
        flash.getSelected_promotion().clear();  // the sale started after checkout
        rows.add(flash);
        // Put back so order confirm opens with the edited rows.
        intent.putExtra(OrderConfirmActivity.KEY_SHOPPINGCARD_LIST, rows);
        Activity a = confirm(intent);
        a.findViewById(R.id.btn_confirm).performClick();
        assertTrue(StubApi.idleUntil(() -> "有新的促销活动信息，请查看购物车".equals(latestDialog().getContentText())));
    }

    @Test
    public void customerWithoutAddressIsToldToAddOneAndCannotSubmit() throws Exception {
        // 12 is inside the 07:00-21:00 hours, so no closed dialog covers the missing-address
        // state.
        StubApi.localTimeIs(12);
        Activity a = confirm(checkout("13800000003", "888888", null, "可乐", 1));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_not_address_hint).getVisibility());
        // With no address the tap only shows a toast; the null next-started intent shows nothing
        // was started.
        a.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请先选择地址信息", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // J62: the address list has nothing to pick
        a.findViewById(R.id.layout_address).performClick();
        // The picker is opened with the intent the tap started, as the app would open it.
        open(AddressListActivity.class, awaitStarted());
        assertEquals("暂无地址信息，请联系客服添加", latestDialog().getContentText());
    }

    // ------------------------------------------------------------------ J62 pick an address

    @Test
    public void pickedAddressReplacesTheDefaultAndIsMarkedNextTime() throws Exception {
        Activity a = confirm(checkout("13800000001", "123456", null, "可乐", 1));
        a.findViewById(R.id.layout_address).performClick();
        Activity pick = open(AddressListActivity.class, awaitStarted());
        ListView list = pick.findViewById(R.id.listView);
        // Before anything is picked, the tick marks the first row, the current address.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_gou).getVisibility());
        assertEquals("张小丽", rowText(list, 1, R.id.tv_name));
        // Clicking a row closes the picker and fills order confirm's address fields from that row.
        row(list, 1).performClick();
        assertTrue(pick.isFinishing());
        assertEquals("张小丽", text(a, R.id.tv_address_name));
        assertEquals("浙江省杭州市拱墅区湖墅南路8号", text(a, R.id.tv_address_details));

        // Reopening passes the newly picked address, so the tick moves to row 1 and leaves row 0.
        a.findViewById(R.id.layout_address).performClick();
        ListView again = open(AddressListActivity.class, awaitStarted()).findViewById(R.id.listView);
        assertEquals(View.VISIBLE, row(again, 1).findViewById(R.id.iv_gou).getVisibility());
        assertEquals(View.GONE, row(again, 0).findViewById(R.id.iv_gou).getVisibility());
    }

    // ------------------------------------------------------------------ J63 pick delivery type and time

    @Test
    public void pickedDeliveryTypeAndTimeReturnWhenTheScreenCloses() throws Exception {
        Activity a = confirm(checkout("13800000002", "654321", HANGZHOU, "可乐", 1));
        a.findViewById(R.id.layout_delivery).performClick();
        // The controller is kept because finish alone does not run onPause under Robolectric;
        // pause is driven by hand below.
        ActivityController<DeliveryInfoActivity> picking = controller(DeliveryInfoActivity.class, awaitStarted());
        Activity pick = picking.get();
        ViewGroup types = pick.findViewById(R.id.tag_type);
        ViewGroup times = pick.findViewById(R.id.tag_time);
        // Two delivery types are offered; child 1 in each tag group is the second type and the
        // second time slot.
        assertEquals(2, types.getChildCount());
        types.getChildAt(1).performClick();
        times.getChildAt(1).performClick();
        // Read before closing, so it can be compared with what order confirm shows afterwards.
        String time = ((TextView) times.getChildAt(1)).getText().toString();
        pick.finish();
        // The test expects the chosen type and time on order confirm once the picker has paused.
        picking.pause();
        assertEquals("门店自提", text(a, R.id.tv_delivery_type));
        assertEquals(time, text(a, R.id.tv_delivery_time));
    }

    // ------------------------------------------------------------------ J64 pick coupons

    private static ListView usableCoupons(Activity select) {
        // Takes the first fragment the support manager reports as the usable-coupons page, and
        // looks up the ListView inside its view.
        android.support.v4.app.Fragment usable = ((android.support.v7.app.AppCompatActivity) select)
                .getSupportFragmentManager().getFragments().get(0);
        return find(usable.getView(), ListView.class);
    }

    @Test
    public void chosenCouponIsTakenOffTheAmount() throws Exception {
        Activity a = confirm(checkout("13800000002", "654321", HANGZHOU, "可乐", 3, "牛奶", 3));
        a.findViewById(R.id.layout_coupon).performClick();
        ActivityController<SelectCouponActivity> picking = controller(SelectCouponActivity.class, awaitStarted());
        picking.recreate();  // a turned screen keeps its coupons and its confirm
        Activity select = picking.get();
        // Row 0 is this customer's one usable coupon; menu_confirm sends the choice back and
        // closes the picker.
        row(usableCoupons(select), 0).performClick();
        shadowOf(select).clickMenuItem(R.id.menu_confirm);
        assertTrue(select.isFinishing());
        // The coupon takes 10 off the 311, leaving 301.
        assertEquals("可用1张,已用1张", text(a, R.id.tv_coupon));
        assertEquals("-¥10.0", text(a, R.id.tv_coupon_amount));
        assertEquals("¥301.0", text(a, R.id.tv_amount));
    }

    /**
     * Builds a coupon from JSON with the given id, batch, repeat flag, type, scope and threshold.
     * Every one reduces by 5 and lists product 5102.
     */
    private static EffectiveCoupon coupon(int id, String batch, int repeated, int type, int scope, double meet) {
        return Constant.getGson().fromJson("{\"id\":" + id + ",\"batch_sn\":\"" + batch + "\",\"is_repeated\":" + repeated
                + ",\"coupon_type\":" + type + ",\"coupon_scope\":" + scope + ",\"meet_condition\":" + meet
                + ",\"reduced_amount\":5,\"product_id\":[5102]}", EffectiveCoupon.class);
    }

    @Test
    public void couponsStackOnlyWithinOneRepeatableBatchAndUpToTheCap() throws Exception {
        Activity a = confirm(checkout("13800000002", "654321", HANGZHOU, "可乐", 1));  // one 可乐: 52
        assertEquals("可用0张,已用0张", text(a, R.id.tv_coupon));  // the customer's 满100减10 needs 100
        a.findViewById(R.id.layout_coupon).performClick();
        Intent intent = awaitStarted();
        // The customer's own coupon arrives as unavailable. The test then swaps in its own usable
        // and used lists and opens the picker itself.
        assertEquals(1, ((List<?>) intent.getSerializableExtra(SelectCouponActivity.KEY_UNAVAILABLE)).size());
        // a1 and a2 share a repeatable batch with threshold 50, b has its own batch, and c1 and c2
        // share a non-repeatable batch.
        EffectiveCoupon a1 = coupon(1, "CB2002", 1, 1, 2, 50), a2 = coupon(2, "CB2002", 1, 1, 2, 50);
        EffectiveCoupon b = coupon(3, "CB2003", 0, 2, 2, 1);
        EffectiveCoupon c1 = coupon(4, "CB2001", 0, 1, 1, 10), c2 = coupon(5, "CB2001", 0, 1, 1, 10);
        intent.putExtra(SelectCouponActivity.KEY_USABLE, new ArrayList<>(java.util.Arrays.asList(a1, a2, b, c1, c2)));
        // A separate object with coupon 1's fields marks it as used, and the toast on the next
        // click shows the picker counts it as selected.
        intent.putExtra(SelectCouponActivity.KEY_USED, new ArrayList<>(Collections.singletonList(coupon(1, "CB2002", 1, 1, 2, 50))));
        Activity select = open(SelectCouponActivity.class, intent);
        ListView list = usableCoupons(select);
        row(list, 1).performClick();  // 52 / 50: one coupon of this batch at most, and coupon 1 came selected
        assertEquals("最多可选1张", ShadowToast.getTextOfLatestToast());
        // b's batch differs from the selected coupon 1's, so it is refused.
        row(list, 2).performClick();
        assertEquals("不同批次优惠券不可同时使用", ShadowToast.getTextOfLatestToast());
        row(list, 0).performClick();  // unselect coupon 1
        // With coupon 1 off, c1 is accepted, and c2 from the same non-repeatable batch is refused.
        row(list, 3).performClick();
        row(list, 4).performClick();
        assertEquals("该批次优惠券不可叠加使用", ShadowToast.getTextOfLatestToast());
        EventBus.getDefault().register(events);
        shadowOf(select).clickMenuItem(R.id.menu_confirm);
        // Only c1 is left selected, so the event carries one coupon with id 4.
        List<EffectiveCoupon> chosen = ((SelectedCouponEvent) events.got.get(0)).getList();
        assertEquals(1, chosen.size());
        assertEquals(4, chosen.get(0).getId());
    }

    // ------------------------------------------------------------------ J65 order items

    @Test
    public void orderItemsListCartRowsThenFreeGifts() throws Exception {
        Activity a = confirm(checkout("13800000002", "654321", HANGZHOU, "可乐", 3, "牛奶", 3));
        a.findViewById(R.id.layout_product).performClick();
        ListView list = open(OrderProductListActivity.class, awaitStarted()).findViewById(R.id.listView);
        // Two cart rows and two gifts make four rows. Cart rows come first in either order, and
        // gifts show a zero price.
        assertEquals(4, list.getAdapter().getCount());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 4; i++) rows.add(rowText(list, i, R.id.tv_title) + " " + rowText(list, i, R.id.tv_count));
        assertTrue(rows.toString(), rows.get(0).endsWith("¥52.0 X 3") || rows.get(0).endsWith("¥55.0 X 3"));
        assertTrue(rows.toString(), rows.contains("【赠品】伊利安慕希酸奶205g ¥0.0 X 1"));
    }

    // ------------------------------------------------------------------ J66 order result

    @Test
    public void resultClearsOrderedRowsFromTheCartAndLeadsToDetailsOrStore() throws Exception {
        Activity a = confirm(checkout("13800000002", "654321", HANGZHOU, "可乐", 1));
        Intent intent = submit(a);
        OrderConfirmResult result = (OrderConfirmResult) intent.getSerializableExtra(OrderConfirmResultActivity.KEY_RESULT);
        EventBus.getDefault().register(events);
        // Opening the result page removes the ordered rows from the current user's cart; this cart
        // held only the ordered item, so it ends empty.
        Activity r = open(OrderConfirmResultActivity.class, intent);
        assertTrue(ShoppingCard.getListByCurrentUser().isEmpty());
        assertEquals("订单编号：" + result.getSn(), text(r, R.id.tv_order_number));
        assertEquals("李四", text(r, R.id.tv_receiver));
        // The store button posts a pager change to position 1 and closes the page. The details
        // button still starts OrderDetailsActivity with the order id while the page is finishing.
        r.findViewById(R.id.btn_goto_store).performClick();
        assertEquals(1, ((MainViewPagerChangeEvent) events.got.get(events.got.size() - 1)).getPosition());
        assertTrue(r.isFinishing());
        r.findViewById(R.id.btn_order_details).performClick();
        Intent details = awaitStarted();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(result.getId(), details.getIntExtra("KEY_ORDER_ID", -1));
    }

    // ------------------------------------------------------------------ helpers

    /** Signs in, fills the cart (keyword, quantity...), taps the cart's 去结算 and returns the intent it starts. */
    private Intent checkout(String mobile, String password, String station, Object... items) throws Exception {
        // items alternates a search keyword (String) and a quantity (Integer). Each pair saves one
        // cart row for the first search hit at the current station, so a wrong type or an empty
        // result throws.
        StubApi.signIn(mobile, password);
        if (station != null) Station.setCurrentStation(Constant.getGson().fromJson(station, Station.class));
        for (int i = 0; i < items.length; i += 2) {
            List<Product> found = ApiClient.getApi().searchProduct(Station.getCurrentStation().getId(), (String) items[i])
                    .execute().body().getData();
            ShoppingCard.newInstance((Integer) items[i + 1], found.get(0)).save();
        }
        // The cart opens with no intent; a non-empty tv_amount is taken as the sign that its load
        // is done.
        cart = open(ShoppingCardActivity.class, null);
        assertTrue(StubApi.idleUntil(() -> text(cart, R.id.tv_amount).length() > 0));
        cart.findViewById(R.id.btn_confirm).performClick();
        Intent intent = awaitStarted();
        assertEquals(OrderConfirmActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens order confirm and waits for its three loads (delivery info, points, coupons). */
    private Activity confirm(Intent intent) throws Exception {
        Activity a = open(OrderConfirmActivity.class, intent);
        // Each condition matches one load: delivery type, the points text and the coupon text.
        // Waiting for all three keeps tests from reading half-filled views.
        assertTrue(StubApi.idleUntil(() -> text(a, R.id.tv_delivery_type).length() > 0
                && text(a, R.id.tv_used_point).startsWith("共有") && text(a, R.id.tv_coupon).startsWith("可用")));
        return a;
    }

    private static View row(ListView list, int position) {
        // Builds a detached row from the adapter instead of a laid-out child. performClick on it
        // runs only listeners the adapter set on the row, not the ListView's item click.
        return list.getAdapter().getView(position, null, list);
    }


    /** Taps the dialog's confirm button and lets its closing animation end. */
    private static void confirmDialog(SweetAlertDialog dialog) {
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // The dialog's closing and what it sets off run on the main looper, so one second of
        // looper time passes before callers assert.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    private static SweetAlertDialog latestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null when no dialog was shown or the latest one is not a SweetAlertDialog.
        return d instanceof SweetAlertDialog ? (SweetAlertDialog) d : null;
    }
}
