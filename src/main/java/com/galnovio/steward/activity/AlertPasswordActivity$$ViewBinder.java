/*
 * Wires the password-change screen's views into an AlertPasswordActivity. bind looks up each
 * required view by id, casts it into the matching field, and routes confirm-button clicks to
 * onViewClicked. unbind nulls the same four fields so the activity no longer holds them.
 */
package com.galnovio.steward.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnovio.steward.R;

public class AlertPasswordActivity$$ViewBinder<T extends AlertPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_old_password, "field 'etOldPassword'");
    target.etOldPassword = finder.castView(view, R.id.et_old_password, "field 'etOldPassword'");
    view = finder.findRequiredView(source, R.id.et_new_password, "field 'etNewPassword'");
    target.etNewPassword = finder.castView(view, R.id.et_new_password, "field 'etNewPassword'");
    view = finder.findRequiredView(source, R.id.et_confirm_new_password, "field 'etConfirmNewPassword'");
    target.etConfirmNewPassword = finder.castView(view, R.id.et_confirm_new_password, "field 'etConfirmNewPassword'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    // The listener goes on the looked-up view, the same object stored in btnConfirm. The
    // debouncing base class keeps a rapid double tap from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etOldPassword = null;
    target.etNewPassword = null;
    target.etConfirmNewPassword = null;
    target.btnConfirm = null;
  }
}
