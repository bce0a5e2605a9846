/*
 * Declares the Retrofit endpoints the app calls, each method mapping one HTTP path to a Call.
 * Every response except the IP lookup is wrapped in ApiResult, with the payload type as its
 * parameter. Most endpoints are form-encoded POSTs. The @Field and @Query strings are the names
 * sent on the wire, so Java parameter names can change freely but those strings cannot. Customer,
 * station, center and channel ids recur as fields across many of the methods.
 */
package com.galnovio.steward.api;

import com.galnovio.steward.model.Address;
import com.galnovio.steward.model.Ads;
import com.galnovio.steward.model.Coupon;
import com.galnovio.steward.model.CouponProduct;
import com.galnovio.steward.model.DeliveryInfo;
import com.galnovio.steward.model.EffectiveCoupon;
import com.galnovio.steward.model.IpLocation;
import com.galnovio.steward.model.LoginResult;
import com.galnovio.steward.model.Message;
import com.galnovio.steward.model.MessageCount;
import com.galnovio.steward.model.MyCouponResult;
import com.galnovio.steward.model.Order;
import com.galnovio.steward.model.OrderConfirmResult;
import com.galnovio.steward.model.OrderCount;
import com.galnovio.steward.model.OrderDetails;
import com.galnovio.steward.model.OrderLog;
import com.galnovio.steward.model.PanicBuying;
import com.galnovio.steward.model.PanicBuyingLeft;
import com.galnovio.steward.model.Product;
import com.galnovio.steward.model.ProductDetails;
import com.galnovio.steward.model.ShoppingInfo;
import com.galnovio.steward.model.ShoppingStock;
import com.galnovio.steward.model.StationResult;
import com.galnovio.steward.model.StoreTag;
import com.galnovio.steward.model.StoreTagProduct;
import com.galnovio.steward.table.Customer;
import com.galnovio.steward.table.Region;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Each method returns an unstarted Call that runs once through execute or enqueue; running it
 * again needs clone(). Every path begins with a slash, so Retrofit resolves it from the host of
 * the base URL and drops any path the base URL carries.
 */
public interface ApiService {

    /**
     * One of only two GET endpoints here: customer_id travels in the query string, so customerId 7
     * becomes ?customer_id=7.
     */
    @GET("/api/Jpush/get-message-summary")
    Call<ApiResult<List<MessageCount>>> getMessageCount(@Query("customer_id") int customerId);

    /**
     * Takes no parameters and hands back the server's list of strings without parsing them.
     */
    @GET("/api/SysConfig/app-image")
    Call<ApiResult<List<String>>> getAdImage();

    /**
     * Answers with a bare Integer for one product at one station and channel.
     */
    @FormUrlEncoded
    @POST("/api/StockWarehouse/is-can-order")
    Call<ApiResult<Integer>> getProductStock(@Field("station_id") int stationId, @Field("channel_id") int channelId, @Field("FK_product_id") int fkProductId);

    /**
     * Sends the same three fields as getProductStock but to get-stock, and decodes a ShoppingStock
     * object instead of an Integer.
     */
    @FormUrlEncoded
    @POST("/api/StockWarehouse/get-stock")
    Call<ApiResult<ShoppingStock>> getProductStock2(@Field("station_id") int stationId, @Field("channel_id") int channelId, @Field("FK_product_id") int fkProductId);

    /**
     * The product id is a String here while the stock calls send an int; form fields are text on
     * the wire either way.
     */
    @FormUrlEncoded
    @POST("/api/Product/info")
    Call<ApiResult<ShoppingInfo>> getShoppingInfo(@Field("station_id") int stationId, @Field("channel_id") int channelId, @Field("id") String id);

    @FormUrlEncoded
    @POST("/api/Product/app-category-product")
    Call<ApiResult<List<Product>>> getCategoryProductList(@Field("category_id") String categoryId, @Field("station_id") int stationId);

    /**
     * Fetches one page of one message type for a customer; type and page go to the server
     * unchanged.
     */
    @FormUrlEncoded
    @POST("/api/Jpush/get-messages-by-type")
    Call<ApiResult<List<Message>>> getMessageList(@Field("customer_id") int customerId, @Field("type") int type, @Field("page") int page);

    /**
     * lines is a single String field, so any batch of log entries has to be serialized into it
     * before the call.
     */
    @FormUrlEncoded
    @POST("/api/AppActionLog/add-log")
    Call<ApiResult<Object>> putAppEvent(@Field("device_id") String deviceId, @Field("os") int os, @Field("lines") String lines);

    /**
     * customer_id is a String here, although getMessageCount and other calls take it as an int.
     */
    @FormUrlEncoded
    @POST("/api/Station/get-list-for-app")
    Call<ApiResult<StationResult>> getStationList(@Field("customer_id") String customerId);

