/*
 * Holds the result of confirming an order as a serializable bean: header fields for customer,
 * department, channels, center, station, warehouse, receiver and delivery, the amount totals, and
 * two lists of nested ProductBean lines. No method computes or checks anything. Each getter
 * returns exactly what its setter stored, with the Java defaults until set. Both the outer class
 * and ProductBean implement Serializable, so an instance can be written out whole, lists included,
 * as long as the list implementations are serializable too.
 */
package com.galnovio.steward.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding, removing
 * or retyping a field changes it, and an instance written before that change then fails to
 * deserialize.
 */
public class OrderConfirmResult implements Serializable{

    private String sn;
    /**
     * Most foreign-key ids here are ints and default to 0 when absent, while FK_station_id and
     * FK_customer_address_id are Strings and default to null, so code that reads them must handle
     * both forms.
     */
    private int FK_customer_id;
    /**
     * Customer, department and manager each come as an id plus a display name, and nothing here
     * keeps a name in step with its id.
     */
    private String customer_account;
    private String customer_name;
    private int department_id;
    private String department_name;
    private int manager_id;
    private String manager_name;
    /**
     * The three channel ids are independent ints; nothing here relates them to one another or
     * checks their values.
     */
    private int first_channel_id;
    private int second_channel_id;
    private int third_channel_id;
    /**
     * pay_type is a raw int code, and this class maps it to nothing.
     */
    private int pay_type;
    private String customer_memo;
    private int FK_center_id;
    /**
     * Center, station and warehouse likewise pair an id with a separately stored name.
     */
    private String center_name;
    private String FK_station_id;
    private String station_name;
    private int FK_warehouse_id;
    private String warehouse_name;
    /**
     * order_source_value and order_source_name are two Strings stored side by side, and no lookup
     * turns one into the other.
     */
    private String order_source_value;
    private String order_source_name;
    private String FK_customer_address_id;
    private String store_name;
    private String receiver;
    private String receive_mobile;
    /**
     * Province, city and district are separate int ids next to the free-text receive_address, and
     * nothing keeps the text and the ids consistent.
     */
    private int receive_province_id;
    private int receive_city_id;
    private int receive_district_id;
    private String receive_address;
    /**
     * delivery_level is an int while delivery_mode and delivery_type are Strings, and none of them
     * is parsed or checked here.
     */
    private int delivery_level;
    private String delivery_mode;
    private String delivery_type;
    /**
     * delivery_at, updated_at and created_at are kept as Strings. No date parsing or time-zone
     * handling happens in this class, and any format the data supplies passes through unchanged.
     */
    private String delivery_at;
    /**
     * promotion_discount, points_paid and coupon_paid are ints while order_amount and pay_amount
     * are doubles. No method here subtracts the deductions from order_amount, so pay_amount is
     * stored as supplied, not derived.
     */
    private int promotion_discount;
    private int points_paid;
    private int coupon_paid;
    /**
     * status is a raw int; unlike Order, this class maps no status to a label, color or image.
     */
    private int status;
    private String memo;
    private String updated_at;
    private String created_at;
    private int id;
    /**
     * order_qty_std is stored as given and is never recomputed from the product lists.
     */
    private int order_qty_std;
    private double order_amount;
    private double pay_amount;
    /**
     * Both lists hold ProductBean, so a line has the same shape in either one. Either list stays
     * null until set, and an empty list and null are different values to a caller.
     */
    private List<ProductBean> success_product;
    private List<ProductBean> error_product;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getFK_customer_id() {
        return FK_customer_id;
    }

    public void setFK_customer_id(int FK_customer_id) {
        this.FK_customer_id = FK_customer_id;
    }

    public String getCustomer_account() {
        return customer_account;
    }

