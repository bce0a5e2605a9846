/*
 * Shows one product's details screen: it fetches the product by barcode, then fills a banner of
 * video and images, price and attribute views, promotion tags, coupon tags and a cart-count badge
 * from the result. initData's network callback stores the details and a ProductLogic built from
 * them, and initView draws everything from those two fields. Every drawing method therefore
 * assumes initData has succeeded at least once. Flash-sale promotions start a one-second Handler
 * loop that redraws the countdown and overrides the normal price views while the sale runs.
 * EventBus events reload the data on coupon changes and refresh the badge on cart changes; the
 * registration made in onCreate is removed in onDestroy.
 */
package com.galnovio.steward.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.jzvd.Jzvd;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.galnovio.steward.R;
import com.galnovio.steward.annotation_interface.BaseListItem;
import com.galnovio.steward.annotation_interface.ChangeShoppingCardCountListener;
import com.galnovio.steward.annotation_interface.RequestPermissionCallback;
import com.galnovio.steward.api.ApiClient;
import com.galnovio.steward.api.ApiLayoutCallback;
import com.galnovio.steward.api.ApiResult;
import com.galnovio.steward.databinding.DialogProductDetailsCouponBinding;
import com.galnovio.steward.event.ChangeShoppingEvent;
import com.galnovio.steward.event.CouponUpdateEvent;
import com.galnovio.steward.global.AppConfig;
import com.galnovio.steward.logic.ProductLogic;
import com.galnovio.steward.model.ProductDetails;
import com.galnovio.steward.model.Promotion;
import com.galnovio.steward.table.AppEvent;
import com.galnovio.steward.table.ShoppingCard;
import com.galnovio.steward.table.Station;
import com.galnovio.steward.table.User;
import com.galnovio.steward.utils.ActivityUtils;
import com.galnovio.steward.utils.DateUtils;
import com.galnovio.steward.utils.DeviceUtils;
import com.galnovio.steward.utils.DialogUtils;
import com.galnovio.steward.utils.ImagerLoader;
import com.galnovio.steward.utils.KeybordUtils;
import com.galnovio.steward.utils.TextUtils;
import com.galnovio.steward.utils.ToastUtils;
import com.galnovio.steward.view.CusJzvdStd;
import com.galnovio.steward.view._BaseButton;
import com.galnovio.steward.view._BaseImageView;
import com.galnovio.steward.view._BaseTextView;
import com.galnovio.steward.view.listener._BaseOnClickListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

