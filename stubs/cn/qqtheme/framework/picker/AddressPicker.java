/*
 * Stand-in for cn.qqtheme.framework.picker.AddressPicker (the AndroidPicker library, not served).
 * Own code written from this app's callers: a dialog with three linked wheels (province, city,
 * county); turning a wheel resets the wheels after it and reports each change to the
 * OnWheelListener; "确定" hands the shown province, city and county (null where a level is empty)
 * to the OnAddressPickListener.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.qqtheme.framework.entity.Area;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

public class AddressPicker {

    public interface OnAddressPickListener {
        void onAddressPicked(Province province, City city, County county);
    }

    public interface OnWheelListener {
        void onProvinceWheeled(int index, Province province);

        void onCityWheeled(int index, City city);

        void onCountyWheeled(int index, County county);
    }

    private final Activity activity;
    private final List<Province> provinces;
    private int provinceIndex, cityIndex, countyIndex;
    private OnAddressPickListener onAddressPickListener;
    private OnWheelListener onWheelListener;
    private NumberPicker provinceWheel, cityWheel, countyWheel;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        this.activity = activity;
        this.provinces = provinces;
    }

    public void setSelectedIndex(int provinceIndex, int cityIndex, int countyIndex) {
        this.provinceIndex = provinceIndex;
        this.cityIndex = cityIndex;
        this.countyIndex = countyIndex;
    }

    public void setOnAddressPickListener(OnAddressPickListener onAddressPickListener) {
        this.onAddressPickListener = onAddressPickListener;
    }

    public void setOnWheelListener(OnWheelListener onWheelListener) {
        this.onWheelListener = onWheelListener;
    }

    public void show() {
        LinearLayout wheels = new LinearLayout(activity);
        provinceWheel = addWheel(wheels);
        cityWheel = addWheel(wheels);
        countyWheel = addWheel(wheels);
        provinceIndex = fill(provinceWheel, provinces, provinceIndex);
        cityIndex = fill(cityWheel, cities(), cityIndex);
        countyIndex = fill(countyWheel, counties(), countyIndex);
        provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                provinceIndex = newVal;
                if (onWheelListener != null) {
                    onWheelListener.onProvinceWheeled(newVal, province());
                }
                cityIndex = fill(cityWheel, cities(), 0);
                cityChanged();
            }
        });
        cityWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                cityIndex = newVal;
                cityChanged();
            }
        });
        countyWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                countyIndex = newVal;
                if (onWheelListener != null) {
                    onWheelListener.onCountyWheeled(newVal, county());
                }
            }
        });
        // The wheels here are NumberPickers in a plain AlertDialog, whereas the library shows its
        // own bottom popup of custom wheel views, with the cancel and confirm texts in a bar along
        // its top.
        new AlertDialog.Builder(activity)
                .setView(wheels)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    if (onAddressPickListener != null) {
                        onAddressPickListener.onAddressPicked(province(), city(), county());
                    }
                })
                .show();
    }

    private void cityChanged() {
        if (onWheelListener != null) {
            onWheelListener.onCityWheeled(cityIndex, city());
        }
        countyIndex = fill(countyWheel, counties(), 0);
        if (onWheelListener != null) {
            onWheelListener.onCountyWheeled(countyIndex, county());
        }
    }

    private NumberPicker addWheel(LinearLayout parent) {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setWrapSelectorWheel(false);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /** Shows the names of items on the wheel at index (kept in range) and returns that index. */
    private static int fill(NumberPicker wheel, List<? extends Area> items, int index) {
        String[] names = new String[Math.max(1, items.size())];
        names[0] = "";
        for (int i = 0; i < items.size(); i++) {
            names[i] = items.get(i).getName();
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(Math.max(0, Math.min(index, names.length - 1)));
        return wheel.getValue();
    }

    private Province province() {
        return provinceIndex < provinces.size() ? provinces.get(provinceIndex) : null;
    }

    private City city() {
        List<City> cities = cities();
        return cityIndex < cities.size() ? cities.get(cityIndex) : null;
    }

    private County county() {
        List<County> counties = counties();
        return countyIndex < counties.size() ? counties.get(countyIndex) : null;
    }

    private List<City> cities() {
        Province province = province();
        return province == null ? Collections.<City>emptyList() : province.getCities();
    }

    private List<County> counties() {
        City city = city();
        return city == null ? Collections.<County>emptyList() : city.getCounties();
    }
}
