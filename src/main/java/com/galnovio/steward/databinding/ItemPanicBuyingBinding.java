/*
 * Binds one row layout to a PanicBuying.Line: it puts the image, title, ratio, up to three
 * promotion tags and formatted price strings into the views. It also toggles the visibility of the
 * tag and second-price views. setData and invalidateAll set bits in mDirtyFlags and ask for a
 * rebind. executeBindings later takes and clears those bits under the lock, then recomputes every
 * text from mData. When AppConfig reports a visitor, each price is replaced by "***". The static
 * inflate and bind methods build the binding from the item_panic_buying layout.
 */
package com.galnovio.steward.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovio.steward.R;
import com.galnovio.steward.global.AppConfig;
import com.galnovio.steward.model.PanicBuying;
import com.galnovio.steward.utils.ImagerLoader;
import com.galnovio.steward.view.AnimShopButton;
import com.galnovio.steward.view._BaseImageView;
import com.galnovio.steward.view._BaseTextView;

import java.util.List;

public class ItemPanicBuyingBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    private static final IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots 11 to 16; these views are exposed as fields but get no bound
     * values in executeBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    public final AnimShopButton btnAdd;
    public final _BaseImageView ivImage;
    public final _BaseImageView ivPlay;
    public final LinearLayout layoutPromotions;
    public final RelativeLayout layoutSubprice;
    /**
     * Starts as all bits set; bit 1 means the data changed and bit 2 means everything must rebind.
     * executeBindings ORs higher bits into its local copy only, to pick which values to read.
     */
    private long mDirtyFlags = -1L;
    /**
     * Row being shown; it may be null, in which case the texts fall back to defaults.
     */
    private PanicBuying.Line mData;
    /**
     * These two are private because they have no id; they are reached only through the tag-based
     * slots 0 and 8.
     */
    private final LinearLayout mboundView0;
    private final _BaseTextView mboundView8;
    public final ProgressBar progressBar;
    public final _BaseTextView tvPrice;
    public final _BaseTextView tvPromotions1;
    public final _BaseTextView tvPromotions2;
    public final _BaseTextView tvPromotions3;
    public final TextView tvRadio;
    public final _BaseTextView tvSellOut;
    public final _BaseTextView tvSubprice;
    public final _BaseTextView tvSubprice1;
    public final _BaseTextView tvTitle;

    static {
        sIncludes = null;
        // Slot numbers follow the 17-entry array built in the constructor: 0 to 10 are bound views
        // found by tag, and 11 to 16 are the id-only views listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_play, 11);
        sViewsWithIds.put(R.id.tv_sell_out, 12);
        sViewsWithIds.put(R.id.layoutPromotions, 13);
        sViewsWithIds.put(R.id.progressBar, 14);
        sViewsWithIds.put(R.id.btn_add, 15);
        sViewsWithIds.put(R.id.layout_subprice, 16);
    }

    public ItemPanicBuyingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills a 17-slot array from the view tree; the casts below rely on each slot index
        // matching the view type in the layout.
        Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.btnAdd = (AnimShopButton) bindings[15];
        this.ivImage = (_BaseImageView) bindings[1];
        // Clears the binding tags that were used to find each bound view, so the tags are not left
        // on the views.
        this.ivImage.setTag(null);
        this.ivPlay = (_BaseImageView) bindings[11];
        this.layoutPromotions = (LinearLayout) bindings[13];
        this.layoutSubprice = (RelativeLayout) bindings[16];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView8 = (_BaseTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.progressBar = (ProgressBar) bindings[14];
        this.tvPrice = (_BaseTextView) bindings[7];
        this.tvPrice.setTag(null);
        this.tvPromotions1 = (_BaseTextView) bindings[3];
        this.tvPromotions1.setTag(null);
        this.tvPromotions2 = (_BaseTextView) bindings[4];
        this.tvPromotions2.setTag(null);
        this.tvPromotions3 = (_BaseTextView) bindings[5];
        this.tvPromotions3.setTag(null);
        this.tvRadio = (TextView) bindings[6];
        this.tvRadio.setTag(null);
        this.tvSellOut = (_BaseTextView) bindings[12];
        this.tvSubprice = (_BaseTextView) bindings[9];
        this.tvSubprice.setTag(null);
        this.tvSubprice1 = (_BaseTextView) bindings[10];
        this.tvSubprice1.setTag(null);
        this.tvTitle = (_BaseTextView) bindings[2];
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first frame shows values even before setData is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs; bit 2 alone is enough, since executeBindings rebinds
            // everything when either bit of mask 3 is set.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        boolean z;
        synchronized(this) {
            // Any nonzero flag, from setData or invalidateAll, means executeBindings has not yet
            // run for it.
            z = this.mDirtyFlags != 0L;
        }
        return z;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean z = true;
        switch (variableId) {
            // Variable id 2 is the only one this layout accepts; any other id returns false, and
            // the value is ignored.
            case 2:
                setData((PanicBuying.Line) variable);
                break;
            default:
                z = false;
                break;
        }
        return z;
    }

    public void setData(PanicBuying.Line Data) {
        // The field is written outside the lock; only the dirty bit is guarded, and
        // executeBindings reads mData after clearing the flags.
        this.mData = Data;
        synchronized(this) {
            this.mDirtyFlags |= 1;
        }
        // Notifies listeners with the same id 2 that setVariable accepts, then schedules
        // executeBindings.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public PanicBuying.Line getData() {
        return this.mData;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the constructor passes 0), so no field change ever
        // triggers a rebind.
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        long j;
        synchronized(this) {
            // Takes and clears the flags under the lock, so a setData that arrives during binding
            // sets fresh bits and causes another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        int tag1ViewVis = 0;
        String tag1 = null;
        String priceText = null;
        double second_discounted_price = 0.0d;
        String subpriceText = null;
        String image = null;
        boolean isTag2Show = false;
        String tag1Text = null;
        String productTitle = null;
        double radio = 0.0d;
        int tag0ViewVis = 0;
        PanicBuying.Line data = this.mData;
        int tagNum = 0;
        String tag0Text = null;
        String radioText = null;
        List<String> tags = null;
        int tag2ViewVis = 0;
        String settlement_uom = null;
        boolean isTag0Show = false;
        String barText = null;
        String sale_uom = null;
        int isPriceGone = 0;
        String tag0 = null;
        boolean isTag1Show = false;
        String second_sale_price_text = null;
        String tag2Text = null;
        int appRole = 0;
        double discounted_price = 0.0d;
        String tag2 = null;
        double sale_price = 0.0d;
        // Every value below is recomputed only when bit 1 or 2 was set; otherwise no view is
        // touched.
        if ((3 & dirtyFlags) != 0) {
            if ((3 & dirtyFlags) != 0) {
                // The visitor branch adds bits 8, 128 and 524288, and the other branch adds 4, 64
                // and 262144. This means the three prices are read further down only for
                // non-visitors.
                if (AppConfig.isVisitor()) {
                    dirtyFlags = (dirtyFlags | 8) | 128;
                    j = 524288;
                } else {
                    dirtyFlags = (dirtyFlags | 4) | 64;
                    j = 262144;
                }
                dirtyFlags |= j;
            }
            if (data != null) {
                image = data.getImage();
                productTitle = data.getProduct_name();
                radio = data.getRadio();
                tags = data.getPromotion_tag();
                settlement_uom = data.getSettlement_uom();
                sale_uom = data.getSale_uom();
                second_sale_price_text = data.getSecond_sale_price_text();
                appRole = data.getIs_show_price();
            }
            // Plain double concatenation: a radio of 12.5 gives "12.5%", and a null row leaves
            // radio at 0.0, giving "0.0%".
            radioText = radio + "%";
            boolean right = appRole == 1;
            if ((3 & dirtyFlags) != 0) {
                if (right) {
                    dirtyFlags |= 131072;
                } else {
                    dirtyFlags |= 65536;
                }
            }
            if (tags != null) {
                tagNum = tags.size();
            }
            // 0 and 8 are View.VISIBLE and View.GONE. The bracketed second-price view shows only
            // when getIs_show_price returns 1.
            isPriceGone = right ? 0 : 8;
            // Each tag index gets its own dirty bit, and tags.get(i) runs only when size > i. For
            // example, two tags read indexes 0 and 1, while index 2 gets an empty text and its
            // view is hidden.
            isTag2Show = tagNum > 2;
            isTag0Show = tagNum > 0;
            isTag1Show = tagNum > 1;
            if ((3 & dirtyFlags) != 0) {
                if (isTag2Show) {
                    dirtyFlags |= 32768;
                    j = 2097152;
                } else {
                    dirtyFlags |= 16384;
                    j = 1048576;
                }
                dirtyFlags |= j;
            }
            if ((3 & dirtyFlags) != 0) {
                if (isTag0Show) {
                    dirtyFlags |= 2048;
                    j = 8192;
                } else {
                    dirtyFlags |= 1024;
                    j = 4096;
                }
                dirtyFlags |= j;
            }
            if ((3 & dirtyFlags) != 0) {
                if (isTag1Show) {
                    dirtyFlags |= 32;
                    j = 512;
                } else {
                    dirtyFlags |= 16;
                    j = 256;
                }
                dirtyFlags |= j;
            }
            tag2ViewVis = isTag2Show ? 0 : 8;
            tag0ViewVis = isTag0Show ? 0 : 8;
            tag1ViewVis = isTag1Show ? 0 : 8;
        }
        // The bit checks decide what is read: tag1 needs bit 512 (more than one tag) and
        // second_discounted_price needs 262144 (non-visitor). Also, tag0 needs 8192,
        // discounted_price 4, tag2 2097152 and sale_price 64.
        if ((512 & dirtyFlags) != 0 && tags != null) {
            tag1 = tags.get(1);
        }
        // When the bit is absent, the price keeps its 0.0 default, but a visitor never sees it,
        // since the text becomes "***" instead.
        if ((262144 & dirtyFlags) != 0 && data != null) {
            second_discounted_price = data.getSecond_discounted_price();
        }
        if ((8192 & dirtyFlags) != 0 && tags != null) {
            tag0 = tags.get(0);
        }
        if ((4 & dirtyFlags) != 0 && data != null) {
            discounted_price = data.getDiscounted_price();
        }
        if ((2097152 & dirtyFlags) != 0 && tags != null) {
            tag2 = tags.get(2);
        }
        if ((64 & dirtyFlags) != 0 && data != null) {
            sale_price = data.getSale_price();
        }
        if ((3 & dirtyFlags) != 0) {
            Object price;
            Object subprice;
            Object secondPrice;
            // isVisitor is asked once per price, so all three texts mask or unmask together only
            // if its answer does not change during this pass.
            if (AppConfig.isVisitor()) {
                price = "***";
            } else {
                price = discounted_price;
            }
            if (AppConfig.isVisitor()) {
                subprice = "***";
            } else {
                subprice = sale_price;
            }
            if (isTag1Show) {
                tag1Text = tag1;
            } else {
                tag1Text = "";
            }
            if (isTag0Show) {
                tag0Text = tag0;
            } else {
                tag0Text = "";
            }
            if (AppConfig.isVisitor()) {
                secondPrice = "***";
            } else {
                secondPrice = second_discounted_price;
            }
            if (isTag2Show) {
                tag2Text = tag2;
            } else {
                tag2Text = "";
            }
            // Builds the strings as "¥" + value + "/" + unit. For example, discounted_price 9.9
            // with sale_uom "box" gives "¥9.9/box", and sale_price uses the same unit.
            priceText = "¥" + price;
            subpriceText = "¥" + subprice;
            String second_discounted_price_text = "(¥" + secondPrice;
            priceText = priceText + "/";
            subpriceText = subpriceText + "/";
            second_discounted_price_text = second_discounted_price_text + "/";
            priceText = priceText + sale_uom;
            subpriceText = subpriceText + sale_uom;
            second_discounted_price_text = second_discounted_price_text + settlement_uom;
            // The second price uses settlement_uom and is wrapped in brackets. For example, 20.0
            // with "kg" gives "(¥20.0/kg)".
            barText = second_discounted_price_text + ")";
        }
        if ((3 & dirtyFlags) != 0) {
            // Image loading is handed to ImagerLoader with the row's image string, which is null
            // when there is no row.
            ImagerLoader.setImage(this.ivImage, image);
            TextViewBindingAdapter.setText(this.mboundView8, barText);
            // Only this bracketed price view is hidden by the show-price rule; tvPrice and
            // tvSubprice are always set.
            this.mboundView8.setVisibility(isPriceGone);
            TextViewBindingAdapter.setText(this.tvPrice, priceText);
            TextViewBindingAdapter.setText(this.tvPromotions1, tag0Text);
            this.tvPromotions1.setVisibility(tag0ViewVis);
            TextViewBindingAdapter.setText(this.tvPromotions2, tag1Text);
            this.tvPromotions2.setVisibility(tag1ViewVis);
            TextViewBindingAdapter.setText(this.tvPromotions3, tag2Text);
            this.tvPromotions3.setVisibility(tag2ViewVis);
            TextViewBindingAdapter.setText(this.tvRadio, radioText);
            TextViewBindingAdapter.setText(this.tvSubprice, subpriceText);
            TextViewBindingAdapter.setText(this.tvSubprice1, second_sale_price_text);
            TextViewBindingAdapter.setText(this.tvTitle, productTitle);
        }
    }

    public static ItemPanicBuyingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemPanicBuyingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // This overload goes through DataBindingUtil, which looks up the binding class for the
        // layout id.
        return (ItemPanicBuyingBinding) DataBindingUtil.inflate(inflater, R.layout.item_panic_buying, root, attachToRoot, bindingComponent);
    }

    public static ItemPanicBuyingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemPanicBuyingBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // This overload inflates with no parent and no attaching, then checks the root tag via
        // bind.
        return bind(inflater.inflate(R.layout.item_panic_buying, null, false), bindingComponent);
    }

    public static ItemPanicBuyingBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemPanicBuyingBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the layout tag written for this layout; any other view, including
        // one without a tag, throws a RuntimeException.
        if ("layout/item_panic_buying_0".equals(view.getTag())) {
            return new ItemPanicBuyingBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

}
