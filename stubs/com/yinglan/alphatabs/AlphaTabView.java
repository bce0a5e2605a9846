/*
 * Stand-in for com.yinglan.alphatabs.AlphaTabView (the AlphaTabs library, not served). Own code
 * written from this app's callers: a tab drawing an icon (android:src, a selector on
 * state_selected gives the selected icon) above a label (android:text, android:textColor with a
 * state_selected colour, android:textSize), the two states cross-faded by the indicator, plus a
 * red number badge set by showNumber (hidden at 0).
 */
package com.yinglan.alphatabs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class AlphaTabView extends View {
    private static final int[] SELECTED = {android.R.attr.state_selected};
    private static final int[] NORMAL = {};
    private static final int ICON_DP = 26;

    private final Drawable icon;
    private final CharSequence text;
    private final ColorStateList textColor;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    // 0 = normal look, 1 = selected look
    private float selectedAlpha;
    private int number;

    public AlphaTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // These are standard android: attributes; the library's tab reads its own app attributes
        // instead, with separate normal and selected icons and text colours.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textSize,
                android.R.attr.textColor, android.R.attr.src, android.R.attr.text}); // ids ascending
        density = getResources().getDisplayMetrics().density;
        paint.setTextSize(a.getDimension(0, 12 * getResources().getDisplayMetrics().scaledDensity));
        ColorStateList colors = a.getColorStateList(1);
        textColor = colors != null ? colors : ColorStateList.valueOf(Color.GRAY);
        text = a.getText(3);
        Drawable src = a.getDrawable(2);
        icon = src == null ? null : src.mutate();
        a.recycle();
        paint.setTextAlign(Paint.Align.CENTER);
        badgePaint.setTextAlign(Paint.Align.CENTER);
        badgePaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Only a number badge exists here; the library also offers a dot badge through showPoint, and
     * removeShow to clear it.
     */
    public void showNumber(int number) {
        this.number = number;
        invalidate();
    }

    void setSelectedAlpha(float alpha) {
        selectedAlpha = alpha;
        setSelected(alpha >= 0.5f);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int iconSize = (int) (ICON_DP * density);
        int textWidth = text == null ? 0 : (int) paint.measureText(text, 0, text.length());
        int textHeight = text == null ? 0 : (int) paint.getFontSpacing();
        setMeasuredDimension(
                resolveSize(Math.max(iconSize, textWidth) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(iconSize + textHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float textHeight = text == null ? 0 : paint.getFontSpacing();
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        int size = (int) Math.max(0, Math.min(Math.min(w, h - textHeight), ICON_DP * density));
        int left = getPaddingLeft() + (w - size) / 2;
        int top = getPaddingTop() + (int) (h - size - textHeight) / 2;
        if (icon != null && size > 0) {
            icon.setBounds(left, top, left + size, top + size);
            icon.setState(NORMAL);
            icon.setAlpha((int) (255 * (1 - selectedAlpha)));
            icon.draw(canvas);
            icon.setState(SELECTED);
            icon.setAlpha((int) (255 * selectedAlpha));
            icon.draw(canvas);
        }
        if (text != null) {
            paint.setColor(blend(textColor.getColorForState(NORMAL, Color.GRAY),
                    textColor.getColorForState(SELECTED, Color.GRAY), selectedAlpha));
            canvas.drawText(text, 0, text.length(), getPaddingLeft() + w / 2f, top + size + textHeight - paint.descent(), paint);
        }
        if (number > 0) {
            String label = number > 99 ? "99+" : String.valueOf(number);
            float radius = Math.max(8 * density, badgePaint.measureText(label) / 2 + 4 * density);
            float cx = left + size, cy = top + radius / 2;
            badgePaint.setColor(Color.RED);
            canvas.drawCircle(cx, cy, radius, badgePaint);
            badgePaint.setColor(Color.WHITE);
            canvas.drawText(label, cx, cy - (badgePaint.ascent() + badgePaint.descent()) / 2, badgePaint);
        }
    }

    private static int blend(int from, int to, float f) {
        return Color.argb((int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * f),
                (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * f),
                (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * f),
                (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f));
    }
}
