package com.galnovio.steward.logic;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovio.steward.R;
import com.galnovio.steward.activity.CouponProductListActivity;
import com.galnovio.steward.activity.LoginActivity;
import com.galnovio.steward.activity._BaseActivity;
import com.galnovio.steward.api.ApiClient;
import com.galnovio.steward.api.ApiDialogCallback;
import com.galnovio.steward.event.CouponUpdateEvent;
import com.galnovio.steward.global.AppConfig;
import com.galnovio.steward.model.Coupon;
import com.galnovio.steward.table.User;
import com.galnovio.steward.utils.ActivityUtils;
import com.galnovio.steward.utils.DateUtils;
import com.galnovio.steward.utils.ToastUtils;
import com.galnovio.steward.view.listener._BaseOnClickListener;

import org.greenrobot.eventbus.EventBus;

/**
 * Data-binding rules of the coupon cards. A coupon is receivable between effective_start_time and
 * effective_end_time while some are left and the customer's limit is not reached; the card then
 * counts down to the end. Not received: receive button if receivable, else the not-receivable
 * layout. Received: receive-again (with its use button) if still receivable, else the use layout.
 * Every rule accepts a null coupon and then hides or disables its view.
 */
public class CouponLogic {

    private static long millis(String time, long whenEmpty) {
        return time == null || time.isEmpty() ? whenEmpty : DateUtils.parse("yyyy-MM-dd HH:mm:ss", time).getTime();
    }

    private static boolean received(Coupon c) {
        return c.getCustomer_received_num() > 0;
    }

    /**
     * Receivable now: started, not ended, some left and the customer's limit (0 = none) not reached.
     */
    private static boolean canReceive(Coupon c) {
        long now = System.currentTimeMillis();
        return now >= millis(c.getEffective_start_time(), 0)
                && now <= millis(c.getEffective_end_time(), Long.MAX_VALUE)
                && c.getLeft_coupon_num() > 0
                && (c.getCustomer_limited_num() <= 0 || c.getCustomer_received_num() < c.getCustomer_limited_num());
    }

    private static void visible(View v, boolean visible) {
        v.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Orange card while the coupon is receivable or received; grey otherwise.
     */
    public static void cardBackground(LinearLayout layout, Coupon coupon) {
        boolean active = coupon != null && (canReceive(coupon) || received(coupon));
        layout.setBackgroundResource(active ? R.drawable.style_bg_orange_circle : R.drawable.style_bg_gray_circle);
    }

    public static void receiveLayout(LinearLayout layout, Coupon coupon) {
        visible(layout, coupon != null && !received(coupon) && canReceive(coupon));
    }

    public static void againReceiveLayout(LinearLayout layout, Coupon coupon) {
        visible(layout, coupon != null && received(coupon) && canReceive(coupon));
    }

    /**
     * Shown for a coupon the customer has not received and cannot receive now (not started, none
     * left, ended or limit reached).
     */
    public static void leftReceiveLayout(LinearLayout layout, Coupon coupon) {
        visible(layout, coupon != null && !received(coupon) && !canReceive(coupon));
    }

    /**
     * Shown for a received coupon that cannot be received again; a tap opens its products.
     */
    public static void toUseLayout(LinearLayout layout, Coupon coupon) {
        visible(layout, coupon != null && received(coupon) && !canReceive(coupon));
        openProductList(layout, coupon);
    }

    private static boolean hasCountdown(Coupon c) {
        return canReceive(c) && millis(c.getEffective_end_time(), 0) > 0;
    }

    public static void timeLayout(LinearLayout layout, Coupon coupon) {
        visible(layout, coupon != null && hasCountdown(coupon));
    }

    /**
     * Counts down to effective_end_time in the tv_h/tv_m/tv_s views inside layout, once a second;
     * at the end the whole card is bound again so it turns not receivable.
     */
    public static void time(final LinearLayout layout, final Coupon coupon) {
        if (layout.getTag() instanceof Runnable) {
            layout.removeCallbacks((Runnable) layout.getTag());
        }
        layout.setTag(null);
        if (coupon == null || !hasCountdown(coupon)) {
            return;
        }
        final TextView tvH = (TextView) layout.findViewById(R.id.tv_h);
        final TextView tvM = (TextView) layout.findViewById(R.id.tv_m);
        final TextView tvS = (TextView) layout.findViewById(R.id.tv_s);
        Runnable tick = new Runnable() {
            @Override
            public void run() {
                long time = millis(coupon.getEffective_end_time(), 0) - System.currentTimeMillis();
                if (time <= 0) {
                    ViewDataBinding binding = DataBindingUtil.findBinding(layout);
                    if (binding != null) {
                        binding.invalidateAll();
                    }
                    return;
                }
                long h = time / (1000 * 60 * 60);
                long m = time / (1000 * 60) % 60;
                long s = time / 1000 % 60;
                tvH.setText((h > 9 ? "" : "0") + h);
                tvM.setText((m > 9 ? "" : "0") + m);
                tvS.setText((s > 9 ? "" : "0") + s);
                layout.postDelayed(this, 1000);
            }
        };
        layout.setTag(tick);
        tick.run();
    }

    /**
     * Enabled while receivable; a tap receives one coupon of the batch for the current customer and
     * then posts CouponUpdateEvent so the lists reload. Visitors are sent to log in.
     */
    public static void receive(TextView textView, final Coupon coupon) {
        if (coupon == null) {
            textView.setOnClickListener(null);
            textView.setEnabled(false);
            return;
        }
        textView.setEnabled(canReceive(coupon));
        textView.setOnClickListener(new _BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                _BaseActivity activity = (_BaseActivity) v.getContext();
                if (AppConfig.isVisitor()) {
                    ToastUtils.showError("请先登录");
                    ActivityUtils.startActivity(activity, LoginActivity.class);
                    return;
                }
                ApiClient.getApi().receiveCoupon(User.getCurrentUser().getFK_customer_id(), coupon.getCoupon_batch_id())
                        .enqueue(new ApiDialogCallback<Object>(activity, "正在领取", "领取成功") {
                            @Override
                            public boolean success(Object o) {
                                EventBus.getDefault().post(new CouponUpdateEvent());
                                return false;
                            }
                        });
            }
        });
    }

    /**
     * A tap opens the products the coupon's batch applies to.
     */
    public static void toUse(TextView textView, Coupon coupon) {
        openProductList(textView, coupon);
    }

    public static void toShopping(TextView textView, Coupon coupon) {
        openProductList(textView, coupon);
    }

    private static void openProductList(View view, final Coupon coupon) {
        if (coupon == null) {
            view.setOnClickListener(null);
            return;
        }
        view.setOnClickListener(new _BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt(CouponProductListActivity.KEY_COUPON_ID, coupon.getCoupon_batch_id());
                ActivityUtils.startActivity((_BaseActivity) v.getContext(), CouponProductListActivity.class, bundle);
            }
        });
    }
}
