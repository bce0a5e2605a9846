/*
 * Shows the confirmation page after an order is placed. onCreate reads the OrderConfirmResult
 * passed under KEY_RESULT. initData takes the successful products, copies each one's image from
 * the user's matching shopping-cart row, deletes that row, and posts an OrderConfirmResultEvent.
 * initView then fills in the order number, time, up to three product images, a count and the
 * receiver details. One button posts a MainViewPagerChangeEvent with page 1 and closes pages; the
 * other opens the order's details and finishes this page.
 */
package com.galnovio.steward.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galnovio.steward.R;
import com.galnovio.steward.event.MainViewPagerChangeEvent;
import com.galnovio.steward.event.OrderConfirmResultEvent;
import com.galnovio.steward.logic.ObjectBoxDatabaseOperation;
import com.galnovio.steward.model.OrderConfirmResult;
import com.galnovio.steward.table.ShoppingCard;
import com.galnovio.steward.table.ShoppingCard_;
import com.galnovio.steward.table.User;
import com.galnovio.steward.utils.ActivityUtils;
import com.galnovio.steward.utils.DatabaseUtils;
import com.galnovio.steward.utils.ImagerLoader;
import com.galnovio.steward.view._BaseButton;
import com.galnovio.steward.view._BaseImageView;
import com.galnovio.steward.view._BaseTextView;
import com.galnovio.steward.view.listener._BaseOnClickListener;

import io.objectbox.Box;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 结算成功的提示页面
 */

public class OrderConfirmResultActivity extends _BaseActivity {

    /**
     * Intent extra key for a Serializable OrderConfirmResult; the result is used without a null
     * check, so callers must supply this extra.
     */
    public static final String KEY_RESULT = "key_RESULT";

    @Bind(R.id.btn_order_details)
    _BaseButton btnOrderDetails;
    @Bind(R.id.btn_goto_store)
    _BaseButton btnGotoStore;
    @Bind(R.id.tv_order_number)
    _BaseTextView tvOrderNumber;
    @Bind(R.id.tv_time)
    _BaseTextView tvTime;
    @Bind(R.id.imageView1)
    _BaseImageView imageView1;
    @Bind(R.id.imageView2)
    _BaseImageView imageView2;
    @Bind(R.id.imageView3)
    _BaseImageView imageView3;
    @Bind(R.id.tv_count)
    _BaseTextView tvCount;
    @Bind(R.id.tv_receiver)
    _BaseTextView tvReceiver;
    @Bind(R.id.tv_mobile)
    _BaseTextView tvMobile;
    @Bind(R.id.tv_address)
    _BaseTextView tvAddress;

    private OrderConfirmResult result;
    /**
     * Set in initData and read by initView, so initData has to run first.
     */
    private List<OrderConfirmResult.ProductBean> successList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirm_result);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
            getSupportActionBar().setElevation(0);
        }
        // Binding must come after setContentView, because the views are looked up in that layout.
        // It must also come before initView and addViewListener, which use the bound fields.
        ButterKnife.bind(this);
        result = (OrderConfirmResult) getIntent().getSerializableExtra(KEY_RESULT);

        initData();
        initView(5);
        addViewListener();
    }

    @Override
    protected void initData() {
        super.initData();

        // Each successful product is matched to the current user's cart row by its sale product
        // id.
        successList = result.getSucess_product();
        //找到并移除购物车数据
        Box<ShoppingCard> box = ObjectBoxDatabaseOperation.getInstance()
                .getBox(ShoppingCard.class);

        for (int i = 0; i < successList.size(); i++) {
            OrderConfirmResult.ProductBean product = successList.get(i);

            // findFirst takes at most one row per product; a product with no cart row keeps its
            // image unchanged and nothing is removed.
            ShoppingCard shoppingCard = box.query()
                    .equal(ShoppingCard_.FK_user_id, User.getCurrentUser().get_id()).and()
                    .equal(ShoppingCard_.FK_sale_product_id, product.getFK_sale_product_id())
                    .build().findFirst();
            if (shoppingCard != null) {
                // The image is copied before the row is deleted, because the cart row is the only
                // source the thumbnails in initView draw from.
                product.setImage(shoppingCard.getImageSplit());
                DatabaseUtils.remove(ShoppingCard.class, shoppingCard);
            }
        }
        // Posted after the loop, so the event carries the same result whose products already have
        // their images.
        EventBus.getDefault().post(new OrderConfirmResultEvent(result));
    }

    @Override
    protected void addViewListener() {
        btnGotoStore.setOnClickListener(new _BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                MainViewPagerChangeEvent event = new MainViewPagerChangeEvent(1);
                EventBus.getDefault().post(event);
                //关闭除MainActivity外的页面
                ActivityUtils.finishIgnoreActivity(MainActivity.class);
            }
        });

        //跳转订单
        btnOrderDetails.setOnClickListener(new _BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                Bundle b = new Bundle();
                // The details page receives the order id under KEY_ORDER_ID, and this page
                // finishes so going back skips it.
                b.putInt("KEY_ORDER_ID", result.getId());
                ActivityUtils.startActivity(getActivity(), OrderDetailsActivity.class, b);
                finish();
            }
        });
    }

    @Override
    protected void initView(int flags) {
        super.initView(flags);

        tvOrderNumber.setText("订单编号：" + result.getSn());
        tvTime.setText("下单时间：" + result.getCreated_at());

        // More than three products adds a count beside the three images. For example, 5 products
        // show images 1–3 plus "...共5件", while exactly 3 products hide the count.
        if (successList.size() > 3) {
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText("...共" + successList.size() + "件");
        } else {
            tvCount.setVisibility(View.GONE);
        }
        // Images are filled from the front of the list. With an empty list no branch runs, and the
        // image views keep their layout's visibility.
        if (successList.size() >= 3) {
            ImagerLoader.setImage(successList.get(2).getImage(), imageView3);
            ImagerLoader.setImage(successList.get(1).getImage(), imageView2);
            ImagerLoader.setImage(successList.get(0).getImage(), imageView1);

            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.VISIBLE);
            imageView3.setVisibility(View.VISIBLE);
        } else if (successList.size() == 2) {
            ImagerLoader.setImage(successList.get(1).getImage(), imageView2);
            ImagerLoader.setImage(successList.get(0).getImage(), imageView1);

            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.VISIBLE);
            imageView3.setVisibility(View.GONE);
        } else if (successList.size() == 1) {

            ImagerLoader.setImage(successList.get(0).getImage(), imageView1);

            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.GONE);
            imageView3.setVisibility(View.GONE);
        }
        // The receiver, phone and address come straight from the result.
        tvReceiver.setText(result.getReceiver());
        tvMobile.setText(result.getReceive_mobile());
        tvAddress.setText(result.getReceive_address());
    }
}
