/*
 * Stand-in for com.handmark.pulltorefresh.library.PullToRefreshListView (the Android-PullToRefresh
 * library, not served): a PullToRefreshBase around a ListView. Own code written from this app's
 * callers, which reach the list through getListView().
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        return new ListView(context);
    }

    public ListView getListView() {
        return refreshableView;
    }

    public void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }
}
