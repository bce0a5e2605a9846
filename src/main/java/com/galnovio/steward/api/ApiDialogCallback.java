/*
 * ApiCallback that shows a progress dialog as soon as it is constructed and turns that dialog into
 * a success, API-error, network-error or failure state as the result arrives. The dialog is tied
 * to the activity's class, so destroying that activity cancels delivery. Subclasses implement
 * success(T). Returning false lets this class dismiss the dialog or show successTip, while
 * returning true leaves the dialog to the subclass. Dismissing or cancelling the dialog passes the
 * current apiState to onDialogDismiss.
 */
package com.galnovio.steward.api;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.galnovio.steward.activity._BaseActivity;
import com.galnovio.steward.utils.DialogUtils;
import com.galnovio.steward.view._BaseSweetAlertDialog;

import retrofit2.Call;
import retrofit2.Response;

public abstract class ApiDialogCallback<T> extends ApiCallback<T> {
    private _BaseActivity mActivity;
    private _BaseSweetAlertDialog mDialog;
    private CharSequence successTip;

    public ApiDialogCallback(_BaseActivity activity, CharSequence successTip, String loadingString, boolean canceledOnTouchOutside) {
        // Passing the activity class registers for its DESTROY event, so a closed screen gets no
        // callbacks.
        super(activity.getClass());
        mActivity = activity;
        this.successTip = successTip;
        mDialog = DialogUtils.showProgress(activity, loadingString);
        // Both dismiss and cancel report apiState, which is still LOADING if the user closes the
        // dialog before a result arrives.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onDialogDismiss(apiState);
            }
        });
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onDialogDismiss(apiState);
            }
        });
        mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // Returning true consumes every key, so when canceledOnTouchOutside is false the back key
        // cannot close the dialog; when it is true, keys pass through.
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return !canceledOnTouchOutside;
            }
        });
        // The confirm button only dismisses, which in turn fires onDialogDismiss.
        mDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                mDialog.dismiss();
            }
        });
    }

    public ApiDialogCallback(_BaseActivity activity, String loadingString, CharSequence successTip) {
        this(activity, successTip, loadingString, true);
    }

    /**
     * The empty tip makes a successful result dismiss the dialog silently.
     */
    public ApiDialogCallback(_BaseActivity activity, String loadingString) {
        this(activity, "", loadingString, true);
    }

    public ApiDialogCallback(_BaseActivity activity, CharSequence successTip, boolean canceledOnTouchOutside) {
        this(activity, successTip, "正在加载", canceledOnTouchOutside);
    }

    public ApiDialogCallback(_BaseActivity activity, boolean canceledOnTouchOutside) {
        // A null tip behaves like an empty one in success.
        this(activity, null, "正在加载", canceledOnTouchOutside);
    }

    public ApiDialogCallback(_BaseActivity activity) {
        this(activity, null, "正在加载", true);
    }

    public _BaseSweetAlertDialog getmDialog() {
        return mDialog;
    }

    /**
     * Empty hook that receives the state at the moment the dialog closed.
     */
    public void onDialogDismiss(ApiCallback.ApiState apiState) {

    }

    @Override
    public void doFailure(Call<ApiResult<T>> call, Throwable t) {
        DialogUtils.changeToFailure(getmDialog(), t);
    }

    @Override
    public void success(Call<ApiResult<T>> call, Response<ApiResult<T>> response, T t) {
        // If success(t) returns true, the dialog is left as is. With false and a tip such as
        // "保存成功", the dialog switches to a success state showing it; with false and no tip, it is
        // dismissed.
        if (!success(t)) {
            if (TextUtils.isEmpty(successTip)) {
                getmDialog().dismiss();
            } else {
                DialogUtils.changeToSuccess(getmDialog(), successTip.toString());
            }
        }
    }

    public abstract boolean success(T t);

    @Override
    public void apiError(Call<ApiResult<T>> call, Response<ApiResult<T>> response, T t) {
        // Passes the whole ApiResult body so DialogUtils can build the API error display from it.
        DialogUtils.changeToApiError(getmDialog(), response.body());
    }

    @Override
    public void networkError(Call<ApiResult<T>> call, Response<ApiResult<T>> response) {
        DialogUtils.changeToError(getmDialog(), response);
    }
}
