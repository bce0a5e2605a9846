/*
 * Turns each request outcome into a toast, so subclasses implement only success(T). The success
 * text and the showSuccessMsg flag are fixed at construction; errors show the server's message, a
 * fixed text or the HTTP code.
 */
package com.galnovio.steward.api;

import android.text.TextUtils;

import com.galnovio.steward.activity._BaseActivity;
import com.galnovio.steward.utils.ToastUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Response;

public abstract class ApiToastCallback<T> extends ApiCallback<T> {
    private boolean showSuccessMsg = true;
    private String successString;

    public abstract void success(T body);


    public ApiToastCallback() {
    }

    public ApiToastCallback(boolean showSuccessMsg) {
        this.showSuccessMsg = showSuccessMsg;
    }

    public ApiToastCallback(String successString, boolean showSuccessMsg) {
        this.successString = successString;
        this.showSuccessMsg = showSuccessMsg;
    }

    public ApiToastCallback(Class<? extends _BaseActivity> clz) {
        super(clz);
    }

    public ApiToastCallback(Class<? extends _BaseActivity> clz, String successString, boolean showSuccessMsg) {
        super(clz);
        this.successString = successString;
        this.showSuccessMsg = showSuccessMsg;
    }

    @Override
    public void doFailure(retrofit2.Call<ApiResult<T>> call, Throwable t) {
        String toastString = null;
        // Only timeouts and refused connections get the retry text; any other throwable shows its
        // toString, the class name and message.
        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
            toastString = "网络请求超时，请稍后重试";
        } else {
            toastString = t.toString();
        }
        ToastUtils.showFailure(toastString);
    }

    @Override
    public void success(retrofit2.Call<ApiResult<T>> call, retrofit2.Response<ApiResult<T>> response, T body) {
        // The subclass handler runs before any toast, so an exception thrown there skips the
        // toast.
        success(body);
        // A non-empty successString wins even when showSuccessMsg is false; with the no-arg
        // constructor the flag is true and the server's getMsg text is shown.
        if (!TextUtils.isEmpty(successString)) {
            //这里优先判断了成功消息
            ToastUtils.showSuccess(successString);
        } else {
            if (showSuccessMsg) {
                ToastUtils.showSuccess(response.body().getMsg());
            }
        }
    }

    @Override
    public void apiError(Call<ApiResult<T>> call, Response<ApiResult<T>> response, T body) {
        ToastUtils.showError(response.body().getMessage());
    }

    @Override
    public void networkError(Call<ApiResult<T>> call, Response<ApiResult<T>> response) {
        String contentText = "错误码:" + response.code();
        // 401 and 500 get fixed texts; any other code, e.g. 404, shows 错误码:404.
        switch (response.code()) {
            case 401:
                contentText = "账户验证失败，请重新登录";
                break;
            case 500:
                contentText = "服务器异常，请稍后重试";
                break;
        }
        ToastUtils.showError(contentText);
    }
}
