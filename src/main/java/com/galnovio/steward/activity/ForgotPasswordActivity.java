/*
 * Runs a password reset in three steps tracked by index. In step one the user enters a mobile
 * number and requests an SMS code, which starts a 60-second countdown on the button. The code is
 * checked on the server and, if valid, the screen moves to step two. In step two the new password
 * is validated locally, hashed with MD5 and sent together with the mobile number and code. When
 * the reset succeeds, the indicator shows step three and dismissing the success dialog opens the
 * login screen.
 */
package com.galnovio.steward.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galnovio.steward.R;
import com.galnovio.steward.api.ApiCallback;
import com.galnovio.steward.api.ApiClient;
import com.galnovio.steward.api.ApiDialogCallback;
import com.galnovio.steward.api.ApiResult;
import com.galnovio.steward.utils.ActivityUtils;
import com.galnovio.steward.utils.KeybordUtils;
import com.galnovio.steward.utils.TextUtils;
import com.galnovio.steward.utils.ToastUtils;
import com.galnovio.steward.view._BaseButton;
import com.galnovio.steward.view._BaseEditText;
import com.galnovio.steward.view._BaseImageView;
import com.galnovio.steward.view._BaseTextView;
import com.galnovio.steward.view.listener._BaseOnClickListener;

import retrofit2.Call;

public class ForgotPasswordActivity extends _BaseActivity {

    @Bind(R.id.et_account)
    _BaseEditText etAccount;
    @Bind(R.id.et_password)
    _BaseEditText etPassword;
    @Bind(R.id.btn_get_code)
    _BaseButton btnGetCode;
    @Bind(R.id.tv_tip1)
    _BaseTextView tvTip1;
    @Bind(R.id.btn_next1)
    _BaseButton btnNext1;
    @Bind(R.id.et_new_password)
    _BaseEditText etNewPassword;
    @Bind(R.id.et_password2)
    _BaseEditText etPassword2;
    @Bind(R.id.tv_tip2)
    _BaseTextView tvTip2;
    @Bind(R.id.btn_next2)
    _BaseButton btnNext2;
    @Bind(R.id.iv_index1)
    _BaseImageView ivIndex1;
    @Bind(R.id.tv_index1)
    _BaseTextView tvIndex1;
    @Bind(R.id.iv_index2)
    _BaseImageView ivIndex2;
    @Bind(R.id.tv_index2)
    _BaseTextView tvIndex2;
    @Bind(R.id.iv_index3)
    _BaseImageView ivIndex3;
    @Bind(R.id.tv_index3)
    _BaseTextView tvIndex3;
    @Bind(R.id.layout1)
    LinearLayout layout1;
    @Bind(R.id.layout2)
    LinearLayout layout2;

