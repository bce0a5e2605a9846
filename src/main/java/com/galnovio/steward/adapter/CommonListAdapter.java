/*
 * Base adapter that shows a List<T> as rows of one layout. getView takes either the
 * CommonViewHolder tagged on a recycled row or a new one on a freshly inflated row, records the
 * position and passes the holder to doView. The holder caches child views by id, so refilling a
 * reused row skips findViewById.
 */
package com.galnovio.steward.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galnovio.steward.view.listener._BaseOnClickListener;

import java.util.List;

/**
 * List adapter over one item layout. Subclasses fill each row in doView through a CommonViewHolder.
 */
public abstract class CommonListAdapter<T> extends BaseAdapter {
    private Context context;
    /**
     * Read as given; getCount treats null as zero rows.
     */
    private List<T> datas;
    private int layoutId;
    /**
     * false inflates a new row on every getView, for rows whose listeners keep their holder.
     */
    private boolean isReuse;

    public CommonListAdapter(Context context, List<T> datas, int layoutId) {
        this(context, datas, layoutId, true);
    }

    public CommonListAdapter(Context context, List<T> datas, int layoutId, boolean isReuse) {
        this.context = context;
        this.datas = datas;
        this.layoutId = layoutId;
        this.isReuse = isReuse;
    }

    public abstract void doView(CommonViewHolder holder, T item);

    public Context getContext() {
        return context;
    }

    /**
     * Only swaps the reference; the rows change after notifyDataSetChanged is called.
     */
    public void setDatas(List<T> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, not stable ids of the items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder;
        // A recycled row is reused only if its tag is a holder; the holder's constructor sets that
        // tag, so every row inflated here qualifies.
        if (isReuse && convertView != null && convertView.getTag() instanceof CommonViewHolder) {
            holder = (CommonViewHolder) convertView.getTag();
        } else {
            // Inflated against the parent but not attached, so the row gets the parent's layout
            // params while the ListView adds the row itself.
            holder = new CommonViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        }
        // Set before doView, so listeners created in doView can read the current position.
        holder.position = position;
        doView(holder, getItem(position));
        return holder.getConvertView();
    }

    public static class CommonViewHolder {
        private final SparseArray<View> views = new SparseArray<>();
        private final View convertView;
        private int position;

        CommonViewHolder(View convertView) {
            this.convertView = convertView;
            convertView.setTag(this);
        }

        public View getConvertView() {
            return convertView;
        }

        /**
         * Position of the row this holder shows now; a reused holder moves with its row.
         */
        public int getPosition() {
            return position;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int viewId) {
            // The first call for an id does findViewById and stores the result; later calls on the
            // same row return the cached view.
            View view = views.get(viewId);
            if (view == null) {
                view = convertView.findViewById(viewId);
                views.put(viewId, view);
            }
            // Unchecked cast: the caller's type V must match the real view, or the assignment
            // throws ClassCastException.
            return (V) view;
        }

        public CommonViewHolder setText(int viewId, String text) {
            TextView textView = getView(viewId);
            textView.setText(text);
            return this;
        }

        public CommonViewHolder setTextColor(int viewId, int color) {
            TextView textView = getView(viewId);
            textView.setTextColor(color);
            return this;
        }

        public CommonViewHolder setTextColorRes(int viewId, int colorRes) {
            TextView textView = getView(viewId);
            // Turns a colour resource id into a colour before setting it, unlike setTextColor,
            // which takes the colour value itself.
            textView.setTextColor(convertView.getResources().getColor(colorRes));
            return this;
        }

        public CommonViewHolder setBackgroundColor(int viewId, int color) {
            getView(viewId).setBackgroundColor(color);
            return this;
        }

        public CommonViewHolder setVisible(int viewId, boolean visible) {
            // Hidden views use GONE, so they take no space in the row.
            getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
            return this;
        }

        public CommonViewHolder setOnClickListener(int viewId, _BaseOnClickListener listener) {
            getView(viewId).setOnClickListener(listener);
            return this;
        }
    }
}
