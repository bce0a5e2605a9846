/*
 * Holds one product record as a mutable bean of plain getters and setters, with snake_case and
 * mixed-case FK_ field names that the accessor names keep as they stand. The only logic is in
 * getStock, which depends on the on_sale field. The stock stored through setStock is reported as
 * zero while on_sale is 0, so the reported stock depends on both setters, whichever order they are
 * called in.
 */
package com.galnovio.steward.model;

public class ProductSearchResult {

    /**
     * Starts at -1 rather than Java's default 0, so a record whose on_sale was never set is not
     * treated as off sale by getStock; only an explicit 0 hides the stock.
     */
    private int on_sale = -1;
    private int id;
    private String created_at;
    private String updated_at;
    /**
     * Held as String while the FK_origin_* ids are int, so an unset category stays null instead of
     * defaulting to 0.
     */
    private String FK_category_id;
    private String sale_uom;
    /**
     * Lowercase fk_ here while the other foreign-key fields use FK_, and its accessors follow that
     * casing, so any code that addresses fields or accessors by name must match each spelling
     * exactly.
     */
    private int fk_brand_id;
    private int is_gift;
    private String place_of_production;
    private String purchase_source;
    /**
     * Raw stock as last set; callers read it through getStock, which may report 0 instead of this
     * value.
     */
    private int stock;
    private int in_service;
    private int sn;
    private String barcode;
    private String product_name;
    private String memory_code;
    private String settlement_uom;
    private String spec;
    private int spec_box;
    /**
     * Held as double, unlike the int quantities around it, so fractional values are kept.
     */
    private double sale_tax;
    private int box_length;
    private int box_width;
    private int box_high;
    private int durability_period;
    private int shelf_life;
    private int remaining_date;
    private String image;
    /**
     * These int ids default to 0 when never set, so a stored 0 cannot be told apart from an origin
     * that was never assigned.
     */
    private int FK_origin_country_id;
    private int FK_origin_province_id;
    private int FK_origin_city_id;
    private String attribute;
    /**
     * The only camel-cased multi-word field, so anything mapping by name must use salesCount, not
     * a snake_case form.
     */
    private int salesCount;

    public int getOn_sale() {
        return on_sale;
    }

    /**
     * Any int is accepted; getStock only distinguishes 0 from every other value.
     */
    public void setOn_sale(int on_sale) {
        this.on_sale = on_sale;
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

    public String getFK_category_id() {
        return FK_category_id;
    }

    public void setFK_category_id(String FK_category_id) {
        this.FK_category_id = FK_category_id;
    }

    public String getSale_uom() {
        return sale_uom;
    }

    public void setSale_uom(String sale_uom) {
        this.sale_uom = sale_uom;
    }

    public int getFk_brand_id() {
        return fk_brand_id;
    }

    public void setFk_brand_id(int fk_brand_id) {
        this.fk_brand_id = fk_brand_id;
    }

    public int getIs_gift() {
        return is_gift;
    }

    public void setIs_gift(int is_gift) {
        this.is_gift = is_gift;
    }

    public String getPlace_of_production() {
        return place_of_production;
    }

    public void setPlace_of_production(String place_of_production) {
        this.place_of_production = place_of_production;
    }

    public String getPurchase_source() {
        return purchase_source;
    }

    public void setPurchase_source(String purchase_source) {
        this.purchase_source = purchase_source;
    }

    /**
     * Masks stock by on_sale: with on_sale 0 and stock 12 this returns 0, while on_sale 1 or the
     * untouched -1 with stock 12 returns 12. Negative values and any other non-zero on_sale let
     * the stored value through unchanged.
     */
    public int getStock() {
        return on_sale == 0 ? 0 : stock;
    }

    /**
     * Stores the value unmasked, so setting on_sale back to a non-zero value after it was 0 makes
     * this stock visible again through getStock.
     */
    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getIn_service() {
        return in_service;
    }

    public void setIn_service(int in_service) {
        this.in_service = in_service;
    }

    public int getSn() {
        return sn;
    }

    public void setSn(int sn) {
        this.sn = sn;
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

    public String getMemory_code() {
        return memory_code;
    }

    public void setMemory_code(String memory_code) {
        this.memory_code = memory_code;
    }

    public String getSettlement_uom() {
        return settlement_uom;
    }

    public void setSettlement_uom(String settlement_uom) {
        this.settlement_uom = settlement_uom;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public int getSpec_box() {
        return spec_box;
    }

    public void setSpec_box(int spec_box) {
        this.spec_box = spec_box;
    }

    public double getSale_tax() {
        return sale_tax;
    }

    public void setSale_tax(double sale_tax) {
        this.sale_tax = sale_tax;
    }

    public int getBox_length() {
        return box_length;
    }

    public void setBox_length(int box_length) {
        this.box_length = box_length;
    }

    public int getBox_width() {
        return box_width;
    }

    public void setBox_width(int box_width) {
        this.box_width = box_width;
    }

    public int getBox_high() {
        return box_high;
    }

    public void setBox_high(int box_high) {
        this.box_high = box_high;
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getFK_origin_country_id() {
        return FK_origin_country_id;
    }

    public void setFK_origin_country_id(int FK_origin_country_id) {
        this.FK_origin_country_id = FK_origin_country_id;
    }

    public int getFK_origin_province_id() {
        return FK_origin_province_id;
    }

    public void setFK_origin_province_id(int FK_origin_province_id) {
        this.FK_origin_province_id = FK_origin_province_id;
    }

    public int getFK_origin_city_id() {
        return FK_origin_city_id;
    }

    public void setFK_origin_city_id(int FK_origin_city_id) {
        this.FK_origin_city_id = FK_origin_city_id;
    }

    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }
    public int getSalesCount() {
        return salesCount;
    }

    public void setSalesCount(int salesCount) {
        this.salesCount = salesCount;
    }
}
