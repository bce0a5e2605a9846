/*
 * Wires the ten annotated view fields of a MessageActivity to views found by id in the bound
 * source, and clears them again. bind looks up each id as a required view, casts it to the field's
 * type and assigns it; unbind sets every one of those fields back to null. MessageActivity
 * triggers bind through ButterKnife.bind in onCreate and unbind through ButterKnife.unbind in
 * onDestroy, so the fields hold views only between those two calls.
 */
package com.galnovio.steward.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.galnovio.steward.R;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each lookup is required: if an id is missing from the inflated layout, ButterKnife fails with
   * an error naming the field from the quoted string instead of leaving the field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_image1, "field 'ivImage1'");
    target.ivImage1 = finder.castView(view, R.id.iv_image1, "field 'ivImage1'");
    view = finder.findRequiredView(source, R.id.tv_activity_time, "field 'tvActivityTime'");
    target.tvActivityTime = finder.castView(view, R.id.tv_activity_time, "field 'tvActivityTime'");
    view = finder.findRequiredView(source, R.id.tv_activity_details, "field 'tvActivityDetails'");
    target.tvActivityDetails = finder.castView(view, R.id.tv_activity_details, "field 'tvActivityDetails'");
    view = finder.findRequiredView(source, R.id.iv_image2, "field 'ivImage2'");
    target.ivImage2 = finder.castView(view, R.id.iv_image2, "field 'ivImage2'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
    target.tvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'tvOrderTime'");
    view = finder.findRequiredView(source, R.id.tv_order_details, "field 'tvOrderDetails'");
    target.tvOrderDetails = finder.castView(view, R.id.tv_order_details, "field 'tvOrderDetails'");
    view = finder.findRequiredView(source, R.id.tv_activity_count, "field 'tvActivityCount'");
    target.tvActivityCount = finder.castView(view, R.id.tv_activity_count, "field 'tvActivityCount'");
    view = finder.findRequiredView(source, R.id.tv_order_count, "field 'tvOrderCount'");
    target.tvOrderCount = finder.castView(view, R.id.tv_order_count, "field 'tvOrderCount'");
    view = finder.findRequiredView(source, R.id.layout_activity, "field 'layoutActivity'");
    target.layoutActivity = finder.castView(view, R.id.layout_activity, "field 'layoutActivity'");
    view = finder.findRequiredView(source, R.id.layout_order, "field 'layoutOrder'");
    target.layoutOrder = finder.castView(view, R.id.layout_order, "field 'layoutOrder'");
  }

  /**
   * Mirrors bind one for one; a field added to bind but left out here would keep its view
   * referenced after the activity is destroyed.
   */
  @Override public void unbind(T target) {
    target.ivImage1 = null;
    target.tvActivityTime = null;
    target.tvActivityDetails = null;
    target.ivImage2 = null;
    target.tvOrderTime = null;
    target.tvOrderDetails = null;
    target.tvActivityCount = null;
    target.tvOrderCount = null;
    target.layoutActivity = null;
    target.layoutOrder = null;
  }
}
