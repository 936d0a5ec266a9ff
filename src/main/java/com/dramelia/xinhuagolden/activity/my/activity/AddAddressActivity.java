/*
 * Lets the user enter a recipient name, phone number and detailed address, and pick a province,
 * city and district from three linked wheels. The address is then appended to a "~"-terminated
 * string preference and handed back to the caller. loadData prefills the fields when the launching
 * intent carries an "address" array, then setUpViews parses province_data.xml into the provinces
 * array and the cityMap, districtMap and districtCodeMap lookups that the wheels read. Turning the
 * province wheel runs updateCities, which resets the city wheel and calls updateDistricts, so the
 * selected* fields follow the wheels from province down. The title bar's right button validates
 * the input and calls saveAddress, which rewrites the stored list and ends in finishWithResult.
 */
package com.dramelia.xinhuagolden.activity.my.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dramelia.xinhuagolden.ArrayWheelAdapter;
import com.dramelia.xinhuagolden.AreaXmlHandler;
import com.dramelia.xinhuagolden.City;
import com.dramelia.xinhuagolden.District;
import com.dramelia.xinhuagolden.KeyboardUtils;
import com.dramelia.xinhuagolden.PhoneUtils;
import com.dramelia.xinhuagolden.Province;
import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.SpUtils;
import com.dramelia.xinhuagolden.ToastUtils;
import com.dramelia.xinhuagolden.base.BaseActivity;
import com.dramelia.xinhuagolden.widget.TitleBar;
import com.dramelia.xinhuagolden.widget.wheel.OnWheelChangedListener;
import com.dramelia.xinhuagolden.widget.wheel.WheelView;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * 添加地址activity
 */
