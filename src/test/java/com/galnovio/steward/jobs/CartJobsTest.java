/*
 * Tests, in Robolectric, the cart tab of MainActivity, which is filled by adding products on the
 * store tab first. cart signs in and taps the store rows' add buttons, using helpers shared from
 * StoreJobsTest. It then switches to the cart tab and waits until both the list and the order-wide
 * promotion area are drawn. Tests act on rows, the quantity dialog, the select-all box and the
 * promotion area. They check totals, discounts, dialog and toast texts, the started order screen
 * and the ShoppingCard table. texts flattens a view tree into one string of its shown texts, so
 * whole rows and promotion lines are compared at once.
 */
package com.galnovio.steward.jobs;

import static com.galnovio.steward.jobs.StoreJobsTest.categories;
import static com.galnovio.steward.jobs.StoreJobsTest.products;
import static com.galnovio.steward.jobs.StoreJobsTest.row;
import static com.galnovio.steward.jobs.StoreJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import com.galnovio.steward.R;
import com.galnovio.steward.ScreenDriver;
import com.galnovio.steward.StubApi;
import com.galnovio.steward.activity.MainActivity;
import com.galnovio.steward.activity.OrderConfirmActivity;
import com.galnovio.steward.activity.OrderConfirmResultActivity;
import com.galnovio.steward.fragment.main.ShoppingFragment;
import com.galnovio.steward.global.Constant;
import com.galnovio.steward.model.OrderConfirmResult;
import com.galnovio.steward.activity.ProductDetailsActivity;
import com.galnovio.steward.global.AppConfig;
import com.galnovio.steward.table.ShoppingCard;
import com.galnovio.steward.view.AnimShopButton;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J22-J27: the cart tab (ShoppingFragment) filled from the store rows. */
@RunWith(RobolectricTestRunner.class)
public class CartJobsTest {
    /**
     * Set by cart or by the visitor test; main() reads its activity, so it must be set before any
     * helper runs.
     */
    private ActivityController<MainActivity> main;

    @After
    public void finish() {
        // Closes every screen after each test, the activity under this controller included.
        ScreenDriver.closeAll();
    }

    private MainActivity main() {
        return main.get();
    }

