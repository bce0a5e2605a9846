/*
 * Binds the delivery screen's two tag layouts, the type tags and the time tags, into
 * DeliveryInfoActivity fields by view id, and unbind clears both fields again.
 */
package com.galnovio.steward.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.galnovio.steward.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class DeliveryInfoActivity$$ViewBinder<T extends DeliveryInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, so the layout must contain
    // both tag views.
    view = finder.findRequiredView(source, R.id.tag_type, "field 'tagType'");
    target.tagType = finder.castView(view, R.id.tag_type, "field 'tagType'");
    view = finder.findRequiredView(source, R.id.tag_time, "field 'tagTime'");
    target.tagTime = finder.castView(view, R.id.tag_time, "field 'tagTime'");
  }

  @Override public void unbind(T target) {
    target.tagType = null;
    target.tagTime = null;
  }
}
