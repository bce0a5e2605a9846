/*
 * Models an order-history record with header data and product lines, and merges the lines of many
 * records into one product list. toProductInfoList walks every record's lines in order and looks
 * each one up in the growing result with ProductInfoBean.equals, which matches on
 * FK_sale_product_id and sale_price. A match adds its sale_qty_std to the entry already there, and
 * a new line is added as a copy made by a JSON round trip through Constant.getGson(). equals and
 * hashCode must stay based on those same two fields, or the merge and any hash-based use of the
 * beans will disagree.
 */
package com.galnovio.steward.model;

import com.galnovio.steward.global.Constant;

import java.util.LinkedList;
import java.util.List;

/**
 * Header fields mirror OrderDetails, but total_qty_std is a double here and route_status is a
 * single int code rather than a list of entries.
 */
public class OrderLog {

    /**
     * 订单id
     */
    private int id;
    /**
     * 订单商品总数
     */
    private int order_qty_std;
    /**
     * 订单创建时间
     */
    private String created_at;
    /**
     * 订单金额
     */
    private double order_amount;
    /**
     * 第一个经销商
     */
    private int first_channel_id;
    /**
     * 配送中心
     */
    private int FK_warehouse_id;
    /**
     * 分销中心
     */
    private int FK_center_id;
    /**
     * 收货人
     */
    private String receiver;
    /**
     * 收货地址
     */
    private String receive_address;
    /**
     * 收货人电话
     */
    private String receive_mobile;
    /**
     * 订单商品总重量(标准单位)
     */
    private double total_qty_std;
    /**
     * 订单状态
     */
    private int status;
    /**
     * 订单状态 0正常 1作废
     */
    private int stock_out_state;
    /**
     * 单据编号
     */
    private String sn;
    /**
     * 实际支付金额
     */
    private double pay_amount;
    /**
     * 促销优惠金额
     */
    private double promotion_discount;
    /**
     * 积分抵扣金额
     */
    private double points_paid;
    /**
     * 抵用券抵扣金额
     */
    private double coupon_paid;
    /**
     * 配送单状态 2:待签收；3:拒签，只修改状态，不删除本条单据
     */
    private int route_status;

    /**
     * Must be non-null on each OrderLog passed to toProductInfoList, which calls size() on it
     * without a check.
     */
    private List<ProductInfoBean> productInfo;

    public double getPromotion_discount() {
        return promotion_discount;
    }

    public void setPromotion_discount(double promotion_discount) {
        this.promotion_discount = promotion_discount;
    }

    public double getCoupon_paid() {
        return coupon_paid;
    }

    public void setCoupon_paid(double coupon_paid) {
        this.coupon_paid = coupon_paid;
    }

    /**
     * Two overloads share this name: an int argument resolves to the int version, a double
     * argument to this one, and both store into the same double field.
     */
    public void setTotal_qty_std(double total_qty_std) {
        this.total_qty_std = total_qty_std;
    }

    public double getPoints_paid() {
        return points_paid;
    }

