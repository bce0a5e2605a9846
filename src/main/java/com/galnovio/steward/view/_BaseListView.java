/*
 * ListView subclass that forwards the three standard constructors unchanged and adds no behavior
 * of its own.
 */
package com.galnovio.steward.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class _BaseListView extends ListView {

    public _BaseListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public _BaseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public _BaseListView(Context context) {
        super(context);
    }

}
