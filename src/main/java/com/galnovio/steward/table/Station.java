package com.galnovio.steward.table;

import com.galnovio.steward.global.AppConfig;
import com.galnovio.steward.global.Constant;

/**
 * A station the customer orders for; center_id is its distribution centre. The current station is
 * kept as JSON under AppConfig "CurrentStation", "{}" when none is chosen.
 */
public class Station {
    private int id;
    private String name;
    private int center_id;
    private int is_show_rank;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCenter_id() {
        return center_id;
    }

    public boolean isShowRank() {
        return is_show_rank == 1;
    }

    /**
     * Never null: with no station chosen it is an empty Station (id 0, no name).
     */
    public static Station getCurrentStation() {
        return Constant.getGson().fromJson(AppConfig.getString("CurrentStation", "{}"), Station.class);
    }

    public static void setCurrentStation(Station station) {
        AppConfig.putString("CurrentStation", Constant.getGson().toJson(station));
    }
}
