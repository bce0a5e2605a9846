/*
 * Models a timed sale campaign: its start and end text, titles, an order id and a list of Line
 * entries, each holding one product's quantities, prices and media. The start and end strings are
 * turned into milliseconds on every call by parsing them with the fixed pattern yyyy-MM-dd
 * HH:mm:ss, so they must be stored in that shape. Each Line picks its cart price and its bracketed
 * price text from its own flags, and reports sold quantity as a percentage of campaign stock.
 * Nothing is cached; every derived value is recomputed from the fields at call time.
 */
package com.galnovio.steward.model;

import com.galnovio.steward.global.AppConfig;
import com.galnovio.steward.utils.DateUtils;
import com.galnovio.steward.utils.MathUtils;
import com.galnovio.steward.utils.TextUtils;

import java.util.List;

public class PanicBuying {

    /**
     * Kept as text; getStartTimeMillis parses it anew on each call with the pattern yyyy-MM-dd
     * HH:mm:ss, so the stored text has to follow that pattern.
     */
    private String start_time;
    private String end_time;
    private String title, name;
    /**
     * Items of the campaign; setLines keeps the caller's list object itself, so later changes to
     * that list show through getLines.
     */
    private List<Line> lines;
    private int promotion_order_id;

    public int getPromotion_order_id() {
        return promotion_order_id;
    }

    public void setPromotion_order_id(int promotion_order_id) {
        this.promotion_order_id = promotion_order_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Parses start_time with the fixed pattern on every call and returns getTime() of the parsed
     * value; the text is neither cached nor checked here.
     */
    public long getStartTimeMillis() {
        return DateUtils.parse("yyyy-MM-dd HH:mm:ss", start_time).getTime();
    }

    /**
     * Same parsing as getStartTimeMillis, applied to end_time; both strings share one pattern, so
     * the two millisecond values can be compared directly.
     */
    public long getEndTimeMillis() {
        return DateUtils.parse("yyyy-MM-dd HH:mm:ss", end_time).getTime();
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Line> getLines() {
        return lines;
    }

    public void setLines(List<Line> lines) {
        this.lines = lines;
    }

    /**
     * One product row of the campaign: is_std picks which price is used for the cart,
     * is_show_price gates the second-price text, and the sold and total quantities feed getRadio.
     */
    public static class Line {
        /**
         * Only the value 1 selects discounted_price in getShoppingCardPrice; the default 0 and any
         * other value select second_discounted_price.
         */
        private int is_std;
        private String sale_uom, settlement_uom;
        private String product_name, product_barcode;
        /***已秒数量**/
        private int sold_qty_std;
        /***限购库存**/
        private int limited_qty_std;
        /***秒杀库存**/
        private int total_qty_std;
        /***剩余库存**/
        private int left_qty_std;
        private String image;
        private String video_url;
        private String cover_url;
        /**促销活动中价格和原价**/
        private double discounted_price;
        private double sale_price;
        private double second_discounted_price;
        private double second_sale_price;
        private int product_id;
        private List<String> promotion_tag;
        /***判断是否是积分商品**/
        private int is_score;
        private int stock;
        private String spec_box;
        private int limit_buy;
        private int FK_sale_product_id,customer_limited_qty;

        /**
         * Only 1 lets getSecond_sale_price_text build its text; the default 0 and any other value
         * give an empty string.
         */
        private int is_show_price;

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

        public int getCustomer_limited_qty() {
            return customer_limited_qty;
        }

        public void setCustomer_limited_qty(int customer_limited_qty) {
            this.customer_limited_qty = customer_limited_qty;
        }

        public int getIs_show_price() {
            return is_show_price;
        }

        public void setIs_show_price(int is_show_price) {
            this.is_show_price = is_show_price;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public int getLimit_buy() {
            return limit_buy;
        }

        public void setLimit_buy(int limit_buy) {
            this.limit_buy = limit_buy;
        }

        public int getIs_score() {
            return is_score;
        }

        public void setIs_score(int is_score) {
            this.is_score = is_score;
        }

        public int getFK_sale_product_id() {
            return FK_sale_product_id;
        }

        public void setFK_sale_product_id(int FK_sale_product_id) {
            this.FK_sale_product_id = FK_sale_product_id;
        }

        /***加入购物车传入的价格**/
        public double getShoppingCardPrice() {
            double price;
            // Example: is_std 1 with discounted_price 9.9 and second_discounted_price 118.8
            // returns 9.9, while is_std 0 returns 118.8.
            if (is_std == 1) {
                price = discounted_price;
            } else {
                price = second_discounted_price;
            }
            return price;
        }

        public int getProduct_id() {
            return product_id;
        }

        public void setProduct_id(int product_id) {
            this.product_id = product_id;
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

        public double getSale_price() {
            return sale_price;
        }

        public void setSale_price(double sale_price) {
            this.sale_price = sale_price;
        }

        public double getDiscounted_price() {
            return discounted_price;
        }

        public void setDiscounted_price(double discounted_price) {
            this.discounted_price = discounted_price;
        }

        public int getLimited_qty_std() {
            return limited_qty_std;
        }

        public void setLimited_qty_std(int limited_qty_std) {
            this.limited_qty_std = limited_qty_std;
        }

        public int getTotal_qty_std() {
            return total_qty_std;
        }

        public void setTotal_qty_std(int total_qty_std) {
            this.total_qty_std = total_qty_std;
        }

        public int getSold_qty_std() {
            return sold_qty_std;
        }

        public void setSold_qty_std(int sold_qty_std) {
            this.sold_qty_std = sold_qty_std;
        }

        public int getLeft_qty_std() {
            return left_qty_std;
        }

        public void setLeft_qty_std(int left_qty_std) {
            this.left_qty_std = left_qty_std;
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

        public double getSecond_sale_price() {
            return second_sale_price;
        }

        public String getSecond_sale_price_text() {
            // When shown, builds "(¥" + price + "/" + settlement_uom + ")", so second_sale_price
            // 12.5 with unit kg gives (¥12.5/kg); while AppConfig.isVisitor() is true the price is
            // replaced by *** but the unit stays. Because the two branches mix a String and a
            // double, the value is appended as an Object and the double prints through
            // Double.toString, so 12 shows as 12.0.
            return is_show_price == 1 ? new StringBuilder()
                    .append("(\u00a5")
                    .append(AppConfig.isVisitor() ? "***" : second_sale_price)
                    .append("/")
                    .append(settlement_uom)
                    .append(")").toString() : "";
        }

        public void setSecond_sale_price(double second_sale_price) {
            this.second_sale_price = second_sale_price;
        }

        public double getSecond_discounted_price() {
            return second_discounted_price;
        }

        public void setSecond_discounted_price(double second_discounted_price) {
            this.second_discounted_price = second_discounted_price;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public List<String> getPromotion_tag() {
            return promotion_tag;
        }

        public void setPromotion_tag(List<String> promotion_tag) {
            this.promotion_tag = promotion_tag;
        }

        /**
         * Returns the sold share of campaign stock as a percentage: sold_qty_std over
         * total_qty_std through MathUtils.divideForDouble, scaled by 100.0 through
         * MathUtils.multiplyForDouble, then passed with 2 to TextUtils.handleDigit. If those
         * helpers do plain arithmetic, 30 sold of 120 gives 0.25, then 25.0.
         */
        public double getRadio() {
            double value = MathUtils.divideForDouble(sold_qty_std, total_qty_std);
            value = MathUtils.multiplyForDouble(100.0, value);
            return TextUtils.handleDigit(2, value);
        }
    }
}
