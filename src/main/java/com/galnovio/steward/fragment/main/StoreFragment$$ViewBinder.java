/*
 * Looks up the store page's tab strip and pager in its root view by id and stores them into the
 * target's fields; unbind clears both fields. Each lookup is required, so bind fails, citing the
 * quoted field name, when an id is absent or its view has another type.
 */
package com.galnovio.steward.fragment.main;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.galnovio.steward.R;
import com.galnovio.steward.view.SlidingTabLayout;

public class StoreFragment$$ViewBinder<T extends com.galnovio.steward.fragment.main.StoreFragment> implements ButterKnife.ViewBinder<T> {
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
