/*
 * Form for creating or editing the user's prize delivery address: a region chosen from a
 * three-level province/city/area picker, plus detail address, contact name, contact sex and phone.
 * initIntent takes an optional address bean and an edit flag from the intent. When the bean is
 * present, initAddressData prefills every field and the region ids from it. The toolbar's right
 * button validates the text fields, then updates the existing address when the edit flag is set or
 * adds a new one. On success either request shows a toast, closes the screen and posts
 * EventUpdateAddressSuccessBean so the address list reloads.
 */
package com.brivotra.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.OptionsPickerView;
import com.common.base.BaseActivity;
import com.common.base.BaseObserver;
import com.common.eventbean.EventUpdateAddressSuccessBean;
import com.common.helper.CityJsonHelper;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.ReapAddressBean;
import com.common.util.ApiUtil;
import com.common.util.RegexUtil;
import com.common.util.StringUtil;
import com.common.util.ToastUtil;
import com.common.weight.CommonToolbar;
import com.brivotra.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Title:领奖地址添加
 */
@Route(path = "/mine/activity/reap_address_add")
public class ReapAddressAddActivity extends BaseActivity implements CommonToolbar.OnRightClickListener,View.OnClickListener {

    private CommonToolbar toolbar;
    private RelativeLayout rlAddress;
    private TextView tvAddress;
    private EditText etDetailAddress;
    private EditText etContact;
    private TextView tvContactMan;
    private TextView tvContactWoman;
    private EditText etPhone;
    /**
     * Created on first use by showChooseCityPickerview and then kept for the life of the screen.
     */
    private OptionsPickerView cityPickerview;

    private ReapAddressBean.ListBean addressBean;
    private CityJsonHelper jsonHelper;
    /**
     * Kept in step with the two contact views: 1 while the man view is selected, 0 while the woman
     * view is.
     */
    private int sex = 1;      //联系人性别
    /**
     * The three region ids stay 0 until they are prefilled from the bean or picked, and they are
     * sent as they stand.
     */
    private int proId = 0;    //省id
    private int cityId = 0;   //市id
    private int areaId = 0;   //区id
    /**
     * Saving in edit mode reads addressBean.getId(), so the bean must be passed whenever this flag
     * is true.
     */
    private boolean isEditAddress = false;  //是否编辑地址

    @Override
    public int initLayout() {
        return R.layout.mine_activity_reap_address_add;
    }

    @Override
    public void initViewIds() {
        toolbar = (CommonToolbar) findViewById(R.id.toolbar);
        rlAddress = (RelativeLayout) findViewById(R.id.rl_address);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        etDetailAddress = (EditText) findViewById(R.id.et_detail_address);
        etContact = (EditText) findViewById(R.id.et_contact);
        tvContactMan = (TextView) findViewById(R.id.tv_contact_man);
        tvContactWoman = (TextView) findViewById(R.id.tv_contact_woman);
        etPhone = (EditText) findViewById(R.id.et_phone);
    }

    @Override
    public void initIntent() {
        super.initIntent();
        addressBean = (ReapAddressBean.ListBean) getIntent().getSerializableExtra("key_user_address");
        // Both extras are optional. Without the bean the form starts empty, and the flag defaults
        // to false, which means add mode.
        isEditAddress = getIntent().getBooleanExtra("key_user_address_is_edit",false);
    }

    @Override
    public void initView() {
        tvContactMan.setSelected(true);
        sex = 1;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        jsonHelper = CityJsonHelper.getInstance();
        initAddressData();
    }

    private void initAddressData() {
        if(addressBean != null){
            proId = addressBean.getProvince_id();
            cityId = addressBean.getCity_id();
            areaId = addressBean.getArea_id();
            // Shows the region as "province - city - area", the same format the picker writes.
            tvAddress.setText(addressBean.getProvince_name() + " - " + addressBean.getCity_name() + " - " + addressBean.getArea_name());

            etDetailAddress.setText(addressBean.getDetail_address());
            // Each setSelection call places the cursor at the end of the prefilled text.
            etDetailAddress.setSelection(StringUtil.getEditStr(etDetailAddress).length());

            etContact.setText(addressBean.getName());
            etContact.setSelection(StringUtil.getEditStr(etContact).length());

            // Only 1 selects the man view and only 0 selects the woman view. Any other stored
            // value leaves both unselected, while sex still keeps that value.
            sex = addressBean.getSex();
            tvContactMan.setSelected(addressBean.getSex() == 1 );
            tvContactWoman.setSelected(addressBean.getSex() == 0 );

            etPhone.setText(addressBean.getPhone());
            etPhone.setSelection(StringUtil.getEditStr(etPhone).length());
        }
    }

