/*
 * Stand-in for com.zhy.view.flowlayout.TagAdapter (the FlowLayout library, not served). Own code
 * written from this app's callers: supplies one view per item to a TagFlowLayout; onSelected and
 * unSelected are hooks the layout calls when a tag's selection changes (no-ops unless overridden).
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {
    private final List<T> datas;
    TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    int getCount() {
        return datas == null ? 0 : datas.size();
    }

    T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void notifyDataChanged() {
        if (layout != null) {
            layout.fillTags();
        }
    }

    public void onSelected(int position, View view) {
    }

    public void unSelected(int position, View view) {
    }
}
