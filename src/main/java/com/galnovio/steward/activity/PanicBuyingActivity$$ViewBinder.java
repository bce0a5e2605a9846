/*
 * Looks up each view in the activity's layout by resource id and stores it in the matching field
 * of the target activity, then clears the same fields on unbind. ButterKnife's findRequiredView
 * fails when a view is missing and puts the given field description in its message, and castView
 * converts the view to the field's type. bind has to run once the layout exists, and unbind drops
 * every reference it set.
 */
package com.galnovio.steward.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovio.steward.R;

/**
 * The activity's fields are package-private, so this binder writes them directly and has to stay
 * in the same package as the activity.
 */
public class PanicBuyingActivity$$ViewBinder<T extends PanicBuyingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup, and each lookup is followed at once by its
    // cast and assignment.
    View view;
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft'");
    target.tvLeft = finder.castView(view, R.id.tv_left, "field 'tvLeft'");
    view = finder.findRequiredView(source, R.id.tv_center, "field 'tvCenter'");
    target.tvCenter = finder.castView(view, R.id.tv_center, "field 'tvCenter'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.layout_more, "field 'layoutMore'");
    target.layoutMore = finder.castView(view, R.id.layout_more, "field 'layoutMore'");
    view = finder.findRequiredView(source, R.id.tv_orange, "field 'tvOrange'");
    target.tvOrange = finder.castView(view, R.id.tv_orange, "field 'tvOrange'");
    view = finder.findRequiredView(source, R.id.tv_top_action, "field 'tvTopAction'");
    target.tvTopAction = finder.castView(view, R.id.tv_top_action, "field 'tvTopAction'");
    view = finder.findRequiredView(source, R.id.tv_h, "field 'tvH'");
    target.tvH = finder.castView(view, R.id.tv_h, "field 'tvH'");
    view = finder.findRequiredView(source, R.id.tv_m, "field 'tvM'");
    target.tvM = finder.castView(view, R.id.tv_m, "field 'tvM'");
    view = finder.findRequiredView(source, R.id.tv_s, "field 'tvS'");
    target.tvS = finder.castView(view, R.id.tv_s, "field 'tvS'");
    view = finder.findRequiredView(source, R.id.layout_single, "field 'layoutSingle'");
    target.layoutSingle = finder.castView(view, R.id.layout_single, "field 'layoutSingle'");
    // vLeft, vCenter and vRight are declared as plain View, so they are assigned without a cast.
    view = finder.findRequiredView(source, R.id.v_left, "field 'vLeft'");
    target.vLeft = view;
    view = finder.findRequiredView(source, R.id.v_center, "field 'vCenter'");
    target.vCenter = view;
    view = finder.findRequiredView(source, R.id.v_right, "field 'vRight'");
    target.vRight = view;
    view = finder.findRequiredView(source, R.id.layout_left, "field 'layoutLeft'");
    target.layoutLeft = finder.castView(view, R.id.layout_left, "field 'layoutLeft'");
    view = finder.findRequiredView(source, R.id.layout_center, "field 'layoutCenter'");
    target.layoutCenter = finder.castView(view, R.id.layout_center, "field 'layoutCenter'");
    view = finder.findRequiredView(source, R.id.layout_right, "field 'layoutRight'");
    target.layoutRight = finder.castView(view, R.id.layout_right, "field 'layoutRight'");
  }

  @Override
  public void unbind(T target) {
    target.tvLeft = null;
    target.tvCenter = null;
    target.tvRight = null;
    target.recyclerView = null;
    target.layoutMore = null;
    target.tvOrange = null;
    target.tvTopAction = null;
    target.tvH = null;
    target.tvM = null;
    target.tvS = null;
    target.layoutSingle = null;
    target.vLeft = null;
    target.vCenter = null;
    target.vRight = null;
    target.layoutLeft = null;
    target.layoutCenter = null;
    target.layoutRight = null;
  }
}
