/*
 * Binds one coupon row layout to a ProductDetailsCoupon. setCoupon stores the coupon, marks it
 * dirty and requests a rebind. executeBindings then writes the coupon's amount, condition, name
 * and scope into four text views and hands the coupon to CouponLogic for the card, time and
 * receive sections. The dirty state lives in mDirtyFlags, guarded by synchronizing on the binding:
 * bit 0x1 marks a new coupon and bit 0x2 a full invalidation. The static inflate overloads all end
 * in bind, which checks the root tag before constructing.
 */
package com.galnovio.steward.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnovio.steward.R;
import com.galnovio.steward.view._BaseTextView;

public class ItemDialogProductDetailsCouponBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the three time text views' ids to slots 14 to 16 of the bindings array, after the
     * fourteen tagged views in slots 0 to 13.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_h, 14);
        sViewsWithIds.put(R.id.tv_m, 15);
        sViewsWithIds.put(R.id.tv_s, 16);
    }
    // views
    private final android.widget.LinearLayout layoutRoot;
    private final android.widget.LinearLayout cardLayout;
    private final android.widget.TextView receiveText;
    private final android.widget.LinearLayout timeLayout;
    private final android.widget.LinearLayout timeContainer;
    private final android.widget.LinearLayout leftReceiveLayout;
    private final android.widget.TextView amountText;
    private final android.widget.TextView conditionText;
    private final android.widget.TextView nameText;
    private final android.widget.TextView scopeText;
    private final android.widget.LinearLayout receiveLayout;
    private final android.widget.TextView receiveStatusText;
    private final android.widget.LinearLayout toUseLayout;
    private final android.widget.LinearLayout againReceiveLayout;
    // variables
    private com.galnovio.steward.model.ProductDetailsCoupon mCoupon;

    /**
     * Starts with every bit set, but the constructor's invalidateAll narrows it to 0x2, which
     * still makes the first pass run every binding.
     */
    private long mDirtyFlags = -1;
    public final _BaseTextView tvH;
    public final _BaseTextView tvM;
    public final _BaseTextView tvS;

    public ItemDialogProductDetailsCouponBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seventeen slots: fourteen views located by tag plus three located by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.layoutRoot = (android.widget.LinearLayout) bindings[0];
        // Each tagged view has its tag cleared once it is held in a field. The three id-mapped
        // views below keep theirs.
        this.layoutRoot.setTag(null);
        this.cardLayout = (android.widget.LinearLayout) bindings[1];
        this.cardLayout.setTag(null);
        this.receiveText = (android.widget.TextView) bindings[10];
        this.receiveText.setTag(null);
        this.timeLayout = (android.widget.LinearLayout) bindings[11];
        this.timeLayout.setTag(null);
        this.timeContainer = (android.widget.LinearLayout) bindings[12];
        this.timeContainer.setTag(null);
        this.leftReceiveLayout = (android.widget.LinearLayout) bindings[13];
        this.leftReceiveLayout.setTag(null);
        this.amountText = (android.widget.TextView) bindings[2];
        this.amountText.setTag(null);
        this.conditionText = (android.widget.TextView) bindings[3];
        this.conditionText.setTag(null);
        this.nameText = (android.widget.TextView) bindings[4];
        this.nameText.setTag(null);
        this.scopeText = (android.widget.TextView) bindings[5];
        this.scopeText.setTag(null);
        this.receiveLayout = (android.widget.LinearLayout) bindings[6];
        this.receiveLayout.setTag(null);
        this.receiveStatusText = (android.widget.TextView) bindings[7];
        this.receiveStatusText.setTag(null);
        this.toUseLayout = (android.widget.LinearLayout) bindings[8];
        this.toUseLayout.setTag(null);
        this.againReceiveLayout = (android.widget.LinearLayout) bindings[9];
        this.againReceiveLayout.setTag(null);
        this.tvH = (_BaseTextView) bindings[14];
        this.tvM = (_BaseTextView) bindings[15];
        this.tvS = (_BaseTextView) bindings[16];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending coupon bit is replaced by the full-refresh
                // bit. Both bits fall inside the 0x3 mask that executeBindings tests, so nothing
                // is lost.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Id 1 is the coupon, and a value of another type fails with ClassCastException. Any other
        // id leaves the binding untouched and returns false.
        boolean variableSet = true;
            switch (variableId) {
            case 1 :
                setCoupon((com.galnovio.steward.model.ProductDetailsCoupon) variable);
                break;
            default:
                variableSet = false;
                break;
            }    return variableSet;
    }

    public void setCoupon(com.galnovio.steward.model.ProductDetailsCoupon Coupon) {
        // Null is accepted. The next pass then shows an amount of "0" and passes null texts to the
        // other three text views.
        this.mCoupon = Coupon;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property id 1, the same id setVariable accepts, and then schedules the rebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public com.galnovio.steward.model.ProductDetailsCoupon getCoupon() {
        return mCoupon;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The coupon object is not observed, so changing its fields after it is set never marks
        // this binding dirty. Call setCoupon again to refresh the views.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock. A setCoupon that arrives during this
            // pass sets its bit again and gets a pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int couponReduced_amount = 0;
        java.lang.String stringValueOfCouponReduced_amount = null;
        // Reads the coupon into a local once, so every view in this pass is bound to the same
        // object.
        com.galnovio.steward.model.ProductDetailsCoupon coupon = mCoupon;
        java.lang.String couponCoupon_scope_text = null;
        java.lang.String couponMeetConditionText = null;
        java.lang.String couponCoupon_name = null;

        // True both for a new coupon (0x1) and for a full invalidation (0x2).
        if ((dirtyFlags & 0x3L) != 0) {


                // For a null coupon the amount stays 0 and the three strings stay null.
                if (coupon != null) {
                    // read coupon.reduced_amount
                    couponReduced_amount = coupon.getReduced_amount();
                    // read coupon.coupon_scope_text
                    couponCoupon_scope_text = coupon.getCoupon_scope_text();
                    // read coupon.meetConditionText
                    couponMeetConditionText = coupon.getMeetConditionText();
                    // read coupon.coupon_name
                    couponCoupon_name = coupon.getCoupon_name();
                }


                // read String.valueOf(coupon.reduced_amount)
                stringValueOfCouponReduced_amount = java.lang.String.valueOf(couponReduced_amount);
        }
        // Uses the same mask as the read step, so values are applied exactly in the passes where
        // they were just computed.
        if ((dirtyFlags & 0x3L) != 0) {

            // CouponLogic gets the coupon itself, possibly null, for each non-text section. Its
            // receive method is applied twice, to receiveText and to receiveStatusText.
            com.galnovio.steward.logic.CouponLogic.cardBackground(this.cardLayout, coupon);
            com.galnovio.steward.logic.CouponLogic.receive(this.receiveText, coupon);
            com.galnovio.steward.logic.CouponLogic.timeLayout(this.timeLayout, coupon);
            com.galnovio.steward.logic.CouponLogic.time(this.timeContainer, coupon);
            com.galnovio.steward.logic.CouponLogic.leftReceiveLayout(this.leftReceiveLayout, coupon);
            // Shows the integer amount as its decimal string; a reduced amount of 50 becomes "50".
            android.databinding.adapters.TextViewBindingAdapter.setText(this.amountText, stringValueOfCouponReduced_amount);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.conditionText, couponMeetConditionText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, couponCoupon_name);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.scopeText, couponCoupon_scope_text);
            com.galnovio.steward.logic.CouponLogic.receiveLayout(this.receiveLayout, coupon);
            com.galnovio.steward.logic.CouponLogic.receive(this.receiveStatusText, coupon);
            com.galnovio.steward.logic.CouponLogic.toUseLayout(this.toUseLayout, coupon);
            com.galnovio.steward.logic.CouponLogic.againReceiveLayout(this.againReceiveLayout, coupon);
        }
    }
    public static ItemDialogProductDetailsCouponBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemDialogProductDetailsCouponBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemDialogProductDetailsCouponBinding)DataBindingUtil.<ItemDialogProductDetailsCouponBinding>inflate(inflater, R.layout.item_dialog_product_details_coupon, root, attachToRoot, bindingComponent);
    }
    public static ItemDialogProductDetailsCouponBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemDialogProductDetailsCouponBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached with no parent, then goes through bind so the tag check still runs.
        return bind(inflater.inflate(R.layout.item_dialog_product_details_coupon, null, false), bindingComponent);
    }
    public static ItemDialogProductDetailsCouponBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemDialogProductDetailsCouponBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any root not tagged for this layout and reports the tag it found.
        if (!"layout/item_dialog_product_details_coupon_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDialogProductDetailsCouponBinding(bindingComponent, view);
    }
}
