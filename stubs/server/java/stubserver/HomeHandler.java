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
 * picture news, the home screen's start-up checks and its notify bar.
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
        String mobile = r.str("mobile");
        if (r.server.find("users", "mobile", mobile) == null) {
            return StubServer.fail(500, "该手机号未注册");
        }
        String code = String.format(Locale.ROOT, "%04d", RANDOM.nextInt(10000));
        r.state().getAsJsonObject("codes").addProperty(mobile, code);
        return StubServer.ok("验证码已发送");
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
