/*
 * Binds an effective-coupon row layout to a Coupon model, following the same cycle as the
 * product-details coupon row. setCoupon stores the coupon, marks bit 0x1 and requests a rebind.
 * executeBindings then fills the amount, condition, name and scope text views and hands the coupon
 * to CouponLogic for every state-dependent section. Unlike the product-details row, the name comes
 * from batch_name, and extra to-use and to-shopping views are bound. All dirty state sits in
 * mDirtyFlags under a lock on the binding, and the static entry points all reach the constructor
 * through bind's tag check.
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

public class ItemEffectiveCouponBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Places the three time text views in slots 17 to 19, after the seventeen tagged views in
     * slots 0 to 16.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_h, 17);
        sViewsWithIds.put(R.id.tv_m, 18);
        sViewsWithIds.put(R.id.tv_s, 19);
    }
    // views
    private final android.widget.LinearLayout layoutRoot;
    private final android.widget.LinearLayout cardLayout;
    private final android.widget.LinearLayout againReceiveLayout;
    private final android.widget.TextView receiveText;
    private final android.widget.TextView toUseText;
    private final android.widget.LinearLayout timeLayout;
    private final android.widget.LinearLayout timeContainer;
    private final android.widget.LinearLayout leftReceiveLayout;
    private final android.widget.TextView toShoppingText;
    private final android.widget.TextView amountText;
    private final android.widget.TextView conditionText;
    private final android.widget.TextView nameText;
    private final android.widget.TextView scopeText;
    private final android.widget.LinearLayout receiveLayout;
    private final android.widget.TextView receiveStatusText;
    private final android.widget.LinearLayout toUseLayout;
    private final android.widget.TextView toUseStatusText;
    // variables
    private com.galnovio.steward.model.Coupon mCoupon;

    /**
     * All bits set until the constructor's invalidateAll replaces them with 0x2.
     */
    private long mDirtyFlags = -1;
    public final _BaseTextView tvH;
    public final _BaseTextView tvM;
    public final _BaseTextView tvS;

    public ItemEffectiveCouponBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Twenty slots in total, and the order differs from the product-details row:
        // againReceiveLayout is slot 10 here, and slots 11 to 16 hold the receive, to-use, time
        // and to-shopping views.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.layoutRoot = (android.widget.LinearLayout) bindings[0];
        // Tags are cleared only on views found by tag. The id-mapped time views keep theirs.
        this.layoutRoot.setTag(null);
        this.cardLayout = (android.widget.LinearLayout) bindings[1];
        this.cardLayout.setTag(null);
        this.againReceiveLayout = (android.widget.LinearLayout) bindings[10];
        this.againReceiveLayout.setTag(null);
        this.receiveText = (android.widget.TextView) bindings[11];
        this.receiveText.setTag(null);
        this.toUseText = (android.widget.TextView) bindings[12];
        this.toUseText.setTag(null);
        this.timeLayout = (android.widget.LinearLayout) bindings[13];
        this.timeLayout.setTag(null);
        this.timeContainer = (android.widget.LinearLayout) bindings[14];
        this.timeContainer.setTag(null);
        this.leftReceiveLayout = (android.widget.LinearLayout) bindings[15];
        this.leftReceiveLayout.setTag(null);
        this.toShoppingText = (android.widget.TextView) bindings[16];
        this.toShoppingText.setTag(null);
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
        this.toUseStatusText = (android.widget.TextView) bindings[9];
        this.toUseStatusText.setTag(null);
        this.tvH = (_BaseTextView) bindings[17];
        this.tvM = (_BaseTextView) bindings[18];
        this.tvS = (_BaseTextView) bindings[19];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending coupon bit with the full-refresh bit 0x2. Either bit passes
                // the 0x3 mask, so the next pass still rebinds everything.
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
        // Only id 1, the coupon, is handled. A non-Coupon value throws ClassCastException, and
        // other ids return false without side effects.
        boolean variableSet = true;
            switch (variableId) {
            case 1 :
                setCoupon((com.galnovio.steward.model.Coupon) variable);
                break;
            default:
                variableSet = false;
                break;
            }    return variableSet;
    }

    public void setCoupon(com.galnovio.steward.model.Coupon Coupon) {
        // Null is allowed. The views then show "0" as the amount, get null texts, and CouponLogic
        // receives null.
        this.mCoupon = Coupon;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Fires the change for id 1 before scheduling the rebind, matching the id used by
        // setVariable.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public com.galnovio.steward.model.Coupon getCoupon() {
        return mCoupon;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field changes inside a Coupon that is already set never dirty this binding. Only another
        // setCoupon call triggers a refresh.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and zeroed together under the lock, so a setCoupon during this pass
            // re-marks bit 0x1 and schedules its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int couponReduced_amount = 0;
        java.lang.String stringValueOfCouponReduced_amount = null;
        // The coupon is captured once, so every view in a pass reflects the same object.
        com.galnovio.steward.model.Coupon coupon = mCoupon;
        java.lang.String couponCoupon_scope_text = null;
        java.lang.String couponMeetConditionText = null;
        java.lang.String couponBatch_name = null;

        // Entered for a new coupon (0x1) or a full invalidation (0x2).
        if ((dirtyFlags & 0x3L) != 0) {


                // With no coupon the amount keeps its default 0 and the three strings remain null.
                if (coupon != null) {
                    // read coupon.reduced_amount
                    couponReduced_amount = coupon.getReduced_amount();
                    // read coupon.coupon_scope_text
                    couponCoupon_scope_text = coupon.getCoupon_scope_text();
                    // read coupon.meetConditionText
                    couponMeetConditionText = coupon.getMeetConditionText();
                    // read coupon.batch_name
                    couponBatch_name = coupon.getBatch_name();
                }


                // read String.valueOf(coupon.reduced_amount)
                stringValueOfCouponReduced_amount = java.lang.String.valueOf(couponReduced_amount);
        }
        // Same mask as the read step, so computed values are applied in exactly the passes that
        // produced them.
        if ((dirtyFlags & 0x3L) != 0) {

            // Each layout and status view gets the whole coupon from CouponLogic. receive serves
            // both receiveText and receiveStatusText, and toUse serves both toUseText and
            // toUseStatusText.
            com.galnovio.steward.logic.CouponLogic.cardBackground(this.cardLayout, coupon);
            com.galnovio.steward.logic.CouponLogic.againReceiveLayout(this.againReceiveLayout, coupon);
            com.galnovio.steward.logic.CouponLogic.receive(this.receiveText, coupon);
            com.galnovio.steward.logic.CouponLogic.toUse(this.toUseText, coupon);
            com.galnovio.steward.logic.CouponLogic.timeLayout(this.timeLayout, coupon);
            com.galnovio.steward.logic.CouponLogic.time(this.timeContainer, coupon);
            com.galnovio.steward.logic.CouponLogic.leftReceiveLayout(this.leftReceiveLayout, coupon);
            com.galnovio.steward.logic.CouponLogic.toShopping(this.toShoppingText, coupon);
            // The amount is shown through String.valueOf; a reduced amount of 120 appears as
            // "120", and a null coupon shows "0".
            android.databinding.adapters.TextViewBindingAdapter.setText(this.amountText, stringValueOfCouponReduced_amount);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.conditionText, couponMeetConditionText);
            // The name view shows the coupon's batch name rather than a coupon name.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, couponBatch_name);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.scopeText, couponCoupon_scope_text);
            com.galnovio.steward.logic.CouponLogic.receiveLayout(this.receiveLayout, coupon);
            com.galnovio.steward.logic.CouponLogic.receive(this.receiveStatusText, coupon);
            com.galnovio.steward.logic.CouponLogic.toUseLayout(this.toUseLayout, coupon);
            com.galnovio.steward.logic.CouponLogic.toUse(this.toUseStatusText, coupon);
        }
    }
    public static ItemEffectiveCouponBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemEffectiveCouponBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemEffectiveCouponBinding)DataBindingUtil.<ItemEffectiveCouponBinding>inflate(inflater, R.layout.item_effective_coupon, root, attachToRoot, bindingComponent);
    }
    public static ItemEffectiveCouponBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemEffectiveCouponBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent or attachment, and bind then verifies the root tag.
        return bind(inflater.inflate(R.layout.item_effective_coupon, null, false), bindingComponent);
    }
    public static ItemEffectiveCouponBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemEffectiveCouponBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted. Otherwise the exception names the tag it
        // found, which may be null.
        if (!"layout/item_effective_coupon_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemEffectiveCouponBinding(bindingComponent, view);
    }
}
