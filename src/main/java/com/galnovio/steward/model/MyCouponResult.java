/*
 * Groups a user's coupons into three lists, not used, used and expired, each holding MyCoupon
 * items.
 */
package com.galnovio.steward.model;

import java.util.List;

public class MyCouponResult {

  /**
   * Each list is read and replaced whole through its getter and setter. None is created here, so
   * an unset list is null.
   */
  private List<MyCoupon> not_used_coupon;
  private List<MyCoupon> used_coupon;
  private List<MyCoupon> expired_coupon;

  public List<MyCoupon> getNot_used_coupon() {
    return not_used_coupon;
  }

  public void setNot_used_coupon(List<MyCoupon> not_used_coupon) {
    this.not_used_coupon = not_used_coupon;
  }

  public List<MyCoupon> getUsed_coupon() {
    return used_coupon;
  }

  public void setUsed_coupon(List<MyCoupon> used_coupon) {
    this.used_coupon = used_coupon;
  }

  public List<MyCoupon> getExpired_coupon() {
    return expired_coupon;
  }

  public void setExpired_coupon(List<MyCoupon> expired_coupon) {
    this.expired_coupon = expired_coupon;
  }
}
