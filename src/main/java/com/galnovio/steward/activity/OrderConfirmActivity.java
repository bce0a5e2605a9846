/*
 * Shows the checkout screen for the cart items handed over in the intent and submits the order.
 * initData reads the cart, amounts and promotions from the intent and trims each selected gift to
 * its remaining stock. It then starts three independent requests: coupons (ending in
 * setCouponView), customer points (ending in setPointView) and delivery info (ending in initView).
 * setAmountInfo rebuilds the payable amount from the intent's real amount, the chosen coupons and
 * the point switch, and reruns whenever coupons change. EventBus events from the address, delivery
 * and coupon pickers update the shared fields, and confirm rechecks promotions with the server
 * before posting the order.
 */
package com.galnovio.steward.activity;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.kyleduo.switchbutton.SwitchButton;
import com.galnovio.steward.R;
import com.galnovio.steward.api.ApiCallback;
import com.galnovio.steward.api.ApiClient;
import com.galnovio.steward.api.ApiDialogCallback;
import com.galnovio.steward.api.ApiLayoutCallback;
import com.galnovio.steward.api.ApiResult;
import com.galnovio.steward.api.ApiToastCallback;
import com.galnovio.steward.event.AddressSelectedEvent;
import com.galnovio.steward.event.DeliveryInfoEvent;
import com.galnovio.steward.event.SelectedCouponEvent;
import com.galnovio.steward.event.ShoppingCardInitEvent;
import com.galnovio.steward.global.Constant;
import com.galnovio.steward.model.DeliveryInfo;
import com.galnovio.steward.model.EffectiveCoupon;
import com.galnovio.steward.model.OrderConfirmResult;
import com.galnovio.steward.model.ProductStock;
import com.galnovio.steward.model.Promotion;
import com.galnovio.steward.model.ShoppingInfo;
import com.galnovio.steward.table.AppEvent;
import com.galnovio.steward.table.Customer;
import com.galnovio.steward.table.ShoppingCard;
import com.galnovio.steward.table.Station;
import com.galnovio.steward.table.User;
import com.galnovio.steward.utils.ActivityUtils;
import com.galnovio.steward.utils.DialogUtils;
import com.galnovio.steward.utils.ImagerLoader;
import com.galnovio.steward.utils.MathUtils;
import com.galnovio.steward.utils.ToastUtils;
import com.galnovio.steward.view._BaseButton;
import com.galnovio.steward.view._BaseImageView;
import com.galnovio.steward.view._BaseTextView;
import com.galnovio.steward.view.listener._BaseOnClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Response;

public class OrderConfirmActivity extends _BaseLayoutActivity {
    /**
     * Filled from the intent in initData; after a successful order, confirm removes the entries
     * the server lists as ordered.
     */
    private ArrayList<ShoppingCard> shoppingCardList;
    /**
     * Amount before promotions, read once from the intent and shown unchanged in tvTotalAmount.
     */
    private double totalAmount;
    /**
     * Payable amount. setAmountInfo rebuilds it from the intent's value minus couponAmount and,
     * with the switch on, minus pointAmount, clamped at 0. The switch listener adjusts it in
     * place.
     */
    private double realAmount;
    /**
     * Money value of the points in use, at 10 points per unit: usedPoint 150 gives 15.0. confirm
     * sends it back multiplied by 10.
     */
    private double pointAmount;
    /**
     * Saving from promotions: totalAmount minus the intent's real amount, e.g. 120 − 100 = 20.
     * totalAmount minus this value is the base that coupons are checked against.
     */
    private double promotionAmount;
    /**
     * -1 means KEY_USE_POINT gave no cap; setPointView then allows up to realAmount × 10 points,
     * and otherwise only lowers the value to the customer's balance.
     */
    private int usedPoint = -1;
    /**
     * Built once in initData from the customer id and the current time, so every submission from
     * this screen instance sends the same value.
     */
    private String dedupKey = "";
    /**
     * The selected overall promotions are sent to confirmOrder as JSON. The full list is used by
     * calculateAmount to ignore server promotions whose id is already known. initData replaces
     * both lists with the intent's values.
     */
    private ArrayList<Promotion> overallSelectPromotionList = new ArrayList<>();
    private ArrayList<Promotion> overallPromotionList = new ArrayList<>();
    private Customer customer;
    private DeliveryInfo mDeliveryInfo;
    private DeliveryInfo.DeliveryType deliveryType;
    private DeliveryInfo.DeliveryTime.DetailBean deliveryTime;
    private DeliveryInfo.AddressBean addressBean;
    /**
     * giftMap sums the granted quantity per gift across all promotions. Its keys become
     * giftBeanArrayList, so gifts that are equal by GiftBean's equals and hashCode appear once.
     */
    private ArrayList<Promotion.Line.GiftBean> giftBeanArrayList = new ArrayList<>();
    private Map<Promotion.Line.GiftBean, Integer> giftMap = new HashMap<>();
    /**
     * allCouponList holds the server's coupons and handlerCouponList splits it into usable and
     * unavailable. usedCouponList is replaced by each SelectedCouponEvent.
     */
    private ArrayList<EffectiveCoupon> allCouponList = new ArrayList<>();
    private ArrayList<EffectiveCoupon> usableCouponList = new ArrayList<>();
    private ArrayList<EffectiveCoupon> unavailableCouponList = new ArrayList<>();
    private ArrayList<EffectiveCoupon> usedCouponList = new ArrayList<>();
    /**
     * Sum of reduced_amount over usedCouponList, recomputed from zero in setCouponView.
     */
    private double couponAmount = 0;

