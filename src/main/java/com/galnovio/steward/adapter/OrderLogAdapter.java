/*
 * Feeds a list of OrderLog.ProductInfoBean to a ListView, one data-bound item_order_log row per
 * entry; a recycled row keeps its binding and only gets the new item.
 */
package com.galnovio.steward.adapter;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galnovio.steward.activity.OrderLogActivity;
import com.galnovio.steward.databinding.ItemOrderLogBinding;
import com.galnovio.steward.model.OrderLog;

import java.util.List;

/**
 * Purchase-log rows: one item_order_log binding (image, name, price X quantity) per merged product line.
 */
public class OrderLogAdapter extends BaseAdapter {
    private OrderLogActivity activity;
    private List<OrderLog.ProductInfoBean> list;

    public OrderLogAdapter(OrderLogActivity activity, List<OrderLog.ProductInfoBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must not be null, since its size is read directly.
        return list.size();
    }

    @Override
    public OrderLog.ProductInfoBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getBinding returns null for a view without a binding, so both a null convertView and an
        // unbound one fall through to inflating a new row.
        ItemOrderLogBinding binding = convertView == null ? null : DataBindingUtil.<ItemOrderLogBinding>getBinding(convertView);
        if (binding == null) {
            binding = ItemOrderLogBinding.inflate(LayoutInflater.from(activity), parent, false);
        }
        binding.setItem(getItem(position));
        // Applies the new item at once rather than on the next frame, so a recycled row never
        // draws the previous item's values.
        binding.executePendingBindings();
        return binding.getRoot();
    }
}
