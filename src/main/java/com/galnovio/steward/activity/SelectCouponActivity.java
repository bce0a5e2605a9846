/*
 * Shows the coupons passed in the intent on two tabbed pages, one for coupons that can be chosen
 * and one for coupons that cannot. When the confirm menu item is tapped, it posts the chosen
 * coupons through the default EventBus and closes. initData reads the coupon lists, cards and real
 * amount from intent extras before initView sets up the pager, whose adapter builds each page on
 * first request and keeps it in an activity field. Each page holds a map from coupon to a selected
 * flag, and a tap toggles that flag under the batch, stacking and threshold rules in selectCoupon.
 */
package com.galnovio.steward.activity;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.galnovio.steward.R;
import com.galnovio.steward.annotation_interface.BaseListItem;
import com.galnovio.steward.annotation_interface._BaseLayout;
import com.galnovio.steward.databinding.ActivitySelectCouponBinding;
import com.galnovio.steward.databinding.ItemSelectCouponBinding;
import com.galnovio.steward.databinding.LayoutBindListBinding;
import com.galnovio.steward.event.SelectedCouponEvent;
import com.galnovio.steward.fragment._BaseLayoutFragment;
import com.galnovio.steward.model.EffectiveCoupon;
import com.galnovio.steward.table.ShoppingCard;
import com.galnovio.steward.utils.MathUtils;
import com.galnovio.steward.utils.ToastUtils;
import com.galnovio.steward.view.BindListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class SelectCouponActivity extends _BaseActivity {
    /**
     * Intent extra keys: the three coupon lists and the cards are read as serializable ArrayLists,
     * and the real amount as a double defaulting to 0.
     */
    public static final String KEY_USABLE = "KEY_USABLE";
    public static final String KEY_UNAVAILABLE = "KEY_UNAVAILABLE";
    public static final String KEY_USED = "KEY_USED";
    public static final String KEY_REAL_AMOUNT = "KEY_REAL_AMOUNT";
    public static final String KEY_SHOPPING_CARD = "KEY_SHOPPING_CARD";
    private ActivitySelectCouponBinding binding;

    private SelectCouponFragment usableFragment;
    private SelectCouponFragment unavailableFragment;
    /**
     * initData overwrites these empty lists with the intent's values, so an absent extra leaves
     * the field null once onCreate has run.
     */
    private ArrayList<EffectiveCoupon> usableCouponList = new ArrayList<>();
    private ArrayList<EffectiveCoupon> unavailableCouponList = new ArrayList<>();
    private ArrayList<EffectiveCoupon> usedCouponList = new ArrayList<>();
    private ArrayList<ShoppingCard> shoppingCards = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_coupon);
        // The pages hold their coupons in fields, which a saved state does not keep, so pages put
        // back after a recreation are dropped; the pager is filled again from the intent.
        dropRestoredPages(savedInstanceState, binding.viewPager, SelectCouponFragment.class);
        // initData has to run first because the adapter set in initView reads these list fields
        // when it creates each page.
        initData();
        initView(5);
    }

    @Override
    protected void initView(int flags) {
        super.initView(flags);

        binding.viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager()));
        binding.slidingTabLayout.setDistributeEvenly(true);
        binding.slidingTabLayout.setViewPager(binding.viewPager);
    }

    @Override
    protected void initData() {
        usableCouponList = (ArrayList<EffectiveCoupon>) getIntent().getSerializableExtra(KEY_USABLE);
        unavailableCouponList = (ArrayList<EffectiveCoupon>) getIntent().getSerializableExtra(KEY_UNAVAILABLE);
        usedCouponList = (ArrayList<EffectiveCoupon>) getIntent().getSerializableExtra(KEY_USED);
        shoppingCards = (ArrayList<ShoppingCard>) getIntent().getSerializableExtra(KEY_SHOPPING_CARD);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_select_coupon, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_confirm) {
            // Only the usable page's selection is confirmed. Entries mapped to false are skipped,
            // so the event carries just the coupons selected now, in HashMap iteration order, or
            // an empty list if none are.
            Set<EffectiveCoupon> keySet = usableFragment.selectedMap.keySet();
            ArrayList<EffectiveCoupon> list = new ArrayList<>();
            for (EffectiveCoupon coupon : keySet) {
                if (usableFragment.selectedMap.get(coupon)) {
                    list.add(coupon);
                }
            }
            EventBus.getDefault().post(new SelectedCouponEvent(list));
            finish();
        }
        // The superclass still gets every item, including after confirm has called finish.
        return super.onOptionsItemSelected(item);
    }

    /**
     * getItem caches each page in an activity field, so a later request for the same position
     * returns the same instance, whose selectedMap onOptionsItemSelected then reads.
     */
    public class FragmentAdapter extends FragmentStatePagerAdapter {

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                if (usableFragment == null) {
                    // Both pages get the same used list, cards and real amount. type is set after
                    // the factory call because newInstance does not take it.
                    usableFragment = SelectCouponFragment.newInstance(usableCouponList, usedCouponList, shoppingCards, getIntent().getDoubleExtra(KEY_REAL_AMOUNT, 0));
                    usableFragment.type = 1;
                }
                return usableFragment;
            } else {
                if (unavailableFragment == null) {
                    unavailableFragment = SelectCouponFragment.newInstance(unavailableCouponList, usedCouponList, shoppingCards, getIntent().getDoubleExtra(KEY_REAL_AMOUNT, 0));
                    unavailableFragment.type = 2;
                }
                return unavailableFragment;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 is the usable page and every other position is the unavailable page, with
            // getCount fixing the total at two.
            return position == 0 ? "可使用" : "不可使用";
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    public static class SelectCouponFragment extends _BaseLayoutFragment implements BindListView.ItemEventProvider<ItemSelectCouponBinding> {
        ObservableArrayList<BaseListItem> data = new ObservableArrayList<>();
        LayoutBindListBinding bindListBinding;
        //1：可用；2：不可用
        int type = 1;
        /**
         * Keyed by the coupon objects put in by newInstance, so a lookup finds its entry only for
         * one of those objects, or one equal to it under EffectiveCoupon's equals and hashCode.
         */
        Map<EffectiveCoupon, Boolean> selectedMap = new HashMap<>();
        ArrayList<ShoppingCard> shoppingCards;
        /**
         * The base amount for scope-1 threshold checks in selectCoupon, before matching cart lines
         * are subtracted.
         */
        double realAmount;

        /**
         * usedList 中的优惠券默认选中
         */
        public static SelectCouponFragment newInstance(List<EffectiveCoupon> data, List<EffectiveCoupon> usedList, ArrayList<ShoppingCard> shoppingCards, double realAmount) {
            SelectCouponFragment fragment = new SelectCouponFragment();
            fragment.realAmount = realAmount;
            fragment.data.clear();
            // Only the first coupon of each run of equal batch_sn values is marked to show its
            // batch. For example, batches A, A, B, A give true, false, true, true, so a batch
            // split across the list shows its label again.
            String batchSn = null;
            for (int i = 0; i < data.size(); i++) {
                EffectiveCoupon coupon = data.get(i);
                if (coupon.getBatch_sn().equals(batchSn)) {
                    coupon.setShowBatchSn(false);
                } else {
                    coupon.setShowBatchSn(true);
                    batchSn = coupon.getBatch_sn();
                }
            }
            // The coupon objects themselves are added, so the flags just set on the caller's
            // coupons are the ones the list shows.
            fragment.data.addAll(data);
            for (int i = 0; i < data.size(); i++) {
                boolean flag = false;
                for (int j = 0; j < usedList.size(); j++) {
                    // Matching is by id rather than by object, and once any used coupon matches,
                    // the flag stays true.
                    if (data.get(i).getId() == usedList.get(j).getId()) {
                        flag = true;
                    }
                }
                // Every listed coupon gets an entry, which the unboxing in bindItemEvent relies
                // on.
                fragment.selectedMap.put(data.get(i), flag);
            }
            fragment.shoppingCards = shoppingCards;
            return fragment;
        }

        @Override
        public View getContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            bindListBinding = DataBindingUtil.inflate(inflater, R.layout.layout_bind_list, null, false);
            bindListBinding.setData(data);
            bindListBinding.listView.setItemEventProvider(this);
            // The empty state is chosen once, from the list that newInstance built; nothing in
            // this class changes data afterwards.
            if (data.isEmpty()) {
                setEmptyText("暂无优惠券");
                setViewVisibility(_BaseLayout.ViewVisibility.EMPTY);
            } else {
                setViewVisibility(_BaseLayout.ViewVisibility.CONTENT);
            }
            return bindListBinding.getRoot();
        }

        @Override
        public void bindItemEvent(final ItemSelectCouponBinding binding, int position) {
            binding.setType(type);
            binding.setPosition(position);
            boolean select = selectedMap.get(binding.getCoupon());
            binding.setIsSelect(select);
            // On the unavailable page the icon and the row are disabled, so preselected flags
            // still show but taps do not reach selectCoupon.
            if (type == 2) {
                binding.ivSelect.setEnabled(false);
                binding.getRoot().setEnabled(false);
            }
            // The icon and the whole row share one handler, so a tap on either toggles the same
            // entry.
            binding.ivSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectCoupon(binding);
                }
            });
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectCoupon(binding);
                }
            });
        }

        private void selectCoupon(ItemSelectCouponBinding binding) {
            //点击已选中的
            if (selectedMap.get(binding.getCoupon()) != null && selectedMap.get(binding.getCoupon())) {
                selectedMap.put(binding.getCoupon(), false);
                binding.setIsSelect(false);
            } else {
                //未选中的，先看是否是可叠加的
                Set<EffectiveCoupon> keySet = selectedMap.keySet();
                List<EffectiveCoupon> selectList = new ArrayList<>();
                for (EffectiveCoupon coupon : keySet) {
                    if (selectedMap.get(coupon)) {
                        selectList.add(coupon);
                    }
                }
                // The first pick is always accepted, with no threshold check.
                if (selectList.isEmpty()) {
                    selectedMap.put(binding.getCoupon(), true);
                    binding.setIsSelect(true);
                } else {
                    //同一批次的优惠券才可同时选
                    EffectiveCoupon coupon = selectList.get(0);
                    if (binding.getCoupon().getBatch_sn().equals(coupon.getBatch_sn())) {
                        // Stacking needs is_repeated equal to 1; any other value shows the message
                        // that this batch cannot be stacked.
                        if (coupon.getIs_repeated() == 1) {
                            // In scope 1, cart lines whose product id is in the coupon's product
                            // list are taken out of both the amount and the card copy. What
                            // remains is tested: the amount for type 1, or the item count from
                            // ShoppingCard.getAllSize for type 2.
                            if (coupon.getCoupon_scope() == 1) {
                                double count;
                                List<ShoppingCard> cards = new ArrayList<>();
                                // Works on a copy so removals leave the fragment's shoppingCards
                                // unchanged.
                                cards.addAll(shoppingCards);
                                double totalAmount = realAmount;
                                if (coupon.getProduct_id() != null && !coupon.getProduct_id().isEmpty()) {
                                    for (int i = 0; i < cards.size(); i++) {
                                        Integer id = cards.get(i).getFK_product_id();
                                        if (coupon.getProduct_id().contains(id)) {
                                            totalAmount = MathUtils.subtractForDouble(totalAmount, cards.get(i).getAmount());
                                            cards.remove(i);
                                            // Steps back because the next card has shifted into
                                            // slot i and would otherwise be skipped.
                                            i--;
                                        }
                                    }
                                }
                                count = ShoppingCard.getAllSize(cards);
                                // If the threshold is not met, or the type is neither 1 nor 2,
                                // nothing changes and no message is shown.
                                if (coupon.getCoupon_type() == 1 && totalAmount >= coupon.getMeet_condition()) {
                                    // The cap is how many times the threshold fits. For example,
                                    // an amount of 100 with meet_condition 30 gives (int) 3.33 =
                                    // 3, so with 3 already selected a fourth is refused, and with
                                    // 2 it is accepted.
                                    int maxCount = (int) (totalAmount / coupon.getMeet_condition());
                                    if (selectList.size() >= maxCount) {
                                        ToastUtils.showError("最多可选" + maxCount + "张");
                                    } else {
                                        selectedMap.put(binding.getCoupon(), true);
                                        binding.setIsSelect(true);
                                    }
                                } else if (coupon.getCoupon_type() == 2 && count >= coupon.getMeet_condition()) {
                                    int maxCount = (int) (count / coupon.getMeet_condition());
                                    if (selectList.size() >= maxCount) {
                                        ToastUtils.showError("最多可选" + maxCount + "张");
                                    } else {
                                        selectedMap.put(binding.getCoupon(), true);
                                        binding.setIsSelect(true);
                                    }
                                }
                            } else if (coupon.getProduct_id() != null && !coupon.getProduct_id().isEmpty()) {
                                // Starting at -1 lets the first matching card always replace the
                                // value.
                                double totalAmount = -1;
                                int count = -1;
                                List<ShoppingCard> cards = new ArrayList<>();
                                cards.addAll(shoppingCards);
                                for (int i = 0; i < cards.size(); i++) {
                                    ShoppingCard card = cards.get(i);
                                    Integer id = card.getFK_product_id();
                                    if (coupon.getProduct_id().contains(id)) {
                                        if (totalAmount <= card.getAmount()) {
                                            totalAmount = card.getAmount();
                                        }
                                        if (count <= card.getSale_qty_std()) {
                                            count = card.getSale_qty_std();
                                        }
                                    } else {
                                        cards.remove(i);
                                        i--;
                                    }
                                }
                                // If no card matches the product list, the tap does nothing and
                                // shows no message.
                                if (!cards.isEmpty()) {
                                    if (coupon.getCoupon_type() == 1 && totalAmount >= coupon.getMeet_condition()) {
                                        int maxCount = (int) (totalAmount / coupon.getMeet_condition());
                                        if (selectList.size() >= maxCount) {
                                            ToastUtils.showError("最多可选" + maxCount + "张");
                                        } else {
                                            selectedMap.put(binding.getCoupon(), true);
                                            binding.setIsSelect(true);
                                        }
                                    } else if (coupon.getCoupon_type() == 2 && count >= coupon.getMeet_condition()) {
                                        int maxCount = (int) (count / coupon.getMeet_condition());
                                        if (selectList.size() >= maxCount) {
                                            ToastUtils.showError("最多可选" + maxCount + "张");
                                        } else {
                                            selectedMap.put(binding.getCoupon(), true);
                                            binding.setIsSelect(true);
                                        }
                                    }
                                }
                            } else {
                                // A coupon that is neither scope 1 nor has a product list cannot
                                // be stacked and gets the different-batch message.
                                ToastUtils.showError("不同批次优惠券不可同时使用");
                            }
                        } else {
                            ToastUtils.showError("该批次优惠券不可叠加使用");
                        }
                    } else {
                        ToastUtils.showError("不同批次优惠券不可同时使用");
                    }
                }

            }
        }
    }
}
