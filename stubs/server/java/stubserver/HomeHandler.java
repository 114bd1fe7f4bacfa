package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

/**
 * Endpoints of the start, home and user part (stand-in backend): log-in, splash ad, merchant level,
 * picture news, the home screen's start-up checks and its notify bar, passwords and sign-out, cash withdrawal
 * and the withdrawal bank card.
 */
final class HomeHandler {

    private static final Random RANDOM = new Random();

    private HomeHandler() {
    }

    static void register(StubServer server) {
        server.route("app/user/login_v2.htm", HomeHandler::login);
        server.route("app/user/sendLoginCode.htm", HomeHandler::sendLoginCode);
        server.route("app/project/openpage/getByUserLocation.htm", HomeHandler::openPage);
        server.route("app/rating/getUserPointInfo.htm", HomeHandler::pointInfo);
        server.route("app/news/getPicNews.htm", HomeHandler::picNews);
        server.route("app/news/getById.htm", HomeHandler::newsById);
        server.route("app/user/default/passwd/check.htm", HomeHandler::checkDefaultPassword);
        server.route("app/user/syncPhoneBook.htm", HomeHandler::syncPhoneBook);
        server.route("app/user/incrPhoneBook.htm", HomeHandler::incrPhoneBook);
        server.route("app/express/batch/express/last/taskId.htm", HomeHandler::lastTaskId);
        server.route("app/user/isShowExclusiveVoucher.htm", HomeHandler::exclusiveVoucher);
        server.route("app/user/getUserD2DAutoCloseStatus.htm", HomeHandler::d2dAutoCloseStatus);
        server.route("app/user/close/server.htm", HomeHandler::closeD2D);
        server.route("app/news/getNotifyBarV2.htm", HomeHandler::notifyBar);
        server.route("app/app/clicker.htm", HomeHandler::click);
        server.route("app/project/sendModifyPwdCode.htm", HomeHandler::sendCode);
        server.route("app/user/onlineModifyPwd.htm", HomeHandler::resetPassword);
        server.route("app/user/updatePassword.htm", HomeHandler::updatePassword);
        server.route("app/user/signout.htm", HomeHandler::signOut);
        server.route("app/order/process/getOrderIdByProcessId.htm", HomeHandler::orderIdByProcessId);
        server.route("app/user/getUserFinanceV3.htm", HomeHandler::finance);
        server.route("app/user/withdrawal/calc.htm", HomeHandler::withdrawalCalc);
        server.route("app/user/withdrawal/apply/submit.htm", HomeHandler::withdrawalSubmit);
        server.route("app/user/withdrawal/list.htm", HomeHandler::withdrawalList);
        server.route("app/bank/getUsablesBank.htm", HomeHandler::usableBanks);
        server.route("app/user/sendModifyBankCardVerCode.htm", HomeHandler::sendCode);
        server.route("app/user/userfinanceBaseInfo.htm", HomeHandler::bindCard);
        server.route("app/user/modifyCardInfoNew.htm", HomeHandler::changeCard);
    }

    /** loginType 1 password, 2 SMS code (from sendLoginCode), 3 the token of the last log-in. */
    private static String login(StubServer.Request r) {
        StubServer s = r.server;
        String loginType = r.str("loginType", "1");
        JsonObject user;
        if ("3".equals(loginType)) {
            user = s.find("users", "token", r.str("token"));
            if (user == null) {
                return StubServer.fail(700, "登录已失效，请重新登录");
            }
        } else {
            String name = r.str("username");
            user = s.find("users", "username", name);
            if (user == null) {
                user = s.find("users", "mobile", name);
            }
            if (user == null) {
                return StubServer.fail(500, "该账号不存在");
            }
            if ("2".equals(loginType)) {
                JsonObject codes = r.state().getAsJsonObject("codes");
                String mobile = StubServer.text(user.get("mobile"));
                if (!r.has("checkCode") || !r.str("checkCode").equals(StubServer.text(codes.get(mobile)))) {
                    return StubServer.fail(500, "验证码错误");
                }
                codes.remove(mobile);
            } else if (!r.str("password").equals(StubServer.text(user.get("password")))) {
                return StubServer.fail(500, "用户名或密码错误");
            }
        }
        if (!"3".equals(loginType)) {
            user.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        }
        JsonObject row = StubServer.without(user, "password", "points", "goodRate", "rank", "d2dService",
                "d2dAutoClose", "balance", "stationId");
        row.addProperty("iconUrl", s.absolute(StubServer.text(user.get("iconUrl"))));
        JsonObject version = r.state().getAsJsonObject("appVersion");
        row.add("appVersion", version.get("appVersion"));
        row.add("appVersionNo", version.get("appVersionNo"));
        row.addProperty("downUrl", s.absolute(StubServer.text(version.get("downUrl"))));
        row.add("versionDesc", version.get("versionDesc"));
        return StubServer.ok("登录成功", "row", row);
    }

