/*
 * Connects OrderConfirmResultActivity's eleven annotated view fields to the views of its layout
 * for ButterKnife. bind finds each id in source through the finder, which raises an error naming
 * the field when a required view is missing. It then casts the view to the field's declared type.
 * unbind sets the same fields back to null. The fields are package-private in the activity, which
 * lets this class in the same package assign them directly.
 */
package com.galnovio.steward.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.galnovio.steward.R;
import com.galnovio.steward.view._BaseButton;
import com.galnovio.steward.view._BaseImageView;
import com.galnovio.steward.view._BaseTextView;

public class OrderConfirmResultActivity$$ViewBinder<T extends OrderConfirmResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the target field in any error from the lookup or the cast.
    view = finder.findRequiredView(source, R.id.btn_order_details, "field 'btnOrderDetails'");
    target.btnOrderDetails = finder.<_BaseButton>castView(view, R.id.btn_order_details, "field 'btnOrderDetails'");
    view = finder.findRequiredView(source, R.id.btn_goto_store, "field 'btnGotoStore'");
    target.btnGotoStore = finder.<_BaseButton>castView(view, R.id.btn_goto_store, "field 'btnGotoStore'");
    view = finder.findRequiredView(source, R.id.tv_order_number, "field 'tvOrderNumber'");
    target.tvOrderNumber = finder.<_BaseTextView>castView(view, R.id.tv_order_number, "field 'tvOrderNumber'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.<_BaseTextView>castView(view, R.id.tv_time, "field 'tvTime'");
    // The three image views are bound separately; the activity fills them from the first three
    // products.
    view = finder.findRequiredView(source, R.id.imageView1, "field 'imageView1'");
    target.imageView1 = finder.<_BaseImageView>castView(view, R.id.imageView1, "field 'imageView1'");
    view = finder.findRequiredView(source, R.id.imageView2, "field 'imageView2'");
    target.imageView2 = finder.<_BaseImageView>castView(view, R.id.imageView2, "field 'imageView2'");
    view = finder.findRequiredView(source, R.id.imageView3, "field 'imageView3'");
    target.imageView3 = finder.<_BaseImageView>castView(view, R.id.imageView3, "field 'imageView3'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.<_BaseTextView>castView(view, R.id.tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.tv_receiver, "field 'tvReceiver'");
    target.tvReceiver = finder.<_BaseTextView>castView(view, R.id.tv_receiver, "field 'tvReceiver'");
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'");
    target.tvMobile = finder.<_BaseTextView>castView(view, R.id.tv_mobile, "field 'tvMobile'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.<_BaseTextView>castView(view, R.id.tv_address, "field 'tvAddress'");
  }

  /**
   * Clears exactly the fields that bind set, so the activity no longer refers to its views.
   */
  @Override public void unbind(T target) {
    target.btnOrderDetails = null;
    target.btnGotoStore = null;
    target.tvOrderNumber = null;
    target.tvTime = null;
    target.imageView1 = null;
    target.imageView2 = null;
    target.imageView3 = null;
    target.tvCount = null;
    target.tvReceiver = null;
    target.tvMobile = null;
    target.tvAddress = null;
  }
}
