/*
 * Asks for a recipient name and an optional address for a given phone number. Depending on
 * isNeedRequst, it either saves them to the server or returns them to the caller. In request mode
 * the constructor creates the TelphoneDao and onCreate loads its stored entries into savsTels,
 * which the network success path reads later. On success the dialog updates the local phone book,
 * posts a SupplyCustomerEvent with the name and closes. In callback mode the listener receives the
 * number, the name, a "tel_name" key and the address. Back and outside touches are ignored, so the
 * user leaves through the buttons.
 */
package com.wellebex.common.tip.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.bean.BaseBean;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.AppUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.sqlite.TelphoneDao;
import com.wellebex.event.SupplyCustomerEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * 添加手机号至通信录
 */
public class CustomerManagerDialog extends Dialog {


    private Activity mContext;

    public OnButtonClickListener listener;

    private String telS;
    private boolean isNeedRequst;//true则进行网络请求，false则直接回传

    private EditText etName, etAdress;

    private TelphoneDao telDao;
    private List<String> savsTels;//通信录中的手机号和名字字段集合


    public CustomerManagerDialog(@NonNull Activity mContext, String telS, boolean isNeedRequst) {
        super(mContext, R.style.MsgDialogStyle);

        this.mContext = mContext;
        this.telS = telS;
        this.isNeedRequst = isNeedRequst;

        if (isNeedRequst) {
            // The DAO exists only in request mode, and both it and savsTels are used only on that
            // path.
            telDao = new TelphoneDao(mContext);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_manager_cus, null, false);
        setContentView(v);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (BaseApplication.mScreenWidth * 0.8f);
        window.setAttributes(params);

        etName = (EditText) v.findViewById(R.id.etName);
        etAdress = (EditText) v.findViewById(R.id.etAdress);
        TextView tvTel = (TextView) v.findViewById(R.id.tvCustomerPhone);
        // Formats the number as 3-4-rest, so 13800000000 becomes 138-0000-0000. The second insert
        // uses index 8 because it counts the first hyphen. telS needs at least 7 characters, or
        // insert throws.
        StringBuilder sb = new StringBuilder();
        sb.append(telS);
        sb.insert(3, "-");
        sb.insert(8, "-");
        tvTel.setText(String.format("手机号：%s", sb.toString()));

        v.findViewById(R.id.tvLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLeftClick();
                }
                dismiss();
            }
        });

        v.findViewById(R.id.tvRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newName = etName.getText().toString().trim();
                // The name is trimmed before the check, so input made only of spaces is rejected
                // with a toast.
                if (TextUtils.isEmpty(newName)) {
                    ToastUtils.showLongToast(mContext, "收件人姓名不能为空~");
                    return;
                }

                // Both paths build the same key from the number and the name joined by an
                // underscore, plus the trimmed address.
                if (isNeedRequst) {
                    addCustomerManagerInfo(telS, newName, telS + "_" + newName, etAdress.getText().toString().trim());
                } else {
                    // In callback mode the dialog closes only when a listener is set; without one,
                    // the right button does nothing after validation.
                    if (listener != null) {
                        listener.OnRightClick(telS, newName, telS + "_" + newName, etAdress.getText().toString().trim());
                        dismiss();
                    }
                }
            }
        });

        if (isNeedRequst) {
            // The stored entries are loaded once, here, for the duplicate check in the network
            // success callback.
            savsTels = telDao.getAllTelphone();
        }

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // The keyboard request is posted 500 ms later on a Handler tied to the creating thread,
        // after the window has had time to show.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.openKeybord(etName, mContext);
            }
        }, 500);
    }

    public void setOnButtonClickListener(OnButtonClickListener clickListener) {
        this.listener = clickListener;
    }

    @Override
    public void dismiss() {
        // Both fields are handled, since either one may hold focus when the dialog closes.
        AppUtils.closeKeybord(etName, mContext);
        AppUtils.closeKeybord(etAdress, mContext);
        super.dismiss();
    }

    //添加或者修改电话本信息
    private void addCustomerManagerInfo(final String tel, final String name, final String telAndName, String address) {
        // The request body is a JSON object sent as the single form field "params". The address is
        // left out when blank, and userId comes from the logged-in user's row.
        final Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        jsonMap.put("phone", tel);
        jsonMap.put("userName", name);
        if (!TextUtils.isEmpty(address)) {
            jsonMap.put("address", address);
        }
        jsonMap.put("method", "register");

        Map<String, String> params = new HashMap<String, String>();
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        String jsonString = gson.toJson(jsonMap);

        params.put("params", jsonString);

        HttpTool.postOne("https://service.example/app/user/receiver/manage/addOrEditUserPhoneBook.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only shows a toast; the dialog stays open, so the user can
                // press the button again.
                SomeTools.noNetorErrorToast(mContext);
            }

            @Override
            public void onResponse(String response) {
                BaseBean bean = HttpTool.parseJson(response, BaseBean.class);
                // Status 200 means success; any other status shows the server's info text and
                // keeps the dialog open.
                if (bean.status == 200) {
                    // The local contact is renamed only when this exact number_name key is not
                    // already stored and the key contains no '*'.
                    if (!savsTels.contains(telAndName) && !telAndName.contains("*")) {
                        telDao.updateTelPhoneName(tel, telAndName);
                    }

                    // Subscribers on the default EventBus receive the entered name before the
                    // dialog closes.
                    SupplyCustomerEvent scEvent = new SupplyCustomerEvent();
                    scEvent.setCustomerName(name);
                    EventBus.getDefault().post(scEvent);
                    dismiss();
                } else {
                    ToastUtils.showLongToast(mContext, bean.info);
                }
            }
        }, params);
    }

    public interface OnButtonClickListener {

        void OnRightClick(String tel, String name, String telAndName, String address);

        void onLeftClick();
    }
}
