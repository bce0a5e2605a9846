/*
 * Binds every view field that ProductDetailsActivity reads by looking each one up by its R.id in
 * the layout passed as source and assigning it to the target, and clears the same fields again in
 * unbind. bind must run after the layout is set, because every lookup is required; the activity
 * calls ButterKnife.bind(this) right after setContentView. The binder keeps no state of its own.
 * All state lives in the target's fields, which it writes directly because they are
 * package-private and the binder sits in the same package.
 */
package com.galnovio.steward.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.galnovio.steward.R;
import com.galnovio.steward.view._BaseButton;
import com.galnovio.steward.view._BaseImageView;
import com.galnovio.steward.view._BaseTextView;

/**
 * Typed on T, so the binder accepts any subclass of ProductDetailsActivity, but it only touches
 * fields declared on ProductDetailsActivity itself.
 */
public class ProductDetailsActivity$$ViewBinder<T extends ProductDetailsActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each pair of calls works in two steps. findRequiredView resolves the id inside source and
   * throws if it is absent, then castView converts the result to the field's declared type and
   * throws on a mismatch. So one missing or mistyped view in the layout aborts the whole bind and
   * leaves every later field unset. The quoted field name only appears in those error messages.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Scratch holder reused by every lookup; each findRequiredView overwrites it before it is read
    // again.
    View view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.back_home, "field 'backHome'");
    target.backHome = finder.castView(view, R.id.back_home, "field 'backHome'");
    // castView requires the view at R.id.banner to be a BGABanner, since the activity later
    // resizes it and hands it a list of page views.
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_subtitle, "field 'tvSubtitle'");
    target.tvSubtitle = finder.castView(view, R.id.tv_subtitle, "field 'tvSubtitle'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_uom_name, "field 'tvUomName'");
    target.tvUomName = finder.castView(view, R.id.tv_uom_name, "field 'tvUomName'");
    view = finder.findRequiredView(source, R.id.tv_subprice, "field 'tvSubprice'");
    target.tvSubprice = finder.castView(view, R.id.tv_subprice, "field 'tvSubprice'");
    view = finder.findRequiredView(source, R.id.tv_salesCount, "field 'tvSalesCount'");
    target.tvSalesCount = finder.castView(view, R.id.tv_salesCount, "field 'tvSalesCount'");
    view = finder.findRequiredView(source, R.id.iv_used_point, "field 'ivUsedPoint'");
    target.ivUsedPoint = finder.castView(view, R.id.iv_used_point, "field 'ivUsedPoint'");
    view = finder.findRequiredView(source, R.id.tv_used_point, "field 'tvUsedPoint'");
    target.tvUsedPoint = finder.castView(view, R.id.tv_used_point, "field 'tvUsedPoint'");
    view = finder.findRequiredView(source, R.id.tv_product_number, "field 'tvProductNumber'");
    target.tvProductNumber = finder.castView(view, R.id.tv_product_number, "field 'tvProductNumber'");
    view = finder.findRequiredView(source, R.id.layout_product_number, "field 'layoutProductNumber'");
    target.layoutProductNumber = finder.castView(view, R.id.layout_product_number, "field 'layoutProductNumber'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
    target.layoutTitle = finder.castView(view, R.id.layout_title, "field 'layoutTitle'");
    view = finder.findRequiredView(source, R.id.tv_customer_service, "field 'tvCustomerService'");
    target.tvCustomerService = finder.castView(view, R.id.tv_customer_service, "field 'tvCustomerService'");
    view = finder.findRequiredView(source, R.id.tv_shoppingcard, "field 'tvShoppingcard'");
    target.tvShoppingcard = finder.castView(view, R.id.tv_shoppingcard, "field 'tvShoppingcard'");
    view = finder.findRequiredView(source, R.id.iv_del, "field 'ivDel'");
    target.ivDel = finder.castView(view, R.id.iv_del, "field 'ivDel'");
    // etProductCount is a plain EditText whose text the quantity buttons parse; addViewListener
    // runs after this bind, so the field is set before any of those listeners can fire.
    view = finder.findRequiredView(source, R.id.et_product_count, "field 'etProductCount'");
    target.etProductCount = finder.castView(view, R.id.et_product_count, "field 'etProductCount'");
    view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd'");
    target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");
    view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd'");
    target.btnAdd = finder.castView(view, R.id.btn_add, "field 'btnAdd'");
    // tvShoppingcardCount is the badge that setShoppingCount shows, hides and fills with the cart
    // size on every load and cart event.
    view = finder.findRequiredView(source, R.id.tv_shoppingcard_count, "field 'tvShoppingcardCount'");
    target.tvShoppingcardCount = finder.castView(view, R.id.tv_shoppingcard_count, "field 'tvShoppingcardCount'");
    view = finder.findRequiredView(source, R.id.layout_attr, "field 'layoutAttr'");
    target.layoutAttr = finder.castView(view, R.id.layout_attr, "field 'layoutAttr'");
    view = finder.findRequiredView(source, R.id.layout_used_point, "field 'layoutUsedPoint'");
    target.layoutUsedPoint = finder.castView(view, R.id.layout_used_point, "field 'layoutUsedPoint'");
    view = finder.findRequiredView(source, R.id.tv_panicBuying_time, "field 'tvPanicBuyingTime'");
    target.tvPanicBuyingTime = finder.castView(view, R.id.tv_panicBuying_time, "field 'tvPanicBuyingTime'");
    // tvPanicBuyingPrice and tvPanicBuyingHint are cast to plain TextView, unlike most neighbours,
    // so the layout may use any TextView subclass for them.
    view = finder.findRequiredView(source, R.id.tv_panicBuying_price, "field 'tvPanicBuyingPrice'");
    target.tvPanicBuyingPrice = finder.castView(view, R.id.tv_panicBuying_price, "field 'tvPanicBuyingPrice'");
    view = finder.findRequiredView(source, R.id.layout_panicBuying, "field 'layoutPanicBuying'");
    target.layoutPanicBuying = finder.castView(view, R.id.layout_panicBuying, "field 'layoutPanicBuying'");
    view = finder.findRequiredView(source, R.id.tv_panicBuying_hint, "field 'tvPanicBuyingHint'");
    target.tvPanicBuyingHint = finder.castView(view, R.id.tv_panicBuying_hint, "field 'tvPanicBuyingHint'");
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layoutBottom'");
    target.layoutBottom = finder.castView(view, R.id.layout_bottom, "field 'layoutBottom'");
    view = finder.findRequiredView(source, R.id.layoutSubPrice, "field 'layoutSubPrice'");
    target.layoutSubPrice = finder.castView(view, R.id.layoutSubPrice, "field 'layoutSubPrice'");
    view = finder.findRequiredView(source, R.id.tv_old_price, "field 'tvOldPrice'");
    target.tvOldPrice = finder.castView(view, R.id.tv_old_price, "field 'tvOldPrice'");
    view = finder.findRequiredView(source, R.id.tv_old_uom, "field 'tvOldUom'");
    target.tvOldUom = finder.castView(view, R.id.tv_old_uom, "field 'tvOldUom'");
    view = finder.findRequiredView(source, R.id.tv_old_subprice, "field 'tvOldSubprice'");
    target.tvOldSubprice = finder.castView(view, R.id.tv_old_subprice, "field 'tvOldSubprice'");
    view = finder.findRequiredView(source, R.id.rl_old_price, "field 'rlOldPrice'");
    target.rlOldPrice = finder.castView(view, R.id.rl_old_price, "field 'rlOldPrice'");
    view = finder.findRequiredView(source, R.id.layoutItemPromotion, "field 'layoutItemPromotion'");
    target.layoutItemPromotion = finder.castView(view, R.id.layoutItemPromotion, "field 'layoutItemPromotion'");
    view = finder.findRequiredView(source, R.id.layoutPromotion, "field 'layoutPromotion'");
    target.layoutPromotion = finder.castView(view, R.id.layoutPromotion, "field 'layoutPromotion'");
    // line is declared as a plain View, so no cast is needed and any view type found at R.id.line
    // is accepted as is.
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.tv_panicBuying_time_hint, "field 'tvPanicBuyingTimeHint'");
    target.tvPanicBuyingTimeHint = finder.castView(view, R.id.tv_panicBuying_time_hint, "field 'tvPanicBuyingTimeHint'");
    view = finder.findRequiredView(source, R.id.layout_panicBuying_price, "field 'layoutPanicBuyingPrice'");
    target.layoutPanicBuyingPrice = finder.castView(view, R.id.layout_panicBuying_price, "field 'layoutPanicBuyingPrice'");
    view = finder.findRequiredView(source, R.id.layoutItemCoupon, "field 'layoutItemCoupon'");
    target.layoutItemCoupon = finder.castView(view, R.id.layoutItemCoupon, "field 'layoutItemCoupon'");
    view = finder.findRequiredView(source, R.id.layoutCoupon, "field 'layoutCoupon'");
    target.layoutCoupon = finder.castView(view, R.id.layoutCoupon, "field 'layoutCoupon'");
  }

  /**
   * Resets to null the same fields bind assigned, in the same order, so the target no longer holds
   * any of the views; code that touches these fields after unbind would throw a
   * NullPointerException.
   */
  @Override
  public void unbind(T target) {
    target.scrollView = null;
    target.backHome = null;
    target.banner = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.tvPrice = null;
    target.tvUomName = null;
    target.tvSubprice = null;
    target.tvSalesCount = null;
    target.ivUsedPoint = null;
    target.tvUsedPoint = null;
    target.tvProductNumber = null;
    target.layoutProductNumber = null;
    target.back = null;
    target.layoutTitle = null;
    target.tvCustomerService = null;
    target.tvShoppingcard = null;
    target.ivDel = null;
    target.etProductCount = null;
    target.ivAdd = null;
    target.btnAdd = null;
    target.tvShoppingcardCount = null;
    target.layoutAttr = null;
    target.layoutUsedPoint = null;
    target.tvPanicBuyingTime = null;
    target.tvPanicBuyingPrice = null;
    target.layoutPanicBuying = null;
    target.tvPanicBuyingHint = null;
    target.layoutBottom = null;
    target.layoutSubPrice = null;
    target.tvOldPrice = null;
    target.tvOldUom = null;
    target.tvOldSubprice = null;
    target.rlOldPrice = null;
    target.layoutItemPromotion = null;
    target.layoutPromotion = null;
    target.line = null;
    target.tvPanicBuyingTimeHint = null;
    target.layoutPanicBuyingPrice = null;
    target.layoutItemCoupon = null;
    target.layoutCoupon = null;
  }
}
