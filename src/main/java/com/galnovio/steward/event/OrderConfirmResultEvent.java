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

    /**
     * setList stores the single result object; this class has no list field.
     */
    public void setList(OrderConfirmResult result) {
        this.result = result;
    }
}
