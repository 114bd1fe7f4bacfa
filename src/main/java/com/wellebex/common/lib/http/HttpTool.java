/*
 * Sends the app's HTTP calls through Volley, and builds and reads their JSON. Each sender wraps
 * its URL in a StringRequest from request(), which forwards success and error to the
 * HttpGetListener and supplies the form map. add() then sets timeout and retries and puts the
 * request on MyVolley's shared queue, so MyVolley.init must have run first. The senders differ
 * only in method, timeout, retry count and tag. The JSON helpers build the params strings callers
 * append to URLs, and the parse helpers turn replies into beans.
 */
package com.wellebex.common.lib.http;

import android.content.Context;
import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.wellebex.bean.RankingBean;
import com.wellebex.bean.TopNotifyBarBean;
import com.wellebex.bean.WaterflowBean;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.tools.GetUrl;
import com.wellebex.common.lib.tools.MD5;
import com.wellebex.common.tip.pop.TipPopupWindow;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Http工具类
 * Every request goes through MyVolley's queue (see MyVolley.serverUrl for the server setting).
 */
public final class HttpTool {

    /**
     * Only the instance method getNotifyBarV2 sets it. One HttpTool object shows at most one
     * popup, replacing the old one, until popupWindowDestroy clears it.
     */
    private TipPopupWindow tipPopupWindow;