public class AddAddressActivity extends BaseActivity implements View.OnClickListener,
        OnWheelChangedListener {

    @BindView(R.id.title)
    TitleBar titleBar;
    @BindView(R.id.id_province)
    WheelView mViewProvince;
    @BindView(R.id.id_city)
    WheelView mViewCity;
    @BindView(R.id.id_district)
    WheelView mViewDistrict;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.btn_dis)
    Button mBtnDis;
    /**
     * Shows the picked province, city and district joined with no separator. Its text is the
     * fourth field of a saved record and must be non-empty to save.
     */
    @BindView(R.id.tv_showprovince)
    TextView tv_showprovince;
    @BindView(R.id.mall_et_name)
    EditText mall_et_name;
    @BindView(R.id.mall_et_phone)
    EditText mall_et_phone;
    @BindView(R.id.mall_et_address)
    EditText mall_et_address;
    /**
     * Tapping this row hides the keyboard and opens the picker panel.
     */
    @BindView(R.id.mall_rl_sf)
    RelativeLayout mall_rl_sf;
    /**
     * Tapping tag, tag1, tag2 or hide_input only closes the picker panel.
     */
    @BindView(R.id.tag)
    RelativeLayout tag;
    @BindView(R.id.tag2)
    RelativeLayout tag2;
    @BindView(R.id.tag1)
    RelativeLayout tag1;
    /**
     * Picker panel holding the three wheels, always shown and hidden together with
     * mLLayoutBottomMenu.
     */
    @BindView(R.id.mall_ll_province)
    LinearLayout mall_ll_province;
    @BindView(R.id.hide_input)
    View hide_input;
    @BindView(R.id.llayout_bottom_menu)
    LinearLayout mLLayoutBottomMenu;

    /**
     * 所有省
     */
    protected String[] provinces;
    /**
     * 所有省对应的城市列表
     */
    protected Map<String, String[]> cityMap = new HashMap<String, String[]>();
    /**
     * 所有城市对应的区县列表
     */
    protected Map<String, String[]> districtMap = new HashMap<String, String[]>();
    /**
     * 所有区县对应的编码
     */
    protected Map<String, String> districtCodeMap = new HashMap<String, String>();

    /**
     * 当前选中的省、市、区
     */
    protected String selectedProvince;
    protected String selectedCity;
    /**
     * Empty defaults keep these non-null until initProvinceDatas or the district wheel sets them.
     */
    protected String selectedDistrict = "";
    protected String selectedDistrictCode = "";

    /**
     * Non-null only when editing. It holds name, phone, detail address and region text at indexes
     * 0 to 3, and is used both to prefill the form and to find the old record to remove.
     */
    private String[] editedAddress;
    /**
     * Captured by the save button; finishWithResult returns them in the same order as
     * editedAddress.
     */
    private String name;
    private String phone;
    private String address;
    private String showprovince;

    private Map<String, Object> extras = new HashMap<String, Object>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void loadData() {
        mall_rl_sf.setBackgroundColor(Color.parseColor("#ffffff"));
        // In edit mode the caller must pass at least four elements, since indexes 0 to 3 are read
        // directly.
        editedAddress = getIntent().getStringArrayExtra("address");
        if (editedAddress != null) {
            mall_et_name.setText(editedAddress[0]);
            mall_et_phone.setText(editedAddress[1]);
            mall_et_address.setText(editedAddress[2]);
            tv_showprovince.setText(editedAddress[3]);
        }
        // Runs after the prefill, so the prefilled region text stays until the user confirms a new
        // pick on the wheels.
        setUpViews();
    }

    @Override
    public void initEvent() {
        mall_rl_sf.setOnClickListener(this);
        hide_input.setOnClickListener(this);
        tag1.setOnClickListener(this);
        tag2.setOnClickListener(this);
        tag.setOnClickListener(this);
        // All three wheels report to onChanged, which tells them apart by reference.
        mViewProvince.addChangingListener(this);
        mViewCity.addChangingListener(this);
        mViewDistrict.addChangingListener(this);
        mBtnConfirm.setOnClickListener(this);
        mBtnDis.setOnClickListener(this);
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mall_rl_sf.setBackgroundColor(Color.parseColor("#ffffff"));
                mall_ll_province.setVisibility(View.GONE);
                mLLayoutBottomMenu.setVisibility(View.GONE);
                finish();
            }
        });

        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mall_rl_sf.setBackgroundColor(Color.parseColor("#ffffff"));
                mall_ll_province.setVisibility(View.GONE);
                mLLayoutBottomMenu.setVisibility(View.GONE);
                name = mall_et_name.getText().toString().trim();
                phone = mall_et_phone.getText().toString().trim();
                // Newlines become spaces and double quotes are dropped; for example a detail of a,
                // newline, b"c" is stored as "a bc".
                address = mall_et_address.getText().toString().trim().replace('\n', ' ').replaceAll("\"", "");
                showprovince = tv_showprovince.getText().toString().trim();
                // Checks run in order and only the first failure is shown: empty name, phone
                // rejected by PhoneUtils.isPhoneNumber, empty region, empty detail address.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.show(mContext, "收件人不能为空");
                } else if (!PhoneUtils.isPhoneNumber(phone)) {
                    ToastUtils.show(mContext, "请检查手机号");
                } else if (TextUtils.isEmpty(showprovince)) {
                    ToastUtils.show(mContext, "请选择省份地区");
                } else if (TextUtils.isEmpty(address)) {
                    ToastUtils.show(mContext, "请输入详细地址");
                } else {
                    Log.i("MallAddaddressActivity", address);
                    // Reached only when every field above passed; a one-character name is still
                    // rejected here.
                    if (name.length() < 2) {
                        ToastUtils.show(mContext, "联系人为2-15位字符");
                    } else {
                        // Field order here must match the order of editedAddress used when an edit
                        // removes the old record.
                        saveAddress(name + ",," + phone + ",," + address + ",," + showprovince);
                    }
                }
            }
        });


    }

    /**
     * 显示城市选择器
     */
    private void setUpViews() {
        // Must run first, because updateCities indexes the provinces array and cityMap that it
        // fills.
        initProvinceDatas();
        mViewProvince
                .setViewAdapter(new ArrayWheelAdapter<String>(mContext, provinces));
        // 设置可见条目数量
        mViewProvince.setVisibleItems(7);
        // Seven items are shown at once on each wheel.
        mViewCity.setVisibleItems(7);
        mViewDistrict.setVisibleItems(7);
        // Fills the city wheel for the province at the province wheel's current position, and
        // through it the district wheel.
        updateCities();
        updateDistricts();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Every branch sets the region row white. Only mall_rl_sf opens the panel, btn_confirm
        // also copies the wheel selection into tv_showprovince, and each other id just closes the
        // panel.
        switch (v.getId()) {

            case R.id.tag1:
                mall_rl_sf.setBackgroundColor(Color.parseColor("#ffffff"));
                mall_ll_province.setVisibility(View.GONE);
                mLLayoutBottomMenu.setVisibility(View.GONE);
                break;

            case R.id.tag2:
                mall_rl_sf.setBackgroundColor(Color.parseColor("#ffffff"));
                mall_ll_province.setVisibility(View.GONE);
                mLLayoutBottomMenu.setVisibility(View.GONE);
                break;


            case R.id.mall_rl_sf:
                // Hides the soft keyboard through the name field before the panel opens.
                KeyboardUtils.hideKeyboard(mall_et_name, mContext);
                mall_rl_sf.setBackgroundColor(Color.parseColor("#ffffff"));
                mall_ll_province.setVisibility(View.VISIBLE);
                mLLayoutBottomMenu.setVisibility(View.VISIBLE);
                break;

            case R.id.tag:
                mall_rl_sf.setBackgroundColor(Color.parseColor("#ffffff"));
                mall_ll_province.setVisibility(View.GONE);
                mLLayoutBottomMenu.setVisibility(View.GONE);
                break;

            case R.id.btn_dis:// 省市区取消的键
                mall_ll_province.setVisibility(View.GONE);
                mLLayoutBottomMenu.setVisibility(View.GONE);
                mall_rl_sf.setBackgroundColor(Color.parseColor("#ffffff"));
                break;

            case R.id.btn_confirm:// 省市区确定的键
                mall_rl_sf.setBackgroundColor(Color.parseColor("#ffffff"));
                // For example, picking ProvinceA, CityB and DistrictC shows
                // "ProvinceACityBDistrictC".
                tv_showprovince.setText(selectedProvince + selectedCity + selectedDistrict);
                mall_ll_province.setVisibility(View.GONE);
                mLLayoutBottomMenu.setVisibility(View.GONE);
                break;

            case R.id.hide_input:
                mall_rl_sf.setBackgroundColor(Color.parseColor("#ffffff"));
                mall_ll_province.setVisibility(View.GONE);
                mLLayoutBottomMenu.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 保存编辑的地址并传回去
     * @param result 新的地址
     */
    private void saveAddress(String result) {
        //获取之前保存地址
        String addressValue = (String) SpUtils.get(mContext, "address", "");
        //判断是不是编辑地址
        if (editedAddress != null) {
            // Rebuilds the old record exactly as it was stored, trailing "~" included, so
            // String.replace removes every identical occurrence. If the stored text differs in any
            // character, nothing is removed and the edit is added as a new record.
            String beforeAddress = editedAddress[0] + ",," + editedAddress[1] + ",," + editedAddress[2] + ",," + editedAddress[3] + "~";
            //将之前的地址去掉
            addressValue =addressValue.replace(beforeAddress,"");
        }
        // The new or edited record goes at the end. For example, the stored value "a,,1,,x,,R~"
        // plus the result "b,,2,,y,,S" becomes "a,,1,,x,,R~b,,2,,y,,S~".
        addressValue = addressValue + result + "~";

        //保存数据
        SpUtils.put(mContext, "address", addressValue);

        // Finishing runs only after the preference is written.
        finishWithResult();
    }

    /**
     * 解析省市区的XML数据
     */
    protected void initProvinceDatas() {
        AssetManager asset = getAssets();
        List<Province> provinceList = null;
        try {
            // Region data comes from the app's assets and is parsed with SAX into the handler
            // below.
            InputStream input = asset.open("province_data.xml");
            // 创建一个解析xml的工厂对象
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // 解析xml
            SAXParser parser = spf.newSAXParser();
            // AreaXmlHandler collects Province objects, each with its cities and their districts,
            // and returns them from getDataList.
            AreaXmlHandler xmlParserHandler = new AreaXmlHandler();
            parser.parse(input, xmlParserHandler);
            input.close();
            // 获取解析出来的数据
            provinceList = xmlParserHandler.getDataList();
            // 初始化默认选中的省、市、区
            if (provinceList != null && !provinceList.isEmpty()) {
                // The first province, its first city and that city's first district become the
                // initial selection.
                selectedProvince = provinceList.get(0).getName();
                List<City> cityList = provinceList.get(0).getCityList();
                if (cityList != null && !cityList.isEmpty()) {
                    selectedCity = cityList.get(0).getName();
                    List<District> districtList = cityList.get(0).getDistrictList();
                    selectedDistrict = districtList.get(0).getName();
                    selectedDistrictCode = districtList.get(0).getCode();
                }
            }
            // Builds three lookups keyed by name: province to city names, city to district names,
            // and district to code. Because keys are names, a city or district name repeated under
            // another parent overwrites the earlier entry.
            int length = provinceList.size();
            provinces = new String[length];
            for (int i = 0; i < provinceList.size(); i++) {
                // 遍历所有省的数据
                provinces[i] = provinceList.get(i).getName();
                List<City> cityList = provinceList.get(i).getCityList();
                String[] cityNames = new String[cityList.size()];
                for (int j = 0, citylen = cityList.size(); j < citylen; j++) {
                    // 遍历省下面的所有市的数据
                    cityNames[j] = cityList.get(j).getName();
                    List<District> districtList = cityList.get(j).getDistrictList();
                    String[] distrinctNameArray = new String[districtList.size()];
                    District[] distrinctArray = new District[districtList.size()];
                    for (int k = 0, countylen = distrinctNameArray.length; k < countylen; k++) {
                        // 遍历市下面所有区/县的数据
                        District district = new District(districtList.get(k).getName(), districtList
                                .get(k).getCode());
                        // The code is stored by district name, so onChanged can find it from the
                        // wheel's text.
                        districtCodeMap.put(districtList.get(k).getName(), districtList.get(k).getCode());
                        // 区/县对应的编码，保存到districtCodeMap
                        distrinctArray[k] = district;
                        distrinctNameArray[k] = district.getName();
                    }
                    // 市-区/县的数据，保存到districtMap
                    districtMap.put(cityNames[j], distrinctNameArray);
                }
                cityMap.put(provinceList.get(i).getName(), cityNames);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == mViewProvince) {
            updateCities();
        } else if (wheel == mViewCity) {
            updateDistricts();
        } else if (wheel == mViewDistrict) {
            // newValue is the district wheel's new position within the current city's district
            // names.
            selectedDistrict = districtMap.get(selectedCity)[newValue];
            selectedDistrictCode = districtCodeMap.get(selectedDistrict);
        }
    }
    /**
     * 终止当前页面返回结果给调用页面
     */
    private Intent resultIntent;
    /**
     * address is set by the save button before saveAddress runs, so on that path the result
     * carries the four strings in the same order as the incoming "address" extra.
     */
    private void finishWithResult() {
        if (address != null) {
            resultIntent = new Intent();
            resultIntent.putExtra("address", new String[]{name, phone, address, showprovince});
            setResult(RESULT_OK, resultIntent);
        }
        finish();
    }

    /**
     * 根据当前的市，更新区WheelView的信息
     */
    private void updateDistricts() {
        // Looks the city up under selectedProvince at the city wheel's position and takes its
        // first district as the default. updateCities must already have set selectedProvince and
        // the city adapter.
        int pCurrent = mViewCity.getCurrentItem();
        selectedCity = cityMap.get(selectedProvince)[pCurrent];
        selectedDistrict = districtMap.get(selectedCity)[0];
        String[] areas = districtMap.get(selectedCity);
        // A city with no district list gets one empty entry, so the wheel still has an item.
        if (areas == null) {
            areas = new String[]{""};
        }
        mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
        mViewDistrict.setCurrentItem(0);
    }

    /**
     * 根据当前的省，更新市WheelView的信息
     */
    private void updateCities() {
        // The province wheel's position indexes provinces directly, so it must match the adapter
        // built from that array in setUpViews.
        int pCurrent = mViewProvince.getCurrentItem();
        selectedProvince = provinces[pCurrent];
        String[] cities = cityMap.get(selectedProvince);
        // A province with no city list gets one empty entry, so the wheel still has an item.
        if (cities == null) {
            cities = new String[]{""};
        }
        mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
        mViewCity.setCurrentItem(0);
        // Cascades down, so the district wheel and the selected fields match the new first city.
        updateDistricts();
    }
}
