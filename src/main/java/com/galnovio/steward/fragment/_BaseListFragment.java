/*
 * Base for fragments whose content is a single PullToRefreshListView filled from one API list
 * call. The list view is created in getContentView. After the view exists, initData enqueues
 * getListCall, hands the results to setListView and ends the pull indicator when the call
 * completes. Pull gestures go to refresh and loadMore, which subclasses may override.
 */
package com.galnovio.steward.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovio.steward.R;
import com.galnovio.steward.api.ApiLayoutCallback;
import com.galnovio.steward.api.ApiResult;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public abstract class _BaseListFragment<T> extends _BaseLayoutFragment {
    private PullToRefreshListView listView;

    /**
     * May return null, in which case initData starts no request.
     */
    public abstract Call<ApiResult<List<T>>> getListCall();

    public abstract void setListView(PullToRefreshListView listView, List<T> list);

    @Override
    public View getContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        listView = (PullToRefreshListView) inflater.inflate(R.layout.fragment_base_list, container, false);
        return listView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after getContentView has set listView, which the listener and the callbacks use.
        initData();
        addViewListener();
    }

    private void addViewListener() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // -105 is what the default refresh and loadMore return; on that value the
                // indicator is stopped at once. An override returning anything else must call
                // onRefreshComplete itself.
                if (refresh(refreshView) == -105) {
                    refreshView.onRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (loadMore(refreshView) == -105) {
                    refreshView.onRefreshComplete();
                }
            }
        });
    }

    public int refresh(PullToRefreshBase<ListView> refreshView) {
        return -105;
    }

    public int loadMore(PullToRefreshBase<ListView> refreshView) {
        return -105;
    }

    @Override
    public void onRefresh() {
        // Reached from the empty and error refresh buttons, so those retry the whole list call.
        initData();
    }

    public void initData() {
        Call<ApiResult<List<T>>> call = getListCall();
        if (call != null) {
            call.enqueue(new ApiLayoutCallback<List<T>>(this) {
                @Override
                public void success(List<T> list) {
                    setListView(listView, list);
                }

                @Override
                public boolean isEmpty(Response<ApiResult<List<T>>> response, List<T> list) {
                    // Reports the result as empty when the list has no items.
                    return list.isEmpty();
                }

                @Override
                public void complete() {
                    // Keeps the base completion handling and also stops the pull indicator.
                    super.complete();
                    listView.onRefreshComplete();
                }
            });
        }
    }
}
