/*
 * Login screen: it checks that the account is a mobile number or an email and that the password is
 * filled in, then logs in with the MD5 of the password. On success it stores the account, hash,
 * customer id and auto-login choice, saves the user, and makes the cached current station agree
 * with the user's station list. It then asks for a token while the login progress dialog stays
 * open. Once the token arrives it stores it, posts a login event, opens the main screen and closes
 * the dialog, so the token request always runs after the login callback has stored its state.
 */
package com.galnovio.steward.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galnovio.steward.R;
import com.galnovio.steward.api.ApiCallback;
import com.galnovio.steward.api.ApiClient;
import com.galnovio.steward.api.ApiDialogCallback;
import com.galnovio.steward.api.ApiResult;
import com.galnovio.steward.event.LoginStateEvent;
import com.galnovio.steward.event.StationChangeEvent;
import com.galnovio.steward.global.AppConfig;
import com.galnovio.steward.model.LoginResult;
import com.galnovio.steward.table.Station;
import com.galnovio.steward.table.User;
import com.galnovio.steward.utils.ActivityUtils;
import com.galnovio.steward.utils.DatabaseUtils;
import com.galnovio.steward.utils.DialogUtils;
import com.galnovio.steward.utils.TextUtils;
import com.galnovio.steward.view._BaseButton;
import com.galnovio.steward.view._BaseEditText;
import com.galnovio.steward.view._BaseSweetAlertDialog;
import com.galnovio.steward.view._BaseTextView;
import com.galnovio.steward.view.listener._BaseOnClickListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 登录
 */
public class LoginActivity extends _BaseActivity {

    /**
     * These fields are not private because LoginActivity$$ViewBinder assigns them directly; they
     * are null until ButterKnife.bind runs.
     */
    @Bind(R.id.et_name)
    _BaseEditText etName;
    @Bind(R.id.et_password)
    _BaseEditText etPassword;
    @Bind(R.id.cb_auto_login)
    CheckBox cbAutoLogin;
    @Bind(R.id.btn_login)
    _BaseButton btnLogin;
    @Bind(R.id.btn_register)
    _BaseButton btnRegister;
    @Bind(R.id.btn_supplier_register)
    _BaseButton btnSupplierRegister;
    @Bind(R.id.tv_tip)
    _BaseTextView tvTip;
    @Bind(R.id.tv_forget_password)
    _BaseTextView tvForgetPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Has to follow setContentView so the views can be found, and has to precede
        // addViewListener, which uses the bound fields.
        ButterKnife.bind(this);

