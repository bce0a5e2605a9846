/*
 * Shows the activity messages, requested with type 1, for the current user as a paged
 * pull-to-refresh list. onCreate binds the list, allows pulling both ways, loads through initData
 * and then registers the pull listener. Pulling down calls refresh and pulling up calls loadMore.
 * All three loaders write into the shared data list and page counter, then call setListView, which
 * pushes data to a single adapter made on first use. refresh and loadMore treat a page shorter
 * than 20 items as the last one and switch off pull-up until a full page arrives.
 */
package com.galnovio.steward.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovio.steward.R;
import com.galnovio.steward.adapter.CommonListAdapter;
import com.galnovio.steward.api.ApiCallback;
import com.galnovio.steward.api.ApiClient;
import com.galnovio.steward.api.ApiLayoutCallback;
import com.galnovio.steward.api.ApiResult;
import com.galnovio.steward.api.ApiToastCallback;
import com.galnovio.steward.model.Message;
import com.galnovio.steward.table.User;

import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MessageActivityListActivity extends _BaseLayoutActivity {

    /**
     * Backing list handed to the adapter; loaders either clear and refill it or append to it, then
     * call setListView.
     */
    private List<Message> data = new LinkedList<>();
    /**
     * Current page number: initData requests this page, refresh resets it to 1 on success, and
     * loadMore advances it before requesting.
     */
    int page = 1;
    @Bind(R.id.listView)
    PullToRefreshListView listView;


    private CommonListAdapter<Message> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        ButterKnife.bind(this);
        setTitle("活动消息");
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        initData();
        addViewListener();
    }


    @Override
    protected void addViewListener() {
        super.addViewListener();
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMore();
            }
        });
    }

    private void refresh() {
        // Always requests page 1, whatever page holds, and sets page to 1 only once the call
        // succeeds.
        Call<ApiResult<List<Message>>> call = ApiClient.getApi().getMessageList(User.getCurrentUser().getFK_customer_id(), 1, 1);
        call.enqueue(new ApiToastCallback<List<Message>>() {
            @Override
            public void success(List<Message> list) {
                page = 1;
                data.clear();
                data.addAll(list);
                setListView();

                // With 20 items taken as a full page, a reply of 12 items means nothing follows,
                // so only pull-down stays on; a reply of 20 keeps pull-up on.
                if (list.size() < 20) {
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }

            @Override
            public void complete() {
                super.complete();
                // complete also runs for calls that did not succeed, as loadMore's apiState checks
                // show, so the pull indicator is stopped here and not in success.
                listView.onRefreshComplete();
            }
        });

    }

    private void loadMore() {
        // page is moved before the request so the call asks for the next page; oldPage lets
        // complete roll it back, e.g. from page 2 a failed call leaves page at 2 rather than 3.
        int oldPage = page;
        page++;
        Call<ApiResult<List<Message>>> call = ApiClient.getApi().getMessageList(User.getCurrentUser().getFK_customer_id(), 1, page);
        call.enqueue(new ApiToastCallback<List<Message>>() {
            // Stays 0 unless success ran, which is why the mode check below also tests apiState.
            int size = 0;

            @Override
            public void success(List<Message> list) {
                data.addAll(list);
                setListView();
                size = list.size();
            }

            @Override
            public void complete() {
                super.complete();
                listView.onRefreshComplete();

                // A successful short page (fewer than 20 items) turns pull-up off; any other
                // outcome, a failure included, turns both directions back on so the user can pull
                // again.
                if (apiState == ApiCallback.ApiState.SUCCESS && size < 20) {
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                }

                if (apiState != ApiCallback.ApiState.SUCCESS) {
                    page = oldPage;
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // The base class's refresh hook reloads the list through initData.
        initData();
    }

    @Override
    protected void initData() {
        Call<ApiResult<List<Message>>> call = ApiClient.getApi().getMessageList(User.getCurrentUser().getFK_customer_id(), 1, page);
        call.enqueue(new ApiLayoutCallback<List<Message>>(this) {
            @Override
            public boolean isEmpty(Response<ApiResult<List<Message>>> rspns, List<Message> datas) {
                return datas.isEmpty();
            }

            @Override
            public void success(List<Message> list) {
                page = 1;
                data.clear();
                data.addAll(list);
                setListView();
            }
        });
    }

    private void setListView() {
        // The adapter is built once, on the first load, around data, and the divider is cleared
        // only at that point; later calls hand data to the adapter again and notify it so the list
        // redraws.
        if (adapter == null) {
            listView.getListView().setDivider(new ColorDrawable(Color.TRANSPARENT));
            listView.getListView().setDividerHeight(0);
            adapter = new CommonListAdapter<Message>(this, data, R.layout.item_message_activity) {
                @Override
                public void doView(CommonListAdapter.CommonViewHolder holder, Message message) {
                    holder.setText(R.id.tv_title, message.getTitle());
                    holder.setText(R.id.tv_content, message.getContent());
                    holder.setText(R.id.tv_time, message.getCreated_at());
                }
            };
            listView.setAdapter(adapter);
        } else {
            adapter.setDatas(data);
            adapter.notifyDataSetChanged();
        }
    }

}
