/*
 * Wraps SweetAlert dialogs for the app. show builds a dialog of a given type, wires its confirm,
 * cancel, dismiss and system-cancel events to one DialogListener, and displays it; showWarning,
 * showError, showNormal and showSuccess only choose the type. showProgress returns a spinner
 * dialog that the changeTo methods later turn in place into an error or success message, clearing
 * its title. showPermissionDialog is separate: a blocking prompt whose single button opens the
 * app's settings page.
 */
package com.galnovio.steward.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.KeyEvent;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.galnovio.steward.api._BaseApiResult;
import com.galnovio.steward.view._BaseSweetAlertDialog;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Response;

public class DialogUtils {
    /**
     * This is the callback for show. Callers of show may pass null instead, and each listener
     * checks for that.
     */
    public interface DialogListener{
        void onDismiss();
        void onClickConfirm(SweetAlertDialog dialog);
        void onClickCancel(SweetAlertDialog dialog);
    }

    public static _BaseSweetAlertDialog show(Context context, int type, String title, String content, String confirm, String cancel, DialogListener callback){
        _BaseSweetAlertDialog dialog = new _BaseSweetAlertDialog(context, type);
        dialog.setTitleText(title)
                .setContentText(content)
                .setConfirmText(confirm);
        // TextUtils.isEmpty is true for both null and "", so either value hides the cancel button
        // and leaves confirm alone.
        if (android.text.TextUtils.isEmpty(cancel)){
            dialog.showCancelButton(false);
        } else {
            dialog.setCancelText(cancel);
        }
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // The callback runs before the dismiss below, so it sees the dialog still showing
                // and may act on it. If the callback already closed the dialog, the isShowing
                // check skips a second dismiss. Otherwise the dismiss fires the dismiss listener,
                // so onClickConfirm is followed by onDismiss.
                if (callback != null) {
                    callback.onClickConfirm(sweetAlertDialog);
                }
                if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
                    sweetAlertDialog.dismiss();
                }
            }
        });
        dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                if (callback != null) {
                    callback.onClickCancel(sweetAlertDialog);
                }
                if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
                    sweetAlertDialog.dismiss();
                }
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callback != null) {
                    callback.onDismiss();
                }
            }
        });
        // A cancel, such as one from the back key, is also reported through onDismiss, because the
        // listener has no separate method for it.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (callback != null) {
                    callback.onDismiss();
                }
            }
        });
        dialog.show();
        return dialog;
    }

    public static _BaseSweetAlertDialog showProgress(Context context, String hintText){
        // No buttons or listeners are set, so the caller must close the returned dialog or pass it
        // to one of the changeTo methods.
        _BaseSweetAlertDialog pDialog = new _BaseSweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.setTitleText(hintText);
        pDialog.show();
        return pDialog;
    }

    public static _BaseSweetAlertDialog showWarning(Context context, String title, String content, String confirm, String cancel, DialogListener callback){
        return show(context, SweetAlertDialog.WARNING_TYPE, title, content, confirm, cancel, callback);
    }

    public static _BaseSweetAlertDialog showError(Context context, String title, String content, String confirm, String cancel, DialogListener callback){
        return show(context, SweetAlertDialog.ERROR_TYPE, title, content, confirm, cancel, callback);
    }

    public static _BaseSweetAlertDialog showNormal(Context context, String title, String content, String confirm, String cancel, DialogListener callback){
        return show(context, SweetAlertDialog.NORMAL_TYPE, title, content, confirm, cancel, callback);
    }

    public static _BaseSweetAlertDialog showSuccess(Context context, String title, String content, String confirm, String cancel, DialogListener callback){
        return show(context, SweetAlertDialog.SUCCESS_TYPE, title, content, confirm, cancel, callback);
    }

    public static void changeToError(_BaseSweetAlertDialog dialog, Response<?> response) {
        if (dialog != null) {
            dialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
            // For example, 404 gives "错误码:404", while 401 and 500 replace that text with fixed
            // messages. Only dialog is checked for null, so response must be non-null.
            int code = response.code();
            String contentText = "错误码:" + response.code();
            switch (code) {
                case 401:
                    contentText = "账户验证失败，请重新登录";
                    break;
                case 500:
                    contentText = "服务器异常，请稍后重试";
                    break;
            }
            dialog.setTitleText("")
                    .setContentText(contentText);
        }
    }

    /**
     * 变更成成功弹框
     *
     * @param dialog  需要变更的弹框
     * @param message 提示消息
     */
    public static void changeToSuccess(_BaseSweetAlertDialog dialog, String message) {
        if (dialog != null) {
            dialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
            dialog.setTitleText("");
            dialog.setContentText(message);
        }
    }

    /**
     * 变更成失败弹框
     *
     * @param dialog 需要变更的弹框
     * @param t      错误对象
     */
    public static void changeToFailure(_BaseSweetAlertDialog dialog, Throwable t) {
        if (dialog != null) {
            dialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
            dialog.setTitleText("");
            // Timeouts and refused connections get the timeout message, and unknown hosts get the
            // connectivity message. Anything else shows its toString, such as the exception class
            // name and message. The last branch calls toString, so t must be non-null.
            if ((t instanceof SocketTimeoutException) || t instanceof ConnectException) {
                dialog.setContentText("网络请求超时，请稍后重试");
            } else if ((t instanceof UnknownError) || t instanceof UnknownHostException) {
                dialog.setContentText("请检查网络是否正常连接");
            } else {
                dialog.setContentText(t.toString());
            }
        }
    }

    public static void changeToApiError(_BaseSweetAlertDialog dialog, _BaseApiResult apiResult){
        if (dialog != null) {
            dialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
            // apiResult is not null-checked, so it must be non-null whenever dialog is.
            String contentText = apiResult.getMessage();
            dialog.setTitleText("")
                    .setContentText(contentText);
        }
    }

    public static void changeToApiError(_BaseSweetAlertDialog dialog, String msg){
        if (dialog != null) {
            dialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
            dialog.setTitleText("")
                    .setContentText(msg);
        }
    }

    /**
     * 显示提示跳转设置页面Dialog
     *
     * @param activity 所属的Activity
     */
    public static void showPermissionDialog(final Activity activity) {
        //由于是提示弹框，不允许进行任何操作
        SweetAlertDialog dialog = new SweetAlertDialog(activity) {
            @Override
            public boolean onKeyMultiple(int keyCode, int repeatCount, @NonNull KeyEvent event) {
                return true;
            }
        };
        dialog.setTitleText("重要提示");

        StringBuilder sb = new StringBuilder();
        sb.append("示例商城需要您的授权才能正常使用，请您务必给予示例商城相关权限");
        dialog.setContentText(sb.toString());
        dialog.setConfirmText("去设置");
        // Neither outside taps nor the back key close it, and no cancel text is set, so confirm
        // is the only way out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // Opens the app's system settings through PermissionUtils, then closes this
                // dialog.
                PermissionUtils.startAppDetailSettingIntent(activity);
                sweetAlertDialog.dismiss();
            }
        });
        dialog.show();
    }
}