    /**
     * Callbacks run on the main thread, Volley's delivery thread for a queue made by
     * Volley.newRequestQueue. For a POST the map becomes the form body; with a null map Volley
     * sends no body.
     */
    private static StringRequest request(int method, String url, final HttpGetListener http, final Map<String, String> map) {
        return new StringRequest(method, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        http.onResponse(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                http.onErrorResponse(error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
    }

    private static void add(Request<?> request, int timeoutMs, int retries) {
        // Volley's default backoff multiplier of 1 doubles the timeout on each retry: get's 20000
        // ms with 1 retry waits up to 20000 ms, then up to 40000 ms on the second try.
        request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, retries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyVolley.getRequestQueue().add(request);
    }

    public static void get(String url, final HttpGetListener http) {
        add(request(Request.Method.GET, url, http, null), 20000, 1);
    }

    public static void getNew(String url, final HttpGetListener http) {
        add(request(Request.Method.GET, url, http, null), 10000, 0);
    }

    /**
     * 提交类的 GET 请求，不重试
     */
    public static void getSubmit(String url, final HttpGetListener http) {
        add(request(Request.Method.GET, url, http, null), 20000, 0);
    }

    public static void post(String url, final HttpGetListener http) {
        // Skips add(), so the request keeps Volley's own default retry policy instead of a fixed
        // timeout.
        MyVolley.getRequestQueue().add(request(Request.Method.POST, url, http, null));
    }

    public static void postForReturn(String url, final HttpGetListener http) {
        add(request(Request.Method.POST, url, http, null), 10000, 0);
    }

    public static void postZhongTongPhone(String url, final HttpGetListener http) {
        add(request(Request.Method.POST, url, http, null), 10000, 0);
    }

    /**
     * 不重试
     */
    public static void postOne(String url, final HttpGetListener http, final Map<String, String> map) {
        add(request(Request.Method.POST, url, http, map), 10000, 0);
    }

    public static void postNew(String url, final HttpGetListener http, final Map<String, String> map) {
        add(request(Request.Method.POST, url, http, map), 20000, 0);
    }

    public static void postInput(String url, final HttpGetListener http, final Map<String, String> map) {
        add(request(Request.Method.POST, url, http, map), 20000, 0);
    }

    /**
     * 批量录入的请求，可用 cancelAll("batch") 取消
     */
    public static void postOneWithTag(String url, final HttpGetListener http, final Map<String, String> map) {
        StringRequest myReq = request(Request.Method.POST, url, http, map);
        myReq.setTag("batch");
        add(myReq, 10000, 0);
    }

    public static RequestQueue postOneReturn(String url, final HttpGetListener http, final Map<String, String> map, String tag) {
        StringRequest myReq = request(Request.Method.POST, url, http, map);
        myReq.setTag(tag);
        add(myReq, 10000, 0);
        // Returns the shared queue so the caller can cancelAll(tag) on it.
        return MyVolley.getRequestQueue();
    }

    /**
     * 默认重试策略
     */
    public static void postRepeat(String url, final HttpGetListener http, final Map<String, String> map) {
        MyVolley.getRequestQueue().add(request(Request.Method.POST, url, http, map));
    }

    /**
     * 加入购物车
     *
     * @param num        数量，isCover 为 0 时是增减量（1/-1），为 1 时是总数
     * @param supplierId 档口，0 为不指定
     * @param source     0 商品列表，1 购物车
     */
    public static void postShopCarAdd(int goodsId, int num, int isCover, int supplierId, int source, HttpGetListener http) {
        // The fields are serialized into one JSON string and sent as the single form field params.
        // For example, goodsId 5, num -1, isCover 0 lowers that item's cart count by one.
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        params.put("goodsId", String.valueOf(goodsId));
        params.put("goodsNum", String.valueOf(num));
        params.put("isCover", String.valueOf(isCover));
        params.put("supplierId", String.valueOf(supplierId));
        params.put("source", String.valueOf(source));
        Map<String, String> map = new HashMap<>();
        map.put("params", new Gson().toJson(params));
        postOne(GetUrl.URL_SHOP_CAR_ADD, http, map);
    }

    /**
     * 点击日志 type: 1 启动页广告 3 推送 4 通知栏 5 快递页消息
     */
    public static void clickRecord(int type, long id) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("objectId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON goes raw after ?params=; MyVolley.serverUrl percent-encodes its braces and
        // quotes before sending. The reply and any error are ignored.
        post(GetUrl.URL_CLICKER + "?params=" + json.toString(), new HttpGetListener() {
            @Override
            public void onResponse(String response) {
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    /**
     * 杭州面单查收件人手机号，form: bizData, digest
     */
    public static void postHZ(HttpGetListener http, Map<String, String> map) {
        postOne("https://hz.waybill.example/api/express/queryReceiverMobile", http, map);
    }

    public static String encryptHZ(String json) {
        // Base64 of the MD5 of the JSON with a fixed string appended; NO_WRAP keeps line breaks
        // out of the result.
        return new String(Base64.encode(MD5.encode(json + "YOUR_HZ_APP_SECRET"), Base64.NO_WRAP));
    }

    /**
     * 申通面单查收件人手机号，返回 {code:200, data:手机号}
     */
    public static void getShenTongExpressNo(String expressNo, String partnerId, HttpGetListener http) {
        // The constant is followed directly by expressNo=, so it must end in its own ? or &.
        getNew(GetUrl.URL_SHENTONG_GET_PHONE + "expressNo=" + expressNo + "&partnerId=" + partnerId, http);
    }

    /**
     * 顶部通知栏 barCode: 11 首页 12 蓝店 13 快递 14 网页
     */
    public void getNotifyBarV2(int barCode, final Context context, final int layoutId) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", BaseApplication.getLoginData().row.id);
            json.put("barCode", barCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        get(GetUrl.URL_GET_NOTIFY_BAR_V2 + "?params=" + json.toString(), new HttpGetListener() {
            @Override
            public void onResponse(String response) {
                TopNotifyBarBean bean = parseJson(response, TopNotifyBarBean.class);
                // The popup is replaced only by a status 200 reply that carries info; errors and
                // other statuses leave any existing popup as it is. bean is null when the body is
                // empty.
                if (bean != null && bean.status == 200 && bean.info != null) {
                    // Dismissed first so the old popup does not stay on screen once the field
                    // points at the new one.
                    if (tipPopupWindow != null) {
                        tipPopupWindow.dismiss();
                    }
                    tipPopupWindow = new TipPopupWindow(context);
                    tipPopupWindow.setNotify(bean.info.title, bean.info.content, bean.info.id, bean.info.jumpType, bean.info.jumpTarget);
                    tipPopupWindow.show(context, layoutId);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    public TipPopupWindow getTipInstance() {
        return tipPopupWindow;
    }

    public void popupWindowDestroy() {
        if (tipPopupWindow != null) {
            tipPopupWindow.dismiss();
            tipPopupWindow = null;
        }
    }

    /**********************************************Gson*****************************************************/
    /**
     * 获取url
     */
    public static String getUrl(String url, String key, String value) {
        String jsonTos = null;
        try {
            JSONObject json = new JSONObject();
            json.put(key, value);
            jsonTos = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return url + jsonTos;
    }

    /**
     * Gson 解析
     */
    public static <T> T parseJson(String jsonString, Class<T> c) {
        Gson gson = new Gson();
        // Gson maps JSON keys onto fields of the same name; it returns null for a null or empty
        // string and throws JsonSyntaxException on malformed JSON.
        return gson.fromJson(jsonString, c);
    }

    /**
     * Gson数组式解析 改为泛型
     */
    public static <T> T parseJson(String jsonString, Type type) {
        // For generic targets a Class cannot express, e.g. new
        // TypeToken<List<WaterflowBean>>(){}.getType().
        Gson gson = new Gson();
        return gson.fromJson(jsonString, type);
    }

    /**
     * Arguments alternate key and value, and keys must be Strings. An odd count throws
     * ArrayIndexOutOfBoundsException, which the JSONException catch does not stop. Null values are
     * left out, since JSONObject.put with null removes the key. Example: toJson("toPage", 2,
     * "cityId", 7) gives {"toPage":2,"cityId":7}.
     */
    private static String toJson(Object... keysAndValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                json.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * @param userID 用户
     * @param toPager 页数
     * @param type 类型
     */
    public static String queryByUser(String userID, int toPager, int type, int searchStatus, Integer partnerId,
                                     String expressNo, String beginDate, String endDate) {
        // A null partnerId, expressNo or date is left out of the JSON rather than sent as null.
        return toJson("userId", userID, "toPage", toPager, "type", type, "searchStatus", searchStatus,
                "partnerId", partnerId, "expressNo", expressNo, "beginDate", beginDate, "endDate", endDate);
    }

    /**
     * 积分 findPointType
     */
    public static String queryIntegral(String userId, int findPointType) {
        return toJson("userId", userId, "findPointType", findPointType);
    }

    public static String queryRanking(int page, int cityId) {
        return toJson("toPage", page, "cityId", cityId);
    }

    public static String queryGoodRate(int page, int cityId, String userId) {
        return toJson("toPage", page, "cityId", cityId, "userId", userId);
    }

    public static String queryNewGoods(int page, int cityId) {
        return toJson("toPage", page, "cityId", cityId);
    }

    public static String queryWaterflow(int page, String userId) {
        return toJson("toPage", page, "userId", userId);
    }

    public static String remindSupplier(int orderId, int supplierId) {
        return toJson("orderId", orderId, "supplierId", supplierId);
    }

    public static String getOrderDetail(int orderId) {
        return toJson("orderId", orderId);
    }

    /**
     * 修改密码 formWhere: 1 重置密码，其余为忘记密码
     */
    public static String setPaw(String phone, String code, String password, int formWhere) {
        return toJson("mobile", phone, "code", code, "password", password, "formWhere", formWhere);
    }

    public static String getCode(String phone) {
        return toJson("mobile", phone);
    }

    public static String unionPayConfigParams() {
        return toJson("userId", BaseApplication.getLoginData().row.id);
    }

    /**
     * 银联支付的公共参数
     */
    public static void unionPayParmas(JSONObject object) throws JSONException {
        // Changes the caller's object in place; a JSONException from put reaches the caller
        // instead of being logged.
        object.put("userId", BaseApplication.getLoginData().row.id);
        object.put("platform", "android");
    }

    /**
     * 排行（积分）：row 为列表
     */
    public static List<RankingBean> getRanking(String json) throws JSONException {
        List<RankingBean> list = new ArrayList<>();
        // getJSONArray throws JSONException when row is missing or not an array, so such a reply
        // fails the whole parse rather than giving an empty list.
        JSONArray array = new JSONObject(json).getJSONArray("row");
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            // getInt and getDouble require userId, totalPoint and rank, and throw when one is
            // missing; optString turns a missing nickname or iconUrl into an empty string.
            list.add(new RankingBean(o.getInt("userId"), o.optString("nickname"), o.getDouble("totalPoint"),
                    o.getInt("rank"), o.optString("iconUrl")));
        }
        return list;
    }

    /**
     * 排行（好评率）：row 为列表
     */
    public static List<RankingBean> getGoodRateRanking(String json) throws JSONException {
        List<RankingBean> list = new ArrayList<>();
        JSONArray array = new JSONObject(json).getJSONArray("row");
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            // Same shape as getRanking, but goodRate is read as an int in the place of totalPoint.
            list.add(new RankingBean(o.getInt("userId"), o.optString("nickname"), o.getInt("goodRate"),
                    o.getInt("rank"), o.optString("iconUrl")));
        }
        return list;
    }

    public static List<WaterflowBean> getWaterflow(String json) throws JSONException {
        List<WaterflowBean> list = new ArrayList<>();
        JSONArray array = new JSONObject(json).getJSONArray("row");
        for (int i = 0; i < array.length(); i++) {
            // Each row is turned back into text, and Gson fills the WaterflowBean fields whose
            // names match its keys. Keys with no field are skipped, and fields with no key keep
            // their defaults.
            list.add(new Gson().fromJson(array.getJSONObject(i).toString(), WaterflowBean.class));
        }
        return list;
    }

    /***************
     * 把Response.Error 中 返回的json解析 为string Info
     **************/
    public static String parseInfo(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            // getString throws when status is missing, which lands in the catch and returns "".
            // Any reply other than status 500 with a non-empty info also gives "".
            if (json.getString("status").equals("500")) {
                String str = json.getString("info");
                if (!str.equals("")) {
                    return str;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
}
