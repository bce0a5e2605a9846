/*
 * Copies the four views that OrderLogActivity needs from the source view into its fields and later
 * clears them. bind finds each id, requires it to be present and casts it to the field's type.
 * unbind nulls the same four fields, so the activity stops holding the views.
 */
package com.galnovio.steward.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.galnovio.steward.R;

public class OrderLogActivity$$ViewBinder<T extends com.galnovio.steward.activity.OrderLogActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout that lacks one of these ids makes binding fail with a
    // message naming the field.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_before, "field 'tvBefore'");
    target.tvBefore = finder.castView(view, R.id.tv_before, "field 'tvBefore'");
    view = finder.findRequiredView(source, R.id.tv_current, "field 'tvCurrent'");
    target.tvCurrent = finder.castView(view, R.id.tv_current, "field 'tvCurrent'");
    view = finder.findRequiredView(source, R.id.tv_after, "field 'tvAfter'");
    target.tvAfter = finder.castView(view, R.id.tv_after, "field 'tvAfter'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
    target.tvBefore = null;
    target.tvCurrent = null;
    target.tvAfter = null;
  }
}