    private static String sendLoginCode(StubServer.Request r) {
        return sendCode(r);
    }

    /** A 4-digit SMS code for the account's mobile (log-in, password reset, bank card), kept in codes. */
    private static String sendCode(StubServer.Request r) {
        String mobile = r.str("mobile");
        if (r.server.find("users", "mobile", mobile) == null) {
            return StubServer.fail(500, "该手机号未注册");
        }
        String code = String.format(Locale.ROOT, "%04d", RANDOM.nextInt(10000));
        r.state().getAsJsonObject("codes").addProperty(mobile, code);
        return StubServer.ok("验证码已发送");
    }

    /** True and the code used up when code is the one last sent to mobile. */
    private static boolean useCode(StubServer.Request r, String mobile, String code) {
        JsonObject codes = r.state().getAsJsonObject("codes");
        if (code.isEmpty() || !code.equals(StubServer.text(codes.get(mobile)))) {
            return false;
        }
        codes.remove(mobile);
        return true;
    }

    /** Forgotten or initial password: mobile, code (from sendModifyPwdCode), password, formWhere. */
    private static String resetPassword(StubServer.Request r) {
        String mobile = r.str("mobile");
        JsonObject user = r.server.find("users", "mobile", mobile);
        if (user == null) {
            return StubServer.fail(500, "该手机号未注册");
        }
        if (!useCode(r, mobile, r.str("code"))) {
            return StubServer.fail(500, "验证码错误");
        }
        if (r.str("password").equals(StubServer.text(r.state().get("defaultPassword")))) {
            return StubServer.fail(500, "新密码不能与初始密码相同");
        }
        user.addProperty("password", r.str("password"));
        return StubServer.ok("密码修改成功");
    }

    private static String updatePassword(StubServer.Request r) {
        JsonObject user = r.server.find("users", "username", r.str("username"));
        if (user == null) {
            return StubServer.fail(500, "该账号不存在");
        }
        if (!r.str("oldPwd").equals(StubServer.text(user.get("password")))) {
            return StubServer.fail(500, "原密码错误");
        }
        user.addProperty("password", r.str("password"));
        return StubServer.ok("密码修改成功，请重新登录");
    }

    /** Ends the session: the token of the last log-in no longer logs in. */
    private static String signOut(StubServer.Request r) {
        JsonObject user = r.server.user(r);
        if (user == null) {
            return StubServer.fail(500, "用户不存在");
        }
        user.remove("token");
        return StubServer.ok("已退出登录");
    }

    private static String orderIdByProcessId(StubServer.Request r) {
        JsonObject order = r.server.find("orders", "processId", r.num("processId", -1));
        if (order == null) {
            return StubServer.fail(500, "订单不存在");
        }
        return StubServer.okInfo(order.get("orderId"));
    }

    // ------------------------------------------------------------------ cash withdrawal and bank card

    private static JsonObject card(StubServer s, long userId) {
        return s.find("bankCards", "userId", userId);
    }

    private static JsonObject keyValue(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("value", value);
        return o;
    }

    private static double pending(StubServer s, long userId, long account) {
        double sum = 0;
        for (JsonObject w : s.filter("withdrawals", "userId", userId)) {
            long a = w.has("account") ? w.get("account").getAsLong() : 0;
            if (a == account && w.get("status").getAsInt() < 3) {
                sum += w.get("amount").getAsDouble();
            }
        }
        return sum;
    }

