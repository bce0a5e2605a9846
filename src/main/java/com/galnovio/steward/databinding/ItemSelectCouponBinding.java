/*
 * Binds one selectable coupon row to four variables: coupon, type, isSelect and position. Each
 * setter stores its value, sets one dirty bit and requests a rebind. executeBindings later reads
 * and clears the bits under the lock and updates only the views that depend on a changed variable.
 * The coupon supplies the texts and whether the batch-number row shows, type picks the background
 * of the reduced-amount block, isSelect picks the check image, and position together with the
 * coupon decides whether the divider shows. Instances come from the static inflate or bind
 * methods, which check the root tag before constructing.
 */
package com.galnovio.steward.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovio.steward.R;
import com.galnovio.steward.model.EffectiveCoupon;

public class ItemSelectCouponBinding extends ViewDataBinding {
    /**
     * Both are null, so mapBindings looks for no included layouts and no views known only by id.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final ImageView ivSelect;
    /**
     * These views are written only by executeBindings; ivSelect is the only one exposed to
     * callers.
     */
    private final LinearLayout couponLayout;
    private final View divider;
    private final TextView usableDateText;
    private final LinearLayout batchSnLayout;
    private final TextView batchSnText;
    private final LinearLayout reducedLayout;
    private final TextView reducedAmountText;
    private final TextView meetConditionText;
    private final TextView couponNameText;
    private final TextView scopeText;
    // variables
    private EffectiveCoupon mCoupon;
    /**
     * The variables are boxed and may be null: executeBindings unboxes type and position with
     * safeUnbox, giving 0 for null, and isSelect the same way, giving false for null.
     */
    private Integer mType;
    private Boolean mIsSelect;
    private Integer mPosition;

