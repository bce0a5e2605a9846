/*
 * Shows the products for one sn, taken from the launching intent, as three swipeable tabs:
 * overall, sales and price. Each tab is a ProductListFragment that asks the API for the topic's
 * products with the current station id, the sn and an order string. Clicking the price tab while
 * it is already selected flips that order between its two values, reloads that page and swaps the
 * arrow icon. Every page also reloads when a ChangeShoppingEvent is posted. The search bar opens
 * SearchActivity with a shared-element transition.
 */
package com.galnovio.steward.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovio.steward.R;
import com.galnovio.steward.adapter.CommonListAdapter;
import com.galnovio.steward.api.ApiClient;
import com.galnovio.steward.api.ApiResult;
import com.galnovio.steward.api.ApiToastCallback;
import com.galnovio.steward.event.ChangeShoppingEvent;
import com.galnovio.steward.fragment._BaseListFragment;
import com.galnovio.steward.logic.ProductLogic;
import com.galnovio.steward.model.Product;
import com.galnovio.steward.table.Station;
import com.galnovio.steward.utils.ActivityUtils;
import com.galnovio.steward.view.AnimShopButton;
import com.galnovio.steward.view.SlidingTabLayout;
import com.galnovio.steward.view._BaseTextView;
import com.galnovio.steward.view.listener._BaseOnClickListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

public class ProductListActivity extends _BaseActivity {
    /**
     * Intent extra key whose value onCreate stores in sn and hands to all three pages.
     */
    public static final String KEY_SN = "KEY_SN";
    private String sn;
    @Bind(R.id.tv_search)
    _BaseTextView tvSearch;
    @Bind(R.id.layout_search)
    LinearLayout layoutSearch;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Built once in initFragment; the pager adapter returns these same instances by position, so a
     * change made to priceFragment reaches the page on screen.
     */
    private ProductListFragment normalFragment, salesFragment, priceFragment;
    /**
     * Order string for the price tab; a click swaps its digit, so it alternates between
     * unit_price:0 and unit_price:1, and setPriceTabView picks the arrow from that digit.
     */
    private String priceOrderBy = "unit_price:0";
    private View priceTabView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        ButterKnife.bind(this);
        // Registers this activity with the default EventBus.
        EventBus.getDefault().register(this);
        // The shared-element name "search" is the same one passed when launching SearchActivity
        // from layoutSearch, so the two screens animate as one element.
        ViewCompat.setTransitionName(layoutSearch, "search");
        setSupportActionBar(toolbar);