    /**
     * Intent extra keys read in initData; KEY_REAL_AMOUNT and KEY_USE_POINT are read again on
     * every setAmountInfo call.
     */
    public static final String KEY_SHOPPINGCARD_LIST = "KEY_SHOPPINGCARD_LIST";
    public static final String KEY_TOTAL_AMOUNT = "KEY_TOTAL_AMOUNT";
    public static final String KEY_REAL_AMOUNT = "KEY_REAL_AMOUNT";
    public static final String KEY_USE_POINT = "KEY_USE_POINT";
    public static final String KEY_overallSelectPromotionList = "KEY_overallSelectPromotionList";
    public static final String KEY_overallPromotionList = "KEY_overallPromotionList";
    @Bind(R.id.tv_amount)
    _BaseTextView tvAmount;
    @Bind(R.id.btn_confirm)
    _BaseButton btnConfirm;
    @Bind(R.id.tv_address_name)
    _BaseTextView tvAddressName;
    @Bind(R.id.layout_address)
    RelativeLayout layoutAddress;
    @Bind(R.id.tv_address_mobile)
    _BaseTextView tvAddressMobile;
    @Bind(R.id.tv_address_details)
    _BaseTextView tvAddressDetails;
    @Bind(R.id.iv_product_image1)
    _BaseImageView ivProductImage1;
    @Bind(R.id.iv_product_image2)
    _BaseImageView ivProductImage2;
    @Bind(R.id.iv_product_image3)
    _BaseImageView ivProductImage3;
    @Bind(R.id.tv_product_count)
    _BaseTextView tvProductCount;
    @Bind(R.id.layout_product)
    LinearLayout layoutProduct;
    @Bind(R.id.tv_delivery_info)
    _BaseTextView tvDeliveryInfo;
    @Bind(R.id.tv_delivery_type)
    _BaseTextView tvDeliveryType;
    @Bind(R.id.tv_delivery_time)
    _BaseTextView tvDeliveryTime;
    @Bind(R.id.layout_delivery)
    RelativeLayout layoutDelivery;
    @Bind(R.id.tv_used_point)
    _BaseTextView tvUsedPoint;
    @Bind(R.id.switch_point)
    SwitchButton switchPoint;
    @Bind(R.id.tv_total_amount)
    _BaseTextView tvTotalAmount;
    @Bind(R.id.tv_discount)
    _BaseTextView tvDiscount;
    @Bind(R.id.tv_point)
    _BaseTextView tvPoint;
    @Bind(R.id.gif_used_point)
    GifImageView gifUsedPoint;
    @Bind(R.id.tv_used_point_product_hint)
    _BaseTextView tvUsedPointProductHint;
    @Bind(R.id.tv_not_address_hint)
    _BaseTextView tvNotAddressHint;
    @Bind(R.id.v_coupon_line)
    View vCouponLine;
    @Bind(R.id.tv_coupon)
    _BaseTextView tvCoupon;
    @Bind(R.id.gif_coupon)
    GifImageView gifCoupon;
    @Bind(R.id.layout_coupon)
    LinearLayout layoutCoupon;
    @Bind(R.id.tv_coupon_amount)
    _BaseTextView tvCouponAmount;
    @Bind(R.id.tv_coupon_ds)
    _BaseTextView tvCouponDs;


