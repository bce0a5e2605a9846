/*
 * Connects each view field of the order details screen to the view with the matching id, and
 * clears those fields again. bind looks every view up in source, fails for any that is absent, and
 * casts it to the field's declared type; unbind sets the same fields back to null. Each lookup and
 * each reset must stay paired with a @Bind field in OrderDetailsActivity, so adding, renaming or
 * removing a field there needs the same change in both methods here.
 */
package com.galnovio.steward.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.galnovio.steward.R;
import com.galnovio.steward.view.ScrollListView;
import com.galnovio.steward.view._BaseListView;
import com.galnovio.steward.view._BaseTextView;

/**
 * Typed on T so the same binder serves OrderDetailsActivity and any subclass of it; the fields it
 * writes are package-private, which is why it lives in the same package.
 */
public class OrderDetailsActivity$$ViewBinder<T extends OrderDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * When bound through ButterKnife.bind(this), the activity is both target and source, so lookups
   * search the activity's content view set just before.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the layout has no view with this
    // id, so a missing id stops binding rather than leaving a null field behind.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    // castView hands the found view back as the field's declared type, and a view of another type
    // is reported with the same field description.
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'");
    target.tvMobile = finder.castView(view, R.id.tv_mobile, "field 'tvMobile'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.product_listView, "field 'productListView'");
    target.productListView = finder.castView(view, R.id.product_listView, "field 'productListView'");
    view = finder.findRequiredView(source, R.id.tv_total_amount, "field 'tvTotalAmount'");
    target.tvTotalAmount = finder.castView(view, R.id.tv_total_amount, "field 'tvTotalAmount'");
    view = finder.findRequiredView(source, R.id.tv_point, "field 'tvPoint'");
    target.tvPoint = finder.castView(view, R.id.tv_point, "field 'tvPoint'");
    view = finder.findRequiredView(source, R.id.tv_real_amount, "field 'tvRealAmount'");
    target.tvRealAmount = finder.castView(view, R.id.tv_real_amount, "field 'tvRealAmount'");
    view = finder.findRequiredView(source, R.id.tv_order_number, "field 'tvOrderNumber'");
    target.tvOrderNumber = finder.castView(view, R.id.tv_order_number, "field 'tvOrderNumber'");
    view = finder.findRequiredView(source, R.id.tv_order_created_at, "field 'tvOrderCreatedAt'");
    target.tvOrderCreatedAt = finder.castView(view, R.id.tv_order_created_at, "field 'tvOrderCreatedAt'");
    view = finder.findRequiredView(source, R.id.tv_delivery_type, "field 'tvDeliveryType'");
    target.tvDeliveryType = finder.castView(view, R.id.tv_delivery_type, "field 'tvDeliveryType'");
    view = finder.findRequiredView(source, R.id.tv_delivery_time, "field 'tvDeliveryTime'");
    target.tvDeliveryTime = finder.castView(view, R.id.tv_delivery_time, "field 'tvDeliveryTime'");
    view = finder.findRequiredView(source, R.id.logistics_listView, "field 'logisticsListView'");
    target.logisticsListView = finder.castView(view, R.id.logistics_listView, "field 'logisticsListView'");
    view = finder.findRequiredView(source, R.id.layout_logistics, "field 'layoutLogistics'");
    target.layoutLogistics = finder.castView(view, R.id.layout_logistics, "field 'layoutLogistics'");
    view = finder.findRequiredView(source, R.id.tv_promotion_discount, "field 'tvPromotionDiscount'");
    target.tvPromotionDiscount = finder.castView(view, R.id.tv_promotion_discount, "field 'tvPromotionDiscount'");
    view = finder.findRequiredView(source, R.id.tv_coupon_discount, "field 'tvCouponDiscount'");
    target.tvCouponDiscount = finder.castView(view, R.id.tv_coupon_discount, "field 'tvCouponDiscount'");
  }

  /**
   * Releases every view reference set in bind so the activity keeps no views once unbound; this
   * list must name exactly the fields that bind assigns.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvMobile = null;
    target.tvAddress = null;
    target.productListView = null;
    target.tvTotalAmount = null;
    target.tvPoint = null;
    target.tvRealAmount = null;
    target.tvOrderNumber = null;
    target.tvOrderCreatedAt = null;
    target.tvDeliveryType = null;
    target.tvDeliveryTime = null;
    target.logisticsListView = null;
    target.layoutLogistics = null;
    target.tvPromotionDiscount = null;
    target.tvCouponDiscount = null;
  }
}
