/*
 * Shows the products a coupon applies to, for the coupon id passed under KEY_COUPON_ID. initData
 * requests them by current station id, coupon id and customer id. The callback refills the
 * observable list given to the binding, then passes that list to a ProductAdapter, which is
 * created on the first result and updated on later ones. The empty-state button reruns the
 * request.
 */
package com.galnovio.steward.activity;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.os.Bundle;
import android.view.View;

import com.galnovio.steward.R;
import com.galnovio.steward.adapter.ProductAdapter;
import com.galnovio.steward.api.ApiClient;
import com.galnovio.steward.api.ApiDialogCallback;
import com.galnovio.steward.api.ApiResult;
import com.galnovio.steward.databinding.ActivityCouponProductListBinding;
import com.galnovio.steward.model.CouponProduct;
import com.galnovio.steward.model.Product;
import com.galnovio.steward.table.Station;
import com.galnovio.steward.table.User;

import java.util.List;

import retrofit2.Call;

//优惠券商品列表
public class CouponProductListActivity extends _BaseActivity {
    public static final String KEY_COUPON_ID = "KEY_COUPON_ID";

    private ActivityCouponProductListBinding binding;
    private ObservableArrayList<Product> data = new ObservableArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_coupon_product_list);
        binding.setData(data);
        initData();
        addViewListener();
    }


    @Override
    protected void initData() {
        // When the extra is missing, -1 is sent as the coupon id.
        Call<ApiResult<List<CouponProduct>>> call = ApiClient.getApi().getCouponProductList(Station.getCurrentStation().getId(), getIntent().getIntExtra(KEY_COUPON_ID, -1), User.getCurrentUser().getFK_customer_id());
        call.enqueue(new ApiDialogCallback<List<CouponProduct>>(this) {
            @Override
            public boolean success(final List<CouponProduct> couponProducts) {
                // CouponProduct items go into the Product list, which the compiler allows because
                // CouponProduct is a subtype of Product.
                CouponProductListActivity.this.data.clear();
                CouponProductListActivity.this.data.addAll(couponProducts);
                CouponProductListActivity.this.setListView();
                return false;
            }
        });
    }

    /**
     * The first call builds the adapter and attaches it; later calls hand it the same data list
     * again and redraw.
     */
    private void setListView() {
        if (productAdapter == null) {
            productAdapter = new ProductAdapter(this, data);
            binding.listView.setAdapter(productAdapter);
        } else {
            productAdapter.setDatas(data);
            productAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Null until the first successful load calls setListView.
     */
    private ProductAdapter productAdapter;

    @Override
    protected void addViewListener() {
        binding.btnEmptyRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }
}