    public void setPoints_paid(double points_paid) {
        this.points_paid = points_paid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getRoute_status() {
        return route_status;
    }

    public void setRoute_status(int route_status) {
        this.route_status = route_status;
    }

    public double getTotal_qty_std() {
        return total_qty_std;
    }

    /**
     * The int is widened to double; the effect equals the double overload called with the same
     * whole value.
     */
    public void setTotal_qty_std(int total_qty_std) {
        this.total_qty_std = total_qty_std;
    }

    public double getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(double order_amount) {
        this.order_amount = order_amount;
    }

    public int getFirst_channel_id() {
        return first_channel_id;
    }

    public void setFirst_channel_id(int first_channel_id) {
        this.first_channel_id = first_channel_id;
    }

    public int getFK_warehouse_id() {
        return FK_warehouse_id;
    }

    public void setFK_warehouse_id(int FK_warehouse_id) {
        this.FK_warehouse_id = FK_warehouse_id;
    }

    public int getFK_center_id() {
        return FK_center_id;
    }

    public void setFK_center_id(int FK_center_id) {
        this.FK_center_id = FK_center_id;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getReceive_mobile() {
        return receive_mobile;
    }

    public void setReceive_mobile(String receive_mobile) {
        this.receive_mobile = receive_mobile;
    }

    public String getReceive_address() {
        return receive_address;
    }

    public void setReceive_address(String receive_address) {
        this.receive_address = receive_address;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStock_out_state() {
        return stock_out_state;
    }

    public void setStock_out_state(int stock_out_state) {
        this.stock_out_state = stock_out_state;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public double getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(double pay_amount) {
        this.pay_amount = pay_amount;
    }

    public int getOrder_qty_std() {
        return order_qty_std;
    }

    public void setOrder_qty_std(int order_qty_std) {
        this.order_qty_std = order_qty_std;
    }

    public List<ProductInfoBean> getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(List<ProductInfoBean> productInfo) {
        this.productInfo = productInfo;
    }

    /**
     * Order line whose identity for merging is FK_sale_product_id plus sale_price, not id or
     * FK_product_id. Two lines of the same sale product at different prices stay separate entries.
     */
    public static class ProductInfoBean {

        private int id;
        private int FK_product_id;
        private double sale_qty;
        private String amount;
        /**
         * Second half of the equality key, and the price getUi_price returns when is_std is 1.
         */
        private double sale_price;
        private String thumbnail;
        private String image;
        private String product_name;
        /**
         * First half of the equality key; changing it on a bean already held in a hash-based
         * collection loses the bean there, because its hashCode changes.
         */
        private int FK_sale_product_id;
        private String sale_uom;
        private int priority;
        private String spec_uom;
        private String base_image;
        private int limit_buy;
        private String spec_box;
        private String settlement_uom;
        private double second_price;
        private double sale_qty_std;
        private String subtitle;
        private int is_show_price;
        private String barcode;
        /**
         * 是否为标准目录
         */
        private int is_std;
        //积分商品标志
        private int is_score;
        private double price;
        private double stock;
        private double sales_amount;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getFK_product_id() {
            return FK_product_id;
        }

        public void setFK_product_id(int FK_product_id) {
            this.FK_product_id = FK_product_id;
        }

        public double getStock() {
            return stock;
        }

        /**
         * Takes an int that is widened into the double field, so stock set through this setter is
         * always a whole number.
         */
        public void setStock(int stock) {
            this.stock = stock;
        }

        public double getSales_amount() {
            return sales_amount;
        }

        /**
         * Takes an int that is widened into the double field; a fractional sales amount cannot be
         * passed through this setter.
         */
        public void setSales_amount(int sales_amount) {
            this.sales_amount = sales_amount;
        }

        public int getFK_sale_product_id() {
            return FK_sale_product_id;
        }

        public void setFK_sale_product_id(int FK_sale_product_id) {
            this.FK_sale_product_id = FK_sale_product_id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getBase_image() {
            return base_image;
        }

        public void setBase_image(String base_image) {
            this.base_image = base_image;
        }

        public int getPriority() {
            return priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public int getLimit_buy() {
            return limit_buy;
        }

        public void setLimit_buy(int limit_buy) {
            this.limit_buy = limit_buy;
        }

        /**
         * Same rule as the product line in OrderDetails: is_std 1 gives sale_price, and any other
         * value gives second_price. With sale_price 8.0 and second_price 6.5, is_std 1 gives 8.0,
         * otherwise 6.5.
         */
        public double getUi_price() {
            return is_std == 1 ? sale_price : second_price;
        }

        public double getSale_price() {
            return sale_price;
        }

        /**
         * Accepts only whole prices, widened to double. Because sale_price is part of equals and
         * hashCode, changing it can split or join lines in a later merge.
         */
        public void setSale_price(int sale_price) {
            this.sale_price = sale_price;
        }

        public String getSpec_box() {
            return spec_box;
        }

        public void setSpec_box(String spec_box) {
            this.spec_box = spec_box;
        }

        public String getSettlement_uom() {
            return settlement_uom;
        }

        public void setSettlement_uom(String settlement_uom) {
            this.settlement_uom = settlement_uom;
        }

        public double getSecond_price() {
            return second_price;
        }

        public void setSecond_price(double second_price) {
            this.second_price = second_price;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public int getIs_show_price() {
            return is_show_price;
        }

        public void setIs_show_price(int is_show_price) {
            this.is_show_price = is_show_price;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getSale_uom() {
            return sale_uom;
        }

        public void setSale_uom(String sale_uom) {
            this.sale_uom = sale_uom;
        }

        public String getSpec_uom() {
            return spec_uom;
        }

        public void setSpec_uom(String spec_uom) {
            this.spec_uom = spec_uom;
        }

        public int getIs_std() {
            return is_std;
        }

        public void setIs_std(int is_std) {
            this.is_std = is_std;
        }

        public double getSale_qty_std() {
            return sale_qty_std;
        }

        /**
         * Casts toward zero: 2.9 gives 2 and -1.5 gives -1. Values beyond the int range clamp to
         * Integer.MAX_VALUE or Integer.MIN_VALUE, and NaN gives 0.
         */
        public int getSale_qty_std_int() {
            return (int) sale_qty_std;
        }

        /**
         * toProductInfoList writes merged totals through this setter, fractions included.
         */
        public void setSale_qty_std(double sale_qty_std) {
            this.sale_qty_std = sale_qty_std;
        }

        public double getSale_qty() {
            return sale_qty;
        }

        public void setSale_qty(double sale_qty) {
            this.sale_qty = sale_qty;
        }

        public int getIs_score() {
            return is_score;
        }

        public void setIs_score(int is_score) {
            this.is_score = is_score;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        /**
         * Equal only for the same runtime class with matching FK_sale_product_id and sale_price.
         * Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, unlike ==.
         * Example: (7, 3.0) equals (7, 3.0) but not (7, 3.5) or (8, 3.0).
         */
        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;

            if (o == null || getClass() != o.getClass())
                return false;

            ProductInfoBean that = (ProductInfoBean) o;

            if (FK_sale_product_id != that.FK_sale_product_id)
                return false;
            return Double.compare(that.sale_price, sale_price) == 0;
        }

        /**
         * Built from the same two fields as equals, so equal beans hash alike. It starts from
         * FK_sale_product_id, folds the 64-bit pattern of sale_price into 32 bits by XOR of its
         * high and low halves, and combines them as 31 * result + that. doubleToLongBits agrees
         * with Double.compare on NaN and signed zero.
         */
        @Override
        public int hashCode() {
            int result;
            long temp;
            result = FK_sale_product_id;
            temp = Double.doubleToLongBits(sale_price);
            result = 31 * result + (int) (temp ^ (temp >>> 32));
            return result;
        }
    }

    /**
     * Returns a new list in first-appearance order; an empty orderLogs gives an empty list, and a
     * null orderLogs or a null productInfo throws NullPointerException. Example: record A has line
     * (7, 3.0, qty 2), and record B has (7, 3.0, qty 5) and (7, 3.5, qty 1). The result is (7,
     * 3.0, qty 7), then (7, 3.5, qty 1).
     */
    public static List<ProductInfoBean> toProductInfoList(List<OrderLog> orderLogs){
        List<ProductInfoBean> productList = new LinkedList<>();
        // Records are taken in list order, and lines within a record in theirs, which decides
        // whose other fields survive a merge: the earliest line with a given key.
        for (int i = 0; i < orderLogs.size(); i++) {
            List<ProductInfoBean> productInfoBeanList = orderLogs.get(i).getProductInfo();
            for (int j = 0; j < productInfoBeanList.size(); j++) {
                ProductInfoBean bean = productInfoBeanList.get(j);
                ProductInfoBean listBean = null;
                // Each line is compared against the whole result so far, so the work grows with
                // the number of lines times the number of distinct entries.
                for (int k = 0; k < productList.size(); k++) {
                    if (bean.equals(productList.get(k))){
                        listBean = productList.get(k);
                        // The quantities are added with their fractions, so 1.5 and 2.5 merge to 4.
                        // Only the quantity is combined; amount, sales_amount and the other fields
                        // keep the first line's values. productList never holds two equal beans,
                        // so at most one k matches even without a break.
                        listBean.setSale_qty_std(listBean.getSale_qty_std() + bean.getSale_qty_std());
                    }
                }
                // The first occurrence is added as a copy, so merging later lines leaves the
                // input OrderLog's lines as they were.
                if (listBean == null) productList.add(Constant.getGson().fromJson(Constant.getGson().toJson(bean), ProductInfoBean.class));
            }
        }
        return productList;
    }

}
