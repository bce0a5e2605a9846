/*
 * Binds the activity_effective_coupon_list layout, hands an observable list of BaseListItem to
 * BindListView.bindAdapter and toggles an empty-state panel against the list view. setData, called
 * directly or through setVariable with id 2, registers the list in observer slot 0, stores it and
 * sets dirty bit 0x1. Any later list mutation comes back through onFieldChange and onChangeData
 * and sets the same bit. executeBindings takes and clears the dirty bits under the lock, then
 * applies the panel visibility, the adapter binding and the list visibility in that order.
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovio.steward.R;
import com.galnovio.steward.annotation_interface.BaseListItem;
import com.galnovio.steward.view.BindListView;

public class ActivityEffectiveCouponListBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The empty-state image, text and refresh button are found by id at slots 3 to 5; they carry
     * no bound expressions, so their tags are not cleared.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_empty, 3);
        sViewsWithIds.put(R.id.tv_empty, 4);
        sViewsWithIds.put(R.id.btn_empty_refresh, 5);
    }

    /**
     * Bit 0x1 marks a new or mutated list and bit 0x2 a full rebind; -1 keeps hasPendingBindings
     * true until invalidateAll in the constructor sets it to 2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final Button btnEmptyRefresh;
    @NonNull
    public final ImageView ivEmpty;
    @NonNull
    public final RelativeLayout layoutEmpty;
    @NonNull
    public final BindListView listView;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final TextView tvEmpty;

    public ActivityEffectiveCouponListBinding(DataBindingComponent bindingComponent, View root) {
        // The trailing 1 reserves the one observer slot that setData fills through
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1);
        // Slots 0 to 2 (root frame, empty panel, list view) are found by binding tag, which is why
        // their tags are cleared right after the casts.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnEmptyRefresh = (Button) bindings[5];
        this.ivEmpty = (ImageView) bindings[3];
        this.layoutEmpty = (RelativeLayout) bindings[1];
        this.layoutEmpty.setTag(null);
        this.listView = (BindListView) bindings[2];
        this.listView.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvEmpty = (TextView) bindings[4];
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
        // Runs before the field store: the listener moves from the previous list to the new one,
        // so only the current list can trigger rebinds; null just clears slot 0.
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
        // Returning true makes the base class schedule a rebind, and the 0x1 bit set here makes
        // the next pass recompute the visibilities and re-run bindAdapter.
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
            // Reads and clears under the lock, so a mutation arriving during the pass re-dirties
            // the binding for another pass rather than being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableArrayList<BaseListItem> data = mData;
        boolean dataIsEmpty = false;
        int dataIsEmptyViewVISIBLEViewGONE = 0;
        int dataIsEmptyViewGONEViewVISIBLE = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null list leaves dataIsEmpty false, so with no data the list view is VISIBLE
                // and the empty panel GONE.
                if (data != null) {
                    // read Data.isEmpty()
                    dataIsEmpty = data.isEmpty();
                }
            if ((dirtyFlags & 0x3L) != 0) {
                if (dataIsEmpty) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }


                // read Data.isEmpty() ? View.VISIBLE : View.GONE
                dataIsEmptyViewVISIBLEViewGONE = ((dataIsEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read Data.isEmpty() ? View.GONE : View.VISIBLE
                dataIsEmptyViewGONEViewVISIBLE = ((dataIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.layoutEmpty.setVisibility(dataIsEmptyViewVISIBLEViewGONE);
            // Gets the current field value, which may be null, and runs whenever bit 0x1 or 0x2 is
            // set, so each list mutation passes the list to bindAdapter again.
            BindListView.bindAdapter(this.listView, data);
            this.listView.setVisibility(dataIsEmptyViewGONEViewVISIBLE);
        }
    }
    @NonNull
    public static ActivityEffectiveCouponListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityEffectiveCouponListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityEffectiveCouponListBinding>inflate(inflater, R.layout.activity_effective_coupon_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityEffectiveCouponListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityEffectiveCouponListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_effective_coupon_list, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityEffectiveCouponListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityEffectiveCouponListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_effective_coupon_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityEffectiveCouponListBinding(bindingComponent, view);
    }
}
