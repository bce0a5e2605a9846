/*
 * Binds MainFragment's listView field to the required R.id.listView view, casting it, and sets the
 * field back to null on unbind.
 */
package com.galnovio.steward.fragment.main;

import android.view.View;

import butterknife.ButterKnife;

import com.galnovio.steward.R;

public class MainFragment$$ViewBinder<T extends MainFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