public class ProductDetailsActivity extends _BaseLayoutActivity {
    /**
     * Intent extra key read by initData. The string stored under it is sent to getProductDetails
     * as the barcode, so callers must put the barcode under this constant.
     */
    public static final String KEY_PRODUCT_BARCODE = "KEY_PRODUCT_ID";
    /**
     * Passed as the caller tag to changeShoppingCardCount when the add-to-cart button is pressed.
     */
    public static final String TAG = ProductDetailsActivity.class.getName();
    @Bind(R.id.banner)
    BGABanner banner;
    @Bind(R.id.tv_title)
    _BaseTextView tvTitle;
    @Bind(R.id.tv_subtitle)
    _BaseTextView tvSubtitle;
    @Bind(R.id.tv_old_price)
    _BaseTextView tvOldPrice;
    @Bind(R.id.tv_old_uom)
    _BaseTextView tvOldUom;
    @Bind(R.id.tv_price)
    _BaseTextView tvPrice;
    @Bind(R.id.tv_uom_name)
    _BaseTextView tvUomName;
    @Bind(R.id.tv_subprice)
    _BaseTextView tvSubprice;
    @Bind(R.id.tv_old_subprice)
    _BaseTextView tvOldSubprice;
    @Bind(R.id.tv_salesCount)
    _BaseTextView tvSalesCount;
    @Bind(R.id.iv_used_point)
    _BaseImageView ivUsedPoint;
    @Bind(R.id.tv_used_point)
    _BaseTextView tvUsedPoint;
    /**
     * Null until initData's first successful response. initView, the promotion and coupon views
     * and several click handlers read it directly, so they rely on that load having completed.
     */
    ProductDetails mProductDetails;
    /**
     * Replaced together with mProductDetails on every load. It fills the title, price, attribute
     * and cart-button views and performs the cart update for btnAdd.
     */
    ProductLogic mProductLogic;
    @Bind(R.id.tv_product_number)
    _BaseTextView tvProductNumber;
    @Bind(R.id.layout_product_number)
    LinearLayout layoutProductNumber;
    @Bind(R.id.back)
    _BaseImageView back;
    @Bind(R.id.layout_title)
    RelativeLayout layoutTitle;
    @Bind(R.id.tv_customer_service)
    _BaseTextView tvCustomerService;
    @Bind(R.id.tv_shoppingcard)
    _BaseTextView tvShoppingcard;
    @Bind(R.id.iv_del)
    _BaseImageView ivDel;
    @Bind(R.id.et_product_count)
    EditText etProductCount;
    @Bind(R.id.iv_add)
    _BaseImageView ivAdd;
    @Bind(R.id.btn_add)
    _BaseButton btnAdd;
    @Bind(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.back_home)
    _BaseImageView backHome;
    @Bind(R.id.tv_shoppingcard_count)
    _BaseTextView tvShoppingcardCount;
    @Bind(R.id.layout_attr)
    LinearLayout layoutAttr;
    @Bind(R.id.layout_used_point)
    LinearLayout layoutUsedPoint;
    @Bind(R.id.tv_panicBuying_time)
    _BaseTextView tvPanicBuyingTime;
    @Bind(R.id.tv_panicBuying_price)
    TextView tvPanicBuyingPrice;
    @Bind(R.id.layout_panicBuying)
    LinearLayout layoutPanicBuying;
    @Bind(R.id.tv_panicBuying_hint)
    TextView tvPanicBuyingHint;
    @Bind(R.id.layoutSubPrice)
    LinearLayout layoutSubPrice;
    @Bind(R.id.rl_old_price)
    RelativeLayout rlOldPrice;
    @Bind(R.id.layoutItemPromotion)
    LinearLayout layoutItemPromotion;
    @Bind(R.id.layoutPromotion)
    LinearLayout layoutPromotion;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.tv_panicBuying_time_hint)
    _BaseTextView tvPanicBuyingTimeHint;
    @Bind(R.id.layout_panicBuying_price)
    LinearLayout layoutPanicBuyingPrice;
    @Bind(R.id.layoutItemCoupon)
    LinearLayout layoutItemCoupon;
    @Bind(R.id.layoutCoupon)
    LinearLayout layoutCoupon;
    /**
     * Backing list bound into the coupon dialog; the same instance is cleared and refilled from
     * the current details each time the dialog opens.
     */
    private ObservableArrayList<BaseListItem> couponData = new ObservableArrayList<>();
    /**
     * Most recently created coupon dialog, kept so a CouponUpdateEvent can close it; each new open
     * replaces it.
     */
    private AlertDialog couponDialog;
    /**
     * Drives the flash-sale countdown on the main thread. Each message carries a Promotion. The
     * handler redraws the block and reposts the same promotion one second later while the current
     * time has not passed endTime, so the chain stops by itself once the sale is over; onDestroy
     * drops it earlier.
     */
    @SuppressLint("HandlerLeak")
    private Handler panicBuyingHandler = new Handler() {
        // Epoch milliseconds of the cached promotion's start and end; both stay -1 until the first
        // message has been parsed.
        long startTime = -1;
        long endTime = -1;
        // Promotion whose times are cached. It is compared by reference, so a promotion object
        // from a new load is parsed again even if its times did not change.
        Promotion parsed;

        @Override
        public void handleMessage(Message msg) {
            // 获取数据
            Promotion promotion = (Promotion) msg.obj;
            // Start and end are parsed on the first message of each promotion; later ticks of the
            // same promotion reuse the cached values.
            if (promotion != parsed) {
                parsed = promotion;
                // Both fields must follow this pattern. The phase choice and countdown in
                // setPanicBuyingView work only from these two values.
                startTime = DateUtils.parse("yyyy-MM-dd HH:mm:ss", promotion.getStart_time()).getTime();
                endTime = DateUtils.parse("yyyy-MM-dd HH:mm:ss", promotion.getEnd_time()).getTime();
            }

            // 更新时间
            setPanicBuyingView(promotion, startTime, endTime);
            // 如果没有过期
            if (System.currentTimeMillis() <= endTime) {
                // A new Message is built for each tick because the Looper recycles a delivered
                // Message once handleMessage returns. Remaining time is recomputed from the clock
                // on every tick, so a late delivery still shows the correct value.
                Message message = new Message();
                message.obj = promotion;
                sendMessageDelayed(message, 1000);
            }
        }
    };

    /**
     * Order matters here. The layout is set before ButterKnife.bind so every required view exists,
     * and views are bound before initData and addViewListener use them. The EventBus registration
     * made here is undone in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_product_details);
        ButterKnife.bind(this);
        initData();
        addViewListener();
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // When CusJzvdStd.backPress() reports the back key as handled, the event is consumed and
        // super.onKeyUp is skipped, so the activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && CusJzvdStd.backPress()) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every Jzvd player whenever the screen is paused, including a banner video that
        // may have started on its own over Wi-Fi.
        Jzvd.releaseAllVideos();
    }

    /**
     * 刷新数据
     */
    @Override
    protected void initData() {
        // getStringExtra returns null for a missing extra, and that null is passed to the API as
        // is.
        String barcode = getIntent().getStringExtra(KEY_PRODUCT_BARCODE);
        // Requires a current station and user. Their ids are read when the request is built, so it
        // uses whatever station and channel are current at load time.
        Call<ApiResult<ProductDetails>> call = ApiClient.getApi().getProductDetails(Station.getCurrentStation().getId(), User.getCurrentUser().getFirst_channel_id(), barcode);
        call.enqueue(new ApiLayoutCallback<ProductDetails>(this) {
            @Override
            public void success(ProductDetails productDetails) {
                // Details and ProductLogic are replaced together before initView runs, so every
                // drawing method sees a matching pair. A reload after a coupon change redraws the
                // whole screen the same way.
                mProductDetails = productDetails;
                mProductLogic = ProductLogic.getInstance(productDetails);
                initView(5);
            }
        });
    }

    // 优惠券修改事件
    @Subscribe
    public void onEvent(CouponUpdateEvent event) {
        // Reloads the product so the coupon tags and dialog data reflect the change, and closes
        // the open coupon dialog, which still lists the old coupons. The reload is asynchronous,
        // so the dialog closes before the new response arrives.
        initData();
        if (couponDialog != null && couponDialog.isShowing()) {
            couponDialog.dismiss();
        }
    }

    /**
     * 根据商品详情展示出views
     */
    @Override
    protected void initView(int flags) {
        // Draws in this order: banner, the ProductLogic fields, cart badge, promotions, coupons,
        // then sub-price visibility. Messages posted by setPromotionView are handled only after
        // this method returns, so a running flash sale then overwrites the tvPrice and tvSubprice
        // values set by the chain below.
        setBanner();
        // The current-price and old-price views are filled from the same ProductLogic calls. Of
        // the flash-sale phases, only the running one makes the old-price row visible.
        mProductLogic.title(tvTitle)
                .subtitle(tvSubtitle)
                .price(tvPrice)
                .price(tvOldPrice) // 原价
                .uomName(tvUomName)
                .uomName(tvOldUom)
                .subprice(tvSubprice)
                .subprice(tvOldSubprice)
                .salesCount(tvSalesCount)
                .usedPoint(tvUsedPoint, ivUsedPoint)
                .productNumber(tvProductNumber, layoutProductNumber)
                .attribute(mProductDetails.getAttribute(), layoutAttr)
                .shopButton(btnAdd); // 加入购物车按钮

        // 设置购物车数量
        setShoppingCount();

        //显示促销
        setPromotionView();

        //显示优惠券
        setCouponView();

        // An is_show_price of 1 shows the sub-price row. Any other value hides it with INVISIBLE,
        // so the row still takes up its space.
        if(mProductDetails.getIs_show_price()==1){
            layoutSubPrice.setVisibility(View.VISIBLE);
        }else{
            layoutSubPrice.setVisibility(View.INVISIBLE);
        }
    }

    private void setCouponView(){
        // Cleared first so that a reload after a coupon change does not append the tags twice.
        layoutItemCoupon.removeAllViews();

        // Visibility follows the coupon list, but the tags drawn come from coupon_tags, so coupons
        // with an empty tag list show the row with no tags.
        if(mProductDetails.getCoupon().size() == 0){
            layoutCoupon.setVisibility(View.GONE);
        }else{
            layoutCoupon.setVisibility(View.VISIBLE);

            for (int i = 0; i < mProductDetails.getCoupon_tags().size(); i++) {
                View itemLayout = View.inflate(ProductDetailsActivity.this, R.layout.view_coupon_tag, null);
                TextView tvTag = itemLayout.findViewById(R.id.tv_tag);
                tvTag.setText(mProductDetails.getCoupon_tags().get(i));
                layoutItemCoupon.addView(itemLayout);
            }
        }

        // Set again on each load, replacing the previous listener, so the dialog always opens from
        // the current details.
        layoutCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCouponDialog();
            }
        });

    }

    private void showCouponDialog(){
        // Inflated through data binding so the dialog's list can be bound to couponData below.
        DialogProductDetailsCouponBinding binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.dialog_product_details_coupon, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.style_dialog);
        builder.setView(binding.getRoot());
        // Refilled before binding so the dialog shows the coupons from the latest load; because
        // couponData is an ObservableArrayList, the binding sees the change.
        couponData.clear();
        couponData.addAll(mProductDetails.getCoupon());
        binding.setData(couponData);

        couponDialog = builder.create();
        couponDialog.show();
        // The window is adjusted after show(). It becomes a full-width, content-height panel
        // anchored at the bottom with no decor padding.
        Window window = couponDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * 显示促销信息
     */
    private void setPromotionView() {
        layoutItemPromotion.removeAllViews();

        // A null promotion list is treated as empty, which leaves the promotion area with no
        // items.
        List<Promotion> promotions = mProductDetails.getPromotion();

        if (promotions == null) {
            promotions = new ArrayList<>();
        }

        // A reload starts the countdown again, so the chain of the previous load is dropped.
        panicBuyingHandler.removeCallbacksAndMessages(null);
        for (int i = 0; i < promotions.size(); i++) {
            Promotion promotion = promotions.get(i);

            // 新货秒杀
            if (promotion.getType() == 7) {
                // Every type 7 promotion starts a countdown, even with no stock left.
                // setPanicBuyingView then hides the flash-sale block when the stock or the
                // customer limit is zero or below.
                Message message = new Message();
                message.obj = promotion;
                panicBuyingHandler.sendMessage(message);

                // Sold-out type 7 promotions get no tag row; promotions of every other type always
                // reach addPromotionLayout.
                if (promotion.getLeft_qty_std() <= 0) {
                    continue;
                }
            }

            addPromotionLayout(promotion);
        }
    }

    /**
     * 添加促销标签
     */
    private void addPromotionLayout(Promotion promotion) {
        // A promotion without a tag adds nothing. The promotion area is made visible by the first
        // tagged one and is not hidden again here.
        String tag = promotion.getTag();
        if (!TextUtils.isEmpty(tag)) {
            layoutPromotion.setVisibility(View.VISIBLE);
            View itemLayout = View.inflate(ProductDetailsActivity.this, R.layout.item_product_details_promotion, null);
            TextView tvTag = itemLayout.findViewById(R.id.tv_tag);
            LinearLayout layoutDetails = itemLayout.findViewById(R.id.layoutDetails);

            tvTag.setText(tag);

            // Type 7 shows a single limit line built from customer_limited_qty. Other types show
            // one line per Promotion.Line, worded by getDetails for the promotion's type.
            if (promotion.getType() == 7) {
                TextView textView = new TextView(ProductDetailsActivity.this);
                textView.setTextColor(getResources().getColor(R.color.blackFont));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setText("新货秒杀,限购" + promotion.getCustomer_limited_qty() + "件");
                layoutDetails.addView(textView);
            } else {
                for (int i = 0; i < promotion.getLines().size(); i++) {
                    Promotion.Line line = promotion.getLines().get(i);
                    TextView textView = new TextView(ProductDetailsActivity.this);
                    textView.setTextColor(getResources().getColor(R.color.blackFont));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    textView.setText(line.getDetails(promotion.getType()));
                    layoutDetails.addView(textView);
                }
            }

            layoutItemPromotion.addView(itemLayout);
        }
    }

    /**
     * 设置火爆抢购动态效果
     */
    private void setPanicBuyingBg(boolean isRuning) {
        // true marks a sale in progress and false one not yet started. Both views get the same
        // colour, so the hint and the time read as one strip.
        if (isRuning) {
            tvPanicBuyingTimeHint.setBackgroundColor(Color.parseColor("#FC9C03"));
            tvPanicBuyingTime.setBackgroundColor(Color.parseColor("#FC9C03"));
        } else {
            tvPanicBuyingTimeHint.setBackgroundColor(Color.parseColor("#7db431"));
            tvPanicBuyingTime.setBackgroundColor(Color.parseColor("#7db431"));
        }
    }

    /**
     * 动态显示时间
     */
    private void setPanicBuyingView(Promotion promotion, long startTime, long endTime) {
        // Both gaps are measured from now. A positive startSpacingTime means the sale has not
        // begun; a non-positive start with a positive end means it is running; anything else means
        // it has ended.
        long startSpacingTime = startTime - System.currentTimeMillis();
        long endSpacingTime = endTime - System.currentTimeMillis();

        layoutPanicBuying.setVisibility(View.VISIBLE);

        // 开始间隔时间
        if (startSpacingTime > 0) {
            // Not started: tvPrice and tvSubprice keep the regular values from ProductLogic, and
            // tvPanicBuyingPrice shows the promotion price per sale unit, masked for visitors.
            String time = null;
            // 超过一天
            if (startSpacingTime > 86400000L) {
                // When the start is more than one day (86,400,000 ms) ahead, the day of month is
                // included; otherwise hours and minutes are enough.
                time = DateUtils.format("dd号HH:mm", startTime);
            } else {
                time = DateUtils.format("HH:mm", startTime);
            }
            tvPanicBuyingTime.setText("预计" + time + "开始");
            mProductLogic.price(tvPrice); // 现价
            mProductLogic.subprice(tvSubprice); // 参考价

            if(AppConfig.isVisitor()){
                tvPanicBuyingPrice.setText("****/" + mProductDetails.getSale_uom());
            } else {
                tvPanicBuyingPrice.setText(promotion.getDiscounted_price() + "/" + mProductDetails.getSale_uom());
            }

            if(mProductDetails.getIs_show_price()==1){
                layoutSubPrice.setVisibility(View.VISIBLE);
            }else{
                layoutSubPrice.setVisibility(View.INVISIBLE);
            }

            rlOldPrice.setVisibility(View.INVISIBLE);
            tvPanicBuyingHint.setText("秒杀价");
            setPanicBuyingBg(false);
        } else if (startSpacingTime <= 0 && endSpacingTime > 0) {
            // Running: the price views switch to the promotion prices, masked for visitors, and
            // tvPanicBuyingPrice holds the time left.
            tvPanicBuyingTime.setText("火爆抢购中");
            // Splits the remaining milliseconds with no zero padding. For example, 3,725,000 ms
            // gives h = 1, m = (3,725,000 - 3,600,000) / 60,000 = 2 and s = (125,000 - 120,000) /
            // 1000 = 5, shown as 1:2:5. Hours are not capped at 24.
            long h = endSpacingTime / (60 * 60 * 1000);
            long m = (endSpacingTime - h * 60 * 60 * 1000) / (60 * 1000);
            long s = (endSpacingTime - h * 60 * 60 * 1000 - m * 60 * 1000) / 1000;
            tvPanicBuyingPrice.setText(h + ":" + m + ":" + s);

            if(AppConfig.isVisitor()){
                tvPrice.setText("****");
                tvSubprice.setText("约****/" + mProductDetails.getSettlement_uom());
            } else {
                tvPrice.setText(String.valueOf(promotion.getDiscounted_price()));
                tvSubprice.setText("约" + promotion.getDiscounted_second_price() + "元/" + mProductDetails.getSettlement_uom());
            }

            if(mProductDetails.getIs_show_price()==1){
                layoutSubPrice.setVisibility(View.VISIBLE);
            }else{
                layoutSubPrice.setVisibility(View.INVISIBLE);
            }

            rlOldPrice.setVisibility(View.VISIBLE);
            tvPanicBuyingHint.setText("距离结束");
            setPanicBuyingBg(true);
        } else {
            // Ended: the flash-sale block and the old-price row are hidden and the regular prices
            // are restored.
            if(mProductDetails.getIs_show_price()==1){
                layoutSubPrice.setVisibility(View.VISIBLE);
            }else{
                layoutSubPrice.setVisibility(View.INVISIBLE);
            }

            layoutPanicBuying.setVisibility(View.GONE);
            rlOldPrice.setVisibility(View.GONE);

            mProductLogic.price(tvPrice); // 现价
            mProductLogic.subprice(tvSubprice); // 参考价

            rlOldPrice.setVisibility(View.GONE);
            tvPanicBuyingHint.setText("秒杀价");
        }

        // Runs after the phase branches and overrides them. If either the stock left or the
        // per-customer limit is zero or below, for example min(0, 5) = 0, the screen falls back to
        // the ended state whatever the time.
        int minQty = Math.min(promotion.getLeft_qty_std(), promotion.getCustomer_limited_qty());
        if (minQty <= 0) {
            if (mProductDetails.getIs_show_price() == 1) {
                layoutSubPrice.setVisibility(View.VISIBLE);
            } else {
                layoutSubPrice.setVisibility(View.INVISIBLE);
            }

            layoutPanicBuying.setVisibility(View.GONE);
            rlOldPrice.setVisibility(View.GONE);

            mProductLogic.price(tvPrice); // 现价
            mProductLogic.subprice(tvSubprice); // 参考价

            rlOldPrice.setVisibility(View.GONE);
            tvPanicBuyingHint.setText("秒杀价");
        }
    }

    // 改变购物车数量
    @Subscribe
    public void onEvent(ChangeShoppingEvent event) {
        // Refreshes only the cart badge and leaves the rest of the screen as it is.
        setShoppingCount();
    }

    private void setShoppingCount() {
        // A count of 0 hides the badge with INVISIBLE so the layout keeps its place; any other
        // count is shown as a number.
        int size = ShoppingCard.getAllSize();
        if (size == 0) {
            tvShoppingcardCount.setVisibility(View.INVISIBLE);
        } else {
            tvShoppingcardCount.setText(String.valueOf(size));
            tvShoppingcardCount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置bannner
     */
    private void setBanner() {
        // 拆分数据
        final String[] imageAry = mProductDetails.getImage().split(",");

        //添加轮播图需要显示的view
        List<View> imageViewList = new LinkedList<>();

        //添加视频view
        if(mProductDetails.getVideo_url()!=null && !mProductDetails.getVideo_url().equals("")){
            // A non-empty video_url puts a video player as the first page, ahead of all images,
            // with cover_url as its thumbnail.
            CusJzvdStd jzvdStd = new CusJzvdStd(ProductDetailsActivity.this);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            jzvdStd.setLayoutParams(layoutParams);
            jzvdStd.setUp(mProductDetails.getVideo_url(), "", 0);
            ImagerLoader.setImage(jzvdStd.thumbImageView, mProductDetails.getCover_url());
            imageViewList.add(jzvdStd);
            // Playback starts automatically only on Wi-Fi, by clicking the player's start button
            // in code.
            if(DeviceUtils.isWifi(ProductDetailsActivity.this)){
                jzvdStd.startButton.performClick();
            }
        }

        // 加载图片资源
        int size = imageAry.length;
        // Each comma-separated entry becomes one square page, because its height is screenWidth
        // from the base activity. An empty image string still splits into one empty entry, so one
        // placeholder page is shown.
        for (int i = 0; i < size; i++) {
            _BaseImageView imageView = new _BaseImageView(getActivity());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth);
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setBackgroundColor(imageView.getResources().getColor(R.color.defaultImageBg));

            // Blank entries, such as the middle one in "a.jpg, ,b.jpg", get the default image
            // instead of a request.
            if (TextUtils.isEmpty(imageAry[i].trim())) {
                ImagerLoader.setImage(R.drawable.default_square, imageView);
            } else {
                // Images skip the memory cache but are kept on disk, and the default image is
                // shown while loading and on failure.
                ImagerLoader.setImage(imageAry[i], imageView, new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.default_square)
                        .error(R.drawable.default_square)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL), null);
            }

            imageView.setOnClickListener(new _BaseOnClickListener() {
                @Override
                public void doClick(View v) {
                    // Every image page opens the full image list, not just the tapped image; the
                    // video page has no such listener.
                    Bundle bundle = new Bundle();
                    bundle.putStringArray("KEY_IMAGE_LIST", imageAry);
                    ActivityUtils.startActivity(getActivity(), BigImageActivity.class, bundle);
                }
            });

            imageViewList.add(imageView);
        }

        //设置banner热区高度
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth);
        // The banner itself is also made screenWidth tall, matching the square image pages.
        banner.setLayoutParams(layoutParams);
        //设置图片切换速率
        banner.setPageChangeDuration(2000);

        //设置banner数据
        banner.setData(imageViewList);
    }

    /**
     * 设置监听器
     */
    @Override
    protected void addViewListener() {
        // 跳转首页
        backHome.setOnClickListener(new _BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                // Finishes the activities tracked by ActivityUtils, then starts MainActivity with
                // this activity as the context.
                ActivityUtils.finishAllActivity();
                ActivityUtils.startActivity(getActivity(), MainActivity.class);
            }
        });

        // 返回键
        back.setOnClickListener(new _BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                ActivityUtils.finishActivity(getActivity());
            }
        });

        // 客服热线
        tvCustomerService.setOnClickListener(new _BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                // Confirmation goes through a dialog, then a CALL_PHONE permission request. Only a
                // granted request places the call; a refusal does nothing.
                DialogUtils.showNormal(getActivity(), "提示", "是否呼叫客服热线\n4001234567",
                        "呼叫", "取消", new DialogUtils.DialogListener() {
                            @Override
                            public void onClickConfirm(SweetAlertDialog sweetAlertDialog) {
                                requestPermissions(2596, new RequestPermissionCallback() {

                                    @Override
                                    public void onSuccess(
                                            int requestCode, String[] permissions,
                                            int[] grantResults) {
                                        try{
                                            // ACTION_CALL dials directly. Any Throwable from
                                            // starting it is printed and the screen carries on.
                                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4001234567"));
                                            startActivity(intent);
                                        }catch (Throwable ex){
                                            ex.printStackTrace();
                                        }

                                    }
                                    @Override
                                    public void onFailure(
                                            int requestCode, String[] permissions,
                                            int[] grantResults) {
                                    }
                                }, new String[]{
                                        Manifest.permission.CALL_PHONE
                                });

                            }

                            @Override
                            public void onClickCancel(SweetAlertDialog sweetAlertDialog) {

                            }

                            @Override
                            public void onDismiss() {

                            }
                        });
            }
        });

        // 购物车
        tvShoppingcard.setOnClickListener(new _BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                // Opening the cart also records an AppEvent with action 402 and type 1.
                ActivityUtils.startActivity(getActivity(), ShoppingCardActivity.class);
                AppEvent appEvent = new AppEvent(ProductDetailsActivity.this);
                appEvent.setAction(402);
                appEvent.setAction_type(1);
                appEvent.save();
            }
        });

        // 添加到购物车
        btnAdd.setOnClickListener(new _BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                // Unlike the plus and minus buttons, invalid text here stops the add with an error
                // toast and puts focus on the field, leaving the keyboard open.
                int changeCount = 0;
                try {
                    // Any value Integer.parseInt accepts, including 0 or a negative number, is
                    // passed on to changeShoppingCardCount unchanged.
                    changeCount = Integer.parseInt(etProductCount.getText().toString());
                } catch (Throwable e) {
                    ToastUtils.showError("请输入正确的数量");
                    etProductCount.requestFocus();
                    return;
                }

                KeybordUtils.closeKeybord(etProductCount.getWindowToken(), getActivity());
                mProductLogic.changeShoppingCardCount(getActivity(), changeCount, TAG, new ChangeShoppingCardCountListener() {
                    @Override
                    public void success(int productId, int stock) {
                        ToastUtils.showSuccess("添加成功");
                        // On success the barcode is logged with an AppEvent of action 401 and type
                        // 1; the failure callback does nothing here.
                        String barcode = mProductDetails.getBarcode();

                        AppEvent appEvent = new AppEvent(ProductDetailsActivity.this);
                        appEvent.setAction(401);
                        appEvent.setAction_param(barcode);
                        appEvent.setAction_type(1);
                        appEvent.save();
                    }

                    @Override
                    public void failure(int productId) {

                    }
                });
            }
        });

        // 增加商品数量
        ivAdd.setOnClickListener(new _BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                // Unparseable text counts as 0, so pressing plus on an empty field gives 1.
                int changeCount = 0;
                try {
                    changeCount = Integer.parseInt(etProductCount.getText().toString());
                } catch (Throwable e) {
                }

                changeCount++;
                etProductCount.setText(String.valueOf(changeCount));
                KeybordUtils.closeKeybord(etProductCount.getWindowToken(), getActivity());
            }
        });

        // 减少商品数量
        ivDel.setOnClickListener(new _BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                // Starts at 2 so that unparseable text becomes 1 after the decrement below; for
                // example, an empty field then shows 1.
                int changeCount = 2;
                try {
                    changeCount = Integer.parseInt(etProductCount.getText().toString());
                } catch (Throwable e) {
                }

                // The count never goes below 1 through this button. A value of 1 or less, such as
                // 0, is left unchanged.
                if (changeCount > 1) {
                    changeCount--;
                    etProductCount.setText(String.valueOf(changeCount));
                }
                KeybordUtils.closeKeybord(etProductCount.getWindowToken(), getActivity());
            }
        });

        // 促销框
        layoutPromotion.setOnClickListener(new _BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                showPromotionDetails();
            }
        });
    }

    /**
     * 显示促销框
     */
    private void showPromotionDetails() {
        // Builds a full-screen dialog listing every promotion with its tag and full detail text.
        // Sold-out type 7 promotions are left out, matching setPromotionView.
        AlertDialog.Builder builder = new AlertDialog.Builder(ProductDetailsActivity.this, R.style.Dialog_Fullscreen);
        View rootView = View.inflate(ProductDetailsActivity.this, R.layout.view_product_details_promotion_details, null);
        // This layoutPromotion is the container inside the dialog layout and shadows the activity
        // field of the same name.
        LinearLayout layoutPromotion = rootView.findViewById(R.id.layoutPromotion);
        List<Promotion> promotionList = mProductDetails.getPromotion();

        for (int i = 0; i < promotionList.size(); i++) {
            Promotion promotion = promotionList.get(i);

            // 如果是新货秒杀并且没有剩余
            if (promotion.getType() == 7 && promotion.getLeft_qty_std() <= 0) {
                continue;
            }

            // 添加显示布局的所有代码
            LinearLayout itemLayout = (LinearLayout) View.inflate(ProductDetailsActivity.this, R.layout.item_product_details_promotion_details, null);
            TextView tvTag = itemLayout.findViewById(R.id.tv_tag);
            TextView tvDetails = itemLayout.findViewById(R.id.tvDetails);
            tvTag.setText(promotion.getTag());
            List<Promotion.Line> lineList = promotion.getLines();
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

            // 显示全部文字
            if (promotion.getType() == 7) {
                stringBuilder.append("新货秒杀，限购" + promotion.getCustomer_limited_qty() + "件");
            } else {
                for (int j = 0; j < lineList.size(); j++) {
                    Promotion.Line line = lineList.get(j);

                    switch (promotion.getType()) {
                        //单品满赠
                        case 4:
                            stringBuilder.append(line.getDetails(promotion.getType()));

                            // Type 4 lines list each gift in grey below the line's text. For
                            // example, one line with gifts A (qty 2) and B (qty 1) gives the text,
                            // a newline and "A  X2", a newline and "B  X1", then the closing
                            // newline.
                            for (int k = 0; k < line.getGift().size(); k++) {
                                Promotion.Line.GiftBean gift = line.getGift().get(k);
                                SpannableStringBuilder string = new SpannableStringBuilder("\n");
                                string.append(gift.getProduct_name()).append("  X").append(String.valueOf(gift.getQty_std()));
                                string.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.grayFont)), 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                stringBuilder.append(string);
                            }

                            break;
                        default:
                            stringBuilder.append(line.getDetails(promotion.getType()));
                            break;
                    }

                    // Each line ends with a newline, so the text of a promotion that has lines
                    // always ends with one.
                    stringBuilder.append("\n");
                }
            }

            tvDetails.setText(stringBuilder);
            layoutPromotion.addView(itemLayout);
        }

        builder.setView(rootView);
        AlertDialog promotionDetails = builder.create();

        // Shown once per click. Unlike the coupon dialog it is not stored, so a CouponUpdateEvent
        // does not close it.
        promotionDetails.show();
    }

    @Override
    public void onRefresh() {
        // A refresh reloads the whole product through initData, which redraws every section on
        // success.
        initData();
    }

    @Override
    protected void onDestroy() {
        // Pending countdown messages are dropped before teardown, so no tick runs after destroy.
        // EventBus is unregistered to match the registration in onCreate.
        panicBuyingHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
