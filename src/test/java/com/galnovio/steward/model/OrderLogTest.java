/*
 * Tests OrderLog.toProductInfoList on two orders built from ProductInfoBean lines. Lines that
 * share a product id and a sale price must come back as one line with the quantities summed, in
 * the order they were first seen. The input beans must keep their own values.
 */
package com.galnovio.steward.model;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class OrderLogTest {
    private static OrderLog.ProductInfoBean line(int productId, int price, double qty) {
        OrderLog.ProductInfoBean bean = new OrderLog.ProductInfoBean();
        bean.setFK_sale_product_id(productId);
        bean.setSale_price(price);
        bean.setSale_qty_std(qty);
        return bean;
    }

    private static OrderLog order(OrderLog.ProductInfoBean... lines) {
        OrderLog log = new OrderLog();
        log.setProductInfo(Arrays.asList(lines));
        return log;
    }

    @Test
    public void purchaseLogMergesSameProductAndPriceAcrossOrders() {
        OrderLog.ProductInfoBean first = line(5, 10, 1.5);
        // Product 5 at price 10 is in both orders, so 1.5 + 2.5 = 4.0; at price 12 it stays a
        // separate line, which gives three lines in all.
        List<OrderLog> orders = Arrays.asList(order(first, line(6, 10, 1)), order(line(5, 10, 2.5), line(5, 12, 4)));
        OrderLog.toProductInfoList(orders); // the purchase log may merge the same orders again
        List<OrderLog.ProductInfoBean> merged = OrderLog.toProductInfoList(orders);
        assertEquals(3, merged.size());
        assertEquals(4.0, merged.get(0).getSale_qty_std(), 0); // weights keep their fractions
        assertEquals(1.5, first.getSale_qty_std(), 0); // the orders' own lines are unchanged
        assertEquals(6, merged.get(1).getFK_sale_product_id());
        assertEquals(4, merged.get(2).getSale_qty_std_int());
    }
}
