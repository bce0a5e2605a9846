/*
 * Collects a supplier application from five inputs: four text fields and a province/city/county
 * pick in an AddressPicker built from the local Region table. The confirm button first runs
 * isValid, which stops at the first failing field, and only then does confirm send the form. The
 * picker's choices are kept in three fields that both the check and the request read. The region
 * tree is built on first use and cached in provinces for later opens.
 */
package com.galnovio.steward.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;

import com.galnovio.steward.R;
import com.galnovio.steward.api.ApiCallback;
import com.galnovio.steward.api.ApiClient;
import com.galnovio.steward.api.ApiDialogCallback;
import com.galnovio.steward.table.Region;
import com.galnovio.steward.utils.ActivityUtils;
import com.galnovio.steward.utils.TextUtils;
import com.galnovio.steward.utils.ToastUtils;
import com.galnovio.steward.view.listener._BaseOnClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplier application form (from the login page): name, mobile, area, address and what the
 * supplier provides, checked like the store registration and sent to supplierRegister.
 */
public class SupplierRegisterActivity extends _BaseActivity {
    private EditText etName, etMobile, etAddress, etProvide;
    private TextView tvArea;
    /**
     * The three selected* fields stay null until the first pick; isValid requires all three, and
     * confirm reads their area ids, so confirm only runs after a full pick.
     */
    private Province selectedProvince;
    private City selectedCity;
    private County selectedCounty;
    /**
     * Null until showAreaDialog first builds it; it stays null while the Region table has no
     * top-level rows, so the next tap tries again.
     */
    private ArrayList<Province> provinces;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_register);
        etName = (EditText) findViewById(R.id.et_name);
        etMobile = (EditText) findViewById(R.id.et_mobile);
        etAddress = (EditText) findViewById(R.id.et_address);
        etProvide = (EditText) findViewById(R.id.et_provide);
        tvArea = (TextView) findViewById(R.id.tv_area);
        findViewById(R.id.layout_area).setOnClickListener(new _BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                showAreaDialog();
            }
        });
        findViewById(R.id.btn_confirm).setOnClickListener(new _BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                if (isValid()) {
                    confirm();
                }
            }
        });
    }

    /**
     * Checks in order and toasts the first failure only.
     */
    private boolean isValid() {
        // The name is checked against the bounds 1 and 20, and the address further down against 1
        // and 50.
        if (!TextUtils.betweenText(etName.getText(), 1, 20)) {
            ToastUtils.showError("姓名错误：请输入1-20个字符");
        } else if (!TextUtils.isMobile(etMobile.getText().toString())) {
            ToastUtils.showError("手机格式错误");
        } else if (selectedProvince == null || selectedCity == null || selectedCounty == null) {
            ToastUtils.showError("请选择省市区");
        } else if (!TextUtils.betweenText(etAddress.getText(), 1, 50)) {
            ToastUtils.showError("地址错误，请输入1-50个字符");
        } else if (TextUtils.isEmpty(etProvide)) {
            ToastUtils.showError("供应商品不能为空！");
        } else {
            return true;
        }
        return false;
    }

    private void confirm() {
        // The three area ids are Region _id values as strings, as showAreaDialog sets them.
        ApiClient.getApi().supplierRegister(etName.getText().toString(), etMobile.getText().toString(),
                selectedProvince.getAreaId(), selectedCity.getAreaId(), selectedCounty.getAreaId(),
                etAddress.getText().toString(), etProvide.getText().toString())
                .enqueue(new ApiDialogCallback<String>(this, "申请提交成功，请等待审核", "正在提交", false) {
                    @Override
                    public boolean success(String s) {
                        return false;
                    }

                    @Override
                    public void onDialogDismiss(ApiCallback.ApiState apiState) {
                        super.onDialogDismiss(apiState);
                        if (apiState.equals(ApiCallback.ApiState.SUCCESS)) {
                            ActivityUtils.finishActivity(getActivity());
                        } else {
                            ToastUtils.showError("申请提交失败");
                        }
                    }
                });
    }

    /**
     * Builds the province/city/county tree from the Region table once (area ids are Region _id
     * strings) and opens the picker; with no region data it starts Region.init instead.
     */
    private void showAreaDialog() {
        if (provinces == null) {
            // Top-level rows are the ones with parent id 0; cities and then counties are found by
            // their parent's _id, three levels deep.
            List<Region> provinceRegions = Region.getRegionByParentId(0L);
            if (provinceRegions.isEmpty()) {
                ToastUtils.showError("未能查找省市区数据，请稍后重试");
                // With no region data nothing is cached and no picker opens; Region.init is
                // started, and the next tap builds the tree from scratch.
                Region.init(this);
                return;
            }
            provinces = new ArrayList<>();
            for (Region provinceRegion : provinceRegions) {
                Province province = new Province();
                province.setAreaId(String.valueOf(provinceRegion.get_id()));
                province.setAreaName(provinceRegion.getName());
                List<City> cities = new ArrayList<>();
                for (Region cityRegion : Region.getRegionByParentId(provinceRegion.get_id())) {
                    City city = new City(String.valueOf(cityRegion.get_id()), cityRegion.getName());
                    List<County> counties = new ArrayList<>();
                    for (Region countyRegion : Region.getRegionByParentId(cityRegion.get_id())) {
                        counties.add(new County(String.valueOf(countyRegion.get_id()), countyRegion.getName()));
                    }
                    city.setCounties(counties);
                    cities.add(city);
                }
                province.setCities(cities);
                provinces.add(province);
            }
        }
        AddressPicker picker = new AddressPicker(this, provinces);
        // The last pick is restored only when all three levels are set; indexOf searches the
        // cached tree that was also given to the picker.
        if (selectedProvince != null && selectedCity != null && selectedCounty != null) {
            picker.setSelectedIndex(provinces.indexOf(selectedProvince), selectedProvince.getCities().indexOf(selectedCity),
                    selectedCity.getCounties().indexOf(selectedCounty));
        }
        picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
            @Override
            public void onAddressPicked(Province province, City city, County county) {
                selectedProvince = province;
                selectedCity = city;
                selectedCounty = county;
                // The three fields are stored in every case, but the label only changes when a
                // county came back.
                if (county != null) {
                    // A full pick switches the label to a dark text colour and shows it as
                    // province/city/county.
                    tvArea.setTextColor(Color.parseColor("#383838"));
                    tvArea.setText(province.getName() + "/" + city.getName() + "/" + county.getName());
                }
            }
        });
        picker.show();
    }
}
