/*
 * Models a product record with ids, names, units, prices, promotion data and a list of named
 * attributes. A few getters derive values instead of returning fields: getStock hides stock while
 * on_sale is 0, getThumbnail falls back to the image string, getShoppingCardPrice picks between
 * two prices by is_std, and two methods pick one promotion from the list. The class and its nested
 * AttributeBean implement Serializable, so an instance can go through Java serialization as long
 * as the Promotion objects in its list can too.
 */
package com.galnovio.steward.model;

import com.galnovio.steward.utils.TextUtils;

import java.io.Serializable;
import java.util.List;

public class Product implements Serializable {

    private int id;
    private String created_at;
    private String updated_at;
    private int is_related_category;
    private int FK_category_id;
    private int is_gift;
    private String barcode;
    private String product_name;
    private String settlement_uom;
    /**
     * Starts with a preset unit, so an object that never receives sale_uom still returns a
     * non-null unit; setSale_uom(null) does replace it.
     */
    private String sale_uom = "件";
    /**
     * Only 1 makes getShoppingCardPrice return sale_price; the default 0 and any other value
     * return second_price.
     */
    private int is_std;
    private String spec_box;
    private String output_tax;
    /**
     * Read by getThumbnail as a comma-separated string whenever thumbnail is empty.
     */
    private String image;
    private int FK_product_id;
    /**
     * Starts at -1 rather than 0 so that an object whose on_sale was never set keeps its stock
     * visible; only an explicit 0 makes getStock return 0.
     */
    private int on_sale = -1;
    private int limit_buy;
    private double sale_price;
    private int is_show_price;
    private double second_price;
    private int shortage_state;
    private String subtitle;
    private int priority;
    private int is_split;
    private String split_group;
    private int is_coupon;
    // 是否为积分商品
    private int is_score;
    private String feature;
    private String memo;
    /**
     * May be empty; getThumbnail then derives a value from image instead.
     */
    private String thumbnail;
    /**
     * Holds every promotion; getPromotion gives only the first, getPanicBuyingPromotion the first
     * of type 7, and getPromotionList the list itself, which may be null.
     */
    private List<Promotion> promotion;
    private List<String> promotion_tags;
    private int FK_center_id;
    private String purchase_source;
    private int sales_amount;
    private int sale_category_id;
    private String sale_category_name;
    private int sale_category_sort;
    private int sale_category_in_service;
    private String warehouse_name;
    private int FK_warehouse_id;
    private int FK_std_uom_id;
    private String std_uom_name;
    private int FK_uom_id;
    private String uom_name;
    private int channel_id;
    private String channel_name;
    private int inv_expected_std;
    /**
     * Raw stock as set; read it through getStock, which applies the on_sale check.
     */
    private int stock;
    private String place_of_production;
    private String cover_url;
    private int durability_period;
    private int shelf_life;
    private int remaining_date;
    private String video_url;
    /**
     * Elements are AttributeBean, which is Serializable so the list can be written out with the
     * product.
     */
    private List<AttributeBean> attribute;

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    /**
     * Returns the first promotion, or null both when the list is null and when it is empty, so
     * callers only need a null test.
     */
    public Promotion getPromotion() {
        return promotion != null && !promotion.isEmpty() ? promotion.get(0) : null;
    }

    /**
     * Scans in list order and returns the first promotion whose getType() is 7, or null when the
     * list is null or holds none of that type; with types [3, 7, 7] it returns the element at
     * index 1.
     */
    public Promotion getPanicBuyingPromotion() {
        if (promotion != null) {
            for (int i = 0; i < promotion.size(); i++) {
                // The local shares the field's name and is already in scope inside its own
                // initializer, so the list has to be reached as this.promotion here.
                Promotion promotion = this.promotion.get(i);
                if (promotion.getType() == 7) {
                    return promotion;
                }
            }
        }
        return null;
    }

