/*
 * Registration screen: the user enters a name, a mobile number, an area picked on a
 * province/city/county wheel, an address, a store name and a memo, then presses confirm. Confirm
 * first runs isEmpty, then asks for phone-state and Bluetooth permissions, and only on grant calls
 * confirm. confirm posts the form, the device ID and the MAC address through ApiClient and
 * finishes the activity on success. showAreaDialog builds the area tree from the Region table once
 * and caches it in provinces. Its pick and wheel listeners fill the mSelected* objects and indices
 * that isEmpty, confirm and the next opening of the picker read.
 */
package com.galnovio.steward.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;

import com.galnovio.steward.R;
import com.galnovio.steward.annotation_interface.RequestPermissionCallback;
import com.galnovio.steward.api.ApiCallback;
import com.galnovio.steward.api.ApiClient;
import com.galnovio.steward.api.ApiDialogCallback;
import com.galnovio.steward.api.ApiResult;
import com.galnovio.steward.table.Region;
import com.galnovio.steward.utils.ActivityUtils;
import com.galnovio.steward.utils.DeviceUtils;
import com.galnovio.steward.utils.DialogUtils;
import com.galnovio.steward.utils.KeybordUtils;
import com.galnovio.steward.utils.TextUtils;
import com.galnovio.steward.utils.ToastUtils;
import com.galnovio.steward.view._BaseButton;
import com.galnovio.steward.view._BaseEditText;
import com.galnovio.steward.view._BaseTextView;
import com.galnovio.steward.view.listener._BaseOnClickListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;

public class RegisterActivity extends _BaseActivity {
    @Bind(R.id.et_name)
    _BaseEditText etName;
    @Bind(R.id.et_mobile)
    _BaseEditText etMobile;
    @Bind(R.id.tv_area)
    _BaseTextView tvArea;
    @Bind(R.id.layout_area)
    LinearLayout layoutArea;
    @Bind(R.id.et_address)
    _BaseEditText etAddress;
    @Bind(R.id.et_store_name)
    _BaseEditText etStoreName;
    @Bind(R.id.btn_confirm)
    _BaseButton btnConfirm;
    @Bind(R.id.tv_service_phone)
    _BaseTextView tvServicePhone;
    @Bind(R.id.layout_root)
    LinearLayout layoutRoot;
    @Bind(R.id.layout_service_phone)
    LinearLayout layoutServicePhone;
    /**
     * The memo is sent as typed; isEmpty puts no check on it.
     */
    @Bind(R.id.et_memo)
    EditText etMemo;

    /**
     * Each stays null until the first pick in the address picker, and isEmpty refuses to submit
     * while any of the three is null.
     */
    private Province mSelectedProvince;
    private City mSelectedCity;
    private County mSelectedCounty;
    //记录滑过的表格id
    private int mSelectedProvinceIndex;
    /**
     * These indices start at 0. They are passed back to the picker only once all three selected
     * objects are set.
     */
    private int mSelectedCityIndex;
    private int mSelectedCountyIndex;
    //省市区数据源
    ArrayList<Province> provinces;


    /**
     * setContentView must run before ButterKnife.bind so the ids can be found. Bind must run
     * before addViewListener, whose setOnClickListener calls go through the bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        addViewListener();
    }

    @Override
    protected void addViewListener() {
        layoutArea.setOnClickListener(new _BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                showAreaDialog();
            }
        });
        btnConfirm.setOnClickListener(new _BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                // isEmpty returns true when a check fails, so the permission request and the
                // submission happen only when every check passes.
                if (!isEmpty()) {
                    // confirm runs only from onSuccess. On denial the user gets an error toast and
                    // nothing is sent.
                    requestPermissions(2597, new RequestPermissionCallback() {
                        @Override
                        public void onSuccess(int requestCode, String[] permissions, int[] grantResults) {
                            confirm();
                        }

                        @Override
                        public void onFailure(int requestCode, String[] permissions, int[] grantResults) {
                            ToastUtils.showError("权限不足，未能提交注册，请重试授权");
                        }
                    }, Manifest.permission.READ_PHONE_STATE, Manifest.permission.BLUETOOTH);
                }


            }
        });
        layoutServicePhone.setOnClickListener(new _BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                //拨打服务热线
                callServicePhone();
            }
        });
        layoutRoot.setOnClickListener(new _BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                // Tapping the background hides the soft keyboard, using the tapped view's window
                // token.
                KeybordUtils.closeKeybord(v.getWindowToken(), getActivity());
            }
        });
    }

    //拨打客服电话
    private void callServicePhone() {
        // Only the dialog's confirm button goes on to the CALL_PHONE permission request and the
        // call. Cancel and dismiss do nothing.
        DialogUtils.showNormal(getActivity(), "提示", "是否呼叫客服热线\n4000000000", "呼叫", "取消", new DialogUtils.DialogListener() {
            @Override
            public void onClickConfirm(SweetAlertDialog sweetAlertDialog) {
                requestPermissions(2596, new RequestPermissionCallback() {
                    @Override
                    public void onSuccess(int requestCode, String[] permissions, int[] grantResults) {
                        //创建Intent意图
                        Intent intent = null;
                        // Any Throwable from building or starting the ACTION_CALL intent, such as
                        // no app to handle it, is only printed, so the screen stays open.
                        try {
                            intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000000000"));
                            startActivity(intent);//启动Intent
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int requestCode, String[] permissions, int[] grantResults) {
                    }
                }, Manifest.permission.CALL_PHONE);
            }

            @Override
            public void onClickCancel(SweetAlertDialog sweetAlertDialog) {

            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Despite its name, it returns true when the form is invalid. Checks run in a fixed order
     * (name 1–20, mobile, area, address 1–50, store name), and only the first failure shows a
     * toast. For example, with a blank name and a bad number, the user sees only the name error.
     */
    public boolean isEmpty() {
        if (!TextUtils.betweenText(etName.getText(), 1, 20)) {
            ToastUtils.showError("姓名错误：请输入1-20个字符");
        } else if (!TextUtils.isMobile(etMobile.getText().toString())) {
            ToastUtils.showError("手机格式错误");
        } else if (mSelectedProvince == null || mSelectedCity == null || mSelectedCounty == null) {
            ToastUtils.showError("请选择省市区");
        } else if (!TextUtils.betweenText(etAddress.getText(), 1, 50)) {
            ToastUtils.showError("地址错误，请输入1-50个字符");
        } else if (TextUtils.isEmpty(etStoreName)) {
            ToastUtils.showError("店铺名称不能为空！");
        } else {
            return false;
        }
        return true;
    }

