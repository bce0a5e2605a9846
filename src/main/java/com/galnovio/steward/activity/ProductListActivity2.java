/*
 * Shows one product list in three swipeable tabs: the order the products arrived in, by sales, and
 * by price, with price direction toggled on the price tab. Products come from a serialized intent
 * extra when it is present; otherwise a search request is sent with the keyword extra and the
 * current station id. The working ArrayList is reordered in place by sort() according to the
 * current page, while normalList keeps the arrival order so the first tab can restore it. After
 * each tab change or price toggle, the list is pushed into that page's fragment. Each fragment
 * renders it in a pull-to-refresh list with refresh disabled. The layout-state setters fan out to
 * all three fragments.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovio.steward.R;
import com.galnovio.steward.adapter.CommonListAdapter;
import com.galnovio.steward.annotation_interface._BaseLayout;
import com.galnovio.steward.api.ApiClient;
import com.galnovio.steward.api.ApiLayoutCallback;
import com.galnovio.steward.api.ApiResult;
import com.galnovio.steward.event.ChangeShoppingEvent;
import com.galnovio.steward.fragment._BaseLayoutFragment;
import com.galnovio.steward.logic.ProductLogic;
import com.galnovio.steward.model.Product;
import com.galnovio.steward.table.Station;
import com.galnovio.steward.utils.ActivityUtils;
import com.galnovio.steward.utils.TextUtils;
import com.galnovio.steward.view.AnimShopButton;
import com.galnovio.steward.view.SlidingTabLayout;
import com.galnovio.steward.view._BaseTextView;
import com.galnovio.steward.view.listener._BaseOnClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

public class ProductListActivity2 extends _BaseLayoutActivity {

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
     * Intent extra key for a serialized ArrayList of Product; when it is present, no search
     * request is made.
     */
    public final static String KEY_PRODUCT_LIST = "KEY_PRODUCT_LIST";

    /**
     * Intent extra key for the search keyword, used both as the query when no product list is
     * given and as the text shown in tvSearch.
     */
    public final static String KEY_KEYWORD = "KEY_KEYWORD";

    /**
     * Working list that sort() reorders in place and that is passed to the fragments; initData
     * replaces it with the intent's list or with a new empty list.
     */
    private ArrayList<Product> list = new ArrayList<>();

    /**
     * Copy of the products in arrival order, refilled whenever new data arrives; sort() restores
     * it into list when the first tab is current.
     */
    private List<Product> normalList = new ArrayList<>();

    private ProductListFragment normalFragment;

    private ProductListFragment priceFragment;

    private ProductListFragment salesFragment;

    private View priceTabView;

    /**
     * false means ascending price with the sort_down icon; true means descending price with the
     * sort_up icon.
     */
    private boolean priceOrderBy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        ButterKnife.bind(this);
        // This transition name matches the "search" name used when SearchActivity is launched from
        // layoutSearch.
        ViewCompat.setTransitionName(layoutSearch, "search");
        setSupportActionBar(toolbar);
        try {
            // Any Throwable from these action bar calls is swallowed, for example when
            // getSupportActionBar returns null, so the screen still opens without these settings.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
            getSupportActionBar().setElevation(0);
        }catch (Throwable e){
        }
        // initData builds new pages into the fields below, so pages put back after a recreation are
        // dropped.
        dropRestoredPages(savedInstanceState, viewPager, ProductListFragment.class);
        // Order matters: initData creates the three fragments that the pager adapter and
        // setEmptyText dereference in initView, and initView sets priceTabView, which
        // addViewListener needs.
        initData();
        initView(-1);
        addViewListener();
    }

    @Override
    public void setViewVisibility(_BaseLayout.ViewVisibility viewVisibility) {
        // All three fragments must already exist; initData creates them in both of its branches
        // before any of these setters can run.
        normalFragment.setViewVisibility(viewVisibility);
        salesFragment.setViewVisibility(viewVisibility);
        priceFragment.setViewVisibility(viewVisibility);
    }

    @Override
    public void setErrorText(CharSequence text) {
        normalFragment.setErrorText(text);
        salesFragment.setErrorText(text);
        priceFragment.setErrorText(text);
    }

    @Override
    public void setEmptyText(CharSequence text) {
        normalFragment.setEmptyText(text);
        salesFragment.setEmptyText(text);
        priceFragment.setEmptyText(text);
    }

    @Override
    protected void initData() {
        super.initData();

        // Unchecked cast of the extra; it yields null when the extra is absent, which selects the
        // search branch below.
        list = (ArrayList<Product>) getIntent().getSerializableExtra(KEY_PRODUCT_LIST);

        if(list!=null) {

            normalFragment = ProductListFragment.newInstance(list);
            salesFragment = ProductListFragment.newInstance(list);
            priceFragment = ProductListFragment.newInstance(list);

            normalList.clear();
            normalList.addAll(list);

            // The pager has no adapter yet, so getCurrentItem is 0 and sort simply copies
            // normalList back into list.
            sort();
        }else{
            // Fragments start with an empty list so the pages can be built while the search
            // request is in flight.
            list = new ArrayList<>();
            normalFragment = ProductListFragment.newInstance(list);
            salesFragment = ProductListFragment.newInstance(list);
            priceFragment = ProductListFragment.newInstance(list);

            // The request is asynchronous; ApiLayoutCallback receives this activity, and success
            // runs later with the result.
            Call<ApiResult<List<Product>>> call = ApiClient.getApi().searchProduct(Station.getCurrentStation().getId(), getIntent().getStringExtra(KEY_KEYWORD));
            call.enqueue(new ApiLayoutCallback<List<Product>>(this) {
                @Override
                public void success(List<Product> list) {

                    // The callback parameter shadows the field, so the field is reached through
                    // ProductListActivity2.this; the field's object is refilled rather than
                    // replaced, and that same object is pushed to the fragments below.
                    ProductListActivity2.this.list.clear();
                    ProductListActivity2.this.list.addAll(list);
                    normalList.clear();
                    normalList.addAll(ProductListActivity2.this.list);
                    sort();

                    // normalFragment was already assigned before the request was sent, so the
                    // notify branch is the one taken; a fragment whose view is not yet created
                    // ignores the notify.
                    if(normalFragment==null){
                        normalFragment = ProductListFragment.newInstance(ProductListActivity2.this.list);
                        salesFragment = ProductListFragment.newInstance(ProductListActivity2.this.list);
                        priceFragment = ProductListFragment.newInstance(ProductListActivity2.this.list);
                    }else {
                        normalFragment.notifyDataSetChanged(ProductListActivity2.this.list);
                        salesFragment.notifyDataSetChanged(ProductListActivity2.this.list);
                        priceFragment.notifyDataSetChanged(ProductListActivity2.this.list);
                    }

                }
            });
        }

    }

    @Override
    protected void initView(int flags) {
        super.initView(flags);

        viewPager.setAdapter(new SlidingPagerAdapter(getSupportFragmentManager()));
        // A limit of 3 covers all three pages, so no page is destroyed while swiping and each
        // fragment keeps the view that notifyDataSetChanged needs.
        viewPager.setOffscreenPageLimit(3);

        slidingTabLayout.setDistributeEvenly(true);
        slidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.colorPrimary));
        // Each tab is inflated from a custom layout with a text view and a sort icon; the tab at
        // index 2 is the price tab, matching the titles in getPageTitle.
        slidingTabLayout.setCustomTabView(R.layout.item_sliding_sort_tab, R.id.tv_tab, R.id.iv_sort);
        slidingTabLayout.setViewPager(viewPager);

        priceTabView = slidingTabLayout.getTabViewList().get(2);
        setPriceTabView();

        String keyWord = getIntent().getStringExtra(KEY_KEYWORD);
        if(!TextUtils.isEmpty(keyWord)) {
            tvSearch.setText(keyWord);
        }

        setEmptyText("暂无搜索结果");

    }

    @Override
    protected void addViewListener() {
        super.addViewListener();

        // A click on the price tab while the price page is already shown flips the direction,
        // updates the icon and re-sorts; otherwise only super.onClick runs, which switches the
        // page and lets onPageSelected do the sorting.
        priceTabView.setOnClickListener(slidingTabLayout.new TabClickListener(){
            @Override
            public void onClick(View v) {
                if(viewPager.getCurrentItem()==2) {
                    priceOrderBy=!priceOrderBy;
                    setPriceTabView();
                    sort();
                    // Only priceFragment is refreshed because it is the visible page here.
                    priceFragment.notifyDataSetChanged(list);
                }

                super.onClick(v);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Refreshing the icon on every page change keeps it in step with priceOrderBy
                // without changing direction.
                setPriceTabView();
                sort();
                ((ProductListFragment)(((SlidingPagerAdapter)viewPager.getAdapter()).getItem(position))).notifyDataSetChanged(list);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tvSearch.setOnClickListener(new _BaseOnClickListener() {
            @Override
            public void doClick(View v) {

                // Shared element transition on layoutSearch under the name "search", the same name
                // set on it in onCreate.
                ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), layoutSearch, "search");
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                ActivityCompat.startActivity(getActivity(), intent, activityOptionsCompat.toBundle());

            }
        });
    }

    // Tab 0 restores the original order, the other tabs sort by sales or price
    private void sort(){
        // Sorting is in place on list, and the comparator reads the current page for every
        // comparison.
        if(viewPager.getCurrentItem()==0) {
            list.clear();
            list.addAll(normalList);
        }else{
            // Collections.sort is stable, so products with equal keys keep their relative order
            // from the list's previous state, which may itself be an earlier sort.
            Collections.sort(list, new Comparator<Product>() {
                @Override
                public int compare(Product o1, Product o2) {
                    int i=0;
                    switch (viewPager.getCurrentItem()){
                        case 0:
                        case 1:
                            // Descending sales: with o1 at 5 and o2 at 12 the result is 7, which
                            // is positive, so the product with 12 sales comes first.
                            i = o2.getSales_amount()-o1.getSales_amount();
                            break;
                        case 2:
                            // With prices 3.5 and 9.9 and priceOrderBy false, Double.compare(3.5,
                            // 9.9) is negative, so 3.5 comes first (ascending); when true, the
                            // arguments swap and the order becomes descending.
                            i = priceOrderBy?Double.compare(o2.getSale_price(), o1.getSale_price()):Double.compare(o1.getSale_price(), o2.getSale_price());
                            break;
                    }

                    return i;
                }
            });
        }
    }

    public class SlidingPagerAdapter extends FragmentStatePagerAdapter {
        public SlidingPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            CharSequence title;
            switch(position){
                case 0:
                    title="综合";
                    break;
                case 1:
                    title="销量";
                    break;
                case 2:
                    title="价格";
                    break;
                default:
                    // Unreachable while getCount returns 3.
                    title = super.getPageTitle(position);
            }
            return title;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // The adapter hands out the fragment instances held by the activity instead of
            // building new ones, which lets the activity call them directly.
            if(position==0){
                fragment = normalFragment;
            }else if(position==1){
                fragment = salesFragment;
            }else if(position==2){
                fragment = priceFragment;
            }else{
                // Positions above 2 are never requested while getCount returns 3.
                fragment =new Fragment();
            }

            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    private void setPriceTabView(){

        int res;
        if(priceOrderBy){
            res = R.drawable.sort_up;
        }else{
            res = R.drawable.sort_down;
        }

        // The sort icon is made visible on every call, and setPriceTabView is only ever given the
        // price tab's view.
        ImageView ivSort = (ImageView)priceTabView.findViewById(R.id.iv_sort);
        ivSort.setVisibility(View.VISIBLE);
        ivSort.setImageResource(res);
    }

    public static class ProductListFragment extends _BaseLayoutFragment{

        private PullToRefreshListView listView;

        private CommonListAdapter<Product> adapter;

        private List<Product> list;

        /**
         * The list is stored under "list" in the arguments and read back in getContentView when
         * the view is created.
         */
        public static ProductListFragment newInstance(ArrayList<Product> list){
            Bundle bundle = new Bundle();
            bundle.putSerializable("list", list);
            ProductListFragment fragment = new ProductListFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public View getContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            listView = (PullToRefreshListView)inflater.inflate(R.layout.fragment_base_list, container,false);
            list = (List<Product>)getArguments().getSerializable("list");
            setListView(listView, list);

            // Registration happens each time a view is created and is undone in onDestroyView, so
            // the two calls stay paired across view rebuilds.
            EventBus.getDefault().register(this);

            return listView;
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            EventBus.getDefault().unregister(this);
        }

        @Subscribe
        public void onEvent(ChangeShoppingEvent event) {
            // A shopping change re-renders with the list this fragment last read from its
            // arguments, so the per-row shop buttons are redrawn.
            notifyDataSetChanged(list);
        }

        /**
         * The first call builds the adapter and attaches it; later calls only swap the data.
         * Either way, the visibility is then chosen by whether the list is empty.
         */
        public void setListView(final PullToRefreshListView listView, final List<Product> list){

            if(adapter==null) {
                listView.getListView().setDividerHeight(0);
                // Pull-to-refresh is switched off, so the list only changes through setListView.
                listView.setMode(PullToRefreshBase.Mode.DISABLED);
                adapter = new CommonListAdapter<Product>(getActivity(), list, R.layout.item_product_list3) {
                    @Override
                    public void doView(CommonViewHolder holder, final Product item) {

                        ProductLogic.getInstance(item).image((ImageView) holder.getView(R.id.iv_image))
                                .title((TextView) holder.getView(R.id.tv_title))
                                .subtitle((TextView)holder.getView(R.id.tv_subtitle))
                                .priceColor((TextView) holder.getView(R.id.tv_price))
                                .subprice((TextView) holder.getView(R.id.tv_subprice), (TextView) holder.getView(R.id.tv_subprice1))
                                .oldPrice((TextView) holder.getView(R.id.tv_old_price))
                                .animShopButton((AnimShopButton) holder.getView(R.id.btn_add), (_BaseActivity)getActivity())
                                .sellOut((TextView) holder.getView(R.id.tv_sell_out))
                                .showVideoIcon((ImageView)holder.getView(R.id.iv_play))
                                .promotion((ViewGroup) holder.getView(R.id.layoutPromotions), holder.getView(R.id.tv_subtitle))
                        ;

                        holder.getConvertView().setOnClickListener(new _BaseOnClickListener() {
                            @Override
                            public void doClick(View v) {
                                Bundle bundle = new Bundle();
                                // The product's barcode is passed under "KEY_PRODUCT_ID" to open
                                // the details screen.
                                bundle.putString("KEY_PRODUCT_ID", item.getBarcode());
                                ActivityUtils.startActivity((_BaseActivity)getActivity(), ProductDetailsActivity.class, bundle);
                            }
                        });

                    }
                };
                listView.setAdapter(adapter);
            }else {
                adapter.setDatas(list);
                adapter.notifyDataSetChanged();
            }

            if(list.isEmpty()){
                // EMPTY shows the text that the activity set through setEmptyText.
                setViewVisibility(_BaseLayout.ViewVisibility.EMPTY);
            }else{
                setViewVisibility(_BaseLayout.ViewVisibility.CONTENT);
            }
        }

        public void notifyDataSetChanged(List<Product> list){
            // Before the view exists, listView is null and the call does nothing; the view reads
            // its list from the arguments when it is created.
            if(listView!=null) {
                setListView(listView, list);
            }
        }

    }



}
