/*
 * TextView subclass that forwards the three standard constructors unchanged. MineTextView extends
 * it, so any behavior added here also reaches that view.
 */
package com.galnovio.steward.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

public class _BaseTextView extends TextView {
    public _BaseTextView(Context context) {
        super(context);
    }

    public _BaseTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public _BaseTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
