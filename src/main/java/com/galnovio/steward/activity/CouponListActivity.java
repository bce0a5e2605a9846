/*
 * Lists coupons for the current customer and the current station's center, together with the batch
 * id passed under KEY_COUPON_BATCH_ID. The observable list is handed to the binding once through
 * setData. The request callback clears and refills that same instance rather than replacing it.
 * Loading happens in onCreate, from the empty-state refresh button, and on each CouponUpdateEvent
 * while the activity is registered on the event bus. The toolbar menu opens the user's own
 * coupons, or sends a visitor to the login screen first.
 */
package com.galnovio.steward.activity;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.galnovio.steward.R;
import com.galnovio.steward.annotation_interface.BaseListItem;
import com.galnovio.steward.api.ApiClient;
import com.galnovio.steward.api.ApiDialogCallback;
import com.galnovio.steward.api.ApiResult;
import com.galnovio.steward.databinding.ActivityEffectiveCouponListBinding;
import com.galnovio.steward.databinding.ItemEffectiveCouponBinding;
import com.galnovio.steward.event.CouponUpdateEvent;
import com.galnovio.steward.global.AppConfig;
import com.galnovio.steward.model.Coupon;
import com.galnovio.steward.table.Station;
import com.galnovio.steward.table.User;
import com.galnovio.steward.utils.ActivityUtils;
import com.galnovio.steward.utils.ToastUtils;
import com.galnovio.steward.view.BindListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

//可用优惠券列表
public class CouponListActivity extends _BaseActivity {
    /**
     * Read in initData; when the extra is absent, null is sent as the batch id.
     */
    public static final String KEY_COUPON_BATCH_ID = "KEY_COUPON_BATCH_ID";

    private ActivityEffectiveCouponListBinding binding;
    /**
     * The one list instance the binding holds; it is never reassigned, only cleared and refilled.
     */
    private ObservableArrayList<BaseListItem> data = new ObservableArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_effective_coupon_list);
        binding.setData(data);
        //事件总线
        EventBus.getDefault().register(this);
        // Registration comes before this first load, so an update event arriving during it also
        // triggers a reload.
        initData();
        addViewListener();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the subscriber registered in onCreate, so onEvent is not called on a
        // destroyed screen.
        super.onDestroy();
        //事件总线
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_coupon_list, menu);
        return true;
    }

    @Override
    //toolbar按钮
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_myCoupon) {
            //判断是否为游客
            if (AppConfig.isVisitor()) {
                ToastUtils.showError("请先登录");
                ActivityUtils.startActivity(this, LoginActivity.class);
            } else {
                ActivityUtils.startActivity(this, MyCouponActivity.class);
            }
            // Returning true marks the item as handled; other items fall through to the base
            // class.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initData() {
        // Sends the customer id, the current station's center id and the batch id from the intent.
        Call<ApiResult<List<Coupon>>> call = ApiClient.getApi().getCouponList(User.getCurrentUser().getFK_customer_id(), Station.getCurrentStation().getCenter_id(), getIntent().getStringExtra(KEY_COUPON_BATCH_ID));
        call.enqueue(new ApiDialogCallback<List<Coupon>>(this) {
            @Override
            public boolean success(List<Coupon> coupons) {
                // Clear followed by addAll replaces the contents; an empty result leaves the list
                // empty.
                CouponListActivity.this.data.clear();
                CouponListActivity.this.data.addAll(coupons);
                return false;
            }
        });
    }

    @Subscribe
    public void onEvent(CouponUpdateEvent event) {
        // Any coupon update triggers a full reload from the server.
        initData();
    }

    @Override
    protected void addViewListener() {
        //优惠券item的点击事件
        binding.listView.setItemEventProvider(new BindListView.ItemEventProvider<ItemEffectiveCouponBinding>() {
            @Override
            public void bindItemEvent(ItemEffectiveCouponBinding binding, final int position) {

            }
        });
        // Reloads the same request from the empty-state view.
        binding.btnEmptyRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }
}
