/*
 * Binds an observable list of BaseListItem to the BindListView that is the layout's root. setData
 * registers a listener on the list as observed field 0, so both replacing the list and changes
 * reported by the list set dirty bit 0x1. executeBindings then passes the current list to
 * BindListView.bindAdapter. Bit 0x2 means a full refresh and is set by invalidateAll, so the
 * constructor's call leads to an initial bindAdapter even before any data is set. Instances come
 * from inflate or bind, and bind checks the root tag.
 */
package com.galnovio.steward.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnovio.steward.R;
import com.galnovio.steward.annotation_interface.BaseListItem;
import com.galnovio.steward.view.BindListView;

public class LayoutBindListBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final BindListView listView;
    // variables
    private ObservableArrayList<BaseListItem> mData;

    public LayoutBindListBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument 1 reserves one observed-field slot, which setData fills with
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1);
        // The layout has one tagged view: index 0, the root list view itself.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.listView = (com.galnovio.steward.view.BindListView) bindings[0];
        this.listView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x2 alone, which the 0x3 mask in executeBindings treats as a full refresh.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true while either bit is still set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 2 is accepted; any other id returns false, and a value of the wrong type fails
        // the cast with ClassCastException.
        switch (variableId) {
            case 2 :
                setData((ObservableArrayList<com.galnovio.steward.annotation_interface.BaseListItem>) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setData(ObservableArrayList<com.galnovio.steward.annotation_interface.BaseListItem> Data) {
        // Registering first moves the listener from any previous list to the new one, so changes
        // to the old list stop triggering rebinds.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public ObservableArrayList<com.galnovio.steward.annotation_interface.BaseListItem> getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the list registered in setData; any other slot returns false and causes no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeData((ObservableArrayList<com.galnovio.steward.annotation_interface.BaseListItem>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(ObservableArrayList<com.galnovio.steward.annotation_interface.BaseListItem> Data, int fieldId) {
        // Only fieldId 0 marks the data bit and returns true, which requests a rebind; other field
        // ids are ignored.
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
        // The flags are copied and cleared under the lock, so a change reported during the pass
        // sets a bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableArrayList<BaseListItem> data = mData;

        // 0x3 means the data changed or a full refresh; bindAdapter gets the list even when it is
        // still null, as in the first pass before setData.
        if ((dirtyFlags & 0x3L) != 0) {
            com.galnovio.steward.view.BindListView.bindAdapter(this.listView, data);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/

    public static LayoutBindListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutBindListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates layout_bind_list through DataBindingUtil into the given parent and returns its
        // binding.
        return (LayoutBindListBinding)DataBindingUtil.<LayoutBindListBinding>inflate(inflater, com.galnovio.steward.R.layout.layout_bind_list, root, attachToRoot, bindingComponent);
    }
    public static LayoutBindListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutBindListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.galnovio.steward.R.layout.layout_bind_list, null, false), bindingComponent);
    }
    public static LayoutBindListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutBindListBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/layout_bind_list_0"; otherwise a RuntimeException is
        // thrown instead of binding.
        if (!"layout/layout_bind_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutBindListBinding(bindingComponent, view);
    }
}
