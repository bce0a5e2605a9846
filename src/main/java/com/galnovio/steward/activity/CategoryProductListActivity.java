/*
 * Shows the products of one category, named by a code passed in the intent under KEY_SN, in a
 * pull-to-refresh list hosted by a nested fragment. onCreate builds the fragment from that code,
 * sets up the toolbar with a back arrow, and makes the search box open SearchActivity with a
 * shared-element transition. The fragment's refresh and getListCall request the list for the code
 * and the current station. setListView builds the adapter on the first result and swaps data in
 * afterwards. While its view exists, the fragment also reloads on each ChangeShoppingEvent from
 * the event bus.
 */
package com.galnovio.steward.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.galnovio.steward.view._BaseTextView;
import com.galnovio.steward.view.listener._BaseOnClickListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

public class CategoryProductListActivity extends _BaseActivity {
    /**
     * Intent extra holding the category code; if it is absent, getStringExtra gives null and that
     * null goes into the fragment's arguments.
     */
    public static final String KEY_SN = "KEY_SN";

    @Bind(R.id.frameLayout)
    FrameLayout frameLayout;
    @Bind(R.id.tv_search)
    _BaseTextView tvSearch;
    @Bind(R.id.layout_search)
    LinearLayout layoutSearch;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    ProductListFragment productListFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_product_list);
        ButterKnife.bind(this);
        productListFragment = ProductListFragment.newInstance(getIntent().getStringExtra(KEY_SN));

        setSupportActionBar(toolbar);
        // The action bar calls are wrapped so that any failure, such as getSupportActionBar
        // returning null, is swallowed and the rest of onCreate still runs.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
            //去掉阴影
            getSupportActionBar().setElevation(0);
        } catch (Throwable e) {
        }


        // A recreated screen gets its list back from the fragment manager, so it is added only once.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, productListFragment).commit();
        }
        //点击搜索
        tvSearch.setOnClickListener(new _BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                // 转场动画 共享元素
                ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(CategoryProductListActivity.this.getActivity(), CategoryProductListActivity.this.tvSearch, "search");
                Intent intent = new Intent(CategoryProductListActivity.this.getActivity(), SearchActivity.class);
                ActivityCompat.startActivity(CategoryProductListActivity.this.getActivity(), intent, optionsCompat.toBundle());
            }
        });

    }

    /**
     * 商品列表
     */
    public static class ProductListFragment extends _BaseListFragment<Product> {
        /**
         * Category code read back from the arguments in getContentView and sent by getListCall.
         */
        private String sn;
        /**
         * Null until the first setListView call with a list view; later calls reuse it.
         */
        private CommonListAdapter<Product> adapter;

        /**
         * The code travels in the arguments bundle so the framework can restore it when it
         * recreates the fragment.
         */
        public static ProductListFragment newInstance(String sn) {
            Bundle bundle = new Bundle();
            bundle.putString("sn", sn);
            ProductListFragment fragment = new ProductListFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public View getContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            sn = getArguments().getString("sn");
            //注册事件总线
            EventBus.getDefault().register(this);
            return super.getContentView(inflater, container, savedInstanceState);
        }

        @Subscribe
        public void onEvent(ChangeShoppingEvent event) {
            notifyDataSetChanged();
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            EventBus.getDefault().unregister(this);
        }

        @Override
        public void setListView(PullToRefreshListView listView, List<Product> data) {
            // With no list view there is nothing to fill, so the data is dropped.
            if (listView == null) {
                return;
            }

            if (adapter == null) {
                // Dividers are removed once, when the adapter is first attached.
                listView.getListView().setDividerHeight(0);
                // Each row is filled by a ProductLogic built from the product and given the row's
                // views; tapping the row opens the product detail screen.
                adapter = new CommonListAdapter<Product>(getActivity(), data, R.layout.item_product_list2) {
                    @Override
                    public void doView(CommonViewHolder holder, final Product item) {
                        //生成逻辑类，绑定View
                        ProductLogic.getInstance(item)
                                .image((ImageView) holder.getView(R.id.iv_image))
                                .title((TextView) holder.getView(R.id.tv_title))
                                .subtitle((TextView) holder.getView(R.id.tv_subtitle))
                                .priceColor((TextView) holder.getView(R.id.tv_price))
                                .subprice((TextView) holder.getView(R.id.tv_subprice))
                                .oldPrice((TextView) holder.getView(R.id.tv_old_price))
                                .animShopButton((AnimShopButton) holder.getView(R.id.btn_add), (_BaseActivity) ProductListFragment.this.getActivity())
                                .sellOut((TextView) holder.getView(R.id.tv_sell_out))
                                .showVideoIcon((ImageView) holder.getView(R.id.iv_play))
                                .promotion((ViewGroup) holder.getView(R.id.layoutPromotions), holder.getView(R.id.tv_subtitle));
                        //点击事件
                        holder.getConvertView().setOnClickListener(new _BaseOnClickListener() {
                            @Override
                            public void doClick(View v) {
                                Bundle bundle = new Bundle();
                                // The detail screen receives the product's barcode under the key
                                // KEY_PRODUCT_ID.
                                bundle.putString("KEY_PRODUCT_ID", item.getBarcode());
                                ActivityUtils.startActivity(((_BaseActivity) ProductListFragment.this.getActivity()), ProductDetailsActivity.class, bundle);
                            }
                        });
                    }
                };
                listView.setAdapter(adapter);
            } else {
                // Later results replace the adapter's data and redraw the rows instead of building
                // a new adapter.
                adapter.setDatas(data);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public Call<ApiResult<List<Product>>> getListCall() {
            //商品大类的商品列表
            return ApiClient.getApi().getCategoryProductList(sn, Station.getCurrentStation().getId());
        }

        @Override
        public int refresh(final PullToRefreshBase<ListView> refreshView) {
            getListCall().enqueue(new ApiToastCallback<List<Product>>(false) {
                @Override
                public void success(List<Product> products) {
                    ProductListFragment.this.setListView(((PullToRefreshListView) refreshView), products);
                }

                @Override
                public void complete() {
                    super.complete();
                    // Stopping the refresh animation here, not in success, means it is not tied to
                    // a successful result.
                    refreshView.onRefreshComplete();
                }
            });
            // The request is still pending when this returns 150; the list is filled later, in
            // success.
            return 150;
        }

        public void notifyDataSetChanged() {
            // Reloads through the base class's initData, so every row is rebuilt after a
            // ChangeShoppingEvent.
            initData();
        }
    }
}
