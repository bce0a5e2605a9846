/*
 * Wraps a single DeliveryInfo.AddressBean so it can be posted as an event; the bean is held by
 * reference and can be swapped through the setter.
 */
package com.galnovio.steward.event;

import com.galnovio.steward.model.DeliveryInfo;

// 返回选中的地址
public class AddressSelectedEvent {
    private DeliveryInfo.AddressBean addressBean;

    public AddressSelectedEvent(DeliveryInfo.AddressBean addressBean) {
        this.addressBean = addressBean;
    }

    public DeliveryInfo.AddressBean getAddressBean() {
        return addressBean;
    }

    public void setAddressBean(DeliveryInfo.AddressBean addressBean) {
        this.addressBean = addressBean;
    }
}
