/*
 * Binds the five view fields of a ProductListActivity2 to views found by resource id in a source
 * hierarchy, and clears them again on unbind.
 */
package com.galnovio.steward.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.galnovio.steward.R;
import com.galnovio.steward.view.SlidingTabLayout;
import com.galnovio.steward.view._BaseTextView;

public class ProductListActivity2$$ViewBinder<T extends com.galnovio.steward.activity.ProductListActivity2> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is found with findRequiredView, which fails with the quoted field description if
   * the id is missing. The view is then cast to the field's declared type. One local variable is
   * reused for all five lookups.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
    target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    view = finder.findRequiredView(source, R.id.layout_search, "field 'layoutSearch'");
    target.layoutSearch = finder.castView(view, R.id.layout_search, "field 'layoutSearch'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.slidingTabLayout, "field 'slidingTabLayout'");
    target.slidingTabLayout = finder.castView(view, R.id.slidingTabLayout, "field 'slidingTabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  /**
   * Nulling every bound field drops the activity's references to the views, so they no longer
   * point into a hierarchy that has gone away.
   */
  @Override public void unbind(T target) {
    target.tvSearch = null;
    target.layoutSearch = null;
    target.toolbar = null;
    target.slidingTabLayout = null;
    target.viewPager = null;
  }
}
