/*
 * Finds a store tab page's category list and pull-to-refresh product list in its root view by id
 * and stores them into the target's fields; unbind nulls both. The page's list setters test these
 * fields for null, so clearing them here is what lets network answers that arrive after unbind be
 * dropped without touching a destroyed view.
 */
package com.galnovio.steward.fragment.main;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovio.steward.R;
import com.galnovio.steward.view._BaseListView;

public class StoreFragment$StoreTabFragment$$ViewBinder<T extends com.galnovio.steward.fragment.main.StoreFragment.StoreTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview_category, "field 'listviewCategory'");
    target.listviewCategory = finder.castView(view, R.id.listview_category, "field 'listviewCategory'");
    view = finder.findRequiredView(source, R.id.listView_product, "field 'listViewProduct'");
    target.listViewProduct = finder.castView(view, R.id.listView_product, "field 'listViewProduct'");
  }

  @Override public void unbind(T target) {
    target.listviewCategory = null;
    target.listViewProduct = null;
  }
}
