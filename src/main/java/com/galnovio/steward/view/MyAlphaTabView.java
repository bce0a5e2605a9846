/*
 * AlphaTabView subclass adding nothing beyond the two-argument constructor used for XML inflation.
 */
package com.galnovio.steward.view;

import android.content.Context;
import android.util.AttributeSet;

import com.yinglan.alphatabs.AlphaTabView;

public class MyAlphaTabView extends AlphaTabView {
    public MyAlphaTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
