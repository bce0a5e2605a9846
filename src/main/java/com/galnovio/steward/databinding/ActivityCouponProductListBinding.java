/*
 * Binds the activity_coupon_product_list layout and switches between a list view and an
 * empty-state panel according to whether an observable product list is empty. setData, called
 * directly or through setVariable with id 2, registers a listener on the new list in observer slot
 * 0, stores it and sets dirty bit 0x1. Later mutations of that list reach onFieldChange and
 * onChangeData, which set the same bit. executeBindings then takes and clears the dirty bits under
 * the lock and sets the two visibilities. The list view only has its visibility set here; no
 * adapter is attached.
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
import com.galnovio.steward.model.Product;
import com.galnovio.steward.view._BaseListView;

public class ActivityCouponProductListBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The empty-state image, text and refresh button are found by id at slots 3 to 5 and carry no
     * bound expressions, so their tags are left alone.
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
    public final _BaseListView listView;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final TextView tvEmpty;

    public ActivityCouponProductListBinding(DataBindingComponent bindingComponent, View root) {
        // The trailing 1 reserves the single observer slot that setData fills through
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1);
        // Slots 0 to 2 (root frame, empty panel, list view) are found by their binding tags, which
        // is why those three tags are cleared below.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnEmptyRefresh = (Button) bindings[5];
        this.ivEmpty = (ImageView) bindings[3];
        this.layoutEmpty = (RelativeLayout) bindings[1];
        this.layoutEmpty.setTag(null);
        this.listView = (_BaseListView) bindings[2];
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
                setData((ObservableArrayList<Product>) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    @Nullable
    private ObservableArrayList<Product> mData;

    public void setData(@Nullable ObservableArrayList<Product> data) {
        // Must come before the field store: it drops the listener on the previously bound list, so
        // changes to an old list stop triggering rebinds, and passing null just leaves slot 0
        // empty.
        updateRegistration(0, data);
        this.mData = data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Nullable
    public ObservableArrayList<Product> getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeData((ObservableArrayList<Product>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeData(ObservableArrayList<Product> Data, int fieldId) {
        // Returning true makes the base class schedule a rebind; the 0x1 bit set first makes
        // executeBindings recompute the visibilities.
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
            // Reads and clears under the lock, so a list change that lands mid-pass re-dirties the
            // binding instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean dataIsEmpty = false;
        ObservableArrayList<Product> data = mData;
        int dataIsEmptyViewVISIBLEViewGONE = 0;
        int dataIsEmptyViewGONEViewVISIBLE = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null list leaves dataIsEmpty false, so with no data the list view stays
                // VISIBLE and the empty panel GONE.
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
            this.listView.setVisibility(dataIsEmptyViewGONEViewVISIBLE);
        }
    }
    @NonNull
    public static ActivityCouponProductListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCouponProductListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityCouponProductListBinding>inflate(inflater, R.layout.activity_coupon_product_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityCouponProductListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCouponProductListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_coupon_product_list, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityCouponProductListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCouponProductListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_coupon_product_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCouponProductListBinding(bindingComponent, view);
    }
}
