/*
 * Links the login screen's eight view fields to the widgets of its layout and releases them again.
 * bind looks each widget up by id in source and stores it on the target, and unbind sets the same
 * eight fields back to null.
 */
package com.galnovio.steward.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.galnovio.steward.R;

public class LoginActivity$$ViewBinder<T extends com.galnovio.steward.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id must be present in source: ButterKnife's findRequiredView fails with the quoted field
   * description when it is not. castView converts the view to the field's declared type, so a
   * layout widget of another type fails here rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup in turn.
    View view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.cb_auto_login, "field 'cbAutoLogin'");
    target.cbAutoLogin = finder.castView(view, R.id.cb_auto_login, "field 'cbAutoLogin'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister'");
    target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
    view = finder.findRequiredView(source, R.id.btn_supplier_register, "field 'btnSupplierRegister'");
    target.btnSupplierRegister = finder.castView(view, R.id.btn_supplier_register, "field 'btnSupplierRegister'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword'");
    target.tvForgetPassword = finder.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'");
  }

  /**
   * Clears every reference set in bind, so the target no longer holds the views; the fields must
   * not be used after this.
   */
  @Override public void unbind(T target) {
    target.etName = null;
    target.etPassword = null;
    target.cbAutoLogin = null;
    target.btnLogin = null;
    target.btnRegister = null;
    target.btnSupplierRegister = null;
    target.tvTip = null;
    target.tvForgetPassword = null;
  }
}
