/*
 * Shows the current customer's coupons in three swipeable tabs: not used, used and expired.
 * onCreate binds the layout and calls initData, which requests the coupon lists for the current
 * user and station. setFragment attaches a SlidingTabAdapter only after that call succeeds, so the
 * adapter can count on myCouponResult being set. The adapter builds one MyCouponFragment per tab
 * on demand, marks which coupons start a new batch, and copies the tab's list into that fragment's
 * observable data, which the fragment's bound list view renders.
 */
package com.galnovio.steward.activity;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnovio.steward.R;
import com.galnovio.steward.annotation_interface.BaseListItem;
import com.galnovio.steward.annotation_interface._BaseLayout;
import com.galnovio.steward.api.ApiClient;
import com.galnovio.steward.api.ApiDialogCallback;
import com.galnovio.steward.api.ApiResult;
import com.galnovio.steward.databinding.ActivityMyCouponBinding;
import com.galnovio.steward.databinding.ItemMyCouponBinding;
import com.galnovio.steward.databinding.LayoutBindListBinding;
import com.galnovio.steward.fragment._BaseLayoutFragment;
import com.galnovio.steward.model.MyCoupon;
import com.galnovio.steward.model.MyCouponResult;
import com.galnovio.steward.table.Station;
import com.galnovio.steward.table.User;
import com.galnovio.steward.view.BindListView;

import retrofit2.Call;

/**
 * 我的优惠券
 */
public class MyCouponActivity extends _BaseActivity {

