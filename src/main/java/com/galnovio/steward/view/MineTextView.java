/*
 * Text view that switches between an enabled text and color and a disabled text and color. It
 * starts disabled whenever AppConfig.isVisitor returns true. Once attached, it gives its parent a
 * white button background and copies its enabled state onto the parent, as MineImageView does.
 */
package com.galnovio.steward.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.galnovio.steward.R;
import com.galnovio.steward.global.AppConfig;

public class MineTextView extends _BaseTextView {
    protected String falseText = "";
    protected int falseTextColor;

    protected String trueText = "";
    protected int trueTextColor;


    public MineTextView(final Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineTextView(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Read through the theme with defStyleAttr, so styles can supply these attributes. An
        // unset color falls back to grayFont for the disabled state and blackFont for the enabled
        // state.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MineTextView, defStyleAttr, 0);
        falseText = a.getString(R.styleable.MineTextView_textFalse);
        falseTextColor = a.getColor(R.styleable.MineTextView_colorFalse, context.getResources().getColor(R.color.grayFont));
        trueText = a.getString(R.styleable.MineTextView_textTrue);
        trueTextColor = a.getColor(R.styleable.MineTextView_colorTrue, context.getResources().getColor(R.color.blackFont));
        a.recycle();

        // getString returns null for an absent attribute, so both texts are normalized to empty
        // strings and the fields are never null.
        if (TextUtils.isEmpty(falseText)) {
            falseText = "";
        }
        if (TextUtils.isEmpty(trueText)) {
            trueText = "";
        }
        // Posted because getParent is still null during construction; the cast needs an Activity
        // context or it throws ClassCastException. The parent copies the enabled state only once.
        post(new Runnable() {
            @Override
            public void run() {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup parentView = (ViewGroup) MineTextView.this.getParent();
                        if (parentView != null) {
                            parentView.setBackgroundResource(R.drawable.style_bg_btn_white);
                            parentView.setEnabled(isEnabled());
                        }
                    }
                });
            }
        });
        // Placed after the attribute reads because the overridden setEnabled uses all four text
        // and color fields.
        setEnabled(!AppConfig.isVisitor());
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            setText(trueText);
            setTextColor(trueTextColor);
        } else {
            setText(falseText);
            setTextColor(falseTextColor);
        }
    }
}
