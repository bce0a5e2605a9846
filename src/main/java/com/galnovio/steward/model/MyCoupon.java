/*
 * A Coupon bound to the item_my_coupon layout, adding a showBatchSn display flag that stays false
 * until it is set.
 */
package com.galnovio.steward.model;

import com.galnovio.steward.BR;
import com.galnovio.steward.R;

public class MyCoupon extends Coupon {




  private boolean showBatchSn;

  public boolean isShowBatchSn() {
    return showBatchSn;
  }

  public void setShowBatchSn(boolean showBatchSn) {
    this.showBatchSn = showBatchSn;
  }

  @Override
  public int getResId() {
    return R.layout.item_my_coupon;
  }

  @Override
  public int getBrId() {
    return BR.coupon;
  }
}
