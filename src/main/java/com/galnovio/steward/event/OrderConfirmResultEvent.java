/*
 * Holds one OrderConfirmResult for posting as an event; the result is stored by reference without
 * a null check and can be replaced through its setter.
 */
package com.galnovio.steward.event;

import com.galnovio.steward.model.OrderConfirmResult;

// 传递订单确认信息
public class OrderConfirmResultEvent {
    private OrderConfirmResult result;

    public OrderConfirmResultEvent(OrderConfirmResult result) {
        this.result = result;
    }

    public OrderConfirmResult getResult() {
        return result;
    }

    public void setResult(OrderConfirmResult result) {
        this.result = result;
    }
}
