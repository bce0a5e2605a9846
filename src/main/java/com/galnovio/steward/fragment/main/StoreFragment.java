/*
 * Shows the store screen: it fetches the tag list for the current station, builds a tab strip with
 * a fixed first tab plus one tab per tag, and keeps a single content page below it that lists
 * categories and products. Selecting a tab reloads that content page with the tag's value and
 * saves a tab event. A station change, a login change or a refresh fetches the tags again and
 * rebuilds both the tabs and the content page. The content page redraws its products on cart and
 * order events, narrows them by the tapped category, and fetches again on pull-down, each time
 * with the current station, center and user channel.
 */
package com.galnovio.steward.fragment.main;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovio.steward.R;
import com.galnovio.steward.activity.ProductDetailsActivity;
import com.galnovio.steward.activity._BaseActivity;
import com.galnovio.steward.adapter.CommonListAdapter;
import com.galnovio.steward.annotation_interface._BaseLayout;
import com.galnovio.steward.api.ApiClient;
import com.galnovio.steward.api.ApiDialogCallback;
import com.galnovio.steward.api.ApiLayoutCallback;
import com.galnovio.steward.api.ApiResult;
import com.galnovio.steward.api.ApiToastCallback;
import com.galnovio.steward.event.ChangeShoppingEvent;
import com.galnovio.steward.event.LoginStateEvent;
import com.galnovio.steward.event.OrderConfirmResultEvent;
import com.galnovio.steward.event.StationChangeEvent;
import com.galnovio.steward.fragment._BaseLayoutFragment;
import com.galnovio.steward.global.AppPage;
import com.galnovio.steward.logic.ProductLogic;
import com.galnovio.steward.model.Category;
import com.galnovio.steward.model.Product;
import com.galnovio.steward.model.StoreTag;
import com.galnovio.steward.model.StoreTagProduct;
import com.galnovio.steward.table.AppEvent;
import com.galnovio.steward.table.Station;
import com.galnovio.steward.table.User;
import com.galnovio.steward.utils.ActivityUtils;
import com.galnovio.steward.view.AnimShopButton;
import com.galnovio.steward.view.SlidingTabLayout;
import com.galnovio.steward.view._BaseListView;
import com.galnovio.steward.view.listener._BaseOnClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

public class StoreFragment extends _BaseLayoutFragment {

