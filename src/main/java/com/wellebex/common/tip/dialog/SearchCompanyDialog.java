/*
 * Search-as-you-type dialog for choosing a partner company. Each text change with non-empty input
 * sends a GET request carrying the keyword. The response fills a list through SearchCompanyAdapter
 * or shows a no-result tip, and clearing the text hides both. Tapping a row hands that row to the
 * registered OnItemClickListener and dismisses. dismiss hides the keyboard and unbinds the views,
 * which sets the bound fields to null, so the response callback checks listview before touching
 * any view.
 */
package com.wellebex.common.tip.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.bean.CompanySearchBean;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.AppUtils;
import com.wellebex.common.lib.tools.ScreenUtils;
import com.wellebex.common.lib.tools.SomeTools;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchCompanyDialog extends Dialog {
    /**
     * Set in onCreate and null before that; dismiss allows for the null.
     */
    private Unbinder unbinder;

    @BindView(R.id.llClose)
    LinearLayout llClose;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.rlDelete)
    RelativeLayout rlDelete;
    @BindView(R.id.tvTip)
    TextView tvTip;
    @BindView(R.id.listview)
    ListView listview;
    private SearchCompanyAdapter searchCompanyAdapter;
    private Context mContext;
    public OnItemClickListener listener;

    public SearchCompanyDialog(Activity activity) {
        super(activity, R.style.dialog);
        this.mContext = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated with the dialog's context and bound explicitly, so ButterKnife
        // looks up the annotated views inside this view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_company_search, null, false);
        setContentView(view);
        unbinder = ButterKnife.bind(this, view);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // 80% of the screen width; for example 1080 pixels gives 864.
        params.width = (int) (ScreenUtils.getScreenWidth(mContext) * 0.8f);
        dialogWindow.setAttributes(params);

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit sends its own request, so results update the list in the order
                // responses arrive, not the order they were sent.
                if (! TextUtils.isEmpty(etContent.getText().toString())) {
                    searchList(etContent.getText().toString());
                    rlDelete.setVisibility(View.VISIBLE);
                } else {
                    // Empty input hides the list, the tip and the clear button without sending a
                    // request.
                    listview.setVisibility(View.GONE);
                    tvTip.setVisibility(View.GONE);
                    rlDelete.setVisibility(View.GONE);
                }
            }
        });

        AppUtils.openKeybord(etContent, mContext);
    }

    @OnClick({R.id.llClose, R.id.rlDelete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llClose:
                dismiss();
                break;
            case R.id.rlDelete:
                // Clearing the text fires the watcher above, which hides the list, the tip and
                // this button.
                etContent.setText("");
                break;
        }
    }

    @Override
    public void dismiss() {
        // The keyboard is closed before unbinding, because unbind sets etContent to null.
        AppUtils.closeKeybord(etContent, mContext);

        super.dismiss();
        // Allows for dismiss being called before onCreate has run.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void searchList(String keywords) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("simpleName", keywords);
            // Asks for up to 100 matches on the first page only; no further pages are fetched.
            jsonObject.put("pageSize", 100);
            jsonObject.put("pageNum", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole JSON parameter object is URI-encoded into a single query parameter.
        String url = "https://service.example/app/order/process/partnerList.htm?params=" + Uri.encode(jsonObject.toString());
        HttpTool.getSubmit(url, new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                SomeTools.noNetorErrorToast(mContext);
            }

            @Override
            public void onResponse(String response) {
                CompanySearchBean searchBean = HttpTool.parseJson(response, CompanySearchBean.class);
                // Any status other than 200 leaves the list and tip as they were. listview is null
                // once dismiss has unbound the views, so a response that arrives after closing is
                // ignored.
                if (searchBean.status == 200 && listview != null) {
                    if (searchBean.data.list.size() > 0) {
                        listview.setVisibility(View.VISIBLE);
                        tvTip.setVisibility(View.GONE);
                        // The adapter and its row listener are created on the first non-empty
                        // result and reused afterwards; later results only replace its data.
                        if (searchCompanyAdapter == null) {
                            searchCompanyAdapter = new SearchCompanyAdapter((Activity) mContext);
                            searchCompanyAdapter.setOnItemClickListener(new SearchCompanyAdapter.onItemClickListener() {
                                @Override
                                public void itemSelected(CompanySearchBean.Data.Rows bean) {
                                    if (listener != null) {
                                        listener.returnData(bean);
                                    }
                                    // Closing here also unbinds the views, after the listener has
                                    // received the row.
                                    dismiss();
                                }
                            });
                            listview.setAdapter(searchCompanyAdapter);
                        }
                        searchCompanyAdapter.resetData(searchBean.data.list);
                    } else {
                        listview.setVisibility(View.GONE);
                        tvTip.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void returnData(CompanySearchBean.Data.Rows bean);
    }
}
