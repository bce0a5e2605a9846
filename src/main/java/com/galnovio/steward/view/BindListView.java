/*
 * ListView whose rows come from data binding. The "listAdapter" binding attribute hands a list of
 * BaseListItem to bindAdapter. Each item supplies its own layout and binding variable id. getView
 * inflates or reuses a binding and sets the item on it, and an optional ItemEventProvider then
 * attaches per-row behavior.
 */
package com.galnovio.steward.view;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.galnovio.steward.R;
import com.galnovio.steward.annotation_interface.BaseListItem;

import java.util.List;

public class BindListView extends ListView {

    private BindAdapter bindAdapter;

    /**
     * Optional; when set, it receives every row's binding after the row's item has been set.
     */
    private ItemEventProvider itemEventProvider;

    public interface ItemEventProvider<T extends ViewDataBinding> {

        void bindItemEvent(T binding, int position);
    }

    public void setItemEventProvider(ItemEventProvider itemEventProvider) {
        this.itemEventProvider = itemEventProvider;
    }

    public BindListView(Context context) {
        super(context);
    }

    public BindListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BindListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @BindingAdapter("listAdapter")
    public static void bindAdapter(BindListView listView, List<BaseListItem> data) {
        // The adapter is built only on the first binding. Later calls ignore the data argument and
        // just refresh, so changes show only when they are made to the list passed the first time.
        if (listView.bindAdapter == null) {
            listView.bindAdapter = listView.new BindAdapter(data);
            listView.setAdapter(listView.bindAdapter);
        } else {
            listView.bindAdapter.notifyDataSetChanged();
        }
    }

    public class BindAdapter extends BaseAdapter {

        private List<BaseListItem> data;

        public BindAdapter(List<BaseListItem> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BaseListItem item = data.get(position);
            ViewDataBinding bind;
            if (convertView == null) {
                // Inflated without a parent because ListView adds the root itself. The binding is
                // stored in the view's tag so a recycled row skips inflation.
                bind = DataBindingUtil.inflate(LayoutInflater.from(getContext()), item.getResId(), null, false);
                convertView = bind.getRoot();
                convertView.setTag(R.id.bind_list_item, bind);
            } else {
                bind = (ViewDataBinding) convertView.getTag(R.id.bind_list_item);
            }
            // Runs for both new and recycled rows, so a reused view always shows the item at this
            // position.
            bind.setVariable(item.getBrId(), item);
            if (itemEventProvider != null) {
                // Called after setVariable, so the provider sees a binding that already holds this
                // row's item.
                itemEventProvider.bindItemEvent(bind, position);
            }
            return convertView;
        }
    }
}
