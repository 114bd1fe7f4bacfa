package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Endpoints of the merchant's own account part (person) (stand-in backend): the "my" page, bills and income
 * details, the cash centre, SMS and courier recharge (orders stay unpaid: nothing can be paid here), settings,
 * customers, express labels, courier-brand docking, service settings, shop recommendations, the merchant rank
 * and feedback. Per-user data of this part is in seed.json under {@code personAccounts}; bill records carry
 * {@code daysAgo} (their time is computed from today) so that the current month always has bills.
 */
final class PersonHandler {

    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final int PAGE = 15;

    private PersonHandler() {
    }

    static void register(StubServer server) {
        server.route("app/user/getBalancePointVoucherByUser.htm", PersonHandler::balancePointVoucher);
        server.route("app/user/getUserMarketer.htm", PersonHandler::marketer);
        server.route("app/user/getUserDetailMsg.htm", PersonHandler::userDetail);
        // bills
        server.route("app/user/bill/type/list.htm", PersonHandler::billTypes);
        server.route("app/user/bill/record/list.htm", PersonHandler::billRecords);
        server.route("app/user/getBillTypeList.htm", PersonHandler::oldBillTypes);
        server.route("app/user/findNewBillRecord.htm", PersonHandler::oldBillRecords);
        server.route("app/express/findExpressIncomeRecord.htm", PersonHandler::incomeDetails);
        server.route("app/express/findOverTimeTakeIncomePage.htm", PersonHandler::incomeDetails);
        // cash centre
        server.route("app/user/getUsableWithdrawCredit.htm", PersonHandler::withdrawCredit);
        server.route("app/user/getUserMonthlyFinance.htm", PersonHandler::monthlyFinance);
        server.route("app/user/finance/income.htm", PersonHandler::income);
        server.route("app/scheme/platformFeePackages/list.htm", PersonHandler::platformFeePackages);
        server.route("app/unionpay/platformFee/config.htm", r -> unionPayConfig(r, "platformFee"));
        server.route("app/scheme/platformFeePackages/order/wechatpay/create.htm", r -> platformFeeOrder(r, "wechat"));
        server.route("app/scheme/platformFeePackages/order/alipay/create.htm", r -> platformFeeOrder(r, "alipay"));
        server.route("app/unionpay/platformFee/package/pay.htm", r -> platformFeeOrder(r, "unionpay"));
        server.route("app/user/ifQueryTransferBtn.htm", PersonHandler::transferButton);
        server.route("app/user/submitDepositRefund.htm", PersonHandler::depositRefund);
        // SMS packages
        server.route("app/scheme/getMessagePackages.htm", PersonHandler::messagePackages);
        server.route("app/unionpay/msg/config.htm", r -> unionPayConfig(r, "msg"));
        server.route("app/wcpay/msg/recharge.htm", r -> messageOrder(r, "wechat"));
        server.route("app/alipay/msg/recharge.htm", r -> messageOrder(r, "alipay"));
        server.route("app/unionpay/message/package/pay.htm", r -> messageOrder(r, "unionpay"));
        server.route("app/scheme/getMessageRechargeRecord.htm", PersonHandler::messageRechargeRecords);
        server.route("app/user/findSMSRecord.htm", PersonHandler::smsUsage);
        server.route("app/express/findExpressSMSRecord.htm", PersonHandler::smsUsageDetails);
        // courier packages
        server.route("app/courier/getByCourierNo.htm", PersonHandler::courierByNo);
        server.route("app/scheme/getSchemes.htm", PersonHandler::courierSchemes);
        server.route("app/user/recharge/pay/platform/choose/query.htm", PersonHandler::payPlatforms);
        server.route("app/user/recharge/wxpay/getParamters/v2.htm", r -> courierOrder(r, "wechat"));
        server.route("app/user/recharge/alipay/getParamters/v2.htm", r -> courierOrder(r, "alipay"));
        server.route("app/unionpay/courier/package/pay.htm", r -> courierOrder(r, "unionpay"));
        server.route("app/unionpay/courier/recharge/config.htm", r -> unionPayConfig(r, "courier"));
        server.route("app/user/recharge/getParamters/union/partner/pay/query.htm", PersonHandler::orderPaid);
        server.route("app/user/getRechargeLog.htm", PersonHandler::courierRechargeLog);
        // settings
        server.route("app/user/agreement/company.htm", PersonHandler::agreementCompany);
        server.route("app/user/addFeedback.htm", PersonHandler::feedback);
        // customers
        server.route("app/user/receiver/manage/searchUserPhoneList.htm", PersonHandler::searchCustomers);
        server.route("app/user/receiver/manage/addOrEditUserPhoneBook.htm", PersonHandler::saveCustomer);
        server.route("app/user/receiver/manage/deleteUserPhoneBook.htm", PersonHandler::deleteCustomer);
        // labels
        server.route("app/user/expressTag/list.htm", PersonHandler::labels);
        server.route("app/user/expressTag/add.htm", PersonHandler::addLabel);
        server.route("app/user/expressTag/edit.htm", PersonHandler::editLabels);
        // courier-brand docking
        server.route("app/user/partner/manager/listUserPartner.htm", PersonHandler::partners);
        server.route("app/user/partner/manager/changeStatus.htm", PersonHandler::partnerStatus);
        // service settings
        server.route("app/user/position/code/getServiceV2.htm", PersonHandler::timeoutService);
        server.route("app/user/get/overtime/option.htm", PersonHandler::overtimeOption);
        server.route("app/user/save/overtime/option.htm", PersonHandler::saveOvertimeOption);
        server.route("app/user/userfunction/openTimeoutTookPay.htm", PersonHandler::openTimeoutTookPay);
        server.route("app/user/d2d/v2/getService.htm", PersonHandler::d2dService);
        server.route("app/user/d2d/v3/saveService.htm", PersonHandler::saveD2dService);
        server.route("app/user/getUserService/V2.htm", PersonHandler::entryService);
        server.route("app/user/position/code/saveService.htm", r -> saveSwitch(r, "positionCodeType", "type"));
        server.route("app/user/position/code/saveStatus.htm", r -> saveSwitch(r, "sendPositionCode", "status"));
        server.route("app/user/position/code/saveShowStatus.htm", r -> saveSwitch(r, "showPositionCode", "status"));
        server.route("app/user/express/spec/saveStatus.htm", r -> saveSwitch(r, "sendExpressSpec", "status"));
        server.route("app/user/updateEntryAndTakeData.htm", PersonHandler::entryAndTakeData);
        // recommendation and rank
        server.route("app/user/list/recommend.htm", PersonHandler::recommendRecords);
        server.route("app/rating/day/latest.htm", PersonHandler::latestRating);
    }

