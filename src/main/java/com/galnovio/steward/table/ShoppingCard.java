/*
 * Keeps a shopping-cart line per sale product in an ObjectBox box, scoped to a user and a center,
 * and prices it from the promotions it carries. getPrice chooses between a panic-buying (type 7)
 * price and an original price. getOriginalAmount splits the quantity at the panic-buying cap, and
 * getAmount subtracts tier discounts (types 3, 5 and 6) from the line total. Static helpers read
 * the current user's and station's cart, refresh it from a ShoppingInfo, rebuild lines from an
 * order, and total quantities and points. The factories and queries read User.getCurrentUser() and
 * Station.getCurrentStation() at call time.
 */
package com.galnovio.steward.table;

import com.galnovio.steward.global.Constant;
import com.galnovio.steward.logic.ObjectBoxDatabaseOperation;
import com.galnovio.steward.model.Order;
import com.galnovio.steward.model.PanicBuying;
import com.galnovio.steward.model.Product;
import com.galnovio.steward.model.ProductDetails;
import com.galnovio.steward.model.ProductStock;
import com.galnovio.steward.model.Promotion;
import com.galnovio.steward.model.ShoppingInfo;
import com.galnovio.steward.utils.DatabaseUtils;
import com.galnovio.steward.utils.MathUtils;

import io.objectbox.Box;
import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Each stored object is one cart row; the query helpers here filter on FK_user_id and
 * FK_center_id, so they return only rows for the current user and center.
 */
@Entity
public class ShoppingCard implements Serializable {
    /**
     * Zero marks a row that is not yet stored; ObjectBox assigns the id when the object is first
     * put.
     */
    @Id
    private long id;
    /**
     * Set when the object is built; when save() merges into an existing row, that row keeps its
     * own created_at.
     */
    private long created_at = System.currentTimeMillis();
    /**
     * Key for getShoppingCardByProductId, for matching in getListByShoppingInfo and for the id
     * string; save() merges on FK_sale_product_id instead.
     */
    private int FK_product_id;
    private int FK_sale_product_id;
    private String product_name;
    /**
     * Not read by any pricing or total method here; those all use sale_qty_std.
     */
    private double sale_qty;
    private int FK_user_id;
    /**
     * Unit price that getPrice returns when no type-7 promotion is present; getOriginalAmount also
     * charges it for units past the cap. getListByShoppingInfo overwrites it.
     */
    private double price;
    /**
     * getListByCurrentUser orders rows by this value, highest first.
     */
    private int stock;
    private int limit_buy;
    private String sale_uom;
    private String image;
    /**
     * 1 marks an item that earns points in getUsedPoint; isHasNotPoint counts any other value as a
     * non-point item.
     */
    private int is_score;
    private double sale_price;
    private double second_price;
    private String product_barcode;
    /**
     * Picks the price variant, but the tests differ: getPrice checks == 2, while
     * getPanicBuyingDiscountedPrice and getListByOrder check == 1.
     */
    private int is_std;
    private int promotion_qty_std;
    /**
     * 默认为-1
     * 抢购时等于剩余库存产品数 用它和满足条件的数量比较 确定购物车商品的价格
     */
    private int left_qty_std = -1;

    /**
     * Quantity that every amount, point and size total here multiplies or sums; save() adds it
     * onto a matching stored row.
     */
    private int sale_qty_std;
    /**
     * 限购数量
     */
    private int customer_limited_qty;
    /**
     * Written only through setAmount (getListJson); getAmount recomputes from scratch and never
     * reads it, so it is a snapshot for serialization.
     */
    private double amount;

    public int getCustomer_limited_qty() {
        return customer_limited_qty;
    }

    public void setCustomer_limited_qty(int customer_limited_qty) {
        this.customer_limited_qty = customer_limited_qty;
    }
    public int getLeft_qty_std() {
        return left_qty_std;
    }

    public void setLeft_qty_std(int left_qty_std) {
        this.left_qty_std = left_qty_std;
    }
    /**
     * A null field is replaced by a new list stored back into the field, so callers always get a
     * non-null list they can add to.
     */
    public ArrayList<Promotion> getSelected_promotion() {
        if (selected_promotion == null) selected_promotion = new ArrayList<>();
        return selected_promotion;
    }

    public void setSelected_promotion(ArrayList<Promotion> selected_promotion) {
        this.selected_promotion = selected_promotion;
    }

