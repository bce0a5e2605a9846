/*
 * Holds one sales order: header fields for parties, amounts, dates and states, nested beans for
 * the stock-out record, the delivery route and the product lines, and a list of time-stamped
 * logistics entries. The Gson @SerializedName annotations on the nested classes map JSON keys such
 * as sn, confirm_at, stock_out_at, operate_at and operation_detail onto fields with other names.
 * Besides the plain accessors, two methods do more. getUi_price picks one of two prices from the
 * is_std flag. getOrderLogisticsList replaces a null route_status with an empty list that is
 * stored back, so callers can iterate or append without a null check.
 */
package com.galnovio.steward.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */

public class OrderDetails {

    /**
     * 销售订单ID
     */
    private int id;
    /**
     * 售出日期
     */
    private String created_at;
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
     * 收货电话
     */
    private String receive_mobile;
    /**
     * 订单金额
     */
    private double order_amount;
    /**
     * 实付金额
     */
    private double pay_amount;
    /**
     * 积分抵用
     */
    private double points_paid;
    /**
     * 优惠券抵用
     */
    private double coupon_paid;
    /**
     * 交货时间
     */
    private String delivery_at;
    /**
     * 订单销售单位
     */
    private int total_qty_std;
    /**
     * 单据编号
     */
    private String sn;

    /**
     * Promotion discount, held as a double like order_amount, pay_amount, points_paid and
     * coupon_paid; no method in this class relates these amounts to each other, so any total check
     * is up to the caller.
     */
    private double promotion_discount;

    private int delivery_mode;

    private int status;

    //销售订单是否作废 0正常 1作废
    private int stock_out_state;

    /**
     * Like created_at, delivery_at and confirm_at, this time is kept as the raw string and never
     * parsed here, so sorting or comparing times needs parsing by the caller.
     */
    private String stock_out_at;

    private String confirm_at;

    private String memo;

    /**
     * Can stay null; getRoute_status returns it as it is, while getOrderLogisticsList swaps a null
     * for a new empty list held in this same field.
     */
    private List<OrderLogistics> route_status;

    /**
     * Stays null unless set; unlike route_status, no accessor creates a default object, so callers
     * check it before reading the deliveryman or the times.
     */
    private RouteOutBean routeOut;

    /**
     * Same rule as routeOut: null is possible and is returned unchanged by getStockOut.
     */
    private StockOutBean stockOut;

    public static class StockOutBean {
        @SerializedName("sn")
        private String snX;
        private String sale_sn;
        @SerializedName("confirm_at")
        private String confirm_atX;
        private String stock_out_created;
        private int sale_status;
        @SerializedName("stock_out_state")
        private int stock_out_stateX;

        public String getStock_out_created() {
            return stock_out_created;
        }

        public void setStock_out_created(String stock_out_created) {
            this.stock_out_created = stock_out_created;
        }

        public String getSnX() {
            return snX;
        }

        public void setSnX(String snX) {
            this.snX = snX;
        }

        public int getSale_status() {
            return sale_status;
        }

        public void setSale_status(int sale_status) {
            this.sale_status = sale_status;
        }

        public String getSale_sn() {
            return sale_sn;
        }

        public void setSale_sn(String sale_sn) {
            this.sale_sn = sale_sn;
        }

        public int getStock_out_stateX() {
            return stock_out_stateX;
        }

        public void setStock_out_stateX(int stock_out_stateX) {
            this.stock_out_stateX = stock_out_stateX;
        }

        public String getConfirm_atX() {
            return confirm_atX;
        }

        public void setConfirm_atX(String confirm_atX) {
            this.confirm_atX = confirm_atX;
        }
    }

    /**
     * Delivery dispatch record: who delivers, the route state, a cancel time and the two times
     * described on its fields.
     */
    public static class RouteOutBean {
        private int deliveryman_id;
        private String deliveryman_name;
        private int state;
        private String cancel_at;
        /**
         * This annotation sits above the comment and still applies to stock_out_atX, so JSON key
         * stock_out_at fills it; the outer order's own stock_out_at field is a different field and
         * is not updated from this one.
         */
        @SerializedName("stock_out_at")
        //送到时间
        private String stock_out_atX;
        //调度计划创建时间，即生成配送单的时间, 即开始配送的时间
        private String out_route_created;

