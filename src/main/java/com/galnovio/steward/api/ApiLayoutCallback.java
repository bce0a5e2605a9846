/*
 * ApiCallback that drives a _BaseLayout. It sets LOADING on construction, then CONTENT, EMPTY or
 * ERROR depending on the outcome. Error text comes from the exception type, the server message, or
 * the HTTP code. Subclasses receive only the data through success(T).
 */
package com.galnovio.steward.api;

import android.support.annotation.NonNull;

import com.galnovio.steward.annotation_interface._BaseLayout;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public abstract class ApiLayoutCallback<T> extends ApiCallback<T> {
    private _BaseLayout mBaseLayout;

    /**
     * With needCancelApi false, a null class is passed, so destroying the activity does not cancel
     * delivery.
     */
    public ApiLayoutCallback(@NonNull _BaseLayout baseLayout, boolean needCancelApi) {
        super(needCancelApi ? baseLayout.getContext().getClass() : null);
        mBaseLayout = baseLayout;
        mBaseLayout.setViewVisibility(_BaseLayout.ViewVisibility.LOADING);
    }

    public ApiLayoutCallback(@NonNull _BaseLayout baseLayout) {
        this(baseLayout, true);
    }

    @Override
    public void doFailure(Call<ApiResult<T>> call, Throwable t) {
        String failureStr;
        // Timeouts and refused connections get a fixed retry message; any other throwable shows
        // its toString().
        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
            failureStr = "网络不佳，请稍后重试";
        } else {
            failureStr = t.toString();
        }
        mBaseLayout.setErrorText(failureStr);
        mBaseLayout.setViewVisibility(_BaseLayout.ViewVisibility.ERROR);
    }

    @Override
    public void success(Call<ApiResult<T>> call, Response<ApiResult<T>> response, T data) {
        // Visibility is set before success(data) runs, and success(data) is called for empty
        // results too.
        if (isEmpty(response, data)) {
            mBaseLayout.setViewVisibility(_BaseLayout.ViewVisibility.EMPTY);
        } else {
            mBaseLayout.setViewVisibility(_BaseLayout.ViewVisibility.CONTENT);
        }
        success(data);
    }

    public boolean isEmpty(Response<ApiResult<T>> response, T data) {
        // Empty only when data is a List and the server count is 0. An empty list with count 3
        // shows CONTENT, and a non-list value is never empty.
        return data instanceof List && response.body().getCount() == 0;
    }

    @Override
    public void apiError(Call<ApiResult<T>> call, Response<ApiResult<T>> response, T data) {
        mBaseLayout.setErrorText(response.body().getMessage());
        mBaseLayout.setViewVisibility(_BaseLayout.ViewVisibility.ERROR);
    }

    @Override
    public void networkError(Call<ApiResult<T>> call, Response<ApiResult<T>> response) {
        // The default text is the code, such as "错误码:404"; only 401 and 500 get their own wording.
        String contentText = "错误码:" + response.code();
        switch (response.code()) {
            case 401:
                contentText = "账户验证失败，请重新登录";
                break;
            case 500:
                contentText = "服务器异常，请稍后重试";
                break;
        }
        mBaseLayout.setErrorText(contentText);
        mBaseLayout.setViewVisibility(_BaseLayout.ViewVisibility.ERROR);
    }

    public abstract void success(T data);
}
