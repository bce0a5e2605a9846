/*
 * Lets the signed-in user change their password. A tap on confirm first runs the input checks in
 * isEmpty. Only if they pass are the old and new passwords hashed with TextUtils.md5 and sent with
 * the user's mobile number as the account. After a successful reply, the dialog callback's success
 * dialog is dismissed, then every activity is finished and the login screen opens, so the user
 * must sign in again.
 */
package com.galnovio.steward.activity;

import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnovio.steward.R;
import com.galnovio.steward.api.ApiCallback;
import com.galnovio.steward.api.ApiClient;
import com.galnovio.steward.api.ApiDialogCallback;
import com.galnovio.steward.api.ApiResult;
import com.galnovio.steward.table.User;
import com.galnovio.steward.utils.ActivityUtils;
import com.galnovio.steward.utils.TextUtils;
import com.galnovio.steward.utils.ToastUtils;
import com.galnovio.steward.view._BaseButton;
import com.galnovio.steward.view._BaseEditText;

import retrofit2.Call;

public class AlertPasswordActivity extends _BaseActivity {

    @Bind(R.id.et_old_password)
    _BaseEditText etOldPassword;
    @Bind(R.id.et_new_password)
    _BaseEditText etNewPassword;
    @Bind(R.id.et_confirm_new_password)
    _BaseEditText etConfirmNewPassword;
    @Bind(R.id.btn_confirm)
    _BaseButton btnConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_password);
        ButterKnife.bind(this);
    }


    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        // isEmpty returns true when a check failed and has already shown its error, so no request
        // is sent then.
        if (!isEmpty()) {
            User user= User.getCurrentUser();
            //账户
            String account = user.getMobile();
            //原密码
            String oldPasswordMd5 = TextUtils.md5(etOldPassword.getText().toString());
            //新密码
            String newPasswordMd5 = TextUtils.md5(etNewPassword.getText().toString());
            Call<ApiResult<String>> call = ApiClient.getApi().alertPassword(account, oldPasswordMd5, newPasswordMd5);
            // The callback gets a progress text and a success text telling the user to log in
            // again.
            call.enqueue(new ApiDialogCallback<String>(getActivity(), "正在修改", "密码修改成功，请重新登录") {
                @Override
                public boolean success(String s) {
                    // Nothing is done with the returned string; the follow-up happens in
                    // onDialogDismiss.
                    return false;
                }
                @Override
                public void onDialogDismiss(ApiCallback.ApiState apiState) {
                    // Only SUCCESS restarts the app at the login screen; any other state leaves
                    // the user here to try again.
                    if (apiState == ApiCallback.ApiState.SUCCESS) {
                        //结束所有的Activity
                        ActivityUtils.finishAllActivity();
                        //打开登录界面
                        ActivityUtils.startActivity(AlertPasswordActivity.this.getActivity(),LoginActivity.class);
                    }
                }
            });
        }
    }


    /**
     * Returns true when any check fails. The checks run in order: old password, new password, then
     * whether the confirmation matches. The first failure shows a toast and focuses and selects
     * that field. Example: old filled, new "abc", confirm empty. The mismatch branch fires and
     * focuses etConfirmNewPassword, so an empty confirmation needs no check of its own.
     */
    private boolean isEmpty() {
        if (TextUtils.isEmpty(etOldPassword)) {
            //提示输入原密码
            ToastUtils.showError("请输入原密码");
            etOldPassword.requestFocus();
            etOldPassword.selectAll();
        } else if (TextUtils.isEmpty(etNewPassword)) {
            //提示输入新密码
            ToastUtils.showError("请输入新密码");
            etNewPassword.requestFocus();
            etNewPassword.selectAll();
        } else if (!etNewPassword.getText().toString().equals(etConfirmNewPassword.getText().toString())) {
            //提示两次输入的新密码不一致
            ToastUtils.showError("新密码两次输入不一致");
            etConfirmNewPassword.requestFocus();
            etConfirmNewPassword.selectAll();
        } else {
            // All three checks passed, so the caller may send the request.
            return false;
        }
        return true;
    }
}
