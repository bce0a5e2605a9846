/*
 * Holds one order as a plain bean with a getter and setter per field, plus its line items as a
 * list of the nested ProductInfoBean. Besides storage it derives display values:
 * getProductInfoCount sums the line quantities, and three methods turn the pair stock_out_state
 * and status into an image resource, a text color and a label. Those three methods branch in the
 * same order, so a stock_out_state of 1 overrides status in each of them. No method validates or
 * syncs fields, and each value is whatever the last setter stored, with the Java defaults 0, 0.0
 * or null until then.
 */
package com.galnovio.steward.model;

import android.graphics.Color;

import com.galnovio.steward.R;

import java.util.List;

public class Order {

    private int id;
    private String sn;
    private String created_at;
    private int route_status;
    /**
     * total_qty_std is stored as given; getProductInfoCount never reads it and recomputes a total
     * from the line items instead, so the two values can differ.
     */
    private int total_qty_std;
    private double order_amount;
    private int first_channel_id;
    private int FK_warehouse_id;
    private int FK_center_id;
    private String receiver;
    private String receive_mobile;
    private String receive_address;
    /**
     * status decides the image, color and label only when stock_out_state is not 1. Values 0 and 1
     * have their own branches, and every other value, negative ones included, falls to the
     * cancelled branch.
     */
    private int status;
    /**
     * These accessors sit above the pay_amount declaration, which has no effect because a Java
     * method may use a field declared later in the class.
     */
    public double getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(double pay_amount) {
        this.pay_amount = pay_amount;
    }

    private double pay_amount;
    /**
     * stock_out_state is only ever compared against 1; any other value, 0 included, leaves the
     * choice to status.
     */
    private int stock_out_state;
    /**
     * Stays null until set; getProductInfoCount treats null as no items.
     */
    private List<ProductInfoBean> productInfo;
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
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

    public int getTotal_qty_std() {
        return total_qty_std;
    }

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

    /**
     * Returns the stored list itself, so a caller that adds or removes items changes what
     * getProductInfoCount later sums.
     */
    public List<ProductInfoBean> getProductInfo() {
        return productInfo;
    }

    /**
     * Adds the sale_qty_std of every item in list order, and a null or empty list yields 0.
     * Example: items with sale_qty_std 3 and 5 give 8. The running total is an int, like each
     * term.
     */
    public int getProductInfoCount(){
        int num = 0;
        if(productInfo == null){
            num = 0;
        }else{
            for(int i=0 ; i<productInfo.size() ;i ++){
                num += productInfo.get(i).getSale_qty_std();
            }
        }
        return num;
    }

    /**
     * Keeps the reference passed in, so later changes the caller makes to that list show up in
     * this order.
     */
    public void setProductInfo(List<ProductInfoBean> productInfo) {
        this.productInfo = productInfo;
    }


    /**
     * 获取订单状态对于的图片
     */
    public int getOrderTypeImageRes(){
        // Branches in order: stock_out_state 1 gives order_type_take; otherwise status 0 gives
        // order_type_wait, status 1 gives order_type_audit and anything else gives
        // order_type_cancel. Example: stock_out_state 1 with status 2 still returns
        // order_type_take.
        return stock_out_state == 1 ? R.drawable.order_type_take : (status == 0 ? R.drawable.order_type_wait : (status == 1 ? R.drawable.order_type_audit : R.drawable.order_type_cancel));
    }

    /**
     * 获取订单状态文字颜色
     */
    public int getOrderTypeTextColor(){
        // Uses the same branch order as the image method: the stock-out case and status 1 share
        // #7db431, while status 0 and every other status share #F67157. parseColor runs on each
        // call and turns the hex string into an ARGB int with full alpha.
        return stock_out_state == 1 ? Color.parseColor("#7db431") : status == 0 ? Color.parseColor("#F67157") : (status == 1 ? Color.parseColor("#7db431") : Color.parseColor("#F67157"));
    }

    /**
     * 获取订单状态文字
     */
    public String getOrderTypeText(){
        // The labels follow the same branches and read shipped out, awaiting review, reviewed and
        // cancelled. If a state is added, update all three methods together, or the icon, color
        // and text will disagree.
        return stock_out_state == 1 ? "已出库" : status == 0 ? "待审核" : (status == 1 ? "已审核" : "已取消");
    }

    /**
     * One line item of the order. The enclosing class reads only sale_qty_std; every other field
     * is stored and returned as set, and the is_ fields are plain ints with no values fixed here.
     */
    public static class ProductInfoBean {

        private int id;
        private String barcode;
        private int sale_qty_std;
        private int stock;
        private double sales_amount;
        private int FK_product_id;
        private String image;
        private int priority;
        private int limit_buy;
        private double sale_price;
        /**
         * spec_box is a String here, while the product bean of the confirm result types it as an
         * int, so a value needs an explicit conversion to move between the two.
         */
        private String spec_box;
        private int is_show_price;
        private String product_name;
        private String sale_uom;
        private String spec_uom;
        private double price;
        private String thumbnail;
        private int is_gift;
        private double second_price;
        private double unit_price;
        private int is_score;
        private String subtitle;
        private String settlement_uom;
        private int is_std;

        public int getIs_gift() {
            return is_gift;
        }

        public void setIs_gift(int is_gift) {
            this.is_gift = is_gift;
        }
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
}
