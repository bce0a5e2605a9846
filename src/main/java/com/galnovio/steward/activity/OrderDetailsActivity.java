/*
 * Shows one order: it reads an order id from the starting intent, asks the API for that order's
 * details, and fills the receiver, price breakdown, order data and two lists from the reply.
 * onCreate sets the layout, binds the views and then calls initData. initView runs only from the
 * success callback, because it reads mOrderDetails, which is null until then. Product rows open
 * the product details screen by barcode, and the logistics list draws its first entry as the head
 * of a timeline.
 */
package com.galnovio.steward.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galnovio.steward.R;
import com.galnovio.steward.adapter.CommonListAdapter;
import com.galnovio.steward.api.ApiClient;
import com.galnovio.steward.api.ApiLayoutCallback;
import com.galnovio.steward.api.ApiResult;
import com.galnovio.steward.model.OrderDetails;
import com.galnovio.steward.utils.ActivityUtils;
import com.galnovio.steward.utils.ImagerLoader;
import com.galnovio.steward.utils.MathUtils;
import com.galnovio.steward.view.ScrollListView;
import com.galnovio.steward.view._BaseListView;
import com.galnovio.steward.view._BaseTextView;
import com.galnovio.steward.view.listener._BaseOnClickListener;

import retrofit2.Call;

public class OrderDetailsActivity extends _BaseLayoutActivity {
    /**
     * Intent extra holding the order id as an int; the order list screen puts it there when a row
     * is tapped.
     */
    public static final String KEY_ORDER_ID="KEY_ORDER_ID";
    @Bind(R.id.tv_name)
    _BaseTextView tvName;
    @Bind(R.id.tv_mobile)
    _BaseTextView tvMobile;
    @Bind(R.id.tv_address)
    _BaseTextView tvAddress;
    @Bind(R.id.product_listView)
    ScrollListView productListView;
    @Bind(R.id.tv_total_amount)
    _BaseTextView tvTotalAmount;
    @Bind(R.id.tv_point)
    _BaseTextView tvPoint;
    @Bind(R.id.tv_real_amount)
    _BaseTextView tvRealAmount;
    @Bind(R.id.tv_order_number)
    _BaseTextView tvOrderNumber;
    @Bind(R.id.tv_order_created_at)
    _BaseTextView tvOrderCreatedAt;
    @Bind(R.id.tv_delivery_type)
    _BaseTextView tvDeliveryType;
    @Bind(R.id.tv_delivery_time)
    _BaseTextView tvDeliveryTime;
    @Bind(R.id.logistics_listView)
    _BaseListView logisticsListView;
    @Bind(R.id.layout_logistics)
    LinearLayout layoutLogistics;
    @Bind(R.id.tv_promotion_discount)
    _BaseTextView tvPromotionDiscount;
    @Bind(R.id.tv_coupon_discount)
    _BaseTextView tvCouponDiscount;
    /**
     * Filled only in the request's success callback, so every method that reads it must run after
     * that point.
     */
    private OrderDetails mOrderDetails;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before binding, since binding looks the views up in it; binding
        // must finish before the data request, whose reply writes to the views.
        setContentView(R.layout.activity_order_details);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void initData() {
        // With no KEY_ORDER_ID extra, getIntExtra yields -1 and that value is still sent as the
        // order id.
        Call<ApiResult<OrderDetails>> call=ApiClient.getApi().getOrderDetails(getIntent().getIntExtra(KEY_ORDER_ID,-1));
        // ApiLayoutCallback is given this activity, and its success method receives the unwrapped
        // OrderDetails payload.
        call.enqueue(new ApiLayoutCallback<OrderDetails>(this) {
            @Override
            public void success(OrderDetails orderDetails) {
                mOrderDetails=orderDetails;
                // Stores the reply first, because initView and both list setters read
                // mOrderDetails.
                initView(5);
            }
        });
    }

