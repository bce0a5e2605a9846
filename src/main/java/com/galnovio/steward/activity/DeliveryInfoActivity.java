/*
 * Lets the user pick one delivery type and one delivery time from two rows of tags, then reports
 * the picks when the screen leaves the foreground. The caller passes both option lists and the
 * current picks as intent extras, and initData copies them into fields. The two adapters draw
 * every tag and highlight the one matching the current pick. A tap replaces the pick and redraws
 * the row. onPause posts the current pair on EventBus as a DeliveryInfoEvent.
 */
package com.galnovio.steward.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galnovio.steward.R;
import com.galnovio.steward.event.DeliveryInfoEvent;
import com.galnovio.steward.model.DeliveryInfo;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DeliveryInfoActivity extends _BaseActivity {

    /**
     * The list extras must be ArrayLists of the element types because initData casts them that
     * way, and the single extras hold the entries to highlight first.
     */
    public static final String KEY_TIME = "DeliveryInfoActivity.KEY_TIME";
    public static final String KEY_TYPE = "DeliveryInfoActivity.KEY_TYPE";
    public static final String KEY_TYPE_LIST = "DeliveryInfoActivity.KEY_TYPE_LIST";
    public static final String KEY_TIME_LIST = "DeliveryInfoActivity.KEY_TIME_LIST";

    /**
     * Both lists are filled once in initData and handed by reference to the adapters, so a tag's
     * click position indexes the same list the tag was drawn from.
     */
    private List<DeliveryInfo.DeliveryType> typeList = new ArrayList<>();
    private List<DeliveryInfo.DeliveryTime.DetailBean> timeList = new ArrayList<>();
    /**
     * The current picks: each adapter's getView reads them on every redraw, and onPause posts
     * them.
     */
    private DeliveryInfo.DeliveryTime.DetailBean selectedTime;
    private DeliveryInfo.DeliveryType selectedType;


    @Bind(R.id.tag_type)
    TagFlowLayout tagType;
    @Bind(R.id.tag_time)
    TagFlowLayout tagTime;


    private TimeAdapter timeAdapter;
    private TypeAdapter typeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_info);
        // The order matters: views must be bound before use, initData must run before initView so
        // the selections exist when the adapters first draw, and the listeners come last because
        // they call into the adapters.
        ButterKnife.bind(this);
        initData();
        initView(5);
        addViewListener();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // This runs on every pause, including when the screen closes, so subscribers get a pick
        // each time. If nothing was tapped, they get the values that came in the intent.
        DeliveryInfoEvent event = new DeliveryInfoEvent(selectedTime, selectedType);
        EventBus.getDefault().post(event);
    }

    @Override
    protected void addViewListener() {
        super.addViewListener();
        // A tap stores the entry at that position as the pick, then notifyDataChanged rebuilds
        // every tag so the highlight moves. Returning true marks the click as handled.
        tagTime.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                selectedTime = timeList.get(position);
                timeAdapter.notifyDataChanged();
                return true;
            }
        });
        tagType.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                selectedType = typeList.get(position);
                typeAdapter.notifyDataChanged();
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        // If either list extra is missing, addAll receives null and throws NullPointerException,
        // so the caller must always supply both lists.
        typeList.addAll((ArrayList<DeliveryInfo.DeliveryType>) getIntent().getSerializableExtra(KEY_TYPE_LIST));
        timeList.addAll((ArrayList<DeliveryInfo.DeliveryTime.DetailBean>) getIntent().getSerializableExtra(KEY_TIME_LIST));
        // These casts need the extras to hold exactly these types. The adapters read both picks
        // without a null check, so KEY_TYPE and KEY_TIME must be supplied as well.
        selectedType = (DeliveryInfo.DeliveryType) getIntent().getSerializableExtra(KEY_TYPE);
        selectedTime = (DeliveryInfo.DeliveryTime.DetailBean) getIntent().getSerializableExtra(KEY_TIME);
    }

    @Override
    protected void initView(int flags) {
        typeAdapter = new TypeAdapter(typeList);
        timeAdapter = new TimeAdapter(timeList);
        tagType.setAdapter(typeAdapter);
        tagTime.setAdapter(timeAdapter);
    }


    /**
     * Draws each delivery type as a text tag labelled with its name and styles it as selected or
     * not, keeping its own reference to the shared list.
     */
    private class TypeAdapter extends TagAdapter<DeliveryInfo.DeliveryType> {

        List<DeliveryInfo.DeliveryType> data;

        public TypeAdapter(List<DeliveryInfo.DeliveryType> data) {
            super(data);
            this.data = data;
        }

        @Override
        public View getView(FlowLayout parent, int position, DeliveryInfo.DeliveryType deliveryType) {
            TextView textView = (TextView) View.inflate(getActivity(), R.layout.item_delivery, null);
            textView.setText(deliveryType.getName());
            // Matching is by getValue, not by object identity, so the pick from KEY_TYPE
            // highlights whichever list entry has the same value. Two entries with equal values
            // would both be highlighted.
            if (deliveryType.getValue() == selectedType.getValue())
                this.onSelected(position, textView);
            else
                this.unSelected(position, textView);
            return textView;
        }

        /**
         * Green background and green text mark the chosen tag; unSelected below restores the grey
         * pair for every other tag.
         */
        @Override
        public void onSelected(int position, View view) {
            TextView textView = (TextView) view;
            textView.setBackgroundResource(R.drawable.style_bg_green_width_circle);
            textView.setTextColor(getResources().getColor(R.color.greenFont));
        }

        @Override
        public void unSelected(int position, View view) {
            TextView textView = (TextView) view;
            textView.setBackgroundResource(R.drawable.style_bg_gray_width_circle);
            textView.setTextColor(getResources().getColor(R.color.grayFont));
        }

    }

    /**
     * Draws each delivery time as a tag labelled with getTimeAt, using the same green and grey
     * styling as the type tags.
     */
    private class TimeAdapter extends TagAdapter<DeliveryInfo.DeliveryTime.DetailBean> {

        List<DeliveryInfo.DeliveryTime.DetailBean> data;

        public TimeAdapter(List<DeliveryInfo.DeliveryTime.DetailBean> data) {
            super(data);
            this.data = data;
        }

        @Override
        public View getView(FlowLayout parent, int position, DeliveryInfo.DeliveryTime.DetailBean deliveryTime) {
            TextView textView = (TextView) View.inflate(getActivity(), R.layout.item_delivery, null);
            textView.setText(deliveryTime.getTimeAt());
            // Times are matched on getTimeType rather than on the label, so for example two slots
            // that share a time type would both show as chosen.
            if (deliveryTime.getTimeType() == selectedTime.getTimeType())
                this.onSelected(position, textView);
            else
                this.unSelected(position, textView);
            return textView;
        }

        @Override
        public void onSelected(int position, View view) {
            TextView textView = (TextView) view;
            textView.setBackgroundResource(R.drawable.style_bg_green_width_circle);
            textView.setTextColor(getResources().getColor(R.color.greenFont));
        }

        @Override
        public void unSelected(int position, View view) {
            TextView textView = (TextView) view;
            textView.setBackgroundResource(R.drawable.style_bg_gray_width_circle);
            textView.setTextColor(getResources().getColor(R.color.grayFont));
        }

    }
}
