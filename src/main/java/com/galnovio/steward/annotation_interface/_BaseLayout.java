/*
 * Contract for a layout that switches between content, empty, error and loading views, sets the
 * text and drawable image for its error and empty states, and returns its _BaseActivity.
 */
package com.galnovio.steward.annotation_interface;

import android.support.annotation.DrawableRes;

import com.galnovio.steward.activity._BaseActivity;

public interface _BaseLayout {
    _BaseActivity getContext();

    void setViewVisibility(ViewVisibility viewVisibility);

    void setErrorText(CharSequence text);

    void setEmptyText(CharSequence text);

    void setErrorImageRes(@DrawableRes int resImage);

    void setEmptyImageRes(@DrawableRes int resImage);

    enum ViewVisibility {
        CONTENT, EMPTY, ERROR, LOADING
    }
}
