/*
 * Lists the user's delivery addresses and handles row taps according to the formWhere extra.
 * onCreate registers with EventBus, reads the extras, wires the list and the add button, and loads
 * the list; onDestroy unregisters. A row tap does nothing when formWhere is -1. When formWhere is
 * 0, a confirmed tap moves the order to that address. Otherwise the tap posts an AddressSelEvent
 * and closes. The set-default, delete and order-update requests share formParams for the body and
 * ActionListener for the reply. Each success reloads the list or closes the screen.
 */
package com.wellebex.shop.address;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.bean.AddressListBean;
import com.wellebex.bean.BaseBean;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.base.BaseListAdapter;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.GetUrl;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.tip.dialog.OnlyTitleDialog;
import com.wellebex.event.AddressSelEvent;
import com.wellebex.event.OrderPayReflashDefaultAddressEvent;
import com.wellebex.event.OrderReflashEvent;
import com.wellebex.event.ReceiptAddressRefreshEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 收货地址列表。formWhere：-1 从我的进入（管理地址），0 修改订单的地址（orderId），其他为确认订单时选择地址（addressId 为当前地址）
 */
public class ReceiptAddressActivity extends BaseActivity {

    private int formWhere;
    private int orderId;
    /**
     * 确认订单页当前使用的地址
     */
    private String addressId;
    private ListView lv;
    private View emptyView;
    private AddressAdapter addressAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt_address);
        showBackBlue();
        setTitleBar("收货地址");
        // Paired with unregister in onDestroy, so reflashAddress receives
        // ReceiptAddressRefreshEvent for as long as the activity lives.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        // A missing formWhere gives 1, which takes the selection branch of selAddress. A missing
        // orderId gives 0, and a missing addressId leaves every check mark hidden.
        formWhere = intent.getIntExtra("formWhere", 1);
        orderId = intent.getIntExtra("orderId", 0);
        addressId = intent.getStringExtra("addressId");

        lv = (ListView) findViewById(R.id.lv);
        emptyView = findViewById(R.id.tvEmpty);
        addressAdapter = new AddressAdapter();
        lv.setAdapter(addressAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read from the adapter at tap time, so it matches the data shown
                // after any reload.
                selAddress(addressAdapter.getItem(position));
            }
        });
        findViewById(R.id.tvAddAddress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(AddNewReceiptAddressActivity.class);
            }
        });
        getAddressList();
    }

    private void selAddress(final AddressListBean.DataBean dataBean) {
        if (formWhere == -1) {
            return;
        }
        if (formWhere == 0) {
            // Only the right-hand button sends the update; the left callback is empty.
            OnlyTitleDialog dialog = OnlyTitleDialog.instance("确认将订单收货地址修改为该地址？");
            dialog.setOnActionListener(new OnlyTitleDialog.OnActionListener() {
                @Override
                public void onRight() {
                    updateOrderAddress(dataBean.addressId);
                }

                @Override
                public void onLeft() {
                }
            });
            dialog.show(getFragmentManager(), "updateOrderAddress");
            return;
        }
        // The chosen address is handed back through EventBus before this screen closes.
        AddressSelEvent event = new AddressSelEvent();
        event.setAddressListBean(dataBean);
        EventBus.getDefault().post(event);
        finish();
    }

    private void getAddressList() {
        showLoadingDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            // A failed put is only printed, and the request is still sent.
            jsonObject.put("userId", BaseApplication.getLoginData().row.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpTool.getSubmit(GetUrl.URL_GET_ADDRESS_PAGELIST + jsonObject.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(ReceiptAddressActivity.this);
            }

            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                AddressListBean bean = HttpTool.parseJson(response, AddressListBean.class);
                if (bean.status == 200) {
                    addressAdapter.resetData(bean.data);
                    // The empty label follows the adapter count after the reset, so zero addresses
                    // show it.
                    emptyView.setVisibility(addressAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                } else {
                    // On any other status the list keeps its previous rows, and the server's info
                    // is toasted.
                    ToastUtils.showLongToast(ReceiptAddressActivity.this, bean.info);
                }
            }
        });
    }

    /**
     * Wraps everything in one form field named params. Its value is the JSON of userId, addressId
     * and, only when formWhere is 0, orderId. For example, order 7 gives
     * {"userId":"42","addressId":"5","orderId":"7"}, with all values as strings. HashMap key order
     * may vary.
     */
    private Map<String, String> formParams(String addressId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        params.put("addressId", addressId);
        if (formWhere == 0) {
            params.put("orderId", String.valueOf(orderId));
        }
        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(params));
        return requestParams;
    }

    private void setDefault(String id) {
        showLoadingDialog();
        // On success the whole list is reloaded, so the default label moves to the new address.
        HttpTool.postOne(GetUrl.URL_SET_ADDRESS_DEFAULT, new ActionListener() {
            @Override
            void onSuccess() {
                getAddressList();
            }
        }, formParams(id));
    }

    private void deleteAddress(final String id) {
        OnlyTitleDialog dialog = OnlyTitleDialog.instance("确认删除该地址？");
        dialog.setOnActionListener(new OnlyTitleDialog.OnActionListener() {
            @Override
            public void onRight() {
                // The request is sent only after the user confirms with the right-hand button.
                showLoadingDialog();
                HttpTool.postOne(GetUrl.URL_ADDRESS_DELETE, new ActionListener() {
                    @Override
                    void onSuccess() {
                        // 删除的是确认订单正在使用的地址时，确认订单页重新取默认地址
                        if (id.equals(addressId)) {
                            EventBus.getDefault().post(new OrderPayReflashDefaultAddressEvent());
                        }
                        // The list reloads after the event, so this screen reflects the deletion
                        // whether or not the address was in use.
                        getAddressList();
                    }
                }, formParams(id));
            }

            @Override
            public void onLeft() {
            }
        });
        dialog.show(getFragmentManager(), "deleteAddress");
    }

    private void updateOrderAddress(String id) {
        showLoadingDialog();
        HttpTool.postOne(GetUrl.URL_ORDER_UPDATE_ADDRESS, new ActionListener() {
            @Override
            void onSuccess() {
                ToastUtils.showLongToast(ReceiptAddressActivity.this, "修改成功");
                OrderReflashEvent reflashEvent = new OrderReflashEvent();
                // Subscribers receive the fixed status list {0, 10, 20} before this screen closes.
                reflashEvent.setStatus(new int[]{0, 10, 20});
                EventBus.getDefault().post(reflashEvent);
                finish();
            }
        }, formParams(id));
    }

    /**
     * 设置默认、删除、修改订单地址的结果
     */
    private abstract class ActionListener implements HttpGetListener {
        /**
         * Subclasses supply only the success step. Every caller shows the loading dialog before
         * posting, and both reply paths here hide it.
         */
        abstract void onSuccess();

        @Override
        public void onErrorResponse(VolleyError error) {
            hideLoadingDialog();
            SomeTools.noNetorErrorToast(ReceiptAddressActivity.this);
        }

        @Override
        public void onResponse(String response) {
            hideLoadingDialog();
            BaseBean baseBean = HttpTool.parseJson(response, BaseBean.class);
            // Only status 200 counts as success; otherwise the server's info text is toasted and
            // onSuccess is not called.
            if (baseBean.status == 200) {
                onSuccess();
            } else {
                ToastUtils.showLongToast(ReceiptAddressActivity.this, baseBean.info);
            }
        }
    }

    @Subscriber
    public void reflashAddress(ReceiptAddressRefreshEvent event) {
        // Any refresh event reloads the whole list from the server.
        getAddressList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the bus would keep delivering to, and holding, the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    private class AddressAdapter extends BaseListAdapter<AddressListBean.DataBean> {

        AddressAdapter() {
            super(ReceiptAddressActivity.this);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled row is reused, but every view is looked up and every listener is set
                // again, so no state from the previous address carries over.
                convertView = mInflater.inflate(R.layout.item_receipt_address, parent, false);
            }
            final AddressListBean.DataBean dataBean = getItem(position);
            ((TextView) convertView.findViewById(R.id.tvName)).setText(dataBean.contact);
            ((TextView) convertView.findViewById(R.id.tvPhone)).setText(dataBean.tel);
            ((TextView) convertView.findViewById(R.id.tvAddress)).setText(dataBean.fullDetailAddress);
            convertView.findViewById(R.id.tvDefaultLabel).setVisibility(dataBean.isDefalutAddress ? View.VISIBLE : View.GONE);
            // ivDefault is selected for the default address. The check mark below appears only on
            // the row whose id equals the addressId extra, so none appears when that extra is
            // absent.
            ImageView ivDefault = (ImageView) convertView.findViewById(R.id.ivDefault);
            ivDefault.setSelected(dataBean.isDefalutAddress);
            ((ImageView) convertView.findViewById(R.id.ivSelect)).setVisibility(
                    !TextUtils.isEmpty(addressId) && addressId.equals(dataBean.addressId) ? View.VISIBLE : View.GONE);
            convertView.findViewById(R.id.llDefault).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the address that is already the default sends nothing.
                    if (!dataBean.isDefalutAddress) {
                        setDefault(dataBean.addressId);
                    }
                }
            });
            convertView.findViewById(R.id.tvEdit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ReceiptAddressActivity.this, AddNewReceiptAddressActivity.class);
                    // Editing passes this row's addressId, while the add button opens the same
                    // screen without one.
                    intent.putExtra("addressId", dataBean.addressId);
                    startActivity(intent);
                }
            });
            convertView.findViewById(R.id.tvDelete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // deleteAddress asks for confirmation before any request.
                    deleteAddress(dataBean.addressId);
                }
            });
            return convertView;
        }
    }
}
