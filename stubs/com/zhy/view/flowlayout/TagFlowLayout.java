/*
 * Stand-in for com.zhy.view.flowlayout.TagFlowLayout (the FlowLayout library, not served). Own
 * code written from this app's callers: a FlowLayout filled with the views of a TagAdapter; a tap
 * on a tag makes it the single selected tag (a second tap clears it), reports the change to the
 * adapter's onSelected/unSelected, then calls the OnTagClickListener.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter adapter;
    private OnTagClickListener onTagClickListener;
    private int selected = -1;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.layout = this;
        fillTags();
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    @SuppressWarnings("unchecked")
    void fillTags() {
        removeAllViews();
        selected = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View tag = adapter.getView(this, i, adapter.getItem(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position, tag);
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tag, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tag);
        }
    }

    private void select(int position, View tag) {
        if (selected != -1) {
            View old = getChildAt(selected);
            old.setSelected(false);
            adapter.unSelected(selected, old);
        }
        selected = selected == position ? -1 : position;
        if (selected != -1) {
            tag.setSelected(true);
            adapter.onSelected(position, tag);
        }
    }
}
