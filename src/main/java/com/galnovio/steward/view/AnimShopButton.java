/*
 * A custom View that keeps a count, lays itself out from dp-based sizes, paints with one shared
 * Paint, and turns releases over the right or left end into add or delete. Taps change the count
 * through setCount and then tell the listener. setCount slides between the collapsed and expanded
 * states with a ValueAnimator. setCountByNotAnim and onCountDelSuccess jump there at once.
 * expandFraction is the state that animation, onDraw and the touch zones all share.
 */
package com.galnovio.steward.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galnovio.steward.R;

/**
 * Cart count button drawn in code: a minus circle, the count and a plus circle. At count 0 only
 * the plus circle shows; the minus circle and count slide out from it when the count becomes
 * positive and back in when it drops to 0. In replenish mode a grey label with the replenish text
 * is shown instead and taps do nothing.
 */
public class AnimShopButton extends View {

    public interface IOnAddDelListener {
        enum FailType {
            COUNT_MAX, COUNT_MIN
        }

        void onAddSuccess(int count);

        void onAddFailed(int count, FailType failType);

        void onDelSuccess(int count);

        void onDelFailed(int count, FailType failType);
    }

    /**
     * onAddClick stops at this value, so count + 1 cannot overflow.
     */
    private static final int MAX_COUNT = Integer.MAX_VALUE;

    private int count;
    private boolean isReplenish;
    private String replenishText = "";
    private IOnAddDelListener onAddDelListener;
    /**
     * 0 shows only the plus circle, 1 shows minus circle and count in full.
     */
    private float expandFraction;
    private ValueAnimator animator;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixel sizes fixed at construction from the density at that time.
     */
    private final int radius, gap, lineWidth, mainColor, grayColor;

    public AnimShopButton(Context context) {
        this(context, null);
    }

    public AnimShopButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // At density 2 this gives radius 22 px, gap 60 px and line width 3 px.
        radius = (int) (11 * density);
        gap = (int) (30 * density);
        // Keeps the stroke visible on low-density screens: at 0.5, 0.75 truncates to 0 and is
        // raised to 1.
        lineWidth = Math.max(1, (int) (1.5f * density));
        mainColor = getResources().getColor(R.color.colorPrimary);
        grayColor = 0xFFBBBBBB;
        // scaledDensity makes the count text follow the user's font size setting.
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public int getCount() {
        return count;
    }

    /**
     * Sets the count; crossing between 0 and a positive count slides the minus circle.
     */
    public void setCount(int count) {
        // Changes no listener; only taps notify onAddDelListener.
        this.count = count;
        animateTo(count > 0 ? 1 : 0);
    }

    public void setCountByNotAnim(int count) {
        this.count = count;
        jumpTo(count > 0 ? 1 : 0);
    }

    /**
     * Ends any running slide and shows the state of the current count at once.
     */
    public void onCountDelSuccess() {
        jumpTo(count > 0 ? 1 : 0);
    }

    public void setIsReplenish(boolean isReplenish) {
        this.isReplenish = isReplenish;
        // Layout is requested again because onMeasure widens the view for the replenish text.
        requestLayout();
        invalidate();
    }

    public void setReplenshiText(String replenishText) {
        this.replenishText = replenishText == null ? "" : replenishText;
        requestLayout();
        invalidate();
    }

    public void setOnAddDelListener(IOnAddDelListener onAddDelListener) {
        this.onAddDelListener = onAddDelListener;
    }

