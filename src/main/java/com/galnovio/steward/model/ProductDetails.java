/*
 * Models the detailed view of one product: prices, stock, media, coupons and their tags,
 * promotions and descriptive text. Like Product, it hides stock while on_sale is 0, picks the cart
 * price by is_std and finds the first promotion of type 7. Here, though, getPromotion returns the
 * whole list, spec_box is an int and attribute is a single String, so values moved between the two
 * classes need converting.
 */
package com.galnovio.steward.model;

import java.util.List;

public class ProductDetails {

    private int id;
    private int FK_product_id;
    private String image;
    private int limit_buy;
    private double sale_price;
    private double second_price;
    private int stock;
    private String subtitle;
    private String video_url;
    private String cover_url;
    private int is_gift;
    private List<String> coupon_tags;
    private List<ProductDetailsCoupon> coupon;
    /**
     * Defaults to -1 so that only an explicit 0 makes getStock report no stock.
     */
    private int on_sale = -1;
    private List<Promotion> promotion;
    private String product_name,barcode,sale_uom,settlement_uom;
    //是否为积分商品
    private int is_score;
    /**
     * is_std 1 makes getShoppingCardPrice return sale_price and anything else second_price;
     * spec_box is an int here, whereas Product keeps it as a String.
     */
    private int is_std,spec_box;
    private String purchase_source;
    private int is_show_price;
    private String feature;
    private String memo;
    /**
     * A single String here, unlike the list of AttributeBean that Product holds.
     */
    private String attribute;
    private int sales_amount;

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public List<String> getCoupon_tags() {
        return coupon_tags;
    }

    public void setCoupon_tags(List<String> coupon_tags) {
        this.coupon_tags = coupon_tags;
    }

    public List<ProductDetailsCoupon> getCoupon() {
        return coupon;
    }

    public void setCoupon(List<ProductDetailsCoupon> coupon) {
        this.coupon = coupon;
    }

    /**
     * Returns the list itself, possibly null; for the first item of type 7 use
     * getPanicBuyingPromotion.
     */
    public List<Promotion> getPromotion() {
        return promotion;
    }

    /**
     * Walks the list in order and returns the first promotion whose getType() is 7, or null when
     * none matches or the list is null, the same results as the version in Product.
     */
    public Promotion getPanicBuyingPromotion() {
        if (this.promotion != null){
            for (int i = 0; i < this.promotion.size(); i++) {
                // The field must be read as this.promotion because the local of the same name is
                // in scope within its own initializer.
                Promotion promotion = this.promotion.get(i);
                if (promotion.getType() == 7) {
                    return promotion;
                }
            }
            return null;
        }else{
            return null;
        }
    }

    public void setPromotion(List<Promotion> promotion) {
        this.promotion = promotion;
    }

    public int getOn_sale() {
        return on_sale;
    }

    public void setOn_sale(int on_sale) {
        this.on_sale = on_sale;
    }

    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public int getIs_std() {
        return is_std;
    }

    public void setIs_std(int is_std) {
        this.is_std = is_std;
    }

    public int getStock() {
        // An on_sale of 0 forces 0; with the default -1 or any other value the stored stock is
        // returned unchanged, so stock 8 with on_sale -1 gives 8.
        return on_sale == 0 ? 0 : stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getSales_amount() {
        return sales_amount;
    }

    public void setSales_amount(int sales_amount) {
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /***加入购物车传入的价格**/
    public double getShoppingCardPrice() {
        double price;
        // Example: is_std 1 with sale_price 3.5 and second_price 42.0 returns 3.5, while is_std 0
        // returns 42.0.
        if (is_std == 1) {
            price = sale_price;
        } else {
            price = second_price;
        }
        return price;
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

    public int getSpec_box() {
        return spec_box;
    }

    public void setSpec_box(int spec_box) {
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

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getPurchase_source() {
        return purchase_source;
    }

    public void setPurchase_source(String purchase_source) {
        this.purchase_source = purchase_source;
    }

    public int getIs_score() {
        return is_score;
    }

    public void setIs_score(int is_score) {
        this.is_score = is_score;
    }

    public String getSale_uom() {
        return sale_uom;
    }

    public void setSale_uom(String sale_uom) {
        this.sale_uom = sale_uom;
    }

    public int getIs_gift() {
        return is_gift;
    }

    public void setIs_gift(int is_gift) {
        this.is_gift = is_gift;
    }
}
