/*
 * Binds the four views of a CategoryProductListActivity by id. bind finds each required view,
 * casts it to the field's type and stores it, and unbind sets the same fields back to null. No
 * listeners are attached here; the search click is set up in the activity itself.
 */
package com.galnovio.steward.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.galnovio.steward.R;

public class CategoryProductListActivity$$ViewBinder<T extends CategoryProductListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frameLayout, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.frameLayout, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
    target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    view = finder.findRequiredView(source, R.id.layout_search, "field 'layoutSearch'");
    target.layoutSearch = finder.castView(view, R.id.layout_search, "field 'layoutSearch'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override
  public void unbind(T target) {
    target.frameLayout = null;
    target.tvSearch = null;
    target.layoutSearch = null;
    target.toolbar = null;
  }
}
