package com.galnovio.steward.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.galnovio.steward.R;
import com.galnovio.steward.view._BaseTextView;
import com.yinglan.alphatabs.AlphaTabView;
import com.yinglan.alphatabs.AlphaTabsIndicator;

/**
 * Binds each annotated view of MainActivity by id, then casts it to the field's type.
 */
public class MainActivity$$ViewBinder<T extends com.galnovio.steward.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout lacks the id, so every field listed here must exist
    // in activity_main. Otherwise binding throws.
    view = (View) finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = (View) finder.findRequiredView(source, R.id.tab_main, "field 'tabMain'");
    target.tabMain = (AlphaTabView) finder.castView(view, R.id.tab_main, "field 'tabMain'");
    view = (View) finder.findRequiredView(source, R.id.tab_store, "field 'tabStore'");
    target.tabStore = (AlphaTabView) finder.castView(view, R.id.tab_store, "field 'tabStore'");
    view = (View) finder.findRequiredView(source, R.id.tab_shopping, "field 'tabShopping'");
    target.tabShopping = (AlphaTabView) finder.castView(view, R.id.tab_shopping, "field 'tabShopping'");
    view = (View) finder.findRequiredView(source, R.id.tab_mine, "field 'tabMine'");
    target.tabMine = (AlphaTabView) finder.castView(view, R.id.tab_mine, "field 'tabMine'");
    view = (View) finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = (AlphaTabsIndicator) finder.castView(view, R.id.tabs, "field 'tabs'");
    view = (View) finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = (_BaseTextView) finder.castView(view, R.id.tv_city, "field 'tvCity'");
    view = (View) finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
    target.tvSearch = (_BaseTextView) finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    view = (View) finder.findRequiredView(source, R.id.tab_message, "field 'tabMessage'");
    target.tabMessage = (AlphaTabView) finder.castView(view, R.id.tab_message, "field 'tabMessage'");
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, R.id.layout_city, "field 'layoutCity'");
    target.layoutCity = (LinearLayout) finder.castView(view, R.id.layout_city, "field 'layoutCity'");
    view = (View) finder.findRequiredView(source, R.id.layout_search, "field 'layoutSearch'");
    target.layoutSearch = (LinearLayout) finder.castView(view, R.id.layout_search, "field 'layoutSearch'");
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (_BaseTextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  /**
   * Nulls every bound field. MainActivity's null checks on viewPager and tabShopping rely on this
   * to skip work after unbinding.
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
