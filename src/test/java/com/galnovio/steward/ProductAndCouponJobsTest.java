/*
 * Robolectric tests for product details, the flash sale screen, batch coupons, coupon product
 * lists and My Coupons. Each test opens its screen fresh against StubApi, as a customer or as a
 * visitor, and where it matters sets the current station from JSON and fixes the stub's local
 * time. The helpers find views by their exact shown text, tap the "+" end of an AnimShopButton
 * with synthetic touch events, read that button's private label state by reflection, and add up
 * cart quantities from the database. The countdown tests destroy a screen, blank a label and idle
 * two seconds, then check that no tick writes the label again.
 */
package com.galnovio.steward;

import static com.galnovio.steward.ScreenDriver.awaitStarted;
import static com.galnovio.steward.ScreenDriver.closeAll;
import static com.galnovio.steward.ScreenDriver.dialogText;
import static com.galnovio.steward.ScreenDriver.find;
import static com.galnovio.steward.ScreenDriver.open;
import static com.galnovio.steward.ScreenDriver.rowText;
import static com.galnovio.steward.ScreenDriver.settle;
import static com.galnovio.steward.ScreenDriver.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.galnovio.steward.activity.BigImageActivity;
import com.galnovio.steward.activity.CategoryProductListActivity;
import com.galnovio.steward.activity.CouponListActivity;
import com.galnovio.steward.activity.CouponProductListActivity;
import com.galnovio.steward.activity.LoginActivity;
import com.galnovio.steward.activity.MainActivity;
import com.galnovio.steward.activity.MyCouponActivity;
import com.galnovio.steward.activity.PanicBuyingActivity;
import com.galnovio.steward.activity.ProductDetailsActivity;
import com.galnovio.steward.activity.ShoppingCardActivity;
import com.galnovio.steward.global.Constant;
import com.galnovio.steward.table.AppEvent;
import com.galnovio.steward.table.ShoppingCard;
import com.galnovio.steward.table.Station;
import com.galnovio.steward.utils.DatabaseUtils;
import com.galnovio.steward.view.AnimShopButton;
import com.galnovio.steward.view._BaseImageView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import java.lang.reflect.Field;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Product details (J52-J54), the flash sale (J55) and coupons (J56-J58), each run from its screen's
 * start against the stub server. Coupons are received only at 合肥 (batch 5, by customers 2 and 3), so
 * what customers hold at 杭州 stays as seeded.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductAndCouponJobsTest {
    /**
     * Station JSON parsed with Constant.getGson and set as the current station, so that a test
     * runs at that station without going through the station list.
     */
    private static final String HANGZHOU = "{\"id\":1,\"name\":\"杭州\",\"center_id\":1,\"is_show_rank\":1}";
    private static final String HEFEI = "{\"id\":3,\"name\":\"合肥\",\"center_id\":2,\"is_show_rank\":0}";
    /**
     * Barcode of the product opened most often. In the cart it appears as sale product 102, which
     * is what qtyInCart(102) checks after adding it.
     */
    private static final String COLA = "6954767410388";

    @After
    public void tearDown() {
        closeAll();
    }

    // ------------------------------------------------------------------ J52 show a product

    @Test
    public void detailsShowTheProductAndACouponReceivedInItsDialog() throws Exception {
        StubApi.signIn("13800000003", "888888"); // one station: 合肥, center 2 (coupon batch 5)
        // Customer 3 sees the details with the product's price, a unit price per can, two
        // attribute rows, one promotion line and one coupon line.
        Activity a = details(COLA);
        assertEquals("24罐/箱", text(a, R.id.tv_subtitle));
        assertEquals("52.0", text(a, R.id.tv_price));
        assertEquals("约2.2元/罐", text(a, R.id.tv_subprice));
        assertEquals(COLA, text(a, R.id.tv_product_number));
        assertTrue(a.findViewById(R.id.layout_product_number).isShown());
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.layout_attr)).getChildCount());
        assertNotNull(shown(a.findViewById(R.id.layoutItemPromotion), "满5件减10.0元"));
        assertNotNull(shown(a.findViewById(R.id.layoutItemCoupon), "全场满200减20"));

        a.findViewById(R.id.layoutCoupon).performClick();
        // The dialog is shown through the main looper, so the looper is idled before the latest
        // dialog is taken.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog coupons = ShadowDialog.getLatestDialog();
        shown(coupons.getWindow().getDecorView(), "立即领取").performClick();
        // CouponLogic posts CouponUpdateEvent: the page closes the dialog and loads the details again
        assertTrue(StubApi.idleUntil(() -> !coupons.isShowing()));
        settle();
        // Reloading after the coupon is received still shows two attribute rows, so the reload
        // replaces the attribute views rather than adding to them.
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.layout_attr)).getChildCount());
        a.findViewById(R.id.layoutCoupon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View again = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The same coupon now offers "去使用" in place of "立即领取", which shows the received state came
        // back from the stub.
        assertNotNull(shown(again, "去使用"));
        assertNull(shown(again, "立即领取"));
    }

    @Test
    public void detailsOpenImagesAndPromotionDetailsAndTellOfAMissingProduct() throws Exception {
        StubApi.signIn("13800000001", "123456");
        Activity a = details("6948195800118"); // 金龙鱼: two images, 9折 from 2
        // Tapping an image in the banner starts BigImageActivity with every image URL in banner
        // order.
        find(a.findViewById(R.id.banner), _BaseImageView.class).performClick();
        Intent big = awaitStarted();
        assertEquals(BigImageActivity.class.getName(), big.getComponent().getClassName());
        assertArrayEquals(new String[] {"http://img.example.com/p/108-1.jpg", "http://img.example.com/p/108-2.jpg"},
                big.getStringArrayExtra(BigImageActivity.KEY_IMAGE_LIST));
        a.findViewById(R.id.layoutPromotion).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The promotion dialog's text ends in a newline, and shown matches text exactly, so the
        // newline is part of the expected string.
        assertNotNull(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "满2件打9.0折\n"));

        Activity missing = open(ProductDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class).putExtra("KEY_PRODUCT_ID", "0000000000000"));
        // An unknown barcode gives no title, so details() cannot be used here. The test waits for
        // the error text instead.
        assertTrue(StubApi.idleUntil(() -> "商品不存在或已下架".equals(text(missing, R.id.tv_error))));
    }

    @Test
    public void detailsAndFlashSaleFollowVisitorAndStock() throws Exception {
        StubApi.start();
        // A visitor has no station of their own, so one is set before the details are opened.
        Station.setCurrentStation(Constant.getGson().fromJson(HANGZHOU, Station.class));
        Activity visitor = details(COLA);
        // A visitor sees a masked price and a disabled add button labelled "未登录". The flash sale
        // rows show the same label on their buttons.
        assertEquals("****", text(visitor, R.id.tv_price));
        Button add = visitor.findViewById(R.id.btn_add);
        assertEquals("未登录", add.getText().toString());
        assertFalse(add.isEnabled());
        PanicBuyingActivity sale = open(PanicBuyingActivity.class, null);
        RecyclerView rows = sale.findViewById(R.id.recyclerView);
        assertTrue(StubApi.idleUntil(() -> rows.getChildCount() > 0));
        assertEquals("未登录", replenishText(button(rows, 0)));

        StubApi.signIn("13800000001", "123456");
        Activity soldOut = details("2000000116009"); // 海南香蕉: no stock at 杭州
        add = soldOut.findViewById(R.id.btn_add);
        // For the same customer, a product with no stock at this station gets a disabled "已售罄"
        // button.
        assertEquals("已售罄", add.getText().toString());
        assertFalse(add.isEnabled());
    }

    @Test
    public void flashBlockOnDetailsFollowsTheSale() throws Exception {
        StubApi.localTimeIs(11); // 10:00-16:00 session runs, 16:00 one is next
        StubApi.signIn("13800000001", "123456");
        CategoryProductListActivity drinks = open(CategoryProductListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CategoryProductListActivity.class).putExtra(CategoryProductListActivity.KEY_SN, "1"));
        // The category list with KEY_SN "1" shows four products, and row 3 shows the flash price
        // with the normal price beside it as the old price.
        ListView list = find(drinks.findViewById(R.id.frameLayout), PullToRefreshListView.class).getListView();
        assertTrue(StubApi.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4));
        assertEquals("¥66.0/箱", rowText(list, 3, R.id.tv_price)); // 王老吉's row: the flash price
        assertEquals("¥76.0/箱(约3.2元/罐)", rowText(list, 3, R.id.tv_old_price));
        PanicBuyingActivity sale = open(PanicBuyingActivity.class, null);
        RecyclerView rows = sale.findViewById(R.id.recyclerView);
        assertTrue(StubApi.idleUntil(() -> rows.getChildCount() == 2));
        rows.getChildAt(1).performClick(); // 王老吉, 66.0 instead of 76.0
        Intent toDetails = awaitStarted();
        assertEquals("6921730700018", toDetails.getStringExtra("KEY_PRODUCT_ID"));
        // A controller is kept so that the screen can be taken through pause, stop and destroy
        // later in the test.
        ActivityController<ProductDetailsActivity> runningScreen = ScreenDriver.controller(ProductDetailsActivity.class, toDetails);
        Activity running = runningScreen.get();
        assertTrue(StubApi.idleUntil(() -> text(running, R.id.tv_panicBuying_time).equals("火爆抢购中")));
        assertEquals("66.0", text(running, R.id.tv_price));
        assertEquals("76.0", text(running, R.id.tv_old_price));
        // After destroy, the price label is blanked and two seconds pass. If the countdown were
        // still ticking it would write the label again.
        runningScreen.pause().stop().destroy();
        ((TextView) running.findViewById(R.id.tv_panicBuying_price)).setText("");
        ScreenDriver.idle(2000);
        assertEquals("", text(running, R.id.tv_panicBuying_price)); // the countdown stops with the page

        Activity next = details("6921168509256"); // 农夫山泉, in the 16:00 session at 24.0
        // A product in the next session shows when that session starts and its session price,
        // while the main price stays at the normal 28.8.
        assertTrue(StubApi.idleUntil(() -> text(next, R.id.tv_panicBuying_time).equals("预计16:00开始")));
        assertEquals("24.0/箱", text(next, R.id.tv_panicBuying_price));
        assertEquals("28.8", text(next, R.id.tv_price));
    }

    // ------------------------------------------------------------------ J53 add with a count

    @Test
    public void detailsAddTheTypedCount() throws Exception {
        StubApi.signIn("13800000001", "123456");
        Activity a = details(COLA);
        EditText count = a.findViewById(R.id.et_product_count);
        count.setText("1");
        // The minus button does nothing at 1, so the count never drops below 1. Two taps on plus
        // then take it from 1 to 3.
        a.findViewById(R.id.iv_del).performClick(); // never below 1
        assertEquals("1", count.getText().toString());
        a.findViewById(R.id.iv_add).performClick();
        a.findViewById(R.id.iv_add).performClick();
        assertEquals("3", count.getText().toString());

        a.findViewById(R.id.btn_add).performClick();
        assertTrue(StubApi.idleUntil(() -> "添加成功".equals(toast())));
        assertEquals(3, qtyInCart(102));
        assertEquals("3", text(a, R.id.tv_shoppingcard_count));
        boolean logged = false;
        // The add must also leave an AppEvent with action 401 whose parameter is the barcode. Any
        // one such row passes the check.
        for (AppEvent e : DatabaseUtils.findListAll(AppEvent.class)) logged |= e.getAction() == 401 && COLA.equals(e.getAction_param());
        assertTrue(logged);
    }

    @Test
    public void detailsRefuseABadCountMoreThanStockAndMoreThanTheLimit() throws Exception {
        StubApi.signIn("13800000001", "123456");
        Activity a = details(COLA); // 可口可乐: stock 80 at 杭州, limit_buy 50
        EditText count = a.findViewById(R.id.et_product_count);
        count.setText("2箱");
        // "2箱" is not a plain number, so it is turned away with a toast right away without waiting
        // for the stub.
        a.findViewById(R.id.btn_add).performClick();
        assertEquals("请输入正确的数量", toast());
        count.setText("1000");
        a.findViewById(R.id.btn_add).performClick();
        // 1000 is more than the station's stock of 80, and 51 is more than the per-customer limit
        // of 50. Both are answered asynchronously, so their toasts are polled.
        assertTrue(StubApi.idleUntil(() -> "库存不足,添加失败".equals(toast())));
        count.setText("51");
        a.findViewById(R.id.btn_add).performClick();
        assertTrue(StubApi.idleUntil(() -> "商品限购50件".equals(toast())));
        // None of the three tries reaches the cart.
        assertEquals(0, qtyInCart(102));
    }

    // ------------------------------------------------------------------ J54 shortcuts

    @Test
    public void detailsShortcutsOpenTheCartCallServiceAndGoHome() throws Exception {
        StubApi.signIn("13800000001", "123456");
        Activity a = details(COLA);
        // One item is added first so the cart screen has a product to list.
        a.findViewById(R.id.btn_add).performClick();
        assertTrue(StubApi.idleUntil(() -> "添加成功".equals(toast())));

        a.findViewById(R.id.tv_shoppingcard).performClick();
        Intent toCart = awaitStarted();
        assertEquals(ShoppingCardActivity.class.getName(), toCart.getComponent().getClassName());
        Activity cart = open(ShoppingCardActivity.class, toCart);
        assertTrue(StubApi.idleUntil(() -> shown(root(cart), "可口可乐330ml罐装") != null));

        a.findViewById(R.id.tv_customer_service).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否呼叫客服热线\n4001234567", ((TextView) ask.findViewById(R.id.content_text)).getText().toString());
        // CALL_PHONE is granted before confirming, so the confirm button starts an ACTION_CALL
        // intent with a tel: URI.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ask.findViewById(R.id.confirm_button).performClick();
        Intent call = awaitStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4001234567", call.getDataString());

        a.findViewById(R.id.back_home).performClick();
        // The home shortcut starts MainActivity and also finishes the details screen.
        assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    // ------------------------------------------------------------------ J55 flash sale

    @Test
    public void flashSaleShowsSessionsAndAddsWithItsLimits() throws Exception {
        StubApi.localTimeIs(11);
        StubApi.signIn("13800000001", "123456");
        ActivityController<PanicBuyingActivity> saleScreen = ScreenDriver.controller(PanicBuyingActivity.class, null);
        PanicBuyingActivity sale = saleScreen.get();
        RecyclerView rows = sale.findViewById(R.id.recyclerView);
        // At 11:00 the station has two rows in the running session. The three tabs show the
        // midnight session as ended, the 10:00 session counting down (16:00 − 11:00 leaves under
        // five hours, hence "剩余4:") and the 16:00 session as coming.
        assertTrue(StubApi.idleUntil(() -> rows.getChildCount() == 2));
        assertEquals("00:00场\n已结束", text(sale, R.id.tv_left));
        assertTrue(text(sale, R.id.tv_center), text(sale, R.id.tv_center).startsWith("10:00场\n剩余4:"));
        assertEquals("16:00场\n即将开始", text(sale, R.id.tv_right));

        // 五常大米: 2 a customer; the third goes at the normal price, after a notice
        addThrice(rows, 0, 109);
        assertEquals("限购2件(超出部分按原价计算)", dialogText());
        // 王老吉: 2 left in the sale, limit 5
        addThrice(rows, 1, 104);
        assertEquals("活动仅剩2件(超出部分按原价计算)", dialogText());

        // Switching to the coming session puts "尚未开始" on the row's button, and switching to the
        // past one puts "已经结束", each after the looper has handled the click.
        sale.findViewById(R.id.tv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("尚未开始", replenishText(button(rows, 0)));
        sale.findViewById(R.id.tv_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已经结束", replenishText(button(rows, 0)));

        // As in the details test, the countdown must stop once the screen is destroyed.
        saleScreen.pause().stop().destroy();
        ((TextView) sale.findViewById(R.id.tv_center)).setText("");
        ScreenDriver.idle(2000);
        assertEquals("", text(sale, R.id.tv_center)); // the countdown stops with the screen
    }

    @Test
    public void oneSessionCountsDownAndItsRowsOpenWhenItStarts() throws Exception {
        StubApi.signIn("13800000001", "123456");
        // This station has a single 10:00 session, so at 9:00 the top action reads "倒计时" and the
        // row cannot be added yet.
        Station.setCurrentStation(Constant.getGson().fromJson("{\"id\":4,\"name\":\"温州\",\"center_id\":3}", Station.class)); // 王老吉 at 10:00 only
        StubApi.localTimeIs(9);
        PanicBuyingActivity sale = open(PanicBuyingActivity.class, null);
        RecyclerView rows = sale.findViewById(R.id.recyclerView);
        assertTrue(StubApi.idleUntil(() -> rows.getChildCount() == 1));
        assertEquals("倒计时", text(sale, R.id.tv_top_action));
        assertEquals("尚未开始", replenishText(button(rows, 0)));
        StubApi.localTimeIs(9, 59, 58);
        // From 9:59:58, each poll idles one second until the 10:00 tick turns the label into "剩余"
        // and clears the button's label, which re-enables the plus and minus circles.
        assertTrue(StubApi.idleUntil(() -> { // one tick a second until 10:00
            ScreenDriver.idle(1000);
            return "剩余".equals(text(sale, R.id.tv_top_action)) && "".equals(replenishText(button(rows, 0)));
        }));
    }

    @Test
    public void stationWithoutSessionsShowsNoRows() throws Exception {
        StubApi.signIn("13800000001", "123456");
        Station.setCurrentStation(Constant.getGson().fromJson("{\"id\":5,\"name\":\"丽水\",\"center_id\":3}", Station.class));
        PanicBuyingActivity sale = open(PanicBuyingActivity.class, null);
        settle();
        // With no sessions, the loading dialog must still close and the list stays empty.
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading dialog closes
        assertEquals(0, ((RecyclerView) sale.findViewById(R.id.recyclerView)).getChildCount());
    }

    // ------------------------------------------------------------------ J56 batch coupons

    @Test
    public void batchCouponIsReceivedThenUsedAndMyCouponsOpen() throws Exception {
        StubApi.signIn("13800000002", "654321");
        Station.setCurrentStation(Constant.getGson().fromJson(HEFEI, Station.class));
        CouponListActivity list = open(CouponListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CouponListActivity.class).putExtra(CouponListActivity.KEY_COUPON_BATCH_ID, "5"));
        // Customer 2 at this station sees batch 5's coupon. Receiving it turns its button from
        // "立即领取" into "去使用".
        assertTrue(StubApi.idleUntil(() -> shown(root(list), "合肥开业券") != null));
        shown(root(list), "立即领取").performClick();
        assertTrue(StubApi.idleUntil(() -> shown(root(list), "去使用") != null && shown(root(list), "立即领取") == null));

        shown(root(list), "去使用").performClick();
        Intent products = awaitStarted();
        assertEquals(CouponProductListActivity.class.getName(), products.getComponent().getClassName());
        // "去使用" starts the coupon's product list with coupon id 5 as an int extra.
        assertEquals(5, products.getIntExtra(CouponProductListActivity.KEY_COUPON_ID, -1));

        // The menu item is fired directly with a RoboMenuItem, and the MyCouponActivity intent it
        // starts is the one opened.
        list.onOptionsItemSelected(new RoboMenuItem(R.id.menu_myCoupon));
        MyCouponActivity mine = open(MyCouponActivity.class, awaitStarted());
        assertTrue(StubApi.idleUntil(() -> page(mine, 0) != null && shown(page(mine, 0), "全场满200减20") != null));
    }

    @Test
    public void visitorAskingForMyCouponsIsSentToLogIn() throws Exception {
        StubApi.start();
        Station.setCurrentStation(Constant.getGson().fromJson(HANGZHOU, Station.class));
        CouponListActivity list = open(CouponListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CouponListActivity.class).putExtra(CouponListActivity.KEY_COUPON_BATCH_ID, "1"));
        list.onOptionsItemSelected(new RoboMenuItem(R.id.menu_myCoupon));
        // A visitor asking for My Coupons gets a "请先登录" toast and is sent to LoginActivity.
        assertEquals("请先登录", toast());
        assertEquals(LoginActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }

    // ------------------------------------------------------------------ J57 coupon products

    @Test
    public void couponProductsListTheBatchProductsAndAddToCart() throws Exception {
        StubApi.signIn("13800000001", "123456");
        CouponProductListActivity a = open(CouponProductListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CouponProductListActivity.class).putExtra(CouponProductListActivity.KEY_COUPON_ID, 2));
        ListView list = find(root(a), ListView.class);
        // Waits for four products and for rows to be laid out, since tapPlus needs a measured
        // child view.
        assertTrue(StubApi.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4 && list.getChildCount() > 0));
        assertNotNull(shown(list, "康师傅冰红茶500ml")); // batch 2: 饮料 101-104

        // A plus tap on the first row adds one of sale product 101 to the cart. A tap on the row
        // itself opens that product's details.
        tapPlus(find(list.getChildAt(0), AnimShopButton.class));
        assertTrue(StubApi.idleUntil(() -> qtyInCart(101) == 1));
        list.getChildAt(0).performClick();
        assertEquals("6921168509256", awaitStarted().getStringExtra("KEY_PRODUCT_ID"));
    }

    // ------------------------------------------------------------------ J58 my coupons

    @Test
    public void myCouponsAreSortedByState() throws Exception {
        StubApi.signIn("13800000001", "123456"); // holds CB2002 (used) and CB1904 (expired)
        ActivityController<MyCouponActivity> controller = ScreenDriver.controller(MyCouponActivity.class, null);
        assertTrue(StubApi.idleUntil(() -> page(controller.get(), 2) != null));
        // recreate rebuilds the activity as a configuration change would, and the coupons must
        // load again on the new instance.
        controller.recreate(); // a turned screen shows its coupons again
        MyCouponActivity a = controller.get();
        assertTrue(StubApi.idleUntil(() -> page(a, 2) != null && shown(page(a, 2), "CB1904") != null));
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.slidingTabLayout)).getChildAt(0);
        assertEquals("未使用", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("已使用", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals("已过期", ((TextView) tabs.getChildAt(2)).getText().toString());
        // Customer 1 has no unused coupon, a used one on the "已使用" page with no "去使用" button, and
        // an expired one on the "已过期" page.
        assertNotNull(shown(page(a, 0), "暂无相关数据"));
        assertNotNull(shown(page(a, 1), "饮料满50减5"));
        assertNull(shown(page(a, 1), "去使用"));
        assertNotNull(shown(page(a, 2), "CB1904"));
    }

    @Test
    public void unusedCouponOpensItsProducts() throws Exception {
        StubApi.signIn("13800000002", "654321"); // holds CB2001 unused
        Station.setCurrentStation(Constant.getGson().fromJson(HANGZHOU, Station.class));
        MyCouponActivity a = open(MyCouponActivity.class, null);
        // Customer 2's unused coupon offers "去使用", which starts its product list with coupon id 1.
        assertTrue(StubApi.idleUntil(() -> page(a, 0) != null && shown(page(a, 0), "全场满100减10") != null));
        shown(page(a, 0), "去使用").performClick();
        assertEquals(1, awaitStarted().getIntExtra(CouponProductListActivity.KEY_COUPON_ID, -1));
    }

    // ------------------------------------------------------------------ helpers

    private Activity details(String barcode) throws Exception {
        // Opens product details for a barcode and waits until the title is set, which shows that
        // the stub's answer has arrived.
        Activity a = open(ProductDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class).putExtra("KEY_PRODUCT_ID", barcode));
        assertTrue(StubApi.idleUntil(() -> text(a, R.id.tv_title).length() > 0));
        return a;
    }

    private void addThrice(RecyclerView rows, int row, int saleProductId) throws Exception {
        for (int i = 1; i <= 3; i++) {
            // The copy into n is what lets the lambda use the loop count. Each tap waits until the
            // cart holds exactly n, so the taps never overlap.
            final int n = i;
            tapPlus(button(rows, row));
            // The third tap goes past the limit or the stock left in the sale, which brings up the
            // notice dialog the caller then reads.
            assertTrue(StubApi.idleUntil(() -> qtyInCart(saleProductId) == n));
        }
    }

    private static int qtyInCart(int saleProductId) {
        // Adds up the quantities of all cart rows in the database with this sale product id,
        // whatever their user or centre. Returns 0 when there are none.
        int qty = 0;
        for (ShoppingCard c : DatabaseUtils.findListAll(ShoppingCard.class)) {
            if (c.getFK_sale_product_id() == saleProductId) qty += c.getSale_qty_std();
        }
        return qty;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static View root(Activity a) {
        // The decor view is used as the root so that lookups also reach views outside the content
        // layout.
        return a.getWindow().getDecorView();
    }

    /** The view of MyCouponActivity's tab page, or null before the pages exist. */
    private static View page(MyCouponActivity a, int position) {
        ViewPager pager = a.findViewById(R.id.viewPager);
        // Returns null until the pager has an adapter. The fragment's view can also be null before
        // it is created, which is why callers poll page() and check it for null.
        if (pager.getAdapter() == null) return null;
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    /** The first shown TextView under root whose text is exactly text, or null. */
    private static View shown(View root, String text) {
        // Searches depth-first with children in order, so the first match in layout order is
        // returned. isShown is true only if the view and all its ancestors are visible, so hidden
        // copies of the text are skipped.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static AnimShopButton button(RecyclerView rows, int row) {
        // Rows are taken by child index, so the row must already be laid out on screen.
        return find(rows.getChildAt(row), AnimShopButton.class);
    }


    /** A tap on the button's "+" circle, at its right end. */
    private static void tapPlus(View button) {
        // Down and up are sent with the same time, one pixel in from the right edge and halfway
        // down, where the plus circle is drawn. This only works on a measured button, since its
        // width is used.
        long t = SystemClock.uptimeMillis();
        float x = button.getWidth() - 1, y = button.getHeight() / 2f;
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The label AnimShopButton draws instead of its +/- circles ("" when none). */
    private static String replenishText(AnimShopButton button) throws Exception {
        // Reads the private fields isReplenish and replenishText by reflection, so this depends on
        // those exact field names in AnimShopButton.
        Field replenish = AnimShopButton.class.getDeclaredField("isReplenish");
        Field label = AnimShopButton.class.getDeclaredField("replenishText");
        replenish.setAccessible(true);
        label.setAccessible(true);
        return replenish.getBoolean(button) ? (String) label.get(button) : "";
    }

}
