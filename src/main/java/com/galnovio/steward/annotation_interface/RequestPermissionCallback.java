/*
 * Two-way result for a permission request; both get the request code, permissions and grant
 * results.
 */
package com.galnovio.steward.annotation_interface;

public interface RequestPermissionCallback {
    void onSuccess(int requestCode, String[] permissions, int[] grantResults);

    void onFailure(int requestCode, String[] permissions, int[] grantResults);
}
