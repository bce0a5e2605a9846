/*
 * Bundles a delivery time detail and a delivery type into one event so both reach subscribers
 * together; the constructor stores both arguments unchecked, so either may be null.
 */
package com.galnovio.steward.event;

import com.galnovio.steward.model.DeliveryInfo;

//传递送货信息
public class DeliveryInfoEvent {
    private DeliveryInfo.DeliveryTime.DetailBean time;
    private DeliveryInfo.DeliveryType type;

    public DeliveryInfoEvent(DeliveryInfo.DeliveryTime.DetailBean time, DeliveryInfo.DeliveryType type) {
        this.time = time;
        this.type = type;
    }

    public DeliveryInfo.DeliveryTime.DetailBean getTime() {
        return time;
    }

    public void setTime(DeliveryInfo.DeliveryTime.DetailBean time) {
        this.time = time;
    }

    public DeliveryInfo.DeliveryType getType() {
        return type;
    }

    public void setType(DeliveryInfo.DeliveryType type) {
        this.type = type;
    }
}
