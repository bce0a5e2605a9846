/*
 * A Product that also acts as a BaseListItem, returning 0 for both its layout id and its binding
 * variable id.
 */
package com.galnovio.steward.model;

import com.galnovio.steward.annotation_interface.BaseListItem;

public class CouponProduct extends Product implements BaseListItem{
  @Override
  public int getResId() {
    return 0;
  }

  @Override
  public int getBrId() {
    return 0;
  }
}
