/*
 * Shows the current user's saved addresses, fetched from the server, without any selection.
 * onCreate binds the views and calls initData. initData sets the empty-state text and enqueues a
 * request for the address list of the current user's customer id, giving this activity to the
 * callback. On success the shared addressList is refilled and the list view is built or refreshed.
 */
package com.galnovio.steward.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galnovio.steward.R;
import com.galnovio.steward.adapter.CommonListAdapter;
import com.galnovio.steward.api.ApiClient;
import com.galnovio.steward.api.ApiLayoutCallback;
import com.galnovio.steward.api.ApiResult;
import com.galnovio.steward.model.Address;
import com.galnovio.steward.table.User;
import com.galnovio.steward.view._BaseListView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class AddressManagerActivity extends _BaseLayoutActivity {

    @Bind(R.id.listView)
    _BaseListView listView;

    private CommonListAdapter<Address> adapter;

    private List<Address> addressList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manager);
        ButterKnife.bind(this);
        initData();
    }



    @Override
    protected void initData() {
        setEmptyText("暂无地址信息");

        Call<ApiResult<List<Address>>> call = ApiClient.getApi().getAddressList(User.getCurrentUser().getFK_customer_id());

        call.enqueue(new ApiLayoutCallback<List<Address>>(this) {
            @Override
            public void success(List<Address> addresses) {
                // Clearing before adding means a repeated initData replaces the rows instead of
                // appending duplicates. The adapter is built over this same list object.
                addressList.clear();
                addressList.addAll(addresses);
                setListView();
            }

            @Override
            public boolean isEmpty(Response<ApiResult<List<Address>>> response, List<Address> addresses) {
                return addresses.isEmpty();
            }
        });
    }

    /**
     * Builds the adapter on the first successful load and attaches it. On later loads it passes
     * the list again and redraws.
     */
    private void setListView() {
        if (adapter == null) {
            adapter = new CommonListAdapter<Address>(getActivity(), addressList, R.layout.item_address) {
                @Override
                public void doView(CommonViewHolder holder, final Address item) {
                    holder.setText(R.id.tv_address, item.getAddress());
                    holder.setText(R.id.tv_name, item.getReceiver());
                    holder.setText(R.id.tv_mobile, item.getMobile());

                    View viewDefault = holder.getView(R.id.tv_default);
                    if (item.getIs_default() == 1) {
                        viewDefault.setVisibility(View.VISIBLE);
                    } else {
                        viewDefault.setVisibility(View.INVISIBLE);
                    }

                    // Unlike the picker screen, only the default address is coloured here, and the
                    // tick is always hidden because nothing is selected on this screen.
                    if (item.getIs_default() == 1) {
                        holder.setTextColorRes(R.id.tv_name, R.color.colorPrimary);
                        holder.setTextColorRes(R.id.tv_mobile, R.color.colorPrimary);
                    } else {
                        holder.setTextColorRes(R.id.tv_name, R.color.blackFont);
                        holder.setTextColorRes(R.id.tv_mobile, R.color.blackFont);
                    }
                    holder.setVisible(R.id.iv_gou, false);
                }
            };
            listView.setAdapter(adapter);
        } else {
            adapter.setDatas(addressList);
            adapter.notifyDataSetChanged();
        }

    }
}
