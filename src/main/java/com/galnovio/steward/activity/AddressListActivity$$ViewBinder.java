/*
 * Binds the required listView field to the view with that id in the source, failing if it is
 * absent, and nulls the field on unbind.
 */
package com.galnovio.steward.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.galnovio.steward.R;

public class AddressListActivity$$ViewBinder<T extends AddressListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