    /**
     * Set by the successful coupon request just before setFragment runs; getItem reads its three
     * lists, so no page may be built before the response arrives.
     */
    private MyCouponResult myCouponResult;
    private ActivityMyCouponBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_coupon);
        // The pages hold their coupons in fields, which a saved state does not keep, so pages put
        // back after a recreation are dropped; the pager is filled again once the coupons load.
        dropRestoredPages(savedInstanceState, binding.viewPager, MyCouponFragment.class);
        initData(); //初始化数据
    }

    @Override
    protected void initData() {
        // Both ids come from the signed-in user and the selected station; the call runs
        // asynchronously and the success override below receives the parsed MyCouponResult.
        Call<ApiResult<MyCouponResult>> call = ApiClient.getApi().getMyCouponList(User.getCurrentUser().getFK_customer_id(), Station.getCurrentStation().getCenter_id());
        call.enqueue(new ApiDialogCallback<MyCouponResult>(this) {
            @Override
            public boolean success(MyCouponResult myCouponResult) {
                // Stored before setFragment so that getItem, which runs once the adapter is
                // attached, finds the lists.
                MyCouponActivity.this.myCouponResult = myCouponResult;
                setFragment();
                return false;
            }
        });
    }

    private void setFragment() {
        SlidingTabAdapter adapter = new SlidingTabAdapter(getSupportFragmentManager());
        // With three pages, a limit of 3 covers every other page, so once created no tab's
        // fragment is dropped while the user swipes between tabs.
        binding.viewPager.setOffscreenPageLimit(3);
        binding.viewPager.setAdapter(adapter);
        binding.slidingTabLayout.setDistributeEvenly(true);
        binding.slidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.colorPrimary));
        // The tab strip is linked only after the pager has its adapter; its tab titles come from
        // getPageTitle below.
        binding.slidingTabLayout.setViewPager(binding.viewPager);
    }


    /**
     * Feeds the pager three fixed pages. Each page's fragment is made once and kept in a field, so
     * later calls for the same position return the same fragment with its data already filled.
     */
    public class SlidingTabAdapter extends FragmentStatePagerAdapter {

        private MyCouponFragment notUserCoupon, usedCoupon, expiredCoupon;

        public SlidingTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A position outside 0–2 falls through to an empty title; getCount keeps positions
            // inside that range.
            String s = "";
            switch (position) {
                case 0:
                    s = "未使用";
                    break;
                case 1:
                    s = "已使用";
                    break;
                case 2:
                    s = "已过期";
                    break;
            }
            return s;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0://未使用

                    // The loop walks the list in server order and keeps the previous batch_sn in
                    // s; a coupon shows its batch number only when that number differs from the
                    // one before it. The first coupon always shows it because s starts as null.
                    // Example: batch numbers A, A, B, A give true, false, true, true, so only runs
                    // of adjacent equal batches are merged.
                    if (notUserCoupon == null) {
                        notUserCoupon = new MyCouponFragment();
                        String s = null;
                        for (int i = 0; i < myCouponResult.getNot_used_coupon().size(); i++) {
                            MyCoupon myCoupon = myCouponResult.getNot_used_coupon().get(i);
                            if (myCoupon.getBatch_sn().equals(s)) {
                                myCoupon.setShowBatchSn(false);
                            } else {
                                s = myCoupon.getBatch_sn();
                                myCoupon.setShowBatchSn(true);
                            }
                        }
                        // The flags are set on the MyCoupon objects before those objects are
                        // added, so the rows see them; type tells each row which tab it belongs
                        // to.
                        notUserCoupon.data.addAll(myCouponResult.getNot_used_coupon());
                        notUserCoupon.type = 1;
                    }
                    fragment = notUserCoupon;
                    break;
                case 1://已使用
                    // Same batch grouping as the first tab, applied to the used list, with type 2.
                    if (usedCoupon == null) {
                        usedCoupon = new MyCouponFragment();
                        String s = null;//记录上一个sn，分离相同项
                        for (int i = 0; i < myCouponResult.getUsed_coupon().size(); i++) {
                            MyCoupon myCoupon = myCouponResult.getUsed_coupon().get(i);
                            if (myCoupon.getBatch_sn().equals(s)) {
                                myCoupon.setShowBatchSn(false);
                            } else {
                                s = myCoupon.getBatch_sn();
                                myCoupon.setShowBatchSn(true);
                            }
                        }
                        usedCoupon.data.addAll(myCouponResult.getUsed_coupon());
                        usedCoupon.type = 2;
                    }
                    fragment = usedCoupon;
                    break;
                case 2://已过期
                    // Same batch grouping again, applied to the expired list, with type 3.
                    if (expiredCoupon == null) {
                        expiredCoupon = new MyCouponFragment();
                        String s = null;//记录上一个sn，分离相同项
                        for (int i = 0; i < myCouponResult.getExpired_coupon().size(); i++) {
                            MyCoupon myCoupon = myCouponResult.getExpired_coupon().get(i);
                            if (myCoupon.getBatch_sn().equals(s)) {
                                myCoupon.setShowBatchSn(false);
                            } else {
                                s = myCoupon.getBatch_sn();
                                myCoupon.setShowBatchSn(true);
                            }
                        }
                        expiredCoupon.data.addAll(myCouponResult.getExpired_coupon());
                        expiredCoupon.type = 3;
                    }
                    fragment = expiredCoupon;
                    break;
            }
            // Stays null only for a position outside 0–2.
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    /**
     * One tab page. The adapter fills it through its fields right after construction rather than
     * through fragment arguments.
     */
    @SuppressLint("ValidFragment")
    public static class MyCouponFragment extends _BaseLayoutFragment {

        /**
         * Observable so that the bound list reacts to changes; the adapter fills it before the
         * page's view is created.
         */
        ObservableArrayList<BaseListItem> data = new ObservableArrayList<>();
        LayoutBindListBinding binding;
        int type = 1;//本数据的类型, 1/未使用, 2/已使用, 3/已过期


        @Override
        public View getContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // The list view is bound to data itself, so the list the adapter filled is exactly
            // what the rows show.
            binding = DataBindingUtil.inflate(inflater, R.layout.layout_bind_list, null, false);
            binding.setData(data);

            binding.listView.setItemEventProvider(new BindListView.ItemEventProvider<ItemMyCouponBinding>() {
                @Override
                public void bindItemEvent(ItemMyCouponBinding binding, int position) {
                    // Each row gets the tab type and its own position, letting the item layout
                    // differ by tab.
                    binding.setType(type);
                    binding.setPosition(position);
                }
            });
            //当没有数据时显示
            if (data.isEmpty()) {
                setViewVisibility(_BaseLayout.ViewVisibility.EMPTY);
            }
            // Later changes are watched as well, but only onChanged reacts: if a whole-list change
            // leaves the list empty, the empty state is shown. The range callbacks are left empty,
            // so inserting or removing single items does not change the view state here.
            data.addOnListChangedCallback(new ObservableList.OnListChangedCallback<ObservableList<BaseListItem>>() {
                @Override
                public void onChanged(ObservableList<BaseListItem> sender) {
                    if (sender.isEmpty()) {
                        setViewVisibility(_BaseLayout.ViewVisibility.EMPTY);
                    }
                }

                @Override
                public void onItemRangeChanged(ObservableList<BaseListItem> sender, int positionStart, int itemCount) {

                }

                @Override
                public void onItemRangeInserted(ObservableList<BaseListItem> sender, int positionStart, int itemCount) {

                }

                @Override
                public void onItemRangeMoved(ObservableList<BaseListItem> sender, int fromPosition, int toPosition, int itemCount) {

                }

                @Override
                public void onItemRangeRemoved(ObservableList<BaseListItem> sender, int positionStart, int itemCount) {

                }
            });
            return binding.getRoot();
        }
    }
}