    /**
     * The current step, from 1 to 3. Only API success callbacks change it, and both next buttons,
     * setButtonEnabled and setViewByIndex all read it.
     */
    private int index = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        ButterKnife.bind(this);
        // Listeners go on first, then setViewByIndex draws the step-one layout and indicator for
        // the initial index of 1.
        addViewListener();
        setViewByIndex();
    }

    @Override
    protected void addViewListener() {
        btnGetCode.setOnClickListener(new _BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                // The number is checked locally before any request, so an invalid one only shows
                // an error toast.
                if (TextUtils.isMobile(etAccount.getText().toString()))
                    getSmsCode();
                else
                    ToastUtils.showError("手机号码不正确");
            }
        });
        // Both next buttons dispatch on index in the same way, so whichever one is visible runs
        // the action for the current step. The keyboard is closed first so it does not cover the
        // progress dialog.
        btnNext1.setOnClickListener(new _BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                KeybordUtils.closeKeybord(v.getWindowToken(), getActivity());
                switch (index) {
                    case 1:
                        checkSmsCode();
                        break;
                    case 2:
                        alertPassword();
                        break;
                    case 3:
                        complete();
                        break;
                }
            }
        });
        btnNext2.setOnClickListener(new _BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                KeybordUtils.closeKeybord(v.getWindowToken(), getActivity());
                switch (index) {
                    case 1:
                        checkSmsCode();
                        break;
                    case 2:
                        alertPassword();
                        break;
                    case 3:
                        complete();
                        break;
                }
            }
        });
        // Only afterTextChanged does work. It re-evaluates btnNext1 after every edit of the
        // account or code field.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setButtonEnabled(btnNext1);
            }
        };
        etAccount.addTextChangedListener(textWatcher);
        etPassword.addTextChangedListener(textWatcher);
    }

    /**
     * 获取验证码
     */
    private void getSmsCode() {
        String mobile = etAccount.getText().toString();
        Call<ApiResult<Object>> call = ApiClient.getApi().getSmsCode(mobile);
        // The dialog callback shows a progress message while the request runs. On success, message
        // 1 to smsHandler starts the countdown that locks the button.
        call.enqueue(new ApiDialogCallback<Object>(getActivity(), "正在获取验证码", "") {
            @Override
            public boolean success(Object o) {
                smsHandler.sendEmptyMessage(1);
                return false;
            }
        });
    }

    /**
     * 验证验证码
     */
    private void checkSmsCode() {
        String mobile = etAccount.getText().toString();
        String smsCode = etPassword.getText().toString();
        Call<ApiResult<Object>> call = ApiClient.getApi().checkSmsCode(mobile, smsCode);
        // On success the step moves to 2 and the layout switches. The mobile and code fields stay
        // filled, which resetPassword later relies on.
        call.enqueue(new ApiDialogCallback<Object>(getActivity(), "正在验证", "") {
            @Override
            public boolean success(Object o) {
                index = 2;
                setViewByIndex();
                return false;
            }

            @Override
            public void onDialogDismiss(ApiCallback.ApiState apiState) {
                // A server-side rejection shows the code error under the form. The super call
                // keeps the base dismiss handling for every state.
                if (apiState.equals(ApiCallback.ApiState.API_ERROR)) {
                    tvTip1.setText("验证码错误");
                }
                super.onDialogDismiss(apiState);
            }
        });
    }

    /**
     * 修改密码
     */
    private void alertPassword() {
        // The checks run in order: empty fields, then spaces in the new password, then a mismatch,
        // and only after all three comes the request. For example, "ab c" stops at the space
        // check, and "abc" against "abd" stops at the mismatch check.
        if (TextUtils.isEmpty(etNewPassword) || TextUtils.isEmpty(etPassword2)) {
            tvTip2.setText("密码不能为空");
            return;
        }
        if (etNewPassword.getText().toString().contains(" "))
            tvTip2.setText("密码不能带空格");
        else if (!etNewPassword.getText().toString().equals(etPassword2.getText().toString()))
            tvTip2.setText("两次密码不一致");
        else {
            // Only the MD5 hash of the new password is sent, alongside the still-filled mobile
            // number and SMS code from step one.
            String password = TextUtils.md5(etNewPassword.getText().toString());
            Call<ApiResult<String>> call = ApiClient.getApi().resetPassword(etAccount.getText().toString(), etPassword
                    .getText().toString(), password);
            call.enqueue(new ApiDialogCallback<String>(getActivity(), "正在修改", "修改密码成功") {
                @Override
                public boolean success(String o) {
                    // Moving to step 3 recolours the indicator, and the confirm button of the
                    // success dialog is relabelled to point at login.
                    index = 3;
                    setViewByIndex();
                    complete();
                    getmDialog().setConfirmText("去登录");
                    return false;
                }

                @Override
                public void onDialogDismiss(ApiCallback.ApiState apiState) {
                    // Only a dismissal in the SUCCESS state navigates: it starts LoginActivity and
                    // then finishes this screen so back does not return to it.
                    if (apiState == ApiCallback.ApiState.SUCCESS) {
                        ActivityUtils.startActivity(getActivity(), LoginActivity.class);
                        ActivityUtils.finishActivity(getActivity());
                    }
                }
            });
        }
    }

    private void complete() {

    }


    /**
     * Runs the code countdown on the looper of the thread that creates the activity, sending
     * itself message 1 once per second. Starting from time 60, the first tick shows 60S and each
     * later tick shows one second less. After sixty ticks time reaches 0, so the next message
     * re-enables the button and restores 60 for the following request.
     */
    private Handler smsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (time > 0) {
                btnGetCode.setEnabled(false);
                btnGetCode.setText("重新获取(" + time + "S)");
                time--;
                smsHandler.sendEmptyMessageDelayed(1, 1000);
            } else {
                btnGetCode.setEnabled(true);
                btnGetCode.setText("获取验证码");
                time = 60;
            }
        }
    };

    /**
     * It is read only when a message is handled, so declaring it after the handler is fine.
     */
    private int time = 60;

    @Override
    protected void onDestroy() {
        // Stops the code countdown, which would otherwise go on ticking on the closed screen.
        smsHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The button's state changes only in step 1, where it is enabled once both the account and the
     * code fields hold text. In later steps edits leave it as it is.
     */
    private void setButtonEnabled(_BaseButton button) {
        if (index == 1) {
            button.setEnabled(!(TextUtils.isEmpty(etAccount.getText().toString()) || TextUtils.isEmpty
                    (etPassword.getText().toString())));
        }
    }

    /**
     * Index 1 shows the first form and index 2 the second. Any other value, in practice 3, leaves
     * the layouts as they were and only highlights the third step.
     */
    private void setViewByIndex() {
        if (index == 1) {
            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.GONE);
            ivIndex1.setImageResource(R.drawable.orange_1);
            ivIndex2.setImageResource(R.drawable.gray_2);
            ivIndex3.setImageResource(R.drawable.gray_3);
            tvIndex1.setTextColor(getResources().getColor(R.color.colorPrimary));
            tvIndex2.setTextColor(getResources().getColor(R.color.grayFont));
            tvIndex3.setTextColor(getResources().getColor(R.color.grayFont));
        } else if (index == 2) {
            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.VISIBLE);
            ivIndex1.setImageResource(R.drawable.gray_1);
            ivIndex2.setImageResource(R.drawable.orange_2);
            ivIndex3.setImageResource(R.drawable.gray_3);
            tvIndex1.setTextColor(getResources().getColor(R.color.grayFont));
            tvIndex2.setTextColor(getResources().getColor(R.color.colorPrimary));
            tvIndex3.setTextColor(getResources().getColor(R.color.grayFont));
        } else {
            ivIndex1.setImageResource(R.drawable.gray_1);
            ivIndex2.setImageResource(R.drawable.gray_2);
            ivIndex3.setImageResource(R.drawable.orange_3);
            tvIndex1.setTextColor(getResources().getColor(R.color.grayFont));
            tvIndex2.setTextColor(getResources().getColor(R.color.grayFont));
            tvIndex3.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
    }
}
