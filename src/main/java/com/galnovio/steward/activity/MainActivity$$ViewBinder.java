/*
 * Binds the main screen's views into a MainActivity and clears them again. bind looks up each id
 * in the source and casts the view to its field's type. unbind sets the same thirteen fields back
 * to null.
 */
package com.galnovio.steward.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.galnovio.steward.R;

public class MainActivity$$ViewBinder<T extends com.galnovio.steward.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted field description if the id is absent from
   * the source, so every one of these ids must exist in the layout being bound. castView then
   * converts the view to the field's declared type, such as ViewPager or AlphaTabView. Adding a
   * view field to the activity means adding a matching pair of lines here and a null assignment in
   * unbind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tab_main, "field 'tabMain'");
    target.tabMain = finder.castView(view, R.id.tab_main, "field 'tabMain'");
    view = finder.findRequiredView(source, R.id.tab_store, "field 'tabStore'");
    target.tabStore = finder.castView(view, R.id.tab_store, "field 'tabStore'");
    view = finder.findRequiredView(source, R.id.tab_shopping, "field 'tabShopping'");
    target.tabShopping = finder.castView(view, R.id.tab_shopping, "field 'tabShopping'");
    view = finder.findRequiredView(source, R.id.tab_mine, "field 'tabMine'");
    target.tabMine = finder.castView(view, R.id.tab_mine, "field 'tabMine'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
    target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    view = finder.findRequiredView(source, R.id.tab_message, "field 'tabMessage'");
    target.tabMessage = finder.castView(view, R.id.tab_message, "field 'tabMessage'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.layout_city, "field 'layoutCity'");
    target.layoutCity = finder.castView(view, R.id.layout_city, "field 'layoutCity'");
    view = finder.findRequiredView(source, R.id.layout_search, "field 'layoutSearch'");
    target.layoutSearch = finder.castView(view, R.id.layout_search, "field 'layoutSearch'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  /**
   * Nulls exactly the fields that bind sets, so the activity stops holding the views. The null
   * checks the activity makes on viewPager and tabShopping cover the state after this runs.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.tabMain = null;
    target.tabStore = null;
    target.tabShopping = null;
    target.tabMine = null;
    target.tabs = null;
    target.tvCity = null;
    target.tvSearch = null;
    target.tabMessage = null;
    target.toolbar = null;
    target.layoutCity = null;
    target.layoutSearch = null;
    target.tvTitle = null;
  }
}
