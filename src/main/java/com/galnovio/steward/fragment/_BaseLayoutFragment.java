/*
 * Wraps a subclass's content view in a FrameLayout that switches between content, empty, error and
 * loading states. setViewVisibility records the requested state and, once the view exists, shows
 * one layer and hides the rest. It inflates the empty, error and loading layers from ViewStubs the
 * first time each is needed. Icons and texts for the empty and error layers are kept in fields, so
 * they last until those layers are inflated. Refresh buttons on those layers call onRefresh, which
 * subclasses override to reload.
 */
package com.galnovio.steward.fragment;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovio.steward.R;
import com.galnovio.steward.activity._BaseActivity;
import com.galnovio.steward.annotation_interface._BaseLayout;
import com.galnovio.steward.throwable.GatherThrowableTool;
import com.galnovio.steward.view.listener._BaseOnClickListener;

public abstract class _BaseLayoutFragment extends _BaseFragment implements _BaseLayout {

    protected View viewLoading;

    protected ViewStub viewStubEmpty;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    protected Button btnEmptyRefresh;
    protected View viewEmpty;

    protected ViewStub viewStubError;
    protected ImageView ivError;
    protected TextView tvError;
    protected Button btnErrorRefresh;
    protected View viewError;

    protected FrameLayout rootView;
    protected Drawable rootViewBg;
    protected View contentView;
    protected ViewStub viewStubLoading;

    /**
     * These defaults are pushed into the empty and error layers each time those states are shown,
     * so setters called before inflation still take effect.
     */
    protected int emptyIcon = R.drawable.default_empty;
    protected int errorIcon = R.drawable.layout_error;
    protected CharSequence emptyText = "暂无相关数据";
    protected CharSequence errorText = "数据错误,点击重试";
    /**
     * Last requested state; onCreateView re-applies it to a recreated view.
     */
    protected ViewVisibility viewVisibility = ViewVisibility.CONTENT;

    /**
     * Starts at -1 and goes up on every setViewVisibility call, so it stays -1 only while no state
     * was ever requested; in that case onCreateView leaves the default layout untouched.
     */
    protected int flag=-1;

    public abstract View getContentView(LayoutInflater inflater, @Nullable ViewGroup container,
                                        @Nullable Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the container is only passed on to getContentView.
        rootView = (FrameLayout) View.inflate(getActivity(), R.layout.activity_base_layout, null);
        rootViewBg = new ColorDrawable(getResources().getColor(R.color.bgGray));
        rootView.setBackgroundDrawable(rootViewBg);
        contentView = getContentView(inflater, container, savedInstanceState);
        // Added as the last child, so the content sits above the layers later inflated from the
        // stubs; that is why every non-content state sets it to GONE.
        rootView.addView(contentView);

        viewStubEmpty = (ViewStub) rootView.findViewById(R.id.viewStub_empty);
        viewStubError = (ViewStub) rootView.findViewById(R.id.viewStub_error);
        viewStubLoading = (ViewStub) rootView.findViewById(R.id.viewStub_loading);
        // A recreated view brings new stubs, so views inflated from the old ones are dropped.
        viewEmpty = viewError = viewLoading = null;
        // Example: setViewVisibility(LOADING) before the view exists moves flag from -1 to 0 and
        // returns early; here flag is 0, so LOADING is shown now.
        if(flag!=-1)
            setViewVisibility(viewVisibility);
        return rootView;
    }

    public void bindButterKnife() {
        // Binds against rootView, so it must be called after onCreateView.
        ButterKnife.bind(this, rootView);
    }

    @Override
    public _BaseActivity getContext() {
        return (_BaseActivity)getActivity();
    }

    public void setRootViewBg(Drawable rootViewBg) {
        this.rootViewBg = rootViewBg;
        rootView.setBackgroundDrawable(rootViewBg);
    }

