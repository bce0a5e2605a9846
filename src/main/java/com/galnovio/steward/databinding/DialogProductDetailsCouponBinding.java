/*
 * Binds the dialog_product_details_coupon layout, whose only job is to pass an observable list of
 * BaseListItem to BindListView.bindAdapter on the list view. setData, called directly or through
 * setVariable with id 2, registers the list in observer slot 0, stores it and sets dirty bit 0x1.
 * List mutations come back through onFieldChange and onChangeData, set the same bit and lead to a
 * rebind. executeBindings takes and clears the dirty bits under the lock and calls bindAdapter
 * when bit 0x1 or 0x2 is set.
 */
package com.galnovio.steward.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galnovio.steward.R;
import com.galnovio.steward.annotation_interface.BaseListItem;
import com.galnovio.steward.view.BindListView;

public class DialogProductDetailsCouponBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view here is found by id alone; both views come from their binding tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Bit 0x1 marks a new or mutated list and bit 0x2 a full rebind; -1 keeps hasPendingBindings
     * true until the constructor's invalidateAll sets it to 2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final BindListView listView;
    @NonNull
    private final LinearLayout mboundView0;

    public DialogProductDetailsCouponBinding(DataBindingComponent bindingComponent, View root) {
        // The trailing 1 is the one observer slot that setData fills through updateRegistration(0,
        // ...).
        super(bindingComponent, root, 1);
        // Two slots: the root layout at 0 and the list view at 1, both found by tag and so both
        // have their tags cleared.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.listView = (BindListView) bindings[1];
        this.listView.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        boolean variableSet = true;
        switch (variableId) {
            case 2:
                setData((ObservableArrayList<BaseListItem>) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    @Nullable
    private ObservableArrayList<BaseListItem> mData;

    public void setData(@Nullable ObservableArrayList<BaseListItem> data) {
        // Comes before the field store, so the old list's listener is removed and only the new
        // list's changes schedule rebinds; passing null leaves slot 0 unregistered.
        updateRegistration(0, data);
        this.mData = data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Nullable
    public ObservableArrayList<BaseListItem> getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeData((ObservableArrayList<BaseListItem>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeData(ObservableArrayList<BaseListItem> Data, int fieldId) {
        // Returning true tells the base class to schedule a rebind, and the 0x1 bit makes the next
        // pass call bindAdapter again.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and clears under the lock, so a list change during the pass re-dirties the
            // binding instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableArrayList<BaseListItem> data = mData;

        if ((dirtyFlags & 0x3L) != 0) {

            // Gets the current field value, null included, since no check happens here; for
            // example, a second setData call before the next pass still yields a single call with
            // the newest list.
            BindListView.bindAdapter(this.listView, data);
        }
    }
    @NonNull
    public static DialogProductDetailsCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogProductDetailsCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogProductDetailsCouponBinding>inflate(inflater, R.layout.dialog_product_details_coupon, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogProductDetailsCouponBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogProductDetailsCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dialog_product_details_coupon, null, false), bindingComponent);
    }
    @NonNull
    public static DialogProductDetailsCouponBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogProductDetailsCouponBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/dialog_product_details_coupon_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogProductDetailsCouponBinding(bindingComponent, view);
    }
}
