/*
 * Shows the current customer's orders in three swipeable tabs: awaiting dispatch, dispatched and
 * cancelled. initView creates one OrderListFragment per type (1 to 3), hands them to
 * SlidingTabAdapter for the pager and tab strip, and opens the tab chosen by KEY_TYPE. Each
 * fragment turns its type into status filters for the order list request, and setListView builds
 * its adapter once and then only swaps data. A row shows up to three product thumbnails and opens
 * the order details when tapped. Its button copies the order into the shopping cart and goes back
 * to the main screen.
 */
package com.galnovio.steward.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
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
import com.galnovio.steward.event.ChangeShoppingEvent;
import com.galnovio.steward.event.MainViewPagerChangeEvent;
import com.galnovio.steward.fragment._BaseListFragment;
import com.galnovio.steward.model.Order;
import com.galnovio.steward.table.ShoppingCard;
import com.galnovio.steward.table.User;
import com.galnovio.steward.utils.ActivityUtils;
import com.galnovio.steward.utils.DeviceUtils;
import com.galnovio.steward.utils.ImagerLoader;
import com.galnovio.steward.view.SlidingTabLayout;
import com.galnovio.steward.view.listener._BaseOnClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class OrderListActivity extends _BaseActivity {

    /**
     * One-based tab index read from the starting intent: 1 awaiting dispatch, 2 dispatched, 3
     * cancelled; it defaults to 1.
     */
    public static final String KEY_TYPE="KEY_TYPE";
    @Bind(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Kept as fields so the pager adapter returns these same instances; they are created in
     * initView, before the adapter is set on the pager.
     */
    private OrderListFragment auditOrderListFragment;
    private OrderListFragment takeOrderListFragment;
    private OrderListFragment cancelOrderListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oder_list);
        ButterKnife.bind(this);
        initView(5);
    }

    @Override
    protected void initView(int flags) {
        super.initView(flags);
        // Each type number is one more than the pager position whose title matches it, e.g. type 2
        // sits at position 1, titled dispatched.
        auditOrderListFragment= OrderListFragment.newInstance(1);
        takeOrderListFragment= OrderListFragment.newInstance(2);
        cancelOrderListFragment=OrderListFragment.newInstance(3);

        SlidingTabAdapter adapter=new SlidingTabAdapter(getSupportFragmentManager());
        // A limit of 3 with only three pages keeps every page alive while swiping, so no list is
        // torn down and reloaded when its tab leaves the screen.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        slidingTabLayout.setDistributeEvenly(true);
        slidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.colorPrimary));
        slidingTabLayout.setViewPager(viewPager);
        // Converts the one-based KEY_TYPE to a pager position, e.g. 3 gives position 2, the
        // cancelled tab; ViewPager clamps values outside 0 to 2 to the nearest page.
        viewPager.setCurrentItem(getIntent().getIntExtra(KEY_TYPE,1)-1);
    }


    /**
     * A list page for one order type; the base list fragment runs the request from getListCall and
     * passes the result to setListView.
     */
    public static class OrderListFragment extends _BaseListFragment<Order> {
        private CommonListAdapter<Order> adapter;
        /**
         * The type goes into the fragment arguments, which getListCall reads back when it builds
         * the request.
         */
        public static OrderListFragment newInstance(int type){
            OrderListFragment fragment=new OrderListFragment();
            Bundle bundle=new Bundle();
            bundle.putInt("type",type);
            fragment.setArguments(bundle);
            fragment.setEmptyText("暂无此类型订单");
            return fragment;
        }
        @Override
        public void setListView(PullToRefreshListView listView, List<Order> data) {
            if(adapter==null){
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                listView.getListView().setDivider(new ColorDrawable(getResources().getColor(R.color.bgGray)));
                listView.getListView().setDividerHeight(DeviceUtils.dip2px(getActivity(),10));
                adapter=new CommonListAdapter<Order>(getActivity(),data,R.layout.item_order) {
                    @Override
                    public void doView(CommonViewHolder holder, final Order order) {
                        holder.setText(R.id.tv_date,order.getCreated_at());
                        holder.setText(R.id.tv_order_number,order.getSn());
                        TextView tvType=(TextView)holder.getView(R.id.tv_order_type);
                        // The status icon, color and text all come from the order, so one label
                        // shows the order's state.
                        tvType.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(order.getOrderTypeImageRes()),null,null,null);
                        tvType.setTextColor(order.getOrderTypeTextColor());
                        tvType.setText(order.getOrderTypeText());
                        ImageView imageView1=(ImageView)holder.getView(R.id.iv_product1);
                        ImageView imageView2=(ImageView)holder.getView(R.id.iv_product2);
                        ImageView imageView3=(ImageView)holder.getView(R.id.iv_product3);
                        View tvImageHint=holder.getView(R.id.tv_image_size_hint);
                        List<Order.ProductInfoBean> productList=order.getProductInfo();
                        // Fills one to three thumbnails from the product list. With more than
                        // three, the first three are shown along with the hint view; with three,
                        // two or one, only that many image views are visible and the hint is
                        // hidden. With an empty list no branch runs, and the image views and hint
                        // keep whatever they showed before.
                        if(productList.size()>3){
                            tvImageHint.setVisibility(View.VISIBLE);
                            imageView1.setVisibility(View.VISIBLE);
                            imageView2.setVisibility(View.VISIBLE);
                            imageView3.setVisibility(View.VISIBLE);
                            ImagerLoader.setImage(productList.get(0).getThumbnail(),imageView1);
                            ImagerLoader.setImage(productList.get(1).getThumbnail(),imageView2);
                            ImagerLoader.setImage(productList.get(2).getThumbnail(),imageView3);
                        }else if(productList.size()==3) {
                            tvImageHint.setVisibility(View.GONE);
                            imageView1.setVisibility(View.VISIBLE);
                            imageView2.setVisibility(View.VISIBLE);
                            imageView3.setVisibility(View.VISIBLE);
                            ImagerLoader.setImage(productList.get(0).getThumbnail(),imageView1);
                            ImagerLoader.setImage(productList.get(1).getThumbnail(),imageView2);
                            ImagerLoader.setImage(productList.get(2).getThumbnail(),imageView3);
                        }else if(productList.size()==2){
                            tvImageHint.setVisibility(View.GONE);
                            imageView1.setVisibility(View.VISIBLE);
                            imageView2.setVisibility(View.VISIBLE);
                            imageView3.setVisibility(View.GONE);
                            ImagerLoader.setImage(productList.get(0).getThumbnail(),imageView1);
                            ImagerLoader.setImage(productList.get(1).getThumbnail(),imageView2);
                        }else if(productList.size()==1){
                            tvImageHint.setVisibility(View.GONE);
                            imageView1.setVisibility(View.VISIBLE);
                            imageView2.setVisibility(View.GONE);
                            imageView3.setVisibility(View.GONE);
                            ImagerLoader.setImage(productList.get(0).getThumbnail(),imageView1);
                        }

                        // The count shown comes from getProductInfoCount, not from the list size
                        // used for the thumbnails, e.g. 5 shows "共5件商品".
                        holder.setText(R.id.tv_product_count,"共"+order.getProductInfoCount()+"件商品");
                        holder.setText(R.id.tv_price,order.getPay_amount()+"元");
                        // Reorder button: it saves cart entries built from this order first, so
                        // the cart is stored before either event is posted. It then posts a
                        // ChangeShoppingEvent tagged with this activity's class name and a
                        // MainViewPagerChangeEvent with 2, and calls finishIgnoreActivity with
                        // MainActivity.
                        holder.setOnClickListener(R.id.button, new _BaseOnClickListener() {
                            @Override
                            public void doClick(View v) {
                                ArrayList<ShoppingCard> list = ShoppingCard.getListByOrder(order);
                                ShoppingCard.saveList(list);
                                EventBus.getDefault().post(new ChangeShoppingEvent(OrderListActivity.class.getName()));
                                EventBus.getDefault().post(new MainViewPagerChangeEvent(2));
                                ActivityUtils.finishIgnoreActivity(MainActivity.class);
                            }
                        });
                        // Tapping anywhere else on the row opens the details screen for this
                        // order, passing its id under the key that OrderDetailsActivity reads.
                        holder.getConvertView().setOnClickListener(new _BaseOnClickListener() {
                            @Override
                            public void doClick(View v) {
                                Bundle bundle=new Bundle();
                                bundle.putInt(OrderDetailsActivity.KEY_ORDER_ID,order.getId());
                                ActivityUtils.startActivity(getBaseActivity(),OrderDetailsActivity.class,bundle);
                            }
                        });
                    }
                };
                listView.setAdapter(adapter);
            }else {
                // Later loads keep the list settings and the adapter and only replace its data
                // before redrawing.
                adapter.setDatas(data);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public Call<ApiResult<List<Order>>> getListCall() {
            int type=getArguments().getInt("type",0);
            String status=null;
            String status_out=null;
            switch (type){
                case 2:
                    status_out = "1";
                    break;
                case 3:
                    status = String.valueOf(2);
                    break;
                default:
                    status = String.valueOf(type);
            }
            // Orders are always requested for the current user's customer id.
            return ApiClient.getApi().getOrderList(User.getCurrentUser().getFK_customer_id(),status,status_out);
        }

        @Override
        public int refresh(PullToRefreshBase<ListView> refreshView) {
            initData();
            return 5;
        }
    }
    /**
     * Declared as an inner class so getItem can return the activity's three fragment fields.
     */
    public class SlidingTabAdapter extends FragmentStatePagerAdapter {
        public SlidingTabAdapter(FragmentManager fm) {
            super(fm);
        }
        /**
         * Titles must line up with getItem: position 1 is dispatched, position 2 is cancelled, and
         * 0 or any other position is awaiting dispatch.
         */
        public CharSequence getPageTitle(int position) {
            String title= "";
            switch (position){
                case 1:
                    title="已出库";
                    break;
                case 2:
                    title="已取消";
                    break;
                default:
                    title="待出库";
            }
            return title;
        }
        /**
         * Returns the instances created in initView instead of creating new ones, so each position
         * always maps to the fragment of the matching type.
         */
        public Fragment getItem(int position) {
            Fragment fragment;
            switch (position){
                case 1:
                    fragment=takeOrderListFragment;
                    break;
                case 2:
                    fragment=cancelOrderListFragment;
                    break;
                default:
                    fragment=auditOrderListFragment;
            }
            return fragment;
        }
        @Override
        public int getCount() {
            // Must match the three fragments and the positions handled in getItem and
            // getPageTitle.
            return 3;
        }
    }
}
