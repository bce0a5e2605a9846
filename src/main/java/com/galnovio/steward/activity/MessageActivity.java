/*
 * Shows the message center with two rows, one for activity messages and one for order messages,
 * each with an unread badge and the latest message's time and text. onCreate inflates the layout
 * and binds the views. initData then asks the server for per-type counts and fills each row, and
 * addViewListener makes each row open its list screen. Both steps touch the bound fields, so they
 * must run after binding; onDestroy unbinds them.
 */
package com.galnovio.steward.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galnovio.steward.R;
import com.galnovio.steward.api.ApiClient;
import com.galnovio.steward.api.ApiLayoutCallback;
import com.galnovio.steward.api.ApiResult;
import com.galnovio.steward.model.Message;
import com.galnovio.steward.model.MessageCount;
import com.galnovio.steward.table.User;
import com.galnovio.steward.utils.ActivityUtils;
import com.galnovio.steward.view._BaseImageView;
import com.galnovio.steward.view._BaseTextView;
import com.galnovio.steward.view.listener._BaseOnClickListener;

import java.util.List;

import retrofit2.Call;

public class MessageActivity extends _BaseLayoutActivity {

    @Bind(R.id.iv_image1)
    _BaseImageView ivImage1;
    @Bind(R.id.tv_activity_time)
    _BaseTextView tvActivityTime;
    @Bind(R.id.tv_activity_details)
    _BaseTextView tvActivityDetails;
    @Bind(R.id.iv_image2)
    _BaseImageView ivImage2;
    @Bind(R.id.tv_order_time)
    _BaseTextView tvOrderTime;
    @Bind(R.id.tv_order_details)
    _BaseTextView tvOrderDetails;
    @Bind(R.id.tv_activity_count)
    _BaseTextView tvActivityCount;
    @Bind(R.id.tv_order_count)
    _BaseTextView tvOrderCount;
    @Bind(R.id.layout_activity)
    RelativeLayout layoutActivity;
    @Bind(R.id.layout_order)
    RelativeLayout layoutOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Must come after setContentView, because the binder looks the ids up in the layout that
        // was just inflated.
        ButterKnife.bind(this);
        initData();
        addViewListener();
    }

    @Override
    protected void addViewListener() {
        super.addViewListener();
        // Tapping the order row opens MessageOrderListActivity; tapping the activity row opens
        // MessageActivityListActivity.
        layoutOrder.setOnClickListener(new _BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                ActivityUtils.startActivity(getActivity(), MessageOrderListActivity.class);
            }
        });
        layoutActivity.setOnClickListener(new _BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                ActivityUtils.startActivity(getActivity(),MessageActivityListActivity.class);
            }
        });
    }

    @Override
    protected void initData() {
        // Counts are requested for the current user's customer id; the reply is a list with one
        // entry per message type.
        Call<ApiResult<List<MessageCount>>> call = ApiClient.getApi().getMessageCount(User.getCurrentUser().getFK_customer_id());
        call.enqueue(new ApiLayoutCallback<List<MessageCount>>(this) {
            @Override
            public void success(List<MessageCount> datas) {
                // Each entry carries a type, a count and its last message; type 1 fills the
                // activity row, type 2 the order row, and any other type is skipped. A later entry
                // of the same type overwrites an earlier one's text.
                for (int i = 0; i < datas.size(); i++) {
                    MessageCount messageCount = datas.get(i);
                    Message message = messageCount.getLast();
                    if (messageCount.getType() == 1) { //活动消息
                        // The badge is only ever made visible here, never hidden, so a count of 0
                        // leaves the visibility the layout gave it, while a count of 3 shows the
                        // text "3".
                        if (messageCount.getCount() > 0) {
                            tvActivityCount.setVisibility(View.VISIBLE);
                            tvActivityCount.setText(String.valueOf(messageCount.getCount())); //设置未读量数字
                        }
                        // getLast is read without a check, so every entry of type 1 or 2 must
                        // carry a last message.
                        tvActivityTime.setText(message.getCreated_at());
                        tvActivityDetails.setText(message.getContent());
                    } else if (messageCount.getType() == 2) {
                        if (messageCount.getCount() > 0) {
                            tvOrderCount.setVisibility(View.VISIBLE);
                            tvOrderCount.setText(String.valueOf(messageCount.getCount()));
                        }
                        tvOrderTime.setText(message.getCreated_at());
                        tvOrderDetails.setText(message.getContent());
                    }
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs the generated binder's unbind, nulling the fields bound in onCreate.
        ButterKnife.unbind(this);
    }
}