    /**
     * Views are bound before initData because the loaders it starts touch widgets right away, e.g.
     * loadCouponInfo shows layoutCoupon. Registering with EventBus first means the subscriber
     * methods are active before any request is started.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirm);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initData();
        addViewListener();
    }

    /**
     * Each listener opens another screen with the current selections. This screen changes its
     * address, delivery choice or coupons only when the matching onEvent arrives.
     */
    @Override
    protected void addViewListener() {
        layoutAddress.setOnClickListener(new _BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                Bundle bundle = new Bundle();
                // Hands over the whole delivery info together with the currently chosen address.
                bundle.putSerializable("AddressListActivity.KEY_LIST", mDeliveryInfo);
                bundle.putSerializable("KEY_ADDRESS", addressBean);
                ActivityUtils.startActivity(getActivity(), AddressListActivity.class, bundle);
            }
        });
        layoutProduct.setOnClickListener(new _BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                Bundle bundle = new Bundle();
                // The bundle gets a fresh list holding the cart items rather than the field
                // itself, so the extra refers to a separate list object.
                ArrayList<ShoppingCard> list = new ArrayList<>();
                list.addAll(shoppingCardList);
                bundle.putSerializable("KEY_PRODUCT_LIST", list);
                bundle.putSerializable("KEY_GIFT_LIST", giftBeanArrayList);
                ActivityUtils.startActivity(getActivity(), OrderProductListActivity.class, bundle);
            }
        });
        layoutDelivery.setOnClickListener(new _BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("DeliveryInfoActivity.KEY_TIME", deliveryTime);
                bundle.putSerializable("DeliveryInfoActivity.KEY_TIME_LIST", mDeliveryInfo.getTime().getDetail());
                bundle.putSerializable("DeliveryInfoActivity.KEY_TYPE", deliveryType);
                bundle.putSerializable("DeliveryInfoActivity.KEY_TYPE_LIST", mDeliveryInfo.getDelivery_type());
                ActivityUtils.startActivity(getActivity(), DeliveryInfoActivity.class, bundle);
            }
        });
        switchPoint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener adjusts realAmount in place instead of calling setAmountInfo.
                // Turning it on converts usedPoint to money (150 → 15.0) and subtracts it; turning
                // it off adds the same usedPoint / 10 back and zeroes pointAmount. The two
                // branches cancel only while usedPoint is unchanged between toggles.
                tvTotalAmount.setText("¥" + String.valueOf(totalAmount));
                pointAmount = 0;
                pointAmount = MathUtils.divideForDouble(usedPoint, 10);
                if (switchPoint.isChecked()) {
                    tvPoint.setText("-¥" + pointAmount);
                    realAmount = MathUtils.subtractForDouble(realAmount, pointAmount);
                } else {
                    tvPoint.setText("未使用");
                    realAmount = MathUtils.addForDouble(realAmount, pointAmount);
                    pointAmount = 0;
                }
                tvAmount.setText("¥" + realAmount);
            }
        });
        btnConfirm.setOnClickListener(new _BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                confirm();
            }
        });
        layoutCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("KEY_UNAVAILABLE", unavailableCouponList);
                bundle.putSerializable("KEY_USABLE", usableCouponList);
                bundle.putSerializable("KEY_USED", usedCouponList);
                bundle.putSerializable("KEY_SHOPPING_CARD", shoppingCardList);
                // Coupons are offered against totalAmount minus promotionAmount, the same base
                // handlerCouponList uses, not against realAmount after coupons and points.
                bundle.putDouble("KEY_REAL_AMOUNT",
                        MathUtils.subtractForDouble(totalAmount, promotionAmount));
                ActivityUtils.startActivity(getActivity(), SelectCouponActivity.class, bundle);
            }
        });
    }

    /**
     * Replaces the chosen coupons and redraws with needHandler false, keeping the
     * usable/unavailable split; setCouponView also reruns setAmountInfo. The point line is then
     * refreshed, from the server if customer has not loaded yet and locally otherwise.
     */
    @Subscribe
    public void onEvent(SelectedCouponEvent event) {
        usedCouponList.clear();
        usedCouponList.addAll(event.getList());
        setCouponView(false);
        if (customer == null) {
            loadPointInfo();
        } else {
            setPointView();
        }
    }


    /**
     * Records an AppEvent with action 701 when the home button is pressed. From Lollipop on, it
     * finishes after the exit transition and consumes the item. On older versions it finishes
     * through ActivityUtils and still passes the item to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            AppEvent appEvent = new AppEvent(this);
            appEvent.setAction(701);
            appEvent.setAction_type(1);
            appEvent.setAction_param("");
            appEvent.save();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAfterTransition();
                return true;
            }
            ActivityUtils.finishActivity(getActivity());
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Two-step submission: the cart's product ids go to getShoppingInfo first, and confirmOrder is
     * sent only if calculateAmount finds no new promotion. Nothing is sent while isEmpty reports a
     * missing address, time or type.
     */
    private void confirm() {
        if (!isEmpty()) {
            final User user = User.getCurrentUser();
            final Station station = Station.getCurrentStation();

            // The comma goes after every id except the last, so ids 12 and 34 give "12,34".
            StringBuilder ids = new StringBuilder();
            //购物车选商品map
            final SparseArray<ShoppingCard> selectedShoppingCardMap = new SparseArray<>();
            for (int i = 0; i < shoppingCardList.size(); i++) {
                ShoppingCard shoppingCard = shoppingCardList.get(i);
                if (i != shoppingCardList.size() - 1) {
                    ids.append(shoppingCard.getFK_product_id() + ",");
                } else {
                    ids.append(shoppingCard.getFK_product_id());
                }
                selectedShoppingCardMap.put(shoppingCard.getFK_product_id(), shoppingCard);
            }
            Call<ApiResult<ShoppingInfo>> shoppingInfoCall = ApiClient.getApi().getShoppingInfo(Station.getCurrentStation().getId(), user.getFirst_channel_id(), ids.toString());
            shoppingInfoCall.enqueue(new ApiDialogCallback<ShoppingInfo>(this, "提交中") {
                @Override
                public boolean success(ShoppingInfo shoppingInfo) {
                    // A new promotion stops submission. The progress dialog turns into an error,
                    // and dismissing it closes this screen and posts ShoppingCardInitEvent.
                    if (calculateAmount(shoppingInfo)) {
                        DialogUtils.changeToApiError(getmDialog(), "有新的促销活动信息，请查看购物车");
                        getmDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                finish();
                                EventBus.getDefault().post(new ShoppingCardInitEvent());
                            }
                        });
                        return true;
                    }

                    //获取所选优惠券的id,将所选优惠券id传给接口
                    StringBuilder couponIds = new StringBuilder();
                    // Same join as the product ids; with no coupon chosen the string is empty.
                    for (int i = 0; i < usedCouponList.size(); i++) {
                        couponIds.append(usedCouponList.get(i).getId());
                        if (i != usedCouponList.size() - 1) {
                            couponIds.append(",");
                        }
                    }

                    // An empty cart gets a dialog whose dismissal closes the screen, and no order
                    // is sent.
                    if (shoppingCardList.size() <= 0) {
                        DialogUtils.showError(getActivity(), "提示", "数据异常，请退出重试", "确定", "", new DialogUtils.DialogListener() {
                            @Override
                            public void onClickConfirm(SweetAlertDialog sweetAlertDialog) {

                            }

                            @Override
                            public void onClickCancel(SweetAlertDialog sweetAlertDialog) {

                            }

                            @Override
                            public void onDismiss() {
                                finish();
                            }
                        });
                        return true;
                    }
                    // The button stays disabled until complete, so further taps cannot start
                    // another order while this one is pending. The order then carries pointAmount
                    // × 10 as points (15.0 → 150), the selected overall promotions as Gson JSON,
                    // the joined coupon ids and the fixed dedupKey.
                    btnConfirm.setEnabled(false);
                    //发起下单申请
                    Call<ApiResult<OrderConfirmResult>> call = ApiClient.getApi().confirmOrder(user.getFK_customer_id(), station.getId(),
                            user.getFirst_channel_id(), 1, addressBean.getId(), deliveryType.getValue(),
                            deliveryTime.getTimeType(), deliveryTime.getDayAt(), totalAmount, realAmount,
                            MathUtils.multiplyForDouble(pointAmount, 10), Constant.getGson().toJson(overallSelectPromotionList),
                            couponIds.toString(), dedupKey, ShoppingCard.getListJson(shoppingCardList));
                    // The success handler updates the cart list, records an AppEvent and moves to
                    // the result screen. complete checks apiState, so it also deals with outcomes
                    // other than success.
                    call.enqueue(new ApiDialogCallback<OrderConfirmResult>(getActivity(), "下单成功", "正在下单", false) {
                        @Override
                        public boolean success(OrderConfirmResult result) {
                            //根据id查找表，将成功和错误的data封装到SparseArray中
                            SparseArray<OrderConfirmResult.ProductBean> orderConfirmSuccessMap = new SparseArray<>();
                            SparseArray<OrderConfirmResult.ProductBean> orderConfirmErrorMap = new SparseArray<>();
                            List<OrderConfirmResult.ProductBean> successList = result.getSucess_product();
                            List<OrderConfirmResult.ProductBean> errorList = result.getError_product();
                            // Results are keyed by FK_product_id; SparseArray.put replaces, so a
                            // product listed twice keeps its last bean.
                            for (int i = 0; i < successList.size(); i++) {
                                OrderConfirmResult.ProductBean bean = successList.get(i);
                                orderConfirmSuccessMap.put(bean.getFK_product_id(), bean);
                            }
                            for (int i = 0; i < errorList.size(); i++) {
                                OrderConfirmResult.ProductBean bean = errorList.get(i);
                                orderConfirmErrorMap.put(bean.getFK_product_id(), bean);
                            }

                            //循环所有数据，将成功的订单移除
                            List<ShoppingCard> removeList = new ArrayList<>();
                            // Only items whose product id appears in the success list are removed.
                            // Items in the error list, or in neither list, stay in
                            // shoppingCardList.
                            for (int i = 0; i < shoppingCardList.size(); i++) {
                                ShoppingCard shoppingCard = shoppingCardList.get(i);
                                OrderConfirmResult.ProductBean bean = orderConfirmSuccessMap.get(shoppingCard.getFK_product_id());
                                if (bean != null) {
                                    removeList.add(shoppingCard);
                                }
                            }
                            shoppingCardList.removeAll(removeList);

                            //记录数据
                            btnConfirm.setTag(R.id.appEvent_need_save, true);
                            btnConfirm.setTag(R.id.appEvent_action, 702);
                            btnConfirm.setTag(R.id.appEvent_action_type, 1);
                            btnConfirm.setTag(R.id.appEvent_action_param, "");
                            // The tags just set are on btnConfirm, the view this AppEvent is
                            // constructed from.
                            AppEvent appEvent = new AppEvent(btnConfirm);
                            appEvent.save();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("key_RESULT", result);
                            // Opens the result screen with the whole result, closes the cart and
                            // product detail screens, then closes this one.
                            ActivityUtils.startActivity(getActivity(), OrderConfirmResultActivity.class, bundle);
                            ActivityUtils.finishActivity(ShoppingCardActivity.class);
                            ActivityUtils.finishActivity(ProductDetailsActivity.class);
                            finish();
                            return true;
                        }

                        // Re-enables the button after any outcome, and posts ShoppingCardInitEvent
                        // unless the state is SUCCESS.
                        @Override
                        public void complete() {
                            super.complete();
                            btnConfirm.setEnabled(true);
                            if (apiState != ApiCallback.ApiState.SUCCESS) {
                                EventBus.getDefault().post(new ShoppingCardInitEvent());
                            }
                        }
                    });
                    return false;
                }
            });

        }
    }

    /**
     * Checks address, delivery time and delivery type in that order and shows a toast only for the
     * first one missing; true means confirm must stop. Delivery time stays null when initView
     * found no slot for the current time.
     */
    private boolean isEmpty() {
        if (addressBean == null) {
            ToastUtils.showError("请先选择地址信息");
            return true;
        } else if (deliveryTime == null) {
            ToastUtils.showError("请先选择配送时间");
            return true;
        } else if (deliveryType == null) {
            ToastUtils.showError("请先选择配送方式");
            return true;
        }
        return false;
    }

    /**
     * Returns true when the server reports a promotion this screen has not accounted for. Overall
     * promotions whose id is already in overallPromotionList are dropped first. Any remaining line
     * with meet_condition at or below realAmount then counts: with known ids {3}, server ids {3,
     * 5} and promotion 5 needing 100, a realAmount of 120 returns true. realAmount here already
     * has coupons and points taken off.
     */
    protected boolean calculateAmount(ShoppingInfo shoppingInfo) {
        //判断是否有新的整单促销满足条件
        List<Promotion> removePromotionList = new ArrayList<>();
        for (Promotion promotion : shoppingInfo.getOverall_promotion()) {
            for (int i = 0; i < overallPromotionList.size(); i++) {
                if (promotion.getId() == overallPromotionList.get(i).getId()) {
                    removePromotionList.add(promotion);
                }
            }
        }
        // removeAll changes the list held inside shoppingInfo itself.
        shoppingInfo.getOverall_promotion().removeAll(removePromotionList);

        for (Promotion promotion : shoppingInfo.getOverall_promotion()) {
            for (Promotion.Line line : promotion.getLines()) {
                if (line.getMeet_condition() <= realAmount) {
                    return true;
                }
            }
        }


        // It returns true if any returned product that is also in the cart has a type-7 promotion
        // whose id is not on the cart item.
        for (ProductStock productStock : shoppingInfo.getProducts()) {
            ShoppingCard currentShoppingCard = null;
            // Linear search for the first cart item with the same product id; server products not
            // in the cart are skipped.
            for (ShoppingCard shoppingCard : shoppingCardList) {
                if (shoppingCard.getFK_product_id() == productStock.getId()) {
                    currentShoppingCard = shoppingCard;
                    break;
                }
            }
            if (currentShoppingCard != null) {
                //判断每个商品点击加入购物车的时候是否有新的秒杀信息
                List<Promotion> panicBuyingList = new ArrayList<>();
                for (Promotion promotion : productStock.getPromotion()) {
                    if (promotion.getType() == 7) {
                        panicBuyingList.add(promotion);
                    }
                }
                // The index steps back after a removal so the element shifted into slot i is
                // checked too. What remains are the type-7 promotions the cart item does not
                // carry.
                for (Promotion promotion : currentShoppingCard.getPromotion()) {
                    for (int i = 0; i < panicBuyingList.size(); i++) {
                        if (promotion.getId() == panicBuyingList.get(i).getId()) {
                            panicBuyingList.remove(i);
                            i--;
                        }
                    }
                }
                if (!panicBuyingList.isEmpty()) {
                    return true;
                }
            }

        }
        return false;
    }


    /**
     * Runs from onCreate after binding, since the loaders at its end touch views. The casts
     * require the list extras to be ArrayLists.
     */
    @Override
    protected void initData() {
        dedupKey = String.valueOf(User.getCurrentUser().getFK_customer_id()) + System.currentTimeMillis();
        shoppingCardList = (ArrayList<ShoppingCard>) getIntent().getSerializableExtra(KEY_SHOPPINGCARD_LIST);
        totalAmount = getIntent().getDoubleExtra(KEY_TOTAL_AMOUNT, 0);
        realAmount = getIntent().getDoubleExtra(KEY_REAL_AMOUNT, 0);
        usedPoint = getIntent().getIntExtra(KEY_USE_POINT, -1);
        overallSelectPromotionList = (ArrayList<Promotion>) getIntent().getSerializableExtra(KEY_overallSelectPromotionList);
        overallPromotionList = (ArrayList<Promotion>) getIntent().getSerializableExtra(KEY_overallPromotionList);
        //计算一共节省了多少钱
        promotionAmount = MathUtils.subtractForDouble(totalAmount, realAmount);

        // Each overall promotion's lines are replaced by its selected lines, and promotions
        // without any are skipped.
        for (int i = 0; i < overallSelectPromotionList.size(); i++) {
            Promotion promotion = overallSelectPromotionList.get(i);
            promotion.setLines(promotion.getSelected_lines());
            if (promotion.getLines() == null)
                continue;
            for (int j = 0; j < promotion.getLines().size(); j++) {
                Promotion.Line line = promotion.getLines().get(j);
                ArrayList<Promotion.Line.GiftBean> selectList = line.getSelectedGift();
                if (selectList != null) {
                    List<Promotion.Line.GiftBean> removeList = new LinkedList<>();
                    for (int k = 0; k < selectList.size(); k++) {
                        //获取订单促销的最终赠品数量
                        Promotion.Line.GiftBean gift = selectList.get(k);
                        int qtyStd = gift.getQty_std(promotion.getType(), promotion.getIs_repeated(), line.getMeet_condition(), totalAmount);
                        int stock = gift.getStock();
                        int leftQtyStd = gift.getLeft_qty_std();
                        // The gift quantity from getQty_std is capped by the smaller of
                        // left_qty_std and stock: qtyStd 3, left 5, stock 2 gives 2. A cap of 0 or
                        // less sets the quantity to 0 and drops the gift from the selection.
                        int leftQty = Math.min(leftQtyStd, stock);
                        if (leftQty <= 0) {
                            gift.setGift_qty_std(0);
                            removeList.add(gift);
                        } else {
                            gift.setGift_qty_std(Math.min(qtyStd, leftQty));
                            // Adds to the quantity already stored for an equal gift, so one gift
                            // granted by two promotions is summed.
                            if (giftMap.containsKey(gift)) {
                                giftMap.put(gift, giftMap.get(gift) + Math.min(qtyStd, leftQty));
                            } else {
                                giftMap.put(gift, Math.min(qtyStd, leftQty));
                            }

                        }
                    }
                    // Gifts are removed after the loop, so indices stay valid while iterating.
                    selectList.removeAll(removeList);
                }
                // Stores the trimmed selection as the line's gifts, or null when the line had no
                // selection.
                promotion.getLines().get(j).setGift(selectList);
            }

        }

        for (int i = 0; i < shoppingCardList.size(); i++) {
            ArrayList<Promotion> promotions = shoppingCardList.get(i).getSelected_promotion();
            if (promotions != null) {
                for (int j = 0; j < promotions.size(); j++) {
                    Promotion promotion = promotions.get(j);
                    promotion.setLines(promotion.getSelected_lines());
                    if (promotion.getLines() == null)
                        continue;
                    for (int k = 0; k < promotion.getLines().size(); k++) {
                        Promotion.Line line = promotion.getLines().get(k);
                        ArrayList<Promotion.Line.GiftBean> selectList = line.getSelectedGift();
                        if (selectList != null) {
                            List<Promotion.Line.GiftBean> removeList = new LinkedList<>();
                            for (int l = 0; l < selectList.size(); l++) {
                                //获取单品促销的最终赠品数量
                                Promotion.Line.GiftBean gift = selectList.get(l);
                                // Same trimming as for overall promotions, except getQty_std
                                // receives the item's sale_qty_std instead of totalAmount.
                                int qtyStd = gift.getQty_std(promotion.getType(), promotion.getIs_repeated(), line.getMeet_condition(), shoppingCardList.get(i).getSale_qty_std());
                                int stock = gift.getStock();
                                int leftQtyStd = gift.getLeft_qty_std();
                                int leftQty = Math.min(leftQtyStd, stock);
                                if (leftQty <= 0) {
                                    gift.setGift_qty_std(0);
                                    removeList.add(gift);
                                } else {
                                    gift.setGift_qty_std(Math.min(qtyStd, leftQty));
                                    if (giftMap.containsKey(gift)) {
                                        giftMap.put(gift, giftMap.get(gift) + Math.min(qtyStd, leftQty));
                                    } else {
                                        giftMap.put(gift, Math.min(qtyStd, leftQty));
                                    }
                                }
                            }
                            selectList.removeAll(removeList);

                        }
                        promotion.getLines().get(k).setGift(selectList);
                    }
                }

            }
            // The item's promotion list becomes its selected promotions; calculateAmount later
            // compares these ids with the server's type-7 promotions.
            shoppingCardList.get(i).setPromotion(promotions);
            //计算出秒杀的qtyStd
            ShoppingCard shoppingCard = shoppingCardList.get(i);
            int maxPanicBuyingQty;
            // A left_qty_std of -1 means only the panic-buying limit applies; otherwise the
            // smaller of left and limit is used. The promotion quantity is min(sale, that cap):
            // left 2, limit 5, sale 4 gives 2; left -1, limit 5, sale 3 gives 3.
            if (shoppingCard.getLeft_qty_std() != -1 && shoppingCard.getLeft_qty_std() < shoppingCard.getPanicBuyingLimitedQtyStd()) {
                maxPanicBuyingQty = shoppingCard.getLeft_qty_std();
            } else {
                maxPanicBuyingQty = shoppingCard.getPanicBuyingLimitedQtyStd();
            }
            if (shoppingCard.getSale_qty_std() >= maxPanicBuyingQty) {
                shoppingCardList.get(i).setPromotion_qty_std(maxPanicBuyingQty);
            } else {
                shoppingCardList.get(i).setPromotion_qty_std(shoppingCard.getSale_qty_std());
            }
        }

        // One entry per distinct gift. HashMap iteration has no fixed order, and that order
        // decides which gift images initView shows first.
        Set<Promotion.Line.GiftBean> keySet = giftMap.keySet();
        for (Promotion.Line.GiftBean gift : keySet) {
            giftBeanArrayList.add(gift);
        }

        // The three requests run independently, so setCouponView, setPointView and initView can
        // run in any order relative to each other.
        loadCouponInfo();
        loadPointInfo();
        loadDeliveryInfo();
    }

    /**
     * Shows the loading gif and asks for coupons that apply to the cart's product ids. complete
     * always calls setCouponView, which hides the gif even after a failure; in that case
     * allCouponList keeps its previous content.
     */
    private void loadCouponInfo() {
        layoutCoupon.setVisibility(View.VISIBLE);
        gifCoupon.setVisibility(View.VISIBLE);

        StringBuilder productIds = new StringBuilder();
        for (int i = 0; i < shoppingCardList.size(); i++) {
            productIds.append(shoppingCardList.get(i).getFK_product_id());
            if (i != shoppingCardList.size() - 1) {
                productIds.append(",");
            }
        }

        Call<ApiResult<List<EffectiveCoupon>>> call = ApiClient.getApi().getEffectiveCouponList(User.getCurrentUser().getFK_customer_id(),
                productIds.toString(), Station.getCurrentStation().getCenter_id());
        call.enqueue(new ApiCallback<List<EffectiveCoupon>>() {
            @Override
            public void success(Call<ApiResult<List<EffectiveCoupon>>> call, Response<ApiResult<List<EffectiveCoupon>>> response, List<EffectiveCoupon> list) {
                allCouponList.clear();
                allCouponList.addAll(list);
            }

            @Override
            public void doFailure(Call<ApiResult<List<EffectiveCoupon>>> call, Throwable t) {

            }

            @Override
            public void apiError(Call<ApiResult<List<EffectiveCoupon>>> call, Response<ApiResult<List<EffectiveCoupon>>> response, List<EffectiveCoupon> list) {

            }

            @Override
            public void networkError(Call<ApiResult<List<EffectiveCoupon>>> call, Response<ApiResult<List<EffectiveCoupon>>> response) {

            }

            @Override
            public void complete() {
                super.complete();
                setCouponView();
            }
        });


    }

    /**
     * Puts each coupon into exactly one of usable or unavailable. Coupon type 1 is compared
     * against money and type 2 against item count, and any other type ends up unavailable.
     */
    private void handlerCouponList() {
        usableCouponList.clear();
        unavailableCouponList.clear();
        for (int i = 0; i < allCouponList.size(); i++) {
            EffectiveCoupon effectiveCoupon = allCouponList.get(i);
            //当实际支出金额小于最小使用金额的时候
            double realAmount = MathUtils.subtractForDouble(totalAmount, promotionAmount);
            if (effectiveCoupon.getCoupon_type() == 1 && realAmount < effectiveCoupon.getMeet_condition()) {
                unavailableCouponList.add(effectiveCoupon);
            } else if (effectiveCoupon.getCoupon_scope() == 1) {//当优惠券适用范围是全场的时候
                //当范围是全场并且有些商品需要排除的时候
                List<ShoppingCard> list = new ArrayList<>();
                list.addAll(shoppingCardList);
                double amount = realAmount;
                // Scope-1 coupons with a product list exclude those products: their amounts come
                // off the base and they leave the item count. A base of 100 with an excluded item
                // of 30 gives 70, so a threshold of 80 fails.
                if (effectiveCoupon.getProduct_id() != null && !effectiveCoupon.getProduct_id().isEmpty()) {
                    for (int j = 0; j < list.size(); j++) {
                        Integer productId = list.get(j).getFK_product_id();
                        if (effectiveCoupon.getProduct_id().contains(productId)) {
                            amount = MathUtils.subtractForDouble(amount, list.get(j).getAmount());
                            list.remove(j);
                            j--;
                            continue;
                        }
                    }
                }
                //金额减去商品后判断剩余的金额是否超过优惠券限制的金额
                double number = ShoppingCard.getAllSize(list);
                if (effectiveCoupon.getCoupon_type() == 1) {
                    if (amount >= effectiveCoupon.getMeet_condition()) {
                        usableCouponList.add(effectiveCoupon);
                    } else {
                        unavailableCouponList.add(effectiveCoupon);
                    }
                } else if (effectiveCoupon.getCoupon_type() == 2) {
                    if (number >= effectiveCoupon.getMeet_condition()) {
                        usableCouponList.add(effectiveCoupon);
                    } else {
                        unavailableCouponList.add(effectiveCoupon);
                    }
                } else {
                    unavailableCouponList.add(effectiveCoupon);
                }
            } else if (effectiveCoupon.getProduct_id() != null && !effectiveCoupon.getProduct_id().isEmpty()) {
                //当该优惠券适用于购物车总的商品的时候
                List<ShoppingCard> list = new ArrayList<>();
                list.addAll(shoppingCardList);
                double amount = -1;
                int number = -1;
                // Keeps only cart items whose id is in the coupon's list, and tracks the largest
                // single amount and sale_qty_std, not sums: matching amounts 20 and 35 are checked
                // as 35.
                for (int j = 0; j < list.size(); j++) {
                    ShoppingCard shoppingCard = list.get(j);
                    Integer productId = shoppingCard.getFK_product_id();
                    if (effectiveCoupon.getProduct_id().contains(productId)) {
                        //统计出符合条件的最高金额和数量
                        if (amount <= shoppingCard.getAmount()) {
                            amount = shoppingCard.getAmount();
                        }
                        if (number <= shoppingCard.getSale_qty_std())
                            number = shoppingCard.getSale_qty_std();
                    } else {
                        list.remove(j);
                        j--;
                    }
                }
                // No cart item matched the coupon's products.
                if (list.isEmpty()) {
                    unavailableCouponList.add(effectiveCoupon);
                    continue;
                }
                //判断最大的金领是否符合优惠券使用规则
                if (effectiveCoupon.getCoupon_type() == 1) {
                    if (amount >= effectiveCoupon.getMeet_condition()) {
                        usableCouponList.add(effectiveCoupon);
                    } else {
                        unavailableCouponList.add(effectiveCoupon);
                    }
                } else if (effectiveCoupon.getCoupon_type() == 2) {
                    if (number >= effectiveCoupon.getMeet_condition()) {
                        usableCouponList.add(effectiveCoupon);
                    } else {
                        unavailableCouponList.add(effectiveCoupon);
                    }
                } else {
                    unavailableCouponList.add(effectiveCoupon);
                }

            } else {//如果不是全场不是购物车种商品就是没有优惠券
                unavailableCouponList.add(effectiveCoupon);
            }
        }
    }

    private void setCouponView() {
        setCouponView(true);
    }

    /**
     * needHandler true reclassifies allCouponList; false keeps the current split, as after a
     * coupon selection. couponAmount is rebuilt from zero (reduced amounts 5 and 3 give 8), shown
     * in both coupon text views, and setAmountInfo reruns.
     */
    private void setCouponView(boolean needHandler) {
        if (needHandler) {
            handlerCouponList();
        }
        if (usableCouponList.isEmpty()) {
            layoutCoupon.setVisibility(View.VISIBLE);
            vCouponLine.setVisibility(View.VISIBLE);
        } else {
            layoutCoupon.setVisibility(View.VISIBLE);
            vCouponLine.setVisibility(View.VISIBLE);
        }
        gifCoupon.setVisibility(View.GONE);
        tvCoupon.setText("可用" + usableCouponList.size() + "张,已用" + usedCouponList.size() + "张");
        couponAmount = 0;
        for (int i = 0; i < usedCouponList.size(); i++) {
            couponAmount = MathUtils.addForDouble(couponAmount, usedCouponList.get(i).getReduced_amount());
        }
        tvCouponAmount.setText("-¥" + couponAmount);

        tvCouponDs.setText("-¥" + couponAmount);

        //重新计算实际支出金额
        setAmountInfo();
    }

    /**
     * Called from loadDeliveryInfo's success after mDeliveryInfo is set. Picks the default address
     * and the first delivery type. It picks the first detail of the current time slot only if such
     * a slot exists; otherwise deliveryTime stays null and confirm stops in isEmpty.
     */
    @Override
    protected void initView(int flags) {
        addressBean = mDeliveryInfo.getDefaultAddress();
        deliveryType = mDeliveryInfo.getDelivery_type().get(0);
        if (mDeliveryInfo.getTime(System.currentTimeMillis()) != null) {
            deliveryTime = mDeliveryInfo.getTime(System.currentTimeMillis()).getDetail().get(0);
            tvDeliveryTime.setText(deliveryTime.getTimeAt());
        }
        setAddressInfo();

        // Cart images come first, then gift images. Only the first three are shown and unused
        // image views are hidden, so two images hide the third view; with none, all three views
        // keep their state.
        List<String> productImageList = new LinkedList<>();
        for (int i = 0; i < shoppingCardList.size(); i++) {
            productImageList.add(shoppingCardList.get(i).getImageSplit());
        }
        for (int i = 0; i < giftBeanArrayList.size(); i++) {
            productImageList.add(giftBeanArrayList.get(i).getImageUrl());
        }

        if (productImageList.size() >= 3) {
            ImagerLoader.setImage(productImageList.get(0), ivProductImage1);
            ImagerLoader.setImage(productImageList.get(1), ivProductImage2);
            ImagerLoader.setImage(productImageList.get(2), ivProductImage3);
        } else if (productImageList.size() == 2) {
            ImagerLoader.setImage(productImageList.get(0), ivProductImage1);
            ImagerLoader.setImage(productImageList.get(1), ivProductImage2);
            ivProductImage3.setVisibility(View.GONE);
        } else if (productImageList.size() == 1) {
            ImagerLoader.setImage(productImageList.get(0), ivProductImage1);
            ivProductImage2.setVisibility(View.GONE);
            ivProductImage3.setVisibility(View.GONE);
        }


        // The hint appears when ShoppingCard.isHasNotPoint reports true for the cart.
        if (ShoppingCard.isHasNotPoint(shoppingCardList)) {
            tvUsedPointProductHint.setVisibility(View.VISIBLE);
        } else {
            tvUsedPointProductHint.setVisibility(View.GONE);
        }


        // Cart items counted by ShoppingCard.getAllSize plus gifts counted by GiftBean.getAllSize.
        tvProductCount.setText("···共" + (ShoppingCard.getAllSize(shoppingCardList) + Promotion.Line.GiftBean.getAllSize(giftBeanArrayList)) + "件");

        tvDeliveryType.setText(deliveryType.getName());

        tvDiscount.setText("-¥" + promotionAmount);

        setAmountInfo();

    }

    /**
     * Starts from the intent's real amount on every call, so repeated calls do not compound.
     * Example: intent 50 minus coupons 5 gives 45; usedPoint = min(balance 200, extra 300, 45 × 10
     * = 450) = 200; with the switch on, 20.0 comes off, leaving 25. Before customer loads, the
     * balance is left out of the min.
     */
    private void setAmountInfo() {
        tvTotalAmount.setText("¥" + String.valueOf(totalAmount));

        pointAmount = 0;
        realAmount = getIntent().getDoubleExtra(KEY_REAL_AMOUNT, 0);
        realAmount = MathUtils.subtractForDouble(realAmount, couponAmount);
        if (customer != null) {
            usedPoint = (int) Math.min(customer.getPoints(),
                    Math.min(getIntent().getIntExtra(KEY_USE_POINT, -1), MathUtils.multiplyForDouble(realAmount, 10)));
        } else {
            usedPoint = (int) Math.min(getIntent().getIntExtra(KEY_USE_POINT, -1), MathUtils.multiplyForDouble(realAmount, 10));
        }

        if (switchPoint.isChecked()) {
            pointAmount = MathUtils.divideForDouble(usedPoint, 10);
            tvPoint.setText("-¥" + pointAmount);
            realAmount = MathUtils.subtractForDouble(realAmount, pointAmount);
        } else {
            // With the switch off pointAmount is still 0, so realAmount keeps the coupon-reduced
            // value.
            tvPoint.setText("未使用");
            realAmount = MathUtils.addForDouble(realAmount, pointAmount);
        }
        if (realAmount <= 0) {
            realAmount = 0;
        }
        tvAmount.setText("¥" + realAmount);
    }

    /**
     * Replaces both the delivery time and the type together with their labels; confirm reads these
     * fields.
     */
    @Subscribe
    public void onEvent(DeliveryInfoEvent event) {
        tvDeliveryTime.setText(event.getTime().getTimeAt());
        tvDeliveryType.setText(event.getType().getName());
        this.deliveryTime = event.getTime();
        this.deliveryType = event.getType();
    }

    @Subscribe
    public void onEvent(AddressSelectedEvent event) {
        this.addressBean = event.getAddressBean();
        setAddressInfo();
    }

    /**
     * A null address only shows the hint; text from an earlier address stays in the name, mobile
     * and details views.
     */
    private void setAddressInfo() {
        if (addressBean == null) {
            tvNotAddressHint.setVisibility(View.VISIBLE);
        } else {
            tvAddressName.setText(addressBean.getReceiver());
            tvAddressMobile.setText(addressBean.getMobile());
            tvAddressDetails.setText(addressBean.getAddress());
            tvNotAddressHint.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches delivery info for the customer and station; its success is the only path to
     * initView.
     */
    private void loadDeliveryInfo() {
        Call<ApiResult<DeliveryInfo>> call = ApiClient.getApi().getDeliveryInfo(
                User.getCurrentUser().getFK_customer_id(), Station.getCurrentStation().getId());
        call.enqueue(new ApiLayoutCallback<DeliveryInfo>(this) {
            @Override
            public void success(DeliveryInfo deliveryInfo) {
                mDeliveryInfo = deliveryInfo;
                // No slot for the current time: every slot is listed as 【start-end】 on its own
                // line in a warning whose dismissal closes the screen. initView still runs in both
                // branches, so the rest of the screen is filled.
                if (mDeliveryInfo.getTime(System.currentTimeMillis()) == null) {
                    StringBuilder stringBuilder = new StringBuilder("打烊了，下单时间\n");
                    for (int i = 0; i < deliveryInfo.getTimeList().size(); i++) {
                        DeliveryInfo.DeliveryTime time = deliveryInfo.getTimeList().get(i);
                        stringBuilder.append("【")
                                .append(time.getStart_time()).append("-")
                                .append(time.getEnd_time()).append("】\n");
                    }
                    DialogUtils.showWarning(getActivity(), "提示", stringBuilder.toString(),
                            "确定", "", new DialogUtils.DialogListener() {
                                @Override
                                public void onClickConfirm(SweetAlertDialog sweetAlertDialog) {

                                }

                                @Override
                                public void onClickCancel(SweetAlertDialog sweetAlertDialog) {

                                }

                                @Override
                                public void onDismiss() {
                                    finish();
                                }
                            });

                    initView(-6);
                } else {
                    initView(-6);
                }
            }

        });
    }

    /**
     * Hides the switch and label behind a loading gif, and complete restores them after success or
     * failure. Only success stores customer and calls setPointView. It runs again from
     * onEvent(SelectedCouponEvent) while customer is still null.
     */
    private void loadPointInfo() {
        switchPoint.setVisibility(View.INVISIBLE);
        tvUsedPoint.setVisibility(View.INVISIBLE);
        gifUsedPoint.setVisibility(View.VISIBLE);

        Call<ApiResult<Customer>> call = ApiClient.getApi().getCustomerInfo(User.getCurrentUser().getFK_customer_id()
                , Station.getCurrentStation().getCenter_id());
        call.enqueue(new ApiToastCallback<Customer>(false) {
            @Override
            public void success(Customer customer) {
                OrderConfirmActivity.this.customer = customer;
                setPointView();
            }

            @Override
            public void complete() {
                super.complete();
                switchPoint.setVisibility(View.VISIBLE);
                tvUsedPoint.setVisibility(View.VISIBLE);
                gifUsedPoint.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Needs customer to be set. With no cap (-1) it allows min(balance, realAmount × 10):
     * realAmount 12.5 with a balance of 300 gives 125. With a cap, it only lowers it to the
     * balance. The switch is enabled only for a positive result.
     */
    private void setPointView() {
        StringBuilder stringBuilder = new StringBuilder("共有");
        stringBuilder.append(customer.getPoints()).append("个积分，可用");
        if (usedPoint == -1) {
            if (customer.getPoints() >= MathUtils.multiplyForDouble(10, realAmount)) {
                usedPoint = (int) MathUtils.multiplyForDouble(10, realAmount);
            } else {
                usedPoint = customer.getPoints();
            }
        } else {
            if (customer.getPoints() < usedPoint) {
                usedPoint = customer.getPoints();
            }
        }
        stringBuilder.append(usedPoint).append("个积分");
        switchPoint.setEnabled(usedPoint > 0);
        tvUsedPoint.setText(stringBuilder);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    /**
     * Unregisters from EventBus, balancing the register call in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
