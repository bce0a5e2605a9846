/*
 * Image view that shows one drawable when enabled and another when disabled. It starts disabled
 * whenever AppConfig.isVisitor returns true. Once attached, it gives its parent a white button
 * background and copies its enabled state onto the parent.
 */
package com.galnovio.steward.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.galnovio.steward.R;
import com.galnovio.steward.global.AppConfig;

public class MineImageView extends _BaseImageView {
    protected Drawable srcFalse;
    protected Drawable srcTrue;

    public MineImageView(final Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineImageView(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MineImageView, 0, 0);
        srcFalse = a.getDrawable(R.styleable.MineImageView_srcFalse);
        srcTrue = a.getDrawable(R.styleable.MineImageView_srcTrue);
        a.recycle();
        // A drawable missing from XML falls back to R.drawable.logo, so setEnabled never sets a
        // null image.
        if (srcFalse == null) {
            srcFalse = context.getResources().getDrawable(R.drawable.logo);
        }
        if (srcTrue == null) {
            srcTrue = context.getResources().getDrawable(R.drawable.logo);
        }
        // Deferred with post because the parent is not set yet while the constructor runs; the
        // task runs once the view is attached. The context must be an Activity or the cast throws
        // ClassCastException.
        post(new Runnable() {
            @Override
            public void run() {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup parentView = (ViewGroup) MineImageView.this.getParent();
                        if (parentView != null) {
                            parentView.setBackgroundResource(R.drawable.style_bg_btn_white);
                            // Copies the state only at this moment; later setEnabled calls on this
                            // view do not reach the parent.
                            parentView.setEnabled(isEnabled());
                        }
                    }
                });
            }
        });
        // Must follow the drawable loading above, because the overridden setEnabled reads srcTrue
        // and srcFalse.
        setEnabled(!AppConfig.isVisitor());
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            setImageDrawable(srcTrue);
        } else {
            setImageDrawable(srcFalse);
        }
    }
}
