/*
 * Lets a view that sits in its own WindowManager window be dragged by rewriting that window's
 * LayoutParams x and y. ACTION_DOWN records the finger's raw screen point and the window origin.
 * Once a move passes the system touch slop, the window follows the raw delta from that origin. Up
 * or cancel snaps x to 0 or the screen width, by which half the finger is in, and copies the
 * result into the static fields. The view must be attached through WindowManager with
 * WindowManager.LayoutParams, or the cast in onTouchEvent fails.
 */
package com.galnovio.steward.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * Floating button shown in its own window. It can be dragged; on release it sticks to the nearer
 * side of the screen, and a touch that did not move counts as a click.
 */
public class FloatScanView extends ImageView {
    /**
     * Last position and side, shared by every page; -1 means not placed yet.
     */
    public static int globalX = -1;
    public static int globalY = -1;
    public static boolean isLeft = false;

    /**
     * Both callbacks run before updateViewLayout, so any change a listener makes to wmlp is
     * applied in that same update.
     */
    public interface OnTouchScanListener {
        void onDown(FloatScanView view, WindowManager.LayoutParams wmlp);

        void onUp(FloatScanView view, boolean isLeft, WindowManager.LayoutParams wmlp);
    }

    private OnTouchScanListener onTouchScanListener;
    /**
     * Saved at ACTION_DOWN; every move is measured from these, not from the previous event.
     */
    private float downRawX, downRawY;
    private int downX, downY;
    private boolean moved;

    public FloatScanView(Context context) {
        super(context);
    }

    public void setOnTouchScanListener(OnTouchScanListener onTouchScanListener) {
        this.onTouchScanListener = onTouchScanListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        WindowManager.LayoutParams wmlp = (WindowManager.LayoutParams) getLayoutParams();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = wmlp.x;
                downY = wmlp.y;
                moved = false;
                if (onTouchScanListener != null) {
                    onTouchScanListener.onDown(this, wmlp);
                }
                // Applied on down even with no movement, so listener changes made in onDown show
                // at once.
                wm.updateViewLayout(this, wmlp);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Once past the slop the drag stays on, so later small moves still follow the
                // finger. With a slop of 8, dx 5 moves nothing and dx 10 sets x to downX + 10.
                if (moved || Math.abs(dx) > slop || Math.abs(dy) > slop) {
                    moved = true;
                    wmlp.x = downX + (int) dx;
                    wmlp.y = downY + (int) dy;
                    wm.updateViewLayout(this, wmlp);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int screenWidth = getResources().getDisplayMetrics().widthPixels;
                // The side comes from the finger's raw x, not the view's. With width 1080, a raw x
                // of 500 is below 540, so the view goes left with x 0.
                isLeft = event.getRawX() < screenWidth / 2;
                wmlp.x = isLeft ? 0 : screenWidth;
                globalX = wmlp.x;
                globalY = wmlp.y;
                if (onTouchScanListener != null) {
                    onTouchScanListener.onUp(this, isLeft, wmlp);
                }
                wm.updateViewLayout(this, wmlp);
                // Cancel never clicks, and neither does any touch that passed the slop.
                if (!moved && event.getAction() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                break;
        }
        // Consuming every event keeps the move and up events coming to this view.
        return true;
    }
}
