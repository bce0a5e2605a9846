/*
 * Binding for activity_select_coupon, a layout without variables. The constructor maps the root
 * and the two views that carry ids into fields. The static inflate and bind methods construct only
 * after checking the layout tag. A single dirty-flag field meets the ViewDataBinding contract: a
 * pass counts as pending until executeBindings resets it.
 */
package com.galnovio.steward.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnovio.steward.R;
import com.galnovio.steward.view.SlidingTabLayout;

/**
 * Binding for the activity_select_coupon layout. It declares no variables; it only exposes the tab row and
 * the pager, which are found by id.
 */
public class ActivitySelectCouponBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each view id its slot in the mapBindings result; the constructor's count of 3 is slot
     * 0 for the root plus these two.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.slidingTabLayout, 1);
        sViewsWithIds.put(R.id.viewPager, 2);
    }
    /**
     * The initial -1 has every bit set, so a new binding already reports pending bindings;
     * invalidateAll narrows it to 1.
     */
    private long mDirtyFlags = -1;
    // views
    private final View mboundView0;
    public final SlidingTabLayout slidingTabLayout;
    public final ViewPager viewPager;

    public ActivitySelectCouponBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The root is the only tagged view (slot 0); the two id-only views take slots 1 and 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (View) bindings[0];
        // Clearing the layout tag once mapped makes a second bind on this root fail the tag check
        // and throw.
        this.mboundView0.setTag(null);
        this.slidingTabLayout = (SlidingTabLayout) bindings[1];
        this.viewPager = (ViewPager) bindings[2];
        // Stores the binding on the root so DataBindingUtil.getBinding can return it later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for later rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag counts as pending, the starting -1 included.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is bound, so field changes never request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions are bound; a pass only clears the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    public static ActivitySelectCouponBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Without a component argument, DataBindingUtil's default component is used.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySelectCouponBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // With a parent, DataBindingUtil handles inflation and binding; the overloads without a
        // parent inflate with no parent and then call bind.
        return (ActivitySelectCouponBinding)DataBindingUtil.<ActivitySelectCouponBinding>inflate(inflater, R.layout.activity_select_coupon, root, attachToRoot, bindingComponent);
    }
    public static ActivitySelectCouponBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySelectCouponBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_select_coupon, null, false), bindingComponent);
    }
    public static ActivitySelectCouponBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySelectCouponBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from another layout, or one whose tag was already cleared by binding, is rejected
        // with a RuntimeException.
        if (!"layout/activity_select_coupon_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySelectCouponBinding(bindingComponent, view);
    }
}