        // Any failure while styling the action bar is swallowed, so creation still goes on.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
            getSupportActionBar().setElevation(0);
        } catch (Throwable e) {
        }
        // initFragment builds new pages into the fields, so pages put back after a recreation are
        // dropped.
        dropRestoredPages(savedInstanceState, viewPager, ProductListFragment.class);
        // sn must be read before initFragment, because each page receives it as an argument.
        sn=getIntent().getStringExtra(KEY_SN);
        // Order matters here: the pages must exist before initView sets the adapter that returns
        // them, and initView sets priceTabView, which addViewListener then uses.
        initFragment();
        initView(-1);
        addViewListener();
    }

    private void initFragment() {
        normalFragment = ProductListFragment.newInstance(Station.getCurrentStation().getId(), sn, "sales_amount:0");
        salesFragment = ProductListFragment.newInstance(Station.getCurrentStation().getId(), sn, "sales_amount:0");
        priceFragment = ProductListFragment.newInstance(Station.getCurrentStation().getId(), sn, priceOrderBy);
    }

    @Override
    protected void addViewListener() {
        super.addViewListener();
        // TabClickListener is an inner class of SlidingTabLayout, so it is created from the
        // slidingTabLayout instance.
        priceTabView.setOnClickListener(slidingTabLayout.new TabClickListener() {
            @Override
            public void onClick(View v) {
                // Only a click on the price tab while it is already the current page re-sorts; a
                // first click from another tab just selects it through super.onClick.
                if (viewPager.getCurrentItem() == 2) {
                    // Example: "unit_price:0" becomes "unit_price:1", and a second click turns it
                    // back into "unit_price:0".
                    priceOrderBy = priceOrderBy.contains("0") ? priceOrderBy.replace("0", "1") : priceOrderBy.replace("1", "0");
                    priceFragment.notifyDataSetChanged(priceOrderBy);
                    setPriceTabView();
                }

                super.onClick(v);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The arrow is redrawn on every page change, so it always matches priceOrderBy.
                setPriceTabView();
            }
        });
        tvSearch.setOnClickListener(new _BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                // The transition name "search" matches the one set on layoutSearch in onCreate.
                ActivityOptionsCompat options =
                        ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), layoutSearch, "search");
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                ActivityCompat.startActivity(getActivity(), intent, options.toBundle());
            }
        });
    }

    @Override
    protected void initView(int flags) {
        super.initView(flags);
        viewPager.setAdapter(new SlidingPagerAdapter(getSupportFragmentManager()));
        // With only three pages, a limit of 3 keeps every page alive, so no page is torn down when
        // moving between tabs.
        viewPager.setOffscreenPageLimit(3);
        slidingTabLayout.setDistributeEvenly(true);//均分
        slidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.colorPrimary));
        slidingTabLayout.setCustomTabView(R.layout.item_sliding_sort_tab, R.id.tv_tab, R.id.iv_sort);
        slidingTabLayout.setViewPager(viewPager);
        // Index 2 is the price tab, and the tab views exist only after setViewPager has built
        // them.
        priceTabView = slidingTabLayout.getTabViewList().get(2);
        setPriceTabView();
    }

    /**
     * A "0" in priceOrderBy gives the up arrow and a "1" gives the down arrow; sort_normal is used
     * only if neither digit is present. The icon is made visible every time.
     */
    private void setPriceTabView() {
        int resId = R.drawable.sort_normal;
        if (priceOrderBy.contains("0")) {
            resId = R.drawable.sort_up;
        } else if (priceOrderBy.contains("1")) {
            resId = R.drawable.sort_down;
        }
        ImageView sortIV = (ImageView) priceTabView.findViewById(R.id.iv_sort);
        sortIV.setVisibility(View.VISIBLE);
        sortIV.setImageResource(resId);
    }

    /**
     * Feeds the pager its three fixed pages and supplies the tab titles that SlidingTabLayout
     * shows.
     */
    public class SlidingPagerAdapter extends FragmentStatePagerAdapter {

        public SlidingPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            CharSequence title = null;
            switch (position) {
                case 0:
                    title = "综合";
                    break;
                case 1:
                    title = "销量";
                    break;
                case 2:
                    title = "价格";
                    break;
                default:
                    title = super.getPageTitle(position);
            }
            return title;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances already held in the fields rather than making new ones, so
            // state set on them (such as orderBy) is what the pager shows.
            return position == 0 ? normalFragment : position == 1 ? salesFragment : position == 2 ? priceFragment : new Fragment();
        }

        @Override
        public int getCount() {
            // Fixed at three, matching the three titles and the three fields.
            return 3;
        }
    }

    /**
     * 排序
     */
    public static class ProductListFragment extends _BaseListFragment<Product> {
        /**
         * Filled from the fragment arguments each time the view is created; orderBy is later
         * replaced through notifyDataSetChanged.
         */
        private int station_id;
        private String sn, orderBy;
        private CommonListAdapter<Product> adapter;

        /**
         * Keeps the station id, sn and order in the arguments Bundle, where getContentView reads
         * them back.
         */
        public static ProductListFragment newInstance(int station_id, String sn, String orderBy) {
            Bundle bundle = new Bundle();
            bundle.putInt("station_id", station_id);
            bundle.putString("sn", sn);
            bundle.putString("orderBy", orderBy);
            ProductListFragment fragment = new ProductListFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public View getContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            station_id = getArguments().getInt("station_id");
            sn = getArguments().getString("sn");
            orderBy = getArguments().getString("orderBy");
            // Registered each time the view is created and unregistered in onDestroyView, so
            // events arrive only while the view exists.
            EventBus.getDefault().register(this);
            return super.getContentView(inflater, container, savedInstanceState);
        }

        @Subscribe
        public void onEvent(ChangeShoppingEvent event) {
            // Reloads the list with the order currently in effect, not the one from the arguments.
            notifyDataSetChanged(orderBy);
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            EventBus.getDefault().unregister(this);
        }

        @Override
        public void setListView(final PullToRefreshListView listView, List<Product> datas) {
            // A null list view is ignored. The first call creates the adapter and removes the
            // dividers, and later calls only swap the data.
            if (listView != null) {
                if (adapter == null) {
                    listView.getListView().setDividerHeight(0);
                    adapter = new CommonListAdapter<Product>(getActivity(), datas, R.layout.item_product_list3) {
                        @Override
                        public void doView(final CommonListAdapter.CommonViewHolder holder, final Product item) {
                            ProductLogic.getInstance(item)
                                    .image((ImageView) holder.getView(R.id.iv_image))
                                    .title((TextView) holder.getView(R.id.tv_title))
                                    .subtitle((TextView) holder.getView(R.id.tv_subtitle))
                                    .priceColor((TextView) holder.getView(R.id.tv_price))
                                    .subprice((TextView) holder.getView(R.id.tv_subprice), (TextView) holder.getView(R.id.tv_subprice1))
                                    .oldPrice((TextView) holder.getView(R.id.tv_old_price))
                                    .animShopButton((AnimShopButton) holder.getView(R.id.btn_add), (_BaseActivity) getActivity())
                                    .sellOut((TextView) holder.getView(R.id.tv_sell_out))
                                    .showVideoIcon((ImageView) holder.getView(R.id.iv_play))
                                    .promotion((ViewGroup) holder.getView(R.id.layoutPromotions), holder.getView(R.id.tv_subtitle));
                            // A tap on the row opens ProductDetailsActivity, passing the product's
                            // barcode under KEY_PRODUCT_ID.
                            holder.getConvertView().setOnClickListener(new _BaseOnClickListener() {
                                @Override
                                public void doClick(View v) {
                                    Bundle extras = new Bundle();
                                    extras.putString("KEY_PRODUCT_ID", item.getBarcode());
                                    ActivityUtils.startActivity((_BaseActivity) getActivity(), ProductDetailsActivity.class, extras);
                                }
                            });

                        }
                    };
                    listView.setAdapter(adapter);
                } else {
                    // Later loads replace the whole data set in the existing adapter.
                    adapter.setDatas(datas);
                    adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public Call<ApiResult<List<Product>>> getListCall() {
            // The request is built from the fields at call time, so a new orderBy set by
            // notifyDataSetChanged applies to the next load.
            return ApiClient.getApi().getTopicProductList(sn, orderBy, station_id);
        }

        @Override
        public int refresh(final PullToRefreshBase<ListView> refreshView) {
            // The request runs asynchronously: success fills the list, and complete ends the
            // pull-to-refresh indicator.
            getListCall().enqueue(new ApiToastCallback<List<Product>>(false) {
                @Override
                public void success(List<Product> results) {
                    setListView((PullToRefreshListView) refreshView, results);
                }

                @Override
                public void complete() {
                    super.complete();
                    refreshView.onRefreshComplete();
                }
            });
            // Returns straight away, before any response has arrived.
            return 150;
        }

        /**
         * Stores the new order first, because getListCall reads it, and then calls the inherited
         * initData.
         */
        public void notifyDataSetChanged(String orderBy) {
            this.orderBy = orderBy;
            initData();
        }
    }
}
