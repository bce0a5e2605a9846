package com.galnovio.steward.event;

/**
 * Posted after a coupon is received; carries no data, subscribers reload their coupons.
 */
public class CouponUpdateEvent {
}
