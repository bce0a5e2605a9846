/*
 * Shows the current station's ads in a pull-to-refresh list with a version footer. Each new view
 * binds its fields, registers with EventBus and loads the ads. The first load creates the adapter
 * over the shared adsList, and later loads only notify it. Pull-down, the layout refresh buttons
 * and a station change all reload the list. onDestroyView unbinds, unregisters and drops the
 * adapter, so the next view starts over.
 */
package com.galnovio.steward.fragment.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovio.steward.R;
import com.galnovio.steward.activity._BaseActivity;
import com.galnovio.steward.adapter.MainAdsAdapter;
import com.galnovio.steward.api.ApiClient;
import com.galnovio.steward.api.ApiLayoutCallback;
import com.galnovio.steward.api.ApiResult;
import com.galnovio.steward.api.ApiToastCallback;
import com.galnovio.steward.event.StationChangeEvent;
import com.galnovio.steward.fragment._BaseLayoutFragment;
import com.galnovio.steward.model.Ads;
import com.galnovio.steward.table.Station;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

public class MainFragment extends _BaseLayoutFragment {
    @Bind(R.id.listView) PullToRefreshListView listView;
    private MainAdsAdapter mainAdsAdapter;
    /**
     * One list object shared with the adapter; results are copied into it with clear and addAll,
     * so notifyDataSetChanged sees them.
     */
    private List<Ads> adsList = new ArrayList<>();

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    public View getContentView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_main, container, false);
        // Must run before initView and addViewListener, which use the bound listView.
        ButterKnife.bind(this, view);
        // Unregistered in onDestroyView, so a recreated view registers again; a new view loads the
        // current station anyway.
        EventBus.getDefault().register(this);
        initView();
        initData();
        addViewListener();
        return view;
    }

    private void initView() {
        // Only pull-from-start is enabled, matching the empty pull-up handler below.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    private void initData() {
        // The request is built for whichever station is current at call time, so a station change
        // followed by a reload fetches the new station's ads.
        Call<ApiResult<List<Ads>>> call = ApiClient.getApi().getAdsList(Station.getCurrentStation().getId());
        call.enqueue(new ApiLayoutCallback<List<Ads>>(this) {
            @Override
            public void success(List<Ads> list) {
                adsList.clear();
                adsList.addAll(list);
                setListView();
            }
        });
    }

    private void setListView() {
        // An answer that comes after the view is gone is dropped; the next view loads again.
        if (listView == null) return;
        // The first load of each view creates the adapter and adds the version footer. The footer
        // goes in before setAdapter, which older ListView versions require.
        if (mainAdsAdapter == null) {
            mainAdsAdapter = new MainAdsAdapter((_BaseActivity) getActivity(), adsList);
            View footView = View.inflate(getBaseActivity(),R.layout.view_version,null);
            TextView tvVersion = (TextView) footView.findViewById(R.id.tv_version);
            tvVersion.setText("2.3.0");
            listView.getListView().addFooterView(footView);
            listView.setAdapter(mainAdsAdapter);
        } else {
            // Later loads reuse the adapter, which already holds adsList.
            mainAdsAdapter.notifyDataSetChanged();
        }
    }

    private void addViewListener() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
    }

    private void refresh() {
        // Unlike initData, this uses ApiToastCallback instead of ApiLayoutCallback, so pull-down
        // results do not pass through this fragment's layout callback.
        Call<ApiResult<List<Ads>>> call = ApiClient.getApi().getAdsList(Station.getCurrentStation().getId());
        call.enqueue(new ApiToastCallback<List<Ads>>(false) {
            @Override
            public void success(List<Ads> list) {
                adsList.clear();
                adsList.addAll(list);
                setListView();
            }

            @Override
            public void complete() {
                // Stops the pull indicator once the request finishes, if the view is still there.
                if (listView != null) listView.onRefreshComplete();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Runs the base hook, then reloads through ApiLayoutCallback like the first load.
        super.onRefresh();
        initData();
    }

    /**
     * 更换分点
     */
    @Subscribe
    public void onEvent(StationChangeEvent event){
        // Reloads for the new station; runs only while a view is registered.
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears listView, which setListView and the refresh completion check before use.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        // The next view's list gets a new adapter and footer; the old adapter's countdown stops.
        if (mainAdsAdapter != null) mainAdsAdapter.stopCountdown();
        mainAdsAdapter = null;
    }
}
