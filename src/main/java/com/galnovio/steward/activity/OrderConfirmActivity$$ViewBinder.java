/*
 * Looks up each widget of OrderConfirmActivity's layout by its R.id and stores it, cast to the
 * field's declared type, in the matching field of the activity. bind pairs findRequiredView with
 * castView for every field. A missing id or a widget of the wrong type therefore fails during
 * binding, with a message naming the field. unbind sets the same fields back to null. The field
 * list here must match the @Bind annotations in OrderConfirmActivity, so adding, renaming or
 * retyping a bound field there needs the same change here.
 */
package com.galnovio.steward.activity;

import android.view.View;

import com.galnovio.steward.R;

/**
 * The bound T lets bind assign the activity's fields directly. That works only because those
 * fields have no access modifier and this binder sits in the same package.
 */
public class OrderConfirmActivity$$ViewBinder<T extends com.galnovio.steward.activity.OrderConfirmActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in and is handed unchanged to every finder call.
   * The single view variable is reused as scratch for each lookup-and-cast pair. The assignments
   * run top to bottom, so a failing lookup leaves the later fields unassigned.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only describes the field in the error raised when the id is absent or the
    // cast fails. It has to name the field for that message to point at the right widget.
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
    target.tvAmount = finder.castView(view, R.id.tv_amount, "field 'tvAmount'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view = finder.findRequiredView(source, R.id.tv_address_name, "field 'tvAddressName'");
    target.tvAddressName = finder.castView(view, R.id.tv_address_name, "field 'tvAddressName'");
    view = finder.findRequiredView(source, R.id.tv_address_mobile, "field 'tvAddressMobile'");
    target.tvAddressMobile = finder.castView(view, R.id.tv_address_mobile, "field 'tvAddressMobile'");
    view = finder.findRequiredView(source, R.id.tv_address_details, "field 'tvAddressDetails'");
    target.tvAddressDetails = finder.castView(view, R.id.tv_address_details, "field 'tvAddressDetails'");
    view = finder.findRequiredView(source, R.id.iv_product_image1, "field 'ivProductImage1'");
    target.ivProductImage1 = finder.castView(view, R.id.iv_product_image1, "field 'ivProductImage1'");
    view = finder.findRequiredView(source, R.id.iv_product_image2, "field 'ivProductImage2'");
    target.ivProductImage2 = finder.castView(view, R.id.iv_product_image2, "field 'ivProductImage2'");
    view = finder.findRequiredView(source, R.id.iv_product_image3, "field 'ivProductImage3'");
    target.ivProductImage3 = finder.castView(view, R.id.iv_product_image3, "field 'ivProductImage3'");
    view = finder.findRequiredView(source, R.id.tv_product_count, "field 'tvProductCount'");
    target.tvProductCount = finder.castView(view, R.id.tv_product_count, "field 'tvProductCount'");
    view = finder.findRequiredView(source, R.id.layout_product, "field 'layoutProduct'");
    target.layoutProduct = finder.castView(view, R.id.layout_product, "field 'layoutProduct'");
    view = finder.findRequiredView(source, R.id.tv_delivery_info, "field 'tvDeliveryInfo'");
    target.tvDeliveryInfo = finder.castView(view, R.id.tv_delivery_info, "field 'tvDeliveryInfo'");
    view = finder.findRequiredView(source, R.id.tv_delivery_type, "field 'tvDeliveryType'");
    target.tvDeliveryType = finder.castView(view, R.id.tv_delivery_type, "field 'tvDeliveryType'");
    view = finder.findRequiredView(source, R.id.tv_delivery_time, "field 'tvDeliveryTime'");
    target.tvDeliveryTime = finder.castView(view, R.id.tv_delivery_time, "field 'tvDeliveryTime'");
    view = finder.findRequiredView(source, R.id.layout_delivery, "field 'layoutDelivery'");
    target.layoutDelivery = finder.castView(view, R.id.layout_delivery, "field 'layoutDelivery'");
    view = finder.findRequiredView(source, R.id.tv_used_point, "field 'tvUsedPoint'");
    target.tvUsedPoint = finder.castView(view, R.id.tv_used_point, "field 'tvUsedPoint'");
    view = finder.findRequiredView(source, R.id.switch_point, "field 'switchPoint'");
    target.switchPoint = finder.castView(view, R.id.switch_point, "field 'switchPoint'");
    view = finder.findRequiredView(source, R.id.tv_total_amount, "field 'tvTotalAmount'");
    target.tvTotalAmount = finder.castView(view, R.id.tv_total_amount, "field 'tvTotalAmount'");
    view = finder.findRequiredView(source, R.id.tv_discount, "field 'tvDiscount'");
    target.tvDiscount = finder.castView(view, R.id.tv_discount, "field 'tvDiscount'");
    view = finder.findRequiredView(source, R.id.tv_point, "field 'tvPoint'");
    target.tvPoint = finder.castView(view, R.id.tv_point, "field 'tvPoint'");
    view = finder.findRequiredView(source, R.id.layout_address, "field 'layoutAddress'");
    target.layoutAddress = finder.castView(view, R.id.layout_address, "field 'layoutAddress'");
    view = finder.findRequiredView(source, R.id.gif_used_point, "field 'gifUsedPoint'");
    target.gifUsedPoint = finder.castView(view, R.id.gif_used_point, "field 'gifUsedPoint'");
    view = finder.findRequiredView(source, R.id.tv_used_point_product_hint, "field 'tvUsedPointProductHint'");
    target.tvUsedPointProductHint = finder.castView(view, R.id.tv_used_point_product_hint, "field 'tvUsedPointProductHint'");
    view = finder.findRequiredView(source, R.id.tv_not_address_hint, "field 'tvNotAddressHint'");
    target.tvNotAddressHint = finder.castView(view, R.id.tv_not_address_hint, "field 'tvNotAddressHint'");
    // vCouponLine is declared as a plain View, so the found view is stored as is, without
    // castView.
    view = finder.findRequiredView(source, R.id.v_coupon_line, "field 'vCouponLine'");
    target.vCouponLine = view;
    view = finder.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon'");
    target.tvCoupon = finder.castView(view, R.id.tv_coupon, "field 'tvCoupon'");
    view = finder.findRequiredView(source, R.id.gif_coupon, "field 'gifCoupon'");
    target.gifCoupon = finder.castView(view, R.id.gif_coupon, "field 'gifCoupon'");
    view = finder.findRequiredView(source, R.id.layout_coupon, "field 'layoutCoupon'");
    target.layoutCoupon = finder.castView(view, R.id.layout_coupon, "field 'layoutCoupon'");
    view = finder.findRequiredView(source, R.id.tv_coupon_amount, "field 'tvCouponAmount'");
    target.tvCouponAmount = finder.castView(view, R.id.tv_coupon_amount, "field 'tvCouponAmount'");
    view = finder.findRequiredView(source, R.id.tv_coupon_ds, "field 'tvCouponDs'");
    target.tvCouponDs = finder.castView(view, R.id.tv_coupon_ds, "field 'tvCouponDs'");
  }

  /**
   * Clears every reference set in bind, in the same order, so the activity stops holding its
   * widgets. Any field added to bind needs a matching null here.
   */
  @Override public void unbind(T target) {
    target.tvAmount = null;
    target.btnConfirm = null;
    target.tvAddressName = null;
    target.tvAddressMobile = null;
    target.tvAddressDetails = null;
    target.ivProductImage1 = null;
    target.ivProductImage2 = null;
    target.ivProductImage3 = null;
    target.tvProductCount = null;
    target.layoutProduct = null;
    target.tvDeliveryInfo = null;
    target.tvDeliveryType = null;
    target.tvDeliveryTime = null;
    target.layoutDelivery = null;
    target.tvUsedPoint = null;
    target.switchPoint = null;
    target.tvTotalAmount = null;
    target.tvDiscount = null;
    target.tvPoint = null;
    target.layoutAddress = null;
    target.gifUsedPoint = null;
    target.tvUsedPointProductHint = null;
    target.tvNotAddressHint = null;
    target.vCouponLine = null;
    target.tvCoupon = null;
    target.gifCoupon = null;
    target.layoutCoupon = null;
    target.tvCouponAmount = null;
    target.tvCouponDs = null;
  }
}
