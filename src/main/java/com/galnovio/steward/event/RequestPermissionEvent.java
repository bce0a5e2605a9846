/*
 * Describes one runtime permission request: the activity class it targets, a request code, the
 * permission names and a callback, so a handler can run the request and report back.
 */
package com.galnovio.steward.event;

import com.galnovio.steward.activity._BaseActivity;
import com.galnovio.steward.annotation_interface.RequestPermissionCallback;

// 动态请求权限
public class RequestPermissionEvent {
    private Class<? extends _BaseActivity> activityClass;
    private int requestCode;
    private String[] permissions;
    private RequestPermissionCallback callback;

    /**
     * Permissions come last because they are varargs; a call with none yields an empty array, and
     * a passed-in array is stored as is, so later edits by the caller show through.
     */
    public RequestPermissionEvent(Class<? extends _BaseActivity> activityClass, int requestCode, RequestPermissionCallback callback, String... permissions) {
        this.activityClass = activityClass;
        this.requestCode = requestCode;

        this.permissions = permissions;
        this.callback = callback;
    }

    public Class<? extends _BaseActivity> getActivityClass() {
        return activityClass;
    }

    public void setActivityClass(Class<? extends _BaseActivity> activityClass) {
        this.activityClass = activityClass;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * Returns the stored array itself, not a copy, so changes made by a receiver affect this
     * event.
     */
    public String[] getPermissions() {
        return permissions;
    }

    public void setPermissions(String[] permissions) {
        this.permissions = permissions;
    }

    public RequestPermissionCallback getCallback() {
        return callback;
    }

    public void setCallback(RequestPermissionCallback callback) {
        this.callback = callback;
    }

}