    /**
     * Both views are filled by the binder in getContentView and set to null in onDestroyView.
     */
    @Bind(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Assigned only in initView, just before the pager gets its adapter, so by the time any page
     * can be selected this already points to a page.
     */
    private StoreTabFragment storeTabFragment;
    /**
     * Last tag answer; pager position p above 0 maps to entry p - 1 of its tag list.
     */
    private StoreTag mStoreTag;

    public static StoreFragment newInstance() {
        return new StoreFragment();
    }

    @Override
    public View getContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_store, container, false);
        // Registered on every view creation and unregistered in onDestroyView, so these two calls
        // must stay paired.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, rootView);
        initData();
        addViewListener();
        return rootView;
    }

    /**
     * A station change or login change fetches the tags again, and initView rebuilds tabs and
     * content page once they arrive.
     */
    @Subscribe
    public void onEvent(StationChangeEvent event) {
        initData();
    }

    @Subscribe
    public void onEvent(LoginStateEvent event) {
        initData();
    }


    private void addViewListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 is the fixed first tab and loads products with an empty tag id and
                // saves no event; any other position p uses tag p - 1. For example, with tags A
                // and B, position 2 loads B's value and saves an event with action 202 whose
                // parameter is B's value.
                if (position == 0) {
                    storeTabFragment.initData("");
                } else {
                    storeTabFragment.initData(String.valueOf(mStoreTag.getTag().get(position - 1).getValue()));

                    // The same page code fills both the action page and the source page of this
                    // event before it is saved.
                    AppEvent appEvent = new AppEvent();
                    appEvent.setAction(202);
                    appEvent.setAction_type(1);
                    appEvent.setAction_param(String.valueOf(mStoreTag.getTag().get(position - 1).getValue()));
                    appEvent.setAction_page(AppPage.getAppPageByClz(StoreFragment.class).getPage_code());
                    appEvent.setSource_page(AppPage.getAppPageByClz(StoreFragment.class).getPage_code());
                    appEvent.save();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Asks for the tags of the current station and its center; on success the answer replaces
     * mStoreTag and the tabs and content page are rebuilt from it.
     */
    public void initData() {
        Call<ApiResult<StoreTag>> call = ApiClient.getApi().getStoreTag(Station.getCurrentStation().getId(), Station.getCurrentStation().getCenter_id());
        call.enqueue(new ApiLayoutCallback<StoreTag>(this) {
            @Override
            public void success(StoreTag storeTag) {
                mStoreTag = storeTag;
                initView();
            }
        });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        initData();
    }

    private void initView() {
        // A new StoreTabFragment is created on every rebuild and replaces the one before. The field
        // always points to the most recent one, which onPageSelected reloads.
        storeTabFragment = new StoreTabFragment();

        // replace removes the content page left from the previous rebuild, so only one
        // StoreTabFragment sits in R.id.fragmentLayout.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.fragmentLayout, storeTabFragment)
                .commit();

        // A fresh adapter is set on each rebuild. With n tags the pager has n + 1 pages and an
        // offscreen limit of n keeps all of them alive; for example, 3 tags give 4 pages with a
        // limit of 3.
        viewPager.setAdapter(new SlidingPagerAdapter(getChildFragmentManager(), mStoreTag.getTag()));
        viewPager.setOffscreenPageLimit(mStoreTag.getTag().size());
        // The strip is set up and then attached to the pager, so it takes its titles from the
        // adapter just set.
        slidingTabLayout.setDistributeEvenly(true);
        slidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.colorPrimary));
        slidingTabLayout.setViewPager(viewPager);
    }

    /**
     * Supplies only the tab titles and the page count: getItem returns an empty Fragment for each
     * page, so what the user sees under the tabs is the single StoreTabFragment, not the pager's
     * pages.
     */
    private static class SlidingPagerAdapter extends FragmentStatePagerAdapter {

        private List<StoreTag.Tag> tagList;
        /**
         * Built once in the constructor with the fixed first title at index 0, then each tag name
         * in order, so index i matches pager position i.
         */
        private List<String> pageTitleList = new ArrayList<String>();

        public SlidingPagerAdapter(FragmentManager fm, List<StoreTag.Tag> tagList) {
            super(fm);
            this.tagList = tagList;
            pageTitleList.add("全部");
            for (int i = 0; i < tagList.size(); i++) {
                pageTitleList.add(tagList.get(i).getName());
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitleList.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return new Fragment();
        }

        @Override
        public int getCount() {
            // One more than the tags, for the fixed first page; an empty tag list still yields one
            // page.
            return tagList.size() + 1;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbinding sets the bound views to null before this fragment stops receiving station and
        // login events.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }


    /**
     * tab内容视图
     */
    public static class StoreTabFragment extends _BaseLayoutFragment {

        @Bind(R.id.listview_category)
        _BaseListView listviewCategory;
        @Bind(R.id.listView_product)
        PullToRefreshListView listViewProduct;

        private View rootView;
        /**
         * Last list drawn; cart and order events redraw from it without a new request. It starts
         * empty, so an event before the first load shows the empty state.
         */
        private List<Product> productList = new ArrayList<Product>();//商品列表
        /**
         * Set whenever the adapter draws the selected category row, and sent only by the pull-down
         * refresh; initData sends an empty category and a category tap sends its own id.
         */
        private String category_id = "";
        /**
         * Tag value of the current tab, or an empty string for the fixed first tab; kept so that
         * refresh, pull-down and category taps ask for the same tag.
         */
        private String tagId;

        @Override
        public View getContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            rootView = inflater.inflate(R.layout.fragment_store_tab, container, false);
            ButterKnife.bind(this, rootView);
            EventBus.getDefault().register(this);
            // The first load uses the empty tag id of the fixed first tab; the parent later calls
            // initData with a tag value when another tab is selected.
            initData("");
            addViewListener();
            return rootView;
        }


        /**
         * 购物车数据发生变化,刷新商品列表
         */
        @Subscribe
        public void onEvent(ChangeShoppingEvent event) {
            //由ProductLogic 反馈
            if (event.getSourceClassName().equals(ProductLogic.class.getName())) return;
            // Rebuilds the product rows from the kept list; no request is sent.
            setProductListView(productList);
        }

        @Subscribe
        public void onEvent(OrderConfirmResultEvent event) {//已购买
            setProductListView(productList);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            EventBus.getDefault().unregister(this);
        }

        @Override
        public void onRefresh() {
            super.onRefresh();
            // Reloads both lists for the current tab. The request carries an empty category, and
            // the rebuilt category list starts again with its first row selected.
            initData(tagId);
        }

        /**
         * 视图监听器设置
         */
        private void addViewListener() {
            listViewProduct.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Pull-down keeps the selected category and the current tag, and replaces only
                    // the product list, leaving the category list as it is.
                    Call<ApiResult<StoreTagProduct>> call = ApiClient.getApi().getStoreTagProduct(Station.getCurrentStation().getId(), User.getCurrentUser().getFirst_channel_id(),
                            Station.getCurrentStation().getCenter_id(), category_id, tagId);
                    call.enqueue(new ApiToastCallback<StoreTagProduct>(false) {
                        @Override
                        public void success(StoreTagProduct storeTagProduct) {
                            setProductListView(storeTagProduct.getProductList());
                        }

                        @Override
                        public void complete() {
                            super.complete();
                            // The refresh indicator is ended in complete(), not in success(), if
                            // the view is still there.
                            if (listViewProduct != null) listViewProduct.onRefreshComplete();
                        }
                    });
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                }
            });
        }


        private void initData(String tagId) {//重新加载商品列表
            // The tag is stored before the request so that later refreshes, pull-downs and
            // category taps reuse it; the answer replaces both the category and the product list.
            this.tagId = tagId;
            Call<ApiResult<StoreTagProduct>> call = ApiClient.getApi().getStoreTagProduct(Station.getCurrentStation().getId(), User.getCurrentUser().getFirst_channel_id(),
                    Station.getCurrentStation().getCenter_id(), "", tagId);
            call.enqueue(new ApiLayoutCallback<StoreTagProduct>(this) {
                @Override
                public void success(StoreTagProduct storeTagProduct) {
                    setCategoryListView(storeTagProduct.getCategoryList());//分类
                    setProductListView(storeTagProduct.getProductList());//商品
                }
            });
        }

        /**
         * 设置分类ListView
         */
        private void setCategoryListView(List<Category> list) {
            // An answer that comes after the view is gone, as when a rebuild replaces this page
            // while it loads, is dropped.
            if (listviewCategory == null) return;
            listviewCategory.setAdapter(new CommonListAdapter<Category>(getActivity(), list, R.layout.item_store_category) {
                // Each new adapter starts with the first row selected, which is why every reload
                // returns to the first category.
                private int selectedIndex = 0;// 选择位置

                @Override
                public void doView(final CommonViewHolder holder, final Category item) {
                    holder.setText(R.id.textView, item.getName());
                    // The row's view tags hold a category event: flagged for saving, action 201,
                    // type 1 and the category name as parameter.
                    holder.getConvertView().setTag(R.id.appEvent_need_save, true);
                    holder.getConvertView().setTag(R.id.appEvent_action, 201);
                    holder.getConvertView().setTag(R.id.appEvent_action_type, 1);
                    holder.getConvertView().setTag(R.id.appEvent_action_param, item.getName());
                    holder.getConvertView().setOnClickListener(new _BaseOnClickListener() {
                        @Override
                        public void doClick(View v) {
                            // Tapping the row already selected does nothing. Another row becomes
                            // selected, all rows redraw so the highlight moves, and products are
                            // fetched for that category with the current tag.
                            if (selectedIndex != holder.getPosition()) {
                                selectedIndex = holder.getPosition();
                                notifyDataSetChanged();
                                getProductListByCategory(String.valueOf(item.getId()));
                            }
                        }
                    });

                    // 是否为选择位置,更新内容样式
                    if (holder.getPosition() == selectedIndex) {
                        // Drawing the selected row is what records its id in category_id, so the
                        // value follows the last drawn selection and stays empty until the list
                        // first draws.
                        category_id = "" + item.getId();
                        holder.setBackgroundColor(R.id.textView, Color.WHITE);
                        holder.setTextColor(R.id.textView, getResources().getColor(R.color.colorPrimary));
                    } else {
                        holder.setBackgroundColor(R.id.textView, Color.parseColor("#e0e0e0"));
                        holder.setTextColor(R.id.textView, Color.parseColor("#808080"));
                    }
                }
            });
        }

        /**
         * 根据分类获取商品列表
         */
        private void getProductListByCategory(String categoryId) {
            Call<ApiResult<StoreTagProduct>> call = ApiClient.getApi().getStoreTagProduct(Station.getCurrentStation().getId(), User.getCurrentUser().getFirst_channel_id(),
                    Station.getCurrentStation().getCenter_id(), categoryId, tagId);
            // The callback is bound to the hosting activity, which the cast requires to be a
            // _BaseActivity; only the product list is replaced, and the category list keeps its
            // selection.
            call.enqueue(new ApiDialogCallback<StoreTagProduct>((_BaseActivity) getActivity(), " ", "") {
                @Override
                public boolean success(StoreTagProduct storeTagProduct) {
                    setProductListView(storeTagProduct.getProductList());
                    return false;
                }
            });
        }

        /**
         * 设置商品ListView
         */
        private void setProductListView(List<Product> list) {
            // A pull-down answer that comes after the view is gone is dropped.
            if (listViewProduct == null) return;
            // The list is kept for later redraws even when empty; an empty list switches the
            // layout to its empty state and leaves the previous adapter in place.
            productList = list;
            if (productList.isEmpty()) setViewVisibility(_BaseLayout.ViewVisibility.EMPTY);//空
            else {
                setViewVisibility(_BaseLayout.ViewVisibility.CONTENT);//正常
                listViewProduct.getListView().setDividerHeight(0);//设置分隔线宽度0
                listViewProduct.getListView().setDivider(new ColorDrawable(Color.parseColor("#999999")));
                // A new adapter is built on each call, over the same list object that productList
                // now holds.
                listViewProduct.setAdapter(new CommonListAdapter<Product>(getActivity(), productList, R.layout.item_product_list2) {
                    @Override
                    public void doView(CommonViewHolder holder, final Product item) {
                        // ProductLogic fills each row's image, texts, prices, add button, sold-out
                        // mark, video icon and promotions from the item.
                        ProductLogic.getInstance(item)
                                .image((ImageView) holder.getView(R.id.iv_image))
                                .title((TextView) holder.getView(R.id.tv_title))
                                .subtitle((TextView) holder.getView(R.id.tv_subtitle))
                                .priceColor((TextView) holder.getView(R.id.tv_price))
                                .subprice((TextView) holder.getView(R.id.tv_subprice))
                                .animShopButton((AnimShopButton) holder.getView(R.id.btn_add), (_BaseActivity) getActivity())
                                .sellOut((TextView) holder.getView(R.id.tv_sell_out))
                                .showVideoIcon((ImageView) holder.getView(R.id.iv_play))
                                .promotion((ViewGroup) holder.getView(R.id.layoutPromotions), holder.getView(R.id.tv_subtitle));
                        holder.getConvertView().setOnClickListener(new _BaseOnClickListener() {
                            @Override
                            public void doClick(View v) {
                                // The details page is opened by barcode under the key
                                // KEY_PRODUCT_ID, and the same barcode becomes the parameter of a
                                // product-view event with action 204.
                                Bundle bundle = new Bundle();
                                bundle.putString("KEY_PRODUCT_ID", item.getBarcode());
                                ActivityUtils.startActivity((_BaseActivity) getActivity(), ProductDetailsActivity.class, bundle);

                                //查看商品事件
                                AppEvent appEvent = new AppEvent();
                                appEvent.setAction(204);
                                appEvent.setAction_type(1);
                                appEvent.setAction_param(item.getBarcode());
                                appEvent.setAction_page(AppPage.getAppPageByClz(StoreFragment.class).getPage_code());
                                appEvent.save();
                            }
                        });
                    }
                });
            }
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();

            // Unbinding nulls both lists, which the null checks in setCategoryListView and
            // setProductListView rely on.
            ButterKnife.unbind(this);
            EventBus.getDefault().unregister(this);
        }
    }
}