    /** The finance row (bean UserFinanceRow): balances, the bound card and the states derived from them. */
    private static String finance(StubServer.Request r) {
        JsonObject user = r.server.user(r);
        if (user == null) {
            return StubServer.fail(500, "用户不存在");
        }
        long userId = user.get("id").getAsLong();
        JsonObject f = r.server.find("finances", "userId", userId);
        if (f == null) {
            f = new JsonObject();
        }
        JsonObject card = card(r.server, userId);
        double balance = user.get("balance").getAsDouble();
        double applying = pending(r.server, userId, 0);
        JsonObject row = new JsonObject();
        row.addProperty("id", userId);
        row.addProperty("userId", String.valueOf(userId));
        row.addProperty("chineseName", card == null ? "" : StubServer.text(card.get("holder")));
        row.addProperty("idCard", card == null ? "" : StubServer.text(card.get("idCard")));
        row.addProperty("bankCard", card == null ? "" : StubServer.text(card.get("cardNo")));
        JsonObject bank = card == null ? null : r.server.find("banks", "id", card.get("bankId"));
        row.addProperty("cardName", bank == null ? "" : StubServer.text(bank.get("simpleName")));
        row.addProperty("cardType", card == null ? 0 : card.get("bankId").getAsInt());
        row.addProperty("usableBalance", balance);
        row.addProperty("withdrawableBalance", Math.min(balance, f.has("withdrawableBalance") ? f.get("withdrawableBalance").getAsDouble() : balance));
        row.addProperty("applyBalance", applying);
        row.addProperty("deposit", f.has("deposit") ? f.get("deposit").getAsDouble() : 0);
        row.addProperty("allBalance", balance + applying);
        row.addProperty("withdrawalMethod", f.has("withdrawalMethod") ? f.get("withdrawalMethod").getAsInt() : 2);
        row.addProperty("userStatus", f.has("userStatus") ? f.get("userStatus").getAsInt() : 3);
        row.addProperty("platformFee", f.has("platformFee") && f.get("platformFee").getAsBoolean());
        // the fee is payable where the account's city has packages; paid until the hub's date (0: never paid)
        row.addProperty("displayPlatformFeePayButton", !r.server.filter("platformFeePackages", "cityId", user.get("cityId")).isEmpty());
        JsonObject exp = r.server.find("expSettings", "userId", userId);
        long paidUntil = exp == null || !exp.has("payPlatformFeeDate") ? 0 : exp.get("payPlatformFeeDate").getAsLong();
        row.addProperty("payPlatformFeeDate", paidUntil == 0 ? "" : String.valueOf(paidUntil));
        // the deposit refund's state is kept with the person part's account (PersonHandler.depositRefund)
        JsonObject account = r.server.find("personAccounts", "userId", userId);
        JsonObject refund = account == null ? new JsonObject() : account.getAsJsonObject("finance");
        row.addProperty("refundStatus", refund.has("refundStatus") ? refund.get("refundStatus").getAsInt() : 0);
        row.addProperty("isDepositRefund", refund.has("isDepositRefund") && refund.get("isDepositRefund").getAsBoolean());
        row.addProperty("ccbPoundageStatus", "0");
        row.add("status", applying > 0 ? keyValue("1", "申请中") : keyValue("0", "可提现"));
        boolean bound = card != null && !StubServer.text(card.get("cardNo")).isEmpty();
        row.add("functionStatus", card != null && !StubServer.text(card.get("idCard")).isEmpty() ? keyValue("2", "已实名") : keyValue("0", "未实名"));
        row.add("financeStatus", bound ? keyValue("2", "已绑定") : keyValue("0", "未绑定"));
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.add("row", row);
        return o.toString();
    }

    /** Fees of a withdrawal: data = [poundage, personal tax, amount paid out]. */
    private static String withdrawalCalc(StubServer.Request r) {
        JsonObject user = r.server.user(r);
        if (user == null) {
            return StubServer.fail(500, "用户不存在");
        }
        double cash = Double.parseDouble(r.str("applyCash", "0"));
        if (cash <= 0 || cash > user.get("balance").getAsDouble()) {
            return StubServer.fail(500, "可提现余额不足");
        }
        JsonObject card = card(r.server, user.get("id").getAsLong());
        double poundage = card != null && card.get("bankId").getAsInt() == 6 ? 0 : 2;
        double tax = cash > 800 ? Math.round((cash - 800) * 20) / 100.0 : 0;
        JsonArray data = new JsonArray();
        data.add(String.format(Locale.ROOT, "%.2f", poundage));
        data.add(String.format(Locale.ROOT, "%.2f", tax));
        data.add(String.format(Locale.ROOT, "%.2f", cash - poundage - tax));
        return StubServer.ok("", "data", data);
    }

