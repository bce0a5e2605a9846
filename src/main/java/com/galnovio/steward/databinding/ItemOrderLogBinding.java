/*
 * Binds one product row of the item_order_log layout to a single OrderLog.ProductInfoBean. setItem
 * stores the bean, sets dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2.
 * executeBindings takes and clears the bits, reads the name, thumbnail, price and quantity, builds
 * the price text and hands the thumbnail to ImagerLoader.setImage. Static inflate and bind methods
 * create instances after checking the root view's layout tag.
 */
package com.galnovio.steward.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnovio.steward.R;

public class ItemOrderLogBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final com.galnovio.steward.view._BaseImageView ivImage;
    private final android.widget.RelativeLayout rootLayout;
    private final com.galnovio.steward.view._BaseTextView nameView;
    private final com.galnovio.steward.view._BaseTextView priceView;
    // variables
    private com.galnovio.steward.model.OrderLog.ProductInfoBean mItem;

    public ItemOrderLogBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings collects the layout's 4 views into bindings by index; the casts below depend
        // on that order and on those view classes.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.ivImage = (com.galnovio.steward.view._BaseImageView) bindings[1];
        this.ivImage.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameView = (com.galnovio.steward.view._BaseTextView) bindings[2];
        this.nameView.setTag(null);
        this.priceView = (com.galnovio.steward.view._BaseTextView) bindings[3];
        this.priceView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone marks a full refresh; since both bits fall in mask 0x3, a full
                // refresh and an item change update all three views the same way.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only ID 4 is taken; any other ID returns false, and a non-bean object with ID 4 fails at
        // the cast.
        if (4 == variableId) {
            setItem((com.galnovio.steward.model.OrderLog.ProductInfoBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(com.galnovio.steward.model.OrderLog.ProductInfoBean Item) {
        // The field is written before its bit is set, so the next pass reads the new bean;
        // notifyPropertyChanged(4) informs observers.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public com.galnovio.steward.model.OrderLog.ProductInfoBean getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changes to the bean's properties appear only after
        // setItem is called again or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing under the lock lets a setItem during this pass schedule a
            // further pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String productProduct_name = null;
        java.lang.String productUi_priceJavaLangStringValueXProductSale_qty_std_intJava = null;
        int productSale_qty_std_int = 0;
        java.lang.String productThumbnail = null;
        double productUi_price = 0.0;
        double productUi_priceValue = 0.0d;
        com.galnovio.steward.model.OrderLog.ProductInfoBean item = mItem;
        java.lang.String productUi_priceJavaLangStringSymbol = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item the name and thumbnail stay null and price and quantity stay
                // zero, so the price text becomes "¥0.0X0".
                if (item != null) {
                    // read item.product_name
                    productProduct_name = item.getProduct_name();
                    // read item.thumbnail
                    productThumbnail = item.getThumbnail();
                    // read item.ui_price
                    productUi_price = item.getUi_price();
                    // read item.sale_qty_std_int
                    productSale_qty_std_int = item.getSale_qty_std_int();
                }
                productUi_priceValue = (productUi_price);
                // read ("¥") + (item.ui_price)
                productUi_priceJavaLangStringSymbol = ("\u00a5") + (productUi_priceValue);
                // read (("¥") + (item.ui_price)) + ("X")
                productUi_priceJavaLangStringValueXProductSale_qty_std_intJava = (productUi_priceJavaLangStringSymbol) + ("X");
                // read ((("¥") + (item.ui_price)) + ("X")) + (item.sale_qty_std_int)
                productUi_priceJavaLangStringValueXProductSale_qty_std_intJava = (productUi_priceJavaLangStringValueXProductSale_qty_std_intJava) + (productSale_qty_std_int);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The thumbnail is passed exactly as read from the item, null included.
            com.galnovio.steward.utils.ImagerLoader.setImage(this.ivImage, productThumbnail);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, productProduct_name);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceView, productUi_priceJavaLangStringValueXProductSale_qty_std_intJava);
        }
    }

    public static ItemOrderLogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemOrderLogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // With a parent, inflation goes through DataBindingUtil.inflate using the item_order_log
        // layout and the default component when none is given.
        return (ItemOrderLogBinding) DataBindingUtil.inflate(inflater, R.layout.item_order_log, root, attachToRoot,
                bindingComponent);
    }

    public static ItemOrderLogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemOrderLogBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Without a parent the layout is inflated detached with a null root, then bind checks its
        // tag.
        return bind(inflater.inflate(R.layout.item_order_log, null, false), bindingComponent);
    }

    public static ItemOrderLogBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemOrderLogBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/item_order_log_0" is accepted; any other tag throws a
        // RuntimeException naming the tag found.
        if (!"layout/item_order_log_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemOrderLogBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
