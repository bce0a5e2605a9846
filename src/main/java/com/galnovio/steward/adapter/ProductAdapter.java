/*
 * Binds each Product to a row inflated from item_product_list2. The row's image, text fields, add
 * button, sold-out label, video icon and promotion area are handed to one ProductLogic chain built
 * from the item, which fills them. Tapping the row opens product details for that item.
 */
package com.galnovio.steward.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovio.steward.R;
import com.galnovio.steward.activity.ProductDetailsActivity;
import com.galnovio.steward.activity._BaseActivity;
import com.galnovio.steward.logic.ProductLogic;
import com.galnovio.steward.model.Product;
import com.galnovio.steward.utils.ActivityUtils;
import com.galnovio.steward.view.AnimShopButton;
import com.galnovio.steward.view.listener._BaseOnClickListener;

import java.util.List;

public class ProductAdapter extends CommonListAdapter<Product> {

    public ProductAdapter(Context context, List<Product> datas) {
        super(context, datas, R.layout.item_product_list2);
    }

    @Override
    public void doView(CommonViewHolder holder, final Product item) {
        // The context is cast to _BaseActivity for the add button, so the adapter must be built
        // with one. The subtitle view is passed twice: once as a text target and once alongside
        // the promotion container.
        ProductLogic.getInstance(item)
                .image((ImageView) holder.getView(R.id.iv_image))
                .title((TextView) holder.getView(R.id.tv_title))
                .subtitle((TextView) holder.getView(R.id.tv_subtitle))
                .priceColor((TextView) holder.getView(R.id.tv_price))
                .oldPrice((TextView) holder.getView(R.id.tv_old_price))
                .subprice((TextView) holder.getView(R.id.tv_subprice))
                .animShopButton((AnimShopButton) holder.getView(R.id.btn_add), (_BaseActivity) getContext())
                .sellOut((TextView) holder.getView(R.id.tv_sell_out))
                .showVideoIcon((ImageView) holder.getView(R.id.iv_play))
                .promotion((ViewGroup) holder.getView(R.id.layoutPromotions), holder.getView(R.id.tv_subtitle));

        // The listener is set on every bind, so a recycled row opens the product it now shows. The
        // barcode goes under KEY_PRODUCT_ID, the same key the home ads use for product details.
        holder.getConvertView().setOnClickListener(new _BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("KEY_PRODUCT_ID", item.getBarcode());
                ActivityUtils.startActivity((_BaseActivity) ProductAdapter.this.getContext(), ProductDetailsActivity.class, bundle);
            }
        });
    }

}
