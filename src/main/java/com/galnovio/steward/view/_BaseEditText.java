/*
 * EditText subclass that forwards the three standard constructors unchanged and adds no behavior,
 * so it acts exactly like EditText.
 */
package com.galnovio.steward.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.EditText;

public class _BaseEditText extends EditText {
    public _BaseEditText(Context context) {
        super(context);
    }

    public _BaseEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public _BaseEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
