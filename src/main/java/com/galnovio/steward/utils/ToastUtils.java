/*
 * Shows centered toasts built from one context stored in a static field. initialize must run
 * before any show method, since each one reads mContext. The success, failure and error variants
 * display exactly like show: centered and shifted 150 pixels down. They differ only in name.
 */
package com.galnovio.steward.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {
    private static final String TAG = ToastUtils.class.getSimpleName();
    /**
     * Null until initialize stores the first context passed; the static field keeps that context
     * for the life of the process.
     */
    private static Context mContext = null;
    private static boolean mIsInitialized = false;

    /**
     * 初始化上下文<br>
     * 防止重复初始化
     */
    public synchronized static void initialize(Context context) {
        // Only the first call takes effect; later calls are ignored, even when they pass a
        // different context.
        if (!mIsInitialized) {
            mContext = context;
            mIsInitialized = true;
        }
    }

    /**
     * 显示短时Toast消息（居中）
     *
     * @param resId 要显示的消息资源ID
     */
    public static void showShort(int resId) {
        // Resolves the string through mContext's resources, so this throws NullPointerException if
        // initialize has not run.
        showShort(mContext.getResources().getString(resId));
    }

    /**
     * 显示短时Toast消息（居中）
     *
     * @param msg 要显示的消息内容
     */
    public static void showShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    /**
     * 显示长时Toast消息（居中）
     *
     * @param resId 要显示的消息资源ID
     */
    public static void showLong(int resId) {
        showLong(mContext.getResources().getString(resId));
    }

    /**
     * 显示长时Toast消息（居中）
     *
     * @param msg 要显示的消息内容
     */
    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    /**
     * 显示用户指定时间Toast消息（居中）
     *
     * @param msg      要显示的消息内容
     * @param showTime 要显示的时长，可以是Toast.LENGTH_SHORT或Toast.LENGTH_LONG
     */
    public static void show(String msg, int showTime) {
        Toast toast = Toast.makeText(mContext, msg, showTime);
        // Gravity.CENTER with a y offset of 150 places the toast 150 pixels below the screen
        // center.
        toast.setGravity(Gravity.CENTER, 0, 150);
        toast.show();
    }

    /**
     * 显示短Toast消息：成功提示
     *
     * @param msg 要显示的消息内容
     */
    public static void showSuccess(String msg) {
        showSuccess(msg, Toast.LENGTH_SHORT);
    }

    public static void showSuccess(String msg, int showTime) {
        // Same construction and placement as show; the success label does not change how the toast
        // looks.
        Toast toast = Toast.makeText(mContext, msg, showTime);
        toast.setGravity(Gravity.CENTER, 0, 150);
        toast.show();
    }

    /**
     * 显示短Toast消息：失败提示
     *
     * @param msg 要显示的消息内容
     */
    public static void showFailure(String msg) {
        showFailure(msg, Toast.LENGTH_SHORT);
    }

    public static void showFailure(String msg, int showTime) {
        Toast toast = Toast.makeText(mContext, msg, showTime);
        toast.setGravity(Gravity.CENTER, 0, 150);
        toast.show();
    }

    /**
     * 显示短Toast消息：错误提示
     *
     * @param resId 要显示的消息资源ID
     */
    public static void showError(int resId) {
        showError(mContext.getResources().getString(resId));
    }

    /**
     * 显示短Toast消息：错误提示
     *
     * @param msg 要显示的消息内容
     */
    public static void showError(String msg) {
        showError(msg, Toast.LENGTH_SHORT);
    }

    public static void showError(String msg, int showTime) {
        Toast toast = Toast.makeText(mContext, msg, showTime);
        toast.setGravity(Gravity.CENTER, 0, 150);
        toast.show();
    }
}