    private static String withdrawalSubmit(StubServer.Request r) {
        JsonObject user = r.server.user(r);
        if (user == null) {
            return StubServer.fail(500, "用户不存在");
        }
        long userId = user.get("id").getAsLong();
        JsonObject card = card(r.server, userId);
        if (card == null) {
            return StubServer.fail(500, "请先绑定银行卡");
        }
        double cash = Double.parseDouble(r.str("applyCash", "0"));
        double balance = user.get("balance").getAsDouble();
        if (cash <= 0 || cash > balance) {
            return StubServer.fail(500, "可提现余额不足");
        }
        long id = 951;
        for (JsonElement e : r.server.list("withdrawals")) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsLong() + 1);
        }
        double poundage = card.get("bankId").getAsInt() == 6 ? 0 : 2;
        JsonObject w = new JsonObject();
        w.addProperty("id", id);
        w.addProperty("userId", userId);
        w.addProperty("account", r.num("account", 0));
        w.addProperty("amount", cash);
        w.addProperty("fee", poundage);
        w.addProperty("status", 1);
        w.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        w.add("cardNo", card.get("cardNo"));
        r.server.list("withdrawals").add(w);
        user.addProperty("balance", Math.round((balance - cash) * 100) / 100.0);
        return StubServer.ok("提现申请已提交");
    }

    /** 10 records a page, newest first; toPage is the next page to ask for, -1 after the last. */
    private static String withdrawalList(StubServer.Request r) {
        long userId = r.num("userId", -1);
        long account = r.num("account", 0);
        JsonObject card = card(r.server, userId);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject w : r.server.filter("withdrawals", "userId", userId)) {
            if ((w.has("account") ? w.get("account").getAsLong() : 0) == account) {
                JsonObject row = new JsonObject();
                row.add("id", w.get("id"));
                row.add("bankCardNo", w.get("cardNo"));
                row.addProperty("chineseName", card == null ? "" : StubServer.text(card.get("holder")));
                row.add("applyDate", w.get("time"));
                row.add("applyBalance", w.get("amount"));
                row.addProperty("realPay", w.get("amount").getAsDouble() - w.get("fee").getAsDouble());
                row.add("status", w.get("status"));
                items.add(0, row);
            }
        }
        int toPage = Math.max(1, r.integer("toPage", 1));
        JsonObject data = new JsonObject();
        data.add("rows", StubServer.page(items, toPage, 10));
        data.addProperty("toPage", toPage * 10 < items.size() ? toPage + 1 : -1);
        return StubServer.ok("", "data", data);
    }

    private static String usableBanks(StubServer.Request r) {
        JsonArray rows = new JsonArray();
        for (JsonObject b : r.server.filter("banks", "enabled", "1")) {
            rows.add(b);
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("count", rows.size());
        o.add("rows", rows);
        return o.toString();
    }

    /** Binds the withdrawal card with the holder's ID card, checked by the SMS code sent to the account's mobile. */
    private static String bindCard(StubServer.Request r) {
        JsonObject user = r.server.user(r);
        if (user == null) {
            return StubServer.fail(500, "用户不存在");
        }
        if (r.str("idCard").length() != 18) {
            return StubServer.fail(500, "身份证号格式错误");
        }
        return saveCard(r, user, r.str("chineseName"), r.str("idCard"));
    }

    private static String changeCard(StubServer.Request r) {
        JsonObject user = r.server.user(r);
        if (user == null) {
            return StubServer.fail(500, "用户不存在");
        }
        JsonObject card = card(r.server, user.get("id").getAsLong());
        return saveCard(r, user, card == null ? StubServer.text(user.get("signatory")) : StubServer.text(card.get("holder")),
                card == null ? "" : StubServer.text(card.get("idCard")));
    }

    private static String saveCard(StubServer.Request r, JsonObject user, String holder, String idCard) {
        JsonObject bank = r.server.find("banks", "id", r.num("cardType", -1));
        if (bank == null) {
            return StubServer.fail(500, "请选择开户银行");
        }
        if (r.str("bankCard").length() < 12) {
            return StubServer.fail(500, "银行卡号格式错误");
        }
        if (!useCode(r, StubServer.text(user.get("mobile")), r.str("verCode"))) {
            return StubServer.fail(500, "验证码错误");
        }
        long userId = user.get("id").getAsLong();
        JsonObject card = card(r.server, userId);
        if (card == null) {
            card = new JsonObject();
            card.addProperty("userId", userId);
            r.server.list("bankCards").add(card);
        }
        card.add("bankId", bank.get("id"));
        card.add("bankName", bank.get("fullName"));
        card.addProperty("cardNo", r.str("bankCard"));
        card.addProperty("holder", holder);
        card.addProperty("idCard", idCard);
        return StubServer.ok("提交成功");
    }

    /** The splash ad of the user's city (cityId 0: every city). */
    private static String openPage(StubServer.Request r) {
        JsonObject user = r.server.user(r);
        if (user == null) {
            return StubServer.fail(500, "用户不存在");
        }
        String cityId = StubServer.text(user.get("cityId"));
        for (JsonElement e : r.server.list("openPages")) {
            JsonObject page = e.getAsJsonObject();
            String pageCity = StubServer.text(page.get("cityId"));
            if (pageCity.equals(cityId) || "0".equals(pageCity)) {
                JsonObject info = page.deepCopy();
                info.addProperty("imgUrl", r.server.absolute(StubServer.text(page.get("imgUrl"))));
                return StubServer.okInfo(info);
            }
        }
        return StubServer.fail(500, "暂无开屏广告");
    }

    private static String pointInfo(StubServer.Request r) {
        JsonObject user = r.server.user(r);
        if (user == null) {
            return StubServer.fail(500, "用户不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.add("info", user.get("points"));
        o.add("goodRate", user.get("goodRate"));
        o.add("rank", user.get("rank"));
        return o.toString();
    }

    /** The newest picture news (shown by the home screen's ad dialog). */
    private static String picNews(StubServer.Request r) {
        JsonObject newest = null;
        for (JsonElement e : r.server.list("news")) {
            JsonObject n = e.getAsJsonObject();
            if (n.has("pic") && n.get("pic").getAsBoolean()
                    && (newest == null || n.get("createDate").getAsLong() > newest.get("createDate").getAsLong())) {
                newest = n;
            }
        }
        if (newest == null) {
            return StubServer.fail(500, "暂无图片新闻");
        }
        return StubServer.ok("", "news", news(r.server, newest));
    }

    private static String newsById(StubServer.Request r) {
        JsonObject n = r.server.find("news", "id", r.num("newsId", -1));
        if (n == null) {
            return StubServer.fail(500, "消息不存在");
        }
        return StubServer.ok("", "news", news(r.server, n));
    }

    private static JsonObject news(StubServer s, JsonObject n) {
        JsonObject copy = StubServer.without(n, "pic", "userId");
        copy.addProperty("imgUrl", s.absolute(StubServer.text(n.get("imgUrl"))));
        return copy;
    }

    /** 200 while the account still has the initial password. */
    private static String checkDefaultPassword(StubServer.Request r) {
        JsonObject user = r.server.user(r);
        if (user == null) {
            return StubServer.fail(500, "用户不存在");
        }
        if (StubServer.text(user.get("password")).equals(StubServer.text(r.state().get("defaultPassword")))) {
            return StubServer.ok("您仍在使用初始密码，请修改");
        }
        return StubServer.fail(201, "已修改初始密码");
    }

    /**
     * Without phones: 201 with the numbers kept on the server, 202 to ask for the device's numbers, 203 when
     * neither side has any. With phones ("a@b@c"): they are kept, 200.
     */
    private static String syncPhoneBook(StubServer.Request r) {
        JsonObject user = r.server.user(r);
        if (user == null) {
            return StubServer.fail(500, "用户不存在");
        }
        long userId = user.get("id").getAsLong();
        List<String> kept = phones(r.server, userId, "");
        String phones = r.str("phones");
        if (!phones.isEmpty()) {
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
            for (String phone : phones.split("@")) {
                if (!phone.isEmpty() && !kept.contains(phone)) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("userId", userId);
                    entry.addProperty("phone", phone);
                    entry.addProperty("addTime", now);
                    r.server.list("phoneBook").add(entry);
                    kept.add(phone);
                }
            }
            return StubServer.ok("同步成功");
        }
        if (!kept.isEmpty()) {
            return StubServer.status(201, "info", StubServer.toJson(kept));
        }
        if (r.num("recordNum", 0) > 0) {
            return StubServer.fail(202, "请上传通讯录");
        }
        return StubServer.fail(203, "暂无需要同步的号码");
    }

    /** Numbers added on the server after syncDate ("yyyy-MM-dd HH:mm:ss"). */
    private static String incrPhoneBook(StubServer.Request r) {
        JsonObject user = r.server.user(r);
        if (user == null) {
            return StubServer.fail(500, "用户不存在");
        }
        return StubServer.okInfo(StubServer.toJson(phones(r.server, user.get("id").getAsLong(), r.str("syncDate"))));
    }

    private static List<String> phones(StubServer s, long userId, String after) {
        List<String> out = new ArrayList<>();
        for (JsonObject entry : s.filter("phoneBook", "userId", userId)) {
            if (StubServer.text(entry.get("addTime")).compareTo(after) > 0) {
                out.add(StubServer.text(entry.get("phone")));
            }
        }
        return out;
    }

    /** The user's batch task on this device that was never submitted. */
    private static String lastTaskId(StubServer.Request r) {
        String deviceId = r.str("deviceId");
        for (JsonObject task : r.server.filter("batchTasks", "userId", r.num("userId", -1))) {
            String taskDevice = StubServer.text(task.get("deviceId"));
            if (!task.get("submitted").getAsBoolean() && (taskDevice.isEmpty() || taskDevice.equals(deviceId))) {
                JsonObject info = new JsonObject();
                info.add("taskId", task.get("taskId"));
                info.add("count", task.get("count"));
                return StubServer.okInfo(info);
            }
        }
        return StubServer.fail(201, "没有未提交的批量录件");
    }

    /** Shown when the user holds an unused exclusive voucher marked for the pop-up. */
    private static String exclusiveVoucher(StubServer.Request r) {
        JsonObject data = new JsonObject();
        data.addProperty("isShow", false);
        data.add("imgUrl", new JsonArray());
        for (JsonObject c : r.server.filter("coupons", "userId", r.num("userId", -1))) {
            if (c.get("exclusive").getAsBoolean() && c.get("showPopup").getAsBoolean()
                    && c.get("status").getAsInt() == 0) {
                data.addProperty("isShow", true);
                JsonArray urls = new JsonArray();
                for (JsonElement u : c.getAsJsonArray("imgUrl")) {
                    urls.add(r.server.absolute(u.getAsString()));
                }
                data.add("imgUrl", urls);
                break;
            }
        }
        return StubServer.ok("", "data", data);
    }

    /** data 1: the door-to-door service was closed automatically, 2: it is about to be, 0: nothing to tell. */
    private static String d2dAutoCloseStatus(StubServer.Request r) {
        JsonObject user = r.server.user(r);
        if (user == null) {
            return StubServer.fail(500, "用户不存在");
        }
        return StubServer.ok("", "data", user.get("d2dAutoClose"));
    }

    private static String closeD2D(StubServer.Request r) {
        JsonObject user = r.server.user(r);
        if (user == null) {
            return StubServer.fail(500, "用户不存在");
        }
        user.addProperty("d2dService", 0);
        user.addProperty("d2dAutoClose", 0);
        return StubServer.ok("已关闭上门服务");
    }

    /** The bar of barCode (11 home, 12 station, 13 delivery, 14 web); pushCycle 0 bars once a day. */
    private static String notifyBar(StubServer.Request r) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        JsonArray shown = r.server.list("notifyShown");
        for (JsonObject bar : r.server.filter("notifyBars", "barCode", r.num("barCode", -1))) {
            JsonElement mark = StubServer.toJson(r.num("userId", -1) + ":" + bar.get("id").getAsInt() + ":" + today);
            if (bar.get("pushCycle").getAsInt() == 0) {
                if (shown.contains(mark)) {
                    continue;
                }
                shown.add(mark);
            }
            return StubServer.okInfo(StubServer.without(bar, "barCode"));
        }
        return StubServer.status(201, "info", null);
    }

    private static String click(StubServer.Request r) {
        JsonObject click = new JsonObject();
        click.addProperty("type", r.num("type", 0));
        click.addProperty("objectId", r.num("objectId", 0));
        click.addProperty("time", System.currentTimeMillis());
        r.server.list("clicks").add(click);
        return StubServer.ok("");
    }
}