    public void setCustomer_account(String customer_account) {
        this.customer_account = customer_account;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public int getDepartment_id() {
        return department_id;
    }

    public void setDepartment_id(int department_id) {
        this.department_id = department_id;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public int getManager_id() {
        return manager_id;
    }

    public void setManager_id(int manager_id) {
        this.manager_id = manager_id;
    }

    public String getManager_name() {
        return manager_name;
    }

    public void setManager_name(String manager_name) {
        this.manager_name = manager_name;
    }

    public int getFirst_channel_id() {
        return first_channel_id;
    }

    public void setFirst_channel_id(int first_channel_id) {
        this.first_channel_id = first_channel_id;
    }

    public int getSecond_channel_id() {
        return second_channel_id;
    }

    public void setSecond_channel_id(int second_channel_id) {
        this.second_channel_id = second_channel_id;
    }

    public int getThird_channel_id() {
        return third_channel_id;
    }

    public void setThird_channel_id(int third_channel_id) {
        this.third_channel_id = third_channel_id;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public String getCustomer_memo() {
        return customer_memo;
    }

    public void setCustomer_memo(String customer_memo) {
        this.customer_memo = customer_memo;
    }

    public int getFK_center_id() {
        return FK_center_id;
    }

    public void setFK_center_id(int FK_center_id) {
        this.FK_center_id = FK_center_id;
    }

    public String getCenter_name() {
        return center_name;
    }

    public void setCenter_name(String center_name) {
        this.center_name = center_name;
    }

    public String getFK_station_id() {
        return FK_station_id;
    }

    public void setFK_station_id(String FK_station_id) {
        this.FK_station_id = FK_station_id;
    }

    public String getStation_name() {
        return station_name;
    }

    public void setStation_name(String station_name) {
        this.station_name = station_name;
    }

    public int getFK_warehouse_id() {
        return FK_warehouse_id;
    }

    public void setFK_warehouse_id(int FK_warehouse_id) {
        this.FK_warehouse_id = FK_warehouse_id;
    }

    public String getWarehouse_name() {
        return warehouse_name;
    }

    public void setWarehouse_name(String warehouse_name) {
        this.warehouse_name = warehouse_name;
    }

    public String getOrder_source_value() {
        return order_source_value;
    }

    public void setOrder_source_value(String order_source_value) {
        this.order_source_value = order_source_value;
    }

    public String getOrder_source_name() {
        return order_source_name;
    }

    public void setOrder_source_name(String order_source_name) {
        this.order_source_name = order_source_name;
    }

    public String getFK_customer_address_id() {
        return FK_customer_address_id;
    }

    public void setFK_customer_address_id(String FK_customer_address_id) {
        this.FK_customer_address_id = FK_customer_address_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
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

    public int getReceive_province_id() {
        return receive_province_id;
    }

    public void setReceive_province_id(int receive_province_id) {
        this.receive_province_id = receive_province_id;
    }

    public int getReceive_city_id() {
        return receive_city_id;
    }

    public void setReceive_city_id(int receive_city_id) {
        this.receive_city_id = receive_city_id;
    }

    public int getReceive_district_id() {
        return receive_district_id;
    }

    public void setReceive_district_id(int receive_district_id) {
        this.receive_district_id = receive_district_id;
    }

    public String getReceive_address() {
        return receive_address;
    }

    public void setReceive_address(String receive_address) {
        this.receive_address = receive_address;
    }

    public int getDelivery_level() {
        return delivery_level;
    }

    public void setDelivery_level(int delivery_level) {
        this.delivery_level = delivery_level;
    }

    public String getDelivery_mode() {
        return delivery_mode;
    }

    public void setDelivery_mode(String delivery_mode) {
        this.delivery_mode = delivery_mode;
    }

    public String getDelivery_type() {
        return delivery_type;
    }

    public void setDelivery_type(String delivery_type) {
        this.delivery_type = delivery_type;
    }

    public String getDelivery_at() {
        return delivery_at;
    }

    public void setDelivery_at(String delivery_at) {
        this.delivery_at = delivery_at;
    }

    public int getPromotion_discount() {
        return promotion_discount;
    }

    public void setPromotion_discount(int promotion_discount) {
        this.promotion_discount = promotion_discount;
    }

    public int getPoints_paid() {
        return points_paid;
    }

    public void setPoints_paid(int points_paid) {
        this.points_paid = points_paid;
    }

    public int getCoupon_paid() {
        return coupon_paid;
    }

    public void setCoupon_paid(int coupon_paid) {
        this.coupon_paid = coupon_paid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrder_qty_std() {
        return order_qty_std;
    }

    public void setOrder_qty_std(int order_qty_std) {
        this.order_qty_std = order_qty_std;
    }

    public double getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(double order_amount) {
        this.order_amount = order_amount;
    }

    public double getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(double pay_amount) {
        this.pay_amount = pay_amount;
    }

    /**
     * This accessor pair is spelled Sucess while the field is success_product, so callers, and any
     * code that finds the property by accessor name, must use that spelling. The getter returns
     * the stored list itself, not a copy.
     */
    public List<ProductBean> getSucess_product() {
        return success_product;
    }

    /**
     * Keeps the reference passed in without copying it; the error list setter behaves the same
     * way.
     */
    public void setSucess_product(List<ProductBean> sucess_product) {
        this.success_product = sucess_product;
    }

    public List<ProductBean> getError_product() {
        return error_product;
    }

    public void setError_product(List<ProductBean> error_product) {
        this.error_product = error_product;
    }

    /**
     * One product line of a confirmed order. It is declared static, so it holds no reference to an
     * outer instance and can be created and serialized on its own. It must stay Serializable
     * because the outer lists contain it.
     */
    public static class ProductBean implements Serializable{

        private String updated_at;
        private String created_at;
        /**
         * FK_sale_order_id is the only link from a line back to an order, and nothing checks that
         * it matches the id of the OrderConfirmResult that holds the line.
         */
        private int FK_sale_order_id;
        private int id;
        private int FK_sale_product_id;
        private String image;
        private int FK_category_id;
        private String sale_uom;
        private String settlement_uom;
        /**
         * product_barcode and barcode are separate Strings, and neither is filled from the other.
         */
        private String product_barcode;
        private String barcode;
        private String product_name;
        /**
         * is_std is a plain int flag with no values defined in this class.
         */
        private int is_std;
        /**
         * spec_box is typed int here, unlike the String spec_box of the line bean in Order, so
         * moving a value between them needs an explicit conversion.
         */
        private int spec_box;
        /**
         * price and amount are independent doubles. amount is not computed here from price and
         * quantity, so any rounding is whatever the stored value carries.
         */
        private double price;
        private int FK_product_id;
        private double amount;
        /**
         * sale_qty_std and sale_qty are separate counts, and nothing here converts one into the
         * other.
         */
        private int sale_qty_std;
        private int sale_qty;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getFK_sale_order_id() {
            return FK_sale_order_id;
        }

        public void setFK_sale_order_id(int FK_sale_order_id) {
            this.FK_sale_order_id = FK_sale_order_id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getProduct_barcode() {
            return product_barcode;
        }

        public void setProduct_barcode(String product_barcode) {
            this.product_barcode = product_barcode;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public int getFK_category_id() {
            return FK_category_id;
        }

        public void setFK_category_id(int FK_category_id) {
            this.FK_category_id = FK_category_id;
        }

        public String getSale_uom() {
            return sale_uom;
        }

        public void setSale_uom(String sale_uom) {
            this.sale_uom = sale_uom;
        }

        public String getSettlement_uom() {
            return settlement_uom;
        }

        public void setSettlement_uom(String settlement_uom) {
            this.settlement_uom = settlement_uom;
        }

        public int getIs_std() {
            return is_std;
        }

        public void setIs_std(int is_std) {
            this.is_std = is_std;
        }

        public int getSpec_box() {
            return spec_box;
        }

        public void setSpec_box(int spec_box) {
            this.spec_box = spec_box;
        }

        public int getFK_sale_product_id() {
            return FK_sale_product_id;
        }

        public void setFK_sale_product_id(int FK_sale_product_id) {
            this.FK_sale_product_id = FK_sale_product_id;
        }

        public int getFK_product_id() {
            return FK_product_id;
        }

        public void setFK_product_id(int FK_product_id) {
            this.FK_product_id = FK_product_id;
        }

        public int getSale_qty_std() {
            return sale_qty_std;
        }

        public void setSale_qty_std(int sale_qty_std) {
            this.sale_qty_std = sale_qty_std;
        }

        public int getSale_qty() {
            return sale_qty;
        }

        public void setSale_qty(int sale_qty) {
            this.sale_qty = sale_qty;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
