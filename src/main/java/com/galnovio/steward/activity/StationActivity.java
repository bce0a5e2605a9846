/*
 * Loads the stations for the current customer, or for a visitor, into a list that a
 * CommonListAdapter shows, with the current station marked in colour. A tap stores the picked
 * station, posts it on the EventBus and closes the screen. onRefresh repeats the same request
 * through initData.
 */
package com.galnovio.steward.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galnovio.steward.R;
import com.galnovio.steward.adapter.CommonListAdapter;
import com.galnovio.steward.api.ApiClient;
import com.galnovio.steward.api.ApiLayoutCallback;
import com.galnovio.steward.api.ApiResult;
import com.galnovio.steward.event.StationChangeEvent;
import com.galnovio.steward.global.AppConfig;
import com.galnovio.steward.model.StationResult;
import com.galnovio.steward.table.Station;
import com.galnovio.steward.table.User;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * Lists the stations the customer may order for; the pick becomes the current station, is posted
 * as a StationChangeEvent and the screen closes.
 */
public class StationActivity extends _BaseLayoutActivity {
    /**
     * The adapter holds this same list by reference: success refills it in place and then notifies
     * the adapter, so it must never be swapped for another list.
     */
    private final List<Station> stations = new ArrayList<>();
    private CommonListAdapter<Station> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station);
        ListView listView = (ListView) findViewById(R.id.listView);
        adapter = new CommonListAdapter<Station>(this, stations, R.layout.item_station) {
            @Override
            public void doView(CommonViewHolder holder, Station item) {
                holder.setText(R.id.tv_name, item.getName());
                // The current station, if one is chosen, is marked in the primary colour.
                boolean current = AppConfig.contains("CurrentStation") && item.getId() == Station.getCurrentStation().getId();
                // Every row sets its colour both ways, so a recycled row that was marked before
                // loses the mark.
                holder.setTextColorRes(R.id.tv_name, current ? R.color.colorPrimary : R.color.blackFont);
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes stations directly, because the adapter shows this same list
                // in the same order.
                Station station = stations.get(position);
                // The choice is stored before the event goes out and before the screen finishes.
                Station.setCurrentStation(station);
                EventBus.getDefault().post(new StationChangeEvent(station));
                finish();
            }
        });
        initData();
    }

    @Override
    protected void initData() {
        // Visitors send an empty customer_id.
        String customerId = AppConfig.isVisitor() ? "" : String.valueOf(User.getCurrentUser().getFK_customer_id());
        // ApiLayoutCallback gets this activity; the two overrides tell it when a response holds no
        // stations and what to do with the data.
        ApiClient.getApi().getStationList(customerId).enqueue(new ApiLayoutCallback<StationResult>(this) {
            @Override
            public boolean isEmpty(Response<ApiResult<StationResult>> response, StationResult data) {
                // A missing list counts as empty, just like an empty one.
                return data.getStation_list() == null || data.getStation_list().isEmpty();
            }

            @Override
            public void success(StationResult data) {
                // Cleared before refilling, so a refresh replaces the rows instead of appending
                // duplicates; the null check leaves the list empty rather than throwing when the
                // server sends no list.
                stations.clear();
                if (data.getStation_list() != null) {
                    stations.addAll(data.getStation_list());
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onRefresh() {
        initData();
    }
}
