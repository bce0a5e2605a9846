/*
 * Binds one product, either a list Product or a ProductDetails, to Android views and changes that
 * product's quantity in the local ObjectBox shopping cart. Each instance is built from one of the
 * two models and leaves the other field null, so most methods choose a value with "product == null
 * ? productDetails : product" and return this, letting calls chain. The display methods set text,
 * coloured spans and visibility, and mask prices with "****" for visitors. Cart changes go through
 * changeShoppingCardCount, which animShopButton wires to a button's add and delete callbacks; both
 * paths post a ChangeShoppingEvent after saving.
 */
package com.galnovio.steward.logic;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovio.steward.R;
import com.galnovio.steward.activity._BaseActivity;
import com.galnovio.steward.annotation_interface.ChangeShoppingCardCountListener;
import com.galnovio.steward.api.ApiCallback;
import com.galnovio.steward.api.ApiClient;
import com.galnovio.steward.api.ApiResult;
import com.galnovio.steward.event.ChangeShoppingEvent;
import com.galnovio.steward.global.AppConfig;
import com.galnovio.steward.model.Product;
import com.galnovio.steward.model.ProductDetails;
import com.galnovio.steward.model.Promotion;
import com.galnovio.steward.model.ShoppingStock;
import com.galnovio.steward.table.AppEvent;
import com.galnovio.steward.table.ShoppingCard;
import com.galnovio.steward.table.ShoppingCard_;
import com.galnovio.steward.table.Station;
import com.galnovio.steward.table.User;
import com.galnovio.steward.utils.DatabaseUtils;
import com.galnovio.steward.utils.DialogUtils;
import com.galnovio.steward.utils.ImagerLoader;
import com.galnovio.steward.utils.TextUtils;
import com.galnovio.steward.utils.ToastUtils;
import com.galnovio.steward.view.AnimShopButton;
import com.galnovio.steward.view._BaseTextView;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Holds no view state of its own; each call writes straight into the views passed to it, so the
 * same instance can fill several views in any order.
 */
public class ProductLogic {
    /**
     * Set only by the Product constructor; when it is non-null, every getter reads from it and
     * productDetails stays null.
     */
    private Product product;
    /**
     * Set only by the ProductDetails constructor; several methods (usedPoint, feature, memo, the
     * bracket hiding in subprice) act only when this is non-null.
     */
    private ProductDetails productDetails;

    /**
     * Private so that instances come only from the getInstance factories.
     */
    private ProductLogic(Product product) {
        this.product = product;
    }

    private ProductLogic(ProductDetails productDetails) {
        this.productDetails = productDetails;
    }

    /**
     * Each call builds a new instance; nothing is cached or shared between calls.
     */
    public static ProductLogic getInstance(Product product){
        return new ProductLogic(product);
    }

    public static ProductLogic getInstance(ProductDetails productDetails){
        return new ProductLogic(productDetails);
    }

    /**
     * The quantity a flash-sale cart row may reach before the customer is warned: the smaller of
     * the personal limit and the quantity left in the sale. A limit of -1 is no personal cap, so
     * the quantity left is the cap; a cap of -1 means none at all.
     */
    public static int flashSaleCap(int limitedQtyStd, int leftQtyStd) {
        // Example: limit 3 and left 10 give 3; limit -1 and left 5 give 5; limit 3 and left -1
        // give min(3, -1) = -1, so the caller skips the prompt.
        return limitedQtyStd == -1 ? leftQtyStd : Math.min(limitedQtyStd, leftQtyStd);
    }

    /**
     * The default background shows until the loader sets the image. A Product uses its thumbnail,
     * and details use the first entry of the comma-separated image string. Any exception, such as
     * a null image string, falls back to the default drawable.
     */
    public ProductLogic image(ImageView imageView){
        imageView.setBackgroundColor(imageView.getResources().getColor(R.color.defaultImageBg));
        try {
            String image;
            if(product != null){
                image = product.getThumbnail();
            }else {
                image = productDetails.getImage().split(",")[0];
            }
            ImagerLoader.setImage(image, imageView);
        }catch (Throwable e){
            ImagerLoader.setImage(R.drawable.default_image, imageView);
        }
        return this;
    }

