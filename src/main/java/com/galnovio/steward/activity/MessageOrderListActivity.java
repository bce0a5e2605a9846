/*
 * Shows the order messages, requested with type 2, for the current user as a paged pull-to-refresh
 * list with an empty state. onCreate binds the list, allows pulling both ways, loads through
 * initData and then registers the pull handlers. Pulling down reloads page 1 and pulling up
 * appends the next page. Every path fills the shared data list and calls setListView, which builds
 * the adapter once and switches the base layout between its content and empty views. Each pull
 * handler changes page before its request and restores it in complete when the call did not
 * succeed.
 */
package com.galnovio.steward.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovio.steward.R;
import com.galnovio.steward.adapter.CommonListAdapter;
import com.galnovio.steward.annotation_interface._BaseLayout;
import com.galnovio.steward.api.ApiCallback;
import com.galnovio.steward.api.ApiClient;
import com.galnovio.steward.api.ApiLayoutCallback;
import com.galnovio.steward.api.ApiResult;
import com.galnovio.steward.api.ApiToastCallback;
import com.galnovio.steward.model.Message;
import com.galnovio.steward.table.User;
import com.galnovio.steward.view.listener._BaseOnClickListener;

import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;

public class MessageOrderListActivity extends _BaseLayoutActivity {

    /**
     * Shared with the adapter; replaced on a first load or pull-down, appended to on pull-up.
     */
    private List<Message> data = new LinkedList<>();

    @Bind(R.id.listView)
    PullToRefreshListView listView;

    private CommonListAdapter<Message> adapter;
    /**
     * Page most recently requested; moved before each pull request, restored on failure and reset
     * to 1 by onRefresh.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_order_list);
        ButterKnife.bind(this);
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
                // page is set to 1 up front, and oldPage restores it if the call fails, e.g. from
                // page 3 a failed pull-down leaves page at 3.
                int oldPage = page;
                page = 1;
                Call<ApiResult<List<Message>>> call = ApiClient.getApi().getMessageList(User.getCurrentUser().getFK_customer_id(), 2, page);
                call.enqueue(new ApiToastCallback<List<Message>>(MessageOrderListActivity.class) {

                    @Override
                    public void success(List<Message> list) {
                        data.clear();
                        data.addAll(list);
                        setListView();
                        // Fewer than 20 items marks the last page: a reply of 7 turns pull-up off,
                        // while a full 20 turns it back on.
                        if (list.size() < 20) {
                            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else {
                            listView.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    }

                    @Override
                    public void complete() {
                        super.complete();
                        // Rolls the page back on any outcome other than success and stops the pull
                        // indicator whatever the result.
                        if (apiState != ApiCallback.ApiState.SUCCESS) page = oldPage;
                        listView.onRefreshComplete();
                    }
                });
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                int oldPage = page;
                // Requests the page after the current one; on success its items are added after
                // the ones already in data.
                page++;
                Call<ApiResult<List<Message>>> call = ApiClient.getApi().getMessageList(User.getCurrentUser().getFK_customer_id(), 2, page);
                call.enqueue(new ApiToastCallback<List<Message>>(MessageOrderListActivity.class) {

                    @Override
                    public void success(List<Message> list) {
                        data.addAll(list);
                        setListView();
                        // The mode is set only in success, so a failed pull-up leaves it as it
                        // was.
                        if (list.size() < 20) {
                            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else {
                            listView.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    }

                    @Override
                    public void complete() {
                        super.complete();
                        if (apiState != ApiCallback.ApiState.SUCCESS) page = oldPage;
                        listView.onRefreshComplete();
                    }
                });
            }
        });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Resets to page 1 before initData so the reload starts from the first page and not from
        // the last page pulled.
        page = 1;
        initData();
    }

    @Override
    protected void initData() {
        super.initData();
        Call<ApiResult<List<Message>>> call = ApiClient.getApi().getMessageList(User.getCurrentUser().getFK_customer_id(), 2, page);
        // The first load replaces data with the requested page and leaves page itself unchanged.
        call.enqueue(new ApiLayoutCallback<List<Message>>(this) {
            @Override
            public void success(List<Message> list) {
                data.clear();
                data.addAll(list);
                setListView();
            }
        });
    }

    private void setListView() {
        if (adapter == null) {
            // Built once around data and filled with each message's time, title and content; later
            // calls re-set data on it and notify it so the list redraws.
            adapter = new CommonListAdapter<Message>(getContext(), data, R.layout.item_message_order) {
                @Override
                public void doView(CommonListAdapter.CommonViewHolder holder, Message message) {
                    holder.setText(R.id.tv_time, message.getCreated_at());
                    holder.setText(R.id.tv_title, message.getTitle());
                    holder.setText(R.id.tv_content, message.getContent());
                    holder.getConvertView().setOnClickListener(new _BaseOnClickListener() {
                        @Override
                        public void doClick(View v) {
                            //暂无后续
                        }
                    });
                }
            };
            listView.setAdapter(adapter);
        } else {
            adapter.setDatas(data);
            adapter.notifyDataSetChanged();
        }
        // Runs after every load, so the base layout shows the empty view with this text whenever
        // data has no items, including after an empty pull-down, and the content view otherwise.
        setEmptyText("暂无订单消息");
        if (data.isEmpty()) {
            setViewVisibility(_BaseLayout.ViewVisibility.EMPTY);
        } else {
            setViewVisibility(_BaseLayout.ViewVisibility.CONTENT);
        }
    }

}