        public int getDeliveryman_id() {
            return deliveryman_id;
        }

        public void setDeliveryman_id(int deliveryman_id) {
            this.deliveryman_id = deliveryman_id;
        }

        public String getDeliveryman_name() {
            return deliveryman_name;
        }

        public void setDeliveryman_name(String deliveryman_name) {
            this.deliveryman_name = deliveryman_name;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getCancel_at() {
            return cancel_at;
        }

        public void setCancel_at(String cancel_at) {
            this.cancel_at = cancel_at;
        }

        public String getStock_out_atX() {
            return stock_out_atX;
        }

        public void setStock_out_atX(String stock_out_atX) {
            this.stock_out_atX = stock_out_atX;
        }

        public String getOut_route_created() {
            return out_route_created;
        }

        public void setOut_route_created(String out_route_created) {
            this.out_route_created = out_route_created;
        }
    }

    /**
     * Order lines; can be null, and unlike route_status no accessor replaces null with an empty
     * list.
     */
    private List<ProductInfoBean> productInfo;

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

    /**
     * Returns the field unchanged, possibly null; getOrderLogisticsList gives a never-null view of
     * the same list.
     */
    public List<OrderLogistics> getRoute_status() {
        return route_status;
    }

    public void setRoute_status(List<OrderLogistics> route_status) {
        this.route_status = route_status;
    }

    /**
     * An int count here, whereas OrderLog keeps its total_qty_std as a double.
     */
    public int getTotal_qty_std() {
        return total_qty_std;
    }

    public void setTotal_qty_std(int total_qty_std) {
        this.total_qty_std = total_qty_std;
    }

    /**
     * Money is stored as a plain double, so sums carry binary rounding: 0.1 + 0.2 gives
     * 0.30000000000000004, and totals shown to users need rounding.
     */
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

    public double getPromotion_discount() {
        return promotion_discount;
    }

    public void setPromotion_discount(double promotion_discount) {
        this.promotion_discount = promotion_discount;
    }

    public double getPoints_paid() {
        return points_paid;
    }

    public void setPoints_paid(double points_paid) {
        this.points_paid = points_paid;
    }

    public double getCoupon_paid() {
        return coupon_paid;
    }

    public void setCoupon_paid(double coupon_paid) {
        this.coupon_paid = coupon_paid;
    }