    private void animateTo(float target) {
        // A cancelled slide leaves expandFraction where it stopped, and the new one starts from
        // there, so a reversal midway does not jump.
        if (animator != null) {
            animator.cancel();
        }
        // Already at the target, just redraw so a changed count is shown.
        if (expandFraction == target) {
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(expandFraction, target);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                expandFraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private void jumpTo(float target) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        expandFraction = target;
        invalidate();
    }

    private int normalWidth() {
        // Two diameters plus the gap; at density 2 with no padding, 44 + 44 + 60 = 148 px.
        return radius * 4 + gap + getPaddingLeft() + getPaddingRight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = normalWidth();
        if (isReplenish) {
            // Text width plus one diameter for the two rounded ends, never narrower than the
            // normal width.
            width = Math.max(width, (int) paint.measureText(replenishText) + radius * 2 + getPaddingLeft() + getPaddingRight());
        }
        // One diameter plus the stroke on both sides: 44 + 6 = 50 px at density 2.
        int height = radius * 2 + lineWidth * 2 + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps to an exact or at-most size the parent sets.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative, so this puts the middle of the glyph box on the centre line.
        float textY = cy - (fm.ascent + fm.descent) / 2;
        if (isReplenish) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(grayColor);
            RectF rect = new RectF(getPaddingLeft(), cy - radius, getWidth() - getPaddingRight(), cy + radius);
            canvas.drawRoundRect(rect, radius, radius, paint);
            paint.setColor(0xFFFFFFFF);
            canvas.drawText(replenishText, rect.centerX(), textY, paint);
            return;
        }
        // The plus circle sits against the right padding, inset by the stroke; at width 148 px and
        // density 2 its centre is 148 - 22 - 3 = 123.
        float plusX = getWidth() - getPaddingRight() - radius - lineWidth;
        float minusEndX = getPaddingLeft() + radius + lineWidth;
        float half = radius / 2f;
        paint.setStrokeWidth(lineWidth);
        if (expandFraction > 0) {
            // The minus circle and count slide from under the plus circle and fade in.
            float minusX = plusX + (minusEndX - plusX) * expandFraction;
            // At 0.5 the minus circle is at 74 (between 25 and 123), the count at 98.5, and alpha
            // is 127.
            int alpha = (int) (255 * expandFraction);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(mainColor);
            // setColor also resets alpha, so alpha is set again after each color.
            paint.setAlpha(alpha);
            canvas.drawCircle(minusX, cy, radius, paint);
            canvas.drawLine(minusX - half, cy, minusX + half, cy, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFF333333);
            paint.setAlpha(alpha);
            canvas.drawText(String.valueOf(count), (minusX + plusX) / 2, textY, paint);
        }
        // The plus circle is drawn last, so it covers the minus circle while that is still under
        // it.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(mainColor);
        canvas.drawCircle(plusX, cy, radius, paint);
        paint.setColor(0xFFFFFFFF);
        canvas.drawLine(plusX - half, cy, plusX + half, cy, paint);
        canvas.drawLine(plusX, cy - half, plusX, cy + half, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch go to the parent.
        if (isReplenish || !isEnabled()) {
            return false;
        }
        // Acts on release only; returning true for the other actions is what lets the view receive
        // the ACTION_UP.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float x = event.getX();
            // The add zone is one diameter plus two strokes from the right edge: x >= 148 - 44 - 6
            // = 98 at density 2.
            if (x >= getWidth() - getPaddingRight() - radius * 2 - lineWidth * 2) {
                onAddClick();
            } else if (expandFraction > 0 && x <= getPaddingLeft() + radius * 2 + lineWidth * 2) {
                onDelClick();
            }
        }
        return true;
    }

    private void onAddClick() {
        if (count >= MAX_COUNT) {
            if (onAddDelListener != null) {
                onAddDelListener.onAddFailed(count, IOnAddDelListener.FailType.COUNT_MAX);
            }
            return;
        }
        // The count is updated first, so the listener receives the new value.
        setCount(count + 1);
        if (onAddDelListener != null) {
            onAddDelListener.onAddSuccess(count);
        }
    }

    private void onDelClick() {
        // Reached when the count is already 0 while the minus circle is still sliding back, since
        // the delete zone is then still active.
        if (count <= 0) {
            if (onAddDelListener != null) {
                onAddDelListener.onDelFailed(count, IOnAddDelListener.FailType.COUNT_MIN);
            }
            return;
        }
        setCount(count - 1);
        if (onAddDelListener != null) {
            onAddDelListener.onDelSuccess(count);
        }
    }
}
