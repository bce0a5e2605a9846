package com.galnovio.steward.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.galnovio.steward.R;
import com.galnovio.steward.view.SlidingTabLayout;

/**
 * Binds the tab strip and the pager by id. Both are required in activity_member, or binding
 * throws.
 */
public class MemberActivity$$ViewBinder<T extends com.galnovio.steward.activity.MemberActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.slidingTabLayout, "field 'slidingTabLayout'");
    target.slidingTabLayout = (SlidingTabLayout) finder.castView(view, R.id.slidingTabLayout, "field 'slidingTabLayout'");
    view = (View) finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.slidingTabLayout = null;
    target.viewPager = null;
  }
}
