/*
 * Lets the user create, edit or delete one customer contact and keeps a local phone book in step
 * with the server. onCreate fills the name, phone and address fields from the intent extras and
 * loads the stored phone-book entries. The save button validates the input, then posts a register
 * or modify request; a long id extra of -1 means a new contact. After the server accepts a save or
 * a delete, the code updates TelphoneDao entries keyed as "phone_name", posts an EventBus event,
 * and closes the activity.
 */
package com.wellebex.person.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.bean.BaseBean;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.sqlite.TelphoneDao;
import com.wellebex.common.tip.dialog.MsgDialog;
import com.wellebex.event.CustomerManagerRefreshEvent;
import com.wellebex.event.HeheCusNameEvent;
import com.wellebex.event.SupplyCustomerEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class AddNewCustomerActivity extends BaseActivity {

    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etAdress)
    EditText etAdress;
    @BindView(R.id.tvSave)
    TextView tvSave;
    private Unbinder unbinder;
    /**
     * Name and phone as they were passed in, before any edits. They are kept so the old
     * "phone_name" entry can be found and removed from the local store after a save or delete.
     */
    private String customerManagerName;
    private String customerManagerPhone;
    /**
     * -1 when no id extra was passed, meaning a new contact. It selects register or modify and
     * decides whether delete is allowed.
     */
    private long id;
    private TelphoneDao telDao;
    /**
     * Every entry read from TelphoneDao in onCreate, in the "phone_name" form that saveTelphone
     * writes.
     */
    private List<String> saveTels = new ArrayList<>();//包含姓名的数据
    /**
     * The first 11 characters of each entry in saveTels that has at least 11 characters. This
     * gives a quick membership test for a phone number.
     */
    private List<String> savsTelsNoName = new ArrayList<>();//对应的号码
    /**
     * Selects the event posted after a save: 0 and 1 notify a caller with the new name, and any
     * other value (including the default -1) refreshes the customer list.
     */
    private int fromWhere  = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addnew_cus);
        unbinder = ButterKnife.bind(this);
        showBack();
        setTitleBar("客户管理");
        Intent intent = getIntent();
        customerManagerName = intent.getStringExtra("customerManagerName");
        customerManagerPhone = intent.getStringExtra("customerManagerPhone");
        fromWhere = intent.getIntExtra("fromWhere",-1);
        String customerManagerAdress = intent.getStringExtra("customerManagerAdress");
        id = intent.getLongExtra("customerManagerId", -1);
        showHeadRightButton("", R.drawable.icon_delete_cus, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a contact that came in with an id exists on the server, so a new contact
                // gets a toast instead of the confirm dialog.
                if (id != -1) {
                    new MsgDialog(AddNewCustomerActivity.this, "", "是否删除此联系人", true, new MsgDialog.OnButtonClickListener() {
                        @Override
                        public void OnRightClick() {
                            deleteCustomerManagerInfo();
                        }

                        @Override
                        public void OnLeftClick() {

                        }
                    }).show();
                } else {
                    ToastUtils.showLongToast(AddNewCustomerActivity.this, "无可删除联系人");
                }
            }
        });

        etName.setText(customerManagerName);
        // Places the cursor after the trimmed name. With no name extra the field is empty, so the
        // selection is 0.
        etName.setSelection(etName.getText().toString().trim().length());
        etPhone.setText(customerManagerPhone);
        etAdress.setText(customerManagerAdress);
        telDao = new TelphoneDao(this);
        saveTels = telDao.getAllTelphone();
        int size = saveTels.size();
        // Entries shorter than 11 characters are skipped. For example, "13800000000_name"
        // contributes "13800000000".
        for (int i = 0; i < size; i++) {
            if (saveTels.get(i).length() >= 11) {
                savsTelsNoName.add(saveTels.get(i).substring(0, 11));
            }
        }
    }

    @OnClick(R.id.tvSave)
    public void onViewClicked() {
        // The checks run in order: name, phone present, then phone format. The first failure shows
        // a toast and returns, so no request is sent.
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            ToastUtils.showLongToast(this, "姓名必填哦~");
            return;
        }
        if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            ToastUtils.showLongToast(this, "手机号必填哦~");
            return;
        }
        if (!SomeTools.isMobileNO(etPhone.getText().toString().trim())) {
            ToastUtils.showLongToast(this, "手机号格式错误~");
            return;
        }
        editCustomerManagerInfo();
    }


    private void editCustomerManagerInfo() {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        // Every request is scoped to the logged-in user's id.
        map.put("userId", String.valueOf((BaseApplication.getLoginData().row.id)));
        map.put("phone", etPhone.getText().toString().trim());
        map.put("userName", etName.getText().toString().trim());
        String adress = etAdress.getText().toString().trim();
        // An empty address is left out of the request rather than sent as an empty string.
        if (!TextUtils.isEmpty(adress)) {
            map.put("address", adress);
        }
        // With an id the server modifies that record; without one it registers a new one and gets
        // no id.
        if (id != -1) {
            map.put("id", String.valueOf(id));
            map.put("method", "modify");
        } else {
            map.put("method", "register");
        }
        Map<String, String> tempMap = new HashMap<>();
        // The whole map is sent as one JSON string in the single form field "params".
        String json = new GsonBuilder().enableComplexMapKeySerialization().create().toJson(map);
        tempMap.put("params", json);
        String url = "https://api.shop.example/app/user/receiver/manage/addOrEditUserPhoneBook.htm";
        HttpTool.postOne(url, new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(AddNewCustomerActivity.this);
            }

            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                BaseBean bean = HttpTool.parseJson(response, BaseBean.class);
                // Only status 200 counts as success. Any other status shows the server's info text
                // and leaves the activity open for another try.
                if (bean.status == 200) {
                    String telphone = etPhone.getText().toString().trim();//修改之后的此通讯录的电话号码,先存入到全部通讯录里面
                    //编辑的时候如果参数customerManagerName不为空的，则为为存储到通讯录里面需要在本地电话簿数据库中替换
                    if (!TextUtils.isEmpty(customerManagerName)) {
                        //update之前先删除customerManagerPhone_customerManagerName的数据
                        telDao.deletePhone(customerManagerPhone + "_" + customerManagerName);
                        //更新成telphone_etName
                        telDao.saveTelphone(telphone + "_" + etName.getText().toString().trim());
                    } else {//没有存储到通讯录的情况
                        //判断新增的的电话号码是不是已经存在，如果存在就先删除原来的，再重新保存到通讯录
                        if (savsTelsNoName.contains(telphone)) {
                            // Removes every stored entry whose first 11 characters match the new
                            // phone, whatever name it carries. This stops the same number ending
                            // up under two names once the new entry is saved.
                            int size = saveTels.size();
                            for (int i = 0; i < size; i++) {
                                if (saveTels.get(i).length() >= 11 && saveTels.get(i).substring(0, 11).equals(telphone)) {
                                    //找出对应的带名称的，去删除
                                    telDao.deletePhone(saveTels.get(i));
                                }
                            }
                        }
                        // Saved with the edited phone and trimmed name, in the same "phone_name"
                        // form that deletePhone later matches.
                        telDao.saveTelphone(telphone + "_" + etName.getText().toString().trim());
                    }

                    ToastUtils.showLongToast(AddNewCustomerActivity.this, "保存成功");

                    // For example, fromWhere 1 posts a SupplyCustomerEvent carrying the saved
                    // name, while 2 or -1 posts CustomerManagerRefreshEvent.
                    if(fromWhere ==0){
                        HeheCusNameEvent heheCusNameEvent = new HeheCusNameEvent();
                        heheCusNameEvent.setCustomerName(etName.getText().toString().trim());
                        EventBus.getDefault().post(heheCusNameEvent);
                    }else if(fromWhere ==1){
                        SupplyCustomerEvent supplyCustomerEvent = new SupplyCustomerEvent();
                        supplyCustomerEvent.setCustomerName(etName.getText().toString().trim());
                        EventBus.getDefault().post(supplyCustomerEvent);
                    }else{
                        EventBus.getDefault().post(new CustomerManagerRefreshEvent());
                    }
                    // The activity closes only after a successful save; failures keep the user's
                    // input on screen.
                    finish();
                } else {
                    ToastUtils.showLongToast(AddNewCustomerActivity.this, bean.info);
                }
            }
        }, tempMap);
    }

    /**
     * Reached only from the confirm dialog, which runs only when id is not -1. The request sends
     * just the user id and the record id.
     */
    private void deleteCustomerManagerInfo() {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf((BaseApplication.getLoginData().row.id)));
        map.put("id", String.valueOf(id));

        Map<String, String> tempMap = new HashMap<>();
        String json = new GsonBuilder().enableComplexMapKeySerialization().create().toJson(map);
        tempMap.put("params", json);
        String url = "https://api.shop.example/app/user/receiver/manage/deleteUserPhoneBook.htm";
        HttpTool.postOne(url, new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(AddNewCustomerActivity.this);
            }

            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                BaseBean bean = HttpTool.parseJson(response, BaseBean.class);
                if (bean.status == 200) {
                    // The local key is built from the phone and name passed in, not from the
                    // edited fields. It is removed only when that original phone passes the
                    // mobile-number check.
                    if (SomeTools.isMobileNO(customerManagerPhone)) {
                        //从本地通讯录删除此联系人
                        telDao.deletePhone(customerManagerPhone + "_" + customerManagerName);
                    }
                    ToastUtils.showLongToast(AddNewCustomerActivity.this, "删除成功");
                    // Delete always posts a list refresh, whatever fromWhere is.
                    EventBus.getDefault().post(new CustomerManagerRefreshEvent());
                    finish();
                } else {
                    ToastUtils.showLongToast(AddNewCustomerActivity.this, bean.info);
                }
            }
        }, tempMap);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
