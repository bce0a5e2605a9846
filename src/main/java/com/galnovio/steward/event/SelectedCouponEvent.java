/*
 * Carries a list of EffectiveCoupon objects as an event; the list is held, not copied, so later
 * changes by the sender stay visible to receivers.
 */
package com.galnovio.steward.event;

import com.galnovio.steward.model.EffectiveCoupon;

import java.util.List;

// 传递选中的优惠券
public class SelectedCouponEvent {
    private List<EffectiveCoupon> list;

    public SelectedCouponEvent(List<EffectiveCoupon> list) {
        this.list = list;
    }

    public List<EffectiveCoupon> getList() {
        return list;
    }

    public void setList(List<EffectiveCoupon> list) {
        this.list = list;
    }
}
