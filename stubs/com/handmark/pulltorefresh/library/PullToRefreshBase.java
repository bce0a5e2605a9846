/*
 * Stand-in for com.handmark.pulltorefresh.library.PullToRefreshBase (the Android-PullToRefresh
 * library, not served). Own code written from this app's callers: a vertical LinearLayout holding
 * a header label, the refreshable view and a footer label. Pulling down at the top (or up at the
 * bottom in Mode.BOTH) past a threshold and releasing calls the listener; onRefreshComplete hides
 * the labels again. XML attributes apply to this outer layout only.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Only three modes exist here; the library's Mode also has PULL_FROM_END and
     * MANUAL_REFRESH_ONLY.
     */
    public enum Mode { DISABLED, PULL_FROM_START, BOTH }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Only subclasses can reach this view here; the library also exposes it through a public
     * getRefreshableView().
     */
    protected final T refreshableView;
    private final TextView header, footer;
    private final int threshold, touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private float downY;
    // 1 = pulling down from the start, -1 = pulling up from the end, 0 = not pulling
    private int pulling;
    private boolean refreshing;

    /**
     * Only the XML-inflation constructor exists here; the library also has constructors that take
     * just a Context or a Context with a Mode.
     */
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        threshold = (int) (56 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = createLabel(context);
        footer = createLabel(context);
        refreshableView = createRefreshableView(context);
        addView(header);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footer);
    }

    protected abstract T createRefreshableView(Context context);

    private TextView createLabel(Context context) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.GRAY);
        label.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        label.setVisibility(GONE);
        return label;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /**
     * Only the two-callback listener is accepted here; the library also takes the single-callback
     * OnRefreshListener.
     */
    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
        pulling = 0;
        showLabel(header, 0, null);
        showLabel(footer, 0, null);
    }

    private void showLabel(TextView label, int height, String text) {
        label.setVisibility(height > 0 ? VISIBLE : GONE);
        label.getLayoutParams().height = height;
        label.setText(text);
        label.requestLayout();
    }

    /** Follows a gesture; returns true once it has become a pull this layout handles. */
    private boolean track(MotionEvent e) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                pulling = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getY() - downY;
                if (pulling == 0 && dy > touchSlop && !refreshableView.canScrollVertically(-1)) {
                    pulling = 1;
                } else if (pulling == 0 && dy < -touchSlop && mode == Mode.BOTH && !refreshableView.canScrollVertically(1)) {
                    pulling = -1;
                }
                break;
        }
        return pulling != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return track(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean handled = track(e) || (e.getActionMasked() == MotionEvent.ACTION_DOWN && mode != Mode.DISABLED && !refreshing);
        if (pulling == 0) {
            return handled;
        }
        int distance = (int) Math.max(0, pulling * (e.getY() - downY) / 2);
        TextView label = pulling == 1 ? header : footer;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                showLabel(label, distance, distance >= threshold ? (pulling == 1 ? "释放立即刷新" : "释放立即加载")
                        : (pulling == 1 ? "下拉刷新" : "上拉加载更多"));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (distance >= threshold && e.getActionMasked() == MotionEvent.ACTION_UP) {
                    refreshing = true;
                    showLabel(label, threshold, pulling == 1 ? "正在刷新..." : "正在加载...");
                    if (listener != null) {
                        if (pulling == 1) {
                            listener.onPullDownToRefresh(this);
                        } else {
                            listener.onPullUpToRefresh(this);
                        }
                    }
                } else {
                    onRefreshComplete();
                }
                pulling = 0;
                break;
        }
        return true;
    }
}
