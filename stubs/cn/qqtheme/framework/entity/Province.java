/*
 * Part of the stand-in for cn.qqtheme.framework (the AndroidPicker library, not served): a
 * province with its cities, as AddressPicker shows it. Own code written from this app's callers.
 */
package cn.qqtheme.framework.entity;

import java.util.ArrayList;
import java.util.List;

public class Province extends Area {
    private List<City> cities = new ArrayList<>();

    public List<City> getCities() {
        return cities;
    }

    public void setCities(List<City> cities) {
        this.cities = cities;
    }
}
