/*
 * Lets the user appeal one phone number's status with waybill photos. Once the number field holds
 * exactly 11 characters, a GET asks the server how many photos are needed and shows the
 * instruction panel. The waybill button opens NonServiceCommitActivity for result; only its
 * success result fills the photos and waybill numbers and unlocks the commit button, which posts
 * the appeal. After a successful post, or when the back button is pressed, the screen goes to
 * FastBatchActivity with taskId if it was started with a non-empty taskId and isFinish true, and
 * otherwise returns to its caller.
 */
package com.wellebex.express.complain;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.express.speed.batch.hw.FastBatchActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单个电话非服申诉
 */
public class NonServiceComplainActivity extends BaseActivity {
    @BindView(R.id.etP)
    EditText etPhone;
    @BindView(R.id.llLayout)
    LinearLayout llLayout;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvMiandan)
    TextView tvMiandan;
    @BindView(R.id.etRemark)
    EditText etRemark;
    @BindView(R.id.tvCommit)
    TextView tvCommit;
    @BindView(R.id.ivExample)
    ImageView ivExample;
    @BindView(R.id.rlBigPic)
    RelativeLayout rlBigPic;
    // 扫描任务 id，用于返回扫描界面
    private String taskId;
    // 用来判断是从哪儿进来的 从返回键（判断是否需要回到扫描界面）
    private boolean isFinish;
    // 上传的照片
    private StringBuilder photos = new StringBuilder();
    // 上传的单号
    private StringBuilder oddNumber = new StringBuilder();
    // 上传照片，是否完成
    private boolean isUploadPhotoComplete;
    /**
     * Photo count returned by the server lookup; it stays 0 until a lookup succeeds and is passed
     * unchanged to NonServiceCommitActivity.
     */
    private int upLoadNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nonservice_complian);
        ButterKnife.bind(this);
        setTitleBar("非服申诉");

        // Must follow ButterKnife.bind, since initView uses the bound fields.
        initView();
    }

    private void initView() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only a length of exactly 11 starts the lookup, and any other length hides the
                // panel; deleting a character and typing it again sends a fresh request.
                if (editable.toString().length() == 11) {
                    getApplyPictureNum();
                } else {
                    llLayout.setVisibility(View.GONE);
                }
            }
        });
        // The watcher is added before this setText, so an 11-character "mobile" extra starts the
        // photo-count lookup as soon as the screen opens.
        String mobile = getIntent().getStringExtra("mobile");
        etPhone.setText(mobile);
        // Moves the cursor to the end of the prefilled number.
        etPhone.setSelection(etPhone.getText().toString().length());

        taskId = getIntent().getStringExtra("taskId");
        isFinish = getIntent().getBooleanExtra("isFinish", false);
        showLeftButton("返回", R.drawable.ic_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 跳转到扫描界面
                if (taskId != null && !taskId.equals("") && isFinish) {
                    Intent intent = new Intent(NonServiceComplainActivity.this, FastBatchActivity.class);
                    intent.putExtra("info", taskId);
                    startActivity(intent);
                    finish();
                } else {
                    onBackPressed();
                }
            }
        });
    }

    private void getApplyPictureNum() {
        showLoadingDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            // The lookup reads the logged-in user's id, so a login must exist before this screen
            // is used.
            jsonObject.put("userId", BaseApplication.getLoginData().row.id);
            jsonObject.put("mobile", etPhone.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole JSON object is appended as the value of the params query parameter.
        HttpTool.get("https://app-server.example/app/user/non/service/getApplyPictureNum.htm?params=" + jsonObject.toString(), new HttpGetListener() {
            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                try {
                    JSONObject json = new JSONObject(response);
                    // A status of 200 means success and "data" holds the required photo count; any
                    // other status shows the server's "info" text and hides the panel.
                    if (json.getInt("status") == 200) {
                        upLoadNumber = json.getInt("data");
                        String content = "为证实包裹真实性，请拍摄上传至少" + upLoadNumber +"张该收件人号码的面单照片，面单需拍摄完整，面单打印时间需为最近5日内。如申诉成功系统将自动解除非服";
                        SpannableString spannableString = new SpannableString(content);
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_FE0E0E));
                        // The red span runs from the character after the first "少" through the
                        // first "张"; with a count of 3, "至少3张" colours "3张", and a two-digit count
                        // such as 12 colours "12张".
                        spannableString.setSpan(foregroundColorSpan, content.indexOf("少") + 1, content.indexOf("张") + 1, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
                        tvContent.setText(spannableString);
                        llLayout.setVisibility(View.VISIBLE);
                        SomeTools.hideSoftInput(NonServiceComplainActivity.this, etPhone);
                    } else {
                        llLayout.setVisibility(View.GONE);
                        ToastUtils.showLongToast(NonServiceComplainActivity.this, json.getString("info"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                llLayout.setVisibility(View.GONE);
                SomeTools.noNetorErrorToast(NonServiceComplainActivity.this);
            }
        });
    }

    @OnClick({R.id.tvMiandan, R.id.tvCommit,R.id.ivExample,R.id.rlBigPic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvMiandan:    // 提交面单
                Intent intent = new Intent(this, NonServiceCommitActivity.class);
                intent.putExtra("upLoadNumber", upLoadNumber);
                // Request code 11021 is matched in onActivityResult together with the child's
                // result code 11022.
                startActivityForResult(intent, 11021);
                break;
            case R.id.tvCommit:
                // Commit stays blocked until onActivityResult has received a successful photo
                // upload.
                if (!isUploadPhotoComplete) {
                    ToastUtils.showLongToast(this, "请正确上传提示数量的该手机号面单和照片");
                    return;
                }
                addApply();
                break;
            case R.id.ivExample:
                rlBigPic.setVisibility(View.VISIBLE);
                break;
            case R.id.rlBigPic:
                rlBigPic.setVisibility(View.GONE);
                break;
        }
    }

    private void addApply() {
        showLoadingDialog();
        Map<String, String> parameter = new HashMap<>();
        parameter.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        parameter.put("mobile", etPhone.getText().toString());
        parameter.put("photos", photos.toString());
        parameter.put("oddNumber", oddNumber.toString());
        // The remark is sent only when the field is non-empty.
        if (!etRemark.getText().toString().equals("")) {
            parameter.put("remark", etRemark.getText().toString());
        }
        Map<String, String> pMap = new HashMap<>();
        // All fields are serialized into one JSON string and posted as the single form field
        // "params".
        pMap.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(parameter));
        HttpTool.postOne("https://app-server.example/app/user/non/service/addApply.htm", new HttpGetListener() {
            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getInt("status") == 200) {
                        ToastUtils.showLongToast(NonServiceComplainActivity.this, "提交成功");
                        if (taskId != null && !taskId.equals("") && isFinish) {
                            Intent intent = new Intent(NonServiceComplainActivity.this, FastBatchActivity.class);
                            intent.putExtra("info", taskId);
                            startActivity(intent);
                            finish();
                        } else {
                            // Result code 11024 tells the calling screen that the appeal was
                            // submitted.
                            setResult(11024);
                            onBackPressed();
                        }
                    } else {
                        ToastUtils.showLongToast(NonServiceComplainActivity.this, json.getString("info"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(NonServiceComplainActivity.this);
            }
        }, pMap);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the 11022 result for request 11021 counts; any other result, such as cancelling the
        // child screen, leaves the commit button locked.
        if (requestCode == 11021 && resultCode == 11022) {
            // The extras are appended to the builders, which start empty, and this branch can run
            // at most once because the waybill button's listener is removed just below.
            photos.append(data.getStringExtra("photos"));
            oddNumber.append(data.getStringExtra("oddNumber"));
            isUploadPhotoComplete = true;
            tvMiandan.setText("提交面单完成");
            // Detaches the waybill button so the photos cannot be uploaded a second time; unbind
            // later clears the same listener again.
            tvMiandan.setOnClickListener(null);
        }
    }
}
