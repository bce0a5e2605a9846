package com.galnovio.steward.model;

import com.galnovio.steward.table.Station;

import java.util.List;

/**
 * The stations a customer may order for, as get-list-for-app answers.
 */
public class StationResult {
    private List<Station> station_list;

    public List<Station> getStation_list() {
        return station_list;
    }
}