    @Override
    protected void initView(int flags) {
        // Fills every field in one pass from the stored details; the three amounts shown below the
        // total appear as deductions with a leading minus sign.
        tvName .setText(mOrderDetails.getReceiver());
        tvMobile.setText(mOrderDetails.getReceive_mobile());
        tvAddress.setText(mOrderDetails.getReceive_address());
        setProductListView();
        tvTotalAmount.setText(String.valueOf(mOrderDetails.getOrder_amount()));
        // Points paid are shown as their tenth, e.g. 150 points becomes a minus sign followed by
        // 150 divided by 10 as divideForDouble formats it.
        tvPoint.setText("-"+ MathUtils.divideForDouble(mOrderDetails.getPoints_paid(),10));
        tvPromotionDiscount.setText("-"+mOrderDetails.getPromotion_discount());
        tvCouponDiscount.setText("-"+mOrderDetails.getCoupon_paid());
        tvRealAmount.setText(String.valueOf(mOrderDetails.getPay_amount()));
        tvOrderNumber.setText(mOrderDetails.getSn());
        tvOrderCreatedAt.setText(mOrderDetails.getCreated_at());
        // Mode 1 shows the logistics delivery text; any other value, including 0, shows the self
        // pickup text.
        tvDeliveryType.setText(mOrderDetails.getDelivery_mode()==1?"物流配送":"自提");
        // Keeps only the text before the first space, e.g. "A B" shows "A"; a value with no space
        // is kept whole, and a null value shows as empty.
        String deliveryTime=mOrderDetails.getDelivery_at()==null?"":mOrderDetails.getDelivery_at().split(" ")[0];
        tvDeliveryTime.setText(deliveryTime);
        setLogisticsListView();

    }

    private void setProductListView() {
        // One row per product in the order, built from item_order_details_product; doView fills
        // each row and gives it a click handler.
        productListView.setAdapter(new CommonListAdapter<OrderDetails.ProductInfoBean>(getActivity(),mOrderDetails.getProductInfo(),R.layout.item_order_details_product) {
            @Override
            public void doView(CommonViewHolder holder, final OrderDetails.ProductInfoBean item) {
                ImageView imageView=(ImageView)holder.getView(R.id.iv_product_image);
                ImagerLoader.setImage(item.getThumbnail(),imageView);
                holder.setText(R.id.tv_product_name,item.getProduct_name());
                // Price and quantity share one label, e.g. price 12.5 and quantity 2 show as
                // "¥12.5X2".
                holder.setText(R.id.tv_price_count,"¥"+item.getUi_price()+"X"+item.getSale_qty_std());
                // The whole row is clickable, not only the image or the name.
                holder.getConvertView().setOnClickListener(new _BaseOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        Bundle bundle=new Bundle();
                        // The product's barcode is what is passed under the product id key to
                        // ProductDetailsActivity.
                        bundle.putString("KEY_PRODUCT_ID",item.getBarcode());
                        ActivityUtils.startActivity(OrderDetailsActivity.this.getActivity(),ProductDetailsActivity.class,bundle);

                    }
                });
            }
        });
    }

    private void setLogisticsListView() {
        // Builds the delivery timeline with one row per logistics entry, using item_logistics.
        logisticsListView.setAdapter(new CommonListAdapter<OrderDetails.OrderLogistics>(getActivity(), mOrderDetails.getOrderLogisticsList(),R.layout.item_logistics) {
            @Override
            public void doView(CommonViewHolder holder, OrderDetails.OrderLogistics orderLogistics) {
                TextView tvAcceptTime=(TextView)holder.getView(R.id.tvAcceptTime);
                TextView tvAcceptStation=(TextView)holder.getView(R.id.tvAcceptStation);
                TextView tvTopLine=(TextView)holder.getView(R.id.tvTopLine);
                TextView tvDot=(TextView)holder.getView(R.id.tvDot);
                tvAcceptTime.setText(orderLogistics.getTime());
                tvAcceptStation.setText(orderLogistics.getDetails());
                // The row at position 0 is drawn as the head of the timeline: no line above it,
                // primary color text and the first-dot background. Both branches set all four
                // properties, so a reused row view never keeps the other branch's styling.
                if(holder.getPosition()==0){
                    tvTopLine.setVisibility(View.INVISIBLE);
                    tvAcceptTime.setTextColor(getResources().getColor(R.color.colorPrimary));
                    tvAcceptStation.setTextColor(getResources().getColor(R.color.colorPrimary));
                    tvDot.setBackgroundResource(R.drawable.timelline_dot_first);
                }else {
                    tvTopLine.setVisibility(View.VISIBLE);
                    tvAcceptTime.setTextColor(getResources().getColor(R.color.grayFont));
                    tvAcceptStation.setTextColor(getResources().getColor(R.color.grayFont));
                    tvDot.setBackgroundResource(R.drawable.timelline_dot_normal);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields after the base class has handled destruction.
        ButterKnife.unbind(this);
    }
}