    public ItemSelectCouponBinding(DataBindingComponent bindingComponent, View root) {
        // The third argument is 0 because no observable fields are tracked, which is why
        // onFieldChange never asks for a rebind.
        super(bindingComponent, root, 0);
        // mapBindings gathers the 11 tagged views of the layout into an array indexed by each
        // view's binding number; the casts below depend on that numbering, for example 0 is the
        // root couponLayout and 1 the divider.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.ivSelect = (android.widget.ImageView) bindings[4];
        // Clearing each view's tag after mapping frees the tag that carried the binding number.
        this.ivSelect.setTag(null);
        this.couponLayout = (android.widget.LinearLayout) bindings[0];
        this.couponLayout.setTag(null);
        this.divider = (android.view.View) bindings[1];
        this.divider.setTag(null);
        this.usableDateText = (android.widget.TextView) bindings[10];
        this.usableDateText.setTag(null);
        this.batchSnLayout = (android.widget.LinearLayout) bindings[2];
        this.batchSnLayout.setTag(null);
        this.batchSnText = (android.widget.TextView) bindings[3];
        this.batchSnText.setTag(null);
        this.reducedLayout = (android.widget.LinearLayout) bindings[5];
        this.reducedLayout.setTag(null);
        this.reducedAmountText = (android.widget.TextView) bindings[6];
        this.reducedAmountText.setTag(null);
        this.meetConditionText = (android.widget.TextView) bindings[7];
        this.meetConditionText.setTag(null);
        this.couponNameText = (android.widget.TextView) bindings[8];
        this.couponNameText.setTag(null);
        this.scopeText = (android.widget.TextView) bindings[9];
        this.scopeText.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so the views are filled even before any setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing: 0x10 alone means refresh everything, and every mask tested
            // in executeBindings (0x19, 0x11, 0x12, 0x14) contains it.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true while any bit is still set, including bits from setters whose rebind
            // has not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids other than 1, 8, 3 and 7 return false, so a caller can tell that the variable does
        // not belong to this layout; a value of the wrong type fails the cast with
        // ClassCastException.
        boolean variableSet = true;
        switch (variableId) {
            case 1 :
                setCoupon((EffectiveCoupon) variable);
                break;
            case 8 :
                setType((Integer) variable);
                break;
            case 3 :
                setIsSelect((Boolean) variable);
                break;
            case 7 :
                setPosition((Integer) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Every setter follows the same order: store the value, set its bit under the lock, notify the
     * property id, then request a rebind, so the pending pass sees the bit. The coupon uses bit
     * 0x1 and id 1.
     */
    public void setCoupon(EffectiveCoupon Coupon) {
        this.mCoupon = Coupon;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public EffectiveCoupon getCoupon() {
        return mCoupon;
    }
    /**
     * Type uses bit 0x2 and id 8 and affects only the reducedLayout background.
     */
    public void setType(Integer Type) {
        this.mType = Type;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public Integer getType() {
        return mType;
    }
    /**
     * isSelect uses bit 0x4 and id 3 and affects only the ivSelect image.
     */
    public void setIsSelect(Boolean IsSelect) {
        this.mIsSelect = IsSelect;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public Boolean getIsSelect() {
        return mIsSelect;
    }
    /**
     * Position uses bit 0x8 and id 7 and affects only the divider's visibility.
     */
    public void setPosition(Integer Position) {
        this.mPosition = Position;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public Integer getPosition() {
        return mPosition;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change ever marks anything dirty here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a setter running during this pass
        // sets a fresh bit for the next pass instead of having it wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EffectiveCoupon coupon = mCoupon;
        String couponCouponScopeText = null;
        int reducedAmount = 0;
        boolean showBatchSn = false;
        String batchSn = null;
        Integer type = mType;
        Boolean isSelect = mIsSelect;
        String couponMeetConditionText = null;
        int batchSnLayoutVISIBLEGONE = 0;
        String couponCouponName = null;
        Integer position = mPosition;
        int batchSnTextVISIBLEGONE = 0;
        String usableDate = null;
        Drawable isSelectCbTrueCbFalse = null;
        String stringValueOfReducedAmount = null;
        Drawable typeEquals1ViewDrawableStyleBgOrangeCircleViewDrawableStyleBgGrayCircle = null;
        int positionNotEquals0VISIBLEGONE = 0;

        // 0x19 covers coupon, position or a full refresh: the texts need only the coupon (0x11),
        // but showBatchSn must also be read when only the position changed, because the divider
        // depends on both.
        if ((dirtyFlags & 0x19L) != 0) {
            if ((dirtyFlags & 0x11L) != 0) {
                    // With a null coupon every text stays null and reducedAmount stays 0, so
                    // reducedAmountText shows "0".
                    if (coupon != null) {
                        // read coupon.coupon_scope_text
                        couponCouponScopeText = coupon.getCoupon_scope_text();
                        // read coupon.reduced_amount
                        reducedAmount = coupon.getReduced_amount();
                        // read coupon.batch_sn
                        batchSn = coupon.getBatch_sn();
                        // read coupon.getMeetConditionText()
                        couponMeetConditionText = coupon.getMeetConditionText();
                        // read coupon.coupon_name
                        couponCouponName = coupon.getCoupon_name();
                        // read coupon.getUsableDate()
                        usableDate = coupon.getUsableDate();
                    }
                // For example, a reduced amount of 15 becomes "15".
                stringValueOfReducedAmount = java.lang.String.valueOf(reducedAmount);
            }
                    if (coupon != null) {
                        // read coupon.isShowBatchSn()
                        showBatchSn = coupon.isShowBatchSn();
                    }


            // These bits are set only in the local copy and record which branch was taken; 0x400,
            // meaning the batch number is shown, is what enables the position check further down.
            if((dirtyFlags & 0x11L) != 0) {
                if(showBatchSn) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x19L) != 0) {
                if(showBatchSn) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x11L) != 0) {
                // read coupon.isShowBatchSn() ? View.VISIBLE : View.GONE
                batchSnLayoutVISIBLEGONE = ((showBatchSn) ? (View.VISIBLE) : (View.GONE));
            }
        }
        if ((dirtyFlags & 0x12L) != 0) {
                    // read type == 1
                    boolean typeEquals1 = DynamicUtil.safeUnbox(type) == 1;
            if((dirtyFlags & 0x12L) != 0) {
                if(typeEquals1) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                // read type == 1 ? @drawable/style_bg_orange_circle : @drawable/style_bg_gray_circle
                typeEquals1ViewDrawableStyleBgOrangeCircleViewDrawableStyleBgGrayCircle = ((typeEquals1) ? (getDrawableFromResource(this.reducedLayout, R.drawable.style_bg_orange_circle)) : (getDrawableFromResource(this.reducedLayout, R.drawable.style_bg_gray_circle)));
        }
        if ((dirtyFlags & 0x14L) != 0) {
                    // A null isSelect unboxes to false and shows cb_false.
                    boolean isSelectUnboxed = DynamicUtil.safeUnbox(isSelect);
            if((dirtyFlags & 0x14L) != 0) {
                if(isSelectUnboxed) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
                // read isSelect ? @drawable/cb_true : @drawable/cb_false
                isSelectCbTrueCbFalse = ((isSelectUnboxed) ? (getDrawableFromResource(this.ivSelect, R.drawable.cb_true)) : (getDrawableFromResource(this.ivSelect, R.drawable.cb_false)));
        }
        // Reached only when showBatchSn was true in this pass; otherwise the position result is
        // never computed, and it is not needed because the divider is GONE.
        if ((dirtyFlags & 0x400L) != 0) {
                    // read position != 0
                    boolean positionNotEquals0 = DynamicUtil.safeUnbox(position) != 0;
            if((dirtyFlags & 0x400L) != 0) {
                if(positionNotEquals0) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
                // read position != 0 ? View.VISIBLE : View.GONE
                positionNotEquals0VISIBLEGONE = ((positionNotEquals0) ? (View.VISIBLE) : (View.GONE));
        }
        // Examples: with showBatchSn true, position 2 gives VISIBLE and position 0 gives GONE;
        // with showBatchSn false the result is GONE whatever the position.
        if ((dirtyFlags & 0x19L) != 0) {
                // read isShowBatchSn ? positionNotEquals0VISIBLEGONE : View.GONE
                batchSnTextVISIBLEGONE = ((showBatchSn) ? (positionNotEquals0VISIBLEGONE) : (View.GONE));
        }

        // Each view is written only when its mask matched, so toggling isSelect alone touches only
        // ivSelect.
        if ((dirtyFlags & 0x19L) != 0) {
            this.divider.setVisibility(batchSnTextVISIBLEGONE);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(this.usableDateText, usableDate);
            this.batchSnLayout.setVisibility(batchSnLayoutVISIBLEGONE);
            TextViewBindingAdapter.setText(this.batchSnText, batchSn);
            TextViewBindingAdapter.setText(this.reducedAmountText, stringValueOfReducedAmount);
            TextViewBindingAdapter.setText(this.meetConditionText, couponMeetConditionText);
            TextViewBindingAdapter.setText(this.couponNameText, couponCouponName);
            TextViewBindingAdapter.setText(this.scopeText, couponCouponScopeText);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // Runs only when isSelect changed or on a full refresh.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivSelect, isSelectCbTrueCbFalse);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // Runs only when type changed or on a full refresh; the drawable was resolved from
            // reducedLayout's resources.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.reducedLayout, typeEquals1ViewDrawableStyleBgOrangeCircleViewDrawableStyleBgGrayCircle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): coupon
        flag 1 (0x2L): type
        flag 2 (0x4L): isSelect
        flag 3 (0x8L): position
        flag 4 (0x10L): null
        flag 5 (0x20L): type == 1 ? @drawable/style_bg_orange_circle : @drawable/style_bg_gray_circle
        flag 6 (0x40L): type == 1 ? @drawable/style_bg_orange_circle : @drawable/style_bg_gray_circle
        flag 7 (0x80L): isShowBatchSn ? View.VISIBLE : View.GONE
        flag 8 (0x100L): isShowBatchSn ? View.VISIBLE : View.GONE
        flag 9 (0x200L): isShowBatchSn ? (position != 0 ? View.VISIBLE : View.GONE) : View.GONE
        flag 10 (0x400L): isShowBatchSn ? (position != 0 ? View.VISIBLE : View.GONE) : View.GONE
        flag 11 (0x800L): position != 0 ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): position != 0 ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): isSelect ? @drawable/cb_true : @drawable/cb_false
        flag 14 (0x4000L): isSelect ? @drawable/cb_true : @drawable/cb_false
    flag mapping end*/

    public static ItemSelectCouponBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Each overload without a component argument delegates with DataBindingUtil's default
        // component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemSelectCouponBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate inflates item_select_coupon into the given parent, following the
        // attach flag, and returns its binding.
        return (ItemSelectCouponBinding)DataBindingUtil.<ItemSelectCouponBinding>inflate(inflater, com.galnovio.steward.R.layout.item_select_coupon, root, attachToRoot, bindingComponent);
    }
    public static ItemSelectCouponBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemSelectCouponBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the tag check still applies.
        return bind(inflater.inflate(com.galnovio.steward.R.layout.item_select_coupon, null, false), bindingComponent);
    }
    public static ItemSelectCouponBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemSelectCouponBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/item_select_coupon_0"; any other view, including one
        // with no tag, raises a RuntimeException instead of being bound.
        if (!"layout/item_select_coupon_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSelectCouponBinding(bindingComponent, view);
    }
}
