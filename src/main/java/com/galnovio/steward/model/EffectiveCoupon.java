/*
 * A Coupon shown with the item_select_coupon layout, adding a showBatchSn display flag and a list
 * of product ids.
 */
package com.galnovio.steward.model;

import com.galnovio.steward.BR;
import com.galnovio.steward.R;

import java.util.ArrayList;

public class EffectiveCoupon extends Coupon {



  /**
   * Defaults to false until setShowBatchSn is called.
   */
  private boolean showBatchSn;

  public boolean isShowBatchSn() {
    return showBatchSn;
  }

  public void setShowBatchSn(boolean showBatchSn) {
    this.showBatchSn = showBatchSn;
  }

  /**
   * No list is created here, so this stays null until setProduct_id supplies one.
   */
  private ArrayList<Integer> product_id;

  public ArrayList<Integer> getProduct_id() {
    return product_id;
  }

  public void setProduct_id(ArrayList<Integer> product_id) {
    this.product_id = product_id;
  }

  @Override
  public int getResId() {
    return R.layout.item_select_coupon;
  }

  @Override
  public int getBrId() {
    return BR.coupon;
  }
}
