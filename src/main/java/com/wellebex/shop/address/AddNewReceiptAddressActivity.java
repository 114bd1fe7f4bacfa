/*
 * Screen for creating or editing a receipt address; an intent extra "addressId" picks edit mode,
 * and onCreate loads the address detail and district list from the server before a region can be
 * picked. The detail response fills dataBean and districtsBean and builds the region popup once.
 * In edit mode it also fills the form. The popup callback and three TextWatchers all lead to
 * saveEnabled, which enables saving only when name, phone, region text and street are non-empty.
 * Saving packs the form into an AddressInfo and posts it as nested JSON; on status 200 it posts
 * ReceiptAddressRefreshEvent and closes. Pressing back with all four fields filled asks whether to
 * save first.
 */
package com.wellebex.shop.address;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.bean.AddressDetailBean;
import com.wellebex.bean.BaseBean;
import com.wellebex.bean.UploadAddressInfoBean;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.tip.dialog.OnlyTitleDialog;
import com.wellebex.common.tip.pop.SelCityPopupWindow;
import com.wellebex.common.view.ToggleButton;
import com.wellebex.event.ReceiptAddressRefreshEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 编辑收货地址界面
 */
public class AddNewReceiptAddressActivity extends BaseActivity {

    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.etStreet)
    EditText etStreet;
    @BindView(R.id.tbOpenDefaultAddress)
    ToggleButton tbOpenDefaultAddress;
    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.rlRoot)
    RelativeLayout rlRoot;
    /**
     * Created on the first successful detail response and reused after that; it is null until
     * then, which is why the address click checks districtsBean before using it.
     */
    private SelCityPopupWindow selCityPopupWindow;
    /**
     * District list from the detail response; a null or empty list stops the region popup from
     * opening.
     */
    private List<AddressDetailBean.DataBean.DistrictsBean> districtsBean;
    private InputMethodManager imm;
    /**
     * Id passed by the caller; empty or absent means a new address, otherwise the screen edits and
     * resubmits that id.
     */
    private String addressIdS;

    // 弹窗中选择的区
    private String regionS;
    /**
     * Last detail payload; its province and city are sent on save, while the district is taken
     * from regionS.
     */
    private AddressDetailBean.DataBean dataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifyoradd_address);
        ButterKnife.bind(this);
        showBackBlue();
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        addressIdS = getIntent().getStringExtra("addressId");

        setTitleBar(TextUtils.isEmpty(addressIdS) ? "新增收货地址" : "修改收货地址");

        // An empty extra becomes null so no addressId is sent; the request runs for a new address
        // too, because the response carries the province, city and district list.
        getAddressDetail(TextUtils.isEmpty(addressIdS) ? null : addressIdS);

        // Watchers are attached before the detail response arrives, so the setText calls in the
        // edit-mode prefill also trigger saveEnabled.
        isCanSave(etName);
        isCanSave(etPhone);
        isCanSave(etStreet);
    }

    /**
     * One handler serves three views; the binding class routes each click here, and onBackPressed
     * calls it directly with tvSave.
     */
    @OnClick({R.id.tvAddress, R.id.tvSave, R.id.rlRoot})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlRoot:
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                break;
            case R.id.tvAddress:
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                if (districtsBean != null && districtsBean.size() > 0) {
                    // Hands the popup the current region before showing it; regionS is null for a
                    // new address until a pick is made.
                    selCityPopupWindow.setSelRegion(regionS);
                    selCityPopupWindow.show(this);
                } else {
                    ToastUtils.showLongToast(this, "获取不到区域列表");
                }
                break;
            case R.id.tvSave:

                // Only the length is checked: a trimmed phone of 10 characters such as 1381234567
                // stops here with a dialog, while 11 or more characters go on to the server.
                if (etPhone.getText().toString().trim().length() < 11) {
                    OnlyTitleDialog.instance("请输入11位手机号", "", "确定").show(getFragmentManager(), "phoneNotEnough");
                    return;
                }
                // AddressInfo is an inner class, so it is created through a fresh outer
                // UploadAddressInfoBean instance.
                UploadAddressInfoBean.AddressInfo addressBean = new UploadAddressInfoBean().new AddressInfo();

                // The id is set only in edit mode; otherwise create and update build the same
                // request.
                if (!TextUtils.isEmpty(addressIdS)) {
                    addressBean.addressId = addressIdS;
                }
                addressBean.contact = etName.getText().toString().trim();
                addressBean.tel = etPhone.getText().toString().trim();
                // Province and city come from the server payload, not from user input; only the
                // district is chosen in the popup.
                addressBean.province = dataBean.province;
                addressBean.city = dataBean.city;
                addressBean.district = regionS;
                addressBean.address = etStreet.getText().toString().trim();
                // The toggle is sent as the string Y or N, the same values read back in edit mode.
                addressBean.defalutAddress = tbOpenDefaultAddress.isToggleOn() ? "Y" : "N";

                upLoadAddressInfo(addressBean);
                break;
        }
    }

    // 获取地址详情及区域列表
    private void getAddressDetail(String addressId) {
        showLoadingDialog();
        JSONObject getParamsJsons = new JSONObject();
        try {
            // Reads the user id from BaseApplication's login data, so login data must exist before
            // this screen opens.
            getParamsJsons.put("userId", BaseApplication.getLoginData().row.id);
            if (!TextUtils.isEmpty(addressId)) {
                getParamsJsons.put("addressId", addressId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON object is appended as the params query value of a GET request.
        HttpTool.getSubmit("https://mall.example/app/user/address/detail.htm?params=" + getParamsJsons.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(AddNewReceiptAddressActivity.this);
            }

            @Override
            public void onResponse(String s) {
                // The loading dialog is hidden on both the error and the response path.
                hideLoadingDialog();
                final AddressDetailBean addressDetailBean = HttpTool.parseJson(s, AddressDetailBean.class);
                // Any status other than 200 is passed over without a message: the fields stay
                // unset and the region popup cannot open.
                if (addressDetailBean.status == 200) {
                    dataBean = addressDetailBean.data;
                    districtsBean = addressDetailBean.data.districts;
                    if (selCityPopupWindow == null) {
                        // The callback stores the picked district, redraws the address text with
                        // the server's province and city, and rechecks the save button, since
                        // tvAddress has no TextWatcher.
                        selCityPopupWindow = new SelCityPopupWindow(AddNewReceiptAddressActivity.this, addressDetailBean.data, new SelCityPopupWindow.OnMoreOperationListener() {
                            @Override
                            public void returnRegion(String returnRegion) {
                                regionS = returnRegion;
                                editRegionColor(addressDetailBean.data.province, addressDetailBean.data.city, returnRegion);

                                saveEnabled();
                            }
                        });
                    }

                    // Prefill runs only in edit mode; regionS is seeded from the stored district
                    // so that saving without reopening the popup keeps it.
                    if (!TextUtils.isEmpty(addressIdS)) {
                        regionS = dataBean.district;
                        etName.setText(dataBean.contact);
                        // Moves the cursor to the end of the prefilled name.
                        etName.setSelection(etName.getText().toString().length());
                        etPhone.setText(dataBean.tel);
                        editRegionColor(dataBean.province, dataBean.city, dataBean.district);
                        etStreet.setText(dataBean.address);
                        // Any value other than Y turns the toggle off.
                        if (dataBean.defalutAddress.equals("Y")) {
                            tbOpenDefaultAddress.setToggleOn();
                        } else {
                            tbOpenDefaultAddress.setToggleOff();
                        }
                        // Needed because tvAddress was just filled by editRegionColor, which the
                        // watchers do not observe.
                        saveEnabled();
                    }
                }
            }
        });
    }

    // 修改 (或）新增收货地址
    private void upLoadAddressInfo(UploadAddressInfoBean.AddressInfo addressBean) {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        // The body is encoded twice: addressBean becomes a JSON string inside params, and params
        // becomes a JSON string under the single form key params, e.g.
        // params={"userId":"7","addressInfo":"{\"contact\":...}"}.
        Gson gson2 = new GsonBuilder().enableComplexMapKeySerialization().create();
        params.put("addressInfo", gson2.toJson(addressBean));
        Gson gson1 = new GsonBuilder().enableComplexMapKeySerialization().create();
        Map<String, String> turnOut = new HashMap<>();
        turnOut.put("params", gson1.toJson(params));
        HttpTool.postOne("https://mall.example/app/user/address/save.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(AddNewReceiptAddressActivity.this);
            }

            @Override
            public void onResponse(String s) {
                hideLoadingDialog();
                BaseBean baseBean = HttpTool.parseJson(s, BaseBean.class);
                // On success it posts ReceiptAddressRefreshEvent on the default EventBus before
                // closing; any other status shows the phone-number dialog.
                if (baseBean.status == 200) {
                    ToastUtils.showLongToast(AddNewReceiptAddressActivity.this, "保存成功");
                    EventBus.getDefault().post(new ReceiptAddressRefreshEvent());
                    finish();
                } else {
                    OnlyTitleDialog.instance("请输入正确手机号码", "", "确定").show(getFragmentManager(), "saveFail");
                }
            }
        }, turnOut);
    }

    // 修改选择好的详细地址颜色
    private void editRegionColor(String provinceValue, String cityValue, String strictsValue) {
        // Joins the three parts and greys only the province-plus-city prefix, leaving the district
        // in the view's default colour; with 浙江省, 杭州市 and 西湖区 the span covers characters 0 to 6.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(provinceValue).append(cityValue).append(strictsValue);
        ForegroundColorSpan cityP = new ForegroundColorSpan(Color.parseColor("#999999"));
        builder.setSpan(cityP, 0, (provinceValue + cityValue).length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAddress.setText(builder);
    }

    // 监听输入内容 来变更 保存按钮
    private void isCanSave(EditText editText) {
        // Only afterTextChanged acts; each edit rechecks all four fields, not just this one.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                saveEnabled();
            }
        });
    }

    // 保存按钮是否可点击
    private void saveEnabled() {
        // Uses tvAddress's displayed text, so the region counts as filled once editRegionColor has
        // drawn it.
        tvSave.setEnabled(!TextUtils.isEmpty(etName.getText().toString().trim())
                && !TextUtils.isEmpty(etPhone.getText().toString().trim())
                && !TextUtils.isEmpty(tvAddress.getText().toString().trim())
                && !TextUtils.isEmpty(etStreet.getText().toString().trim()));
    }

    // 返回时若已填写内容则提示是否保存
    @Override
    public void onBackPressed() {
        // 当四个必填项都有内容 表示编辑过
        if (!TextUtils.isEmpty(etName.getText().toString().trim())
                && !TextUtils.isEmpty(etPhone.getText().toString().trim())
                && !TextUtils.isEmpty(tvAddress.getText().toString().trim())
                && !TextUtils.isEmpty(etStreet.getText().toString().trim())) {
            // The left button discards and finishes; the right button runs the same path as
            // tapping tvSave, including the phone-length check.
            OnlyTitleDialog dialog = OnlyTitleDialog.instance("是否保存本次编辑的信息？", "不保存", "保存");
            dialog.setOnActionListener(new OnlyTitleDialog.OnActionListener() {
                @Override
                public void onLeft() {
                    finish();
                }

                @Override
                public void onRight() {
                    onViewClicked(tvSave);
                }
            });
            dialog.show(getFragmentManager(), "saveEdit");
        } else {
            // If any required field is empty, the screen closes without asking.
            super.onBackPressed();
        }
    }
}
