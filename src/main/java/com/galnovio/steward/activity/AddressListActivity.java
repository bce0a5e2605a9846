/*
 * Lets the user pick a delivery address from a list carried in the launching intent. onCreate
 * reads the DeliveryInfo under KEY_INFO, which must be present because its address list is copied
 * at once. It also reads an optional current selection under KEY_ADDRESS. With no addresses it
 * only shows a warning dialog. Otherwise each row shows the address, name and phone, and a tap
 * posts that address on the default EventBus and closes the screen, so the caller receives the
 * choice as an event.
 */
package com.galnovio.steward.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galnovio.steward.R;
import com.galnovio.steward.adapter.CommonListAdapter;
import com.galnovio.steward.event.AddressSelectedEvent;
import com.galnovio.steward.model.DeliveryInfo;
import com.galnovio.steward.utils.DialogUtils;
import com.galnovio.steward.view._BaseListView;
import com.galnovio.steward.view.listener._BaseOnClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddressListActivity extends _BaseActivity {

    public static final String KEY_INFO = "AddressListActivity.KEY_LIST";
    public static final String KEY_ADDRESS = "KEY_ADDRESS";

    @Bind(R.id.listView)
    _BaseListView listView;

    private CommonListAdapter<DeliveryInfo.AddressBean> adapter;
    private DeliveryInfo deliveryInfo;
    private List<DeliveryInfo.AddressBean> list = new ArrayList<>();

    private DeliveryInfo.AddressBean selectedAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        ButterKnife.bind(this);

        deliveryInfo = (DeliveryInfo) getIntent().getSerializableExtra(KEY_INFO);
        list.addAll(deliveryInfo.getCustomer_address());

        selectedAddress = (DeliveryInfo.AddressBean) getIntent().getSerializableExtra(KEY_ADDRESS);

        if (list.isEmpty()) {
            DialogUtils.showWarning(this, "提示", "暂无地址信息，请联系客服添加", "确定", "", null);
        } else {
            setListView();
        }
    }

    /**
     * The first call creates the adapter over list and attaches it. A later call reuses the
     * adapter, passing the list again and asking for a redraw.
     */
    private void setListView() {
        if (adapter == null) {
            adapter = new CommonListAdapter<DeliveryInfo.AddressBean>(getActivity(), list, R.layout.item_address) {
                @Override
                public void doView(CommonViewHolder holder, final DeliveryInfo.AddressBean item) {
                    holder.setText(R.id.tv_address, item.getAddress());
                    holder.setText(R.id.tv_name, item.getReceiver());
                    holder.setText(R.id.tv_mobile, item.getMobile());

                    View viewDefault = holder.getView(R.id.tv_default);
                    // The default label uses INVISIBLE rather than GONE, so the row keeps the
                    // label's space either way.
                    if (item.getIs_default() == 1) {
                        viewDefault.setVisibility(View.VISIBLE);
                    } else {
                        viewDefault.setVisibility(View.INVISIBLE);
                    }
                    // Highlight rule: when a selection was passed, only the row whose id matches
                    // it is coloured and ticked. When none was passed, the default address is
                    // marked instead. A row with is_default 1 that is not the selection is shown
                    // plain.
                    if (selectedAddress != null && item.getId() == selectedAddress.getId()) {
                        holder.setTextColorRes(R.id.tv_name, R.color.colorPrimary);
                        holder.setTextColorRes(R.id.tv_mobile, R.color.colorPrimary);
                        holder.setVisible(R.id.iv_gou, true);
                    } else if (selectedAddress == null && item.getIs_default() == 1) {
                        holder.setTextColorRes(R.id.tv_name, R.color.colorPrimary);
                        holder.setTextColorRes(R.id.tv_mobile, R.color.colorPrimary);
                        holder.setVisible(R.id.iv_gou, true);
                    } else {
                        holder.setTextColorRes(R.id.tv_name, R.color.blackFont);
                        holder.setTextColorRes(R.id.tv_mobile, R.color.blackFont);
                        holder.setVisible(R.id.iv_gou, false);
                    }

                    holder.getConvertView().setOnClickListener(new _BaseOnClickListener() {
                        @Override
                        public void doClick(View v) {
                            AddressSelectedEvent event = new AddressSelectedEvent(item);
                            EventBus.getDefault().post(event);
                            finish();
                        }
                    });
                }
            };
            listView.setAdapter(adapter);
        } else {
            adapter.setDatas(list);
            adapter.notifyDataSetChanged();
        }

    }
}
