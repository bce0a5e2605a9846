/*
 * Binds the tab strip and the pager of the order list screen to their views by id, failing if
 * either is absent, while unbind nulls both fields; the two ids must match the @Bind fields in
 * OrderListActivity.
 */
package com.galnovio.steward.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.galnovio.steward.R;
import com.galnovio.steward.view.SlidingTabLayout;

public class OrderListActivity$$ViewBinder<T extends OrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.slidingTabLayout, "field 'slidingTabLayout'");
    target.slidingTabLayout = finder.castView(view, R.id.slidingTabLayout, "field 'slidingTabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.slidingTabLayout = null;
    target.viewPager = null;
  }
}
