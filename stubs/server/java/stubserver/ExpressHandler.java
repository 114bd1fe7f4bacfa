/*
 * Maps each request path to a static handler through StubServer.route. A handler reads form fields
 * through Request (num, integer, str, has), reads and changes the JSON rows of the server's named
 * lists in place, and answers with a JSON string built by StubServer.ok, fail, status or reply.
 * Changes carry over to later calls. saveTask creates the task that saveParcel, batchSave,
 * batchSubmit and counter look up, batchSave must come before batchSubmit, and applyReturn sets
 * the return code that confirmReturn checks. New task and parcel ids are one past the largest
 * present, starting at 9001 and 5001.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Endpoints of the station and parcels part (express, newlandian, landian, service) (stand-in backend): the station
 * tab, the parcel hub, entry tasks and couriers, batch and single entry, notices, pick-up, records, search, returns,
 * door-to-door orders, shared delivery, non-service complaints, and the OCR licence server (which always refuses).
 * Parcels are the shared {@code parcels} list: status 0 waiting, 1 taken, 2 returned, 3 deleted. Batch (scanned)
 * entries are held per phone ({@code deviceId}) in {@code batchEntries} until that phone submits them as parcels.
 * Outside services that the base-URL setting sends here are answered too: the courier company's gateway and the waybill
 * service (a waybill's receiver phone, from {@code waybills} and the parcels) and the phone-number segment lookup
 * ({@code phoneSegments}).
 */
final class ExpressHandler {

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    private ExpressHandler() {
    }

    static void register(StubServer server) {
        server.route("app/project/getBanner.htm", r -> banners(r, "top"));
        server.route("app/project/getCarouselFrame.htm", r -> banners(r, "carousel"));
        server.route("app/user/shop/functionModule.htm", ExpressHandler::functionModule);
        server.route("app/project/getServiceFlow.htm", ExpressHandler::serviceFlow);
        server.route("app/express/tab/data/V3.htm", ExpressHandler::hubData);
        server.route("app/task/pageForBatch.htm", ExpressHandler::tasks);
        server.route("app/task/removeTask.htm", ExpressHandler::removeTask);
        server.route("app/express/key/data.htm", ExpressHandler::keyData);
        server.route("app/user/confirmConstract.htm", ExpressHandler::confirmConstract);
        server.route("app/user/getUserActivityInfo.htm", ExpressHandler::userActivity);
        server.route("app/user/excuteManuallySendNoticeServiceV2.htm", ExpressHandler::sendWaitingNotices);
        server.route("app/task/PlatformFeeExpire.htm", ExpressHandler::platformFeeExpire);
        server.route("app/user/courier/info.htm", ExpressHandler::courierInfo);
        server.route("app/user/listNearly15DaysCourier.htm", ExpressHandler::recentCouriers);
        server.route("app/task/getValidStatus.htm", ExpressHandler::validStatus);
        server.route("app/task/getCourierInfoV2.htm", ExpressHandler::courierInfoV2);
        server.route("app/task/save.htm", ExpressHandler::saveTask);
        server.route("app/courier/getTelByCourierNo.htm", ExpressHandler::courierTel);
        server.route("app/task/getByIdForBatch.htm", ExpressHandler::taskDetail);
        server.route("app/express/getExpressNumToday.htm", ExpressHandler::countToday);
        server.route("app/express/save3.htm", ExpressHandler::saveParcel);
        server.route("app/user/savePhoneBook.htm", ExpressHandler::savePhoneBook);
        server.route("app/task/problemExpress.htm", ExpressHandler::problemParcel);
        server.route("app/courier/getPartnersForApp.htm", ExpressHandler::companies);
        server.route("app/express/getByCheckCodeV2.htm", ExpressHandler::byCheckCode);
        server.route("app/express/submitCheckCode.htm", ExpressHandler::submitCheckCode);
        server.route("app/user/city/qrcodeUrlV2.htm", ExpressHandler::cityQrcode);
        server.route("app/user/getWeixinQrcode.htm", ExpressHandler::cityWeixinQrcode);
        server.route("app/express/batchTook/v2/OverdueMoney.htm", ExpressHandler::overdueMoney);
        server.route("app/wcpay/timeoutTookQRCodeV3.htm", r -> payOrder(r, "wcpay"));
        server.route("app/alipay/timeoutTookPrecreateV3.htm", r -> payOrder(r, "alipay"));
        server.route("app/wcpay/timeoutTookByUserPayV2.htm", r -> payInApp(r, "wcpay"));
        server.route("app/alipay/timeoutTookByUserPayV2.htm", r -> payInApp(r, "alipay"));
        server.route("app/express/checkExpressStatusV2.htm", ExpressHandler::checkPaid);
        server.route("app/express/timeOutNotPayV2.htm", ExpressHandler::takeUnpaid);
        server.route("app/user/untreated/express/listV2.htm", ExpressHandler::applications);
        server.route("app/user/comfirm/express/took.htm", ExpressHandler::confirmApplications);
        server.route("app/user/cancel/express/took.htm", ExpressHandler::cancelApplication);
        server.route("app/express/notSendNotification/listV2.htm", ExpressHandler::waitingNotices);
        server.route("app/express/checkCode/batch/resend/count.htm", r -> StubServer.status(200, "data", new com.google.gson.JsonPrimitive(urgeable(r).size())));
        server.route("app/express/checkCode/batch/resend/list.htm", ExpressHandler::urgeList);
        server.route("app/express/checkCode/batch/resend.htm", ExpressHandler::resendCodes);
        server.route("app/express/checkCode/batch/resend/get.htm", ExpressHandler::urgeOne);
        server.route("app/express/queryByUser.htm", ExpressHandler::records);
        server.route("app/express/v2/getUnTookCount.htm", ExpressHandler::untookCount);
        server.route("app/express/queryByExpressNumV2.htm", ExpressHandler::search);
        server.route("app/express/update.htm", ExpressHandler::update);
        server.route("app/user/getNoCodeTakeTimes.htm", r -> times(r, "noCodeTakes", "times"));
        server.route("app/express/getDeleteTimes.htm", r -> times(r, "deletes", "info"));
        server.route("app/express/takeExpressWithoutCodeV2.htm", ExpressHandler::takeWithoutCode);
        server.route("app/express/removeExpress.htm", ExpressHandler::removeParcel);
        server.route("app/express/applyCallBackExpress.htm", ExpressHandler::applyReturn);
        server.route("app/express/reissueExpressCode.htm", ExpressHandler::reissueCode);
        server.route("app/express/reSendReturnCode.htm", ExpressHandler::resendReturnCode);
        server.route("app/express/confirmCallBackExpress.htm", ExpressHandler::confirmReturn);
        server.route("app/user/d2d/v3/findPage.htm", ExpressHandler::d2dPage);
        server.route("app/user/d2d/v3/getOrder.htm", ExpressHandler::d2dOrder);
        server.route("app/user/d2d/v3/confirmDelivered.htm", ExpressHandler::d2dDelivered);
        server.route("app/user/sharedelivery/task/list.htm", ExpressHandler::shareTasks);
        server.route("app/user/sharedelivery/task/get.htm", ExpressHandler::shareTask);
        server.route("app/user/sharedelivery/task/express/list.htm", ExpressHandler::shareParcels);
        server.route("app/user/sharedelivery/task/trasfer.htm", ExpressHandler::receiveShareTask);
        server.route("app/user/non/service/getApplyPictureNum.htm", ExpressHandler::complaintPhotos);
        server.route("app/user/non/service/addApply.htm", ExpressHandler::addComplaint);
        server.route("app/user/non/service/applyRecord.htm", ExpressHandler::complaints);
        server.route("app/user/non/service/uploadPhoto.htm", ExpressHandler::uploadPhoto);
        server.route("app/express/expressNo/check.htm", ExpressHandler::checkWaybill);
        server.route("app/express/positionCode/gen.htm", ExpressHandler::positionSeq);
        server.route("app/express/batch/checkAndSave.htm", ExpressHandler::batchSave);
        server.route("app/express/batch/checkAndDelete.htm", r -> batchDelete(r, "deviceId"));
        server.route("app/task/batch/express/task/counter.htm", ExpressHandler::counter);
        server.route("app/user/isShowFaceSheetModule.htm", r -> StubServer.status(200, "data", new JsonPrimitive(intOf(settings(r), "faceSheetModule"))));
        server.route("app/user/getLimitInfo.htm", ExpressHandler::limitInfo);
        server.route("app/user/getAppExceptionInfo.htm", ExpressHandler::appError);
        server.route("partner/app/express/queryReceiverInfoV2", ExpressHandler::receiverByWaybill);
        server.route("gateway.do", ExpressHandler::ztoGateway);
        server.route("api/express/queryReceiverMobile", ExpressHandler::receiverByMailNo);
        server.route("cc/json/mobile_tel_segment.htm", ExpressHandler::telSegment);
        server.route("app/express/batch/listV2.htm", r -> batchList(r, "deviceId"));
        server.route("app/express/batch/submit.htm", r -> batchSubmit(r, "deviceId"));
        server.route("app/express/batch/task/unsave/device/list.htm", ExpressHandler::otherDevices);
        server.route("app/express/batch/task/unsave/device/express/listV2.htm", r -> batchList(r, "xdeviceId"));
        server.route("app/express/batch/task/unsave/device/express/submit.htm", r -> batchSubmit(r, "xdeviceId"));
        server.route("app/express/batch/task/unsave/device/express/delete.htm", r -> batchDelete(r, "xdeviceId"));
        server.route("app/user/d2d/getNotSendServiceRemaindTimes.htm", ExpressHandler::notSendTimes);
        server.route("app/user/d2d/getNotSendServiceRemaindTimesV2.htm", ExpressHandler::notSendTimes);
        server.route("v1/license/check.htm", r -> StubServer.fail(500, "license invalid"));
        server.route("v1/license/get.htm", r -> StubServer.fail(500, "license invalid"));
    }

