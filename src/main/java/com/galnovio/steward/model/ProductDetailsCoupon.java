package com.galnovio.steward.model;

import com.galnovio.steward.BR;
import com.galnovio.steward.R;

/**
 * A coupon offered on the product details page, drawn as a card of the coupon dialog.
 */
public class ProductDetailsCoupon extends Coupon {

  @Override
  public int getResId() {
    return R.layout.item_dialog_product_details_coupon;
  }

  @Override
  public int getBrId() {
    return BR.coupon;
  }
}