    @Override
    public void setViewVisibility(ViewVisibility viewVisibility) {
        flag++;
        try {
            // A null argument re-applies the stored state instead of changing it.
            if (viewVisibility != null) {
                this.viewVisibility = viewVisibility;
            }

            if (contentView == null || viewStubEmpty == null || viewStubError == null || viewStubLoading == null) {
                // 视图尚未创建, onCreateView 中会再次应用
                return;
            }

            switch (this.viewVisibility) {
                case CONTENT:
                    contentView.setVisibility(View.VISIBLE);
                    if (viewEmpty != null) {
                        viewEmpty.setVisibility(View.GONE);
                    }
                    if (viewError != null) {
                        viewError.setVisibility(View.GONE);
                    }
                    if (viewLoading != null) {
                        viewLoading.setVisibility(View.GONE);
                    }
                    break;
                case EMPTY:
                    contentView.setVisibility(View.GONE);
                    // A ViewStub can be inflated only once, so the layer reference doubles as the
                    // guard; onCreateView clears it when new stubs arrive.
                    if (viewEmpty == null) {
                        viewStubEmpty.inflate();

                        viewEmpty = rootView.findViewById(R.id.layout_empty);
                        ivEmpty = (ImageView) rootView.findViewById(R.id.iv_empty);
                        tvEmpty = (TextView) rootView.findViewById(R.id.tv_empty);
                        btnEmptyRefresh = (Button) rootView.findViewById(R.id.btn_empty_refresh);
                        setRefreshListener(btnEmptyRefresh);
                    }
                    viewEmpty.setVisibility(View.VISIBLE);
                    // Re-applied on every show, so values set while the layer did not exist reach
                    // the new views.
                    setEmptyImageRes(emptyIcon);
                    setEmptyText(emptyText);

                    if (viewError != null) {
                        viewError.setVisibility(View.GONE);
                    }
                    if (viewLoading != null) {
                        viewLoading.setVisibility(View.GONE);
                    }
                    break;
                case ERROR:
                    contentView.setVisibility(View.GONE);
                    if (viewEmpty != null) {
                        viewEmpty.setVisibility(View.GONE);
                    }
                    if (viewError == null) {
                        viewStubError.inflate();

                        viewError = rootView.findViewById(R.id.layout_error);
                        ivError = (ImageView) rootView.findViewById(R.id.iv_error);
                        tvError = (TextView) rootView.findViewById(R.id.tv_error);
                        btnErrorRefresh = (Button) rootView.findViewById(R.id.btn_error_refresh);
                        setRefreshListener(btnErrorRefresh);
                    }
                    viewError.setVisibility(View.VISIBLE);
                    setErrorImageRes(errorIcon);
                    setErrorText(errorText);

                    if (viewLoading != null) {
                        viewLoading.setVisibility(View.GONE);
                    }
                    break;
                case LOADING:
                    contentView.setVisibility(View.GONE);
                    if (viewEmpty != null) {
                        viewEmpty.setVisibility(View.GONE);
                    }
                    if (viewError != null) {
                        viewError.setVisibility(View.GONE);
                    }
                    if (viewLoading == null) {
                        viewStubLoading.inflate();

                        // The loading layer has no refresh button or text to set.
                        viewLoading = rootView.findViewById(R.id.layout_loading);
                    }
                    viewLoading.setVisibility(View.VISIBLE);
                    break;
            }
        } catch (Throwable ex) {
            GatherThrowableTool.put(ex);
        }


    }

    private void setRefreshListener(View view) {
        // Skipped when the inflated layout has no refresh button.
        if (view != null) {
            view.setOnClickListener(new _BaseOnClickListener() {
                @Override
                public void doClick(View v) {
                    onRefresh();
                }
            });
        }
    }

    @Override
    public void setEmptyImageRes(@DrawableRes int icon) {
        // The value is always stored; the view is updated only if the layer was inflated. The text
        // and error setters below follow the same rule.
        emptyIcon = icon;
        if (ivEmpty != null) {
            ivEmpty.setImageResource(icon);
        }
    }

    @Override
    public void setErrorImageRes(@DrawableRes int icon) {
        errorIcon = icon;
        if (ivError != null) {
            ivError.setImageResource(icon);
        }
    }

    @Override
    public void setEmptyText(CharSequence text) {
        emptyText = text;
        if (tvEmpty != null) {
            tvEmpty.setText(text);
        }
    }

    @Override
    public void setErrorText(CharSequence text) {
        errorText = text;
        if (tvError != null) {
            tvError.setText(text);
        }
    }

    /**
     * Called by the empty and error refresh buttons; does nothing here.
     */
    public void onRefresh() {

    }
}
