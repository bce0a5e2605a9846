package com.galnovio.steward.global;

import com.galnovio.steward.activity.CategoryProductListActivity;
import com.galnovio.steward.activity.CouponProductListActivity;
import com.galnovio.steward.activity.MainActivity;
import com.galnovio.steward.activity.OrderConfirmActivity;
import com.galnovio.steward.activity.ProductDetailsActivity;
import com.galnovio.steward.activity.ProductListActivity;
import com.galnovio.steward.activity.ProductListActivity2;
import com.galnovio.steward.activity.SearchActivity;
import com.galnovio.steward.activity.ShoppingCardActivity;
import com.galnovio.steward.fragment.main.MainFragment;
import com.galnovio.steward.fragment.main.MineFragment;
import com.galnovio.steward.fragment.main.ShoppingFragment;
import com.galnovio.steward.fragment.main.StoreFragment;

/**
 * Pages recorded by the app event log. An event's action is page_code*100 for a page view and
 * page_code*100+n for an action on that page (e.g. 201 on STORE).
 */
public enum AppPage {
    MAIN(1, MainActivity.class, MainFragment.class),
    STORE(2, StoreFragment.class),
    PRODUCT_LIST(3, ProductListActivity.class, ProductListActivity2.class,
            CategoryProductListActivity.class, CouponProductListActivity.class),
    PRODUCT_DETAILS(4, ProductDetailsActivity.class),
    SEARCH(5, SearchActivity.class),
    SHOPPING_CARD(6, ShoppingFragment.class, ShoppingCardActivity.class),
    ORDER_CONFIRM(7, OrderConfirmActivity.class),
    MINE(8, MineFragment.class),
    // Pages not logged.
    OTHER(-1),
    CARSH(0);

    private final int page_code;
    private final Class<?>[] clzs;

    AppPage(int page_code, Class<?>... clzs) {
        this.page_code = page_code;
        this.clzs = clzs;
    }

    public int getPage_code() {
        return page_code;
    }

    /**
     * OTHER for an unknown code.
     */
    public static AppPage getAppPageByCode(int code) {
        for (AppPage page : values()) {
            if (page.page_code == code) {
                return page;
            }
        }
        return OTHER;
    }

    /**
     * The page an activity or fragment class belongs to; OTHER when it is not a logged page.
     */
    public static AppPage getAppPageByClz(Class<?> clz) {
        for (AppPage page : values()) {
            for (Class<?> c : page.clzs) {
                if (c.equals(clz)) {
                    return page;
                }
            }
        }
        return OTHER;
    }
}
