/*
 * Base screen that wraps each subclass layout in a FrameLayout from activity_base_layout, which
 * holds three ViewStubs, and switches among content, empty, error and loading states. The
 * setContentView overloads attach the layout and find the stubs. setViewVisibility shows one
 * state, hides the others and inflates a stub the first time its state is shown. The empty and
 * error states have an icon, a text and a refresh button that calls onRefresh.
 */
package com.galnovio.steward.activity;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovio.steward.R;
import com.galnovio.steward.annotation_interface._BaseLayout;
import com.galnovio.steward.view.listener._BaseOnClickListener;

public abstract class _BaseLayoutActivity extends _BaseActivity implements _BaseLayout {
	protected FrameLayout rootView;
	protected View contentView,viewEmpty,viewError,viewLoading;
	protected ImageView ivEmpty,ivError;
	protected TextView tvEmpty,tvError;
	protected ViewStub viewStubEmpty,viewStubError,viewStubLoading;
	protected Button btnEmptyRefresh,btnErrorRefresh;
	protected ViewGroup.LayoutParams contentViewLayoutParams;
	protected _BaseLayout.ViewVisibility viewVisibility = ViewVisibility.CONTENT;
	protected int emptyIcon = R.drawable.default_empty;
	protected int errorIcon = R.drawable.layout_error;
	protected CharSequence emptyText = "暂无相关数据",errorText = "数据错误,点击重试";
	@Override
	public void setContentView(@LayoutRes int layoutResID) {
		// The content is added to rootView, and rootView becomes the activity's content, so the
		// stubs are findable only after that call.
		contentView = View.inflate(this, layoutResID, null);
		rootView.addView(contentView);
		super.setContentView(rootView);
		viewStubEmpty = (ViewStub) findViewById(R.id.viewStub_empty);
		viewStubError = (ViewStub) findViewById(R.id.viewStub_error);
		viewStubLoading = (ViewStub) findViewById(R.id.viewStub_loading);
	}
	@Override
	public void setContentView(View view) {
		contentView = view;
		rootView.addView(contentView);
		super.setContentView(rootView);
		viewStubEmpty = (ViewStub) findViewById(R.id.viewStub_empty);
		viewStubError = (ViewStub) findViewById(R.id.viewStub_error);
		viewStubLoading = (ViewStub) findViewById(R.id.viewStub_loading);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		contentView = view;
		contentViewLayoutParams = params;
		rootView.addView(contentView, contentViewLayoutParams);
		super.setContentView(rootView);
		viewStubEmpty = (ViewStub) findViewById(R.id.viewStub_empty);
		viewStubError = (ViewStub) findViewById(R.id.viewStub_error);
		viewStubLoading = (ViewStub) findViewById(R.id.viewStub_loading);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// rootView must exist before super.onCreate, which calls setContentView for annotated
		// screens and so adds to rootView.
		rootView = (FrameLayout) View.inflate(this,R.layout.activity_base_layout, null);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setEmptyImageRes(@DrawableRes int icon) {
		// Each setter stores its value and applies it only if the view has been inflated;
		// setViewVisibility reapplies the stored values after inflating, so values set earlier
		// still show.
		emptyIcon = icon;
		if(ivEmpty != null){
			ivEmpty.setImageResource(icon);
		}
	}
	@Override
	public void setErrorImageRes(@DrawableRes int icon) {
		errorIcon = icon;
		if(ivError != null){
			ivError.setImageResource(icon);
		}
	}
	@Override
	public void setEmptyText(CharSequence text) {
		emptyText = text;
		if(tvEmpty != null){
			tvEmpty.setText(text);
		}
	}
	@Override
	public void setErrorText(CharSequence text) {
		errorText = text;
		if(tvError != null){
			tvError.setText(text);
		}
	}
	private void setRefreshListener(View view) {
		if(view != null) {
			view.setOnClickListener(new _BaseOnClickListener() {
				@Override
				public void doClick(View v) {
					// Both refresh buttons end up here; subclasses override onRefresh, which is a
					// no-op by default.
					onRefresh();
				}
			});
		}
	}
	public void onRefresh() {}
	@Override
	public void setViewVisibility(_BaseLayout.ViewVisibility viewVisibility) {
		// A null argument keeps the current state and reapplies it. contentView must already be
		// set, so this is valid only after setContentView.
		if(viewVisibility != null) {
			this.viewVisibility = viewVisibility;
		}
		switch (this.viewVisibility) {
			case CONTENT:
				// Only views that were already inflated are hidden; unused stubs stay hidden as
				// stubs.
				contentView.setVisibility(View.VISIBLE);
				if (viewEmpty != null){
					viewEmpty.setVisibility(View.GONE);
				}
				if (viewError != null){
					viewError.setVisibility(View.GONE);
				}
				if (viewLoading != null){
					viewLoading.setVisibility(View.GONE);
				}
				break;
			case EMPTY:
				contentView.setVisibility(View.GONE);
				// A ViewStub can be inflated only once and then leaves the hierarchy, so it is
				// inflated on first use and later calls reuse viewEmpty.
				if(viewEmpty == null){
					viewStubEmpty.inflate();
					viewEmpty = findViewById(R.id.layout_empty);
					ivEmpty = (ImageView) findViewById(R.id.iv_empty);
					tvEmpty = (TextView) findViewById(R.id.tv_empty);
					btnEmptyRefresh = (Button) findViewById(R.id.btn_empty_refresh);
					setRefreshListener(btnEmptyRefresh);
				}
				viewEmpty.setVisibility(View.VISIBLE);
				setEmptyImageRes(emptyIcon);
				setEmptyText(emptyText);
				if (viewError != null){
					viewError.setVisibility(View.GONE);
				}
				if (viewLoading != null){
					viewLoading.setVisibility(View.GONE);
				}
				break;
			case ERROR:
				contentView.setVisibility(View.GONE);
				if (viewEmpty != null){
					viewEmpty.setVisibility(View.GONE);
				}
				if(viewError == null){
					viewStubError.inflate();
					viewError = findViewById(R.id.layout_error);
					ivError = (ImageView) findViewById(R.id.iv_error);
					tvError = (TextView) findViewById(R.id.tv_error);
					btnErrorRefresh = (Button) findViewById(R.id.btn_error_refresh);
					setRefreshListener(btnErrorRefresh);
				}
				viewError.setVisibility(View.VISIBLE);
				setErrorImageRes(errorIcon);
				setErrorText(errorText);
				if (viewLoading != null){
					viewLoading.setVisibility(View.GONE);
				}
				break;
			// The loading state has no refresh button and no custom text.
			case LOADING:
				contentView.setVisibility(View.GONE);
				if (viewEmpty != null){
					viewEmpty.setVisibility(View.GONE);
				}
				if (viewError != null){
					viewError.setVisibility(View.GONE);
				}
				if(viewLoading == null){
					viewStubLoading.inflate();
					viewLoading = findViewById(R.id.layout_loading);
				}
				viewLoading.setVisibility(View.VISIBLE);
				break;
		}
	}
	@Override
	public _BaseActivity getContext(){
		return this;
	}
}