    // ------------------------------------------------------------------ helpers

    /** The person part's record of the request's user (personAccounts), or null. */
    private static JsonObject account(StubServer.Request r) {
        return r.server.find("personAccounts", "userId", r.num("userId", -1));
    }

    private static String noUser() {
        return StubServer.fail(500, "用户不存在");
    }

    private static String money(double value) {
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).toString();
    }

    private static long startOfToday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Noon of the day daysAgo days before today. */
    private static long daysAgo(JsonObject o) {
        return startOfToday() - o.get("daysAgo").getAsLong() * DAY + DAY / 2;
    }

    private static int nextId(JsonArray list, String field) {
        int max = 0;
        for (JsonElement e : list) {
            max = Math.max(max, e.getAsJsonObject().get(field).getAsInt());
        }
        return max + 1;
    }

    private static JsonObject data(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("info", "");
        o.add(key, value);
        return o;
    }

    // ------------------------------------------------------------------ "my" page

    private static String balancePointVoucher(StubServer.Request r) {
        JsonObject user = r.server.user(r);
        JsonObject account = account(r);
        if (user == null || account == null) {
            return noUser();
        }
        int vouchers = 0;
        for (JsonObject c : r.server.filter("coupons", "userId", user.get("id").getAsLong())) {
            if (c.get("status").getAsInt() == 0) {
                vouchers++;
            }
        }
        JsonObject info = new JsonObject();
        info.add("totalPoint", user.getAsJsonObject("points").get("totalPoint"));
        info.addProperty("voucherCount", vouchers);
        info.add("allBalance", user.get("balance"));
        info.add("recommendedReward", account.get("recommendedReward"));
        return StubServer.okInfo(info);
    }

    private static String marketer(StubServer.Request r) {
        JsonObject user = r.server.user(r);
        JsonObject account = account(r);
        if (user == null || account == null) {
            return noUser();
        }
        JsonObject row = new JsonObject();
        row.add("name", account.get("marketerName"));
        row.add("mobile", user.get("marketerTel"));
        return StubServer.ok("", "row", row);
    }

    /** Flat: the signing details and the station's address and telephone. */
    private static String userDetail(StubServer.Request r) {
        JsonObject user = r.server.user(r);
        JsonObject account = account(r);
        if (user == null || account == null) {
            return noUser();
        }
        JsonObject station = r.server.find("stations", "id", StubServer.text(user.get("stationId")));
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("info", "");
        o.add("signatory", user.get("signatory"));
        o.add("mobile", user.get("mobile"));
        o.add("signDate", account.get("signDate"));
        o.add("address", station == null ? null : station.get("address"));
        o.add("address4message", station == null ? null : station.get("address"));
        o.add("telephone", station == null ? null : station.get("tel"));
        return o.toString();
    }

    // ------------------------------------------------------------------ bills

    private static String billTypes(StubServer.Request r) {
        if (account(r) == null) {
            return noUser();
        }
        return data("data", r.server.list("billTypes")).toString();
    }

    /** The user's bills of month {@code date} (yyyy-MM), newest first, filtered by type and (new bills) account. */
    private static List<JsonObject> bills(StubServer.Request r, boolean byAccount) {
        String month = r.str("date", new SimpleDateFormat("yyyy-MM", Locale.ROOT).format(new Date()));
        long account = byAccount ? r.num("account", -100) : -100;
        long type = r.num("type", -100);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM", Locale.ROOT);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject bill : r.server.filter("billRecords", "userId", r.num("userId", -1))) {
            long time = daysAgo(bill);
            if (!format.format(new Date(time)).equals(month)
                    || (account > 0 && bill.get("account").getAsLong() != account)
                    || (type > 0 && bill.get("type").getAsLong() != type)) {
                continue;
            }
            JsonObject row = StubServer.without(bill, "daysAgo", "account");
            row.addProperty("statisticalTime", time);
            out.add(row);
        }
        out.sort((a, b) -> Long.compare(b.get("statisticalTime").getAsLong(), a.get("statisticalTime").getAsLong()));
        return out;
    }

    private static JsonObject billPage(StubServer.Request r, boolean byAccount) {
        List<JsonObject> rows = bills(r, byAccount);
        double income = 0;
        double expenditure = 0;
        for (JsonObject row : rows) {
            if (row.get("inorout").getAsBoolean()) {
                income += row.get("money").getAsDouble();
            } else {
                expenditure += row.get("money").getAsDouble();
            }
        }
        JsonObject page = new JsonObject();
        page.addProperty("totalIncome", money(income));
        page.addProperty("totalExpenditure", money(expenditure));
        page.add("rows", StubServer.page(rows, r.integer("toPage", 1), PAGE));
        return page;
    }

    private static String billRecords(StubServer.Request r) {
        if (account(r) == null) {
            return noUser();
        }
        return data("data", billPage(r, true)).toString();
    }

    private static String oldBillTypes(StubServer.Request r) {
        JsonArray in = new JsonArray();
        JsonArray out = new JsonArray();
        for (JsonElement e : r.server.list("billTypes")) {
            JsonObject accountType = e.getAsJsonObject();
            if (accountType.get("code").getAsInt() != -100) {
                continue;
            }
            for (JsonElement t : accountType.getAsJsonArray("types")) {
                JsonObject type = t.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("desc", type.get("name"));
                row.add("type", type.get("code"));
                (type.get("inorout").getAsBoolean() ? in : out).add(row);
            }
        }
        JsonObject lists = new JsonObject();
        lists.add("inList", in);
        lists.add("outList", out);
        return data("data", lists).toString();
    }

    private static String oldBillRecords(StubServer.Request r) {
        if (account(r) == null) {
            return noUser();
        }
        JsonObject page = billPage(r, false);
        page.addProperty("status", 200);
        page.addProperty("info", "");
        return page.toString();
    }

    /** The parcels behind one income bill, paged. */
    private static String incomeDetails(StubServer.Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : r.server.filter("incomeDetails", "billId", r.num("billId", -1))) {
            rows.add(StubServer.without(d, "billId"));
        }
        return StubServer.ok("", "rows", StubServer.page(rows, r.integer("toPage", 1), PAGE));
    }

    // ------------------------------------------------------------------ cash centre

    private static String withdrawCredit(StubServer.Request r) {
        JsonObject account = account(r);
        if (account == null) {
            return noUser();
        }
        JsonObject info = new JsonObject();
        info.add("usableWithdrawCredit", account.getAsJsonObject("finance").get("usableWithdrawCredit"));
        return StubServer.okInfo(info);
    }

    private static JsonObject key(String key) {
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        return o;
    }

    /** Key of the user's running withdrawal (1 applying, 2 paying), or "0". */
    private static String withdrawalKey(StubServer.Request r, long userId) {
        for (JsonObject w : r.server.filter("withdrawals", "userId", userId)) {
            int status = w.get("status").getAsInt();
            if (status == 1 || status == 2) {
                return String.valueOf(status);
            }
        }
        return "0";
    }

    private static String monthlyFinance(StubServer.Request r) {
        JsonObject account = account(r);
        if (account == null) {
            return noUser();
        }
        JsonObject m = account.getAsJsonObject("finance").getAsJsonObject("monthly");
        JsonObject d = StubServer.without(m, "applyStatus");
        d.add("applyStatus", key(StubServer.text(m.get("applyStatus"))));
        d.addProperty("allBalance", m.get("usableBalance").getAsDouble() + m.get("applyBalance").getAsDouble());
        return data("data", d).toString();
    }

    /** method "get": the unsettled income of both accounts; "settle": moves it into the balances. */
    private static String income(StubServer.Request r) {
        JsonObject user = r.server.user(r);
        JsonObject account = account(r);
        if (user == null || account == null) {
            return noUser();
        }
        JsonObject f = account.getAsJsonObject("finance");
        double basic = f.get("unsettledBasic").getAsDouble();
        double monthly = f.get("unsettledMonthly").getAsDouble();
        if ("settle".equals(r.str("method"))) {
            if (basic <= 0 && monthly <= 0) {
                return StubServer.fail(500, "暂无待结算收益");
            }
            user.addProperty("balance", new BigDecimal(user.get("balance").getAsString()).add(new BigDecimal(money(basic))).doubleValue());
            JsonObject m = f.getAsJsonObject("monthly");
            m.addProperty("usableBalance", m.get("usableBalance").getAsDouble() + monthly);
            f.addProperty("unsettledBasic", 0);
            f.addProperty("unsettledMonthly", 0);
            return StubServer.ok("入账成功");
        }
        if (!"get".equals(r.str("method"))) {
            return StubServer.fail(500, "参数错误");
        }
        JsonObject d = new JsonObject();
        d.addProperty("basic", basic);
        d.addProperty("monthly", monthly);
        return data("data", d).toString();
    }

    private static String platformFeePackages(StubServer.Request r) {
        JsonArray out = new JsonArray();
        for (JsonObject p : r.server.filter("platformFeePackages", "cityId", r.num("cityId", -1))) {
            out.add(StubServer.without(p, "cityId"));
        }
        return data("data", out).toString();
    }

    /** An unpaid order for a platform-fee package of the account's city. */
    private static String platformFeeOrder(StubServer.Request r, String channel) {
        JsonObject user = r.server.user(r);
        JsonObject p = r.server.find("platformFeePackages", "packageId", r.num("packageId", -1));
        if (user == null || p == null || !p.get("cityId").equals(user.get("cityId"))) {
            return StubServer.fail(500, "套餐不存在");
        }
        JsonObject item = new JsonObject();
        item.add("id", p.get("packageId"));
        item.add("price", p.get("packageSalePrice"));
        return payReply(channel, order(r, "platformFee", channel, item));
    }

    private static String unionPayConfig(StubServer.Request r, String kind) {
        if (account(r) == null) {
            return noUser();
        }
        return data("data", r.state().getAsJsonObject("unionPayConfigs").get(kind)).toString();
    }

    private static String transferButton(StubServer.Request r) {
        JsonObject account = account(r);
        if (account == null) {
            return noUser();
        }
        return data("data", account.getAsJsonObject("finance").get("transfer")).toString();
    }

    /** Refused while a withdrawal runs or a refund is under way; else the refund is applied for (4). */
    private static String depositRefund(StubServer.Request r) {
        JsonObject account = account(r);
        if (account == null) {
            return noUser();
        }
        JsonObject f = account.getAsJsonObject("finance");
        if (!"0".equals(withdrawalKey(r, r.num("userId", -1)))) {
            return StubServer.fail(500, "提现期间，无法进行保证金退还操作");
        }
        if (!f.get("isDepositRefund").getAsBoolean()) {
            return StubServer.fail(500, "保证金退还申请已提交");
        }
        f.addProperty("refundStatus", 4);
        f.addProperty("isDepositRefund", false);
        return StubServer.ok("申请已提交");
    }

    // ------------------------------------------------------------------ recharge

    private static String messagePackages(StubServer.Request r) {
        JsonObject account = account(r);
        if (account == null) {
            return noUser();
        }
        JsonArray rows = new JsonArray();
        for (JsonElement e : r.server.list("messagePackages")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("isUse").getAsInt() == 1 && p.get("isDelete").getAsInt() == 0) {
                rows.add(p);
            }
        }
        JsonObject o = data("rows", rows);
        o.add("messageNum", account.get("messageNum"));
        o.add("messageGiveNum", account.get("messageGiveNum"));
        return o.toString();
    }

    /** An unpaid order; nothing can be paid here, so it stays unpaid. */
    private static JsonObject order(StubServer.Request r, String kind, String channel, JsonObject item) {
        JsonArray orders = r.server.list("rechargeOrders");
        JsonObject order = new JsonObject();
        order.addProperty("tradeNo", "R" + (100000 + orders.size() + 1));
        order.addProperty("userId", r.num("userId", -1));
        order.addProperty("kind", kind);
        order.addProperty("channel", channel);
        order.add("packageId", item.get("id"));
        order.addProperty("price", item.has("payPrice") ? item.get("payPrice").getAsDouble() : item.get("price").getAsDouble());
        if (r.has("courierId")) {
            order.addProperty("courierId", r.num("courierId", -1));
        }
        order.addProperty("paid", false);
        orders.add(order);
        return order;
    }

    /** The reply of each channel: WeChat's pay request, Alipay's order string, UnionPay's tn. */
    static String payReply(String channel, JsonObject order) {
        String tradeNo = order.get("tradeNo").getAsString();
        if ("unionpay".equals(channel)) {
            // The tn here is the stub's own trade number. UnionPay's mobile payment control
            // expects a tn issued by the UnionPay gateway, so this one cannot start a real
            // UnionPay payment.
            return StubServer.ok("", "data", StubServer.toJson(tradeNo));
        }
        JsonObject d = new JsonObject();
        d.addProperty("unionPartnerPay", "N");
        if ("wechat".equals(channel)) {
            d.addProperty("appid", "wx0000000000000000");
            d.addProperty("partnerid", "1000000001");
            d.addProperty("prepayid", "prepay" + tradeNo);
            d.addProperty("noncestr", tradeNo);
            d.addProperty("timestamp", System.currentTimeMillis() / 1000);
            // This sign is fixed text, not a signature, and the reply has no package field. WeChat
            // Pay's app payment request needs both a package value and a sign computed over its
            // fields, so the WeChat SDK cannot complete a payment from this reply.
            d.addProperty("sign", "unsigned");
            d.addProperty("tradeSn", tradeNo);
        } else {
            d.addProperty("outTradeNo", tradeNo);
            // This order string holds only the trade number and the amount. Alipay's app payment
            // expects a signed string that also carries app_id, biz_content and sign, so the
            // Alipay SDK cannot pay with it.
            d.addProperty("orderString", "out_trade_no=" + tradeNo + "&total_amount=" + order.get("price").getAsString());
            d.addProperty("orderInfo", d.get("orderString").getAsString());
        }
        return data("data", d).toString();
    }

    private static String messageOrder(StubServer.Request r, String channel) {
        if (account(r) == null) {
            return noUser();
        }
        JsonObject item = r.server.find("messagePackages", "id", r.num("packageId", -1));
        if (item == null) {
            return StubServer.fail(500, "套餐不存在");
        }
        return payReply(channel, order(r, "msg", channel, item));
    }

    private static String messageRechargeRecords(StubServer.Request r) {
        List<JsonObject> rows = r.server.filter("messageRecharges", "userId", r.num("userId", -1));
        JsonObject o = data("rows", StubServer.page(rows, r.integer("toPage", 1), PAGE));
        o.addProperty("totalPage", (rows.size() + PAGE - 1) / PAGE);
        return o.toString();
    }

    private static String smsUsage(StubServer.Request r) {
        List<JsonObject> rows = r.server.filter("smsUsage", "userId", r.num("userId", -1));
        return StubServer.ok("", "rows", StubServer.page(rows, r.integer("toPage", 1), PAGE));
    }

    private static String smsUsageDetails(StubServer.Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : r.server.filter("smsUsageDetails", "recordId", r.num("recordId", -1))) {
            rows.add(StubServer.without(d, "recordId"));
        }
        return StubServer.ok("", "rows", StubServer.page(rows, r.integer("toPage", 1), PAGE));
    }

    private static String courierByNo(StubServer.Request r) {
        JsonObject courier = r.server.find("courierAccounts", "courierNo", r.str("courierNo"));
        if (courier == null) {
            return StubServer.fail(500, "快递员编号不存在");
        }
        return StubServer.ok("", "row", courier);
    }

    private static String courierSchemes(StubServer.Request r) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : r.server.list("courierSchemes")) {
            if ("1".equals(StubServer.text(e.getAsJsonObject().get("enabled")))) {
                rows.add(e);
            }
        }
        JsonObject o = data("rows", rows);
        o.addProperty("count", rows.size());
        return o.toString();
    }

    private static String payPlatforms(StubServer.Request r) {
        if (r.server.find("courierSchemes", "id", r.num("packageId", -1)) == null) {
            return StubServer.fail(500, "套餐不存在");
        }
        return data("data", r.state().get("courierPayPlatforms")).toString();
    }

    private static String courierOrder(StubServer.Request r, String channel) {
        JsonObject item = r.server.find("courierSchemes", "id", r.num("packageId", -1));
        if (item == null || r.server.find("courierAccounts", "id", r.num("courierId", -1)) == null) {
            return StubServer.fail(500, "快递员或套餐不存在");
        }
        return payReply(channel, order(r, "courier", channel, item));
    }

    /** 200 once the order is paid, which never happens here. */
    private static String orderPaid(StubServer.Request r) {
        JsonObject order = r.server.find("rechargeOrders", "tradeNo", r.str("outTradeNoOrTradeSn"));
        if (order == null) {
            return StubServer.fail(500, "订单不存在");
        }
        return order.get("paid").getAsBoolean() ? StubServer.ok("支付成功") : StubServer.fail(201, "未支付");
    }

    private static String courierRechargeLog(StubServer.Request r) {
        JsonArray rows = new JsonArray();
        for (JsonObject o : r.server.filter("courierRecharges", "userId", r.num("userId", -1))) {
            rows.add(StubServer.without(o, "userId"));
        }
        return StubServer.ok("", "rows", rows);
    }

    // ------------------------------------------------------------------ settings

    private static String agreementCompany(StubServer.Request r) {
        JsonObject company = r.server.find("agreementCompanies", "cityId", r.num("cityId", -1));
        if (company == null) {
            return StubServer.fail(500, "该城市暂无合作协议");
        }
        return StubServer.ok(StubServer.text(company.get("name")));
    }

    private static String feedback(StubServer.Request r) {
        if (r.server.user(r) == null) {
            return noUser();
        }
        if (r.str("content").trim().isEmpty()) {
            return StubServer.fail(500, "反馈内容不能为空");
        }
        JsonObject f = new JsonObject();
        f.addProperty("userId", r.num("userId", -1));
        f.addProperty("userName", r.str("userName"));
        f.addProperty("content", r.str("content"));
        r.server.list("feedbacks").add(f);
        return StubServer.ok("提交成功");
    }

    // ------------------------------------------------------------------ customers

    private static String searchCustomers(StubServer.Request r) {
        if (r.server.user(r) == null) {
            return noUser();
        }
        String search = r.str("searchName");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : r.server.filter("customers", "userId", r.num("userId", -1))) {
            String name = StubServer.text(c.get("name"));
            String phone = StubServer.text(c.get("phone"));
            if (!search.isEmpty() && !name.contains(search) && !phone.contains(search)) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.add("id", c.get("id"));
            row.add("userId", c.get("userId"));
            row.addProperty("userName", name);
            row.addProperty("phone", phone);
            row.addProperty("showPhone", phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4));
            row.addProperty("address", StubServer.text(c.get("address")));
            rows.add(row);
        }
        JsonObject d = new JsonObject();
        d.addProperty("total", rows.size());
        d.add("rows", StubServer.page(rows, r.integer("pageNum", 1), PAGE));
        return data("data", d).toString();
    }

    /** method register: a new customer (phone not yet held); modify: the customer of id. */
    private static String saveCustomer(StubServer.Request r) {
        long userId = r.num("userId", -1);
        if (r.server.user(r) == null) {
            return noUser();
        }
        if (!r.has("userName") || !r.str("phone").matches("1\\d{10}")) {
            return StubServer.fail(500, "姓名或手机号有误");
        }
        JsonObject customer;
        if ("modify".equals(r.str("method"))) {
            customer = r.server.find("customers", "id", r.num("id", -1));
            if (customer == null || customer.get("userId").getAsLong() != userId) {
                return StubServer.fail(500, "联系人不存在");
            }
        } else if ("register".equals(r.str("method"))) {
            for (JsonObject c : r.server.filter("customers", "userId", userId)) {
                if (StubServer.text(c.get("phone")).equals(r.str("phone"))) {
                    return StubServer.fail(500, "该手机号已存在");
                }
            }
            customer = new JsonObject();
            customer.addProperty("id", nextId(r.server.list("customers"), "id"));
            customer.addProperty("userId", userId);
            customer.add("tagIds", new JsonArray());
            r.server.list("customers").add(customer);
        } else {
            return StubServer.fail(500, "参数错误");
        }
        customer.addProperty("name", r.str("userName"));
        customer.addProperty("phone", r.str("phone"));
        customer.addProperty("address", r.str("address"));
        return StubServer.ok("保存成功");
    }

    private static String deleteCustomer(StubServer.Request r) {
        JsonObject customer = r.server.find("customers", "id", r.num("id", -1));
        if (customer == null || customer.get("userId").getAsLong() != r.num("userId", -1)) {
            return StubServer.fail(500, "联系人不存在");
        }
        r.server.list("customers").remove(customer);
        return StubServer.ok("删除成功");
    }

    // ------------------------------------------------------------------ labels

    /** System labels (userId 0) and the user's own; tagStatus 1 = in use, 0 = in the library. */
    private static List<JsonObject> visibleLabels(StubServer.Request r) {
        List<JsonObject> out = new ArrayList<>();
        long userId = r.num("userId", -1);
        for (JsonElement e : r.server.list("labels")) {
            JsonObject l = e.getAsJsonObject();
            long owner = l.get("userId").getAsLong();
            if (owner == 0 || owner == userId) {
                out.add(l);
            }
        }
        return out;
    }

    private static JsonObject label(JsonObject l) {
        JsonObject o = new JsonObject();
        o.add("tagId", l.get("tagId"));
        o.add("tagName", l.get("tagName"));
        o.add("tagStatus", l.get("tagStatus"));
        o.add("isSystem", l.get("isSystem"));
        return o;
    }

    private static String labels(StubServer.Request r) {
        if (r.server.user(r) == null) {
            return noUser();
        }
        JsonArray used = new JsonArray();
        JsonArray system = new JsonArray();
        JsonArray own = new JsonArray();
        for (JsonObject l : visibleLabels(r)) {
            if (l.get("tagStatus").getAsInt() == 1) {
                used.add(label(l));
            }
            (l.get("isSystem").getAsBoolean() ? system : own).add(label(l));
        }
        JsonObject d = new JsonObject();
        d.add("usedList", used);
        d.add("systemList", system);
        d.add("userList", own);
        d.add("labelList", new JsonArray());
        return data("data", d).toString();
    }

    /** A new label of the user, in the library. */
    private static String addLabel(StubServer.Request r) {
        if (r.server.user(r) == null) {
            return noUser();
        }
        String name = r.str("tag").trim();
        if (name.isEmpty()) {
            return StubServer.fail(500, "标签不能为空");
        }
        for (JsonObject l : visibleLabels(r)) {
            if (StubServer.text(l.get("tagName")).equals(name)) {
                return StubServer.fail(500, "该标签已存在");
            }
        }
        JsonArray labels = r.server.list("labels");
        int id = 0;
        for (JsonElement e : labels) {
            id = Math.max(id, Integer.parseInt(StubServer.text(e.getAsJsonObject().get("tagId"))));
        }
        JsonObject l = new JsonObject();
        l.addProperty("tagId", String.valueOf(id + 1));
        l.addProperty("tagName", name);
        l.addProperty("isSystem", false);
        l.addProperty("tagStatus", 0);
        l.addProperty("userId", r.num("userId", -1));
        labels.add(l);
        return StubServer.ok("添加成功");
    }

    /** usedTags: ids in use (comma-separated, in order); removeTags: the user's labels to delete. */
    private static String editLabels(StubServer.Request r) {
        if (r.server.user(r) == null) {
            return noUser();
        }
        List<String> used = ids(r.str("usedTags"));
        List<String> removed = ids(r.str("removeTags"));
        JsonArray labels = r.server.list("labels");
        for (JsonObject l : visibleLabels(r)) {
            String id = StubServer.text(l.get("tagId"));
            if (removed.contains(id) && !l.get("isSystem").getAsBoolean()) {
                labels.remove(l);
            } else {
                l.addProperty("tagStatus", used.contains(id) ? 1 : 0);
            }
        }
        return StubServer.ok("保存成功");
    }

    private static List<String> ids(String joined) {
        List<String> out = new ArrayList<>();
        for (String id : joined.split(",")) {
            if (!id.trim().isEmpty()) {
                out.add(id.trim());
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ courier-brand docking

    private static String partners(StubServer.Request r) {
        if (r.server.user(r) == null) {
            return noUser();
        }
        JsonArray rows = new JsonArray();
        for (JsonObject p : r.server.filter("userPartners", "userId", r.num("userId", -1))) {
            JsonObject row = StubServer.without(p, "userId");
            row.addProperty("imgUrl", r.server.absolute(StubServer.text(p.get("imgUrl"))));
            rows.add(row);
        }
        return data("data", rows).toString();
    }

    private static String partnerStatus(StubServer.Request r) {
        for (JsonObject p : r.server.filter("userPartners", "userId", r.num("userId", -1))) {
            if (p.get("number").getAsLong() == r.num("number", -1)) {
                int status = r.integer("status", -1);
                if (status != 0 && status != 1) {
                    return StubServer.fail(500, "参数错误");
                }
                p.addProperty("status", status);
                return StubServer.ok(status == 1 ? "已开启" : "已关闭");
            }
        }
        return StubServer.fail(500, "快递品牌不存在");
    }

    // ------------------------------------------------------------------ service settings

    private static JsonObject services(StubServer.Request r) {
        JsonObject account = account(r);
        return account == null ? null : account.getAsJsonObject("services");
    }

    private static String timeoutService(StubServer.Request r) {
        JsonObject user = r.server.user(r);
        JsonObject s = services(r);
        if (user == null || s == null) {
            return noUser();
        }
        JsonObject d = new JsonObject();
        d.add("openTimeoutTookPay", s.get("openTimeoutTookPay"));
        d.add("mobile", user.get("mobile"));
        d.add("position", s.get("positionCodeType"));
        return data("data", d).toString();
    }

    private static String overtimeOption(StubServer.Request r) {
        JsonObject s = services(r);
        if (s == null) {
            return noUser();
        }
        JsonObject d = new JsonObject();
        d.add("overtimeHours", s.get("overtimeHours"));
        d.add("timeOutTookPayMethod", s.get("timeOutTookPayMethod"));
        d.add("option", s.get("overtimeOptions"));
        return data("data", d).toString();
    }

    /** overtimeHours must be one of the options; method one of 1, 12, 24, 48. */
    private static String saveOvertimeOption(StubServer.Request r) {
        JsonObject s = services(r);
        if (s == null) {
            return noUser();
        }
        int hours = r.integer("overtimeHours", -1);
        int method = r.integer("method", -1);
        if (!s.getAsJsonArray("overtimeOptions").contains(StubServer.toJson(hours))) {
            return StubServer.fail(500, "超时时长不可选");
        }
        if (method != 1 && method != 12 && method != 24 && method != 48) {
            return StubServer.fail(500, "收费方式不可选");
        }
        s.addProperty("overtimeHours", hours);
        s.addProperty("timeOutTookPayMethod", method);
        return StubServer.ok("保存成功");
    }

    private static String openTimeoutTookPay(StubServer.Request r) {
        JsonObject s = services(r);
        if (s == null) {
            return noUser();
        }
        s.addProperty("openTimeoutTookPay", true);
        return StubServer.ok("已开启");
    }

    /** applyStatus is the account's send-to-door switch (users.d2dService), also closed by the home part. */
    private static String d2dService(StubServer.Request r) {
        JsonObject user = r.server.user(r);
        JsonObject s = services(r);
        if (user == null || s == null) {
            return noUser();
        }
        JsonObject d = new JsonObject();
        d.add("applyStatus", user.get("d2dService"));
        d.add("standardId", s.get("standardId"));
        d.add("commissionPercent", s.get("commissionPercent"));
        d.add("deliveryTimes", s.get("deliveryTimes"));
        d.add("timePeriod", s.get("timePeriod"));
        JsonArray standards = new JsonArray();
        for (JsonObject st : r.server.filter("d2dStandards", "cityId", r.num("cityId", -1))) {
            standards.add(StubServer.without(st, "cityId"));
        }
        JsonObject o = data("data", d);
        o.add("standard_list", standards);
        return o.toString();
    }

    private static String saveD2dService(StubServer.Request r) {
        JsonObject user = r.server.user(r);
        JsonObject s = services(r);
        if (user == null || s == null) {
            return noUser();
        }
        int status = r.integer("applyStatus", -1);
        if ((status != 0 && status != 1) || r.server.find("d2dStandards", "id", r.num("standardId", -1)) == null) {
            return StubServer.fail(500, "参数错误");
        }
        user.addProperty("d2dService", status);
        s.addProperty("standardId", r.num("standardId", -1));
        return StubServer.ok("保存成功");
    }

    private static String entryService(StubServer.Request r) {
        JsonObject s = services(r);
        if (s == null) {
            return noUser();
        }
        JsonObject d = new JsonObject();
        for (String k : new String[]{"sendPositionCode", "positionCodeType", "sendExpressSpec", "showPositionCode"}) {
            d.add(k, s.get(k));
        }
        return data("data", d).toString();
    }

    private static String saveSwitch(StubServer.Request r, String field, String param) {
        JsonObject s = services(r);
        if (s == null) {
            return noUser();
        }
        int value = r.integer(param, -1);
        if (value != 0 && value != 1) {
            return StubServer.fail(500, "参数错误");
        }
        s.addProperty(field, value);
        return StubServer.ok(value == 1 ? "已开启" : "已关闭");
    }

    /** The entry and pick-up switches as the app sends them all at once. */
    private static String entryAndTakeData(StubServer.Request r) {
        JsonObject s = services(r);
        if (s == null) {
            return noUser();
        }
        JsonObject entry = new JsonObject();
        for (String k : r.params.keySet()) {
            if (!"userId".equals(k)) {
                entry.addProperty(k, r.str(k));
            }
        }
        s.add("entryAndTake", entry);
        return StubServer.ok("");
    }

    // ------------------------------------------------------------------ recommendation and rank

    /** Ten records a page; data.toPage is the next page, -1 after the last. */
    private static String recommendRecords(StubServer.Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : r.server.filter("recommendRecords", "userId", r.num("userId", -1))) {
            rows.add(StubServer.without(o, "userId"));
        }
        int toPage = r.integer("toPage", 1);
        if (toPage < 1) {
            toPage = 1;
        }
        JsonObject d = new JsonObject();
        d.addProperty("total", rows.size());
        d.add("rows", StubServer.page(rows, toPage, 10));
        d.addProperty("toPage", toPage * 10 >= rows.size() ? -1 : toPage + 1);
        return data("data", d).toString();
    }

    private static String latestRating(StubServer.Request r) {
        JsonObject user = r.server.user(r);
        JsonObject account = account(r);
        if (user == null || account == null) {
            return noUser();
        }
        JsonObject d = account.getAsJsonObject("rating").deepCopy();
        d.add("rateLevel", user.get("rank"));
        d.add("userNickname", user.get("nickname"));
        return data("data", d).toString();
    }
}
