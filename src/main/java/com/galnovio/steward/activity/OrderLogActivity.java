/*
 * Shows one day of the current customer's orders as a product list with a footer of summed
 * amounts. initData fetches that day's order logs, and the callback flattens them into data and
 * rebuilds the footer and adapter. The before and after buttons move page, a day offset from
 * today, then fetch again and retitle. getStartTime turns page into currentDate, which the
 * request, the title and getDateTitle all read; orderLogList is set only in the callback and then
 * summed for the footer.
 */
package com.galnovio.steward.activity;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;

import com.galnovio.steward.R;
import com.galnovio.steward.adapter.OrderLogAdapter;
import com.galnovio.steward.annotation_interface.ContentViewResId;
import com.galnovio.steward.api.ApiClient;
import com.galnovio.steward.api.ApiDialogCallback;
import com.galnovio.steward.api.ApiResult;
import com.galnovio.steward.databinding.ViewOrderLogFooterBinding;
import com.galnovio.steward.model.OrderLog;
import com.galnovio.steward.table.User;
import com.galnovio.steward.utils.DateUtils;
import com.galnovio.steward.utils.MathUtils;
import com.galnovio.steward.view._BaseListView;
import com.galnovio.steward.view._BaseTextView;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;

@ContentViewResId(R.layout.activity_order_log)
public class OrderLogActivity extends _BaseActivity {

    @Bind(R.id.listView)
    _BaseListView listView;

    @Bind(R.id.tv_before)
    _BaseTextView tvBefore;

    @Bind(R.id.tv_current)
    _BaseTextView tvCurrent;

    @Bind(R.id.tv_after)
    _BaseTextView tvAfter;


    private View footerView;
    /**
     * Day offset from today: 0 is today, -1 is yesterday and so on.
     */
    private int page = 0;
    private List<OrderLog> orderLogList;
    /**
     * Midnight of the local current day, made by formatting the current time as a date only and
     * parsing it back with a zero time. It is fixed when the activity is built, so it does not
     * move if the screen stays open past midnight.
     */
    Date today = DateUtils.parse("yyyy-MM-dd HH:mm:ss", DateUtils.format("yyyy-MM-dd", System.currentTimeMillis()) + " 00:00:00");
    Date currentDate = today;

    /**
     * The same list object goes to every new adapter, so it is cleared and refilled rather than
     * replaced.
     */
    private List<OrderLog.ProductInfoBean> data = new LinkedList<>();

    @Override
    protected void initData() {
        super.initData();

        // getStartTime runs here, before enqueue, so currentDate already matches page by the time
        // the click handlers set the title.
        Call<ApiResult<List<OrderLog>>> call = ApiClient.getApi().getOrderLog(User.getCurrentUser().getFK_customer_id(), getStartTime());
        call.enqueue(new ApiDialogCallback<List<OrderLog>>(this) {
            @Override
            public boolean success(List<OrderLog> orderLogs) {
                // Clearing first keeps the previous day's products from staying in the list when
                // another day loads.
                data.clear();
                orderLogList = orderLogs;
                data.addAll(OrderLog.toProductInfoList(orderLogs));
                setListView();
                return false;
            }
        });

    }

    /**
     * Inflates a new footer with fresh totals on each load, swaps it for the old one and sets a
     * new adapter over data.
     */
    private void setListView() {
        // 设置尾部
        ViewOrderLogFooterBinding mBinding = DataBindingUtil.inflate(LayoutInflater.from(this)
                , R.layout.view_order_log_footer, null, false);
        mBinding.setOrderInfo(getOrderInfo());
        // Without removing the previous footer, every reload would stack one more footer under the
        // list.
        if (footerView != null) {
            listView.removeFooterView(footerView);
        }
        footerView = mBinding.getRoot();
        listView.addFooterView(mBinding.getRoot());

        // 设置产品列表
        listView.setAdapter(new OrderLogAdapter(this, data));
    }


