/*
 * Connects AdActivity's banner, skip text and enter button fields to the views found by id in the
 * given source. Each lookup is required, so a layout missing one of these ids fails binding with a
 * message naming the field. Unbind nulls the fields so the activity no longer holds the views.
 */
package com.galnovio.steward.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.galnovio.steward.R;

public class AdActivity$$ViewBinder<T extends AdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.tv_skip, "field 'tvSkip'");
    target.tvSkip = finder.castView(view, R.id.tv_skip, "field 'tvSkip'");
    view = finder.findRequiredView(source, R.id.btn_enter, "field 'btnEnter'");
    target.btnEnter = finder.castView(view, R.id.btn_enter, "field 'btnEnter'");
  }

  @Override public void unbind(T target) {
    target.banner = null;
    target.tvSkip = null;
    target.btnEnter = null;
  }
}
