/*
 * Wires each view field of SearchActivity to the view with the matching id, then clears those
 * fields again on unbind. bind looks up each id in the source through the Finder and casts the
 * result to the field's declared type before assigning it. unbind sets the same fields to null, so
 * the fields are usable only between a bind call and the next unbind. Adding a bound field to
 * SearchActivity needs a matching find-and-cast pair here and a matching null assignment below.
 */
package com.galnovio.steward.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovio.steward.R;
import com.galnovio.steward.view._BaseTextView;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * The type bound on T lets bind and unbind assign SearchActivity's package-private fields
 * directly, which works only because this class is in the same package.
 */
public class SearchActivity$$ViewBinder<T extends com.galnovio.steward.activity.SearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        //field和id之间建立联系
        view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
        // castView infers the target type from the field being assigned, so a layout view of an
        // incompatible class fails here rather than later at use.
        target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");

        view = finder.findRequiredView(source, R.id.tag_hot, "field 'tagHot'");
        target.tagHot = finder.castView(view, R.id.tag_hot, "field 'tagHot'");

        view = finder.findRequiredView(source, R.id.layout_hot, "field 'layoutHot'");
        target.layoutHot = finder.castView(view, R.id.layout_hot, "field 'layoutHot'");

        view = finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear'");
        target.tvClear = finder.castView(view, R.id.tv_clear, "field 'tvClear'");

        view = finder.findRequiredView(source, R.id.tag_history, "field 'tagHistory'");
        target.tagHistory = finder.castView(view, R.id.tag_history, "field 'tagHistory'");

        view = finder.findRequiredView(source, R.id.layout_history_search, "field 'layoutHistorySearch'");
        target.layoutHistorySearch = finder.castView(view, R.id.layout_history_search, "field 'layoutHistorySearch'");

        view = finder.findRequiredView(source, R.id.pb_hot_hint, "field 'pbHotHint'");
        target.pbHotHint = finder.castView(view, R.id.pb_hot_hint, "field 'pbHotHint'");

        view = finder.findRequiredView(source, R.id.tv_hot_hint, "field 'tvHotHint'");
        target.tvHotHint = finder.castView(view, R.id.tv_hot_hint, "field 'tvHotHint'");

        view = finder.findRequiredView(source, R.id.layout_root, "field 'layoutRoot'");
        target.layoutRoot = finder.castView(view, R.id.layout_root, "field 'layoutRoot'");

        view = finder.findRequiredView(source, R.id.tv_search_action, "field 'tvSearchAction'");
        target.tvSearchAction = finder.castView(view, R.id.tv_search_action, "field 'tvSearchAction'");

        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");

        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    }

    @Override
    public void unbind(T target) {
        // Each field bound above is nulled so the activity drops its view references; any code
        // touching these fields after unbind sees null until bind runs again.
        target.tvSearch = null;
        target.tagHot = null;
        target.layoutHot = null;
        target.tvClear = null;
        target.tagHistory = null;
        target.layoutHistorySearch = null;
        target.pbHotHint = null;
        target.tvHotHint = null;
        target.layoutRoot = null;
        target.tvSearchAction = null;
        target.toolbar = null;
        target.ivBack = null;
    }
}
