/*
 * Wraps Retrofit's Callback so that subclasses implement response and failure instead. Any
 * Throwable those methods throw, Errors included, goes to GatherThrowableTool.put and does not
 * leave onResponse or onFailure.
 */
package com.galnovio.steward.api;

import com.galnovio.steward.throwable.GatherThrowableTool;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 网络请求基本回调
 */
public abstract class _BaseApiCallback<T extends _BaseApiResult> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        try {
            response(call, response);
        } catch (Throwable e) {
            GatherThrowableTool.put(e);
        }
    }

    public abstract void response(Call<T> call, Response<T> response);

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        try {
            failure(call, t);
        } catch (Throwable e) {
            GatherThrowableTool.put(e);
        }
    }

    /**
     * 网络请求失败(完全没请求到对方服务器中，可能是没网或者API写错了)
     *
     * @param call 请求
     * @param t    异常
     */
    public abstract void failure(Call<T> call, Throwable t);
}