    /**
     * checkSmsCode and resetPassword pair this same mobile field with a verification_code field.
     */
    @FormUrlEncoded
    @POST("/api/Customer/send-verification-code")
    Call<ApiResult<Object>> getSmsCode(@Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("/api/Customer/check-verification-code")
    Call<ApiResult<Object>> checkSmsCode(@Field("mobile") String mobile, @Field("verification_code") String verificationCode);

    /**
     * Returns search terms as plain strings; searchProduct takes a keyword and returns full
     * Product entries for the same station.
     */
    @FormUrlEncoded
    @POST("/api/Product/app-host-product-list")
    Call<ApiResult<List<String>>> getHotProductSearchList(@Field("station_id") int stationId);

    @FormUrlEncoded
    @POST("/api/Product/app-search-product")
    Call<ApiResult<List<Product>>> searchProduct(@Field("station_id") int stationId, @Field("keyword") String keyword);

    /**
     * 获取信息
     */
    @FormUrlEncoded
    @POST("/api/Customer/customer-info")
    Call<ApiResult<Customer>> getCustomerInfo(@Field("customer_id") int customerId, @Field("center_id") int centerId);


    /**
     * The mobile parameter is sent under the field name user; alertPassword uses the same mapping.
     */
    @FormUrlEncoded
    @POST("/api/Customer/login")
    Call<ApiResult<LoginResult>> login(@Field("user") String mobile, @Field("password") String password);

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("/api/Customer/register")
    Call<ApiResult<String>> register(@Field("name") String name,
                                     @Field("mobile") String mobile,
                                     @Field("FK_region_province_id") String provinceId,
                                     @Field("FK_region_city_id") String cityId,
                                     @Field("FK_region_district_id") String districtId,
                                     @Field("address") String address,
                                     @Field("store_name") String storeName,
                                     @Field("memo") String memo,
                                     @Field("device_id") String deviceId,
                                     @Field("mac") String mac);

    @FormUrlEncoded
    @POST("/api/Customer/reset-password")
    Call<ApiResult<String>> resetPassword(@Field("mobile") String mobile, @Field("verification_code") String verificationCode, @Field("password") String password);

    /**
     * Shares the name, mobile, region and address fields with register, but drops store, memo,
     * device and mac and adds provide.
     */
    @FormUrlEncoded
    @POST("/api/Customer/supplier-register")
    Call<ApiResult<String>> supplierRegister(
            @Field("name") String name,
            @Field("mobile") String mobile,
            @Field("FK_region_province_id") String provinceId,
            @Field("FK_region_city_id") String cityId,
            @Field("FK_region_district_id") String districtId,
            @Field("address") String address,
            @Field("provide") String provide);

    /**
     * sign is sent exactly as given; nothing in this interface computes it.
     */
    @FormUrlEncoded
    @POST("/api/Customer/get-token")
    Call<ApiResult<String>> getToken(@Field("FK_customer_id") int customerId, @Field("sign") String sign);

    @POST("/api/Region/get-tree")
    Call<ApiResult<List<Region>>> updateRegion();

    @FormUrlEncoded
    @POST("/api/Customer/get-this-addr")
    Call<ApiResult<List<Address>>> getAddressList(@Field("FK_customer_id") int customerId);

    @FormUrlEncoded
    @POST("/api/HomeTemplate/app-get")
    Call<ApiResult<List<Ads>>> getAdsList(@Field("station_id") int stationId);

    /**
     * orderby is passed through as text; the interface does not check its value.
     */
    @FormUrlEncoded
    @POST("/api/SpecialTopicDetail/app-special-topic-detail")
    Call<ApiResult<List<Product>>> getTopicProductList(@Field("topic_id") String topicId, @Field("orderby") String orderby, @Field("station_id") int stationId);

    /**
     * Uses channel rather than channel_id, and station_id is a String here while
     * getPanicBuyingLeft sends an int.
     */
    @FormUrlEncoded
    @POST("/api/PromotionOrder/get-limited-promotion-list")
    Call<ApiResult<List<PanicBuying>>> getPanicBuyingList(@Field("channel") int channel, @Field("FK_center_id") int centerId, @Field("station_id") String stationId);

    /**
     * Returns a PanicBuyingLeft for one product within one promotion order, station and channel.
     */
    @FormUrlEncoded
    @POST("/api/PromotionOrder/get-left-qty-std-of-limited-promotion-product")
    Call<ApiResult<PanicBuyingLeft>> getPanicBuyingLeft(@Field("promotion_order_id") int promotionOrderId, @Field("product_id") int productId, @Field("channel") int channel, @Field("station_id") int stationId);

    /**
     * coupon_batch_id is a String here but an int in receiveCoupon and getCouponProductList.
     */
    @FormUrlEncoded
    @POST("/api/Customer/get-receiving-coupon-list")
    Call<ApiResult<List<Coupon>>> getCouponList(@Field("FK_customer_id") int fkCustomerId, @Field("FK_center_id") int fkCenterId, @Field("coupon_batch_id") String couponBatchId);

    @FormUrlEncoded
    @POST("/api/Customer/receive-coupon")
    Call<ApiResult<Object>> receiveCoupon(@Field("FK_customer_id") int fkCustomerId, @Field("coupon_batch_id") int couponBatchId);

    @FormUrlEncoded
    @POST("/api/Coupon/get-sale-product-list")
    Call<ApiResult<List<CouponProduct>>> getCouponProductList(@Field("FK_station_id") int fkStationId, @Field("coupon_batch_id") int couponBatchId, @Field("customer_id") int customerId);

    /**
     * product_id is a single String field, unlike the int product ids used by the stock calls.
     */
    @FormUrlEncoded
    @POST("/api/SaleOrder/get-effective-coupon-list")
    Call<ApiResult<List<EffectiveCoupon>>> getEffectiveCouponList(@Field("FK_customer_id") int fkCustomerId, @Field("product_id") String productId, @Field("center_id") int centerId);

    @FormUrlEncoded
    @POST("/api/SaleProduct/get-center-base-info")
    Call<ApiResult<StoreTag>> getStoreTag(@Field("station_id") int stationId, @Field("center_id") int centerId);

    /**
     * sale_category_id and tag are free strings that narrow the product list for one station,
     * channel and center.
     */
    @FormUrlEncoded
    @POST("/api/SaleProduct/app-list")
    Call<ApiResult<StoreTagProduct>> getStoreTagProduct(@Field("station_id") int stationId, @Field("channel_id") int channelId, @Field("center_id") int centerId, @Field("sale_category_id") String saleCategoryId, @Field("tag") String tag);

    @FormUrlEncoded
    @POST("/api/SaleOrder/get-delivery-info")
    Call<ApiResult<DeliveryInfo>> getDeliveryInfo(@Field("customer_id") int customerId, @Field("station_id") int stationId);

    /**
     * The three amounts are doubles that Retrofit writes with Double.toString, so 12.5 goes out as
     * 12.5, 10 as 10.0 and ten million as 1.0E7. promotion, coupon and lines are single strings
     * the caller must build before the call, and dayAt and dedup_key pass through unchanged.
     */
    @FormUrlEncoded
    @POST("/api/SaleOrder/app-new")
    Call<ApiResult<OrderConfirmResult>> confirmOrder(@Field("FK_customer_id") int fkCustomerId,
                                                     @Field("FK_station_id") int fkStationId,
                                                     @Field("channel_id") int channelId,
                                                     @Field("order_source_value") int orderSourceValue,
                                                     @Field("FK_customer_address_id") int fkCustomerAddressId,
                                                     @Field("delivery_mode") int deliveryMode,
                                                     @Field("delivery_type") int deliveryType,
                                                     @Field("dayAt") String dayAt,
                                                     @Field("order_amount") double orderAmount,
                                                     @Field("pay_amount") double payAmount,
                                                     @Field("points_paid") double pointsPaid,
                                                     @Field("promotion") String promotion,
                                                     @Field("coupon") String coupon,
                                                     @Field("dedup_key") String dedupKey,
                                                     @Field("lines") String lines);

    @FormUrlEncoded
    @POST("/api/Customer/get-coupon-list")
    Call<ApiResult<MyCouponResult>> getMyCouponList(@Field("FK_customer_id") int fkCustomerId, @Field("FK_center_id") int centerId);

    @FormUrlEncoded
    @POST("/api/SaleOrder/app-order-count")
    Call<ApiResult<OrderCount>> getOrderCount(@Field("FK_customer_id") int fkCustomerId);

    /**
     * Shares the SaleOrder/app-list path with getOrderLog but sends status and stock_out_state,
     * and decodes Order items.
     */
    @FormUrlEncoded
    @POST("/api/SaleOrder/app-list")
    Call<ApiResult<List<Order>>> getOrderList(@Field("FK_customer_id") int fkCustomerId, @Field("status") String status, @Field("stock_out_state") String stockOutState);

    /**
     * Looks up one order by its sale order id and decodes it as OrderDetails.
     */
    @FormUrlEncoded
    @POST("/api/SaleOrder/app-detail")
    Call<ApiResult<OrderDetails>> getOrderDetails(@Field("FK_sale_order_id") int fkSaleOrderId);

    /**
     * The only call not wrapped in ApiResult, since its reply decodes straight into IpLocation.
     * Its path also lacks the /api prefix, so it needs a base URL whose host serves /v3/ip.
     */
    @FormUrlEncoded
    @POST("/v3/ip")
    Call<IpLocation> getIpLocation(@Field("key") String key);

    /**
     * Looks a product up by barcode rather than by id, scoped to a station and channel.
     */
    @FormUrlEncoded
    @POST("/api/Product/app-product-info")
    Call<ApiResult<ProductDetails>> getProductDetails(@Field("station_id") int stationId, @Field("channel_id") int channelId, @Field("barcode") String barcode);

    @FormUrlEncoded
    @POST("/api/Customer/change-password")
    Call<ApiResult<String>> alertPassword(@Field("user") String mobile, @Field("old_password") String oldPassword, @Field("new_password") String newPassword);

    /**
     * Same path as getOrderList but sends start_time as the long's decimal digits and decodes
     * OrderLog items.
     */
    @FormUrlEncoded
    @POST("/api/SaleOrder/app-list")
    Call<ApiResult<List<OrderLog>>> getOrderLog(@Field("FK_customer_id") int fkCustomerId, @Field("start_time") long startTime);
}
