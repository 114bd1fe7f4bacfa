/*
 * Lets the courier narrow the urge-pickup list by a date range and a partner company, asks the
 * server how many items match, and opens the result screen only when that count is above zero. The
 * chosen filters live in beginDate, endDate and partnerId. The calendar popup callback and the
 * company picker listener write them, and checkCount reads them. The company list is fetched the
 * first time the company row is tapped and reused after that.
 */
package com.wellebex.express.speed.urge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.bean.ExpressCompanyBean;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.tip.dialog.MsgDialog;
import com.wellebex.common.tip.dialog.MsgDialog2;
import com.wellebex.common.tip.pop.CalendarUrgeFilterPopWindow;
import com.wellebex.express.speed.batch.bean.UrgeFilterCountBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UrgeFilterActivity extends BaseActivity {

    @BindView(R.id.tvDate)
    TextView tvDate;

    @BindView(R.id.rlDate)
    RelativeLayout rlDate;
    @BindView(R.id.tvCompany)
    TextView tvCompany;
    @BindView(R.id.rlCompany)
    RelativeLayout rlCompany;
    @BindView(R.id.tvFilter)
    TextView tvFilter;
    /**
     * Picker labels, where index 0 is always "全部". So picker index i maps to companyBeans index
     * i-1.
     */
    private ArrayList<String> companyNames;//公司名称
    private OptionsPickerView<String> pickerView;
    /**
     * Null until getCompany succeeds. Whether it is empty decides if a tap on the company row
     * reuses it or fetches again.
     */
    private ArrayList<ExpressCompanyBean.Company> companyBeans;//完整的公司数据
    public CalendarUrgeFilterPopWindow mCalendarPopWindow;

    /**
     * Empty strings mean no date filter. strDateName is stored by the popup callbacks but not read
     * in this class.
     */
    public String beginDate = "", endDate = "", strDateName;
    /**
     * -1 means all companies, and checkCount then leaves partnerId out of the request.
     */
    public int partnerId = -1;


    /**
     * Starts with no extras, so every filter begins unset.
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, UrgeFilterActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_urge_filter);
        showBack();
        setTitleBar("催促取件");

        // Built once and reused on each tap of the date row.
        mCalendarPopWindow = new CalendarUrgeFilterPopWindow(this);
        mCalendarPopWindow.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        mCalendarPopWindow.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);

        // On confirm, the range is stored, shown as "begin至end" and the filter button is enabled.
        // On reset, only the stored values are cleared.
        mCalendarPopWindow.setOnCalendarConfirmListener(new CalendarUrgeFilterPopWindow.onCalendarConfirmListener() {
            @Override
            public void calendarConfirm(String beginDate, String endDate, boolean createMsg, String strDateName) {

                UrgeFilterActivity.this.beginDate = beginDate;
                UrgeFilterActivity.this.endDate = endDate;
                UrgeFilterActivity.this.strDateName = strDateName;
                tvDate.setText(String.format("%s至%s", UrgeFilterActivity.this.beginDate, UrgeFilterActivity.this.endDate));
                tvDate.setTextColor(getResources().getColor(R.color.color_33));
                tvFilter.setEnabled(true);
            }

            @Override
            public void calendarReset() {
                // Emptying these makes checkCount drop the datePeriod filter.
                beginDate = "";
                endDate = "";
                strDateName = "全部";
            }
        });
    }

    @OnClick({R.id.rlDate, R.id.rlCompany, R.id.tvFilter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlDate:
                // These are set before each show so the popup takes focus and reacts to touches
                // outside its bounds.
                mCalendarPopWindow.setOutsideTouchable(true);
                mCalendarPopWindow.setFocusable(true);
                mCalendarPopWindow.showAtLocation(tvDate, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.rlCompany:
                // Shows the cached list if there is one. Otherwise it fetches the list, and
                // getCompany opens the picker itself once the fetch succeeds.
                if (companyBeans != null && companyBeans.size() > 0) {
                    showPickerView();
                } else {
                    getCompany();
                }
                break;
            case R.id.tvFilter:
                checkCount();
                break;
        }
    }

    /**
     * 筛选条目数量
     */
    private void checkCount() {
        // Both response callbacks hide this dialog again.
        showLoadingDialog();

        Map<String, String> paramsMap;
        Map<String, String> filterMap = new HashMap<>();
        // The userId from the stored login row is sent in every request.
        filterMap.put("userId", "" + BaseApplication.getLoginData().row.id);
        if (partnerId != -1) {
            filterMap.put("partnerId", String.valueOf(partnerId));
        }
        // Both bounds are needed. With only one set, no date filter is sent. For example,
        // beginDate "A" and endDate "B" give "A~B".
        if (!TextUtils.isEmpty(beginDate) && !TextUtils.isEmpty(endDate)) {
            filterMap.put("datePeriod", beginDate + "~" + endDate);
        }
        //注意包装params成大params
        paramsMap = new HashMap<>();
        // The filter map is turned into a JSON string and sent as the single form field "params".
        // For example, {userId:"5", partnerId:"7"} is sent as
        // params={"userId":"5","partnerId":"7"}.
        paramsMap.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(filterMap));
        HttpTool.postOne("https://sh.courier-app.example/app/express/checkCode/batch/resend/count.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(getApplicationContext());
            }

            @Override
            public void onResponse(String response) {
                Log.e("count", response);
                hideLoadingDialog();
                // An unparseable response is treated like a network error.
                UrgeFilterCountBean bean = HttpTool.parseJson(response, UrgeFilterCountBean.class);
                if (bean == null) {
                    SomeTools.noNetorErrorToast(getApplicationContext());
                    return;
                }
                // On 200, a count above zero opens the results and a count of zero shows the
                // default dialog. On 500, the server message is shown in the dialog. Any other
                // status shows the message as a toast.
                if (bean.status == 200) {
                    if (bean.data > 0) {
                        // The same filters are passed on, and this screen finishes, so going back
                        // skips it.
                        UrgeFilterResultActivity.launch(UrgeFilterActivity.this, partnerId, beginDate, endDate);
                        finish();
                    } else {
                        showNoInfoFoundDialog("");
                    }
                } else if (bean.status == 500) {
                    showNoInfoFoundDialog(bean.info);
                } else {
                    ToastUtils.showToast(UrgeFilterActivity.this, bean.info);
                }
            }
        }, paramsMap);
    }

    private void getCompany() {
        showLoadingDialog();
        HttpTool.post("https://sh.courier-app.example/app/courier/getPartnersForApp.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The failure only hides the loader. companyBeans stays null, so the next tap
                // tries the fetch again.
                hideLoadingDialog();
            }

            @Override
            public void onResponse(String response) {

                hideLoadingDialog();

                ExpressCompanyBean bean = HttpTool.parseJson(response, ExpressCompanyBean.class);
                if (bean != null) {
                    // Replaces the cached company data with the fresh rows.
                    companyBeans = bean.rows;
                    if (companyNames == null) {
                        companyNames = new ArrayList<>();
                    } else {
                        companyNames.clear();
                    }
                    // "全部" is added first so that the offset-by-one mapping in the picker listener
                    // holds.
                    companyNames.add("全部");
                    for (int i = 0; i < companyBeans.size(); i++) {
                        companyNames.add(companyBeans.get(i).simpleName);
                    }
                    showPickerView();
                }
            }
        });
    }

    private void showPickerView() {
        // The picker is built and given its list only on the first call. Later calls just show it
        // again.
        if (pickerView == null) {
            pickerView = new OptionsPickerView<>(this);
            pickerView.setPicker(companyNames);
            pickerView.setCyclic(false);
            pickerView.setCancelable(true);
            pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // For example, picking index 3 shows companyNames[3] and sets partnerId to
                    // companyBeans[2].id.
                    if (options1 == 0) { //全部
                        tvCompany.setText("全部");
                        partnerId = -1;
                    } else {
                        tvCompany.setText(companyNames.get(options1));
                        partnerId = companyBeans.get(options1 - 1).id;
                    }
                }
            });
        }
        pickerView.show();
    }

    @Override
    public boolean enableButterKnife() {
        return true;
    }


    private void showNoInfoFoundDialog(String info) {
        MsgDialog2 dialog;
        // An empty info falls back to the default no-items text. Both button handlers do nothing,
        // so the dialog only informs.
        dialog = new MsgDialog2(this, "提示", TextUtils.isEmpty(info) ? "当前筛选条件下没有未取件，请重新选择" : info, false, new MsgDialog.OnButtonClickListener() {
            @Override
            public void OnLeftClick() {
            }

            @Override
            public void OnRightClick() {
            }
        }, "知道了");
        // The dialog cannot be dismissed by back or an outside tap, only by its "知道了" button.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
