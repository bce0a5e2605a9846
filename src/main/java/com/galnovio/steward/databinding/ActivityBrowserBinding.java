/*
 * Binds the activity_browser layout and keeps its progress bar in step with one nullable Integer
 * progress value. The constructor finds the views and calls invalidateAll. setNewProgress, called
 * directly or through setVariable with id 5, stores the value and sets dirty bit 0x1.
 * executeBindings later takes and clears the dirty bits under the object lock, then writes the
 * progress and a visibility derived from it to the ProgressBar. The WebView is only exposed to
 * callers and is never written here.
 */
package com.galnovio.steward.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.galnovio.steward.R;

public class ActivityBrowserBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds views found by resource id rather than by binding tag; the web view lands in slot 2 of
     * the bindings array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.webView, 2);
    }

    /**
     * Bit 0x1 marks a changed progress value and bit 0x2 a full rebind; starting at -1 keeps
     * hasPendingBindings true until the constructor's invalidateAll sets it to 2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final ProgressBar mboundView1;
    @NonNull
    public final WebView webView;

    public ActivityBrowserBinding(DataBindingComponent bindingComponent, View root) {
        // The trailing 0 is the number of observed observable fields, which is why onFieldChange
        // can just return false.
        super(bindingComponent, root, 0);
        // Three slots: the root at 0 and the progress bar at 1 are found by tag, so their tags are
        // cleared below, and the web view at 2 comes from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        mboundView0 = (RelativeLayout) bindings[0];
        mboundView0.setTag(null);
        this.mboundView1 = (ProgressBar) bindings[1];
        this.mboundView1.setTag(null);
        this.webView = (WebView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, folding any pending 0x1 into 0x2; either bit passes the 0x3
            // test in executeBindings.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id other than 5 returns false, so the caller learns the variable is not part of this
        // layout; a non-Integer value for id 5 throws ClassCastException.
        boolean variableSet = true;
        switch (variableId) {
            case 5:
                setNewProgress((Integer) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    @Nullable
    private Integer mNewProgress;

    public void setNewProgress(@Nullable Integer newProgress) {
        this.mNewProgress = newProgress;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        // Only schedules executeBindings, so several setter calls before the next pass produce one
        // view update.
        super.requestRebind();
    }

    @Nullable
    public Integer getNewProgress() {
        return mNewProgress;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and clears under the lock, so a setter that runs meanwhile re-dirties the
            // binding for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer newProgress = mNewProgress;
        boolean progressInt100 = false;
        int androidxDatabindingViewDataBindingSafeUnboxNewProgress = 0;
        int boundViewProgressMboundView1AndroidVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null progress unboxes to 0, so clearing the value shows an empty, visible bar.
                androidxDatabindingViewDataBindingSafeUnboxNewProgress = DynamicUtil.safeUnbox(newProgress);

                // Example: 42 leaves the bar VISIBLE at 42, while 100 or 150 writes the progress
                // and then hides the bar with GONE.
                progressInt100 = ((androidxDatabindingViewDataBindingSafeUnboxNewProgress) >= (100));
            if ((dirtyFlags & 0x3L) != 0) {
                if (progressInt100) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read progress >= 100 ? View.GONE : View.VISIBLE
                boundViewProgressMboundView1AndroidVisibility = ((progressInt100) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView1.setProgress(androidxDatabindingViewDataBindingSafeUnboxNewProgress);
            this.mboundView1.setVisibility(boundViewProgressMboundView1AndroidVisibility);
        }
    }
    @NonNull
    public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityBrowserBinding>inflate(inflater, R.layout.activity_browser, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_browser, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityBrowserBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityBrowserBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_browser_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBrowserBinding(bindingComponent, view);
    }
}