    // ------------------------------------------------------------------ helpers

    static String now() {
        return new SimpleDateFormat(TIME, Locale.CHINA).format(new Date());
    }

    static long millis(String time) {
        try {
            return new SimpleDateFormat(TIME, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static boolean sameDay(String time, int prefix) {
        return time != null && time.length() >= prefix && now().substring(0, prefix).equals(time.substring(0, prefix));
    }

    private static int intOf(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static String str(JsonObject o, String field) {
        return StubServer.text(o.get(field));
    }

    private static boolean flag(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    private static List<JsonObject> parcels(StubServer.Request r) {
        return r.server.filter("parcels", "userId", r.num("userId", -1));
    }

    private static JsonObject settings(StubServer.Request r) {
        JsonObject s = r.server.find("expSettings", "userId", r.num("userId", -1));
        return s == null ? new JsonObject() : s;
    }

    // ------------------------------------------------------------------ station tab (newlandian)

    /** place "top" (getBanner) or "carousel" (getCarouselFrame) banners of the zone. */
    private static String banners(StubServer.Request r, String place) {
        JsonArray out = new JsonArray();
        for (JsonObject b : r.server.filter("stationBanners", "zoneId", r.num("zoneId", -1))) {
            if (place.equals(str(b, "place"))) {
                JsonObject copy = StubServer.without(b, "place");
                copy.addProperty("imgUrl", r.server.absolute(str(b, "imgUrl")));
                out.add(copy);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.add("banners", out);
        return o.toString();
    }

    private static String functionModule(StubServer.Request r) {
        JsonObject services = r.server.find("stationServices", "userId", r.num("userId", -1));
        if (services == null) {
            return StubServer.fail(500, "用户不存在");
        }
        return StubServer.ok("", "data", StubServer.without(services, "userId"));
    }

    /** Service-fee flow of the user, newest first, 10 a page (toPage). */
    private static String serviceFlow(StubServer.Request r) {
        List<JsonObject> rows = r.server.filter("serviceFlows", "userId", r.num("userId", -1));
        rows.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        return StubServer.ok("", "row", StubServer.page(rows, r.integer("toPage", 1), 10));
    }

    // ------------------------------------------------------------------ parcel hub

    private static String hubData(StubServer.Request r) {
        long userId = r.num("userId", -1);
        JsonObject settings = settings(r);
        JsonObject data = new JsonObject();
        int send = 0;
        for (JsonObject p : parcels(r)) {
            if (intOf(p, "status") == 0 && !flag(p, "notified")) {
                send++;
            }
        }
        data.addProperty("sendNumberRemaining", send);
        data.addProperty("waitingTakePersonNumber", applicants(r).size());
        JsonObject account = r.server.find("personAccounts", "userId", userId);
        data.addProperty("msgNum", account == null ? 0 : intOf(account, "messageNum"));
        data.addProperty("payPlatformFeeDate", settings.has("payPlatformFeeDate") ? settings.get("payPlatformFeeDate").getAsLong() : 0);
        JsonObject user = r.server.user(r);
        data.addProperty("d2dService", user == null ? -1 : intOf(user, "d2dService"));
        int d2d = 0;
        for (JsonObject o : r.server.filter("d2dOrders", "userId", userId)) {
            if (intOf(o, "orderStatus") == 1) {
                d2d++;
            }
        }
        data.addProperty("d2dNumberRemaining", d2d);
        data.addProperty("shareDeliveryService", flag(settings, "shareDeliveryService"));
        int shared = 0;
        for (JsonObject t : r.server.filter("shareTasks", "userId", userId)) {
            if (intOf(t, "status") == 2) {
                shared++;
            }
        }
        data.addProperty("shareDeliveryNumberRemaining", shared);
        data.addProperty("sendService", intOf(settings, "sendService"));
        data.addProperty("usableBalance", user == null ? 0 : user.get("balance").getAsDouble());
        return StubServer.ok("", "data", data);
    }

    /** Distinct phones with open pick-up applications. */
    static List<String> applicants(StubServer.Request r) {
        List<String> tels = new ArrayList<>();
        for (JsonObject p : parcels(r)) {
            if (intOf(p, "status") == 0 && flag(p, "applied") && !tels.contains(str(p, "phone"))) {
                tels.add(str(p, "phone"));
            }
        }
        return tels;
    }

    /** Parcels entered into a task: saved ones and batch entries not yet submitted. */
    static int finished(StubServer s, Object taskId) {
        return s.filter("parcels", "taskId", taskId).size() + entries(s, String.valueOf(taskId), null).size();
    }

    static JsonObject taskRow(StubServer s, JsonObject t) {
        JsonObject row = StubServer.without(t, "userId", "removed");
        int finish = finished(s, str(t, "id"));
        row.addProperty("finishNumber", finish);
        row.addProperty("unFinishNumber", Math.max(0, intOf(t, "taskNumber") - finish));
        row.addProperty("partnerUrl", s.absolute(str(t, "partnerUrl")));
        return row;
    }

    /** Open entry tasks of the user, newest first. */
    private static String tasks(StubServer.Request r) {
        JsonArray out = new JsonArray();
        List<JsonObject> tasks = r.server.filter("expTasks", "userId", r.num("userId", -1));
        Collections.reverse(tasks);
        for (JsonObject t : tasks) {
            if (!flag(t, "removed")) {
                out.add(taskRow(r.server, t));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("dataCount", out.size());
        o.add("datas", out);
        return o.toString();
    }

    private static String removeTask(StubServer.Request r) {
        JsonObject t = r.server.find("expTasks", "id", r.num("taskId", -1));
        if (t == null || flag(t, "removed")) {
            return StubServer.fail(500, "任务单不存在");
        }
        for (JsonObject e : r.server.filter("batchEntries", "taskId", str(t, "id"))) {
            if (!flag(e, "submitted")) {
                return StubServer.fail(500, "任务单还有未提交的快件，不能删除");
            }
        }
        t.addProperty("removed", true);
        return StubServer.ok("删除成功");
    }

    /** Today's statistics: parcels in today, waiting of those, taken today, waiting this month. */
    private static String keyData(StubServer.Request r) {
        int all = 0;
        int waitingToday = 0;
        int takenToday = 0;
        int waitingMonth = 0;
        for (JsonObject p : parcels(r)) {
            int status = intOf(p, "status");
            if (status == 3) {
                continue;
            }
            if (sameDay(str(p, "inTime"), 10)) {
                all++;
                if (status == 0) {
                    waitingToday++;
                }
            }
            if (status == 1 && sameDay(str(p, "outTime"), 10)) {
                takenToday++;
            }
            if (status == 0 && sameDay(str(p, "inTime"), 7)) {
                waitingMonth++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("allCountByToday", all);
        data.addProperty("unReceivedCountByToDay", waitingToday);
        data.addProperty("receivedCountByToday", takenToday);
        data.addProperty("unReceivedCountByMonth", waitingMonth);
        JsonObject account = r.server.find("personAccounts", "userId", r.num("userId", -1));
        data.addProperty("scanCodeTookRate", account == null ? 0
                : account.getAsJsonObject("rating").get("scanCodeTookRate").getAsDouble());
        return StubServer.ok("", "data", data);
    }

    private static String confirmConstract(StubServer.Request r) {
        JsonObject user = r.server.user(r);
        if (user == null) {
            return StubServer.fail(500, "用户不存在");
        }
        user.addProperty("showConstract", 0);
        return StubServer.ok("已确认");
    }

    /** The account's activity (its pop-up image and page), or data null when it has none. */
    private static String userActivity(StubServer.Request r) {
        JsonObject a = r.server.find("userActivities", "userId", r.num("userId", -1));
        if (a == null) {
            return StubServer.ok("", "data", null);
        }
        JsonObject data = StubServer.without(a, "userId");
        data.addProperty("imgUrl", r.server.absolute(str(a, "imgUrl")));
        return StubServer.ok("", "data", data);
    }

    /** Notices of every waiting parcel not yet notified go out now. */
    private static String sendWaitingNotices(StubServer.Request r) {
        int sent = 0;
        for (JsonObject p : parcels(r)) {
            if (intOf(p, "status") == 0 && !flag(p, "notified")) {
                p.addProperty("notified", true);
                p.addProperty("msgOrWx", "DX");
                sent++;
            }
        }
        return sent == 0 ? StubServer.fail(500, "没有待发送的取件通知") : StubServer.ok("已发送" + sent + "条");
    }

    // ------------------------------------------------------------------ couriers and entry tasks

    private static String platformFeeExpire(StubServer.Request r) {
        long due = settings(r).has("payPlatformFeeDate") ? settings(r).get("payPlatformFeeDate").getAsLong() : 0;
        if (due > 0 && due < System.currentTimeMillis()) {
            return StubServer.fail(202, "平台服务费已到期，请续费后再录件");
        }
        return StubServer.ok("");
    }

    private static JsonObject courier(StubServer.Request r) {
        return r.server.find("expCouriers", "courierNo", r.str("courierNo"));
    }

    private static String courierInfo(StubServer.Request r) {
        JsonObject c = courier(r);
        if (c == null) {
            return StubServer.fail(500, "未找到该快递员");
        }
        JsonObject data = new JsonObject();
        data.add("courierName", c.get("name"));
        data.add("telephone", c.get("telephone"));
        data.add("partnerName", c.get("company"));
        return StubServer.ok("", "data", data);
    }

    /** Couriers of the user's tasks created in the last 15 days, newest first, each once. */
    private static String recentCouriers(StubServer.Request r) {
        JsonArray out = new JsonArray();
        List<String> seen = new ArrayList<>();
        long from = System.currentTimeMillis() - 15L * 24 * 3600 * 1000;
        List<JsonObject> tasks = r.server.filter("expTasks", "userId", r.num("userId", -1));
        Collections.reverse(tasks);
        for (JsonObject t : tasks) {
            JsonObject c = r.server.find("expCouriers", "courierNo", str(t, "courierNo"));
            if (c != null && millis(str(t, "createDate")) >= from && !seen.contains(str(c, "courierNo"))) {
                seen.add(str(c, "courierNo"));
                JsonObject row = new JsonObject();
                row.add("name", c.get("name"));
                row.add("courierNo", c.get("courierNo"));
                row.add("partnerName", c.get("company"));
                out.add(row);
            }
        }
        return StubServer.ok("", "data", out);
    }

    /** 200 "VALID" asks for the courier's 3-digit check code, other 200s go straight to save. */
    private static String validStatus(StubServer.Request r) {
        JsonObject c = courier(r);
        if (c == null) {
            return StubServer.fail(500, "快递员编号不存在");
        }
        if (r.integer("taskNumber", 0) > intOf(c, "remaining")) {
            return StubServer.fail(500, "快递员剩余件数不足!");
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("info", flag(c, "valid") ? "VALID" : "NORMAL");
        o.add("telephone", c.get("telephone"));
        return o.toString();
    }

    private static String courierInfoV2(StubServer.Request r) {
        JsonObject c = courier(r);
        if (c == null) {
            return StubServer.fail(500, "快递员编号不存在");
        }
        JsonObject data = new JsonObject();
        data.add("name", c.get("name"));
        data.add("pointer", c.get("pointer"));
        data.add("company", c.get("company"));
        data.addProperty("storeLocal", flag(c, "storeLocal"));
        return StubServer.ok("", "data", data);
    }

    /**
     * A new entry task (info = its id). A VALID courier's check code is the last 3 digits of the courier's phone; a
     * courier with an unfinished task gets that task back in data.
     */
    private static String saveTask(StubServer.Request r) {
        JsonObject c = courier(r);
        if (c == null) {
            return StubServer.fail(500, "快递员编号不存在");
        }
        String tel = str(c, "telephone");
        String expected = flag(c, "valid") ? tel.substring(tel.length() - 3) : "000";
        if (!expected.equals(r.str("validCode"))) {
            return StubServer.fail(500, "校验码错误");
        }
        for (JsonObject t : r.server.filter("expTasks", "courierNo", str(c, "courierNo"))) {
            if (!flag(t, "removed") && intOf(t, "userId") == r.num("userId", -1)
                    && finished(r.server, str(t, "id")) < intOf(t, "taskNumber")) {
                return StubServer.reply(500, "此快递员还有未完成任务单", "data", t.get("id"));
            }
        }
        int id = 9001;
        for (JsonElement e : r.server.list("expTasks")) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt() + 1);
        }
        JsonObject t = new JsonObject();
        t.addProperty("id", id);
        t.addProperty("userId", r.num("userId", -1));
        t.add("courierNo", c.get("courierNo"));
        t.add("courierName", c.get("name"));
        t.add("courierTelephone", c.get("telephone"));
        t.add("partnerId", c.get("partnerId"));
        t.add("partnerName", c.get("company"));
        t.add("partnerUrl", c.get("partnerUrl"));
        t.addProperty("taskNumber", r.integer("taskNumber", 0));
        t.addProperty("problemNumber", 0);
        t.addProperty("createDate", now());
        r.server.list("expTasks").add(t);
        c.addProperty("remaining", intOf(c, "remaining") - r.integer("taskNumber", 0));
        return StubServer.ok(String.valueOf(id));
    }

    private static String courierTel(StubServer.Request r) {
        JsonObject c = r.server.find("expCouriers", "courierNo", r.str("courierNo"));
        if (c == null) {
            return StubServer.fail(500, "快递员编号不存在");
        }
        return StubServer.ok("", "data", c.get("telephone"));
    }

    // ------------------------------------------------------------------ parcels: rows, pick-up, overdue fee

    private static String companyName(StubServer s, JsonObject p) {
        JsonObject c = s.find("expressCompanies", "id", str(p, "companyId"));
        return c == null ? str(p, "companyName") : str(c, "simpleName");
    }

    private static String statusText(JsonObject p) {
        switch (intOf(p, "status")) {
            case 1:
                return "领取";
            case 2:
                return "已退件";
            case 3:
                return "已删";
            default:
                return flag(p, "callback") ? "退件中" : "未领取";
        }
    }

    /** A parcel as the row beans read it (ExpressByCodeRow, QueryByUser.Datas, QueryExpressBySearchRow). */
    static JsonObject row(StubServer s, JsonObject p) {
        JsonObject o = new JsonObject();
        o.add("id", p.get("id"));
        o.add("expressNo", p.get("expressNo"));
        o.addProperty("partnerId", companyName(s, p));
        o.addProperty("type", "1");
        o.addProperty("expressStatus", statusText(p));
        int status = intOf(p, "status");
        o.addProperty("expressStatus2", flag(p, "callback") && status == 0 ? 9 : status == 2 ? 4 : status == 3 ? 8 : status);
        o.add("receiverMobile", p.get("phone"));
        o.add("receiverName", p.get("receiverName"));
        o.add("receiveDate", p.get("inTime"));
        o.add("tookTime", p.get("outTime"));
        o.add("positionCode", p.get("checkCode"));
        o.add("price", p.get("price"));
        o.add("msgOrWx", p.get("msgOrWx"));
        o.addProperty("note", str(p, "note"));
        o.addProperty("extNote", "");
        o.addProperty("expressSpecName", str(p, "spec"));
        o.addProperty("expressSpec", str(p, "spec"));
        o.addProperty("isFree", !flag(services(s, p), "openTimeoutTookPay"));
        o.addProperty("timeoutTook", flag(p, "overtime") && status == 0);
        o.addProperty("modifyMobile", false);
        o.addProperty("serviceProcessStatus", d2dState(s, p));
        o.addProperty("doorOrderStatus", 0);
        o.addProperty("timeOutTookPayMoney", overdueFee(s, p));
        o.addProperty("timeoutCouponNum", vouchers(s, p).size());
        JsonObject services = services(s, p);
        o.addProperty("timeOutTookHours", intOf(services, "overtimeHours"));
        o.addProperty("overtimeHours", intOf(services, "overtimeHours"));
        o.addProperty("overtimeMethod", intOf(services, "timeOutTookPayMethod"));
        JsonObject courier = s.find("couriers", "id", str(p, "courierId"));
        if (courier != null) {
            JsonObject c = s.find("expCouriers", "telephone", str(courier, "phone"));
            o.add("courierName", courier.get("name"));
            o.add("courierTel", courier.get("phone"));
            o.addProperty("courierNo", c == null ? "" : str(c, "courierNo"));
        } else {
            o.addProperty("courierName", "");
            o.addProperty("courierTel", "");
            o.addProperty("courierNo", "");
        }
        int others = 0;
        for (JsonObject q : s.filter("parcels", "phone", str(p, "phone"))) {
            if (q != p && intOf(q, "status") == 0 && intOf(q, "userId") == intOf(p, "userId")) {
                others++;
            }
        }
        o.addProperty("untookCountOfReceiver", others);
        return o;
    }

    private static JsonObject services(StubServer s, JsonObject p) {
        JsonObject account = s.find("personAccounts", "userId", str(p, "userId"));
        return account == null ? new JsonObject() : account.getAsJsonObject("services");
    }

    /** The overdue parcel's fee in whole yuan while the account charges overdue pick-ups, else 0. */
    private static int overdueFee(StubServer s, JsonObject p) {
        return flag(p, "overtime") && flag(services(s, p), "openTimeoutTookPay") && p.has("overdueFee") ? p.get("overdueFee").getAsInt() : 0;
    }

    /** The receiver's unused timeout vouchers at the parcel's station. */
    private static List<JsonObject> vouchers(StubServer s, JsonObject p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : s.filter("timeoutVouchers", "phone", str(p, "phone"))) {
            if (intOf(v, "userId") == intOf(p, "userId") && !flag(v, "used")) {
                out.add(v);
            }
        }
        return out;
    }

    private static JsonObject parcel(StubServer.Request r, String idField) {
        JsonObject p = r.server.find("parcels", "id", r.num(idField, -1));
        return p != null && intOf(p, "userId") == r.num("userId", intOf(p, "userId")) ? p : null;
    }

    private static JsonObject byCode(StubServer.Request r) {
        for (JsonObject p : parcels(r)) {
            if (intOf(p, "status") == 0 && !flag(p, "callback") && r.str("checkCode").equalsIgnoreCase(str(p, "pickCode"))) {
                return p;
            }
        }
        return null;
    }

    private static String companies(StubServer.Request r) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : r.server.list("expressCompanies")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("iconUrl", r.server.absolute(str(c, "iconUrl")));
            rows.add(c);
        }
        return StubServer.status(200, "rows", rows);
    }

    private static String byCheckCode(StubServer.Request r) {
        JsonObject p = byCode(r);
        if (p == null) {
            return StubServer.fail(500, "取件码不存在或快件已被领取");
        }
        return StubServer.ok("", "row", row(r.server, p));
    }

    private static void take(JsonObject p) {
        p.addProperty("status", 1);
        p.addProperty("outTime", now());
        p.addProperty("applied", false);
    }

    /** Takes the parcel of the code; a charged overdue parcel needs its fee first, or by voucher (inputCodeType 99) uses one. */
    private static String submitCheckCode(StubServer.Request r) {
        JsonObject p = byCode(r);
        if (p == null) {
            return StubServer.fail(500, "取件码不存在或快件已被领取");
        }
        if (overdueFee(r.server, p) > 0) {
            if (!"99".equals(r.str("inputCodeType"))) {
                return StubServer.ok("该快件已超时，请先收取超时保管费");
            }
            if (vouchers(r.server, p).isEmpty()) {
                return StubServer.fail(500, "收件人没有可用的超时抵用券");
            }
            vouchers(r.server, p).get(0).addProperty("used", true);
        }
        take(p);
        return StubServer.ok("取件成功");
    }

    private static String cityQrcode(StubServer.Request r) {
        JsonObject data = new JsonObject();
        data.addProperty("detailQrcode", r.server.url() + "img/city_" + r.str("cityId") + "_detail.png");
        data.addProperty("simpleQrcode", r.server.url() + "img/city_" + r.str("cityId") + ".png");
        return StubServer.ok("", "data", data);
    }

    /** The city's WeChat QR image, for a city the stand-in has districts of. */
    private static String cityWeixinQrcode(StubServer.Request r) {
        if (r.server.filter("districts", "cityId", r.str("cityId")).isEmpty()) {
            return StubServer.fail(500, "该城市暂无公众号二维码");
        }
        return StubServer.status(200, "url", new JsonPrimitive(r.server.url() + "img/city_" + r.str("cityId") + "_weixin.png"));
    }

    private static List<JsonObject> parcelsOf(StubServer.Request r, String ids) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : ids.split("[,@]")) {
            JsonObject p = r.server.find("parcels", "id", id.trim());
            if (p != null) {
                out.add(p);
            }
        }
        return out;
    }

    /** The overdue fee of the parcels (expressIds): each parcel's seeded overdueFee. */
    private static String overdueMoney(StubServer.Request r) {
        List<JsonObject> list = parcelsOf(r, r.str("expressIds"));
        if (list.isEmpty()) {
            return StubServer.fail(500, "快件不存在");
        }
        double money = 0;
        for (JsonObject p : list) {
            money += p.has("overdueFee") ? p.get("overdueFee").getAsDouble() : 0;
        }
        JsonObject services = services(r.server, list.get(0));
        JsonObject data = new JsonObject();
        data.addProperty("overtimeHours", intOf(services, "overtimeHours"));
        data.addProperty("overtimeMethod", intOf(services, "timeOutTookPayMethod"));
        data.addProperty("expressTotalNum", list.size());
        data.addProperty("totalMoney", money);
        data.addProperty("promotionMoney", 0);
        data.addProperty("payMoney", money);
        data.addProperty("receiverTime", list.size() == 1 ? str(list.get(0), "inTime") : "");
        data.addProperty("bindWechat", false);
        return StubServer.ok("", "data", data);
    }

    /** A payment order for the overdue fee; the payment stand-ins never report it paid. */
    private static JsonObject newPayOrder(StubServer.Request r, String channel) {
        JsonObject order = new JsonObject();
        order.addProperty("outTradeNo", "OT" + (r.server.list("expPayOrders").size() + 1001));
        order.addProperty("channel", channel);
        order.addProperty("expressIds", r.str("expressIds"));
        order.addProperty("paid", false);
        r.server.list("expPayOrders").add(order);
        return order;
    }

    private static String payOrder(StubServer.Request r, String channel) {
        if (parcelsOf(r, r.str("expressIds")).isEmpty()) {
            return StubServer.fail(500, "快件不存在");
        }
        JsonObject order = newPayOrder(r, channel);
        JsonObject data = new JsonObject();
        data.add("outTradeNo", order.get("outTradeNo"));
        data.addProperty("requestXML", r.server.url() + "pay/" + channel + "/" + str(order, "outTradeNo"));
        return StubServer.ok("", "data", data);
    }

    /** The receiver pays the parcels' overdue fee in the WeChat or Alipay app on this phone. */
    private static String payInApp(StubServer.Request r, String channel) {
        List<JsonObject> list = parcelsOf(r, r.str("expressIds"));
        if (list.isEmpty()) {
            return StubServer.fail(500, "快件不存在");
        }
        int money = 0;
        for (JsonObject p : list) {
            money += overdueFee(r.server, p);
        }
        JsonObject order = newPayOrder(r, channel);
        order.addProperty("money", money);
        // the reply of the person part's payments, for an order of this trade number and price
        JsonObject reply = new JsonObject();
        reply.add("tradeNo", order.get("outTradeNo"));
        reply.addProperty("price", money);
        return PersonHandler.payReply("wcpay".equals(channel) ? "wechat" : "alipay", reply);
    }

    private static String checkPaid(StubServer.Request r) {
        boolean paid = false;
        for (JsonElement e : r.server.list("expPayOrders")) {
            JsonObject o = e.getAsJsonObject();
            paid |= str(o, "expressIds").equals(r.str("expressIds")) && flag(o, "paid");
        }
        return StubServer.status(200, "data", new com.google.gson.JsonPrimitive(paid));
    }

    /** The receiver could not pay: the order's parcels are handed over unpaid, 3 times a day at most. */
    private static String takeUnpaid(StubServer.Request r) {
        JsonObject order = r.server.find("expPayOrders", "outTradeNo", r.str("outTradeNo"));
        if (order == null) {
            return StubServer.fail(501, "订单不存在");
        }
        if (r.server.filter("expPayOrders", "unpaidTaken", true).size() >= 3) {
            return StubServer.fail(500, "今日已不可使用");
        }
        order.addProperty("unpaidTaken", true);
        for (JsonObject p : parcelsOf(r.server, str(order, "expressIds"))) {
            take(p);
        }
        return StubServer.ok("取件成功");
    }

    private static List<JsonObject> parcelsOf(StubServer s, String ids) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : ids.split("[,@]")) {
            JsonObject p = s.find("parcels", "id", id.trim());
            if (p != null) {
                out.add(p);
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ pick-up applications and notices

    private static String applications(StubServer.Request r) {
        JsonArray groups = new JsonArray();
        for (String tel : applicants(r)) {
            JsonObject g = new JsonObject();
            g.addProperty("tel", tel);
            JsonArray items = new JsonArray();
            long time = 0;
            for (JsonObject p : parcels(r)) {
                if (intOf(p, "status") == 0 && flag(p, "applied") && tel.equals(str(p, "phone"))) {
                    JsonObject item = new JsonObject();
                    item.add("id", p.get("id"));
                    item.add("expressNo", p.get("expressNo"));
                    item.addProperty("expressSpecName", str(p, "spec"));
                    item.addProperty("partnerName", companyName(r.server, p));
                    item.add("positionCode", p.get("checkCode"));
                    item.add("receiveDate", p.get("inTime"));
                    item.add("expressPrice", p.get("price"));
                    item.addProperty("isOvertime", flag(p, "overtime"));
                    item.addProperty("overtiemFee", p.has("overdueFee") ? p.get("overdueFee").getAsDouble() : 0);
                    items.add(item);
                    time = Math.max(time, millis(str(p, "inTime")));
                }
            }
            g.addProperty("time", time);
            g.add("list", items);
            groups.add(g);
        }
        return StubServer.ok("", "data", groups);
    }

    private static String confirmApplications(StubServer.Request r) {
        List<JsonObject> list = parcelsOf(r, r.str("expressIds"));
        for (JsonObject p : list) {
            if (!flag(p, "applied") || intOf(p, "status") != 0) {
                return StubServer.fail(500, "快件" + str(p, "expressNo") + "已处理");
            }
        }
        for (JsonObject p : list) {
            take(p);
        }
        return list.isEmpty() ? StubServer.fail(500, "请选择快件") : StubServer.ok("取件成功");
    }

    private static String cancelApplication(StubServer.Request r) {
        JsonObject p = parcel(r, "expressId");
        if (p == null || !flag(p, "applied")) {
            return StubServer.fail(500, "申请不存在");
        }
        p.addProperty("applied", false);
        return StubServer.ok("已取消");
    }

    private static String waitingNotices(StubServer.Request r) {
        JsonArray out = new JsonArray();
        for (JsonObject p : parcels(r)) {
            if (intOf(p, "status") == 0 && !flag(p, "notified")) {
                JsonObject o = new JsonObject();
                o.add("expressId", p.get("id"));
                o.add("expressNo", p.get("expressNo"));
                o.addProperty("expressSpec", str(p, "spec"));
                o.addProperty("partnerSimpleName", companyName(r.server, p));
                o.add("positionCode", p.get("checkCode"));
                o.add("receiveDate", p.get("inTime"));
                o.add("receiverMobile", p.get("phone"));
                out.add(o);
            }
        }
        return StubServer.ok("", "data", out);
    }

    // ------------------------------------------------------------------ urge pick-up

    /** Notified parcels still waiting, of the company (partnerId) and receipt dates (datePeriod "begin~end"). */
    private static List<JsonObject> urgeable(StubServer.Request r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : parcels(r)) {
            if (intOf(p, "status") == 0 && !flag(p, "callback") && flag(p, "notified") && matches(r, p, "datePeriod")) {
                out.add(p);
            }
        }
        return out;
    }

    /** Filters of the lists: partnerId (company id, -1 all), datePeriod "begin~end" or beginDate/endDate. */
    private static boolean matches(StubServer.Request r, JsonObject p, String periodKey) {
        if (r.has("partnerId") && r.num("partnerId", -1) != -1 && r.num("partnerId", -1) != intOf(p, "companyId")) {
            return false;
        }
        String begin = r.str("beginDate");
        String end = r.str("endDate");
        if (r.has(periodKey) && r.str(periodKey).contains("~")) {
            begin = r.str(periodKey).split("~")[0];
            end = r.str(periodKey).split("~")[1];
        }
        String day = str(p, "inTime");
        day = day.length() >= 10 ? day.substring(0, 10) : day;
        return (begin.isEmpty() || day.compareTo(begin.substring(0, Math.min(10, begin.length()))) >= 0)
                && (end.isEmpty() || day.compareTo(end.substring(0, Math.min(10, end.length()))) <= 0);
    }

    private static String urgeList(StubServer.Request r) {
        JsonArray out = new JsonArray();
        for (JsonObject p : urgeable(r)) {
            out.add(row(r.server, p));
        }
        return StubServer.ok("", "data", out);
    }

    /** The urgeable parcel with the scanned or typed waybill. */
    private static String urgeOne(StubServer.Request r) {
        for (JsonObject p : urgeable(r)) {
            if (str(p, "expressNo").equals(r.str("expressNo"))) {
                return StubServer.ok("", "data", row(r.server, p));
            }
        }
        return StubServer.fail(500, "未找到需要催取的快件");
    }

    /** Sends the codes again (expressIds "7@9"); SMS ones need the SMS balance. */
    private static String resendCodes(StubServer.Request r) {
        List<JsonObject> list = parcelsOf(r, r.str("expressIds"));
        int sms = 0;
        for (JsonObject p : list) {
            sms += str(p, "msgOrWx").startsWith("DX") ? 1 : 0;
        }
        JsonObject account = r.server.find("personAccounts", "userId", r.num("userId", -1));
        if (account == null || intOf(account, "messageNum") < sms) {
            return StubServer.fail(600, "短信余额不足，请充值");
        }
        account.addProperty("messageNum", intOf(account, "messageNum") - sms);
        for (JsonObject p : list) {
            p.addProperty("resent", intOf(p, "resent") + 1);
        }
        return list.isEmpty() ? StubServer.fail(500, "请选择快件") : StubServer.ok("已发送" + list.size() + "条");
    }

    // ------------------------------------------------------------------ records, search, row actions, returns

    /** type/searchStatus of the record tabs: 1/1 waiting, 1/2 taken, 1/4 returns, 8/1 deleted. */
    private static boolean inTab(JsonObject p, int type, int searchStatus) {
        int status = intOf(p, "status");
        if (type == 8) {
            return status == 3;
        }
        switch (searchStatus) {
            case 1:
                return status == 0 && !flag(p, "callback");
            case 2:
                return status == 1;
            case 4:
                return status == 2 || (status == 0 && flag(p, "callback"));
            default:
                return false;
        }
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        list.sort((a, b) -> str(b, "inTime").compareTo(str(a, "inTime")));
        return list;
    }

    private static String records(StubServer.Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : parcels(r)) {
            if (inTab(p, r.integer("type", 1), r.integer("searchStatus", 1)) && matches(r, p, "datePeriod")
                    && (!r.has("expressNo") || str(p, "expressNo").contains(r.str("expressNo")))) {
                rows.add(p);
            }
        }
        JsonArray page = new JsonArray();
        for (JsonElement e : StubServer.page(newestFirst(rows), r.integer("toPage", 1), 10)) {
            page.add(row(r.server, e.getAsJsonObject()));
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("currentPage", r.integer("toPage", 1));
        o.addProperty("dataCount", rows.size());
        o.addProperty("pageCount", (rows.size() + 9) / 10);
        o.add("datas", page);
        return o.toString();
    }

    private static String untookCount(StubServer.Request r) {
        int n = 0;
        for (JsonObject p : parcels(r)) {
            n += inTab(p, 1, 1) && matches(r, p, "datePeriod") ? 1 : 0;
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("allUnReceivedCountByUser", n);
        return o.toString();
    }

    /** By waybill number (part of it) or the receiver's phone, newest first, 10 a page. */
    private static String search(StubServer.Request r) {
        String key = r.str("expressNum");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : parcels(r)) {
            if (!key.isEmpty() && (str(p, "expressNo").contains(key) || str(p, "phone").equals(key))) {
                rows.add(p);
            }
        }
        JsonArray page = new JsonArray();
        for (JsonElement e : StubServer.page(newestFirst(rows), r.integer("toPage", 1), 10)) {
            page.add(row(r.server, e.getAsJsonObject()));
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("count", rows.size());
        o.add("rows", page);
        return o.toString();
    }

    /** Changes of a waiting parcel: tel, positionCode, note, spec, receiverName, expressNo. */
    private static String update(StubServer.Request r) {
        JsonObject p = parcel(r, "expressId");
        if (p == null || intOf(p, "status") != 0) {
            return StubServer.fail(500, "快件不存在或已领取");
        }
        String[][] fields = {{"tel", "phone"}, {"positionCode", "checkCode"}, {"note", "note"}, {"spec", "spec"},
                {"receiverName", "receiverName"}, {"expressNo", "expressNo"}};
        for (String[] f : fields) {
            if (r.has(f[0])) {
                p.addProperty(f[1], r.str(f[0]));
            }
        }
        if ("OK-SEND".equals(r.str("voidSMS"))) {
            p.addProperty("resent", intOf(p, "resent") + 1);
        }
        return StubServer.ok("修改成功");
    }

    /** Uses left today of a limited action (3 a day). */
    private static String times(StubServer.Request r, String counter, String key) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty(key, Math.max(0, 3 - intOf(settings(r), counter)));
        if (!"info".equals(key)) {
            o.addProperty("info", "");
        }
        return o.toString();
    }

    private static boolean useTime(StubServer.Request r, String counter) {
        JsonObject s = r.server.find("expSettings", "userId", r.num("userId", -1));
        if (s == null || intOf(s, counter) >= 3) {
            return false;
        }
        s.addProperty(counter, intOf(s, counter) + 1);
        return true;
    }

    private static String takeWithoutCode(StubServer.Request r) {
        JsonObject p = parcel(r, "expressId");
        if (p == null || intOf(p, "status") != 0) {
            return StubServer.fail(500, "快件不存在或已领取");
        }
        if (!useTime(r, "noCodeTakes")) {
            return StubServer.fail(500, "今日无码取件次数已用完");
        }
        take(p);
        p.addProperty("note", r.str("remark"));
        return StubServer.ok("取件成功");
    }

    private static String removeParcel(StubServer.Request r) {
        JsonObject p = parcel(r, "expressId");
        if (p == null || intOf(p, "status") != 0) {
            return StubServer.fail(500, "快件不存在或已领取");
        }
        if (!useTime(r, "deletes")) {
            return StubServer.fail(500, "今日删除次数已用完");
        }
        p.addProperty("status", 3);
        p.addProperty("note", r.str("remark"));
        p.addProperty("voidSMS", r.str("voidSMS"));
        return StubServer.ok("删除成功");
    }

    /** The courier takes the parcel back: a 4-digit return code is made for it. */
    private static String applyReturn(StubServer.Request r) {
        JsonObject p = parcel(r, "expressId");
        if (p == null || intOf(p, "status") != 0 || flag(p, "callback")) {
            return StubServer.fail(500, "该快件不能退件");
        }
        p.addProperty("callback", true);
        p.addProperty("returnCode", String.format(Locale.ROOT, "%04d", (intOf(p, "id") * 37) % 10000));
        return StubServer.ok("退件申请成功");
    }

    private static String reissueCode(StubServer.Request r) {
        JsonObject p = parcel(r, "expressId");
        if (p == null || intOf(p, "status") != 0) {
            return StubServer.fail(500, "快件不存在或已领取");
        }
        p.addProperty("resent", intOf(p, "resent") + 1);
        return StubServer.ok("取件码已重新发送");
    }

    private static String resendReturnCode(StubServer.Request r) {
        JsonObject p = parcel(r, "expressId");
        if (p == null || !flag(p, "callback")) {
            return StubServer.fail(500, "该快件不在退件中");
        }
        p.addProperty("returnCodeSent", intOf(p, "returnCodeSent") + 1);
        return StubServer.ok("退件码已发送给快递员");
    }

    /** The courier's 4-digit return code (rebouncedCode) hands the parcel back. */
    private static String confirmReturn(StubServer.Request r) {
        JsonObject p = parcel(r, "expressId");
        if (p == null || !flag(p, "callback") || intOf(p, "status") != 0) {
            return StubServer.fail(500, "该快件不在退件中");
        }
        if (!r.str("rebouncedCode").equals(str(p, "returnCode"))) {
            return StubServer.fail(500, "退件码错误，请重新输入");
        }
        p.addProperty("status", 2);
        p.addProperty("callback", false);
        p.addProperty("outTime", now());
        return StubServer.ok("", "row", row(r.server, p));
    }

    // ------------------------------------------------------------------ door-to-door orders (orderStatus 1 to deliver, 4 delivered and awaiting the receiver, 3 done)

    /** "company@courierNo@courierTel@sendType@positionCode@spec@receiveMillis" of a parcel. */
    private static JsonObject d2dItem(StubServer s, JsonObject p) {
        JsonObject row = row(s, p);
        JsonObject item = new JsonObject();
        item.add("normalExpressNo", p.get("expressNo"));
        item.addProperty("appExpressExt", String.join("@", str(row, "partnerId"), str(row, "courierNo"),
                str(row, "courierTel"), str(p, "msgOrWx"), str(p, "checkCode"), str(p, "spec"),
                String.valueOf(millis(str(p, "inTime")))));
        item.addProperty("expressSpecName", str(p, "spec"));
        item.addProperty("expressStatus", intOf(p, "status"));
        item.add("tookTime", p.get("outTime"));
        return item;
    }

    /** The state of the door-to-door order that holds the parcel: D2D-APPLY, D2D-CONFIRM or D2D-OK, else "0". */
    private static String d2dState(StubServer s, JsonObject p) {
        for (JsonObject o : s.filter("d2dOrders", "userId", str(p, "userId"))) {
            if (o.getAsJsonArray("parcelIds").contains(p.get("id"))) {
                int status = intOf(o, "orderStatus");
                return status == 1 ? "D2D-APPLY" : status == 4 ? "D2D-CONFIRM" : status == 3 ? "D2D-OK" : "0";
            }
        }
        return "0";
    }

    private static JsonObject d2dRow(StubServer s, JsonObject o) {
        JsonObject row = StubServer.without(o, "userId", "parcelIds");
        JsonArray items = new JsonArray();
        for (JsonElement id : o.getAsJsonArray("parcelIds")) {
            JsonObject p = s.find("parcels", "id", id.getAsString());
            if (p != null) {
                items.add(d2dItem(s, p));
            }
        }
        row.add("items", items);
        return row;
    }

    /**
     * Open orders (data, optionally by tel), or with searchStatus 2 the delivered orders' parcels (datas), each with
     * its order's doorDesc ("address@remark@deliveryTimeEnd"; the app shows the remark).
     */
    private static String d2dPage(StubServer.Request r) {
        List<JsonObject> orders = r.server.filter("d2dOrders", "userId", r.num("userId", -1));
        orders.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        if (r.integer("searchStatus", 1) == 2) {
            List<JsonObject> parcels = new ArrayList<>();
            for (JsonObject o : orders) {
                if (intOf(o, "orderStatus") == 3) {
                    for (JsonObject p : parcelsOf(r.server, o.getAsJsonArray("parcelIds").toString().replaceAll("[\\[\\]\"]", ""))) {
                        JsonObject row = row(r.server, p);
                        row.add("doorDesc", o.get("doorDesc"));
                        parcels.add(row);
                    }
                }
            }
            JsonArray datas = StubServer.page(parcels, r.integer("toPage", 1), 10);
            JsonObject out = new JsonObject();
            out.addProperty("status", 200);
            out.addProperty("dataCount", parcels.size());
            out.add("datas", datas);
            return out.toString();
        }
        List<JsonObject> open = new ArrayList<>();
        for (JsonObject o : orders) {
            if (intOf(o, "orderStatus") != 3 && (!r.has("tel") || str(o, "tel").contains(r.str("tel")))) {
                open.add(o);
            }
        }
        JsonArray data = new JsonArray();
        for (JsonElement e : StubServer.page(open, r.integer("toPage", 1), 10)) {
            data.add(d2dRow(r.server, e.getAsJsonObject()));
        }
        return StubServer.ok("", "data", data);
    }

    private static JsonObject d2d(StubServer.Request r) {
        JsonObject o = r.server.find("d2dOrders", "id", r.num("d2dId", -1));
        return o != null && intOf(o, "userId") == r.num("userId", -1) ? o : null;
    }

    private static String d2dOrder(StubServer.Request r) {
        JsonObject o = d2d(r);
        return o == null ? StubServer.fail(500, "订单不存在") : StubServer.ok("", "data", d2dRow(r.server, o));
    }

    /** The station delivered its own (orderType 0) order: its parcels are taken, the receiver confirms later. */
    private static String d2dDelivered(StubServer.Request r) {
        JsonObject o = d2d(r);
        if (o == null || intOf(o, "orderStatus") != 1 || intOf(o, "orderType") != 0) {
            return StubServer.fail(500, "该订单不能确认送达");
        }
        o.addProperty("orderStatus", 4);
        for (JsonElement id : o.getAsJsonArray("parcelIds")) {
            JsonObject p = r.server.find("parcels", "id", id.getAsString());
            if (p != null && intOf(p, "status") == 0) {
                take(p);
            }
        }
        return StubServer.ok("确认送达成功");
    }

    // ------------------------------------------------------------------ shared delivery (status 2 waiting, 1 received)

    /** Tasks of the status, 10 a page; data.toPage is the next page or -1 after the last. */
    private static String shareTasks(StubServer.Request r) {
        List<JsonObject> tasks = new ArrayList<>();
        for (JsonObject t : r.server.filter("shareTasks", "userId", r.num("userId", -1))) {
            if (intOf(t, "status") == r.integer("status", 2)) {
                tasks.add(t);
            }
        }
        int page = r.integer("toPage", 1);
        JsonArray rows = new JsonArray();
        for (JsonElement e : StubServer.page(tasks, page, 10)) {
            JsonObject row = StubServer.without(e.getAsJsonObject(), "userId", "parcelIds");
            row.addProperty("transferNum", e.getAsJsonObject().getAsJsonArray("parcelIds").size());
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("toPage", page * 10 < tasks.size() ? page + 1 : -1);
        data.add("rows", rows);
        return StubServer.ok("", "data", data);
    }

    private static JsonObject shareTaskOf(StubServer.Request r) {
        JsonObject t = r.server.find("shareTasks", "id", r.num("taskId", -1));
        return t != null && intOf(t, "userId") == r.num("userId", -1) ? t : null;
    }

    private static String shareTask(StubServer.Request r) {
        JsonObject t = shareTaskOf(r);
        if (t == null) {
            return StubServer.fail(500, "任务不存在");
        }
        JsonObject data = StubServer.without(t, "userId", "parcelIds");
        data.addProperty("transferNum", t.getAsJsonArray("parcelIds").size());
        return StubServer.ok("", "data", data);
    }

    private static String shareParcels(StubServer.Request r) {
        JsonObject t = shareTaskOf(r);
        if (t == null) {
            return StubServer.fail(500, "任务不存在");
        }
        List<JsonObject> list = parcelsOf(r.server, t.getAsJsonArray("parcelIds").toString().replaceAll("[\\[\\]\"]", ""));
        int page = r.integer("toPage", 1);
        JsonArray rows = new JsonArray();
        for (JsonElement e : StubServer.page(list, page, 10)) {
            JsonObject p = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("id", p.get("id"));
            o.add("status", p.get("status"));
            o.addProperty("modifyMobile", false);
            o.add("expressNo", p.get("expressNo"));
            o.addProperty("expressSpecName", str(p, "spec"));
            o.add("positionCode", p.get("checkCode"));
            o.addProperty("partnerSimpleName", companyName(r.server, p));
            o.addProperty("expressStatus", statusText(p));
            o.add("receiverMobile", p.get("phone"));
            rows.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("toPage", page * 10 < list.size() ? page + 1 : -1);
        data.add("rows", rows);
        return StubServer.ok("", "data", data);
    }

    /** The station receives the task's parcels: they become its waiting parcels. */
    private static String receiveShareTask(StubServer.Request r) {
        JsonObject t = shareTaskOf(r);
        if (t == null || intOf(t, "status") != 2) {
            return StubServer.fail(500, "任务已接收");
        }
        t.addProperty("status", 1);
        for (JsonObject p : parcelsOf(r.server, t.getAsJsonArray("parcelIds").toString().replaceAll("[\\[\\]\"]", ""))) {
            p.addProperty("userId", r.num("userId", -1));
            p.addProperty("inTime", now());
        }
        return StubServer.ok("接收成功");
    }

    // ------------------------------------------------------------------ non-service complaints (status 0 waiting, 1 upheld, 2 rejected)

    /** Photos a complaint about the phone needs: 2, or 3 once the phone was complained about before. */
    private static String complaintPhotos(StubServer.Request r) {
        if (!r.str("mobile").matches("1\\d{10}")) {
            return StubServer.fail(500, "请输入正确的手机号码");
        }
        int before = 0;
        for (JsonObject c : r.server.filter("nonServiceApplies", "mobile", r.str("mobile"))) {
            before += intOf(c, "userId") == r.num("userId", -1) ? 1 : 0;
        }
        return StubServer.status(200, "data", new com.google.gson.JsonPrimitive(before == 0 ? 2 : 3));
    }

    private static String uploadPhoto(StubServer.Request r) {
        String name = "img/nonservice_" + (r.server.list("nonServicePhotos").size() + 1) + ".jpg";
        r.server.list("nonServicePhotos").add(name);
        return StubServer.ok("", "data", new com.google.gson.JsonPrimitive(r.server.absolute(name)));
    }

    private static String addComplaint(StubServer.Request r) {
        if (!r.has("photos") || !r.has("oddNumber")) {
            return StubServer.fail(500, "请上传面单照片");
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", r.server.list("nonServiceApplies").size() + 1);
        c.addProperty("userId", r.num("userId", -1));
        c.addProperty("mobile", r.str("mobile"));
        c.addProperty("remark", r.str("remark"));
        JsonArray photos = new JsonArray();
        for (String photo : r.str("photos").split(",")) {
            if (!photo.trim().isEmpty()) {
                photos.add(photo.trim());
            }
        }
        c.add("photos", photos);
        c.addProperty("photoNum", photos.size());
        c.addProperty("oddNumber", r.str("oddNumber"));
        c.addProperty("status", 0);
        c.addProperty("applyTime", now().substring(0, 10));
        r.server.list("nonServiceApplies").add(c);
        return StubServer.ok("提交成功");
    }

    /** The user's complaints, newest first, 10 a page (pageNum). */
    private static String complaints(StubServer.Request r) {
        List<JsonObject> rows = r.server.filter("nonServiceApplies", "userId", r.num("userId", -1));
        Collections.reverse(rows);
        JsonObject data = new JsonObject();
        data.addProperty("total", rows.size());
        JsonArray page = new JsonArray();
        for (JsonElement e : StubServer.page(rows, r.integer("pageNum", 1), 10)) {
            page.add(StubServer.without(e.getAsJsonObject(), "oddNumber"));
        }
        data.add("rows", page);
        return StubServer.ok("", "data", data);
    }

    // ------------------------------------------------------------------ single entry

    private static String taskDetail(StubServer.Request r) {
        JsonObject t = r.server.find("expTasks", "id", r.num("taskId", -1));
        if (t == null || intOf(t, "userId") != r.num("userId", -1)) {
            return StubServer.fail(500, "任务单不存在");
        }
        JsonObject row = taskRow(r.server, t);
        row.addProperty("partnerId", str(t, "partnerId"));
        return StubServer.ok("", "row", row);
    }

    /**
     * Parcels entered today (the next position code counts on from it) and the province of the number (mobile) from the
     * segment table, "error" for a number not in it.
     */
    private static String countToday(StubServer.Request r) {
        int n = 0;
        for (JsonObject p : parcels(r)) {
            n += sameDay(str(p, "inTime"), 10) ? 1 : 0;
        }
        JsonObject user = r.server.user(r);
        JsonObject segment = segment(r.server, r.str("mobile"));
        JsonObject o = new JsonObject();
        o.addProperty("status", user == null ? 500 : 200);
        o.addProperty("info", user == null ? "用户不存在" : "");
        o.addProperty("province", user == null ? "" : segment == null ? "error" : str(segment, "province"));
        o.addProperty("count", n);
        return o.toString();
    }

    /** One parcel entered into a task (expressNum, tel, positionCode, spec); a waybill is entered once. */
    private static String saveParcel(StubServer.Request r) {
        JsonObject t = r.server.find("expTasks", "id", r.num("taskId", -1));
        if (t == null) {
            return StubServer.fail(500, "任务单不存在");
        }
        if (finished(r.server, str(t, "id")) >= intOf(t, "taskNumber")) {
            return StubServer.fail(500, "您已全部录入完毕");
        }
        for (JsonObject p : parcels(r)) {
            if (str(p, "expressNo").equals(r.str("expressNum")) && intOf(p, "status") == 0) {
                return StubServer.fail(500, "该单号已录入，请勿重复录入");
            }
        }
        newParcel(r.server, t, r.num("userId", -1), r.str("expressNum"), r.str("tel"), r.str("positionCode"), r.str("spec"),
                r.str("supportD2DService"), true);
        return StubServer.ok("录入成功");
    }

    /** A waiting parcel of the task's courier, entered by keypad (save3) or submitted from a batch. */
    static JsonObject newParcel(StubServer s, JsonObject t, long userId, String expressNo, String tel, String positionCode,
                                String spec, String d2d, boolean notified) {
        int id = 5001;
        for (JsonElement e : s.list("parcels")) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt() + 1);
        }
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("userId", userId);
        p.addProperty("expressNo", expressNo);
        p.add("companyId", t.get("partnerId"));
        p.add("companyName", t.get("partnerName"));
        p.addProperty("phone", tel);
        p.addProperty("receiverName", "");
        p.addProperty("checkCode", positionCode);
        p.addProperty("status", 0);
        p.addProperty("inTime", now());
        p.addProperty("outTime", "");
        JsonObject courier = s.find("couriers", "phone", str(t, "courierTelephone"));
        p.addProperty("courierId", courier == null ? 0 : intOf(courier, "id"));
        p.addProperty("pickCode", String.format(Locale.ROOT, "%04d", (id * 7919) % 10000));
        p.addProperty("taskId", str(t, "id"));
        p.addProperty("msgOrWx", "DX");
        p.addProperty("notified", notified);
        p.addProperty("spec", spec);
        p.addProperty("price", 0.5);
        p.addProperty("supportD2DService", d2d);
        s.list("parcels").add(p);
        return p;
    }

    /** One phone, or several joined with "@" (the batch screens upload "phone" or "phone_name" entries). */
    private static String savePhoneBook(StubServer.Request r) {
        int added = 0;
        for (String phone : r.str("phone").split("@")) {
            boolean known = phone.isEmpty();
            for (JsonObject e : r.server.filter("phoneBook", "userId", r.num("userId", -1))) {
                known |= str(e, "phone").equals(phone);
            }
            if (!known) {
                JsonObject entry = new JsonObject();
                entry.addProperty("userId", r.num("userId", -1));
                entry.addProperty("phone", phone);
                entry.addProperty("addTime", now());
                r.server.list("phoneBook").add(entry);
                added++;
            }
        }
        return StubServer.ok(added == 0 ? "已保存" : "保存成功");
    }

    /** A parcel of the task that can't be entered (reason): counted as a problem parcel. */
    private static String problemParcel(StubServer.Request r) {
        JsonObject t = r.server.find("expTasks", "id", r.num("taskId", -1));
        if (t == null || r.str("reason").isEmpty()) {
            return StubServer.fail(500, "任务单不存在");
        }
        t.addProperty("problemNumber", intOf(t, "problemNumber") + 1);
        JsonArray reasons = t.has("problems") ? t.getAsJsonArray("problems") : new JsonArray();
        reasons.add(r.str("reason"));
        t.add("problems", reasons);
        return StubServer.ok("已记录问题件");
    }

    // ------------------------------------------------------------------ batch entry (entries held per phone until submitted, then parcels)

    /** Unsubmitted batch entries of the task, of one phone (deviceId) or of all phones (null). */
    static List<JsonObject> entries(StubServer s, String taskId, String deviceId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : s.filter("batchEntries", "taskId", taskId)) {
            if (!flag(e, "submitted") && (deviceId == null || str(e, "deviceId").equals(deviceId))) {
                out.add(e);
            }
        }
        return out;
    }

    /** The phone's record of unsubmitted entries of the task (read by the home screen's last-task check). */
    private static void syncBatchTask(StubServer s, long userId, String taskId, String deviceId) {
        JsonObject task = null;
        for (JsonObject b : s.filter("batchTasks", "taskId", taskId)) {
            if (str(b, "deviceId").equals(deviceId) && intOf(b, "userId") == userId) {
                task = b;
            }
        }
        if (task == null) {
            task = new JsonObject();
            task.addProperty("taskId", taskId);
            task.addProperty("userId", userId);
            task.addProperty("deviceId", deviceId);
            s.list("batchTasks").add(task);
        }
        int count = entries(s, taskId, deviceId).size();
        task.addProperty("count", count);
        task.addProperty("submitted", count == 0);
    }

    private static JsonObject userTask(StubServer.Request r) {
        JsonObject t = r.server.find("expTasks", "id", r.num("taskId", -1));
        return t != null && intOf(t, "userId") == r.num("userId", -1) ? t : null;
    }

    /** 501 for a waybill already waiting at the station or entered into a batch, else 200. */
    private static String checkWaybill(StubServer.Request r) {
        String no = r.str("expressNo");
        for (JsonObject p : parcels(r)) {
            if (str(p, "expressNo").equals(no) && intOf(p, "status") == 0) {
                return StubServer.fail(501, "该运单号已入库，请勿重复录入");
            }
        }
        for (JsonObject e : r.server.filter("batchEntries", "expressNo", no)) {
            if (!flag(e, "submitted")) {
                return StubServer.fail(501, "该运单号已录入，请勿重复录入");
            }
        }
        return StubServer.ok("");
    }

    /** Parcels entered today plus unsubmitted entries: the next position code counts on from it. */
    private static String positionSeq(StubServer.Request r) {
        int n = 0;
        for (JsonObject p : parcels(r)) {
            n += sameDay(str(p, "inTime"), 10) ? 1 : 0;
        }
        for (JsonObject e : r.server.filter("batchEntries", "userId", r.num("userId", -1))) {
            n += flag(e, "submitted") ? 0 : 1;
        }
        return StubServer.status(200, "data", new JsonPrimitive(n));
    }

    /** The newest waiting parcel of the phone, as the entry screens show it. */
    private static JsonObject lastInfo(StubServer.Request r, String tel) {
        JsonObject last = null;
        for (JsonObject p : parcels(r)) {
            if (intOf(p, "status") == 0 && str(p, "phone").equals(tel)
                    && (last == null || str(p, "inTime").compareTo(str(last, "inTime")) >= 0)) {
                last = p;
            }
        }
        if (last == null) {
            return null;
        }
        JsonObject info = new JsonObject();
        info.add("expressNo", last.get("expressNo"));
        info.addProperty("partnerName", companyName(r.server, last));
        info.add("positionCode", last.get("checkCode"));
        info.add("receiveDate", last.get("inTime"));
        return info;
    }

    private static String receiverName(StubServer.Request r, String tel) {
        for (JsonObject c : r.server.filter("customers", "userId", r.num("userId", -1))) {
            if (str(c, "phone").equals(tel)) {
                return str(c, "name");
            }
        }
        return "";
    }

    /**
     * Saves one entry of this phone (type 0) or changes one (type 2, by expressVID). 501 for a phone the station
     * marked as not served (expSettings.nonServiceMobiles).
     */
    private static String batchSave(StubServer.Request r) {
        JsonObject t = userTask(r);
        if (t == null) {
            return StubServer.fail(500, "任务单不存在");
        }
        String tel = r.str("tel");
        JsonObject entry;
        if (r.integer("type", 0) == 2) {
            entry = r.server.find("batchEntries", "vid", r.str("expressVID"));
            if (entry == null || flag(entry, "submitted")) {
                return StubServer.fail(500, "该快件已提交，不能修改");
            }
        } else {
            if (finished(r.server, str(t, "id")) >= intOf(t, "taskNumber")) {
                return StubServer.fail(500, "您已全部录入完毕");
            }
            JsonElement nonService = settings(r).get("nonServiceMobiles");
            if (nonService != null && nonService.getAsJsonArray().contains(new JsonPrimitive(tel))) {
                return StubServer.fail(501, "该手机号为非服务手机号");
            }
            for (JsonObject e : r.server.filter("batchEntries", "expressNo", r.str("expressNo"))) {
                if (!flag(e, "submitted")) {
                    return StubServer.fail(500, "该运单号已录入，请勿重复录入");
                }
            }
            entry = new JsonObject();
            entry.addProperty("vid", "BV" + (r.server.list("batchEntries").size() + 1));
            entry.addProperty("userId", r.num("userId", -1));
            entry.addProperty("taskId", str(t, "id"));
            entry.addProperty("deviceId", r.str("deviceId"));
            entry.addProperty("createTime", now());
            entry.addProperty("submitted", false);
            r.server.list("batchEntries").add(entry);
        }
        String name = r.has("userName") ? r.str("userName") : receiverName(r, tel);
        JsonObject data = new JsonObject();
        data.addProperty("expressVID", str(entry, "vid"));
        data.addProperty("receiverName", name);
        data.addProperty("isNeedFillInUserName", 0);
        data.add("lastExpressInfo", lastInfo(r, tel));
        entry.addProperty("expressNo", r.str("expressNo"));
        entry.addProperty("tel", tel);
        entry.addProperty("positionCode", r.str("positionCode"));
        entry.addProperty("spec", r.str("spec"));
        entry.addProperty("supportD2DService", r.str("supportD2DService"));
        entry.addProperty("receiverName", name);
        syncBatchTask(r.server, r.num("userId", -1), str(t, "id"), str(entry, "deviceId"));
        return StubServer.ok("录入成功", "data", data);
    }

    /** Removes an unsubmitted entry of the phone named by deviceKey (this phone, or another with xdeviceId). */
    private static String batchDelete(StubServer.Request r, String deviceKey) {
        JsonObject e = r.server.find("batchEntries", "vid", r.str("expressVID"));
        if (e == null || flag(e, "submitted") || !str(e, "taskId").equals(r.str("taskId"))
                || !str(e, "deviceId").equals(r.str(deviceKey)) || intOf(e, "userId") != r.num("userId", -1)) {
            return StubServer.fail(500, "该快件已提交，不能撤销");
        }
        r.server.list("batchEntries").remove(e);
        syncBatchTask(r.server, r.num("userId", -1), r.str("taskId"), r.str(deviceKey));
        return StubServer.ok("撤销成功");
    }

    /** Counters of the task, and this phone's unsubmitted entries (deviceUnSaveNum). */
    private static String counter(StubServer.Request r) {
        JsonObject t = r.server.find("expTasks", "id", r.num("taskId", -1));
        if (t == null) {
            return StubServer.fail(500, "任务单不存在");
        }
        int finish = finished(r.server, str(t, "id"));
        JsonObject settings = r.server.find("expSettings", "userId", intOf(t, "userId"));
        JsonObject data = new JsonObject();
        data.addProperty("taskNum", intOf(t, "taskNumber"));
        data.addProperty("finishNumber", finish);
        data.addProperty("unFinishNumber", Math.max(0, intOf(t, "taskNumber") - finish));
        data.addProperty("problemNumber", intOf(t, "problemNumber"));
        data.addProperty("deviceUnSaveNum", entries(r.server, str(t, "id"), r.str("deviceId")).size());
        data.addProperty("times", settings == null ? 0 : intOf(settings, "notSendTimes"));
        return StubServer.ok("", "data", data);
    }

    /** Times left this month to mark a parcel as not for door-to-door delivery. */
    private static String notSendTimes(StubServer.Request r) {
        return StubServer.okInfo(new JsonPrimitive(intOf(settings(r), "notSendTimes")));
    }

    /** The notice a station sees when it enters many parcels for one phone. */
    private static String limitInfo(StubServer.Request r) {
        int n = 0;
        for (JsonObject p : parcels(r)) {
            n += str(p, "phone").equals(r.str("mobile")) && sameDay(str(p, "inTime"), 10) ? 1 : 0;
        }
        for (JsonObject e : r.server.filter("batchEntries", "tel", r.str("mobile"))) {
            n += flag(e, "submitted") ? 0 : 1;
        }
        return StubServer.ok("该号码今日已录入" + n + "件，如为非服务手机号请申诉");
    }

    private static String appError(StubServer.Request r) {
        JsonObject e = new JsonObject();
        e.addProperty("userId", r.num("userId", -1));
        e.addProperty("function", r.str("function"));
        e.addProperty("info", r.str("error_info"));
        r.server.list("appErrors").add(e);
        return StubServer.ok("");
    }

    /** The carrier's receiver lookup: the phone of a parcel with the waybill and company, else code 404. */
    private static String receiverByWaybill(StubServer.Request r) {
        JsonObject o = new JsonObject();
        for (JsonObject p : r.server.filter("parcels", "expressNo", r.str("expressNo"))) {
            if (str(p, "companyId").equals(r.str("partnerId"))) {
                o.addProperty("code", 200);
                o.add("data", p.get("phone"));
                return o.toString();
            }
        }
        o.addProperty("code", 404);
        o.addProperty("data", "");
        return o.toString();
    }

    /** The receiver's phone of a waybill: the carrier's record (waybills), else a parcel's; companyId null for any. */
    private static String waybillPhone(StubServer s, String expressNo, String companyId) {
        for (String list : new String[]{"waybills", "parcels"}) {
            for (JsonObject w : s.filter(list, "expressNo", expressNo)) {
                if (companyId == null || str(w, "companyId").equals(companyId)) {
                    return str(w, "phone");
                }
            }
        }
        return "";
    }

    /**
     * 中通's gateway, the receiver's phone of a 中通 waybill (info): status true with the phone masked in its middle four
     * digits (the entry screen completes it from the numbers it saved), false for an unknown waybill.
     */
    private static String ztoGateway(StubServer.Request r) {
        String zto = str(r.server.find("expressCompanies", "simpleName", "中通"), "id");
        String phone = waybillPhone(r.server, r.str("info"), zto);
        JsonObject o = new JsonObject();
        o.addProperty("status", phone.length() == 11);
        if (phone.length() == 11) {
            JsonObject result = new JsonObject();
            result.addProperty("phone", phone.substring(0, 3) + "****" + phone.substring(7));
            o.add("result", result);
        }
        return o.toString();
    }

    /** The waybill service's receiver lookup (form field bizData {"mailNo":...}): success and the receiver's phone. */
    private static String receiverByMailNo(StubServer.Request r) {
        String mailNo = StubServer.text(JsonParser.parseString(r.str("bizData")).getAsJsonObject().get("mailNo"));
        String phone = waybillPhone(r.server, mailNo, null);
        JsonObject o = new JsonObject();
        o.addProperty("success", !phone.isEmpty());
        o.addProperty("receiverMobile", phone);
        return o.toString();
    }

    /** The segment table's entry of the number's first 7 digits, or null. */
    private static JsonObject segment(StubServer s, String phone) {
        return phone.length() < 7 ? null : s.find("phoneSegments", "segment", phone.substring(0, 7));
    }

    /** The phone-number segment lookup (tel): the number's province, empty if unknown, as a script assignment. */
    private static String telSegment(StubServer.Request r) {
        String tel = r.str("tel");
        JsonObject segment = segment(r.server, tel);
        JsonObject o = new JsonObject();
        o.addProperty("mts", tel.length() < 7 ? tel : tel.substring(0, 7));
        o.addProperty("province", segment == null ? "" : str(segment, "province"));
        o.addProperty("telString", tel);
        return "__GetZoneResult_ = " + o;
    }

    /** Unsubmitted entries of the task on the phone named by deviceKey. */
    private static String batchList(StubServer.Request r, String deviceKey) {
        JsonObject t = userTask(r);
        if (t == null) {
            return StubServer.fail(500, "任务单不存在");
        }
        JsonArray rows = new JsonArray();
        for (JsonObject e : entries(r.server, str(t, "id"), r.str(deviceKey))) {
            JsonObject row = new JsonObject();
            row.add("vid", e.get("vid"));
            row.add("expressNo", e.get("expressNo"));
            row.add("expressSpec", e.get("spec"));
            row.add("serviceProcessStatus", e.get("supportD2DService"));
            row.add("lastExpressInfo", lastInfo(r, str(e, "tel")));
            row.add("partnerSimpleName", t.get("partnerName"));
            row.add("positionCode", e.get("positionCode"));
            row.add("receiveDate", e.get("createTime"));
            row.add("receiverName", e.get("receiverName"));
            row.add("taskId", t.get("id"));
            row.add("receiverMobile", e.get("tel"));
            row.add("userId", e.get("userId"));
            rows.add(row);
        }
        return StubServer.ok("", "data", rows);
    }

    /** The phone's entries become waiting parcels; autoSendNotice "true" notifies now, else the notices wait. */
    private static String batchSubmit(StubServer.Request r, String deviceKey) {
        JsonObject t = userTask(r);
        if (t == null) {
            return StubServer.fail(500, "任务单不存在");
        }
        List<JsonObject> list = entries(r.server, str(t, "id"), r.str(deviceKey));
        if (list.isEmpty()) {
            return StubServer.fail(500, "没有可提交的快件");
        }
        boolean notify = "true".equals(r.str("autoSendNotice"));
        for (JsonObject e : list) {
            JsonObject p = newParcel(r.server, t, r.num("userId", -1), str(e, "expressNo"), str(e, "tel"),
                    str(e, "positionCode"), str(e, "spec"), str(e, "supportD2DService"), notify);
            p.add("receiverName", e.get("receiverName"));
            e.addProperty("submitted", true);
        }
        syncBatchTask(r.server, r.num("userId", -1), str(t, "id"), r.str(deviceKey));
        return StubServer.ok(notify ? "取件通知已发送" : "取件通知将在2小时后发送");
    }

    /** The account's other phones holding unsubmitted entries of the task. */
    private static String otherDevices(StubServer.Request r) {
        JsonObject t = userTask(r);
        if (t == null) {
            return StubServer.fail(500, "任务单不存在");
        }
        JsonArray rows = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject e : entries(r.server, str(t, "id"), null)) {
            String device = str(e, "deviceId");
            if (!device.equals(r.str("deviceId")) && !seen.contains(device)) {
                seen.add(device);
                JsonObject row = new JsonObject();
                row.addProperty("deviceId", device);
                row.addProperty("unSaveNum", entries(r.server, str(t, "id"), device).size());
                rows.add(row);
            }
        }
        return StubServer.ok("", "data", rows);
    }
}
