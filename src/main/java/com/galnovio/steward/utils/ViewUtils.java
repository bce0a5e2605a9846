/*
 * Resizes a view in one dimension by editing its existing layout params; a view without params is
 * left unchanged.
 */
package com.galnovio.steward.utils;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

    public static void setWidth(View v, int width) {
        ViewGroup.LayoutParams vLp = v.getLayoutParams();
        if (vLp != null) {
            vLp.width = width;
            // Setting the params back makes the view request a new layout, so the new size is
            // applied.
            v.setLayoutParams(vLp);
        }
    }

    public static void setHeight(View v, int height) {
        ViewGroup.LayoutParams vLp = v.getLayoutParams();
        if (vLp != null) {
            vLp.height = height;
            v.setLayoutParams(vLp);
        }
    }

}