    /**
     * 添加领奖地址接口
     */
    private void addReapAddress(int province_id,int city_id,int area_id,String detail_address,String name,int sex,String phone){
        // Builds the body with Mobile.addReapAddress and a null address id. updateAddress uses the
        // same builder with the existing id but calls a different endpoint.
        RetrofitFactory.getApi()
                .addReapAddress(Mobile.addReapAddress(null,province_id,city_id,area_id,detail_address,name,sex,phone))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object model) {
                        ToastUtil.showCenterToast(R.string.mine_success_save_address);
                        // Closes the screen, then posts the event that makes the list screen fetch
                        // its addresses again.
                        finish();
                        EventBus.getDefault().post(new EventUpdateAddressSuccessBean());
                    }
                });
    }

    /**
     * 修改领奖地址接口
     */
    private void updateAddress(String address_id,int province_id,int city_id,int area_id,String detail_address,String name,int sex,String phone){
        RetrofitFactory.getApi()
                .updateAddress(Mobile.addReapAddress(address_id,province_id,city_id,area_id,detail_address,name,sex,phone))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object model) {
                        ToastUtil.showCenterToast(R.string.mine_success_save_address);
                        finish();
                        EventBus.getDefault().post(new EventUpdateAddressSuccessBean());
                    }
                });
    }

    @Override
    public void initListener() {
        super.initListener();
        // The left button only closes the form; nothing is saved.
        toolbar.setOnLeftClickListener(v -> {
            finish();
        });
        toolbar.setOnRightClickListener(this);

        tvContactMan.setOnClickListener(this);
        tvContactWoman.setOnClickListener(this);
        rlAddress.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The region row opens the picker. The two contact views act as a single choice, and each
        // tap sets sex to match the selected one.
        int id = v.getId();
        if(id == R.id.rl_address){
            showChooseCityPickerview();

        }else if(id == R.id.tv_contact_man){
            tvContactMan.setSelected(true);
            tvContactWoman.setSelected(false);
            sex = 1;

        }else if(id == R.id.tv_contact_woman){
            tvContactWoman.setSelected(true);
            tvContactMan.setSelected(false);
            sex = 0;
        }
    }

    /**
     * 弹开城市列表
     */
    private void showChooseCityPickerview() {
        // Builds the picker and loads its three lists only once; later taps show the same instance
        // again.
        if(cityPickerview == null){
            cityPickerview = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
                // The three indices walk nested lists: options1 picks the province, option2 the
                // city inside it, and options3 the area inside that city. Example: options1 2,
                // option2 0 and options3 3 read items1[2], items2[2][0] and items3[2][0][3].
                String proName = jsonHelper.getProvinceItems1().get(options1);
                String cityName = jsonHelper.getProvinceItems2().get(options1).get(option2);
                String areaName = jsonHelper.getProvinceItems3().get(options1).get(option2).get(options3);
                tvAddress.setText(proName + " - " + cityName + " - " + areaName);  //省-市-区
                //省、市、区id
                proId = ApiUtil.proNameToProId(proName);
                cityId = ApiUtil.cityNameTocityId(cityName);
                areaId = ApiUtil.areaNameToAreaId(areaName);
            }).setSubmitText("确定")//确定按钮文字
                    .setCancelText("取消")//取消按钮文字
                    .setTitleText("城市选择")//标题
                    .setSubCalSize(18)//确定和取消文字大小
                    .setTitleSize(20)//标题文字大小
                    .setTitleColor(Color.BLACK)//标题文字颜色
                    .setSubmitColor(getResources().getColor(R.color.color_00aa))//确定按钮文字颜色
                    .setCancelColor(getResources().getColor(R.color.color_00aa))//取消按钮文字颜色
                    .setTitleBgColor(getResources().getColor(R.color.white))//标题背景颜色
                    .setBgColor(getResources().getColor(R.color.white))//滚轮背景颜色
                    .setContentTextSize(18)//滚轮文字大小
                    .setOutSideCancelable(false)//点击外部不dismiss
                    .build();
            cityPickerview.setPicker(jsonHelper.getProvinceItems1(), jsonHelper.getProvinceItems2(), jsonHelper.getProvinceItems3());
        }
        cityPickerview.show();
    }

    @Override
    public void onRightClick(View v) {
        // Checks run in this order: detail address, contact, empty phone, then phone format. The
        // first failure shows its toast and stops the save. The region is not checked here.
        if(StringUtil.isEditNull(etDetailAddress)){
            ToastUtil.showCenterToast(R.string.mine_null_detail_address);
            return;
        }
        if(StringUtil.isEditNull(etContact)){
            ToastUtil.showCenterToast(R.string.mine_null_contact);
            return;
        }
        if(StringUtil.isEditNull(etPhone)){
            ToastUtil.showCenterToast(R.string.mine_null_phone);
            return;
        }
        if(!RegexUtil.isPhoneNumber(StringUtil.getEditStr(etPhone))){
            ToastUtil.showCenterToast(R.string.mine_error_phone);
            return;
        }

        if(isEditAddress){
            // Edit mode sends the bean's numeric id as a string together with the current ids and
            // field texts.
            updateAddress(String.valueOf(addressBean.getId()),proId,cityId,areaId,StringUtil.getEditStr(etDetailAddress),StringUtil.getEditStr(etContact),sex,StringUtil.getEditStr(etPhone));
        }else{
            addReapAddress(proId,cityId,areaId,StringUtil.getEditStr(etDetailAddress),StringUtil.getEditStr(etContact),sex,StringUtil.getEditStr(etPhone));
        }
    }
}
