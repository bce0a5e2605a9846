/*
 * Models a promotion as a serializable bean: the top-level fields describe the campaign and, for
 * single-product kinds, its product, prices and quantity counters, while nested Line objects hold
 * each threshold tier with its discount figures and gift options. The type code drives all text
 * built here: getPrefix and getTag read it directly, and Line.getDetails takes it as an argument
 * because a Line has no type field of its own. Line keeps a process-wide static cache of chosen
 * gifts keyed by line id, so a selection saved through setSelectedGift is found again by any Line
 * with that id whose own selection is still null. EliminateProduct is a separate plain record held
 * in the eliminate_product list.
 */
package com.galnovio.steward.model;

import android.util.SparseArray;

import com.google.gson.annotations.Expose;
import com.galnovio.steward.utils.MathUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Promotion implements Serializable {
    private int id;
    private String name;
    private String title;
    private String sn;
    private int type;//1-全场满减2-全场满赠3-单品满减4-单品满赠5-单品满折6-单品折扣7-单品秒杀
    /**
     * Both scope codes are only stored and returned; no method in this class reads them.
     */
    private int promotion_scope;
    private int customer_scope;
    /**
     * Any value other than 1, including the default 0, makes getPrefix return the empty string
     * whatever the type.
     */
    private int is_repeated;//1-重复
    /**
     * Start and end times are kept as raw strings; nothing here parses, compares or checks them
     * against the clock.
     */
    private String start_time;
    private String end_time;
    private int promotion_order_id;
    private int product_id;
    private String product_name;
    private String product_barcode;
    private double sale_price;
    private double discounted_price;
    /**
     * These four counters are independent stored ints; nothing in this class keeps left equal to
     * total minus sold or enforces the limit.
     */
    private int limited_qty_std;
    private int total_qty_std;
    private int sold_qty_std;
    private int left_qty_std;
    /**
     * Tiers of the promotion; each is rendered by Line.getDetails using this promotion's type,
     * since the Line cannot know it.
     */
    private ArrayList<Line> lines;
    private String promotion_tags;
    /**
     * Stored alongside second_price but never read by any method here.
     */
    private double discounted_second_price;
    private ArrayList<EliminateProduct> eliminate_product;
    /**
     * 满赠中换购价格
     */
    private double second_price;

    public double getSecond_price() {
        return second_price;
    }

    public void setSecond_price(double second_price) {
        this.second_price = second_price;
    }

    /**
     * 用户限购
     */
    private int customer_limited_qty;

    public int getCustomer_limited_qty() {
        return customer_limited_qty;
    }

    public void setCustomer_limited_qty(int customer_limited_qty) {
        this.customer_limited_qty = customer_limited_qty;
    }

    private int promotion_product_id;

    public int getPromotion_product_id() {
        return promotion_product_id;
    }

    public void setPromotion_product_id(int promotion_product_id) {
        this.promotion_product_id = promotion_product_id;
    }

    /**
     * Kept apart from lines, so the tier list and the chosen tiers can differ; the setter stores
     * the given list reference as is.
     */
    @Expose
    private ArrayList<Line> selected_lines;

    public ArrayList<Line> getSelected_lines() {
        return selected_lines;
    }

    public void setSelected_lines(ArrayList<Line> selected_lines) {
        this.selected_lines = selected_lines;
    }

    public ArrayList<EliminateProduct> getEliminate_product() {
        return eliminate_product;
    }

    public void setEliminate_product(ArrayList<EliminateProduct> eliminate_product) {
        this.eliminate_product = eliminate_product;
    }

    public double getDiscounted_second_price() {
        return discounted_second_price;
    }

    public void setDiscounted_second_price(double discounted_second_price) {
        this.discounted_second_price = discounted_second_price;
    }

    public String getPromotion_tags() {
        return promotion_tags;
    }

    public void setPromotion_tags(String promotion_tags) {
        this.promotion_tags = promotion_tags;
    }

    /**
     * Returns the live list, or null if it was never set or was absent from the source data.
     */
    public ArrayList<Line> getLines() {
        return lines;
    }

    public void setLines(ArrayList<Line> lines) {
        this.lines = lines;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPromotion_scope() {
        return promotion_scope;
    }

    public void setPromotion_scope(int promotion_scope) {
        this.promotion_scope = promotion_scope;
    }

    public int getCustomer_scope() {
        return customer_scope;
    }

    public void setCustomer_scope(int customer_scope) {
        this.customer_scope = customer_scope;
    }

    public int getIs_repeated() {
        return is_repeated;
    }

    public void setIs_repeated(int is_repeated) {
        this.is_repeated = is_repeated;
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

    public int getPromotion_order_id() {
        return promotion_order_id;
    }

    public void setPromotion_order_id(int promotion_order_id) {
        this.promotion_order_id = promotion_order_id;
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

    /**
     * Returns "每" only for types 1 to 4 when is_repeated is 1; for example type 3 with is_repeated
     * 1 gives "每", while type 5 with is_repeated 1 gives "" because discount and flash-sale kinds
     * are not in the check.
     */
    public String getPrefix() {
        if ((type == 3 || type == 4 || type == 1 || type == 2) && is_repeated == 1)
            return "每";
        else
            return "";
    }

    /**
     * Maps the type code to a fixed label through the switch; the store-wide codes 1 and 2 get
     * labels distinct from the single-product codes 3 and 4, and any code outside 1 to 7,
     * including the default 0, yields the empty string.
     */
    public String getTag() {
        String tag = "";
        switch (type) {
            case 1:
                tag = "全场满减";
                break;
            case 2:
                tag = "全场满赠";
                break;
            case 3:
                tag = "满减";
                break;
            case 4:
                tag = "满赠";
                break;
            case 5:
                tag = "满折";
                break;
            case 6:
                tag = "折扣";
                break;
            case 7:
                tag = "秒杀";
                break;
        }
        return tag;
    }

    /**
     * One tier of a promotion: a threshold in meet_condition, a discount amount or ratio, and a
     * list of gift options, plus product and quantity fields used by single-product kinds.
     */
    public static class Line implements Serializable {

        /**
         * 按促销行 id 缓存已选赠品
         */
        private static SparseArray<ArrayList<GiftBean>> cacheSelectedGiftMap = new SparseArray<>();
        private int id;
        private int promotion_order_id;
        /**
         * discount_amount is printed by getDetails for types 1 and 3; discount_ratio is used for
         * types 5 and 6.
         */
        private double discount_amount;
        private double discount_ratio;
        /**
         * A value of 1 makes getSelectedGift choose a single gift; any other value makes it choose
         * every gift in the list.
         */
        private int gift_type;
        private String memo;
        /**
         * Threshold of the tier; getDetails prints it as a double for amount-based types 1 and 2
         * and truncates it to an int for count-based types 3 to 6.
         */
        private double meet_condition;
        private String created_at;
        private String updated_at;
        private ArrayList<GiftBean> gift;
        /**
         * Null until getSelectedGift builds it or setSelectedGift assigns it; a null value is what
         * triggers the cache lookup and default selection.
         */
        @Expose
        private ArrayList<GiftBean> selectedGift;
        private String imageUrl;
        private double discounted_price;

        /**
         * Lazily resolves the chosen gifts: an existing field value wins, then a cached selection
         * for this line id, and only then a default built from gift; the default is not written to
         * the cache, so only explicit choices survive into other Line objects.
         */
        public ArrayList<GiftBean> getSelectedGift() {
            if (selectedGift == null) {
                // Reusing the cached list here means a new Line object for the same tier shares
                // the exact list saved earlier, so changes to one are seen by the other.
                selectedGift = cacheSelectedGiftMap.get(id);
                if (selectedGift != null)
                    return selectedGift;
                selectedGift = new ArrayList<>();
                // Any exception in this block, such as gift being null or empty, is swallowed,
                // leaving the empty list assigned just above as the selection.
                try {

                    if (gift_type == 1) {
                        GiftBean temp = null;
                        // Walks gifts in order and stops at the first one that can be given in
                        // full; if none qualifies, temp still holds the last gift, so the last one
                        // is chosen.
                        for (int i = 0; i < gift.size(); i++) {
                            temp = gift.get(i);
                            // A gift qualifies when the smaller of its remaining promotion
                            // quantity and its stock covers its qty_std; for example left 5, stock
                            // 2, qty 3 fails since 2 is below 3, while left 10, stock 10, qty 3
                            // passes.
                            if (Math.min(temp.getLeft_qty_std(), temp.getStock()) >= temp.getQty_std())
                                break;
                        }
                        // temp stays null only when gift is empty, and then gift.get(0) throws and
                        // the catch leaves the selection empty.
                        if (temp != null)
                            selectedGift.add(temp);
                        else
                            selectedGift.add(gift.get(0));
                    } else {
                        // The list is new but holds the same GiftBean objects as gift, so edits to
                        // a selected gift also show in gift.
                        selectedGift.addAll(gift);
                    }


                } catch (Throwable e) {

                }
            }
            return selectedGift;
        }

        public double getDiscounted_price() {
            return discounted_price;
        }

        public void setDiscounted_price(double discounted_price) {
            this.discounted_price = discounted_price;
        }

        /**
         * Writes the cache before the field, so the choice is kept for other Line objects with
         * this id; passing null stores null, and the next getSelectedGift call then rebuilds the
         * default.
         */
        public void setSelectedGift(ArrayList<GiftBean> selectedGift) {
            cacheSelectedGiftMap.put(id, selectedGift);
            this.selectedGift = selectedGift;
        }

        public double getMeet_condition() {
            return meet_condition;
        }

        public void setMeet_condition(double meet_condition) {
            this.meet_condition = meet_condition;
        }

        public String getSale_uom() {
            return sale_uom;
        }

        public void setSale_uom(String sale_uom) {
            this.sale_uom = sale_uom;
        }

        public double getSale_price() {
            return sale_price;
        }

        public void setSale_price(double sale_price) {
            this.sale_price = sale_price;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        /**
         * Unit and price are declared after their accessors; they are only stored and returned.
         */
        private String sale_uom;
        private double sale_price;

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

        public int getPromotion_order_id() {
            return promotion_order_id;
        }

        public void setPromotion_order_id(int promotion_order_id) {
            this.promotion_order_id = promotion_order_id;
        }

        public double getDiscount_amount() {
            return discount_amount;
        }

        public void setDiscount_amount(double discount_amount) {
            this.discount_amount = discount_amount;
        }

        public double getDiscount_ratio() {
            return discount_ratio;
        }

        public void setDiscount_ratio(double discount_ratio) {
            this.discount_ratio = discount_ratio;
        }

        public int getGift_type() {
            return gift_type;
        }

        public void setGift_type(int gift_type) {
            this.gift_type = gift_type;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        /**
         * Returns the stored ArrayList itself under the List type, not a copy.
         */
        public List<GiftBean> getGift() {
            return gift;
        }

        public void setGift(ArrayList<GiftBean> gift) {
            this.gift = gift;
        }

        /**
         * Builds tier text from the type passed in, which callers take from the owning Promotion;
         * Java's double-to-string rules shape the numbers.
         */
        public String getDetails(int type) {
            String str = "";
            switch (type) {
                case 1:
                    // With meet_condition 100 and discount_amount 10 this gives "满100.0元减10.0元",
                    // because both doubles keep their ".0".
                    str = "满" + meet_condition + "元减" + discount_amount + "元";
                    break;
                case 2:
                    str = "满" + meet_condition + "元送赠品";
                    break;
                case 3:
                    // The cast truncates, so a meet_condition of 3.9 is shown as 3 pieces.
                    str = "满" + (int) meet_condition + "件减" + discount_amount + "元";
                    break;
                case 4:
                    str = "满" + (int) meet_condition + "件送赠品";
                    break;
                case 5:
                    // The displayed discount is discount_ratio combined with 10.0 through
                    // MathUtils.multiplyForDouble rather than printed raw.
                    str = "满" + (int) meet_condition + "件打" + MathUtils.multiplyForDouble(discount_ratio, 10.0) + "折";
                    break;
                case 6:
                    str = "第" + (int) meet_condition + "件打" + MathUtils.multiplyForDouble(discount_ratio, 10.0) + "折";
                    break;
                case 7:
                    // Type 7 text ignores every field of the tier; any type outside 1 to 7 returns
                    // the empty string.
                    str = "新货秒杀";
                    break;
            }
            return str;
        }

        private int product_id;
        private String product_name;
        private String product_barcode;
        /**
         * Here is_std and spec_box are ints, whereas EliminateProduct keeps spec_box as a String.
         */
        private int is_std;
        private int spec_box;

        /**
         * 限购数量
         */
        private int limited_qty_std;
        /**
         * 促销数量
         */
        private int total_qty_std;

        /**
         * Sold and left counts are stored as given; nothing here derives one from the other or
         * from total_qty_std.
         */
        private int sold_qty_std;
        private int left_qty_std;
        private String settlement_uom;
        /**
         * A per-tier purchase limit, separate from the promotion-level customer_limited_qty on the
         * outer class.
         */
        private int customer_limited_qty;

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

        public int getSpec_box() {
            return spec_box;
        }

        public void setSpec_box(int spec_box) {
            this.spec_box = spec_box;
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

        public String getSettlement_uom() {
            return settlement_uom;
        }

        public void setSettlement_uom(String settlement_uom) {
            this.settlement_uom = settlement_uom;
        }

        public int getCustomer_limited_qty() {
            return customer_limited_qty;
        }

        public void setCustomer_limited_qty(int customer_limited_qty) {
            this.customer_limited_qty = customer_limited_qty;
        }

        /**
         * One gift option of a tier; getSelectedGift reads stock, left_qty_std and qty_std to
         * decide availability, and equality is by id alone.
         */
        public static class GiftBean implements Serializable {
            /**
             * Compared with left_qty_std in getSelectedGift; the smaller of the two is what counts
             * as available.
             */
            private int stock;
            private int id;
            private int promotion_order_line_id;
            private int product_id;
            /**
             * qty_std is the amount checked for availability and scaled by the four-argument
             * getQty_std, while gift_qty_std is what getAllSize adds up.
             */
            private int qty_std;
            private int gift_qty_std;
            private int total_qty_std;
            private int left_qty_std;
            private String created_at;
            private String updated_at;
            private String product_name;
            private String product_barcode;
            private double sale_price;
            private int type;
            private String imageUrl;

            public int getGift_qty_std() {
                return gift_qty_std;
            }

            public void setGift_qty_std(int gift_qty_std) {
                this.gift_qty_std = gift_qty_std;
            }

            public int getStock() {
                return stock;
            }

            /**
             * Sums gift_qty_std over the list; an empty list gives 0 and a null list throws.
             */
            public static int getAllSize(List<GiftBean> items) {
                int count = 0;
                for (int i = 0; i < items.size(); i++) {
                    count += items.get(i).getGift_qty_std();
                }
                return count;
            }

            public void setStock(int stock) {
                this.stock = stock;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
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

            public int getPromotion_order_line_id() {
                return promotion_order_line_id;
            }

            public void setPromotion_order_line_id(int promotion_order_line_id) {
                this.promotion_order_line_id = promotion_order_line_id;
            }

            public String getProduct_barcode() {
                return product_barcode;
            }

            public void setProduct_barcode(String product_barcode) {
                this.product_barcode = product_barcode;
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

            public double getSale_price() {
                return sale_price;
            }

            public void setSale_price(double sale_price) {
                this.sale_price = sale_price;
            }


            public int getQty_std() {
                return qty_std;
            }

            /**
             * For gift types 2 and 4 on a repeating promotion, multiplies qty_std by how many
             * whole times countNum reaches compare; otherwise, or when countNum is below compare,
             * returns qty_std unchanged.
             */
            public int getQty_std(int promotionType, int isRepeat, double compare, double countNum) {
                if ((promotionType == 2 || promotionType == 4) && isRepeat == 1 && compare <= countNum) {
                    // The cast applies to the quotient before multiplying: compare 100, countNum
                    // 250 and qty_std 2 give (int) 2.5 = 2, so 4 is returned.
                    return (int) (countNum / compare) * qty_std;
                } else {
                    return qty_std;
                }
            }

            public void setQty_std(int qty_std) {
                this.qty_std = qty_std;
            }

            public int getTotal_qty_std() {
                return total_qty_std;
            }

            public void setTotal_qty_std(int total_qty_std) {
                this.total_qty_std = total_qty_std;
            }

            public int getLeft_qty_std() {
                return left_qty_std;
            }

            public void setLeft_qty_std(int left_qty_std) {
                this.left_qty_std = left_qty_std;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }


            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;

                GiftBean giftBean = (GiftBean) o;

                return id == giftBean.id;
            }

            @Override
            public int hashCode() {
                return id;
            }
        }


    }

    /**
     * A product record under eliminate_product; unlike Line it holds its quantity counters as
     * doubles and spec_box as a String, and has no behavior beyond accessors.
     */
    public static class EliminateProduct implements Serializable {

        private int id;
        private int promotion_order_id;
        private int product_id;
        private String product_name;
        private String product_barcode;
        private int is_std;
        private String spec_box;
        private double sale_price;
        private double discounted_price;
        /**
         * These quantities are doubles here, while the matching Line and Promotion fields are
         * ints.
         */
        private double limited_qty_std;
        private double total_qty_std;
        private double sold_qty_std;
        private double left_qty_std;
        private String created_at;
        private String updated_at;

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

        public int getPromotion_order_id() {
            return promotion_order_id;
        }

        public void setPromotion_order_id(int promotion_order_id) {
            this.promotion_order_id = promotion_order_id;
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

        public double getLimited_qty_std() {
            return limited_qty_std;
        }

        public void setLimited_qty_std(double limited_qty_std) {
            this.limited_qty_std = limited_qty_std;
        }

        public double getTotal_qty_std() {
            return total_qty_std;
        }

        public void setTotal_qty_std(double total_qty_std) {
            this.total_qty_std = total_qty_std;
        }

        public double getSold_qty_std() {
            return sold_qty_std;
        }

        public void setSold_qty_std(double sold_qty_std) {
            this.sold_qty_std = sold_qty_std;
        }

        public double getLeft_qty_std() {
            return left_qty_std;
        }

        public void setLeft_qty_std(double left_qty_std) {
            this.left_qty_std = left_qty_std;
        }
    }
}
