/*
 * ImageView subclass that forwards the three standard constructors unchanged. MineImageView
 * extends it, so any behavior added here also reaches that view.
 */
package com.galnovio.steward.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class _BaseImageView extends ImageView {
    public _BaseImageView(Context context) {
        super(context);
    }

    public _BaseImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public _BaseImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