    public ProductLogic title(TextView textView){
        textView.setText(product == null?productDetails.getProduct_name():product.getProduct_name());
        return this;
    }

    public ProductLogic subtitle(TextView textView){
        textView.setText(product == null?productDetails.getSubtitle():product.getSubtitle());
        return this;
    }

    /**
     * Visitors see the mask. Everyone else sees String.valueOf of the sale price, with no currency
     * sign or unit.
     */
    public ProductLogic price(TextView textView){
        if(AppConfig.isVisitor()){
            textView.setText("****");
        }else {
            textView.setText(String.valueOf(product == null?productDetails.getSale_price():product.getSale_price()));
        }
        return this;
    }

    public ProductLogic priceColor(TextView textView){
        String saleUom;
        if(product == null){
            saleUom = productDetails.getSale_uom();
        }else {
            saleUom = product.getSale_uom();
        }
        String price;
        if(AppConfig.isVisitor()){
            price = "****";
        }else {
            price = String.valueOf(product == null?productDetails.getSale_price():product.getSale_price());
        }
        // Example: price "12.5" and unit "kg" give "¥12.5/kg". The span runs from index 1 to 1 + 4
        // = 5 (the end is exclusive), so only "12.5" is orange and the sign and unit keep the
        // view's colour. The mask "****" is coloured the same way.
        SpannableStringBuilder builder=new SpannableStringBuilder("¥"+price+"/"+saleUom);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FC9C03"));
        builder.setSpan(colorSpan,1,1 + price.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
        return this;
    }
    /**
     * Looks for the first promotion of type 7 in the product's or the details' list; a null list
     * has none, so the view is hidden. Any exception is swallowed, leaving the view as it was.
     */
    public ProductLogic oldPrice(TextView textView){
        try {
            List<Promotion> promotionList = product == null ? productDetails.getPromotion() : product.getPromotionList();
            Promotion p = null;
            for (int i = 0; promotionList != null && i < promotionList.size(); i++) {
                Promotion promotion = promotionList.get(i);
                if (promotion.getType() == 7) {
                    p = promotion;
                    break;
                }
            }
            if (p != null) {
                textView.setVisibility(View.VISIBLE);
                String saleUom;
                if (product == null) {
                    saleUom = productDetails.getSale_uom();
                } else {
                    saleUom = product.getSale_uom();
                }
                String price;
                if (AppConfig.isVisitor()) {
                    price = "****";
                } else {
                    // The crossed-out price is the promotion's own sale price, not the product's
                    // sale price that price() shows.
                    price = String.valueOf(p.getSale_price());
                }
                SpannableStringBuilder builder = new SpannableStringBuilder("¥" + price + "/" + saleUom);
                // Example: price 9.9, unit "box", second price 2.5 and settlement unit "kg" give
                // "¥9.9/box(约2.5元/kg)". The bracketed part is added only when is_show_price is 1.
                if ((product == null ? productDetails.getIs_show_price() : product.getIs_show_price()) == 1) {
                    builder.append("(约").append(String.valueOf(p.getSecond_price())).append("元/").append(product == null ? productDetails.getSettlement_uom() : product.getSettlement_uom()).append(")");
                }
                // The strike-through is added to the paint's flags, keeping the others.
                textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                textView.setText(builder);
            } else {
                textView.setVisibility(View.GONE);
            }
        }catch(Throwable e){
        }
        return this;
    }

    /**
     * The text "约X元/unit" is always written, but the view is visible only when is_show_price is 1.
     * Visitors get the masked form.
     */
    public ProductLogic subprice(TextView textView){
        String settlement_uom;
        if(product == null){
            settlement_uom = productDetails.getSettlement_uom();
        }else {
            settlement_uom = product.getSettlement_uom();
        }
        int isShowPrice;
        if(product == null){
            isShowPrice = productDetails.getIs_show_price();
        }else{
            isShowPrice = product.getIs_show_price();
        }
        if(AppConfig.isVisitor()){
            textView.setText("约****元/" + settlement_uom);
        }else{
            textView.setText("约" + String.valueOf(product == null?productDetails.getSecond_price():product.getSecond_price()) + "元/" + settlement_uom);
        }
        if(isShowPrice == 1){
            textView.setVisibility(View.VISIBLE);
        }else {
            textView.setVisibility(View.GONE);
        }
        // For a details instance whose sub-price is hidden, sibling TextViews whose text is
        // exactly "(" or ")" are hidden too, so no empty brackets remain. The parent must be a
        // ViewGroup or the cast throws.
        if(productDetails != null){
            if(isShowPrice != 1){
                ViewGroup viewGroup = (ViewGroup)textView.getParent();
                for (int i = 0;i<viewGroup.getChildCount();i++){
                    if(viewGroup.getChildAt(i) instanceof TextView){
                        TextView tvChild = (TextView) viewGroup.getChildAt(i);
                        if(tvChild.getText().toString().equals(")") || tvChild.getText().toString().equals("(")){
                            tvChild.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
        return this;
    }

    /**
     * The text is built as "已销" plus the count and sale unit, and the view is then set to GONE on
     * every call.
     */
    public ProductLogic salesCount(TextView textView){
        int salesCount = product == null?productDetails.getSales_amount():product.getSales_amount();
        textView.setText("已销" + salesCount + (product == null?productDetails.getSale_uom():product.getSale_uom()));
        textView.setVisibility(View.GONE);
        return this;
    }

    /**
     * Acts only on a details instance; a Product-based instance leaves both views untouched. With
     * is_score 1 the primary colour and used_true icon are set and the parent is hidden; otherwise
     * the grey colour and used_false icon are set and the parent is shown.
     */
    public ProductLogic usedPoint(TextView tvPoint, ImageView ivPoint){
        if(productDetails != null) {
            if (productDetails.getIs_score() == 1) {
                tvPoint.setTextColor(tvPoint.getResources().getColor(R.color.colorPrimary));
                tvPoint.setText("可以用积分");
                ivPoint.setImageResource(R.drawable.used_true);
                ((View)tvPoint.getParent()).setVisibility(View.GONE);
            } else {
                tvPoint.setTextColor(tvPoint.getResources().getColor(R.color.grayFont));
                tvPoint.setText("不可用积分");
                ivPoint.setImageResource(R.drawable.used_false);
                ((View)tvPoint.getParent()).setVisibility(View.VISIBLE);
            }
        }
        return this;
    }

    /**
     * Expects "key:value" pairs separated by commas. Example: "origin:north,weight:5kg" adds two
     * rows. The layout is cleared first, so a reload does not repeat the rows. A pair without ':'
     * throws and stops parsing, and the rows already added stay.
     */
    public ProductLogic attribute(String attribute, LinearLayout layout){
        layout.removeAllViews();
        try {
            String kvAry[] = attribute.split(",");
            for (int i = 0; i < kvAry.length; i++) {
                // Splitting on ':' keeps only the first two pieces, so "size:10:20" shows key
                // "size" and value "10".
                String ary[] = kvAry[i].split(":");
                String key = ary[0];
                String value = ary[1];
                View view = View.inflate(layout.getContext(), R.layout.item_product_attribute, null);
                TextView tvKey = view.findViewById(R.id.tv_key);
                TextView tvValue = view.findViewById(R.id.tv_value);
                tvKey.setText(key);
                tvValue.setText(value);
                layout.addView(view);
            }
        }catch (Throwable e){
        }
        return this;
    }

    /**
     * The row's visibility follows the text just set: an empty barcode hides the whole row.
     */
    public ProductLogic productNumber(TextView tvNumber, ViewGroup layoutProductNumber){
        if(productDetails != null)
            tvNumber.setText(productDetails.getBarcode());
        else
            tvNumber.setText(product.getBarcode());
        if(TextUtils.isEmpty(tvNumber.getText().toString())){
            layoutProductNumber.setVisibility(View.GONE);
        }else{
            layoutProductNumber.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Works like productNumber, using the purchase source field instead of the barcode.
     */
    public ProductLogic purchaseSource(TextView tvPurchaseSource, ViewGroup layoutPurchaseSource){
        if(productDetails != null)
            tvPurchaseSource.setText(productDetails.getPurchase_source());
        else
            tvPurchaseSource.setText(product.getPurchase_source());
        if(TextUtils.isEmpty(tvPurchaseSource.getText().toString())){
            layoutPurchaseSource.setVisibility(View.GONE);
        }else{
            layoutPurchaseSource.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Only details carry a feature; a Product-based instance writes "" and so always hides the
     * row.
     */
    public ProductLogic feature(TextView tvFeature, ViewGroup layoutFeature){
        if(productDetails != null)
            tvFeature.setText(productDetails.getFeature());
        else
            tvFeature.setText("");
        if(TextUtils.isEmpty(tvFeature.getText().toString())){
            layoutFeature.setVisibility(View.GONE);
        }else{
            layoutFeature.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Same rule as feature: the memo row is shown only for details with a non-empty memo.
     */
    public ProductLogic memo(_BaseTextView tvMemo, ViewGroup layoutMemo){
        if(productDetails != null)
            tvMemo.setText(productDetails.getMemo());
        else
            tvMemo.setText("");
        if(TextUtils.isEmpty(tvMemo.getText().toString())){
            layoutMemo.setVisibility(View.GONE);
        }else{
            layoutMemo.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * The icon is hidden for a null or empty URL and shown for any other string.
     */
    public ProductLogic showVideoIcon(ImageView view){
        String videoUrl;
        if(product == null){
            videoUrl = productDetails.getVideo_url();
        }else {
            videoUrl = product.getVideo_url();
        }
        if(videoUrl == null || videoUrl.equals("")){
            view.setVisibility(View.GONE);
        }else {
            view.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Writes only the "/unit" suffix, for layouts that show the price in a separate view.
     */
    public ProductLogic uomName(TextView textView){
        textView.setText("/" + (product == null?productDetails.getSale_uom():product.getSale_uom()));
        return this;
    }

    /**
     * Returns the row for this product, the current user and the current station's center, the
     * row changeShoppingCardCount adds to and removes from, or null if none exists.
     */
    public ShoppingCard getShoppingCard(){
        // The cart key is getId(), not the FK_product_id that the stock request uses. Both the
        // current user and the current station must be set, or the query setup throws. findFirst
        // gives the first match or null.
        int fk_product_id = (product == null ? productDetails.getId() : product.getId());
        ShoppingCard shoppingCard = ObjectBoxDatabaseOperation.getInstance().getBox(ShoppingCard.class).query()
                .equal(ShoppingCard_.FK_sale_product_id, fk_product_id)
                .and().equal(ShoppingCard_.FK_user_id, User.getCurrentUser().get_id())
                .and().equal(ShoppingCard_.FK_center_id, Station.getCurrentStation().getCenter_id())
                .build().findFirst();
        return shoppingCard;
    }

    /**
     * The sold-out label is shown only when stock is 0 or below and a customer id other than -1 is
     * set; in every other case it is hidden.
     */
    public ProductLogic sellOut(TextView textView){
        int stock = product == null?productDetails.getStock():product.getStock();
        if(stock <= 0 && AppConfig.getCurrentCustomerId() != -1){
            textView.setVisibility(View.VISIBLE);
            textView.setText("已售罄");
        }else {
            textView.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Tags come only from a Product; a details instance gets an empty list and hides
     * promotionLayout. The extra goneLayouts are hidden only when at least one tag exists.
     */
    public ProductLogic promotion(ViewGroup promotionLayout, View... goneLayouts){
        try {
            List<String> promotionList = product != null?product.getPromotion_tags():new LinkedList<>();
            if(promotionList == null){
                promotionList = new LinkedList<>();
            }
            if(promotionList.isEmpty()){
                promotionLayout.setVisibility(View.GONE);
            }else {
                promotionLayout.setVisibility(View.VISIBLE);
                for (View goneView : goneLayouts) {
                    goneView.setVisibility(View.GONE);
                }
                View couponView = promotionLayout.findViewById(R.id.tv_coupon);
                // This branch runs when the layout has a coupon view and the tags lack "领券".
                // Example: children [coupon, A, B, C] and tags ["x", "y"] give a hidden coupon,
                // A="x", B="y" and a hidden C.
                if (couponView != null && (!promotionList.contains("领券"))) {
                    couponView.setVisibility(View.GONE);
                    int i = 0;
                    for (int j = 0; j < promotionLayout.getChildCount(); j++) {
                        View childAt = promotionLayout.getChildAt(j);
                        // i counts tags used so far and grows only for non-coupon children, so the
                        // coupon view never takes a tag's place.
                        if (!couponView.equals(childAt) && i < promotionList.size()) {
                            if (childAt != null) {
                                childAt.setVisibility(View.VISIBLE);
                                if (childAt instanceof TextView) {
                                    ((TextView) childAt).setText(promotionList.get(i));
                                }
                            }
                            i++;
                        }else {
                            if (childAt != null) {
                                childAt.setVisibility(View.GONE);
                            }
                        }
                    }
                }else {
                    // Here the first N children get the N tags by position, and children beyond
                    // the tag count are hidden. getChildAt returns null past the last child, so
                    // extra tags are dropped.
                    for (int i = 0; i < promotionList.size(); i++) {
                        View childAt = promotionLayout.getChildAt(i);
                        if (childAt != null) {
                            childAt.setVisibility(View.VISIBLE);
                            if (childAt instanceof TextView) {
                                ((TextView) childAt).setText(promotionList.get(i));
                            }
                        }
                    }
                    for (int i = promotionList.size(); i < promotionLayout.getChildCount(); i++) {
                        promotionLayout.getChildAt(i).setVisibility(View.GONE);
                    }
                }
            }
        }catch (Throwable throwable){
            // Failures are only logged, so the layout may be left partly updated.
            throwable.printStackTrace();
        }
        return this;
    }

    /**
     * Visitors get a replenish-style button. For others, the count comes from the local cart row,
     * and stock of 0 or less switches the button to replenish mode.
     */
    public ProductLogic animShopButton(final AnimShopButton animShopButton, final _BaseActivity activity){
        if(AppConfig.isVisitor()){
            animShopButton.setIsReplenish(true);
            animShopButton.setReplenshiText("未登录");
        }else {
            // The starting count comes from the local cart row, not from the server, so it
            // reflects what this device has saved.
            ShoppingCard shoppingCard = getShoppingCard();
            if(shoppingCard != null){
                animShopButton.setCount(shoppingCard.getSale_qty_std());
            }else {
                animShopButton.setCount(0);
            }
            animShopButton.onCountDelSuccess();
            // Stock is the value carried by the model, not fresh server stock; the add path
            // fetches fresh stock separately.
            if((product == null ? productDetails.getStock() : product.getStock()) <= 0){
                animShopButton.setIsReplenish(true);
                animShopButton.setReplenshiText("库存不足");
            }else {
                animShopButton.setIsReplenish(false);
                animShopButton.setReplenshiText("登录添加");
            }
        }
        // Adds step the cart by +1 and deletes by -1 through changeShoppingCardCount, so the
        // button's own count and the saved row move together.
        animShopButton.setOnAddDelListener(new AnimShopButton.IOnAddDelListener() {
            @Override
            public void onAddSuccess(int count) {
                changeShoppingCardCount(activity, 1, ProductLogic.class.getName(),
                        new ChangeShoppingCardCountListener() {
                            @Override
                            public void success(int productId, int stock) {
                                String barcode = product == null?productDetails.getBarcode():product.getBarcode();
                                int pageCode = activity.getPageCode();
                                AppEvent appEvent = new AppEvent(activity);
                                // Page code 2 records action 203; any other page records 301. The
                                // barcode is stored as the action parameter.
                                appEvent.setAction(pageCode == 2?203:301);
                                appEvent.setAction_param(barcode);
                                appEvent.setAction_type(1);
                                appEvent.save();
                            }

                            @Override
                            public void failure(int productId) {
                                // Lowers the shown count by one without animation, so the button
                                // again matches the unchanged cart row.
                                int count = animShopButton.getCount();
                                count--;
                                animShopButton.setCountByNotAnim(count);
                                animShopButton.onCountDelSuccess();
                            }
                        });
            }

            @Override
            public void onAddFailed(int count, FailType failType) {

            }

            @Override
            public void onDelSuccess(int count) {
                // No listener is passed, so a removal that finds no row leaves the button's count
                // as it is.
                changeShoppingCardCount(activity, -1, ProductLogic.class.getName(), null);
            }

            @Override
            public void onDelFailed(int count, FailType failType) {

            }
        });
        return this;
    }

    /**
     * The button is disabled for visitors and for stock of 0 or below, and enabled with the add
     * text otherwise.
     */
    public ProductLogic shopButton(Button button){
        if(AppConfig.isVisitor()){
            button.setEnabled(false);
            button.setText("未登录");
        }else {
            int stock = product == null?productDetails.getStock():product.getStock();
            if(stock <= 0){
                button.setEnabled(false);
                button.setText("已售罄");
            }else {
                button.setEnabled(true);
                button.setText("添加购物车");
            }
        }
        return this;
    }

    /**
     * Positive changes are asynchronous: the method returns at once, and the result arrives
     * through the listener as success(id, server stock) or failure(id). Zero or negative changes
     * run at once against the local row. fk_product_id is used only for the stock request, while
     * id keys the cart row and is the id passed to the listener.
     */
    public ProductLogic changeShoppingCardCount(_BaseActivity activity, int changeCount, String sourceClassName, ChangeShoppingCardCountListener listener){
        int fk_product_id = product == null ? productDetails.getFK_product_id() : product.getFK_product_id();
        int id = product == null ? productDetails.getId() : product.getId();
        // Only additions ask the server for stock; removals never do.
        if(changeCount > 0) {
            ApiClient.getApi().getProductStock2(Station.getCurrentStation().getId(), User.getCurrentUser().getFirst_channel_id(), fk_product_id).enqueue(new ApiCallback<ShoppingStock>() {
                @Override
                public void doFailure(Call<ApiResult<ShoppingStock>> call, Throwable t) {

                }

                @Override
                public void success(Call<ApiResult<ShoppingStock>> call, Response<ApiResult<ShoppingStock>> response, ShoppingStock shoppingStock) {
                    int stock = shoppingStock.getStock();
                    // Like getShoppingCard, this lookup filters by the current station's center
                    // id, so a row saved under another center is not found here.
                    ShoppingCard shoppingCard = ObjectBoxDatabaseOperation.getInstance().getBox(ShoppingCard.class).query()
                            .equal(ShoppingCard_.FK_sale_product_id, id)
                            .and().equal(ShoppingCard_.FK_user_id, User.getCurrentUser().get_id())
                            .and().equal(ShoppingCard_.FK_center_id, Station.getCurrentStation().getCenter_id())
                            .build().findFirst();
                    if (shoppingCard != null) {
                        // left_qty_std is refreshed from the server before flashSaleCap reads it
                        // below.
                        shoppingCard.setLeft_qty_std(shoppingStock.getLeft_qty_std());
                        // The stock check runs before the purchase-limit check. Example: row
                        // quantity 4, stock 5, change +2 gives 6 > 5, so the stock toast shows,
                        // the listener fails and nothing is saved.
                        if (changeCount + shoppingCard.getSale_qty_std() > stock) {
                            ToastUtils.showError("库存不足,添加失败");
                            if (listener != null) {
                                listener.failure(id);
                            }
                            return;
                        } else if (changeCount + shoppingCard.getSale_qty_std() > shoppingCard.getLimit_buy()) {
                            ToastUtils.showError("商品限购" + shoppingCard.getLimit_buy() + "件");
                            if (listener != null) {
                                listener.failure(id);
                            }
                            return;
                        }
                        int limitedQtyStd = shoppingCard.getPanicBuyingLimitedQtyStd();
                        int leftQtyStd = shoppingCard.getLeft_qty_std();
                        // A threshold of -1 skips the prompt.
                        int minStyStd = flashSaleCap(limitedQtyStd, leftQtyStd);
                        //如果超出 1.参与抢购的限量 2.活动仅剩这么多 的范围;则提醒
                        if (minStyStd != -1 && shoppingCard.getSale_qty_std() <= minStyStd && changeCount + shoppingCard.getSale_qty_std() > minStyStd && leftQtyStd > 0) {
                            // When the personal limit and the quantity left are equal, the cap
                            // equals limitedQtyStd and the limit message is chosen.
                            if (minStyStd == limitedQtyStd) {
                                DialogUtils.showNormal(activity, "提示", "限购" + shoppingCard.getCustomer_limited_qty() + "件(超出部分按原价计算)", "确定", "", null);
                            } else {
                                DialogUtils.showNormal(activity, "提示", "活动仅剩" + shoppingCard.getLeft_qty_std() + "件(超出部分按原价计算)", "确定", "", null);
                            }
                        }
                        // The new quantity is saved whether or not the prompt was shown, so
                        // passing the cap never blocks the add.
                        shoppingCard.setSale_qty_std(changeCount + shoppingCard.getSale_qty_std());
                        DatabaseUtils.save(ShoppingCard.class, shoppingCard);
                    } else {
                        // A new row is checked against stock before it is created, so a failed add
                        // leaves no row behind.
                        if (changeCount > stock) {
                            ToastUtils.showError("库存不足,添加失败");
                            if (listener != null) {
                                listener.failure(id);
                            }
                            return;
                        }
                        // The new card starts at quantity 0, so the threshold check below treats
                        // this add as crossing from zero. The real quantity is set after it.
                        shoppingCard = product == null ? ShoppingCard.newInstance(changeCount, productDetails) : ShoppingCard.newInstance(changeCount, product);
                        shoppingCard.setSale_qty_std(0);
                        // limit_buy comes from the freshly built card, since no saved row exists
                        // yet.
                        if (changeCount > shoppingCard.getLimit_buy()) {
                            ToastUtils.showError("商品限购" + shoppingCard.getLimit_buy() + "件");
                            if (listener != null) {
                                listener.failure(id);
                            }
                            return;
                        }
                        shoppingCard.setLeft_qty_std(shoppingStock.getLeft_qty_std());
                        int limitedQtyStd = shoppingCard.getPanicBuyingLimitedQtyStd();
                        int leftQtyStd = shoppingCard.getLeft_qty_std();
                        int minStyStd = flashSaleCap(limitedQtyStd, leftQtyStd);
                        //如果超出 1.参与抢购的限量 2.活动仅剩这么多 的范围;则提醒
                        if (minStyStd != -1 && shoppingCard.getSale_qty_std() <= minStyStd && changeCount + shoppingCard.getSale_qty_std() > minStyStd && leftQtyStd > 0) {
                            if (minStyStd == limitedQtyStd) {
                                DialogUtils.showNormal(activity, "提示", "限购" + shoppingCard.getCustomer_limited_qty() + "件(超出部分按原价计算)", "确定", "", null);
                            } else {
                                DialogUtils.showNormal(activity, "提示", "活动仅剩" + shoppingCard.getLeft_qty_std() + "件(超出部分按原价计算)", "确定", "", null);
                            }
                        }
                        shoppingCard.setSale_qty_std(changeCount);
                        DatabaseUtils.save(ShoppingCard.class, shoppingCard);
                    }
                    // The source class name travels with the event, so receivers can tell which
                    // component made the change.
                    ChangeShoppingEvent event = new ChangeShoppingEvent(sourceClassName);
                    EventBus.getDefault().post(event);

                    if (listener != null) {
                        // The listener gets the stock value just fetched from the server.
                        listener.success(id, stock);
                    }
                }

                @Override
                public void apiError(Call<ApiResult<ShoppingStock>> call, Response<ApiResult<ShoppingStock>> response, ShoppingStock result) {

                }

                @Override
                public void networkError(Call<ApiResult<ShoppingStock>> call, Response<ApiResult<ShoppingStock>> response) {

                }

                @Override
                public void complete() {
                    super.complete();
                    // complete runs after every outcome. Any final state other than SUCCESS sends
                    // failure(id) here, which covers the network and API error handlers above that
                    // do nothing themselves.
                    if(getApiState() != ApiState.SUCCESS){
                        if (listener != null) {
                            listener.failure(id);
                        }
                    }
                }
            });
        }else {
            // Removal uses the same key as getShoppingCard and touches only the local box.
            ShoppingCard shoppingCard = ObjectBoxDatabaseOperation.getInstance().getBox(ShoppingCard.class).query()
                    .equal(ShoppingCard_.FK_sale_product_id, id)
                    .and().equal(ShoppingCard_.FK_user_id, User.getCurrentUser().get_id())
                    .and().equal(ShoppingCard_.FK_center_id, Station.getCurrentStation().getCenter_id())
                    .build().findFirst();
            if(shoppingCard != null){
                // A row whose quantity reaches 0 or below is deleted instead of saved. Example:
                // quantity 1 with change -1 gives 0, so the row is removed.
                shoppingCard.setSale_qty_std(shoppingCard.getSale_qty_std() + changeCount);
                if(shoppingCard.getSale_qty_std() > 0) {
                    DatabaseUtils.save(ShoppingCard.class, shoppingCard);
                }else{
                    DatabaseUtils.remove(ShoppingCard.class, shoppingCard);
                }
                ChangeShoppingEvent event = new ChangeShoppingEvent(sourceClassName);
                EventBus.getDefault().post(event);

                if (listener != null) {
                    // Integer.MAX_VALUE is passed as the stock because this path fetches no stock.
                    listener.success(id, Integer.MAX_VALUE);
                }
            }else {
                // With no saved row, nothing is changed, no event is posted and only the listener
                // hears of it.
                if (listener != null) {
                    listener.failure(id);
                }
            }
        }
        return this;
    }

    /**
     * Both views get the same text. When is_show_price is 1, tvTop shows if a type 7 promotion
     * exists, and tvBottom shows otherwise. The promotion list is read from the product or the
     * details, and a null list has none.
     */
    public ProductLogic subprice(TextView tvTop, TextView tvBottom) {
        String settlement_uom;
        if(product == null){
            settlement_uom = productDetails.getSettlement_uom();
        }else {
            settlement_uom = product.getSettlement_uom();
        }
        int isShowPrice;
        if(product == null){
            isShowPrice = productDetails.getIs_show_price();
        }else{
            isShowPrice = product.getIs_show_price();
        }
        if(AppConfig.isVisitor()){
            tvTop.setText("(约****元/" + settlement_uom + ")");
            tvBottom.setText("(约****元/" + settlement_uom + ")");
        }else{
            // Both views get the same second price; only their visibility differs below.
            double second_price = product == null?productDetails.getSecond_price():product.getSecond_price();
            tvTop.setText("(约" + String.valueOf(second_price) + "元/" + settlement_uom + ")");
            tvBottom.setText("(约" + String.valueOf(second_price) + "元/" + settlement_uom + ")");
        }
        Promotion promotion = null;
        List<Promotion> promotionList = product == null ? productDetails.getPromotion() : product.getPromotionList();
        // This uses the same first-type-7 search as oldPrice, so tvTop appears exactly when
        // oldPrice shows a crossed-out price.
        for (int i = 0;promotionList != null && i<promotionList.size();i++){
            if(promotionList.get(i).getType() == 7){
                promotion = promotionList.get(i);
                break;
            }
        }
        if(isShowPrice == 1) {
            if(promotion == null){
                tvTop.setVisibility(View.GONE);
                tvBottom.setVisibility(View.VISIBLE);
            }else {
                tvTop.setVisibility(View.VISIBLE);
                tvBottom.setVisibility(View.GONE);
            }
        }else {
            // With is_show_price other than 1, both views are hidden whatever the promotions are.
            tvTop.setVisibility(View.GONE);
            tvBottom.setVisibility(View.GONE);
        }
        return this;
    }
}
