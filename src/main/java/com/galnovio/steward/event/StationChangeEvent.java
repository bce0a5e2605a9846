/*
 * Event carrying the newly chosen Station to whichever subscribers listen for station changes.
 */
package com.galnovio.steward.event;

import com.galnovio.steward.table.Station;

/**
 * Posted when the current station changes.
 */
public class StationChangeEvent {
    private Station station;

    public StationChangeEvent(Station station) {
        this.station = station;
    }

    public Station getStation() {
        return station;
    }
}