    public double getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(double pay_amount) {
        this.pay_amount = pay_amount;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getDelivery_mode() {
        return delivery_mode;
    }

    public void setDelivery_mode(int delivery_mode) {
        this.delivery_mode = delivery_mode;
    }

    public String getDelivery_at() {
        return delivery_at;
    }

    public void setDelivery_at(String delivery_at) {
        this.delivery_at = delivery_at;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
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

    public String getStock_out_at() {
        return stock_out_at;
    }

    public void setStock_out_at(String stock_out_at) {
        this.stock_out_at = stock_out_at;
    }

    public String getConfirm_at() {
        return confirm_at;
    }

    public void setConfirm_at(String confirm_at) {
        this.confirm_at = confirm_at;
    }

    public List<ProductInfoBean> getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(List<ProductInfoBean> productInfo) {
        this.productInfo = productInfo;
    }

    /**
     * May return null; no default record is created.
     */
    public StockOutBean getStockOut() {
        return stockOut;
    }

    public void setStockOut(StockOutBean stockOut) {
        this.stockOut = stockOut;
    }

    public RouteOutBean getRouteOut() {
        return routeOut;
    }

    public void setRouteOut(RouteOutBean routeOut) {
        this.routeOut = routeOut;
    }

    /**
     * When route_status is null, this creates an empty list and stores it in the field, so later
     * calls here and to getRoute_status return that same object. Items added through it become
     * part of this order. Example: on an order with no entries the first call returns an empty
     * list, and after adding one OrderLogistics, getRoute_status().size() is 1.
     */
    public List<OrderLogistics> getOrderLogisticsList(){
        if (route_status == null) {
            route_status = new ArrayList<>();
        }
        return route_status;
    }


    /**
     * One product line of the order: catalog data such as name, units, images and barcode, plus
     * prices and quantities; getUi_price is its only derived value.
     */
    public static class ProductInfoBean  {

        private int id;

        private int FK_product_id;
        private String image;
        private int priority;
        /**
         * 商品限购数量
         */
        private int limit_buy;
        /**
         * 价格
         */
        private double price;
        /**
         * 大包装规格中文
         */
        private String spec_box;
        /**
         * 单价单位
         */
        private String settlement_uom;
        /**
         * 二批价
         */
        private double second_price;
        private String subtitle;
        private int is_show_price;
        private String product_name;
        /**
         * 商品销售单位
         */
        private String sale_uom;
        /**
         * 商品小包装规格单位
         */
        private String spec_uom;
        private String barcode;
        /**
         * 是否为标准目录
         */
        private int is_std;

        private int is_score;

        private int stock;
        private double unit_price;
        private double sales_amount;
        /**
         * Whole-number quantity here, while OrderLog.ProductInfoBean keeps a field of the same
         * name as a double.
         */
        private int sale_qty_std;
        private String thumbnail;
        /**
         * Returned by getUi_price when is_std is 1.
         */
        private double sale_price;

        public int getIs_std() {
            return is_std;
        }

        public void setIs_std(int is_std) {
            this.is_std = is_std;
        }

        public double getUnit_price() {
            return unit_price;
        }

        public void setUnit_price(double unit_price) {
            this.unit_price = unit_price;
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

        public int getSale_qty_std() {
            return sale_qty_std;
        }

        public void setSale_qty_std(int sale_qty_std) {
            this.sale_qty_std = sale_qty_std;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public double getSales_amount() {
            return sales_amount;
        }

        public void setSales_amount(double sales_amount) {
            this.sales_amount = sales_amount;
        }

        public int getFK_product_id() {
            return FK_product_id;
        }

        public void setFK_product_id(int FK_product_id) {
            this.FK_product_id = FK_product_id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getPriority() {
            return priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getLimit_buy() {
            return limit_buy;
        }

        public void setLimit_buy(int limit_buy) {
            this.limit_buy = limit_buy;
        }

        public double getSale_price() {
            return sale_price;
        }

        /**
         * 获取UI界面显示的价格：标准目录为销售价，否则为二批价
         */
        public double getUi_price() {
            // Only is_std equal to 1 picks sale_price; 0 or any other value falls back to
            // second_price. With sale_price 12.5 and second_price 10.0, is_std 1 gives 12.5 and
            // is_std 0 gives 10.0. Neither price is checked, so an unset one yields 0.0.
            return is_std == 1 ? sale_price : second_price;
        }

        public void setSale_price(double sale_price) {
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

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }



    }

    /**
     * One time-stamped line of the delivery history held in route_status.
     */
    public static class OrderLogistics {

        /**
         * Declaring the two-argument constructor removes the implicit no-arg one, so this explicit
         * one keeps a no-arg constructor available; Gson uses such a constructor when it exists.
         */
        public OrderLogistics() {

        }

        /**
         * Lets code build an entry in one step, for instance before appending it to the list from
         * getOrderLogisticsList.
         */
        public OrderLogistics(String time, String details) {

            this.time = time;

            this.details = details;

        }

        /**
         * JSON key operate_at fills time and operation_detail fills details, so the Java names and
         * the data keys differ for the same values.
         */
        @SerializedName("operate_at")
        private String time;
        @SerializedName("operation_detail")
        private String details;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getDetails() {
            return details;
        }

        public void setDetails(String details) {
            this.details = details;
        }
    }
}