    @Override
    protected void addViewListener() {
        super.addViewListener();


        tvBefore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: from today (page 0), one tap gives page -1 and enables tvAfter; tapping
                // tvAfter returns to 0 and disables it again, so a disabled button stops the user
                // from moving past today.
                page--;
                initData();
                tvAfter.setEnabled(page < 0);

                // Comparing millisecond values is enough because both dates are midnights made
                // from today; page 0 gives "今日" (today), any other page gives the month and day.
                if (today.getTime() == currentDate.getTime()) {
                    tvCurrent.setText("今日");
                } else {
                    tvCurrent.setText(getDateTitle());
                }
            }
        });

        tvAfter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page++;
                initData();
                tvAfter.setEnabled(page < 0);

                if (today.getTime() == currentDate.getTime()) {
                    tvCurrent.setText("今日");
                } else {
                    tvCurrent.setText(getDateTitle());
                }
            }
        });
    }

    /**
     * Example: page -2 sets currentDate to the midnight two days before today and returns that
     * instant in seconds, which is what the request sends.
     */
    private long getStartTime() {
        currentDate = DateUtils.addDay(today, page);
        return currentDate.getTime() / 1000;
    }


    /**
     * Adds up five amounts over every order of the loaded day to build the footer model; an empty
     * list gives all zeros. It reads orderLogList, so it must only run after the callback has set
     * it.
     */
    private OrderInfo getOrderInfo() {
        double order_amount = 0;
        double order_discount = 0;
        double points_paid = 0;
        double coupon_amount = 0;
        double pay_amount = 0;
        for (int i = 0; i < orderLogList.size(); i++) {
            OrderLog order = orderLogList.get(i);
            order_amount = MathUtils.addForDouble(order_amount, order.getOrder_amount());
            points_paid = MathUtils.addForDouble(points_paid, order.getPoints_paid());
            pay_amount = MathUtils.addForDouble(pay_amount, order.getPay_amount());
            order_discount = MathUtils.addForDouble(order_discount, order.getPromotion_discount());
            coupon_amount = MathUtils.addForDouble(coupon_amount, order.getCoupon_paid());
        }
        return new OrderInfo(
                order_amount
                , order_discount
                , points_paid
                , coupon_amount
                , pay_amount);
    }

    /**
     * Model for the footer layout, holding the five day totals that getOrderInfo builds.
     */
    public static class OrderInfo {
        private double order_amount;
        private double order_discount; // 优惠信息
        private double points_paid;
        private double coupon_amount;
        private double pay_amount;

        public OrderInfo(double order_amount
                , double order_discount
                , double points_paid
                , double coupon_amount
                , double pay_amount) {
            this.order_amount = order_amount;
            this.order_discount = order_discount;
            this.points_paid = points_paid;
            this.coupon_amount = coupon_amount;
            this.pay_amount = pay_amount;
        }

        public double getPay_amount() {
            return pay_amount;
        }

        public void setPay_amount(double pay_amount) {
            this.pay_amount = pay_amount;
        }

        public double getOrder_amount() {
            return order_amount;
        }

        public void setOrder_amount(double order_amount) {
            this.order_amount = order_amount;
        }

        public double getOrder_discount() {
            return order_discount;
        }

        public void setOrder_discount(double order_discount) {
            this.order_discount = order_discount;
        }

        public double getPoints_paid() {
            return points_paid;
        }

        /**
         * Returns 0 when points_paid is zero or negative; otherwise it returns
         * MathUtils.divideForDouble of points_paid and 10.
         */
        public double getPointsApply() {
            return points_paid <= 0 ? 0 : MathUtils.divideForDouble(points_paid, 10);
        }

        public void setPoints_paid(double points_paid) {
            this.points_paid = points_paid;
        }

        public double getCoupon_amount() {
            return coupon_amount;
        }

        public void setCoupon_amount(double coupon_amount) {
            this.coupon_amount = coupon_amount;
        }

    }


    /**
     * Title used in place of "今日" when the shown day is not today.
     */
    public String getDateTitle() {
        return DateUtils.format("MM月dd日", currentDate);
    }

}
