/*
 * Connects the seventeen views of the password-reset screen to fields of ForgotPasswordActivity.
 * bind finds each view by its resource id in the source, casts it to the field's type and stores
 * it. unbind sets the same seventeen fields back to null. Each call pair follows one pattern:
 * findRequiredView fails when the id is absent, castView fails when the view does not match the
 * field's declared class, and the quoted field name appears in either failure message.
 */
package com.galnovio.steward.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.galnovio.steward.R;

/**
 * The generic bound lets the same binder serve ForgotPasswordActivity and any subclass of it,
 * since it only touches the inherited fields.
 */
public class ForgotPasswordActivity$$ViewBinder<T extends ForgotPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The account, code and get-code controls of the first step come first. The new-password pair,
    // its tip and its button belong to the second step.
    view = finder.findRequiredView(source, R.id.et_account, "field 'etAccount'");
    target.etAccount = finder.castView(view, R.id.et_account, "field 'etAccount'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode'");
    target.btnGetCode = finder.castView(view, R.id.btn_get_code, "field 'btnGetCode'");
    view = finder.findRequiredView(source, R.id.tv_tip1, "field 'tvTip1'");
    target.tvTip1 = finder.castView(view, R.id.tv_tip1, "field 'tvTip1'");
    view = finder.findRequiredView(source, R.id.btn_next1, "field 'btnNext1'");
    target.btnNext1 = finder.castView(view, R.id.btn_next1, "field 'btnNext1'");
    view = finder.findRequiredView(source, R.id.et_new_password, "field 'etNewPassword'");
    target.etNewPassword = finder.castView(view, R.id.et_new_password, "field 'etNewPassword'");
    view = finder.findRequiredView(source, R.id.et_password2, "field 'etPassword2'");
    target.etPassword2 = finder.castView(view, R.id.et_password2, "field 'etPassword2'");
    view = finder.findRequiredView(source, R.id.tv_tip2, "field 'tvTip2'");
    target.tvTip2 = finder.castView(view, R.id.tv_tip2, "field 'tvTip2'");
    view = finder.findRequiredView(source, R.id.btn_next2, "field 'btnNext2'");
    target.btnNext2 = finder.castView(view, R.id.btn_next2, "field 'btnNext2'");
    // Three image and label pairs form the step indicator that the activity recolours on every
    // step change.
    view = finder.findRequiredView(source, R.id.iv_index1, "field 'ivIndex1'");
    target.ivIndex1 = finder.castView(view, R.id.iv_index1, "field 'ivIndex1'");
    view = finder.findRequiredView(source, R.id.tv_index1, "field 'tvIndex1'");
    target.tvIndex1 = finder.castView(view, R.id.tv_index1, "field 'tvIndex1'");
    view = finder.findRequiredView(source, R.id.iv_index2, "field 'ivIndex2'");
    target.ivIndex2 = finder.castView(view, R.id.iv_index2, "field 'ivIndex2'");
    view = finder.findRequiredView(source, R.id.tv_index2, "field 'tvIndex2'");
    target.tvIndex2 = finder.castView(view, R.id.tv_index2, "field 'tvIndex2'");
    view = finder.findRequiredView(source, R.id.iv_index3, "field 'ivIndex3'");
    target.ivIndex3 = finder.castView(view, R.id.iv_index3, "field 'ivIndex3'");
    view = finder.findRequiredView(source, R.id.tv_index3, "field 'tvIndex3'");
    target.tvIndex3 = finder.castView(view, R.id.tv_index3, "field 'tvIndex3'");
    // These two containers hold the step-one and step-two forms; the activity shows one and hides
    // the other.
    view = finder.findRequiredView(source, R.id.layout1, "field 'layout1'");
    target.layout1 = finder.castView(view, R.id.layout1, "field 'layout1'");
    view = finder.findRequiredView(source, R.id.layout2, "field 'layout2'");
    target.layout2 = finder.castView(view, R.id.layout2, "field 'layout2'");
  }

  /**
   * After unbind every field is null again, so the activity must not touch these views until it is
   * bound anew.
   */
  @Override public void unbind(T target) {
    target.etAccount = null;
    target.etPassword = null;
    target.btnGetCode = null;
    target.tvTip1 = null;
    target.btnNext1 = null;
    target.etNewPassword = null;
    target.etPassword2 = null;
    target.tvTip2 = null;
    target.btnNext2 = null;
    target.ivIndex1 = null;
    target.tvIndex1 = null;
    target.ivIndex2 = null;
    target.tvIndex2 = null;
    target.ivIndex3 = null;
    target.tvIndex3 = null;
    target.layout1 = null;
    target.layout2 = null;
  }
}