    /**
     * Exposes the full list under a different name, since getPromotion already returns a single
     * element; setPromotion takes the list.
     */
    public List<Promotion> getPromotionList() {
        return promotion;
    }

    public void setPromotion(List<Promotion> promotion) {
        this.promotion = promotion;
    }

    public List<String> getPromotion_tags() {
        return promotion_tags;
    }

    public void setPromotion_tags(List<String> promotion_tags) {
        this.promotion_tags = promotion_tags;
    }


    /**
     * Returns thumbnail unless TextUtils.isEmpty reports it empty; then image is split on commas
     * and element 0 taken, so "a.jpg,b.jpg" gives "a.jpg" and an image with no comma is returned
     * whole.
     */
    public String getThumbnail() {
        if (TextUtils.isEmpty(thumbnail)) {
            // fall back to the first of the comma-separated images
            return image.split(",")[0];
        }
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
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

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public int getIs_related_category() {
        return is_related_category;
    }

    public void setIs_related_category(int is_related_category) {
        this.is_related_category = is_related_category;
    }

    public int getFK_category_id() {
        return FK_category_id;
    }

    public void setFK_category_id(int FK_category_id) {
        this.FK_category_id = FK_category_id;
    }

    public int getIs_gift() {
        return is_gift;
    }

    public void setIs_gift(int is_gift) {
        this.is_gift = is_gift;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getSettlement_uom() {
        return settlement_uom;
    }

    public void setSettlement_uom(String settlement_uom) {
        this.settlement_uom = settlement_uom;
    }

    public String getSale_uom() {
        return sale_uom;
    }

    public void setSale_uom(String sale_uom) {
        this.sale_uom = sale_uom;
    }

    public int getIs_std() {
        return is_std;
    }

    public void setIs_std(int is_std) {
        this.is_std = is_std;
    }

    public String getSpec_box() {
        return spec_box;
    }

    public void setSpec_box(String spec_box) {
        this.spec_box = spec_box;
    }

    public String getOutput_tax() {
        return output_tax;
    }

    public void setOutput_tax(String output_tax) {
        this.output_tax = output_tax;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getFK_product_id() {
        return FK_product_id;
    }

    public void setFK_product_id(int FK_product_id) {
        this.FK_product_id = FK_product_id;
    }

    public int getOn_sale() {
        return on_sale;
    }

    public void setOn_sale(int on_sale) {
        this.on_sale = on_sale;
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

    public int getIs_show_price() {
        return is_show_price;
    }

    public void setIs_show_price(int is_show_price) {
        this.is_show_price = is_show_price;
    }

    public double getSecond_price() {
        return second_price;
    }

    public void setSecond_price(double second_price) {
        this.second_price = second_price;
    }

    public int getShortage_state() {
        return shortage_state;
    }

    public void setShortage_state(int shortage_state) {
        this.shortage_state = shortage_state;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getIs_split() {
        return is_split;
    }

    public void setIs_split(int is_split) {
        this.is_split = is_split;
    }

    public String getSplit_group() {
        return split_group;
    }

    public void setSplit_group(String split_group) {
        this.split_group = split_group;
    }

    public int getIs_coupon() {
        return is_coupon;
    }

    public void setIs_coupon(int is_coupon) {
        this.is_coupon = is_coupon;
    }

    public int getIs_score() {
        return is_score;
    }

    public void setIs_score(int is_score) {
        this.is_score = is_score;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public int getFK_center_id() {
        return FK_center_id;
    }

    public void setFK_center_id(int FK_center_id) {
        this.FK_center_id = FK_center_id;
    }

    public String getPurchase_source() {
        return purchase_source;
    }

    public void setPurchase_source(String purchase_source) {
        this.purchase_source = purchase_source;
    }

    /***加入购物车传入的价格**/
    public double getShoppingCardPrice() {
        double price;
        // Example: is_std 1 with sale_price 5.0 and second_price 60.0 returns 5.0, while is_std 0
        // returns 60.0; PanicBuying.Line and ProductDetails make the same switch on their own
        // price fields.
        if (is_std == 1) {
            price = sale_price;
        } else {
            price = second_price;
        }
        return price;
    }
    public int getSales_amount() {
        return sales_amount;
    }

    public void setSales_amount(int sales_amount) {
        this.sales_amount = sales_amount;
    }

    public int getSale_category_id() {
        return sale_category_id;
    }

    public void setSale_category_id(int sale_category_id) {
        this.sale_category_id = sale_category_id;
    }

    public String getSale_category_name() {
        return sale_category_name;
    }

    public void setSale_category_name(String sale_category_name) {
        this.sale_category_name = sale_category_name;
    }

    public int getSale_category_sort() {
        return sale_category_sort;
    }

    public void setSale_category_sort(int sale_category_sort) {
        this.sale_category_sort = sale_category_sort;
    }

    public int getSale_category_in_service() {
        return sale_category_in_service;
    }

    public void setSale_category_in_service(int sale_category_in_service) {
        this.sale_category_in_service = sale_category_in_service;
    }

    public String getWarehouse_name() {
        return warehouse_name;
    }

    public void setWarehouse_name(String warehouse_name) {
        this.warehouse_name = warehouse_name;
    }

    public int getFK_warehouse_id() {
        return FK_warehouse_id;
    }

    public void setFK_warehouse_id(int FK_warehouse_id) {
        this.FK_warehouse_id = FK_warehouse_id;
    }

    public int getFK_std_uom_id() {
        return FK_std_uom_id;
    }

    public void setFK_std_uom_id(int FK_std_uom_id) {
        this.FK_std_uom_id = FK_std_uom_id;
    }

    public String getStd_uom_name() {
        return std_uom_name;
    }

    public void setStd_uom_name(String std_uom_name) {
        this.std_uom_name = std_uom_name;
    }

    public int getFK_uom_id() {
        return FK_uom_id;
    }

    public void setFK_uom_id(int FK_uom_id) {
        this.FK_uom_id = FK_uom_id;
    }

    public String getUom_name() {
        return uom_name;
    }

    public void setUom_name(String uom_name) {
        this.uom_name = uom_name;
    }

    public int getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(int channel_id) {
        this.channel_id = channel_id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public int getInv_expected_std() {
        return inv_expected_std;
    }

    public void setInv_expected_std(int inv_expected_std) {
        this.inv_expected_std = inv_expected_std;
    }

    public int getStock() {
        // An on_sale of 0 reports no stock whatever stock holds: stock 15 gives 0 then, while
        // on_sale 1 or the default -1 gives 15.
        return on_sale == 0 ? 0 : stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getPlace_of_production() {
        return place_of_production;
    }

    public void setPlace_of_production(String place_of_production) {
        this.place_of_production = place_of_production;
    }

    public int getDurability_period() {
        return durability_period;
    }

    public void setDurability_period(int durability_period) {
        this.durability_period = durability_period;
    }

    public int getShelf_life() {
        return shelf_life;
    }

    public void setShelf_life(int shelf_life) {
        this.shelf_life = shelf_life;
    }

    public int getRemaining_date() {
        return remaining_date;
    }

    public void setRemaining_date(int remaining_date) {
        this.remaining_date = remaining_date;
    }

    public List<AttributeBean> getAttribute() {
        return attribute;
    }

    public void setAttribute(List<AttributeBean> attribute) {
        this.attribute = attribute;
    }

    /**
     * A name and value pair with a display flag; it implements Serializable because it travels
     * inside the product's attribute list.
     */
    public static class AttributeBean implements Serializable {

        private String name;
        private String value;
        /***默认不显示**/
        private boolean is_show;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        /**
         * Boolean getter named with the is prefix followed by the field name, as JavaBean naming
         * gives for a field called is_show.
         */
        public boolean isIs_show() {
            return is_show;
        }

        public void setIs_show(boolean is_show) {
            this.is_show = is_show;
        }
    }
}
