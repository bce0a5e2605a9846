/*
 * Retrofit callback base that unwraps ApiResult responses into one of four abstract handlers
 * (success, apiError, networkError, doFailure) and then complete(), recording the outcome in
 * apiState. When built with an activity class, it registers on ActivityStateEventBus. A DESTROY
 * event for that class sets a flag that silences every later handler, and the finally blocks of
 * response and failure unregister it. An HTTP 444 while that activity is in front clears the
 * stored login keys and routes to LoginActivity. Throwables raised by handlers are collected by
 * GatherThrowableTool instead of propagating.
 */
package com.galnovio.steward.api;

import android.util.Log;

import com.galnovio.steward.activity.ActivityState;
import com.galnovio.steward.activity.LoginActivity;
import com.galnovio.steward.activity.MainActivity;
import com.galnovio.steward.activity._BaseActivity;
import com.galnovio.steward.event.ActivityStateEvent;
import com.galnovio.steward.event.ActivityStateEventBus;
import com.galnovio.steward.global.AppConfig;
import com.galnovio.steward.global.Constant;
import com.galnovio.steward.throwable.GatherThrowableTool;
import com.galnovio.steward.utils.ActivityUtils;
import com.galnovio.steward.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

public abstract class ApiCallback<T> extends _BaseApiCallback<ApiResult<T>> {
    protected ApiState apiState;
    /**
     * Activity class whose destruction cancels delivery; it stays null with the no-arg
     * constructor, so onEvent can never cancel.
     */
    private Class<? extends _BaseActivity> clz;
    private boolean isCancelCallback = false;

    public ApiCallback(Class<? extends _BaseActivity> clz) {
        this.clz = clz;
        ActivityStateEventBus.getDefault().register(this);
        apiState = ApiState.LOADING;
    }

    public ApiCallback() {
        apiState = ApiState.LOADING;
    }

    @Subscribe
    public void onEvent(ActivityStateEvent event) {
        // Only a DESTROY event for exactly this class cancels; any other state, or another class,
        // leaves the flag unchanged.
        if (clz != null && clz.equals(event.getmClz()) && event.getState() == ActivityState.DESTROY) {
            isCancelCallback = true;
        }
    }

    @Override
    public void response(Call<ApiResult<T>> call, Response<ApiResult<T>> response) {
        try {
            if (!isCancelCallback) {
                if (response.isSuccessful()) {
                    // A null body throws on the next use, which the outer catch passes to
                    // GatherThrowableTool, skipping every handler and complete().
                    _BaseApiResult<T> result = response.body();
                    if (AppConfig.IS_DEBUG)
                        Log.e(call.request().url() + "返回json", Constant.getGson().toJson(result));
                    // Both branches receive getData(), which on ApiResult replaces null data with
                    // an empty list.
                    if (result.isSuccess()) {
                        apiState = ApiState.SUCCESS;
                        success(call, response, result.getData());
                    } else {
                        apiState = ApiState.API_ERROR;
                        apiError(call, response, result.getData());
                    }
                } else {
                    // Reached for any non-2xx HTTP status.
                    apiState = ApiState.NETWORK_ERROR;
                    // 444：登录状态失效，清除登录信息并跳转登录页
                    if (response.code() == 444) {
                        try {
                            // Runs only when the front activity is exactly clz and clz is not
                            // LoginActivity. A null clz fails the equals check, and any exception
                            // here is swallowed, so both cases fall through to networkError.
                            if (ActivityUtils.currentActivity().getClass().equals(clz) && !clz.equals(LoginActivity.class)){
                                ToastUtils.showLong("当前登录状态失效，请重新登录");
                                AppConfig.remove("KEY_CURRENT_CUSTOMER_ID");
                                AppConfig.remove("KEY_CURRENT_ACCOUNT");
                                AppConfig.remove("KEY_CURRENT_MD5_PASSWORD");
                                AppConfig.remove("KEY_AUTO_LOGIN");
                                AppConfig.remove("KEY_TOKEN");
                                // MainActivity is recreated if it is open, or started if not.
                                // Every other activity is then finished, and LoginActivity is
                                // opened on top.
                                if (ActivityUtils.hasActivity(MainActivity.class)) {
                                    ActivityUtils.getActivity(MainActivity.class).recreate();
                                } else {
                                    ActivityUtils.startActivity(ActivityUtils.currentActivity(), MainActivity.class);
                                }
                                ActivityUtils.finishIgnoreActivity(MainActivity.class);
                                ActivityUtils.startActivity(ActivityUtils.currentActivity(), LoginActivity.class);
                                // Returning skips networkError and complete(), but the finally
                                // block still unregisters.
                                return;
                            }
                        }catch (Exception e){

                        }
                    }
                    networkError(call, response);
                }
                // Runs after success, apiError or networkError, but not after the 444 redirect or
                // when a handler throws.
                complete();
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
            GatherThrowableTool.put(ex);
        } finally {
            // Unregisters whether or not the callback was cancelled or threw.
            ActivityStateEventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void failure(Call<ApiResult<T>> call, Throwable t) {
        try {
            if (!isCancelCallback) {
                apiState = ApiState.FAILURE;
                doFailure(call, t);
                complete();
            }
        } catch (Throwable ex) {
            GatherThrowableTool.put(ex);
        } finally {
            ActivityStateEventBus.getDefault().unregister(this);
        }
    }

    /**
     * Empty hook that subclasses may override for work shared by all outcomes.
     */
    public void complete() {

    }

    public abstract void success(Call<ApiResult<T>> call, Response<ApiResult<T>> response, T data);

    public abstract void apiError(Call<ApiResult<T>> call, Response<ApiResult<T>> response, T data);

    public abstract void networkError(Call<ApiResult<T>> call, Response<ApiResult<T>> response);

    public abstract void doFailure(Call<ApiResult<T>> call, Throwable t);

    /**
     * Stays LOADING until a result arrives, and also when delivery was cancelled.
     */
    public ApiState getApiState() {
        return apiState;
    }

    public enum ApiState {
        LOADING, SUCCESS, FAILURE, API_ERROR, NETWORK_ERROR
    }
}
