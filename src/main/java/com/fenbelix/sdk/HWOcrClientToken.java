/*
 * Holds account credentials for the recognition service and asks a license server, by HTTP POST,
 * either to check or to issue a license. The constructor only checks that the four credential
 * fields are non-empty and records the result in userInfoNotEmpty. It does not stop any request
 * from being sent. checkLicense and getLicense each pack their fields into one JSON form field and
 * pass a LicenseListener to HttpTool. That listener parses the reply, keeps an issued string in
 * license, sets the shared static licenseResult and then notifies the registered
 * CheckLicenseListener. Since licenseResult is static, the latest reply handled by any instance
 * overwrites it.
 */
package com.fenbelix.sdk;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;
import com.fenbelix.sdk.bean.NoteMsg;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 识别服务授权：用账号信息向授权服务器校验和申请 license。
 * 结果保存在 getLicenseResult()，只有服务器确认后才为成功。
 */
public class HWOcrClientToken {

    private static final String URL_CHECK_LICENSE = "https://ocr.license.example/v1/license/check.htm";
    private static final String URL_GET_LICENSE = "https://ocr.license.example/v1/license/get.htm";

    /**
     * Shared by every instance; stays null until some listener has handled its first response or
     * error.
     */
    private static LicenseResult licenseResult;

    private String userName;
    private String domainName;
    private String password;
    private String region;
    private String license;

    /**
     * True only when userName, domainName, password and region are all non-empty; set once in the
     * constructor.
     */
    public boolean userInfoNotEmpty;

    private CheckLicenseListener checkLicenseListener;

    public HWOcrClientToken(String userName, String domainName, String password, String region) {
        this.userName = userName;
        this.domainName = domainName;
        this.password = password;
        this.region = region;
        String note = null;
        // Only the first empty field is logged, checked in the order name, domain, password,
        // region; for example, an empty domain and an empty password log just the domain note.
        if (TextUtils.isEmpty(userName)) {
            note = NoteMsg.NAME_EMPTY;
        } else if (TextUtils.isEmpty(domainName)) {
            note = NoteMsg.DOMAIN_EMPTY;
        } else if (TextUtils.isEmpty(password)) {
            note = NoteMsg.PASSWORD_EMPTY;
        } else if (TextUtils.isEmpty(region)) {
            note = NoteMsg.REGION_EMPTY;
        }
        userInfoNotEmpty = note == null;
        if (note != null) {
            Log.e("license", note);
        }
    }

    /**
     * Returns null if no request has completed yet.
     */
    public static LicenseResult getLicenseResult() {
        return licenseResult;
    }

    public void setCheckLicenseListener(CheckLicenseListener checkLicenseListener) {
        this.checkLicenseListener = checkLicenseListener;
    }

    public String getUserName() {
        return userName;
    }

    public String getDomainName() {
        return domainName;
    }

    public String getRegion() {
        return region;
    }

    public String getLicense() {
        return license;
    }

    /**
     * 校验本账号的 license 是否有效，校验完成后回调 onLicenseSuccess，结果见 getLicenseResult()
     */
    public void checkLicense(String user) {
        // Unlike getLicense, the check request sends no password.
        Map<String, String> map = new HashMap<String, String>();
        map.put("userName", userName);
        map.put("domainName", domainName);
        map.put("region", region);
        map.put("user", user);
        // isCheck true makes the listener call back whether the check succeeds or fails.
        HttpTool.postOne(URL_CHECK_LICENSE, new LicenseListener(true), params(map));
    }

    /**
     * 申请 license，成功后回调 onLicenseSuccess
     */
    public void getLicense(String user) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userName", userName);
        map.put("domainName", domainName);
        map.put("password", password);
        map.put("region", region);
        map.put("user", user);
        // isCheck false makes the listener call back only when a license was issued.
        HttpTool.postOne(URL_GET_LICENSE, new LicenseListener(false), params(map));
    }

    // 参数以 JSON 放在一个表单字段 params 中
    private static Map<String, String> params(Map<String, String> map) {
        // For example, userName u and region r become one field named params whose value is a JSON
        // text like {"userName":"u","region":"r"}; the key order follows the HashMap, not the
        // order of put calls.
        Map<String, String> params = new HashMap<String, String>();
        params.put("params", new JSONObject(map).toString());
        return params;
    }

    /**
     * Inner class, so it can write the outer instance's license and read its checkLicenseListener.
     */
    private class LicenseListener implements HttpGetListener {

        private boolean isCheck;

        LicenseListener(boolean isCheck) {
            this.isCheck = isCheck;
        }

        @Override
        public void onResponse(String response) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Success needs status 200 and a non-empty data string. Status 200 with empty data
                // goes to the failure branch, whose note ends with the server's info text, which
                // is empty if info is absent.
                if (jsonObject.optInt("status") == 200 && !TextUtils.isEmpty(jsonObject.optString("data"))) {
                    // license changes only on success, so a value from an earlier success survives
                    // a later failed reply.
                    license = jsonObject.optString("data");
                    licenseResult = new LicenseResult(true, "");
                } else {
                    licenseResult = new LicenseResult(false, NoteMsg.LICENSE_FAILED + jsonObject.optString("info"));
                }
            } catch (JSONException e) {
                // The body was not a JSON object.
                licenseResult = new LicenseResult(false, NoteMsg.LICENSE_NULL);
            }
            // Runs after licenseResult is assigned, so the callback can read the new result.
            finish();
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Network or HTTP failure; there is no body to parse.
            licenseResult = new LicenseResult(false, NoteMsg.CONNECT_FAILED);
            finish();
        }

        // 校验完成总是回调；申请只在成功时回调
        private void finish() {
            // licenseResult is never null here because both callers assign it before calling
            // finish.
            if (checkLicenseListener != null && (isCheck || licenseResult.isResult())) {
                checkLicenseListener.onLicenseSuccess();
            }
        }
    }

    public interface CheckLicenseListener {
        void onLicenseSuccess();
    }

    /**
     * 授权结果
     */
    public static class LicenseResult {

        private boolean result;
        private String noteMsg;

        public LicenseResult(boolean result, String noteMsg) {
            this.result = result;
            this.noteMsg = noteMsg;
        }

        public boolean isResult() {
            return result;
        }

        public String getNoteMsg() {
            return noteMsg;
        }
    }
}