    public String getProduct_barcode() {
        return product_barcode;
    }

    public void setProduct_barcode(String product_barcode) {
        this.product_barcode = product_barcode;
    }

    /**
     * Both promotion lists are persisted as a String column through ShoppingCardPromotionConvert.
     * This one has no initializer, so rows built from a PanicBuying.Line or an order keep it null
     * and every price method falls back to the stored price.
     */
    @Convert(converter = ShoppingCardPromotionConvert.class, dbType = String.class)
    private ArrayList<Promotion> promotion;
    @Convert(converter = ShoppingCardPromotionConvert.class, dbType = String.class)
    private ArrayList<Promotion> selected_promotion = new ArrayList<>();

    public ArrayList<Promotion> getPromotion() {
        return promotion;
    }

    public void setPromotion(ArrayList<Promotion> promotion) {
        this.promotion = promotion;
    }

    public int getFK_center_id() {
        return FK_center_id;
    }

    public void setFK_center_id(int FK_center_id) {
        this.FK_center_id = FK_center_id;
    }

    /**
     * Scoping key: factories take it from the current station, and getListByOrder takes it from
     * the order.
     */
    private int FK_center_id;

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

    public double getSale_price() {
        return sale_price;
    }

    public void setSale_price(double sale_price) {
        this.sale_price = sale_price;
    }

    public double getSecond_price() {
        return second_price;
    }

    public void setSecond_price(double second_price) {
        this.second_price = second_price;
    }

    public String getImage() {
        return image;
    }

    /**
     * 获得第一个图片
     */
    public String getImageSplit() {
        // Example: "a.jpg,b.jpg" gives "a.jpg", and null is returned as null. A string of only
        // commas splits into an empty array; indexing it throws, and the catch returns the whole
        // string.
        try {
            return image != null ? image.split(",")[0] : image;
        } catch (Throwable e) {
            return image;
        }
    }

    public int getIs_std() {
        return is_std;
    }

