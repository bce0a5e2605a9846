/*
 * Hosts the app's four main tabs (home, store, shopping cart, mine) in a ViewPager linked to an
 * AlphaTabsIndicator. It reshapes the shared toolbar for each selected tab: city picker, search
 * box, message button and title. It subscribes to EventBus events to refresh the city label and
 * the cart badge, and to switch tabs on request. It registers the JPush alias for logged-in users.
 * It handles a double back press to exit, using the isExit flag and a Handler message that clears
 * it. It also reports page codes for the current and previous tab.
 */
package com.galnovio.steward.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jzvd.JzvdStd;

import com.galnovio.steward.R;
import com.galnovio.steward.event.ChangeShoppingEvent;
import com.galnovio.steward.event.MainViewPagerChangeEvent;
import com.galnovio.steward.event.MineInitDataEvent;
import com.galnovio.steward.event.OrderConfirmResultEvent;
import com.galnovio.steward.event.ResetJpushEvent;
import com.galnovio.steward.event.ShoppingCardInitEvent;
import com.galnovio.steward.event.StationChangeEvent;
import com.galnovio.steward.fragment.main.MainFragment;
import com.galnovio.steward.fragment.main.MineFragment;
import com.galnovio.steward.fragment.main.ShoppingFragment;
import com.galnovio.steward.fragment.main.StoreFragment;
import com.galnovio.steward.global.AppConfig;
import com.galnovio.steward.global.AppPage;
import com.galnovio.steward.table.ShoppingCard;
import com.galnovio.steward.table.Station;
import com.galnovio.steward.table.User;
import com.galnovio.steward.utils.ActivityUtils;
import com.galnovio.steward.utils.ToastUtils;
import com.galnovio.steward.utils.UpgradeAndCarshUtils;
import com.galnovio.steward.view.CusJzvdStd;
import com.galnovio.steward.view._BaseTextView;
import com.galnovio.steward.view.listener._BaseOnClickListener;
import com.yinglan.alphatabs.AlphaTabView;
import com.yinglan.alphatabs.AlphaTabsIndicator;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends _BaseActivity {
    /**
     * True for three seconds after the first back press. A second press in that window finishes
     * the activity.
     */
    private boolean isExit = false;
    /**
     * Updated in onPageSelected only after putAppEvent runs. During that call it still holds the
     * tab being left, and getSourcePage relies on this.
     */
    private int viewPageSelectedIndex = 0;
    /**
     * The only message used is what == 1, posted from onKeyUp, which ends the exit window.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                isExit = false;
            }
        }
    };
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.tab_main)
    AlphaTabView tabMain;
    @Bind(R.id.tab_store)
    AlphaTabView tabStore;
    @Bind(R.id.tab_shopping)
    AlphaTabView tabShopping;
    @Bind(R.id.tab_mine)
    AlphaTabView tabMine;
    @Bind(R.id.tabs)
    AlphaTabsIndicator tabs;
    @Bind(R.id.tv_city)
    _BaseTextView tvCity;
    @Bind(R.id.tv_search)
    _BaseTextView tvSearch;
    @Bind(R.id.tab_message)
    AlphaTabView tabMessage;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.layout_city)
    LinearLayout layoutCity;

    @Bind(R.id.layout_search)
    LinearLayout layoutSearch;

    @Bind(R.id.tv_title)
    _BaseTextView tvTitle;
    /**
     * Intent extra giving the tab to open on launch, read at the end of initView; it defaults to
     * 0.
     */
    public static final String KEY_PAGE_INDEX = "KEY_PAGE_INDEX";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy. The @Subscribe methods below receive events
        // only between the two calls.
        EventBus.getDefault().register(this);
        // This name must match the shared element name used in startActivity, or the search box
        // transition has no view to animate.
        ViewCompat.setTransitionName(layoutSearch, "search");
        initView(1);
        addViewListener();
        setJpushAliesAndTag();
        UpgradeAndCarshUtils.checkUpgrade(this,false,false);
    }

    private void setJpushAliesAndTag() {
        // Visitors get no alias. Logged-in users get their customer id as the alias, and
        // ResetJpushEvent re-runs this after the user changes.
        if (!AppConfig.isVisitor()) {
            JPushInterface.setAlias(this, 1258, String.valueOf(User.getCurrentUser().getFK_customer_id()));
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // An empty or null title hides the title view. This leaves room for the city and search
        // views on the tabs that show them.
        if(TextUtils.isEmpty(title)){
            tvTitle.setVisibility(View.GONE);
            tvTitle.setText("");
        }else{
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
    }

    @Override
    protected void addViewListener() {
        super.addViewListener();
        tvSearch.setOnClickListener(new _BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                // Opens the search screen through the static helper below, so the search box
                // animates into it as a shared element.
                startActivity((MainActivity) getActivity(), SearchActivity.class, new Bundle());
            }
        });
        layoutCity.setOnClickListener(new _BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                ActivityUtils.startActivity(getActivity(), StationActivity.class);
            }
        });
        // The borderless ripple attribute exists only from Lollipop on. Older devices keep the
        // layout's own background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TypedValue themeTypedValue = new TypedValue();
            getActivity().getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, themeTypedValue, true);
            layoutCity.setBackgroundResource(themeTypedValue.resourceId);
        }
        tabMessage.setOnClickListener(new _BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                ActivityUtils.startActivity(getActivity(), MessageActivity.class);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        JzvdStd.releaseAllVideos();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Handles only the back key. Every other key returns false and is left to other handlers.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A fullscreen video consumes the back press first, so leaving fullscreen does not
            // count toward exiting.
            if (CusJzvdStd.backPress()) {
                return true;
            }
            if (isExit) {
                ActivityUtils.finishActivity(getActivity());
            } else {
                // The first press shows the toast, opens the exit window and schedules message 1
                // after 3000 ms. Pressing back, then again 2 s later, exits. Waiting 4 s instead
                // shows the toast again.
                ToastUtils.showError("再按一次退出");
                isExit = true;
                handler.sendEmptyMessageDelayed(1, 3000);
            }
        }
        // Returns true for back even when the toast path ran, so no other back handling follows.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key on key down leaves the whole back behaviour to onKeyUp above.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    /**
     * Opens aClass with a scene transition that carries layoutSearch as the "search" shared
     * element. It first merges the transition options into the caller's bundle. It then copies
     * into the intent only those values that are Serializable; values of any other type are
     * dropped.
     */
    public static void startActivity(MainActivity activity, Class<? extends _BaseActivity> aClass, Bundle bundle) {
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                activity.layoutSearch, "search");
        Bundle b = options.toBundle();
        // toBundle can return null where transitions are unsupported. The merge is then skipped,
        // and the activity still starts with null options.
        if (b != null) {
            bundle.putAll(options.toBundle());
        }
        Intent intent = new Intent(activity, aClass);
        Set<String> s = bundle.keySet();
        for (Iterator<String> iterator = s.iterator(); iterator.hasNext(); ) {
            String key = iterator.next();
            if (bundle.get(key) instanceof Serializable)
                intent.putExtra(key, (Serializable) bundle.get(key));
        }
        ActivityCompat.startActivity(activity, intent, options.toBundle());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending exit reset so the handler posts nothing to a destroyed activity.
        handler.removeMessages(1);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取当前页面CODE
     */
    @Override
    public int getPageCode() {
        // MAIN is also the result when viewPager is not bound. Indexes 0 to 3 follow the order of
        // TabAdapter.getItem.
        AppPage appPage = AppPage.MAIN;
        if (viewPager != null)
            switch (viewPager.getCurrentItem()) {
                case 0:
                    appPage = AppPage.MAIN;
                    break;
                case 1:
                    appPage = AppPage.STORE;
                    break;
                case 2:
                    appPage = AppPage.SHOPPING_CARD;
                    break;
                case 3:
                    appPage = AppPage.MINE;
                    break;
                default:
                    break;
            }
        return appPage.getPage_code();
    }

    /**
     * 获取来源页面CODE
     */
    @Override
    public int getSourcePage() {
        // Falls back to the base class source page only when viewPager is null. Otherwise it maps
        // the last selected tab index. For example, while onPageSelected(2) is running putAppEvent
        // after leaving tab 1, this returns STORE's code, while getPageCode already returns
        // SHOPPING_CARD's.
        AppPage appPage = AppPage.getAppPageByCode(super.getSourcePage());
        if (viewPager != null)
            switch (viewPageSelectedIndex) {
                case 0:
                    appPage = AppPage.MAIN;
                    break;
                case 1:
                    appPage = AppPage.STORE;
                    break;
                case 2:
                    appPage = AppPage.SHOPPING_CARD;
                    break;
                case 3:
                    appPage = AppPage.MINE;
                    break;
                default:
                    break;
            }
        return appPage.getPage_code();
    }

    @Override
    protected void initView(int flags) {
        // With no saved station, the station picker is opened, but the rest of this method still
        // runs in the same pass.
        if (!AppConfig.contains("CurrentStation")) {
            ActivityUtils.startActivity(getActivity(), StationActivity.class);
        }
        tvCity.setText(Station.getCurrentStation().getName());
        setShoppingTabCount();
        TabAdapter adapter = new TabAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabs.setViewPager(viewPager);
        // The limit is at least the three other pages, so all four fragments stay alive while the
        // user switches tabs.
        viewPager.setOffscreenPageLimit(4);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any playing video stops and the tab-change event is sent before the index and
                // toolbar switch to the new tab.
                CusJzvdStd.releaseAllVideos();
                putAppEvent();
                viewPageSelectedIndex = position;
                switch (position) {
                    case 0:
                        setTitle("");
                        layoutCity.setVisibility(View.VISIBLE);
                        tabMessage.setVisibility(View.VISIBLE);
                        layoutSearch.setVisibility(View.VISIBLE);
                        toolbar.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        setTitle("");
                        layoutCity.setVisibility(View.GONE);
                        tabMessage.setVisibility(View.GONE);
                        layoutSearch.setVisibility(View.VISIBLE);
                        toolbar.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        // The cart tab shows a fixed title instead of the city and search views.
                        // It posts ShoppingCardInitEvent so the cart fragment can reload.
                        setTitle("购物车");
                        layoutCity.setVisibility(View.GONE);
                        layoutSearch.setVisibility(View.GONE);
                        tabMessage.setVisibility(View.GONE);
                        toolbar.setVisibility(View.VISIBLE);
                        EventBus.getDefault().post(new ShoppingCardInitEvent());
                        break;
                    case 3:
                        setTitle("");
                        layoutCity.setVisibility(View.GONE);
                        layoutSearch.setVisibility(View.GONE);
                        tabMessage.setVisibility(View.GONE);
                        // Only the "mine" tab hides the toolbar entirely. It posts
                        // MineInitDataEvent so that fragment can load its data.
                        toolbar.setVisibility(View.GONE);
                        EventBus.getDefault().post(new MineInitDataEvent());
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        int selectedIndex = getIntent().getIntExtra(KEY_PAGE_INDEX, 0);
        // Selecting through the indicator drives the ViewPager, so tab state stays in sync with
        // the indicator.
        tabs.setTabCurrenItem(selectedIndex);
    }

    @Subscribe
    public void onEvent(ResetJpushEvent event) {
        setJpushAliesAndTag();
    }

    @Subscribe
    public void onEvent(StationChangeEvent event) {
        tvCity.setText(event.getStation().getName());
        setShoppingTabCount();
    }

    @Subscribe
    public void onEvent(MainViewPagerChangeEvent event) {
        // Skips the switch once views are unbound, since tabs would be null too.
        if(viewPager!=null){
            tabs.setTabCurrenItem(event.getPosition());
        }
    }

    @Subscribe
    public void onEvent(ChangeShoppingEvent event) {
        setShoppingTabCount();
    }

    @Subscribe
    public void onEvent(OrderConfirmResultEvent event) {
        setShoppingTabCount();
    }



    /**
     * Shows the total from ShoppingCard.getAllSize as a badge on the cart tab. It runs at startup
     * and after station, cart and order-confirm events.
     */
    public void setShoppingTabCount() {
        if (tabShopping != null)
            tabShopping.showNumber(ShoppingCard.getAllSize());

    }

    /**
     * FragmentStatePagerAdapter creates a fresh fragment from getItem whenever a page must be
     * rebuilt.
     */
    private class TabAdapter extends FragmentStatePagerAdapter {

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 3 match the index mapping in getPageCode and onPageSelected. The
            // plain Fragment is reached only for a position outside the count of 4.
            return position == 0 ? MainFragment.newInstance()
                    : position == 1 ? StoreFragment.newInstance()
                    : position == 2 ? ShoppingFragment.newInstance()
                    : position == 3 ? MineFragment.newInstance() : new Fragment();
        }

        @Override
        public int getCount() {
            return 4;
        }

    }
}