        // initView is empty in this class, so the flag value has no effect here.
        initView(1);
        addViewListener();
    }

    @Override
    protected void initView(int flags) {}

    @Override
    protected void addViewListener() {
        btnRegister.setOnClickListener(new _BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                ActivityUtils.startActivity(getActivity(), RegisterActivity.class);
            }
        });
        btnLogin.setOnClickListener(new _BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                // isEmpty returns true when the input fails a check, so login runs only for valid
                // input.
                if(!isEmpty()){
                    login();
                }
            }
        });
        btnSupplierRegister.setOnClickListener(new _BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                ActivityUtils.startActivity(getActivity(), SupplierRegisterActivity.class);
            }
        });
        tvForgetPassword.setOnClickListener(new _BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                ActivityUtils.startActivity(getActivity(), ForgotPasswordActivity.class);
            }
        });
    }

    /**
     * Returns true and writes the reason to tvTip for the first failing check, in this order:
     * blank name, a name that is neither a mobile number nor an email, blank password. For
     * example, name "abc" stops at the second check. Valid input leaves tvTip's earlier text as it
     * was.
     */
    public boolean isEmpty() {
        boolean flag = true;
        if (TextUtils.isEmpty(etName.getText().toString())) {
            tvTip.setText("用户名不能为空");
        } else if (!TextUtils.isMobile(etName.getText().toString())
                && !TextUtils.isEmail(etName.getText().toString())) {
            tvTip.setText("请输入正确的邮箱或者手机号");
        } else if (TextUtils.isEmpty(etPassword.getText().toString())) {
            tvTip.setText("密码不能为空");
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * 登录
     */
    private void login() {
        // Only the MD5 hash is sent and later stored. Both values are final because the callback
        // below reads them.
        final String pwd = TextUtils.md5(etPassword.getText().toString());
        final String acount = etName.getText().toString();
        Call<ApiResult<LoginResult>> call = ApiClient.getApi().login(acount, pwd);
        // getmDialog() is passed on to getToken, which finishes or fails this same progress
        // dialog.
        call.enqueue(new ApiDialogCallback<LoginResult>(getActivity(), "正在登录", null) {
            @Override
            public boolean success(LoginResult loginResult) {
                AppConfig.putInt("KEY_CURRENT_CUSTOMER_ID", loginResult.getUser_info().getFK_customer_id());//保存当前登录用户的ID
                AppConfig.putString("KEY_CURRENT_ACCOUNT", acount);
                AppConfig.putString("KEY_CURRENT_MD5_PASSWORD", pwd);
                AppConfig.putBoolean("KEY_AUTO_LOGIN", cbAutoLogin.isChecked());
                DatabaseUtils.save(User.class, loginResult.getUser_info(), true);
                //如发现当前登录关联的站点不在缓存中则移除
                String currentStationStr = AppConfig.getString("CurrentStation","{}");
                List<Station> station_list = loginResult.getUser_info().getStation_list();
                boolean flag = false;
                // flag stays false when no station is stored or the list is null, so the removal
                // below runs in those cases too. Example: current id 7 with list ids 3 and 7 keeps
                // the station, while ids 3 and 5 remove it.
                if (!currentStationStr.equals("{}") && station_list != null) {
                    Station currentStation = Station.getCurrentStation();
                    for (int i = 0; i < station_list.size(); i++) {
                        Station s = station_list.get(i);
                        if (s.getId() == currentStation.getId()) {
                            flag = true;
                        }
                    }
                }
                if (!flag) {
                    AppConfig.remove("CurrentStation");
                }

                //如果只有一个站点则默认选中该站点
                if(station_list != null && station_list.size() == 1){
                    Station.setCurrentStation(station_list.get(0));
                    //要刷新站点信息
                    EventBus.getDefault().post(new StationChangeEvent(station_list.get(0)));
                }

                // Runs only after all login state above has been saved.
                getToken(loginResult, getmDialog());

                return true;
            }
        });
    }

    /**
     * Builds the request from the customer id and the sign returned by login. Every outcome uses
     * the dialog passed in: success dismisses it, and each failure path changes it to an error
     * state.
     */
    private void getToken(final LoginResult loginResult, final _BaseSweetAlertDialog dialog) {

        Call<ApiResult<String>> call = ApiClient.getApi().getToken(loginResult.getUser_info().getFK_customer_id(), loginResult.getSign());
        call.enqueue(new ApiCallback<String>(getClass()) {
            @Override
            public void doFailure(Call<ApiResult<String>> call, Throwable t) {
                DialogUtils.changeToFailure(dialog, t);
            }

            @Override
            public void success(Call<ApiResult<String>> call, Response<ApiResult<String>> response, String result) {
                // Stored with the Bearer scheme prefix already applied.
                AppConfig.putString("KEY_TOKEN", "Bearer " + result);
                LoginStateEvent event = new LoginStateEvent(loginResult.getUser_info(), LoginStateEvent.State.SUCCESS);//登录成功
                EventBus.getDefault().post(event);  //发送登录成功
                // The main screen is opened before the dialog is dismissed.
                ActivityUtils.startActivity(getActivity(), MainActivity.class, true);
                dialog.dismiss();
            }

            @Override
            public void apiError(Call<ApiResult<String>> call, Response<ApiResult<String>> response, String result) {
                // The message comes from the response body.
                DialogUtils.changeToApiError(dialog, response.body().getMsg());
            }

            @Override
            public void networkError(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                DialogUtils.changeToError(dialog, response);
            }
        });
    }
}
