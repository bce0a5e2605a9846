/*
 * Generated ButterKnife binder: binding a WelcomeActivity finds the required view R.id.image and
 * casts it into the activity's image field, and unbind sets that field back to null.
 */
package com.galnovio.steward.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.galnovio.steward.R;
import com.galnovio.steward.view._BaseImageView;

public class WelcomeActivity$$ViewBinder<T extends WelcomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
  }

  @Override
  public void unbind(T target) {
    target.image = null;
  }
}
