package com.galnovio.steward.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galnovio.steward.R;
import com.galnovio.steward.activity.OrderLogActivity;
import com.galnovio.steward.view._BaseTextView;

/**
 * Shows OrderLogActivity.OrderInfo amounts in six text views of view_order_log_footer. Each amount
 * is "¥" or "-¥" followed by Double.toString of the value, e.g. 12.5 gives "¥12.5" and 10 gives
 * "¥10.0", with no rounding to two decimals.
 */
public class ViewOrderLogFooterBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    private final _BaseTextView mboundView1;
    private final _BaseTextView mboundView2;
    private final _BaseTextView mboundView3;
    private final _BaseTextView mboundView4;
    private final _BaseTextView mboundView5;
    private final _BaseTextView mboundView6;
    private OrderLogActivity.OrderInfo mOrderInfo;

    public ViewOrderLogFooterBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven views, the root plus six text views, are pulled from the inflated tree. The
        // indices below must stay within that count.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Binding tags are only needed for this lookup, so they are cleared once each view is
        // captured.
        this.mboundView0.setTag(null);
        this.mboundView1 = (_BaseTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (_BaseTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (_BaseTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (_BaseTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (_BaseTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (_BaseTextView) bindings[6];
        this.mboundView6.setTag(null);
        // setRootTag stores this binding on root, so DataBindingUtil can find it from the view
        // later.
        setRootTag(root);
        // Marks everything dirty, so the first pass writes "¥0.0"/"-¥0.0" texts even before
        // setOrderInfo is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 means rebind all. Pending bits are replaced rather than OR-ed, and the 0x3
            // mask in executeBindings covers both bits.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Only variable id 6 (orderInfo) is accepted. Any other id returns false and changes
            // nothing, and a non-OrderInfo value for id 6 throws ClassCastException.
            case 6:
                setOrderInfo((OrderLogActivity.OrderInfo) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setOrderInfo(OrderLogActivity.OrderInfo OrderInfo) {
        this.mOrderInfo = OrderInfo;
        synchronized (this) {
            // Bit 0x1 marks orderInfo as changed. The field is written before the lock and read in
            // the rebind that follows.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public OrderLogActivity.OrderInfo getOrderInfo() {
        return mOrderInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (count 0 in the constructor). Edits inside an
        // existing OrderInfo therefore don't refresh the views; call setOrderInfo again.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are snapshot and cleared under the lock, so a setOrderInfo during binding sets
        // new bits and gets its own pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String orderInfoPayAmountGetJavaLangObjectNullSafe = null;
        java.lang.String orderInfoPointsApplyGetJavaLangObjectNullSafe = null;
        java.lang.String orderInfoCouponAmountGetJavaLangObjectNullSafe = null;
        java.lang.String javaLangStringOrderInfoOrderDiscountOrderInfoOrderDiscountGetJavaLangObjectNullSafe = null;
        java.lang.String OrderInfoOrderAmountOrderInfoOrderAmountGetJavaLangObjectNullSafe = null;
        double orderInfoPayAmount = 0.0;
        double orderInfoPointsApply = 0.0;
        double orderInfoCouponAmount = 0.0;
        double orderInfoOrderDiscount = 0.0;
        double orderInfoOrderAmount = 0.0;
        com.galnovio.steward.activity.OrderLogActivity.OrderInfo orderInfo = mOrderInfo;

        // 0x3 means orderInfo changed (0x1) or a full invalidate (0x2). Either one recomputes all
        // five strings.
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null orderInfo every amount stays 0.0, so the views read "¥0.0" or "-¥0.0".
            if (orderInfo != null) {
                // read orderInfo.pay_amount
                orderInfoPayAmount = orderInfo.getPay_amount();
                // read orderInfo.pointsApply
                orderInfoPointsApply = orderInfo.getPointsApply();
                // read orderInfo.coupon_amount
                orderInfoCouponAmount = orderInfo.getCoupon_amount();
                // read orderInfo.order_discount
                orderInfoOrderDiscount = orderInfo.getOrder_discount();
                // read orderInfo.order_amount
                orderInfoOrderAmount = orderInfo.getOrder_amount();
            }


            // read ("¥") + (orderInfo.pay_amount.getJavaLangObjectNullSafe())
            orderInfoPayAmountGetJavaLangObjectNullSafe = new StringBuilder().append("¥").append(orderInfoPayAmount).toString();
            // read ("-¥") + (orderInfo.pointsApply.getJavaLangObjectNullSafe())
            orderInfoPointsApplyGetJavaLangObjectNullSafe = new StringBuilder().append("-¥").append(orderInfoPointsApply).toString();
            // read ("-¥") + (orderInfo.coupon_amount.getJavaLangObjectNullSafe())
            orderInfoCouponAmountGetJavaLangObjectNullSafe = new StringBuilder().append("-¥").append(orderInfoCouponAmount).toString();
            // read ("-¥") + (orderInfo.order_discount.getJavaLangObjectNullSafe())
            javaLangStringOrderInfoOrderDiscountOrderInfoOrderDiscountGetJavaLangObjectNullSafe = new StringBuilder().append("-¥").append(orderInfoOrderDiscount).toString();
            // read ("¥") + (orderInfo.order_amount.getJavaLangObjectNullSafe())
            OrderInfoOrderAmountOrderInfoOrderAmountGetJavaLangObjectNullSafe = new StringBuilder().append("¥").append(orderInfoOrderAmount).toString();
        }
        // Same mask as above, so views are only written when the strings were rebuilt. Otherwise
        // the still-null strings would blank them.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, OrderInfoOrderAmountOrderInfoOrderAmountGetJavaLangObjectNullSafe);
            TextViewBindingAdapter.setText(this.mboundView2, javaLangStringOrderInfoOrderDiscountOrderInfoOrderDiscountGetJavaLangObjectNullSafe);
            TextViewBindingAdapter.setText(this.mboundView3, orderInfoCouponAmountGetJavaLangObjectNullSafe);
            TextViewBindingAdapter.setText(this.mboundView4, orderInfoPointsApplyGetJavaLangObjectNullSafe);
            TextViewBindingAdapter.setText(this.mboundView5, orderInfoCouponAmountGetJavaLangObjectNullSafe);
            TextViewBindingAdapter.setText(this.mboundView6, orderInfoPayAmountGetJavaLangObjectNullSafe);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Inflates the layout with the given {@link LayoutInflater}, {@link ViewGroup} and leaf
     * flag.
     *
     * @param inflater     The LayoutInflater used to inflate the binding layout.
     * @param root         The root view for the binding layout. If {@code attachToRoot} is specified,
     *                     this will be the parent of the inflated binding layout root.
     * @param attachToRoot {@code true} to have the binding inflate and handle the necessary
     *                     {@link ViewGroup} attachment, or {@code false} otherwise.
     * @param bindingComponent Bindings to use or {@code null} to use defaults.
     * @return The newly-inflated and bound {@link ViewDataBinding}.
     */
    public static ViewOrderLogFooterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class from the layout id, and the cast holds only
        // because this layout id maps to this class.
        return (ViewOrderLogFooterBinding) android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.view_order_log_footer, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates the layout with the given {@link LayoutInflater} without a parent.
     *
     * @param inflater The LayoutInflater used to inflate the binding layout.
     * @param bindingComponent Bindings to use or {@code null} to use defaults.
     * @return The newly-inflated and bound {@link ViewDataBinding}.
     */
    public static ViewOrderLogFooterBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // With a null parent, the root's layout_ attributes are not applied until it is added to a
        // parent.
        return bind(inflater.inflate(R.layout.view_order_log_footer, null, false), bindingComponent);
    }

    /**
     * Inflates the layout with the given {@link LayoutInflater}, {@link ViewGroup} and leaf
     * flag.
     *
     * @param inflater The LayoutInflater used to inflate the binding layout.
     * @param root The root view for the binding layout. If {@code attachToRoot} is specified,
     * this will be the parent of the inflated binding layout root.
     * @param attachToRoot {@code true} to have the binding inflate and handle the necessary
     * {@link ViewGroup} attachment, or {@code false} otherwise.
     * @return The newly-inflated and bound {@link ViewDataBinding}.
     */
    public static ViewOrderLogFooterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses whatever default component DataBindingUtil holds, which may be null.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout with the given {@link LayoutInflater} without a parent.
     *
     * @param inflater The LayoutInflater used to inflate the binding layout.
     * @return The newly-inflated and bound {@link ViewDataBinding}.
     */
    public static ViewOrderLogFooterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds the given root view into the binding layout, if its tag matches the layout.
     *
     * @param view The root view to be bound.
     * @param bindingComponent Bindings to use or {@code null} to use defaults.
     * @return The newly-bound {@link ViewDataBinding}.
     */
    public static ViewOrderLogFooterBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view not inflated from view_order_log_footer. A view with no tag fails here
        // too, with "null" in the message.
        if (!"layout/view_order_log_footer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewOrderLogFooterBinding(bindingComponent, view);
    }

    /**
     * Binds the given root view into the binding layout, if its tag matches the layout.
     *
     * @param view The root view to be bound.
     * @return The newly-bound {@link ViewDataBinding}.
     */
    public static ViewOrderLogFooterBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
}
