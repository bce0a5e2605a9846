/*
 * Wires RegisterActivity's eleven @Bind view fields to the views in its layout. bind looks up each
 * id in the source, casts the view to the field's declared type and stores it on the target.
 * unbind sets the same eleven fields back to null. ButterKnife.bind(this) in
 * RegisterActivity.onCreate reaches this class, so the fields hold views only after that call and
 * before unbind.
 */
package com.galnovio.steward.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.galnovio.steward.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps, a lookup by id and then a cast into the field. The description
   * string names the field, so a missing or mistyped view points at the right member.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once, rather than returning null, when the layout has no view with
    // this id.
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    // castView turns the found View into the field's declared type, such as _BaseEditText or
    // LinearLayout.
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'etMobile'");
    target.etMobile = finder.castView(view, R.id.et_mobile, "field 'etMobile'");
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
    target.tvArea = finder.castView(view, R.id.tv_area, "field 'tvArea'");
    view = finder.findRequiredView(source, R.id.layout_area, "field 'layoutArea'");
    target.layoutArea = finder.castView(view, R.id.layout_area, "field 'layoutArea'");
    view = finder.findRequiredView(source, R.id.et_address, "field 'etAddress'");
    target.etAddress = finder.castView(view, R.id.et_address, "field 'etAddress'");
    view = finder.findRequiredView(source, R.id.et_store_name, "field 'etStoreName'");
    target.etStoreName = finder.castView(view, R.id.et_store_name, "field 'etStoreName'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view = finder.findRequiredView(source, R.id.tv_service_phone, "field 'tvServicePhone'");
    target.tvServicePhone = finder.castView(view, R.id.tv_service_phone, "field 'tvServicePhone'");
    view = finder.findRequiredView(source, R.id.layout_root, "field 'layoutRoot'");
    target.layoutRoot = finder.castView(view, R.id.layout_root, "field 'layoutRoot'");
    view = finder.findRequiredView(source, R.id.layout_service_phone, "field 'layoutServicePhone'");
    target.layoutServicePhone = finder.castView(view, R.id.layout_service_phone, "field 'layoutServicePhone'");
    view = finder.findRequiredView(source, R.id.et_memo, "field 'etMemo'");
    target.etMemo = finder.castView(view, R.id.et_memo, "field 'etMemo'");
  }

  /**
   * Nulls every field that bind assigned, so the activity stops holding references to the views.
   */
  @Override public void unbind(T target) {
    target.etName = null;
    target.etMobile = null;
    target.tvArea = null;
    target.layoutArea = null;
    target.etAddress = null;
    target.etStoreName = null;
    target.btnConfirm = null;
    target.tvServicePhone = null;
    target.layoutRoot = null;
    target.layoutServicePhone = null;
    target.etMemo = null;
  }
}