    public void setIs_std(int is_std) {
        this.is_std = is_std;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getFK_user_id() {
        return FK_user_id;
    }

    public void setFK_user_id(int FK_user_id) {
        this.FK_user_id = FK_user_id;
    }

    public int getSale_qty_std() {
        return sale_qty_std;
    }

    public void setSale_qty_std(int sale_qty_std) {
        this.sale_qty_std = sale_qty_std;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public int getFK_product_id() {
        return FK_product_id;
    }

    public void setFK_product_id(int FK_product_id) {
        this.FK_product_id = FK_product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public double getSale_qty() {
        return sale_qty;
    }

    public void setSale_qty(double sale_qty) {
        this.sale_qty = sale_qty;
    }

    /**
     * Returns the unit price for this line. Only the first type-7 promotion in the list decides,
     * because the loop returns from inside it. Without one, the stored price field is used.
     */
    public double getPrice() {
        if (this.promotion != null) {
            for (int i = 0; i < this.promotion.size(); i++) {
                Promotion promotion = getPromotion().get(i);
                if (promotion.getType() == 7) {
                    // The discounted price takes the second-price variant only when is_std is 2.
                    // The original price for other units is sale_price, not the stored price.
                    double discountedPrice = is_std == 2 ? promotion.getDiscounted_second_price() : promotion.getDiscounted_price();
                    double originalPrice = is_std == 2 ? promotion.getSecond_price() : getSale_price();
                    //剩余数量小于限购数量且选中的qty_std大于剩余数量 按原价计算
                    if (left_qty_std != -1 && left_qty_std < getPanicBuyingLimitedQtyStd() && sale_qty_std > left_qty_std) {
                        return originalPrice;
                    }
                    // Choosing more than the promotion's cap also drops to the original price for
                    // the whole unit price. Example: cap 5, quantity 6 gives the original price.
                    if (promotion.getLimited_qty_std() < sale_qty_std) {
                        return originalPrice;
                    }
                    return discountedPrice;
                }
            }
        }

        return price;
    }

    /**
     * The last type-7 promotion wins if there are several. The result is 0 when there is none,
     * which getOriginalAmount reads as "no cap".
     */
    public int getPanicBuyingLimitedQtyStd() {
        int num = 0;
        if (this.promotion != null) {
            for (int i = 0; i < this.promotion.size(); i++) {
                Promotion promotion = getPromotion().get(i);
                if (promotion.getType() == 7) {
                    num = promotion.getLimited_qty_std();
                }
            }
        }
        return num;
    }

    /**
     * Returns 0 when no type-7 promotion exists. is_std 1 takes discounted_price, and any other
     * value takes discounted_second_price; the last type-7 promotion wins.
     */
    public double getPanicBuyingDiscountedPrice() {
        double price = 0;
        if (this.promotion != null) {
            for (int i = 0; i < this.promotion.size(); i++) {
                Promotion promotion = getPromotion().get(i);
                if (promotion.getType() == 7) {
                    if(is_std==1){
                        price = promotion.getDiscounted_price();
                    }else {
                        price = promotion.getDiscounted_second_price();
                    }
                }
            }
        }
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * 获取原价金额
     */
    public double getOriginalAmount() {
        double amount = 0;
        //如果剩余数量小于限制数量 则使用剩余数量
        int limitedQtyStd = getPanicBuyingLimitedQtyStd();
        if (left_qty_std != -1 && limitedQtyStd != 0 && left_qty_std < limitedQtyStd) {
            limitedQtyStd = left_qty_std;
        }
        // No cap, so the whole quantity is priced at getPrice().
        if (limitedQtyStd == 0) {
            amount = MathUtils.multiplyForDouble(getPrice(), getSale_qty_std());
        } else {
            // Quantity above the cap: the capped units get the discounted price and the rest get
            // the stored price field. Example: cap 5, quantity 7, discounted 8, price 10 gives 8×5
            // + 10×2 = 60.
            if (getSale_qty_std() > limitedQtyStd) {
                amount = MathUtils.multiplyForDouble(getPanicBuyingDiscountedPrice(),  limitedQtyStd);
                int remaining = MathUtils.subtractForInt(getSale_qty_std(),   limitedQtyStd);
                double remainingAmount = MathUtils.multiplyForDouble(price, remaining);
                amount = MathUtils.addForDouble(amount, remainingAmount);
            } else {
                // At or under the cap, getPrice already returns the discounted price unless
                // remaining stock forces the original one.
                amount = MathUtils.multiplyForDouble(getPrice(), getSale_qty_std());
            }
        }
        return amount;
    }

    /**
     * Starts from unit price × quantity, collects discounts from every promotion into
     * discountAmount, and subtracts them once at the end.
     */
    public double getAmount() {
        //总价
        double amount = MathUtils.multiplyForDouble(getPrice(), getSale_qty_std());
        double discountAmount = 0;
        if (this.promotion != null) {
            if (!this.promotion.isEmpty()) {
                for (int i = 0; i < this.promotion.size(); i++) {
                    Promotion promotion = getPromotion().get(i);
                    switch (promotion.getType()) {
                        // Tiered promotions: the last line in list order whose meet_condition is
                        // at or below the quantity is used. With lines sorted by condition, that
                        // is the highest tier reached.
                        case 3:
                        case 5:
                            Promotion.Line currentLine = null;
                            for (int j = 0; j < promotion.getLines().size(); j++) {
                                Promotion.Line line = promotion.getLines().get(j);
                                if (line.getMeet_condition() <= getSale_qty_std()) {
                                    currentLine = line;
                                }
                            }
                            // Type 3 subtracts the tier's fixed discount_amount. Type 5 subtracts
                            // amount × (1 − ratio). Example: amount 100, ratio 0.8 gives 20 off.
                            if (currentLine != null) {
                                if (promotion.getType() == 3) {
                                    discountAmount = MathUtils.addForDouble(discountAmount, currentLine.getDiscount_amount());
                                } else {
                                    //折扣变-
                                    discountAmount = MathUtils.addForDouble(discountAmount, (MathUtils.multiplyForDouble(amount, MathUtils.subtractForDouble(1, currentLine.getDiscount_ratio()))));
                                }
                            }
                            break;
                        case 6://普通叠加优惠
                            //单价
                            double singleQtyStd = getPrice();
                            //不可以重复叠加
                            if (promotion.getIs_repeated() != 1) {
                                // Non-repeating type 6: every met line takes one unit's worth of
                                // (1 − ratio) off. Example: unit 10; lines (2, 0.9) and (3, 0.5);
                                // quantity 3 gives 1 + 5 = 6 off.
                                for (int j = 0; j < promotion.getLines().size(); j++) {
                                    Promotion.Line line = promotion.getLines().get(j);
                                    if (line.getMeet_condition() <= getSale_qty_std()) {
                                        double ratio = MathUtils.subtractForDouble(1, line.getDiscount_ratio());
                                        discountAmount = MathUtils.addForDouble(MathUtils.multiplyForDouble(singleQtyStd, ratio), discountAmount);
                                    }
                                }
                            } else {//可以重复叠加
                                //获取最大的叠加数量
                                int conditionQty = -1;
                                // Finds the largest meet_condition, truncated to int, as the size
                                // of one full repeat group.
                                for (int j = 0; j < promotion.getLines().size(); j++) {
                                    Promotion.Line line = promotion.getLines().get(j);
                                    int condition = (int) line.getMeet_condition();
                                    if (condition >= conditionQty) {
                                        conditionQty = condition;
                                    }
                                }
                                //用购买数量 去除以最大的叠加数量 如果没有余数说明正好全部是叠加的 如果有余数 说明不能全部满足叠加条件
                                int quotient = getSale_qty_std() / conditionQty;
                                // Example: quantity 8, largest condition 3 gives 2 full groups
                                // with 2 units left over.
                                int remainder = getSale_qty_std() % conditionQty;
                                // Each line applies once per full group and once more if its
                                // condition fits in the leftover. Example: unit 10; lines (2, 0.9)
                                // and (3, 0.5); quantity 8 gives (2 + 1) + 10 = 13 off.
                                for (int j = 0; j < promotion.getLines().size(); j++) {
                                    Promotion.Line line = promotion.getLines().get(j);
                                    int condition = (int) line.getMeet_condition();
                                    double ratio = MathUtils.subtractForDouble(1, line.getDiscount_ratio());
                                    discountAmount = MathUtils.addForDouble(discountAmount, (MathUtils.multiplyForDouble(quotient, MathUtils.multiplyForDouble(singleQtyStd, ratio))));
                                    if (condition <= remainder) {
                                        discountAmount = MathUtils.addForDouble(discountAmount, (MathUtils.multiplyForDouble(singleQtyStd, ratio)));
                                    }
                                }
                            }
                            break;
                        // Panic buying replaces the running amount with the capped split from
                        // getOriginalAmount. Discounts gathered from other promotions are still
                        // subtracted afterwards.
                        case 7:
                            //如果选中的qty_std大于limited_qty_std
                            amount = getOriginalAmount();
                    }
                }
            }
        }
        // Example: amount 60 with discountAmount 6 returns 54.
        amount = MathUtils.subtractForDouble(amount, discountAmount);
        return amount;
    }

    public int getPromotion_qty_std() {
        return promotion_qty_std;
    }

    public void setPromotion_qty_std(int promotion_qty_std) {
        this.promotion_qty_std = promotion_qty_std;
    }

    public void setAmount(double amount) {
        this.amount = amount;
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

    public String getSale_uom() {
        return sale_uom;
    }

    public void setSale_uom(String sale_uom) {
        this.sale_uom = sale_uom;
    }


    /**
     * Builds an unsaved row from a Product. The promotion list holds that product's single
     * promotion when it has one. customer_limited_qty is -1 when no panic-buying promotion exists,
     * and left_qty_std stays at -1.
     */
    public static ShoppingCard newInstance(int qtyStd, Product product) {
        ShoppingCard shoppingCard = new ShoppingCard();
        shoppingCard.FK_product_id = product.getFK_product_id();
        shoppingCard.FK_sale_product_id = product.getId();
        shoppingCard.sale_qty_std = qtyStd;
        shoppingCard.product_name = product.getProduct_name();
        shoppingCard.price = product.getShoppingCardPrice();
        shoppingCard.stock = product.getStock();
        shoppingCard.limit_buy = product.getLimit_buy();
        shoppingCard.sale_uom = product.getSale_uom();
        shoppingCard.FK_user_id = User.getCurrentUser().get_id();
        shoppingCard.image = product.getImage();
        shoppingCard.is_score = product.getIs_score();
        shoppingCard.product_barcode = product.getBarcode();
        shoppingCard.sale_price = product.getSale_price();
        shoppingCard.second_price = product.getSecond_price();
        shoppingCard.FK_center_id = Station.getCurrentStation().getCenter_id();
        shoppingCard.is_std = product.getIs_std();
        ArrayList<Promotion> promotions = new ArrayList<>();
        if (product.getPromotion() != null) promotions.add(product.getPromotion());
        shoppingCard.promotion = promotions;

        Promotion promotion = product.getPanicBuyingPromotion();
        shoppingCard.customer_limited_qty = promotion != null ? promotion.getCustomer_limited_qty() : -1;
        return shoppingCard;
    }

    /**
     * Builds an unsaved row from a panic-buying line. It copies left_qty_std and the customer
     * limit, but sets no promotion, so getPrice returns the stored price until promotions are set.
     */
    public static ShoppingCard newInstance(int qtyStd, PanicBuying.Line product) {
        ShoppingCard shoppingCard = new ShoppingCard();
        shoppingCard.FK_product_id = product.getProduct_id();
        shoppingCard.FK_sale_product_id = product.getFK_sale_product_id();
        shoppingCard.sale_qty_std = qtyStd;
        shoppingCard.product_name = product.getProduct_name();
        shoppingCard.price = product.getShoppingCardPrice();
        shoppingCard.stock = product.getStock();
        shoppingCard.limit_buy = product.getLimit_buy();
        shoppingCard.sale_uom = product.getSale_uom();
        shoppingCard.FK_user_id = User.getCurrentUser().get_id();
        shoppingCard.image = product.getImage();
        shoppingCard.is_score = product.getIs_score();
        shoppingCard.product_barcode = product.getProduct_barcode();
        shoppingCard.sale_price = product.getSale_price();
        shoppingCard.second_price = product.getSecond_sale_price();
        shoppingCard.FK_center_id = Station.getCurrentStation().getCenter_id();
        shoppingCard.left_qty_std = product.getLeft_qty_std();
        shoppingCard.is_std = product.getIs_std();
        shoppingCard.customer_limited_qty = product.getCustomer_limited_qty();
        return shoppingCard;
    }

    /**
     * Builds an unsaved row from ProductDetails, copying its whole promotion list rather than one
     * promotion.
     */
    public static ShoppingCard newInstance(int qtyStd, ProductDetails product) {
        ShoppingCard shoppingCard = new ShoppingCard();
        shoppingCard.FK_product_id = product.getFK_product_id();
        shoppingCard.FK_sale_product_id = product.getId();
        shoppingCard.sale_qty_std = qtyStd;
        shoppingCard.product_name = product.getProduct_name();
        shoppingCard.price = product.getShoppingCardPrice();
        shoppingCard.stock = product.getStock();
        shoppingCard.limit_buy = product.getLimit_buy();
        shoppingCard.sale_uom = product.getSale_uom();
        shoppingCard.FK_user_id = User.getCurrentUser().get_id();
        shoppingCard.image = product.getImage();
        shoppingCard.is_score = product.getIs_score();
        shoppingCard.product_barcode = product.getBarcode();
        shoppingCard.sale_price = product.getSale_price();
        shoppingCard.second_price = product.getSecond_price();
        shoppingCard.FK_center_id = Station.getCurrentStation().getCenter_id();
        ArrayList<Promotion> promotions = new ArrayList<>();
        if (product.getPromotion() != null) promotions.addAll(product.getPromotion());
        shoppingCard.promotion = promotions;
        shoppingCard.is_std = product.getIs_std();
        shoppingCard.promotion = promotions;
        Promotion promotion = product.getPanicBuyingPromotion();
        shoppingCard.customer_limited_qty = promotion != null ? promotion.getCustomer_limited_qty() : -1;
        return shoppingCard;
    }


    /**
     * 查询这个商品在购物车里是否已经添加
     */
    public static ShoppingCard getShoppingCardByProductId(int productId) {
        int center_id = Station.getCurrentStation().getCenter_id();
        int fk_user_id = User.getCurrentUser().get_id();
        Box<ShoppingCard> box = ObjectBoxDatabaseOperation.getInstance().getBox(ShoppingCard.class);
        QueryBuilder<ShoppingCard> builder = box.query().equal(ShoppingCard_.FK_user_id, fk_user_id).and().equal(ShoppingCard_.FK_center_id, center_id).and().equal(ShoppingCard_.FK_product_id, productId);
        Query<ShoppingCard> query = builder.build();
        ShoppingCard shoppingCard = query.findFirst();
        return shoppingCard;
    }

    /**
     * 查询当前用户下所有的商品购物车数据
     */
    public static List<ShoppingCard> getListByCurrentUser() {
        int center_id = Station.getCurrentStation().getCenter_id();
        int fk_user_id = User.getCurrentUser().get_id();
        Box<ShoppingCard> box = ObjectBoxDatabaseOperation.getInstance().getBox(ShoppingCard.class);
        QueryBuilder<ShoppingCard> builder = box.query().equal(ShoppingCard_.FK_user_id, fk_user_id).and().equal(ShoppingCard_.FK_center_id, center_id);
        Query<ShoppingCard> query = builder.build();
        List<ShoppingCard> shoppingCards = query.find();
        if (shoppingCards == null) {
            shoppingCards = new ArrayList<>();
        }
        Collections.sort(shoppingCards, new Comparator<ShoppingCard>() {
            @Override
            public int compare(ShoppingCard shoppingCard, ShoppingCard t1) {
                return t1.getStock() - shoppingCard.getStock();
            }
        });
        return shoppingCards;
    }

    /**
     * 计算每条数据的金额后转成json
     */
    public static String getListJson(List<ShoppingCard> list) {
        for (int i = 0; i < list.size(); i++) {
            ShoppingCard shoppingCard = list.get(i);
            shoppingCard.setAmount(shoppingCard.getAmount());
        }
        return Constant.getGson().toJson(list);
    }

    /**
     * 用服务器返回的价格、库存、积分和促销信息更新当前用户的购物车
     */
    public static List<ShoppingCard> getListByShoppingInfo(ShoppingInfo shoppingInfo) {
        List<ShoppingCard> shoppingCards = getListByCurrentUser();
        for (int i = 0; i < shoppingCards.size(); i++) {
            ShoppingCard shoppingCard = shoppingCards.get(i);
            List<ProductStock> productStocks = shoppingInfo.getProducts();
            for (int j = 0; j < productStocks.size(); j++) {
                ProductStock productStock = productStocks.get(j);
                if (productStock.getId() != shoppingCard.FK_product_id) {
                    continue;
                }
                shoppingCard.setPrice(productStock.getSales_price());
                shoppingCard.setStock(productStock.getStock());
                // -1 from the server means "keep the stored is_score".
                if (productStock.getIs_score() != -1) {
                    shoppingCard.setIs_score(productStock.getIs_score());
                }
                // The promotion list is replaced outright, so the next getPrice/getAmount call
                // uses the server's promotions.
                shoppingCard.setPromotion(productStock.getPromotion());
                DatabaseUtils.save(ShoppingCard.class, shoppingCard);
                break;
            }
        }
        return shoppingCards;
    }

    /**
     * 当前用户购物车中的商品id 用逗号分隔
     */
    public static String getProductIdsByCurrentUser() {
        List<ShoppingCard> shoppingCards = getListByCurrentUser();
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < shoppingCards.size(); i++) {
            ids.append(shoppingCards.get(i).getFK_product_id());
            if (i != shoppingCards.size() - 1) {
                ids.append(",");
            }
        }
        return ids.toString();
    }

    /**
     * Rebuilds unsaved rows from an order's products for the current user, with no promotions and
     * left_qty_std at -1.
     */
    public static ArrayList<ShoppingCard> getListByOrder(Order order) {

        List<Order.ProductInfoBean> productList = order.getProductInfo();
        ArrayList<ShoppingCard> shoppingCardList = new ArrayList<>();

        for (int i = 0; i < productList.size(); i++) {

            Order.ProductInfoBean product= productList.get(i);
            // Gift lines (is_gift 1) produce no cart row.
            if(product.getIs_gift() == 1 ){
                continue;
            }
            ShoppingCard shoppingCard = new ShoppingCard();
            shoppingCard.FK_product_id = product.getFK_product_id();
            shoppingCard.FK_sale_product_id = product.getId();
            shoppingCard.sale_qty_std = product.getSale_qty_std();
            shoppingCard.product_name = product.getProduct_name();
            // is_std 1 takes the sale price, and any other value takes the second price.
            shoppingCard.price = product.getIs_std() == 1 ?product.getSale_price() :product.getSecond_price();
            shoppingCard.stock = product.getStock();
            shoppingCard.limit_buy = product.getLimit_buy();
            shoppingCard.sale_uom = product.getSale_uom();
            shoppingCard.FK_user_id = User.getCurrentUser().get_id();
            shoppingCard.image = product.getImage();
            shoppingCard.is_score = product.getIs_score();
            shoppingCard.product_barcode = product.getBarcode();
            shoppingCard.sale_price = product.getSale_price();
            shoppingCard.second_price = product.getSecond_price();
            shoppingCard.FK_center_id = order.getFK_center_id();
            shoppingCard.is_std = product.getIs_std();
            shoppingCardList.add(shoppingCard);
           }
        return shoppingCardList;
    }

    /**
     * Sums points over items with is_score 1, at 10 per unit of quantity × getPrice(), truncating
     * after each item. Example: amounts 12.35 then 1.05 give 123, then 133.
     */
    public static int getUsedPoint(List<ShoppingCard> list) {
        int result = 0;
        for (int i = 0; i < list.size(); i++) {
            ShoppingCard shoppingCard = list.get(i);
            if (shoppingCard.getIs_score() != 1) {
                continue;
            }
            //生成积分
            double amount = MathUtils.multiplyForDouble(shoppingCard.getSale_qty_std(), shoppingCard.getPrice());
            result = (int) (result + (amount * 10));
        }
        return result;
    }

    /**
     * 是否存在不可以产生积分的商品
     */
    public static boolean isHasNotPoint(List<ShoppingCard> list) {
        // Returns true at the first item whose is_score is not 1, and false for an empty list.
        boolean result = false;
        for (int i = 0; i < list.size(); i++) {
            ShoppingCard shoppingCard = list.get(i);
            if (shoppingCard.getIs_score() != 1) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * 保存到购物车 已存在相同商品时累加数量
     */
    public void save() {
        // Merges by FK_sale_product_id, this row's FK_user_id and the current station's center.
        // This is a different key from getShoppingCardByProductId.
        Box<ShoppingCard> box = ObjectBoxDatabaseOperation.getInstance().getBox(ShoppingCard.class);
        QueryBuilder<ShoppingCard> builder = box.query().equal(ShoppingCard_.FK_sale_product_id, FK_sale_product_id).and().equal(ShoppingCard_.FK_user_id, FK_user_id).and().equal(ShoppingCard_.FK_center_id, Station.getCurrentStation().getCenter_id());
        Query<ShoppingCard> query = builder.build();
        ShoppingCard shoppingCard = query.findFirst();
        if (shoppingCard != null) {
            // Only the quantity is added onto the stored row, and its other fields stay as stored.
            // Example: stored 2 plus 3 gives 5.
            shoppingCard.setSale_qty_std(shoppingCard.getSale_qty_std() + getSale_qty_std());
        } else {
            // No match, so this object itself is handed to DatabaseUtils.save.
            shoppingCard = this;
        }
        DatabaseUtils.save(ShoppingCard.class, shoppingCard);
    }

    /**
     * Each item goes through save(), so an item matching a stored row adds to that row's quantity
     * instead of adding a row.
     */
    public static void saveList(List<ShoppingCard> list) {
        for (int i = 0; i < list.size(); i++) {
            ShoppingCard shoppingCard = list.get(i);
            shoppingCard.save();
        }
    }

    /**
     * Builds a Product whose sale price is the effective getPrice(), not the sale_price field;
     * promotions and is_score are not copied.
     */
    public Product getProduct() {
        Product product = new Product();
        product.setId(FK_sale_product_id);
        product.setProduct_name(product_name);
        product.setSale_price(getPrice());
        product.setSecond_price(second_price);
        product.setStock(stock);
        product.setLimit_buy(limit_buy);
        product.setSale_uom(sale_uom);
        product.setImage(image);
        product.setFK_product_id(FK_product_id);
        product.setBarcode(product_barcode);
        product.setIs_std(is_std);
        return product;
    }

    /**
     * Total quantity across the current user's cart. Example: rows of 2 and 3 give 5.
     */
    public static int getAllSize() {
        int sum = 0;
        List<ShoppingCard> shoppingCards = ShoppingCard.getListByCurrentUser();
        for (int i = 0; i < shoppingCards.size(); i++) {
            ShoppingCard shoppingCard = shoppingCards.get(i);
            sum += shoppingCard.getSale_qty_std();
        }
        return sum;
    }

    /**
     * Same total for a given list; an empty list gives 0.
     */
    public static int getAllSize(List<ShoppingCard> shoppingCards) {
        int sum = 0;
        for (int i = 0; i < shoppingCards.size(); i++) {
            ShoppingCard shoppingCard = shoppingCards.get(i);
            sum += shoppingCard.getSale_qty_std();
        }
        return sum;
    }
}
