/*
 * Button subclass that forwards the three standard constructors unchanged and adds no behavior, so
 * it acts exactly like Button.
 */
package com.galnovio.steward.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.Button;

public class _BaseButton extends Button {
    public _BaseButton(Context context) {
        super(context);
    }

    public _BaseButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public _BaseButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