    private void confirm() {
        // Assumes all three selected areas are non-null, which isEmpty guarantees just before. The
        // area ids are the String forms of Region ids built in showAreaDialog.
        Call<ApiResult<String>> call = ApiClient.getApi().register(etName.getText().toString(),
                etMobile.getText().toString(),
                mSelectedProvince.getAreaId(),
                mSelectedCity.getAreaId(),
                mSelectedCounty.getAreaId(),
                etAddress.getText().toString(),
                etStoreName.getText().toString(),
                etMemo.getText().toString(), DeviceUtils.GetDeviceID(getActivity()), DeviceUtils.getMacAddress());
        // The dialog shows the progress text while the request runs. The success text is shown
        // when the request succeeds.
        call.enqueue(new ApiDialogCallback<String>(getActivity(), "申请提交成功，请等待审核", "正在提交", false) {
            @Override
            public boolean success(String s) {
                return false;
            }

            @Override
            public void onDialogDismiss(ApiCallback.ApiState apiState) {
                // The super call runs first, and the outcome is then read from apiState.
                super.onDialogDismiss(apiState);
                // Only the SUCCESS state closes the screen. Any other state keeps the form filled
                // so the user can submit again.
                if (apiState.equals(ApiCallback.ApiState.SUCCESS)) {
                    ActivityUtils.finishActivity(RegisterActivity.this.getActivity());
                } else {
                    ToastUtils.showError("申请提交失败");
                }
            }
        });
    }

    private void showAreaDialog() {
        // The tree is built only on first use and reused on later openings. A region with _id 5
        // and parent 0 becomes a Province with areaId "5". Its cities are the regions whose parent
        // is 5, and their counties are found the same way.
        if (provinces == null) {
            provinces = new ArrayList<>();

            List<Region> provinceRegions = Region.getRegionByParentId(Long.valueOf(0));
            // With an empty region table the picker is not shown, and Region.init is started;
            // provinces is cleared so the next open builds it again.
            if (provinceRegions.isEmpty()) {
                ToastUtils.showError("未能查找省市区数据，请稍后重试");
                Region.init(this);
                provinces = null;
                return;
            }
            // The table is queried once per province and once per city, so building the tree costs
            // one query per node above county level.
            for (int i = 0; i < provinceRegions.size(); i++) {
                Region provinceRegion = provinceRegions.get(i);
                Province province = new Province();
                province.setAreaId(String.valueOf(provinceRegion.get_id()));
                province.setAreaName(provinceRegion.getName());

                List<Region> cityRegions = Region.getRegionByParentId(provinceRegion.get_id());
                List<City> cityList = new LinkedList<>();
                for (int j = 0; j < cityRegions.size(); j++) {
                    Region cityRegion = cityRegions.get(j);
                    City city = new City(String.valueOf(cityRegion.get_id()), cityRegion.getName());


                    List<Region> countyRegions = Region.getRegionByParentId(cityRegion.get_id());
                    List<County> countyList = new LinkedList<>();
                    for (int k = 0; k < countyRegions.size(); k++) {
                        Region countyRegion = countyRegions.get(k);
                        County county = new County(String.valueOf(countyRegion.get_id()), countyRegion.getName());
                        countyList.add(county);
                    }

                    city.setCounties(countyList);
                    cityList.add(city);
                }

                province.setCities(cityList);
                provinces.add(province);
            }
        }
        AddressPicker addressPicker = new AddressPicker(getActivity(), provinces);
        // The earlier position is restored only after a full three-level pick. Before that, the
        // picker opens at its own default.
        if (mSelectedProvince != null && mSelectedCity != null && mSelectedCounty != null) {
            addressPicker.setSelectedIndex(mSelectedProvinceIndex, mSelectedCityIndex, mSelectedCountyIndex);
        }
        addressPicker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
            @Override
            public void onAddressPicked(Province province, City city, County county) {
                mSelectedProvince = province;
                mSelectedCity = city;
                mSelectedCounty = county;
                // The first pick changes the text to a darker color. The label joins the three
                // names with slashes, for example "ProvinceA/CityB/CountyC".
                tvArea.setTextColor(Color.parseColor("#383838"));
                tvArea.setText(province.getName() + "/" + city.getName() + "/" + county.getName());
            }

        });
        addressPicker.setOnWheelListener(new AddressPicker.OnWheelListener() {
            @Override
            public void onProvinceWheeled(int i, Province provinceData) {
                // These indices are recorded as the wheels turn, not when a pick is confirmed.
                // They are what setSelectedIndex receives next time.
                mSelectedProvinceIndex = i;
            }

            @Override
            public void onCityWheeled(int i, City cityData) {
                mSelectedCityIndex = i;
            }

            @Override
            public void onCountyWheeled(int i, County countyData) {
                mSelectedCountyIndex = i;
            }
        });
        // The picker is rebuilt on every opening. Only the provinces list is shared between
        // openings.
        addressPicker.show();
    }

}
