/*
 * Binds one coupon row of the item_my_coupon layout to three variables: a MyCoupon, an Integer
 * type and an Integer position. Each setter stores its value, sets a bit in mDirtyFlags under the
 * object's lock and requests a rebind. executeBindings later takes and clears those bits and
 * pushes only the affected values into the views. Coupon bits drive the texts and the batch-number
 * row, type bits drive the badge icons and the use button, and the divider depends on both the
 * coupon and the position. Instances come from the static inflate and bind methods, which check
 * the root view's layout tag before constructing.
 */
package com.galnovio.steward.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnovio.steward.R;
import com.galnovio.steward.logic.CouponLogic;

/**
 * Bits in mDirtyFlags: 0x1 is the coupon, 0x2 the type, 0x4 the position and 0x8 a full
 * invalidation. The masks in executeBindings combine them: 0x9 is coupon or full, 0xa is type or
 * full, and 0xd is coupon, position or full.
 */
public class ItemMyCouponBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout rootLayout;
    private final android.view.View divider;
    private final android.widget.ImageView ivType2;
    private final android.widget.ImageView ivType3;
    private final android.widget.LinearLayout batchSnLayout;
    private final android.widget.TextView batchSnView;
    private final android.widget.LinearLayout useButtonLayout;
    private final android.widget.TextView reducedAmountView;
    private final android.widget.TextView meetConditionView;
    private final android.widget.TextView couponNameView;
    private final android.widget.TextView scopeView;
    private final android.widget.TextView usableDateView;
    /**
     * The only public view, so callers can reach it directly; it is visible only for type 1 and is
     * handed to CouponLogic.toUse on each coupon refresh.
     */
    public final android.widget.TextView tvToUse;
    // variables
    private com.galnovio.steward.model.MyCoupon mCoupon;
    /**
     * Only the values 1, 2 and 3 change the views; null unboxes to 0 and matches none of them.
     */
    private Integer mType;
    /**
     * Read only to decide the divider's visibility, and only when the coupon shows its batch
     * number; 0 hides the divider.
     */
    private Integer mPosition;

    public ItemMyCouponBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings collects the layout's 13 views into bindings by index; the casts below
        // depend on that order and on those view classes.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.divider = (android.view.View) bindings[1];
        this.divider.setTag(null);
        this.ivType2 = (android.widget.ImageView) bindings[11];
        this.ivType2.setTag(null);
        this.ivType3 = (android.widget.ImageView) bindings[12];
        this.ivType3.setTag(null);
        this.batchSnLayout = (android.widget.LinearLayout) bindings[2];
        this.batchSnLayout.setTag(null);
        this.batchSnView = (android.widget.TextView) bindings[3];
        this.batchSnView.setTag(null);
        this.useButtonLayout = (android.widget.LinearLayout) bindings[4];
        this.useButtonLayout.setTag(null);
        this.reducedAmountView = (android.widget.TextView) bindings[5];
        this.reducedAmountView.setTag(null);
        this.meetConditionView = (android.widget.TextView) bindings[6];
        this.meetConditionView.setTag(null);
        this.couponNameView = (android.widget.TextView) bindings[7];
        this.couponNameView.setTag(null);
        this.scopeView = (android.widget.TextView) bindings[8];
        this.scopeView.setTag(null);
        this.usableDateView = (android.widget.TextView) bindings[9];
        this.usableDateView.setTag(null);
        this.tvToUse = (android.widget.TextView) bindings[10];
        this.tvToUse.setTag(null);
        // setRootTag links the root view to this binding, then invalidateAll schedules a first
        // full pass so the views are filled even before any setter runs.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning replaces the initial all-ones value; bit 0x8 alone falls inside every
                // mask in executeBindings, so every view is refreshed.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings clears the bits, and true again after
            // any setter or invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // IDs 1, 8 and 7 select the coupon, type and position setters; any other ID returns false
        // so the caller knows the variable wasn't taken. A matched ID with an object of the wrong
        // class fails at the cast with ClassCastException.
        if (1 == variableId) {
            setCoupon((com.galnovio.steward.model.MyCoupon) variable);
        }
        else if (8 == variableId) {
            setType((Integer) variable);
        }
        else if (7 == variableId) {
            setPosition((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCoupon(com.galnovio.steward.model.MyCoupon Coupon) {
        // The field is written before its bit is set, so a pass that sees the bit reads the new
        // coupon; notifyPropertyChanged informs observers and requestRebind schedules
        // executeBindings.
        this.mCoupon = Coupon;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public com.galnovio.steward.model.MyCoupon getCoupon() {
        return mCoupon;
    }
    /**
     * Same pattern as setCoupon with bit 0x2 and ID 8; null is accepted and later unboxes to 0.
     */
    public void setType(Integer type) {
        this.mType = type;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public Integer getType() {
        return mType;
    }
    public void setPosition(Integer position) {
        this.mPosition = position;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public Integer getPosition() {
        return mPosition;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changes inside a MyCoupon reach the views only
        // after setCoupon is called again or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing under the lock means a setter that runs during this pass sets
            // fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int coupon_reduced_amount = 0;
        com.galnovio.steward.model.MyCoupon coupon = mCoupon;
        boolean couponIsShowBatchSn = false;
        int couponIsShowBatchSnInt0int8 = 0;
        java.lang.String couponReduced_amountJavaLangStringValue = null;
        java.lang.String couponBatch_sn = null;
        java.lang.Integer type = mType;
        int typeInt3Visibility = 0;
        android.graphics.drawable.Drawable typeInt1Background = null;
        int typeInt1Visibility = 0;
        java.lang.String couponGetCoupon_scope_text = null;
        java.lang.String couponGetMeetConditionText = null;
        int dividerVisibility = 0;
        java.lang.Integer position = mPosition;
        int positionVisibility = 0;
        java.lang.String couponGetCoupon_name = null;
        java.lang.String couponUsableDate = null;
        int typeInt2Visibility = 0;

        if ((dirtyFlags & 0xdL) != 0) {
            if ((dirtyFlags & 0x9L) != 0) {
                if (coupon != null) {
                    coupon_reduced_amount = coupon.getReduced_amount();
                    couponBatch_sn = coupon.getBatch_sn();
                    couponGetCoupon_scope_text = coupon.getCoupon_scope_text();
                    couponGetMeetConditionText = coupon.getMeetConditionText();
                    couponGetCoupon_name = coupon.getCoupon_name();
                    couponUsableDate = coupon.getUsableDate();
                }
                // With a null coupon the amount stays 0, so the amount view shows "0" while the
                // other texts are set to null.
                couponReduced_amountJavaLangStringValue = java.lang.String.valueOf(coupon_reduced_amount);
            }
            if (coupon != null) {
                // Read for coupon, position or full changes alike, because the divider rule needs
                // it even when only the position changed.
                couponIsShowBatchSn = coupon.isShowBatchSn();
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if((couponIsShowBatchSn) == (true)) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0xdL) != 0) {
                if((couponIsShowBatchSn) == (true)) {
                    // Of the branch bits set here, only 0x2000 is read later; it limits the
                    // position check to coupons that show a batch number.
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {
                couponIsShowBatchSnInt0int8 = ((couponIsShowBatchSn) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // safeUnbox maps a null type to 0. For example, type 1 gives the orange background and
            // a visible tvToUse with both icons GONE, while type 3 shows ivType3, the gray
            // background and hides tvToUse.
            int typeValue = DynamicUtil.safeUnbox(type);
            boolean typeInt2 = typeValue == 2;
            boolean typeInt3 = typeValue == 3;
            boolean typeInt1 = typeValue == 1;
            if ((dirtyFlags & 0xaL) != 0) {
                if((typeInt2) == (true)) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0xaL) != 0) {
                if((typeInt3) == (true)) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0xaL) != 0) {
                if((typeInt1) == (true)) {
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
                }
            }
            typeInt2Visibility = ((typeInt2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            typeInt3Visibility = ((typeInt3) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read type==1?@drawable/style_bg_orange_circle:@drawable/style_bg_gray_circle
            typeInt1Background = ((typeInt1) ? (getDrawableFromResource(useButtonLayout, R.drawable.style_bg_orange_circle)) : (getDrawableFromResource(useButtonLayout, R.drawable.style_bg_gray_circle)));
            typeInt1Visibility = ((typeInt1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x2000L) != 0) {
            // When the 0x2000 bit is absent, positionVisibility stays 0, which equals
            // View.VISIBLE, but the divider rule then picks GONE anyway. With the batch number
            // shown, position 0 gives GONE and position 2 gives VISIBLE.
            boolean positionInt0 = DynamicUtil.safeUnbox(position) != 0;
            if ((dirtyFlags & 0x2000L) != 0) {
                if((positionInt0) == (true)) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            positionVisibility = ((positionInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // the divider shows only for a coupon with a batch number that isn't at position 0
            dividerVisibility = ((couponIsShowBatchSn) ? (positionVisibility) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.divider.setVisibility(dividerVisibility);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.ivType2.setVisibility(typeInt2Visibility);
            this.ivType3.setVisibility(typeInt3Visibility);
            // The background adapter sets the chosen drawable on the use-button container, so a
            // type change swaps orange and gray without touching the coupon texts.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.useButtonLayout, typeInt1Background);
            this.tvToUse.setVisibility(typeInt1Visibility);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // The batch-number row and all coupon texts refresh together only on coupon or full
            // changes; a position or type change leaves them as they were.
            this.batchSnLayout.setVisibility(couponIsShowBatchSnInt0int8);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.batchSnView, couponBatch_sn);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.reducedAmountView, couponReduced_amountJavaLangStringValue);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.meetConditionView, couponGetMeetConditionText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.couponNameView, couponGetCoupon_name);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.scopeView, couponGetCoupon_scope_text);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.usableDateView, couponUsableDate);
            // Receives tvToUse and the current coupon, which may be null, on every coupon or full
            // refresh.
            CouponLogic.toUse(tvToUse, coupon);
        }
    }

    public static ItemMyCouponBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With a parent, inflation goes through DataBindingUtil.inflate using the item_my_coupon
        // layout and the default component when none is given.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMyCouponBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (ItemMyCouponBinding) DataBindingUtil.inflate(inflater, R.layout.item_my_coupon, root, attachToRoot,
                bindingComponent);
    }

    public static ItemMyCouponBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMyCouponBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Without a parent the layout is inflated detached with a null root, then bind checks its
        // tag.
        return bind(inflater.inflate(R.layout.item_my_coupon, null, false), bindingComponent);
    }

    public static ItemMyCouponBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMyCouponBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/item_my_coupon_0" is accepted; any other tag throws a
        // RuntimeException naming the tag found.
        if (!"layout/item_my_coupon_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMyCouponBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