    /** Signs in, opens the store tab, adds each product (category index, name, count), opens the cart. */
    private ListView cart(Object... adds) throws Exception {
        StubApi.signIn("13800000001", "123456");
        main = ScreenDriver.controller(MainActivity.class, null);
        main().<View>findViewById(R.id.tab_store).performClick();
        View store = main().findViewById(R.id.fragmentLayout);
        // The store's first product list has to load before a category can be chosen.
        assertTrue(StubApi.idleUntil(() -> products(store).size() > 0));
        // Arguments come in threes: category index, product name, number of taps. For example
        // cart(0, A, 1, 0, B, 5) taps A once and B five times, both in category 0.
        for (int a = 0; a < adds.length; a += 3) {
            String name = (String) adds[a + 1];
            // Selects the category by its index among the shown categories, then waits until the
            // named product is listed.
            StoreJobsTest.shown(categories(store), (Integer) adds[a]).performClick();
            assertTrue(StubApi.idleUntil(() -> products(store).contains(name)));
            AnimShopButton button = row(store, name).findViewById(R.id.btn_add);
            for (int i = 0; i < (Integer) adds[a + 2]; i++) {
                // Each tap adds one unit to the ShoppingCard table; waiting for the count to rise
                // by one keeps a tap from overlapping a pending add.
                int before = ShoppingCard.getAllSize();
                tap(button, true);
                assertTrue(StubApi.idleUntil(() -> ShoppingCard.getAllSize() == before + 1));
            }
        }
        main().<View>findViewById(R.id.tab_shopping).performClick();
        ListView list = main().findViewById(R.id.swipeRefreshLayout).findViewById(R.id.listView);
        // One cart row is expected per triple, so the names given have to be distinct.
        int rows = adds.length / 3;
        // loaded when the order-wide promotions of the product-info answer are drawn
        assertTrue("cart loaded", StubApi.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows
                && ((ViewGroup) overall()).getChildCount() > 0));
        // A short extra idle lets work posted after the last drawing run before the caller
        // asserts.
        idle();
        return list;
    }

    private String text(int id) {
        return ((TextView) main().findViewById(id)).getText().toString();
    }

    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        // Depth-first, each shown TextView adds its text followed by '|', so an empty shown text
        // still leaves a lone '|', as in "＋||"; hidden views are skipped.
        if (v instanceof TextView && v.isShown()) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    private View cartRow(ListView list, String name) {
        // Only the rows the ListView has as children are searched, so the wanted row must be on
        // screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            View r = list.getChildAt(i);
            if (((TextView) r.findViewById(R.id.tv_title)).getText().toString().equals(name)) return r;
        }
        throw new AssertionError("no cart row " + name);
    }

    private void idle() throws Exception {
        // Advances the main looper by 50 ms and runs whatever falls due in that time, short
        // delayed posts included.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    private View overall() {
        return main().findViewById(R.id.overall_promotion_layout);
    }

    private View overallAction(String label) {
        java.util.List<View> actions = new ArrayList<>();
        // Gathers every tvAction view inside the promotion area and returns the one whose label
        // matches exactly.
        StoreJobsTest.collect(overall(), R.id.tvAction, actions);
        for (View a : actions) if (((TextView) a).getText().toString().equals(label)) return a;
        throw new AssertionError("no " + label + " in " + texts(overall()));
    }

    private int tab() {
        // The current page of MainActivity; the empty-cart and fill-up buttons are checked by it:
        // 0 after the home button, 1 after the store buttons.
        return ((android.support.v4.view.ViewPager) main().findViewById(R.id.viewPager)).getCurrentItem();
    }

    /** The text of the latest SweetAlert dialog; confirms (or cancels) it. */
    private String answerAlert(boolean confirm) throws Exception {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        String text = ((TextView) d.findViewById(R.id.content_text)).getText().toString();
        // The message is read before the click, because the click dismisses the dialog.
        d.findViewById(confirm ? R.id.confirm_button : R.id.cancel_button).performClick();
        idle();
        return text;
    }

    /** Types a count into the row's quantity dialog and confirms it; returns the dialog. */
    private android.app.Dialog count(ListView list, String name, String count) throws Exception {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        // A refused count keeps the quantity dialog open, so it is reused; only when no showing
        // dialog with a count field exists is it opened from the row.
        if (d == null || !d.isShowing() || d.findViewById(R.id.et_product_count) == null) {
            cartRow(list, name).findViewById(R.id.layout_add_del).performClick();
            idle();
            d = ShadowDialog.getLatestDialog();
        }
        ((TextView) d.findViewById(R.id.et_product_count)).setText(count);
        d.findViewById(R.id.btn_confirm).performClick();
        idle();
        return d;
    }

    @Test
    public void cartTotalsItemAndOrderPromotionsAndChecksOutTheSelection() throws Exception {
        ListView list = cart(0, "农夫山泉饮用天然水550ml", 1, 0, "可口可乐330ml罐装", 5);
        // Each row reads name, price, minus, count, plus; the second row also shows its item
        // promotion, met at 5 units.
        assertEquals("|农夫山泉饮用天然水550ml|¥|28.8|－|1|＋||可口可乐330ml罐装|¥|52.0|－|5|＋|满减|满5件减10.0元,已参与|", texts(list));
        // 28.8 + 5 x 52 - 10 (5 cans) = 278.8, - 10 (order over 200) = 268.8
        assertEquals("¥268.8 ¥288.8 ¥20.0", text(R.id.tv_amount) + " " + text(R.id.tv_total_amount) + " " + text(R.id.tv_discount_amount));
        // 300 - 268.8 = 31.2, still missing for the gift promotion.
        assertTrue(texts(overall()), texts(overall()).contains("满300.0元送赠品,还差31.2元|去凑单>|"));
        ((CheckBox) cartRow(list, "农夫山泉饮用天然水550ml").findViewById(R.id.checkbox)).performClick();
        idle();
        // Only the 5 cans stay selected: total 5 x 52 = 260, and 260 - 10 (5 cans) - 10 (over 200)
        // = 240.
        assertEquals("¥240.0 ¥260.0", text(R.id.tv_amount) + " " + text(R.id.tv_total_amount));
        main().<View>findViewById(R.id.btn_confirm).performClick();
        // The confirm button starts the next screen only after server work, so the test waits for
        // a queued activity.
        assertTrue(StubApi.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(240.0, next.getDoubleExtra("KEY_REAL_AMOUNT", 0), 0.001);
        assertEquals(260.0, next.getDoubleExtra("KEY_TOTAL_AMOUNT", 0), 0.001);
        assertEquals(2600, next.getIntExtra("KEY_USE_POINT", 0));
        // Only the selected row is passed on, with its 5 units, along with the one order-wide
        // promotion that applied.
        ArrayList<?> cards = (ArrayList<?>) next.getSerializableExtra("KEY_SHOPPINGCARD_LIST");
        assertEquals(1, cards.size());
        assertEquals(5, ((ShoppingCard) cards.get(0)).getSale_qty_std());
        assertEquals(1, ((ArrayList<?>) next.getSerializableExtra("KEY_overallSelectPromotionList")).size());
        // the order goes through: its result screen clears the ordered row, the cart and store follow
        OrderConfirmResult result = Constant.getGson().fromJson("{\"id\":1001,\"sn\":\"SO1001\",\"success_product\":"
                + "[{\"FK_product_id\":5102,\"FK_sale_product_id\":102}],\"error_product\":[]}", OrderConfirmResult.class);
        // The result names one product as ordered; creating and destroying its screen lets the
        // cart keep only the unselected row and the store's counts follow.
        Intent done = new Intent(main(), OrderConfirmResultActivity.class).putExtra(OrderConfirmResultActivity.KEY_RESULT, result);
        ScreenDriver.controller(OrderConfirmResultActivity.class, done).destroy();
        idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, ShoppingCard.getAllSize());
        View store = main().findViewById(R.id.fragmentLayout);
        assertEquals(0, ((AnimShopButton) row(store, "可口可乐330ml罐装").findViewById(R.id.btn_add)).getCount());
        assertEquals(1, ((AnimShopButton) row(store, "农夫山泉饮用天然水550ml").findViewById(R.id.btn_add)).getCount());
        CheckBox all = main().findViewById(R.id.cb_all); // unchecked by the row above
        // Checking all selects the one remaining row, 28.8; unchecking again gives zero and
        // disables confirm.
        all.performClick();
        idle();
        assertEquals("¥28.8", text(R.id.tv_amount));
        all.performClick();
        idle();
        assertEquals("¥0.0", text(R.id.tv_amount));
        assertTrue(!main().findViewById(R.id.btn_confirm).isEnabled());
    }

    @Test
    public void quantityDialogChecksTheCountAndDeletesAtZero() throws Exception {
        ListView list = cart(0, "可口可乐330ml罐装", 2);
        // The stock of the single cart product, read from the table, sets the first over-stock
        // count.
        int stock = ShoppingCard.getListByCurrentUser().get(0).getStock();
        // Each refused count only shows a toast and keeps the dialog open: "x" is not a number,
        // stock + 1 exceeds the stock, and 51 exceeds the per-product limit of 50.
        count(list, "可口可乐330ml罐装", "x");
        assertEquals("请输入正确的数值", ShadowToast.getTextOfLatestToast());
        count(list, "可口可乐330ml罐装", String.valueOf(stock + 1));
        assertEquals("库存仅剩" + stock + "件", ShadowToast.getTextOfLatestToast());
        android.app.Dialog d = count(list, "可口可乐330ml罐装", "51");
        assertEquals("商品限购50件", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        // A valid count closes the dialog and sets the table to 5 units.
        count(list, "可口可乐330ml罐装", "5");
        assertTrue(!d.isShowing());
        assertEquals(5, ShoppingCard.getAllSize());
        assertTrue(texts(list), texts(list).contains("|5|＋|满减|满5件减10.0元,已参与|"));
        assertEquals("¥240.0", text(R.id.tv_amount)); // 260 - 10 (5 cans) - 10 (over 200)
        // A count of 0 asks to delete the row; confirming empties the cart and shows the empty
        // layout.
        count(list, "可口可乐330ml罐装", "0");
        assertEquals("确定从购物车删除此商品？", answerAlert(true));
        assertEquals(0, ShoppingCard.getAllSize());
        assertTrue(main().findViewById(R.id.layout_empty).isShown());
        main().findViewById(R.id.btn_goto_store).performClick();
        idle();
        assertEquals(1, tab());
    }

    @Test
    public void rowMinusPlusLongPressAndTap() throws Exception {
        ListView list = cart(0, "农夫山泉饮用天然水550ml", 2);
        // Minus on 2 units drops to 1 without asking.
        cartRow(list, "农夫山泉饮用天然水550ml").findViewById(R.id.iv_del).performClick();
        idle();
        assertEquals(1, ShoppingCard.getAllSize());
        cartRow(list, "农夫山泉饮用天然水550ml").findViewById(R.id.iv_del).performClick(); // at 1: asks first
        idle();
        assertEquals("确定从购物车删除此商品？", answerAlert(false));
        assertEquals(1, ShoppingCard.getAllSize());
        cartRow(list, "农夫山泉饮用天然水550ml").findViewById(R.id.iv_add).performClick(); // stock check first
        assertTrue(StubApi.idleUntil(() -> ShoppingCard.getAllSize() == 2));
        idle();
        assertTrue(texts(list), texts(list).contains("|－|2|＋|"));
        // Tapping a row opens product details, with the product id passed as a string.
        cartRow(list, "农夫山泉饮用天然水550ml").performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6921168509256", next.getStringExtra("KEY_PRODUCT_ID"));
        // A long press asks to delete the whole row, whatever its count.
        cartRow(list, "农夫山泉饮用天然水550ml").performLongClick();
        idle();
        assertEquals("确定从购物车删除此商品？", answerAlert(true));
        assertEquals(0, ShoppingCard.getAllSize());
        assertTrue(main().findViewById(R.id.layout_empty).isShown());
    }

    @Test
    public void giftCanBeChosenAgainAndFillUpOpensTheStore() throws Exception {
        cart(0, "农夫山泉饮用天然水550ml", 3, 0, "可口可乐330ml罐装", 5); // 336.4 - 10 - 10: over 300, a gift
        // The total clears 300, so the gift promotion shows as met with its first gift, and
        // "重新选择>" reopens the choice.
        assertTrue(texts(overall()), texts(overall()).contains("满300.0元送赠品,已参与|重新选择>|清风抽纸3层120抽|X 1|"));
        overallAction("重新选择>").performClick();
        idle();
        ListView gifts = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        assertEquals("清风抽纸3层120抽|1件|旺旺雪饼520g|1件|", texts(gifts));
        // Choosing the second listed gift replaces the first one in the promotion area.
        gifts.getChildAt(1).performClick();
        idle();
        assertTrue(texts(overall()), texts(overall()).contains("已参与|重新选择>|旺旺雪饼520g|X 1|"));
        // The fill-up action switches MainActivity to the store page, index 1.
        overallAction("去凑单>").performClick();
        idle();
        assertEquals(1, tab());
    }

    @Test
    public void visitorGetsTheEmptyCartWhoseButtonLeadsHome() throws Exception {
        StubApi.start();
        // The station is stored by hand before MainActivity opens, since no sign-in sets one here.
        AppConfig.putString("CurrentStation", "{\"id\":1,\"name\":\"杭州\",\"center_id\":1,\"is_show_rank\":1}");
        main = ScreenDriver.controller(MainActivity.class, null);
        main().<View>findViewById(R.id.tab_shopping).performClick();
        idle();
        // The visitor's cart shows the empty layout, and its home button switches to page 0.
        assertTrue(main().findViewById(R.id.layout_empty).isShown());
        main().findViewById(R.id.btn_goto_main).performClick();
        idle();
        assertEquals(0, tab());
    }

    @Test
    public void flashSaleOverflowIsAddedWithANoticeAndPricedAtTheSalePrice() throws Exception {
        StubApi.localTimeIs(11); // the seed's 10:00-16:00 flash session: 五常大米10kg, limit 2, 75 for 89
        int category = 2;
        String name = "五常大米10kg";
        int limit = 2;
        String total = "¥239.0"; // limit x sale price + 1 x price
        // limit + 1 taps put one unit past the flash limit; the last add shows a notice dialog.
        ListView list = cart(category, name, limit + 1);
        View notice = ShadowDialog.getLatestDialog().getWindow().getDecorView(); // shown by the last add
        assertEquals("限购" + limit + "件(超出部分按原价计算)", ((TextView) notice.findViewById(R.id.content_text)).getText().toString());
        assertEquals(limit + 1, ShoppingCard.getAllSize());
        assertTrue(texts(list), texts(list).contains("新货秒杀,限购" + limit + "件(超出部分按原价计算)"));
        // 2 x 75 + 89 = 239: two units at the sale price, the third at the full price.
        assertEquals(total, text(R.id.tv_total_amount));
        // Setting the count back to the limit and then above it through the dialog raises a
        // confirmation with the same rule; confirming keeps the extra unit at the full price.
        count(list, name, String.valueOf(limit)); // back within the limit, then over it again by hand
        count(list, name, String.valueOf(limit + 1));
        assertEquals("限购" + limit + "件,超出部分按原价计算", answerAlert(true));
        assertEquals(limit + 1, ShoppingCard.getAllSize());
        assertEquals(total, text(R.id.tv_total_amount));
    }

    @Test
    public void aRecreatedCartViewShowsTheCartAgain() throws Exception {
        cart(0, "可口可乐330ml罐装", 1);
        ShoppingFragment cart = HomeJobsTest.page(main(), ShoppingFragment.class);
        // Taking the fragment's view away and bringing it back gives a new view, so the list is
        // looked up again and must refill with the one row.
        HomeJobsTest.detach(cart, true);
        HomeJobsTest.detach(cart, false);
        ListView list = cart.getView().findViewById(R.id.listView);
        assertTrue(StubApi.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1 && list.isShown()));
    }
}
