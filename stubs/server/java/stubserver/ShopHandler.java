/*
 * Answers the shop, cart, checkout, order, after-sale, coupon and address routes from the server's
 * in-memory JSON lists, such as goods, stalls, cart, orders, processes, coupons and addresses. The
 * handlers change these lists in place, so later calls see earlier changes. The UnionPay, WeChat
 * Pay and Alipay routes, for orders and for return freight, only build trade numbers locally and
 * change no order or process.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Endpoints of the supplies shop part (shop, sort, payment) (stand-in backend): the home tab's recommendation
 * chain, categories, stalls, search, goods detail, the server-side cart, checkout and billing, order payment
 * (every channel answers unpaid: no payment is made here), orders and their actions, after-sale requests,
 * coupons, delivery addresses, new and often-bought goods and favourites.
 */
final class ShopHandler {

    private static final int PAGE_OF_RECOMMEND = 15;

    private ShopHandler() {
    }

    static void register(StubServer server) {
        // home tab
        server.route("app/supply/getBanner.htm", r -> banners(r, 0));
        server.route("app/newGoodsOnline/getBannerByNewOnline.htm", r -> banners(r, 2));
        server.route("app/supply/v4/menu/theme/images.htm", ShopHandler::themeMenu);
        server.route("app/supply/index/recommend/brands.htm", ShopHandler::recommendBrands);
        server.route("app/supply/index/hotselling/types.htm", ShopHandler::hotTypes);
        server.route("app/supply/index/theme/activity.htm", ShopHandler::themeActivity);
        server.route("app/supply/index/random/recommendGoods.htm", ShopHandler::recommendGoods);
        server.route("app/supply/v3/random/recommendGoods.htm", ShopHandler::randomGoods);
        server.route("app/user/topRandomKeyword.htm", ShopHandler::topKeywords);
        // categories, stalls, goods
        server.route("app/goods/goodsType.htm", ShopHandler::goodsTypes);
        server.route("app/goods/goodsbrands.htm", ShopHandler::goodsBrands);
        server.route("app/goods/page/v1.htm", ShopHandler::goodsPage);
        server.route("app/goods/supllyGoodsType.htm", ShopHandler::stallTypes);
        server.route("app/supply/v3/getUserSuppliers.htm", ShopHandler::stalls);
        server.route("app/supply/v4/supplierInfo.htm", r -> stallInfo(r, "data"));
        server.route("app/supply/v3/getSupplierInfo.htm", r -> stallInfo(r, "info"));
        server.route("app/supply/v3/getSeniorityInfo.htm", ShopHandler::qualification);
        server.route("app/user/topsearchV2.htm", ShopHandler::hotSearch);
        server.route("app/goods/listV2.htm", ShopHandler::search);
        server.route("app/supply/getGoodsDetail.htm", ShopHandler::goodsDetail);
        server.route("app/supply/getGoodsPosition.htm", ShopHandler::goodsPosition);
        server.route("app/newGoodsOnline/list.htm", ShopHandler::newGoods);
        server.route("app/supply/often/buy/goods.htm", ShopHandler::oftenBought);
        server.route("app/supply/getFavoritesNew.htm", ShopHandler::favourites);
        server.route("app/supply/addFavoriteNew.htm", r -> favourite(r, true));
        server.route("app/supply/deleteFavorite.htm", r -> favourite(r, false));
        // cart
        server.route("app/shoppingCart/info.htm", ShopHandler::cartInfo);
        server.route("app/shoppingCart/good/add.htm", ShopHandler::cartAdd);
        server.route("app/shoppingCart/list.htm", ShopHandler::cartList);
        server.route("app/shoppingCart/good/check.htm", ShopHandler::cartCheck);
        server.route("app/shoppingCart/good/allCheck.htm", ShopHandler::cartAllCheck);
        server.route("app/shoppingCart/good/batchDelete.htm", ShopHandler::cartDelete);
        server.route("app/shoppingCart/good/clear/invalid.htm", ShopHandler::cartClearInvalid);
        server.route("app/shoppingCart/good/verify.htm", ShopHandler::cartVerify);
        server.route("app/shoppingCart/good/list.htm", ShopHandler::cartGoods);
        server.route("app/shoppingCart/good/addByOrder.htm", ShopHandler::cartAddByOrder);
        // checkout and pay
        server.route("app/order/billInfo.htm", ShopHandler::billInfo);
        server.route("app/order/create.htm", ShopHandler::createOrder);
        server.route("app/order/old.htm", ShopHandler::payOldOrder);
        server.route("app/order/checkGoodsValid.htm", ShopHandler::checkGoodsValid);
        server.route("app/order/voucher/orderVoucherList.htm", ShopHandler::orderVouchers);
        server.route("app/supply/v2/recoverVoucher.htm", ShopHandler::recoverVoucher);
        server.route("app/unionpay/order/config.htm", ShopHandler::unionPayConfig);
        server.route("app/unionpay/order/pay.htm", ShopHandler::unionPay);
        server.route("app/wcpay/user/supplyOrderPay.htm", ShopHandler::weChatPay);
        server.route("app/alipay/user/supplyOrderPay.htm", ShopHandler::aliPay);
        server.route("app/order/selectCashOnDelivery.htm", ShopHandler::cashOnDelivery);
        // orders
        server.route("app/supply/v4/order/pageList.htm", ShopHandler::orderPage);
        server.route("app/supply/v4/order/detail.htm", ShopHandler::orderDetail);
        server.route("app/supply/v2/remindSupplier.htm", ShopHandler::remind);
        server.route("app/supply/v4/order/close.htm", ShopHandler::closeOrder);
        server.route("app/supply/v4/order/confirmReceipt.htm", ShopHandler::confirmReceipt);
        server.route("app/supply/v4/order/revokeApply.htm", ShopHandler::revoke);
        server.route("app/supply/v4/order/cancelReason.htm", r -> reasons(r, "cancelReasons"));
        server.route("app/supply/v4/order/applyCancel.htm", ShopHandler::applyCancel);
        server.route("app/supply/v4/order/updateAddress.htm", ShopHandler::orderAddress);
        server.route("app/supply/v3/getLogisticsInfo.htm", ShopHandler::logistics);
        // after-sale
        server.route("app/order/process/detail.htm", ShopHandler::afterDetail);
        server.route("app/order/process/reasonList.htm", r -> reasons(r, "refundReasons"));
        server.route("app/order/process/apply.htm", r -> applyProcess(r, false));
        server.route("app/order/process/update.htm", r -> applyProcess(r, false));
        server.route("app/order/process/applyReturnProcess.htm", r -> applyProcess(r, true));
        server.route("app/order/process/updateReturnProcess.htm", r -> applyProcess(r, true));
        server.route("app/order/process/logisticsInfo/add.htm", ShopHandler::sendBack);
        server.route("app/order/process/negotiationList.htm", ShopHandler::consultHistory);
        server.route("app/order/process/partnerList.htm", ShopHandler::partners);
        server.route("app/order/process/expressOrder/create.htm", ShopHandler::pickUp);
        server.route("app/wcpay/order/process/freight/pay.htm", r -> freightPay(r, "WX"));
        server.route("app/alipay/order/process/freight/pay.htm", r -> freightPay(r, "AL"));
        server.route("app/unionpay/order/process/freight/pay.htm", r -> freightPay(r, "TN"));
        // coupons
        server.route("app/order/voucher/user/voucherPage.htm", r -> myCoupons(r, true));
        server.route("app/order/voucher/user/voucherHistoryPage.htm", r -> myCoupons(r, false));
        server.route("app/supply/user/History/voucherList.htm", r -> myCoupons(r, false));
        server.route("app/order/voucher/getBanner.htm", ShopHandler::couponBanners);
        server.route("app/order/voucher/page.htm", ShopHandler::couponCentre);
        server.route("app/order/voucher/receive.htm", ShopHandler::receiveCoupon);
        server.route("app/order/voucher/detail.htm", ShopHandler::couponDetail);
        server.route("app/goods/voucher/useScope/goodsType.htm", ShopHandler::scopeTypes);
        server.route("app/goods/voucher/useScope/page.htm", ShopHandler::scopeGoods);
        // addresses
        server.route("app/user/address/pageList.htm", ShopHandler::addresses);
        server.route("app/user/address/default.htm", ShopHandler::defaultAddress);
        server.route("app/user/address/detail.htm", ShopHandler::addressDetail);
        server.route("app/user/address/save.htm", ShopHandler::saveAddress);
        server.route("app/user/address/setDefault.htm", ShopHandler::setDefaultAddress);
        server.route("app/user/address/delete.htm", ShopHandler::deleteAddress);
    }

    // ------------------------------------------------------------------ helpers

    /** {"status":200,"success":true,"data":payload}: some beans read success, others status. */
    private static String data(JsonElement payload) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("success", true);
        o.addProperty("info", "");
        o.add("data", payload);
        return o.toString();
    }

    private static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            String k = (String) keysAndValues[i];
            if (v instanceof JsonElement) {
                o.add(k, (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty(k, (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty(k, (Boolean) v);
            } else if (v != null) {
                o.addProperty(k, v.toString());
            }
        }
        return o;
    }

    private static JsonObject pageOf(List<JsonObject> items, int pageNum, int pageSize) {
        int total = items.size();
        return obj("pageNum", pageNum, "pageSize", pageSize, "total", total,
                "totalPage", (total + pageSize - 1) / pageSize, "list", StubServer.page(items, pageNum, pageSize));
    }

    private static long userId(StubServer.Request r) {
        return r.num("userId", -1);
    }

    private static int intOf(JsonObject o, String key, int def) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : def;
    }

    private static double dbl(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsDouble() : 0;
    }

    private static String str(JsonObject o, String key) {
        return StubServer.text(o.get(key));
    }

    private static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new java.util.Date());
    }

    private static int nextId(StubServer s, String list, String field, int start) {
        int max = start;
        for (JsonElement e : s.list(list)) {
            max = Math.max(max, intOf(e.getAsJsonObject(), field, 0));
        }
        return max + 1;
    }

    /** A comma list of ids ("5,8,9") as ints. */
    private static List<Integer> ids(String text) {
        List<Integer> out = new ArrayList<>();
        for (String part : text.split(",")) {
            if (!part.trim().isEmpty()) {
                out.add(Integer.parseInt(part.trim()));
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ goods and stalls

    private static boolean onSale(JsonObject g) {
        return intOf(g, "goodsStatus", 1) == 1 && intOf(g, "stock", 0) > 0;
    }

    private static JsonObject cartItem(StubServer s, long userId, int goodsId) {
        for (JsonObject c : s.filter("cart", "userId", userId)) {
            if (intOf(c, "goodsId", 0) == goodsId) {
                return c;
            }
        }
        return null;
    }

    /** A goods record in the fields of bean Good, with the user's cart count. */
    private static JsonObject good(StubServer s, JsonObject g, long userId) {
        JsonObject stall = s.find("stalls", "supplierId", g.get("supplierId"));
        JsonObject brand = s.find("brands", "id", g.get("brandId"));
        JsonObject cart = cartItem(s, userId, intOf(g, "id", 0));
        double price = dbl(g, "price");
        int num = cart == null ? 0 : intOf(cart, "num", 0);
        return obj("id", g.get("id"), "goodsId", g.get("id"), "goodsName", str(g, "goodsName"),
                "sellPrice", price, "sellingPrice", price, "newSellPrice", price,
                "price", g.has("originalPrice") ? dbl(g, "originalPrice") : price,
                "goodsStock", intOf(g, "stock", 0), "restrictNum", intOf(g, "restrictNum", 0),
                "saleVolume", String.valueOf(intOf(g, "sales", 0)), "goodsUnit", str(g, "unit"),
                "goodsSpec", str(g, "unit"), "goodsBrand", brand == null ? "" : str(brand, "brandName"),
                "thumbnailUrl", s.absolute(str(g, "imgUrl")), "imgUrl", s.absolute(str(g, "imgUrl")),
                "supplierId", g.get("supplierId"), "supplierName", stall == null ? "" : str(stall, "supplierName"),
                "typeId", g.get("typeId"), "goodsType", g.get("typeId"), "goodsStatus", intOf(g, "goodsStatus", 1),
                "goodsNum", num, "shoppingCartGoodsNum", num, "buyNumber", num,
                "isFavourite", s.find("favourites", "goodsId", g.get("id")) != null,
                "goodActivityList", stall == null ? new JsonArray() : tiers(stall));
    }

    private static List<JsonObject> goods(StubServer s, long userId, List<JsonObject> records) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : records) {
            out.add(good(s, g, userId));
        }
        return out;
    }

    private static List<JsonObject> onSaleGoods(StubServer s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("goods")) {
            if (onSale(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The type and its children (a first-level type holds its second-level types). */
    private static List<Integer> typeAndChildren(StubServer s, int typeId) {
        List<Integer> out = new ArrayList<>();
        out.add(typeId);
        for (JsonObject c : s.filter("categories", "parentId", typeId)) {
            out.add(intOf(c, "id", 0));
        }
        return out;
    }

    private static String brandName(StubServer s, JsonObject g) {
        JsonObject brand = s.find("brands", "id", g.get("brandId"));
        return brand == null ? "" : str(brand, "brandName");
    }

    /** Goods filtered by typeId (with its children), supplierId, brand, and sorted by sortKeyWord/sortAsc. */
    private static List<JsonObject> filterGoods(StubServer.Request r, List<JsonObject> from) {
        StubServer s = r.server;
        List<Integer> types = r.integer("typeId", 0) > 0 ? typeAndChildren(s, r.integer("typeId", 0)) : null;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : from) {
            if (types != null && !types.contains(intOf(g, "typeId", 0))) {
                continue;
            }
            if (r.integer("supplierId", 0) > 0 && intOf(g, "supplierId", 0) != r.integer("supplierId", 0)) {
                continue;
            }
            if (r.has("brand") && !r.str("brand").equals(brandName(s, g))) {
                continue;
            }
            out.add(g);
        }
        final String key = r.str("sortKeyWord", "onShelfTime");
        final boolean asc = r.integer("sortAsc", 0) == 1;
        Comparator<JsonObject> by;
        if ("sellPrice".equals(key)) {
            by = Comparator.comparingDouble(g -> dbl(g, "price"));
        } else if ("saleVolume".equals(key)) {
            by = Comparator.comparingInt(g -> intOf(g, "sales", 0));
        } else {
            by = Comparator.comparingInt(g -> intOf(g, "id", 0));
        }
        out.sort(asc ? by : by.reversed());
        return out;
    }

    private static JsonObject stall(StubServer s, JsonObject st) {
        JsonObject o = StubServer.without(st, "activities", "qualification");
        o.addProperty("imgUrl", s.absolute(str(st, "imgUrl")));
        o.addProperty("pictureImgUrl", s.absolute(str(st, "imgUrl")));
        JsonArray tiers = tiers(st);
        StringBuilder title = new StringBuilder();
        for (int i = 0; i < tiers.size(); i++) {
            JsonObject t = tiers.get(i).getAsJsonObject();
            String suffix = i == 0 ? "" : "2";
            o.add("discountCondition" + suffix, t.get("conditionAmount"));
            o.add("discountAmount" + suffix, t.get("discountAmount"));
            title.append(i == 0 ? "" : "，").append(str(t, "activityTile"));
        }
        o.addProperty("discountTitle", title.toString());
        return o;
    }

    /** The stall's money-off tiers as bean SupplierActivityList: 满X减Y, lowest first. */
    private static JsonArray tiers(JsonObject st) {
        JsonArray out = new JsonArray();
        if (!st.has("activities")) {
            return out;
        }
        int id = 1;
        for (JsonElement e : st.getAsJsonArray("activities")) {
            JsonObject a = e.getAsJsonObject();
            double c = dbl(a, "condition");
            double d = dbl(a, "discount");
            out.add(obj("activityId", id++, "activityType", 0, "conditionAmount", c, "discountAmount", d,
                    "activityTile", "满" + trim(c) + "减" + trim(d)));
        }
        return out;
    }

    private static String trim(double v) {
        return v == Math.floor(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    /** The discount of the highest tier that the amount reaches. */
    private static double tierDiscount(JsonObject st, double amount) {
        double discount = 0;
        for (JsonElement e : tiers(st)) {
            JsonObject t = e.getAsJsonObject();
            if (amount >= dbl(t, "conditionAmount")) {
                discount = dbl(t, "discountAmount");
            }
        }
        return discount;
    }

    // ------------------------------------------------------------------ home tab

    /** Banners of the user's city; bannerType 0 the shop home, 2 the new-goods page. */
    private static String banners(StubServer.Request r, int type) {
        JsonArray out = new JsonArray();
        for (JsonObject b : r.server.filter("shopBanners", "zoneId", r.str("zoneId"))) {
            if (intOf(b, "bannerType", 0) == type) {
                JsonObject copy = b.deepCopy();
                copy.addProperty("imgUrl", r.server.absolute(str(b, "imgUrl")));
                out.add(copy);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.add("banners", out);
        return o.toString();
    }

    private static int maxId(StubServer s, String list, String field) {
        return nextId(s, list, field, 0) - 1;
    }

    /** The four menu images; the newest goods and coupon ids light the "new" marks. */
    private static String themeMenu(StubServer.Request r) {
        JsonObject home = r.state().getAsJsonObject("shopHome");
        JsonArray images = new JsonArray();
        int pos = 1;
        for (JsonElement e : home.getAsJsonArray("menuImages")) {
            images.add(obj("pos", pos++, "imgUrl", r.server.absolute(e.getAsString())));
        }
        return data(obj("newGoodsId", maxId(r.server, "goods", "id"), "newVoucherId", maxId(r.server, "voucherOffers", "id"),
                "menuImages", images));
    }

    private static String recommendBrands(StubServer.Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : r.server.list("stalls")) {
            JsonObject st = e.getAsJsonObject();
            out.add(obj("supplierId", st.get("supplierId"), "brandDesc", str(st, "supplierName"),
                    "showPictureUrl", r.server.absolute(str(st, "imgUrl"))));
        }
        return data(out);
    }

    private static String hotTypes(StubServer.Request r) {
        JsonArray types = new JsonArray();
        for (JsonObject c : r.server.filter("categories", "typeLevel", 1)) {
            types.add(obj("typeNewId", c.get("id"), "typeNewName", str(c, "typeName"),
                    "showPictureUrl", r.server.absolute("img/type_" + str(c, "id") + ".png")));
        }
        JsonObject home = r.state().getAsJsonObject("shopHome");
        return data(obj("blackOrWhiteFont", "0", "backColor1", str(home, "backColor1"), "backColor2", str(home, "backColor2"),
                "types", types));
    }

    private static String themeActivity(StubServer.Request r) {
        JsonObject a = r.state().getAsJsonObject("shopHome").getAsJsonObject("themeActivity");
        return data(obj("jumpUrl", r.server.absolute(str(a, "jumpUrl")), "showPictureUrl", r.server.absolute(str(a, "imgUrl"))));
    }

    /** Recommended goods of the home tab, pages of 15, best sellers first. */
    private static String recommendGoods(StubServer.Request r) {
        List<JsonObject> all = onSaleGoods(r.server);
        all.sort(Comparator.comparingInt((JsonObject g) -> intOf(g, "sales", 0)).reversed());
        List<JsonObject> page = new ArrayList<>();
        for (JsonElement e : StubServer.page(all, r.integer("pageNum", 1), PAGE_OF_RECOMMEND)) {
            page.add(e.getAsJsonObject());
        }
        JsonArray out = new JsonArray();
        goods(r.server, userId(r), page).forEach(out::add);
        return data(out);
    }

    /** Goods recommended under a finished order or a missing good (bean RecommendGoodBean.goods). */
    private static String randomGoods(StubServer.Request r) {
        JsonArray out = new JsonArray();
        goods(r.server, userId(r), onSaleGoods(r.server)).forEach(out::add);
        return StubServer.ok("", "goods", out);
    }

    private static String topKeywords(StubServer.Request r) {
        return data(r.state().getAsJsonObject("shopHome").get("keywords"));
    }

    // ------------------------------------------------------------------ categories, stalls, search

    /** The category tree; typeNewId (a hot-sell type from the home tab) narrows it to that first-level type. */
    private static String goodsTypes(StubServer.Request r) {
        JsonArray out = new JsonArray();
        for (JsonObject c : r.server.filter("categories", "typeLevel", 1)) {
            if (r.has("typeNewId") && intOf(c, "id", 0) != r.integer("typeNewId", 0)) {
                continue;
            }
            JsonObject group = c.deepCopy();
            group.addProperty("isUse", 1);
            JsonArray children = new JsonArray();
            for (JsonObject child : r.server.filter("categories", "parentId", c.get("id"))) {
                children.add(child);
            }
            group.add("children", children);
            out.add(group);
        }
        return data(out);
    }

    /** Brand names among the goods of the type (and stall). */
    private static String goodsBrands(StubServer.Request r) {
        JsonArray out = new JsonArray();
        for (JsonObject g : filterGoods(r, onSaleGoods(r.server))) {
            JsonElement name = new com.google.gson.JsonPrimitive(brandName(r.server, g));
            if (!out.contains(name)) {
                out.add(name);
            }
        }
        return data(obj("list", out));
    }

    private static String goodsPage(StubServer.Request r) {
        List<JsonObject> found = goods(r.server, userId(r), filterGoods(r, onSaleGoods(r.server)));
        return data(pageOf(found, r.integer("pageNum", 1), r.integer("pageSize", 10)));
    }

    private static String stallTypes(StubServer.Request r) {
        JsonArray out = new JsonArray();
        List<Integer> seen = new ArrayList<>();
        for (JsonObject g : r.server.filter("goods", "supplierId", r.num("supplierId", -1))) {
            JsonObject type = r.server.find("categories", "id", g.get("typeId"));
            if (type != null && !seen.contains(intOf(type, "id", 0))) {
                seen.add(intOf(type, "id", 0));
                out.add(obj("id", type.get("id"), "typeName", str(type, "typeName")));
            }
        }
        return data(out);
    }

    /** The stalls that deliver to the user's zone (bean StallInfo: list under info). */
    private static String stalls(StubServer.Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : r.server.list("stalls")) {
            out.add(stall(r.server, e.getAsJsonObject()));
        }
        return StubServer.okInfo(out);
    }

    private static String stallInfo(StubServer.Request r, String key) {
        JsonObject st = r.server.find("stalls", "supplierId", r.num("supplierId", -1));
        if (st == null) {
            return StubServer.fail(500, "档口不存在");
        }
        return StubServer.status(200, key, stall(r.server, st));
    }

    private static String qualification(StubServer.Request r) {
        JsonObject st = r.server.find("stalls", "supplierId", r.num("supplierId", -1));
        if (st == null) {
            return StubServer.fail(500, "档口不存在");
        }
        JsonObject q = st.getAsJsonObject("qualification");
        JsonArray urls = new JsonArray();
        for (JsonElement e : q.getAsJsonArray("images")) {
            urls.add(r.server.absolute(e.getAsString()));
        }
        return StubServer.okInfo(obj("supplierId", st.get("supplierId"), "supplierName", str(st, "supplierName"),
                "address", str(q, "address"), "businessScope", str(q, "businessScope"), "mainBusiness", str(st, "productTypes"),
                "seniorityImgsList", urls));
    }

    /** Hot brands and the three best sellers. */
    private static String hotSearch(StubServer.Request r) {
        JsonArray brands = new JsonArray();
        for (JsonElement e : r.server.list("brands")) {
            brands.add(str(e.getAsJsonObject(), "brandName"));
        }
        List<JsonObject> all = onSaleGoods(r.server);
        all.sort(Comparator.comparingInt((JsonObject g) -> intOf(g, "sales", 0)).reversed());
        JsonArray top = new JsonArray();
        goods(r.server, userId(r), all.subList(0, Math.min(3, all.size()))).forEach(top::add);
        return data(obj("hotBrand", brands, "goods", top));
    }

    /** Goods whose name or brand holds the word, in the stall if supplierId is given. */
    private static String search(StubServer.Request r) {
        String word = r.str("goodsName");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : onSaleGoods(r.server)) {
            if (r.integer("supplierId", 0) > 0 && intOf(g, "supplierId", 0) != r.integer("supplierId", 0)) {
                continue;
            }
            if (str(g, "goodsName").contains(word) || brandName(r.server, g).contains(word)) {
                found.add(g);
            }
        }
        JsonArray out = new JsonArray();
        goods(r.server, userId(r), found).forEach(out::add);
        return data(out);
    }

    private static String goodsDetail(StubServer.Request r) {
        JsonObject g = r.server.find("goods", "id", r.num("goodsId", -1));
        if (g == null || intOf(g, "goodsStatus", 1) != 1) {
            return StubServer.fail(500, "商品不存在或已下架");
        }
        JsonObject row = good(r.server, g, userId(r));
        row.addProperty("goodsDesc", str(g, "goodsName"));
        row.addProperty("originPlace", str(g, "originPlace"));
        row.addProperty("shelfLife", str(g, "shelfLife"));
        row.addProperty("goodsCode", "69" + str(g, "id"));
        row.addProperty("productionDate", "");
        row.addProperty("detailImgUrl", "");
        row.addProperty("balancePayProportion", dbl(g, "balancePayProportion"));
        return StubServer.ok("", "row", row);
    }

    /** The good's row (1-based) in its stall's list of the type (0 all), newest first. */
    private static String goodsPosition(StubServer.Request r) {
        List<JsonObject> list = filterGoods(r, onSaleGoods(r.server));
        for (int i = 0; i < list.size(); i++) {
            if (intOf(list.get(i), "id", 0) == r.integer("goodsId", -1)) {
                JsonObject o = obj("status", 200, "info", "", "row", i + 1);
                return o.toString();
            }
        }
        return StubServer.fail(500, "该商品已下架");
    }

    /** New goods online, grouped by stall (bean NewGoodListBean), 10 groups a page (toPage). */
    private static String newGoods(StubServer.Request r) {
        List<JsonObject> groups = new ArrayList<>();
        for (JsonElement e : r.server.list("stalls")) {
            JsonObject st = e.getAsJsonObject();
            JsonArray items = new JsonArray();
            for (JsonObject g : r.server.filter("goods", "supplierId", st.get("supplierId"))) {
                if (onSale(g) && g.has("newOnline")) {
                    items.add(obj("goodsId", g.get("id"), "goodsName", str(g, "goodsName"),
                            "imgSrc", r.server.absolute(str(g, "imgUrl")), "goodsDiscount", ""));
                }
            }
            if (items.size() > 0) {
                groups.add(obj("goodsOnlineId", st.get("supplierId"), "supplierId", st.get("supplierId"),
                        "supplierName", str(st, "supplierName"), "supplierDiscount", stall(r.server, st).get("discountTitle"),
                        "isTop", 0, "sort", groups.size(), "goodsDiscountData", items));
            }
        }
        return data(StubServer.page(groups, r.integer("toPage", 1), 10));
    }

    /** Goods the user bought before, from the orders. */
    private static String oftenBought(StubServer.Request r) {
        List<JsonObject> bought = new ArrayList<>();
        for (JsonObject o : r.server.filter("orders", "userId", userId(r))) {
            for (JsonElement e : o.getAsJsonArray("items")) {
                JsonObject g = r.server.find("goods", "id", e.getAsJsonObject().get("goodsId"));
                if (g != null && onSale(g) && !bought.contains(g)) {
                    bought.add(g);
                }
            }
        }
        JsonArray out = new JsonArray();
        goods(r.server, userId(r), bought).forEach(out::add);
        return data(out);
    }

    private static String favourites(StubServer.Request r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject f : r.server.filter("favourites", "userId", userId(r))) {
            JsonObject g = r.server.find("goods", "id", f.get("goodsId"));
            if (g != null) {
                found.add(g);
            }
        }
        JsonArray out = new JsonArray();
        goods(r.server, userId(r), found).forEach(out::add);
        return StubServer.ok("", "rows", out);
    }

    private static String favourite(StubServer.Request r, boolean add) {
        JsonArray list = r.server.list("favourites");
        for (int i = list.size() - 1; i >= 0; i--) {
            JsonObject f = list.get(i).getAsJsonObject();
            if (intOf(f, "userId", 0) == userId(r) && intOf(f, "goodsId", 0) == r.integer("goodsId", -1)) {
                list.remove(i);
            }
        }
        if (add) {
            list.add(obj("userId", userId(r), "goodsId", r.integer("goodsId", -1)));
        }
        return StubServer.ok(add ? "收藏成功" : "已取消收藏");
    }

    // ------------------------------------------------------------------ cart

    private static List<JsonObject> cart(StubServer s, long userId) {
        return s.filter("cart", "userId", userId);
    }

    /** Counts of the valid goods in the cart (of one stall when supplierId > 0), and the touched good's line. */
    private static JsonObject cartCounts(StubServer s, long userId, int supplierId, JsonObject line) {
        int kinds = 0;
        int count = 0;
        double amount = 0;
        for (JsonObject c : cart(s, userId)) {
            JsonObject g = s.find("goods", "id", c.get("goodsId"));
            if (g == null || !onSale(g) || (supplierId > 0 && intOf(g, "supplierId", 0) != supplierId)) {
                continue;
            }
            kinds++;
            count += intOf(c, "num", 0);
            amount += intOf(c, "num", 0) * dbl(g, "price");
        }
        JsonArray lines = new JsonArray();
        if (line != null) {
            lines.add(line);
        }
        return obj("joinGoodsCount", kinds, "validCount", count, "validAmount", money(amount), "goodsInfoList", lines);
    }

    private static String cartInfo(StubServer.Request r) {
        return data(cartCounts(r.server, userId(r), r.integer("supplierId", 0), null));
    }

    /**
     * Adds goodsNum to the cart line (isCover 0) or sets it (isCover 1); the count is held within the
     * purchase limit and the stock, and the reply tells which one stopped it.
     */
    private static String cartAdd(StubServer.Request r) {
        StubServer s = r.server;
        JsonObject g = s.find("goods", "id", r.num("goodsId", -1));
        if (g == null || intOf(g, "goodsStatus", 1) != 1) {
            return StubServer.fail(500, "商品已下架");
        }
        JsonObject c = cartItem(s, userId(r), intOf(g, "id", 0));
        int old = c == null ? 0 : intOf(c, "num", 0);
        int want = r.integer("isCover", 0) == 1 ? r.integer("goodsNum", 0) : old + r.integer("goodsNum", 0);
        int limit = intOf(g, "restrictNum", 0);
        int stock = intOf(g, "stock", 0);
        boolean overLimit = limit > 0 && want > limit;
        boolean overStock = want > stock;
        int num = Math.max(0, Math.min(want, Math.min(stock, limit > 0 ? limit : Integer.MAX_VALUE)));
        if (c == null && num > 0) {
            c = obj("id", nextId(s, "cart", "id", 500), "userId", userId(r), "goodsId", g.get("id"),
                    "supplierId", g.get("supplierId"), "num", num, "checked", true);
            s.list("cart").add(c);
        } else if (c != null && num == 0) {
            s.list("cart").remove(c);
        } else if (c != null) {
            c.addProperty("num", num);
        }
        JsonObject line = obj("goodsId", g.get("id"), "goodsNum", num, "goodsStock", stock, "sellPrice", dbl(g, "price"),
                "overGoodsStock", overStock, "overRestrictNum", overLimit);
        return data(cartCounts(s, userId(r), r.integer("supplierId", 0), line));
    }

    private static JsonObject cartGood(StubServer s, JsonObject c, long userId) {
        JsonObject g = s.find("goods", "id", c.get("goodsId"));
        JsonObject o = good(s, g, userId);
        o.add("id", c.get("id"));
        o.addProperty("isGoodsCheck", c.get("checked").getAsBoolean() ? 1 : 0);
        if (!onSale(g)) {
            o.addProperty("invalidType", intOf(g, "goodsStatus", 1) != 1 ? 2 : 1);
        }
        return o;
    }

    /** The cart grouped by stall, with each stall's start price and money-off tiers; off-sale goods apart. */
    private static String cartList(StubServer.Request r) {
        StubServer s = r.server;
        JsonArray groups = new JsonArray();
        JsonArray invalid = new JsonArray();
        for (JsonElement e : s.list("stalls")) {
            JsonObject st = e.getAsJsonObject();
            JsonArray goods = new JsonArray();
            for (JsonObject c : cart(s, userId(r))) {
                JsonObject g = s.find("goods", "id", c.get("goodsId"));
                if (intOf(g, "supplierId", 0) != intOf(st, "supplierId", 0)) {
                    continue;
                }
                (onSale(g) ? goods : invalid).add(cartGood(s, c, userId(r)));
            }
            if (goods.size() > 0) {
                JsonObject group = stall(s, st);
                group.add("supplierActivityList", tiers(st));
                group.add("goodList", goods);
                groups.add(group);
            }
        }
        return data(obj("supplierInfoList", groups, "invalidGoodList", invalid));
    }

    private static String cartCheck(StubServer.Request r) {
        JsonObject c = r.server.find("cart", "id", r.num("shoppingCartId", -1));
        if (c == null || intOf(c, "userId", 0) != userId(r)) {
            return StubServer.fail(500, "购物车中没有该商品");
        }
        c.addProperty("checked", r.integer("isGoodsCheck", 0) == 1);
        return StubServer.ok("");
    }

    private static String cartAllCheck(StubServer.Request r) {
        for (JsonObject c : cart(r.server, userId(r))) {
            if (intOf(c, "supplierId", 0) == r.integer("supplierId", -1)) {
                c.addProperty("checked", r.integer("isCheck", 0) == 1);
            }
        }
        return StubServer.ok("");
    }

    private static String cartDelete(StubServer.Request r) {
        List<Integer> ids = ids(r.str("shoppingCartIds"));
        if (ids.isEmpty()) {
            return StubServer.fail(500, "请选择要删除的商品");
        }
        JsonArray list = r.server.list("cart");
        for (int i = list.size() - 1; i >= 0; i--) {
            JsonObject c = list.get(i).getAsJsonObject();
            if (intOf(c, "userId", 0) == userId(r) && ids.contains(intOf(c, "id", 0))) {
                list.remove(i);
            }
        }
        return StubServer.ok("删除成功");
    }

    private static String cartClearInvalid(StubServer.Request r) {
        JsonArray list = r.server.list("cart");
        for (int i = list.size() - 1; i >= 0; i--) {
            JsonObject c = list.get(i).getAsJsonObject();
            JsonObject g = r.server.find("goods", "id", c.get("goodsId"));
            if (intOf(c, "userId", 0) == userId(r) && (g == null || !onSale(g))) {
                list.remove(i);
            }
        }
        return StubServer.ok("清除成功");
    }

    /** Before checkout: each line within stock and purchase limit. */
    private static String cartVerify(StubServer.Request r) {
        boolean overStock = false;
        boolean overLimit = false;
        JsonArray lines = new JsonArray();
        for (int id : ids(r.str("shoppingCartIds"))) {
            JsonObject c = r.server.find("cart", "id", id);
            if (c == null) {
                continue;
            }
            JsonObject g = r.server.find("goods", "id", c.get("goodsId"));
            int num = intOf(c, "num", 0);
            boolean limit = intOf(g, "restrictNum", 0) > 0 && num > intOf(g, "restrictNum", 0);
            overLimit |= limit;
            overStock |= num > intOf(g, "stock", 0);
            lines.add(obj("goodsId", g.get("id"), "goodsNum", num, "overRestrictNum", limit));
        }
        return data(obj("overGoodsStock", overStock, "overRestrictNum", overLimit, "goodsInfoList", lines));
    }

    /** The cart lines of the given goods, as checkout lists them. */
    private static String cartGoods(StubServer.Request r) {
        List<Integer> ids = ids(r.str("goodsIds"));
        JsonArray out = new JsonArray();
        for (JsonObject c : cart(r.server, userId(r))) {
            if (ids.contains(intOf(c, "goodsId", 0))) {
                out.add(cartGood(r.server, c, userId(r)));
            }
        }
        return data(out);
    }

    /** Buy again: the order's goods go back into the cart (within limit and stock). */
    private static String cartAddByOrder(StubServer.Request r) {
        JsonObject order = order(r);
        if (order == null) {
            return StubServer.fail(500, "订单不存在");
        }
        int added = 0;
        for (JsonElement e : order.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject g = r.server.find("goods", "id", item.get("goodsId"));
            if (g == null || !onSale(g)) {
                continue;
            }
            added++;
            JsonObject c = cartItem(r.server, userId(r), intOf(g, "id", 0));
            int num = (c == null ? 0 : intOf(c, "num", 0)) + intOf(item, "num", 0);
            num = Math.min(num, intOf(g, "stock", 0));
            if (intOf(g, "restrictNum", 0) > 0) {
                num = Math.min(num, intOf(g, "restrictNum", 0));
            }
            if (c == null) {
                r.server.list("cart").add(obj("id", nextId(r.server, "cart", "id", 500), "userId", userId(r),
                        "goodsId", g.get("id"), "supplierId", g.get("supplierId"), "num", num, "checked", true));
            } else {
                c.addProperty("num", num);
                c.addProperty("checked", true);
            }
        }
        if (added == 0) {
            return StubServer.fail(500, "商品已失效");
        }
        JsonObject counts = cartCounts(r.server, userId(r), 0, null);
        counts.addProperty("joinGoodsCount", added);
        return data(counts);
    }

    // ------------------------------------------------------------------ checkout

    /** The goodsList param: Base64 of [{"supplierId":..,"goodsItems":[{goodsId,goodsNum,goodsPrice,shoppingCartId}]}]. */
    private static JsonArray goodsItems(StubServer.Request r) {
        String text = new String(Base64.getDecoder().decode(r.str("goodsList")), StandardCharsets.UTF_8);
        JsonArray items = new JsonArray();
        for (JsonElement e : JsonParser.parseString(text).getAsJsonArray()) {
            items.addAll(e.getAsJsonObject().getAsJsonArray("goodsItems"));
        }
        return items;
    }

    private static JsonArray orderItems(JsonObject order) {
        JsonArray items = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("items")) {
            JsonObject i = e.getAsJsonObject();
            items.add(obj("goodsId", i.get("goodsId"), "goodsNum", i.get("num"), "goodsPrice", i.get("price")));
        }
        return items;
    }

    private static JsonObject coupon(StubServer s, long userId, long id) {
        JsonObject c = s.find("coupons", "id", id);
        return c != null && intOf(c, "userId", 0) == userId ? c : null;
    }

    /** Amounts of an order of the items: goods, money-off, coupon, balance and what is left to pay. */
    private static JsonObject bill(StubServer.Request r, JsonArray items, int supplierId, long voucherId, boolean useBalance) {
        StubServer s = r.server;
        JsonObject st = s.find("stalls", "supplierId", supplierId);
        double total = 0;
        double balanceable = 0;
        int num = 0;
        for (JsonElement e : items) {
            JsonObject i = e.getAsJsonObject();
            JsonObject g = s.find("goods", "id", i.get("goodsId"));
            double amount = intOf(i, "goodsNum", 0) * dbl(g, "price");
            total += amount;
            balanceable += amount * (g.has("balancePayProportion") ? dbl(g, "balancePayProportion") : 0.1);
            num += intOf(i, "goodsNum", 0);
        }
        double discount = st == null ? 0 : tierDiscount(st, total);
        double voucher = 0;
        JsonObject c = voucherId > 0 ? coupon(s, userId(r), voucherId) : null;
        if (c != null && usable(c, supplierId, total)) {
            voucher = dbl(c, "amount");
        }
        JsonObject user = s.user(r);
        double balance = user == null ? 0 : dbl(user, "balance");
        double canBalance = money(Math.min(balance, balanceable));
        double balancePrice = useBalance ? Math.min(canBalance, Math.max(0, total - discount - voucher)) : 0;
        double real = money(total - discount - voucher - balancePrice);
        return obj("totalPrice", money(total), "discountPrice", discount, "voucherPrice", voucher,
                "balancePrice", money(balancePrice), "realPrice", real, "goodsTotalNum", num,
                "usableBalance", balance, "orderCanDiscountPrice", canBalance, "baseUsableBalance", balance,
                "monUsableBalance", 0, "baseAccountUseBalance", money(balancePrice), "monAccountUseBalance", 0,
                "accountUseBalance", money(balancePrice), "monRemainingBalancePrice", 0,
                "goodsBalanceTotalAmount", money(balanceable), "canUseVoucherAmountGoodsAmount", money(total));
    }

    private static boolean usable(JsonObject coupon, int supplierId, double amount) {
        int stallOf = intOf(coupon, "supplierId", 0);
        return intOf(coupon, "status", 0) == 0 && (stallOf == 0 || stallOf == supplierId) && amount >= dbl(coupon, "condition");
    }

    private static String billInfo(StubServer.Request r) {
        JsonArray items;
        int supplierId;
        if (r.has("goodsList")) {
            items = goodsItems(r);
            JsonObject g = items.size() == 0 ? null : r.server.find("goods", "id", items.get(0).getAsJsonObject().get("goodsId"));
            supplierId = g == null ? 0 : intOf(g, "supplierId", 0);
        } else {
            JsonObject order = order(r);
            if (order == null) {
                return StubServer.fail(500, "订单不存在");
            }
            items = orderItems(order);
            supplierId = intOf(order, "supplierId", 0);
        }
        return data(bill(r, items, supplierId, r.num("voucherId", 0), r.integer("useBalance", 0) == 1));
    }

    /** Goods of the items that can't be bought now (bean GoodsInvalidBean): off sale, or fewer in stock. */
    private static JsonArray invalidGoods(StubServer.Request r, JsonArray items) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonObject i = e.getAsJsonObject();
            JsonObject g = r.server.find("goods", "id", i.get("goodsId"));
            if (!onSale(g) || intOf(g, "stock", 0) < intOf(i, "goodsNum", 0)) {
                JsonObject o = good(r.server, g, userId(r));
                o.addProperty("invalidType", onSale(g) ? 1 : 2);
                if (i.has("shoppingCartId")) {
                    o.add("id", i.get("shoppingCartId"));
                }
                out.add(o);
            }
        }
        return out;
    }

    private static String invalidReply(JsonArray invalid) {
        JsonObject o = obj("status", 302, "info", "部分商品已失效", "data", obj("enoughStartPrice", 1, "goodsList", invalid));
        return o.toString();
    }

    /** Places an order of the cart lines: the lines leave the cart, the coupon is used, the balance is held. */
    private static String createOrder(StubServer.Request r) {
        StubServer s = r.server;
        JsonArray items = goodsItems(r);
        if (items.size() == 0) {
            return StubServer.fail(500, "请选择商品");
        }
        JsonArray invalid = invalidGoods(r, items);
        if (invalid.size() > 0) {
            return invalidReply(invalid);
        }
        JsonObject address = s.find("addresses", "addressId", r.str("addressId"));
        if (address == null) {
            return StubServer.fail(500, "请选择收货地址");
        }
        JsonObject first = s.find("goods", "id", items.get(0).getAsJsonObject().get("goodsId"));
        int supplierId = intOf(first, "supplierId", 0);
        JsonObject bill = bill(r, items, supplierId, r.num("voucherId", 0), r.integer("useBalance", 0) == 1);
        JsonObject st = s.find("stalls", "supplierId", supplierId);
        if (dbl(bill, "totalPrice") < dbl(st, "startPrice")) {
            return StubServer.fail(500, "未达到起送价");
        }
        JsonArray lines = new JsonArray();
        JsonArray cartList = s.list("cart");
        for (JsonElement e : items) {
            JsonObject i = e.getAsJsonObject();
            JsonObject g = s.find("goods", "id", i.get("goodsId"));
            lines.add(obj("goodsId", g.get("id"), "num", i.get("goodsNum"), "price", g.get("price")));
            g.addProperty("stock", intOf(g, "stock", 0) - intOf(i, "goodsNum", 0));
            JsonObject c = s.find("cart", "id", i.get("shoppingCartId"));
            if (c != null) {
                cartList.remove(c);
            }
        }
        int orderId = nextId(s, "orders", "orderId", 7000);
        boolean paid = dbl(bill, "realPrice") == 0;
        JsonObject order = obj("orderId", orderId, "processId", 0, "userId", userId(r), "supplierId", supplierId,
                "orderNewStatus", paid ? 20 : 10, "totalPrice", bill.get("totalPrice"), "createTime", now(),
                "payType", 0, "items", lines, "addressId", r.str("addressId"), "remark", r.str("remark"),
                "discountPrice", bill.get("discountPrice"), "voucherId", r.num("voucherId", 0),
                "voucherPrice", bill.get("voucherPrice"), "balancePrice", bill.get("balancePrice"), "realPrice", bill.get("realPrice"));
        s.list("orders").add(order);
        JsonObject c = coupon(s, userId(r), r.num("voucherId", 0));
        if (c != null && dbl(bill, "voucherPrice") > 0) {
            c.addProperty("status", 1);
        }
        JsonObject user = s.user(r);
        user.addProperty("balance", money(dbl(user, "balance") - dbl(bill, "balancePrice")));
        return data(obj("orderId", orderId, "supplierId", supplierId, "orderNo", orderNo(order), "msg", paid ? 1 : 0,
                "cashOnDeliveryStatus", st.has("cashOnDelivery") && st.get("cashOnDelivery").getAsBoolean()));
    }

    /** Pays an unpaid order again from its detail (bean CreateOrderBean): only after its goods are checked. */
    private static String payOldOrder(StubServer.Request r) {
        JsonObject order = order(r);
        if (order == null || intOf(order, "orderNewStatus", 0) != 10) {
            return StubServer.fail(500, "订单状态已改变");
        }
        JsonArray invalid = invalidGoods(r, orderItems(order));
        if (invalid.size() > 0) {
            return invalidReply(invalid);
        }
        JsonObject st = r.server.find("stalls", "supplierId", order.get("supplierId"));
        return data(obj("orderId", order.get("orderId"), "supplierId", order.get("supplierId"), "orderNo", orderNo(order),
                "msg", 0, "cashOnDeliveryStatus", st.has("cashOnDelivery") && st.get("cashOnDelivery").getAsBoolean()));
    }

    private static String checkGoodsValid(StubServer.Request r) {
        JsonObject order = order(r);
        if (order == null) {
            return StubServer.fail(500, "订单不存在");
        }
        JsonArray invalid = invalidGoods(r, orderItems(order));
        return invalid.size() > 0 ? invalidReply(invalid) : StubServer.ok("");
    }

    /** Coupons of the user for checkout (bean VoucherBean), canUse 1 where the order's stall and amount allow it. */
    private static String orderVouchers(StubServer.Request r) {
        StubServer s = r.server;
        int supplierId = r.integer("supplierId", 0);
        double amount = 0;
        if (r.has("goodsList")) {
            JsonElement list = JsonParser.parseString(r.str("goodsList"));
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject i = e.getAsJsonObject();
                amount += intOf(i, "goodsNum", 0) * dbl(s.find("goods", "id", i.get("goodsId")), "price");
            }
        }
        if (r.has("orderId")) {
            JsonObject order = order(r);
            if (order != null) {
                supplierId = intOf(order, "supplierId", 0);
                amount = dbl(order, "totalPrice");
            }
        }
        JsonObject st = s.find("stalls", "supplierId", supplierId);
        if (st != null && st.has("noVoucher") && st.get("noVoucher").getAsBoolean()) {
            return StubServer.fail(201, "当前档口不支持使用代金券");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : s.filter("coupons", "userId", userId(r))) {
            if (intOf(c, "status", 0) == 0) {
                JsonObject v = voucher(c);
                v.addProperty("canUse", supplierId == 0 || usable(c, supplierId, amount) ? 1 : 0);
                list.add(v);
            }
        }
        return data(pageOf(list, r.integer("pageNum", 1), r.integer("pageSize", 100)));
    }

    /** A coupon of the user in the fields of VoucherBean.ListBean. */
    private static JsonObject voucher(JsonObject c) {
        return obj("voucherUserId", c.get("id"), "orderVoucherId", c.has("offerId") ? c.get("offerId") : c.get("id"),
                "voucherName", str(c, "name"), "voucherAmount", dbl(c, "amount"), "voucherCondition", dbl(c, "condition"),
                "supplierId", intOf(c, "supplierId", 0), "endTime", millis(str(c, "endTime")),
                "beginTime", millis("2026-12-01 00:00:00"), "useDateContent", "有效期至" + str(c, "endTime").substring(0, 10),
                "voucherUserStatus", intOf(c, "status", 0), "voucherType", intOf(c, "supplierId", 0) == 0 ? 1 : 2, "canUse", 1);
    }

    /** A failed payment gives the order's coupon back. */
    private static String recoverVoucher(StubServer.Request r) {
        JsonObject c = r.server.find("coupons", "id", r.num("voucherId", -1));
        if (c == null) {
            return StubServer.fail(500, "代金券不存在");
        }
        for (JsonObject o : r.server.filter("orders", "voucherId", c.get("id"))) {
            if (intOf(o, "orderNewStatus", 0) == 10) {
                o.addProperty("voucherId", 0);
                o.addProperty("voucherPrice", 0);
            }
        }
        c.addProperty("status", 0);
        return StubServer.ok("代金券已退回");
    }

    private static String unionPayConfig(StubServer.Request r) {
        JsonObject config = r.state().getAsJsonObject("unionPayConfigs").getAsJsonObject("order");
        return data(config);
    }

    /** A UnionPay trade number for the order's amount; the payment itself never completes here. */
    private static String unionPay(StubServer.Request r) {
        JsonObject order = order(r);
        if (order == null || intOf(order, "orderNewStatus", 0) != 10 && intOf(order, "cashOnDeliveryType", 0) != 1) {
            return StubServer.fail(500, "订单状态已改变");
        }
        return StubServer.ok("", "data", new com.google.gson.JsonPrimitive("TN" + str(order, "orderId") + System.currentTimeMillis()));
    }

    /** A WeChat prepay order for the unpaid order; the payment itself never completes here. */
    private static String weChatPay(StubServer.Request r) {
        JsonObject order = order(r);
        if (order == null || intOf(order, "orderNewStatus", 0) != 10) {
            return StubServer.fail(500, "订单状态已改变");
        }
        String trade = "WX" + str(order, "orderId") + System.currentTimeMillis();
        // The appid, partnerid and sign are fixed strings here and noncestr repeats the prepayid.
        // The WeChat Pay app SDK checks a signature computed over these fields and a prepayid
        // issued by WeChat, so it would not accept this reply as a real payment request.
        return data(obj("appid", "wx-stand-in", "partnerid", "stand-in", "prepayid", trade, "noncestr", trade,
                "timestamp", System.currentTimeMillis() / 1000, "sign", "unsigned", "tradeSn", trade, "unionPartnerPay", "0"));
    }

    /** An Alipay order string for the unpaid order; the payment itself never completes here. */
    private static String aliPay(StubServer.Request r) {
        JsonObject order = order(r);
        if (order == null || intOf(order, "orderNewStatus", 0) != 10) {
            return StubServer.fail(500, "订单状态已改变");
        }
        String trade = "AL" + str(order, "orderId") + System.currentTimeMillis();
        double amount = order.has("realPrice") ? dbl(order, "realPrice") : dbl(order, "totalPrice");
        // The orderString holds only the trade number and the amount, with no app id, method or
        // signature. The Alipay app SDK expects a signed order string, so it cannot start a real
        // payment from this reply.
        return data(obj("outTradeNo", trade, "orderString", "out_trade_no=" + trade + "&total_amount=" + amount, "unionPartnerPay", "0"));
    }

    /** Cash on delivery: the order goes to the stall unpaid and is paid when the goods arrive. */
    private static String cashOnDelivery(StubServer.Request r) {
        JsonObject order = order(r);
        if (order == null || intOf(order, "orderNewStatus", 0) != 10) {
            return StubServer.fail(500, "订单状态已改变");
        }
        order.addProperty("orderNewStatus", 20);
        order.addProperty("cashOnDeliveryType", 1);
        return data(obj("orderString", "", "unionPartnerPay", "0"));
    }

    // ------------------------------------------------------------------ orders

    private static JsonObject order(StubServer.Request r) {
        JsonObject o = r.server.find("orders", "orderId", r.num("orderId", -1));
        return o != null && (!r.has("userId") || intOf(o, "userId", 0) == userId(r)) ? o : null;
    }

    private static String orderNo(JsonObject order) {
        return "SO" + str(order, "createTime").replaceAll("\\D", "").substring(0, 8) + str(order, "orderId");
    }

    private static JsonObject process(StubServer s, JsonObject order) {
        return intOf(order, "processId", 0) == 0 ? null : s.find("processes", "processId", order.get("processId"));
    }

    /** The order's item ids are orderId * 10 + its place (1-based). */
    private static int itemId(JsonObject order, int index) {
        return intOf(order, "orderId", 0) * 10 + index + 1;
    }

    private static boolean inTab(StubServer s, JsonObject order, int tab) {
        if (tab == 0) {
            return true;
        }
        if (tab == 90) {
            return intOf(order, "processId", 0) != 0 || intOf(order, "orderExtendStatus", 0) != 0;
        }
        return intOf(order, "orderNewStatus", 0) == tab;
    }

    /** Orders of the tab (0 all, 10 … 50 by state, 90 with an after-sale or cancel request), newest first. */
    private static String orderPage(StubServer.Request r) {
        StubServer s = r.server;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : s.filter("orders", "userId", userId(r))) {
            if (inTab(s, o, r.integer("orderStatus", 0))) {
                found.add(o);
            }
        }
        found.sort(Comparator.comparingInt((JsonObject o) -> intOf(o, "orderId", 0)).reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : found) {
            JsonObject st = s.find("stalls", "supplierId", o.get("supplierId"));
            JsonArray items = new JsonArray();
            int num = 0;
            JsonArray lines = o.getAsJsonArray("items");
            for (int i = 0; i < lines.size(); i++) {
                JsonObject line = lines.get(i).getAsJsonObject();
                JsonObject g = s.find("goods", "id", line.get("goodsId"));
                num += intOf(line, "num", 0);
                items.add(obj("itemId", itemId(o, i), "goodsId", line.get("goodsId"), "goodsNum", line.get("num"),
                        "thumbnailUrl", s.absolute(str(g, "imgUrl")), "itemsStatus", 0));
            }
            JsonObject p = process(s, o);
            rows.add(obj("id", o.get("orderId"), "orderNo", orderNo(o), "supplierId", o.get("supplierId"),
                    "supplierName", str(st, "supplierName"), "totalPrice", dbl(o, "totalPrice"),
                    "discountAmount", dbl(o, "discountPrice"), "voucherAmount", dbl(o, "voucherPrice"),
                    "actualAmount", o.has("realPrice") ? dbl(o, "realPrice") : dbl(o, "totalPrice"),
                    "expireTime", millis(str(o, "createTime")) + 30 * 60 * 1000L, "orderTime", millis(str(o, "createTime")),
                    "payStatus", intOf(o, "orderNewStatus", 0) == 10 ? 0 : 1, "orderNewStatus", intOf(o, "orderNewStatus", 0),
                    "orderExtendStatus", intOf(o, "orderExtendStatus", 0), "cashOnDeliveryType", intOf(o, "cashOnDeliveryType", 0),
                    "goodReturnStatus", p == null ? -1 : intOf(p, "goodReturnStatus", -1),
                    "goodsNumTotal", num, "applyProcessCount", intOf(o, "applyProcessCount", 0),
                    "applyCancelCount", intOf(o, "applyCancelCount", 0), "processId", o.get("processId"), "orderGoodsItems", items));
        }
        return data(pageOf(rows, r.integer("pageNum", 1), r.integer("pageSize", 10)));
    }

    private static JsonObject address(StubServer s, JsonObject a) {
        JsonObject o = a.deepCopy();
        o.remove("userId");
        String full = str(a, "province") + str(a, "city") + str(a, "district") + str(a, "address");
        o.addProperty("fullDetailAddress", full);
        o.addProperty("address4message", full);
        o.addProperty("isDefalutAddress", a.get("isDefault").getAsBoolean());
        o.addProperty("defalutAddress", a.get("isDefault").getAsBoolean() ? "Y" : "N");
        o.remove("isDefault");
        return o;
    }

    /** The order's detail (bean MyOrderDetailBean.OrderDetails); allStatus is its after-sale state when it has one. */
    private static String orderDetail(StubServer.Request r) {
        StubServer s = r.server;
        JsonObject o = s.find("orders", "orderId", r.num("orderId", -1));
        if (o == null) {
            return StubServer.fail(500, "订单不存在");
        }
        JsonObject st = s.find("stalls", "supplierId", o.get("supplierId"));
        int status = intOf(o, "orderNewStatus", 0);
        JsonObject p = process(s, o);
        boolean canApply = (status == 30 || status == 40) && p == null;
        JsonArray goodsItems = new JsonArray();
        JsonArray lines = o.getAsJsonArray("items");
        int num = 0;
        for (int i = 0; i < lines.size(); i++) {
            JsonObject line = lines.get(i).getAsJsonObject();
            JsonObject g = s.find("goods", "id", line.get("goodsId"));
            double amount = money(intOf(line, "num", 0) * dbl(line, "price"));
            num += intOf(line, "num", 0);
            JsonObject item = obj("itemId", itemId(o, i), "goodsId", line.get("goodsId"), "goodsName", str(g, "goodsName"),
                    "goodsNum", line.get("num"), "goodsPrice", dbl(line, "price"), "actualPrice", dbl(line, "price"),
                    "originalPrice", dbl(line, "price"), "actualAmount", amount, "originalAmount", amount,
                    "thumbnailUrl", s.absolute(str(g, "imgUrl")), "canApplyProcess", canApply ? 1 : 0,
                    "processId", o.get("processId"), "restrictNum", intOf(g, "restrictNum", 0), "itemsStatus", 0,
                    "logisticsNo", "", "courierCompany", "", "goodsLabel", str(g, "unit"));
            item.add("processInfo", obj("processId", o.get("processId"), "nowStatus", p == null ? 0 : intOf(p, "nowStatus", 0),
                    "processType", p == null ? 0 : intOf(p, "processType", 0), "goodsNum", line.get("num")));
            goodsItems.add(item);
        }
        JsonObject supplier = obj("supplierId", o.get("supplierId"), "supplierName", str(st, "supplierName"),
                "remark", str(o, "remark"), "totalPrice", dbl(o, "totalPrice"), "goodsNumTotal", num,
                "totalDiscountAmount", dbl(o, "discountPrice"), "goodsItems", goodsItems);
        JsonArray suppliers = new JsonArray();
        suppliers.add(supplier);
        JsonObject a = s.find("addresses", "addressId", o.has("addressId") ? str(o, "addressId") : "1");
        long time = millis(str(o, "createTime"));
        JsonObject d = obj("orderId", o.get("orderId"), "orderNo", orderNo(o), "orderNewStatus", status, "orderStatus", status,
                "allStatus", p == null ? status : intOf(p, "allStatus", status), "orderExtendStatus", intOf(o, "orderExtendStatus", 0),
                "payStatus", status == 10 ? 0 : 1, "totalPrice", dbl(o, "totalPrice"),
                "realPrice", o.has("realPrice") ? dbl(o, "realPrice") : dbl(o, "totalPrice"),
                "discountPrice", dbl(o, "discountPrice"), "voucherId", intOf(o, "voucherId", 0), "voucherPrice", dbl(o, "voucherPrice"),
                "balancePrice", dbl(o, "balancePrice"), "orderTime", time, "placeOrderTime", time,
                "expireTime", time + 30 * 60 * 1000L, "cashOnDeliveryType", intOf(o, "cashOnDeliveryType", 0),
                "canApplyProcess", canApply ? 1 : 0, "applyProcessIsExpire", 0, "processId", o.get("processId"),
                "applyCancelCount", intOf(o, "applyCancelCount", 0), "deliverStatus", status >= 30 ? 1 : 0,
                "deliveryType", 1, "supplierGoodsDetail", suppliers, "orderAddress", a == null ? new JsonObject() : address(s, a));
        if (p != null) {
            d.add("processInfo", processInfo(s, o, p));
        }
        return data(d);
    }

    /** The after-sale state; goods go back from the order's address to the stall's. */
    private static JsonObject processInfo(StubServer s, JsonObject o, JsonObject p) {
        JsonObject info = obj("processId", p.get("processId"), "processNo", "AS" + str(p, "processId"),
                "nowStatus", intOf(p, "nowStatus", 1), "processType", intOf(p, "processType", 4), "reason", str(p, "reason"),
                "description", str(p, "description"), "goodsNum", intOf(p, "goodsNum", 0), "canUpdate", 1,
                "returnAmount", dbl(p, "amount"), "returnCashAmount", dbl(p, "amount"), "returnBalanceAmount", 0);
        info.add("orderprocessExtInfo", obj("logisticsNo", str(p, "logisticsNo"), "partnerName", str(p, "partnerName"),
                "goodReturnStatus", intOf(p, "goodReturnStatus", 0), "userFreightRate", dbl(p, "userFreightRate"),
                "userFreightAmount", dbl(p, "userFreightAmount")));
        JsonObject st = s.find("stalls", "supplierId", o.get("supplierId"));
        String back = st.has("qualification") ? str(st.getAsJsonObject("qualification"), "address") : "";
        info.add("receiveAddress", obj("contact", str(st, "supplierName"), "tel", "", "address", back, "fullDetailAddress", back));
        JsonObject a = s.find("addresses", "addressId", o.has("addressId") ? str(o, "addressId") : "1");
        info.add("sendAddress", a == null ? new JsonObject() : address(s, a));
        return info;
    }

    /** One reminder a day an order waiting to be sent. */
    private static String remind(StubServer.Request r) {
        JsonObject o = r.server.find("orders", "orderId", r.num("orderId", -1));
        if (o == null || intOf(o, "orderNewStatus", 0) != 20) {
            return StubServer.fail(500, "服务器异常");
        }
        String today = now().substring(0, 10);
        if (today.equals(str(o, "remindDate"))) {
            return StubServer.fail(302, "今天已催过单");
        }
        o.addProperty("remindDate", today);
        return StubServer.ok("催单成功");
    }

    /** Closes an unpaid order: its coupon and balance come back. */
    private static String closeOrder(StubServer.Request r) {
        JsonObject o = order(r);
        if (o == null || intOf(o, "orderNewStatus", 0) != 10) {
            return StubServer.fail(500, "订单状态已改变");
        }
        o.addProperty("orderNewStatus", 50);
        JsonObject c = coupon(r.server, userId(r), intOf(o, "voucherId", 0));
        if (c != null) {
            c.addProperty("status", 0);
        }
        JsonObject user = r.server.user(r);
        user.addProperty("balance", money(dbl(user, "balance") + dbl(o, "balancePrice")));
        return StubServer.ok("订单已关闭");
    }

    private static String confirmReceipt(StubServer.Request r) {
        JsonObject o = order(r);
        if (o == null || intOf(o, "orderNewStatus", 0) != 30) {
            return StubServer.fail(500, "订单状态已改变");
        }
        o.addProperty("orderNewStatus", 40);
        return StubServer.ok("已确认收货");
    }

    /** Cancelling a sent-off order waits for the stall (orderExtendStatus 31); at most two requests. */
    private static String applyCancel(StubServer.Request r) {
        JsonObject o = order(r);
        if (o == null || intOf(o, "orderNewStatus", 0) != 20 || intOf(o, "applyCancelCount", 0) >= 2) {
            return StubServer.fail(500, "该订单不能取消");
        }
        o.addProperty("orderExtendStatus", 31);
        o.addProperty("applyCancelCount", intOf(o, "applyCancelCount", 0) + 1);
        o.addProperty("cancelReason", r.str("reason"));
        return StubServer.ok("已提交取消申请");
    }

    /** Withdraws a cancel request (31) or an after-sale request still waiting (21, or a process in state 1). */
    private static String revoke(StubServer.Request r) {
        JsonObject o = order(r);
        if (o == null) {
            return StubServer.fail(500, "订单不存在");
        }
        JsonObject p = process(r.server, o);
        if (intOf(o, "orderExtendStatus", 0) == 31 || intOf(o, "orderExtendStatus", 0) == 21) {
            o.addProperty("orderExtendStatus", 0);
        } else if (p != null && intOf(p, "nowStatus", 0) == 1) {
            p.addProperty("nowStatus", 3);
            p.addProperty("allStatus", intOf(p, "processType", 4) == 4 ? 103 : 111);
        } else {
            return StubServer.fail(500, "没有可撤销的申请");
        }
        return StubServer.ok("已撤销");
    }

    private static String reasons(StubServer.Request r, String list) {
        return data(r.state().get(list));
    }

    /** Changes the delivery address of an order not yet sent. */
    private static String orderAddress(StubServer.Request r) {
        JsonObject o = order(r);
        JsonObject a = r.server.find("addresses", "addressId", r.str("addressId"));
        if (o == null || a == null || intOf(o, "orderNewStatus", 0) > 20) {
            return StubServer.fail(500, "订单已发货，不能修改地址");
        }
        o.addProperty("addressId", r.str("addressId"));
        return StubServer.ok("地址已修改");
    }

    private static String logistics(StubServer.Request r) {
        JsonArray out = new JsonArray();
        String no = r.str("logisticsNo", r.str("expressNo"));
        for (JsonElement e : r.server.list("processes")) {
            JsonObject p = e.getAsJsonObject();
            if (!no.isEmpty() && no.equals(str(p, "logisticsNo"))) {
                out.add(obj("time", str(p, "sentTime"), "ftime", str(p, "sentTime"), "context", "已揽收", "status", "揽收"));
            }
        }
        return StubServer.ok("", "data", out);
    }

    // ------------------------------------------------------------------ after-sale

    /** The goods of an after-sale request: of the process, or of the chosen items of an order (itemIds). */
    private static String afterDetail(StubServer.Request r) {
        StubServer s = r.server;
        JsonObject p = r.integer("processId", 0) == 0 ? null : s.find("processes", "processId", r.num("processId", -1));
        List<Integer> items = p == null ? ids(r.str("itemIds")) : new ArrayList<>();
        JsonObject o = p != null ? s.find("orders", "orderId", p.get("orderId")) : null;
        if (o == null && !items.isEmpty()) {
            o = s.find("orders", "orderId", items.get(0) / 10);
        }
        if (o == null) {
            return StubServer.fail(500, "售后单不存在");
        }
        JsonArray list = new JsonArray();
        JsonArray lines = o.getAsJsonArray("items");
        for (int i = 0; i < lines.size(); i++) {
            if (p == null && !items.contains(itemId(o, i))) {
                continue;
            }
            JsonObject line = lines.get(i).getAsJsonObject();
            JsonObject g = s.find("goods", "id", line.get("goodsId"));
            double amount = money(intOf(line, "num", 0) * dbl(line, "price"));
            list.add(obj("itemId", itemId(o, i), "goodsId", line.get("goodsId"), "goodsName", str(g, "goodsName"),
                    "goodsNum", line.get("num"), "goodsPrice", dbl(line, "price"), "actualAmount", amount,
                    "onlineAmount", amount, "originalAmount", amount, "supplierId", o.get("supplierId"),
                    "thumbnailUrl", s.absolute(str(g, "imgUrl")), "canApplyProcess", 1,
                    "processId", p == null ? 0 : intOf(p, "processId", 0)));
        }
        return data(obj("processId", p == null ? 0 : intOf(p, "processId", 0), "orderId", o.get("orderId"),
                "processNo", p == null ? "" : "AS" + str(p, "processId"), "processType", p == null ? 0 : intOf(p, "processType", 0),
                "reason", p == null ? "" : str(p, "reason"), "description", p == null ? "" : str(p, "description"),
                "deliveryType", 1, "canUpdate", 1, "goodList", list));
    }

    /**
     * A refund (processType 4), refund with return (5) or return of a cash-on-delivery order (6), or a change of
     * one: reason, description, the items with their numbers and amounts, and at least one proof photo.
     */
    private static String applyProcess(StubServer.Request r, boolean cashOnDelivery) {
        StubServer s = r.server;
        JsonObject o = order(r);
        if (o == null) {
            return StubServer.fail(500, "订单不存在");
        }
        if (r.str("reason").isEmpty()) {
            return StubServer.fail(500, "请选择原因");
        }
        JsonArray goodsList = JsonParser.parseString(r.str("goodsList", "[]")).getAsJsonArray();
        int num = 0;
        double amount = 0;
        for (JsonElement e : goodsList) {
            num += intOf(e.getAsJsonObject(), "applyNum", 0);
            amount += dbl(e.getAsJsonObject(), "applyAmount");
        }
        JsonObject p = r.integer("processId", 0) == 0 ? null : s.find("processes", "processId", r.num("processId", -1));
        if (p == null) {
            if (intOf(o, "applyProcessCount", 0) >= 2) {
                return StubServer.fail(500, "您已发起2次售后，无法再次申请售后");
            }
            p = obj("processId", nextId(s, "processes", "processId", 7100), "orderId", o.get("orderId"), "negotiations", new JsonArray());
            s.list("processes").add(p);
            o.add("processId", p.get("processId"));
            o.addProperty("applyProcessCount", intOf(o, "applyProcessCount", 0) + 1);
        }
        int type = r.integer("processType", cashOnDelivery ? 6 : 4);
        p.addProperty("processType", type);
        p.addProperty("nowStatus", 1);
        p.addProperty("allStatus", type == 4 ? 100 : 108);
        p.addProperty("reason", r.str("reason"));
        p.addProperty("description", r.str("description"));
        p.addProperty("goodsNum", num);
        p.addProperty("amount", money(amount));
        p.add("goodsList", goodsList);
        p.addProperty("proofs", r.fields.keySet().stream().filter(k -> k.startsWith("proveFile")).count());
        p.getAsJsonArray("negotiations").add(obj("createTime", System.currentTimeMillis(), "processId", p.get("processId"),
                "roleId", 1, "roleName", "买家", "userName", str(s.user(r), "nickname"), "context", "发起了售后申请：" + r.str("reason"),
                "remark", r.str("description"), "userId", userId(r)));
        return StubServer.ok("申请已提交");
    }

    /** Express companies whose name holds simpleName, to send a return with. */
    private static String partners(StubServer.Request r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : r.server.list("expressCompanies")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "simpleName").contains(r.str("simpleName"))) {
                found.add(obj("id", c.get("id"), "simpleName", str(c, "simpleName"), "fullName", str(c, "simpleName") + "快递",
                        "iconUrl", r.server.absolute(str(c, "iconUrl"))));
            }
        }
        return data(pageOf(found, r.integer("pageNum", 1), r.integer("pageSize", 100)));
    }

    /** The buyer sends the goods back by courier: the waybill goes on the request. */
    private static String sendBack(StubServer.Request r) {
        JsonObject p = r.server.find("processes", "processId", r.num("processId", -1));
        if (p == null) {
            return StubServer.fail(500, "售后单不存在");
        }
        if (r.str("logisticsNo").isEmpty()) {
            return StubServer.fail(500, "请填写快递单号");
        }
        p.addProperty("logisticsNo", r.str("logisticsNo"));
        p.addProperty("partnerName", r.str("partnerName"));
        p.addProperty("sentTime", now());
        p.addProperty("goodReturnStatus", 4);
        p.getAsJsonArray("negotiations").add(obj("createTime", System.currentTimeMillis(), "processId", p.get("processId"),
                "roleId", 1, "roleName", "买家", "userName", str(r.server.user(r), "nickname"),
                "context", "已寄出退货：" + r.str("partnerName") + " " + r.str("logisticsNo"), "userId", userId(r)));
        return StubServer.ok("提交成功");
    }

    /** A courier comes to fetch the returned goods. */
    private static String pickUp(StubServer.Request r) {
        JsonObject p = r.server.find("processes", "processId", r.num("processId", -1));
        if (p == null) {
            return StubServer.fail(500, "售后单不存在");
        }
        p.addProperty("goodReturnStatus", 1);
        p.addProperty("pickUpPartner", r.str("partnerName"));
        p.getAsJsonArray("negotiations").add(obj("createTime", System.currentTimeMillis(), "processId", p.get("processId"),
                "roleId", 1, "roleName", "买家", "userName", str(r.server.user(r), "nickname"),
                "context", "预约" + r.str("partnerName") + "上门取件", "userId", userId(r)));
        return StubServer.ok("预约成功");
    }

    /**
     * The return freight the user owes (goodReturnStatus 3 with a freight rate): a WeChat prepay order, an Alipay
     * order string or a UnionPay trade number for it; the payment itself never completes here.
     */
    private static String freightPay(StubServer.Request r, String channel) {
        JsonObject p = r.server.find("processes", "processId", r.num("processId", -1));
        if (p == null || intOf(p, "goodReturnStatus", 0) != 3 || dbl(p, "userFreightRate") == 0) {
            return StubServer.fail(500, "无需支付运费");
        }
        String trade = channel + str(p, "processId") + System.currentTimeMillis();
        if ("TN".equals(channel)) {
            return StubServer.ok("", "data", new com.google.gson.JsonPrimitive(trade));
        }
        if ("WX".equals(channel)) {
            return data(obj("appid", "wx-stand-in", "partnerid", "stand-in", "prepayid", trade, "noncestr", trade,
                    "timestamp", System.currentTimeMillis() / 1000, "sign", "unsigned", "tradeSn", trade, "unionPartnerPay", "0"));
        }
        return data(obj("outTradeNo", trade, "orderString", "out_trade_no=" + trade + "&total_amount=" + dbl(p, "userFreightAmount"),
                "unionPartnerPay", "0"));
    }

    private static String consultHistory(StubServer.Request r) {
        JsonObject p = r.server.find("processes", "processId", r.num("processId", -1));
        if (p == null) {
            return StubServer.fail(500, "售后单不存在");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : p.getAsJsonArray("negotiations")) {
            list.add(e.getAsJsonObject());
        }
        Collections.reverse(list);
        return data(pageOf(list, r.integer("pageNum", 1), r.integer("pageSize", 20)));
    }

    // ------------------------------------------------------------------ coupons

    private static boolean expired(JsonObject coupon) {
        return millis(str(coupon, "endTime")) < System.currentTimeMillis();
    }

    /** The user's coupons: usable ones (mine), or used and expired ones (history), pages of pageSize. */
    private static String myCoupons(StubServer.Request r, boolean usable) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : r.server.filter("coupons", "userId", userId(r))) {
            boolean active = intOf(c, "status", 0) == 0 && !expired(c);
            if (active == usable) {
                JsonObject v = voucher(c);
                v.addProperty("voucherUserStatus", active ? 0 : intOf(c, "status", 0) == 1 ? 1 : 2);
                list.add(v);
            }
        }
        return data(pageOf(list, r.integer("pageNum", 1), r.integer("pageSize", 10)));
    }

    private static String couponBanners(StubServer.Request r) {
        JsonArray out = new JsonArray();
        for (JsonObject b : r.server.filter("shopBanners", "zoneId", r.str("zoneId"))) {
            if (intOf(b, "bannerType", 0) == 3) {
                JsonObject copy = b.deepCopy();
                copy.addProperty("imgUrl", r.server.absolute(str(b, "imgUrl")));
                out.add(copy);
            }
        }
        return data(out);
    }

    private static JsonObject received(StubServer s, long userId, JsonElement offerId) {
        for (JsonObject c : s.filter("coupons", "userId", userId)) {
            if (c.has("offerId") && c.get("offerId").equals(offerId)) {
                return c;
            }
        }
        return null;
    }

    /** A coupon on offer (VoucherBean.ListBean); canReceive while the user has none of it and some are left. */
    private static JsonObject offer(StubServer s, JsonObject f, long userId) {
        JsonObject mine = received(s, userId, f.get("id"));
        return obj("orderVoucherId", f.get("id"), "voucherUserId", mine == null ? 0 : intOf(mine, "id", 0),
                "voucherName", str(f, "name"), "voucherAmount", dbl(f, "amount"), "voucherCondition", dbl(f, "condition"),
                "supplierId", intOf(f, "supplierId", 0), "voucherType", intOf(f, "voucherType", 1),
                "totalNum", intOf(f, "totalNum", 0), "remainNum", intOf(f, "remainNum", 0),
                "beginTime", millis("2026-12-01 00:00:00"), "endTime", millis(str(f, "endTime")),
                "useDateContent", "有效期至" + str(f, "endTime").substring(0, 10),
                "canReceive", mine == null && intOf(f, "remainNum", 0) > 0 ? 1 : 0, "canUse", mine == null ? 0 : 1);
    }

    /** The coupon centre: coupons on offer of the type (0 all). */
    private static String couponCentre(StubServer.Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : r.server.list("voucherOffers")) {
            JsonObject f = e.getAsJsonObject();
            if (r.integer("voucherType", 0) == 0 || intOf(f, "voucherType", 1) == r.integer("voucherType", 0)) {
                list.add(offer(r.server, f, userId(r)));
            }
        }
        return data(pageOf(list, r.integer("pageNum", 1), r.integer("pageSize", 10)));
    }

    /** Takes one coupon on offer: the user holds it (one each) and one fewer is left. */
    private static String receiveCoupon(StubServer.Request r) {
        StubServer s = r.server;
        JsonObject f = s.find("voucherOffers", "id", r.num("orderVoucherId", -1));
        if (f == null) {
            return StubServer.fail(500, "优惠券不存在");
        }
        if (received(s, userId(r), f.get("id")) != null) {
            return StubServer.fail(500, "您已领取过该优惠券");
        }
        if (intOf(f, "remainNum", 0) <= 0) {
            return StubServer.fail(500, "优惠券已领完");
        }
        f.addProperty("remainNum", intOf(f, "remainNum", 0) - 1);
        JsonObject c = obj("id", nextId(s, "coupons", "id", 800), "userId", userId(r), "offerId", f.get("id"),
                "name", str(f, "name"), "amount", dbl(f, "amount"), "condition", dbl(f, "condition"),
                "supplierId", intOf(f, "supplierId", 0), "status", 0, "endTime", str(f, "endTime"),
                "exclusive", false, "showPopup", false);
        s.list("coupons").add(c);
        return data(obj("canReceive", 0, "orderVoucherId", f.get("id"), "voucherUserId", c.get("id"), "canUse", 1));
    }

    /** The coupon a voucherId names: one the user holds, else one on offer. */
    private static JsonObject anyCoupon(StubServer.Request r, long id) {
        JsonObject c = coupon(r.server, userId(r), id);
        return c != null ? c : r.server.find("voucherOffers", "id", id);
    }

    private static List<JsonObject> scope(StubServer s, JsonObject coupon) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : onSaleGoods(s)) {
            if (intOf(coupon, "supplierId", 0) == 0 || intOf(g, "supplierId", 0) == intOf(coupon, "supplierId", 0)) {
                out.add(g);
            }
        }
        return out;
    }

    /** A coupon's detail: source 1 an offer (searchId = orderVoucherId), else the user's (searchId = voucherUserId). */
    private static String couponDetail(StubServer.Request r) {
        StubServer s = r.server;
        JsonObject d;
        JsonObject c;
        if (r.integer("source", 0) == 1) {
            c = s.find("voucherOffers", "id", r.num("searchId", -1));
            d = c == null ? null : offer(s, c, userId(r));
        } else {
            c = coupon(s, userId(r), r.num("searchId", -1));
            d = c == null ? null : voucher(c);
            if (d != null) {
                d.addProperty("canReceive", 0);
                d.addProperty("canUse", intOf(c, "status", 0) == 0 ? 1 : 0);
            }
        }
        if (d == null) {
            return StubServer.fail(500, "优惠券不存在");
        }
        JsonObject st = s.find("stalls", "supplierId", c.get("supplierId"));
        d.addProperty("scopeType", st == null ? 0 : 1);
        d.addProperty("instructions", st == null ? "全部档口可用" : "仅限" + str(st, "supplierName") + "使用");
        d.addProperty("remark", "满" + trim(dbl(c, "condition")) + "元可用");
        JsonArray goods = new JsonArray();
        for (JsonObject g : scope(s, c)) {
            goods.add(obj("goodsId", g.get("id"), "thumbnailUrl", s.absolute(str(g, "imgUrl"))));
        }
        d.add("goodsList", goods);
        return data(d);
    }

    private static String scopeTypes(StubServer.Request r) {
        JsonObject c = anyCoupon(r, r.num("voucherId", -1));
        if (c == null) {
            return StubServer.fail(500, "优惠券不存在");
        }
        JsonArray out = new JsonArray();
        List<Integer> seen = new ArrayList<>();
        for (JsonObject g : scope(r.server, c)) {
            JsonObject type = r.server.find("categories", "id", g.get("typeId"));
            if (type != null && !seen.contains(intOf(type, "id", 0))) {
                seen.add(intOf(type, "id", 0));
                out.add(obj("id", type.get("id"), "typeName", str(type, "typeName")));
            }
        }
        return data(out);
    }

    private static String scopeGoods(StubServer.Request r) {
        JsonObject c = anyCoupon(r, r.num("voucherId", -1));
        if (c == null) {
            return StubServer.fail(500, "优惠券不存在");
        }
        List<JsonObject> found = goods(r.server, userId(r), filterGoods(r, scope(r.server, c)));
        return data(pageOf(found, r.integer("pageNum", 1), r.integer("pageSize", 10)));
    }

    // ------------------------------------------------------------------ addresses

    private static List<JsonObject> addressesOf(StubServer s, long userId) {
        List<JsonObject> list = s.filter("addresses", "userId", userId);
        list.sort(Comparator.comparing((JsonObject a) -> !a.get("isDefault").getAsBoolean()));
        return list;
    }

    private static String addresses(StubServer.Request r) {
        JsonArray out = new JsonArray();
        for (JsonObject a : addressesOf(r.server, userId(r))) {
            out.add(address(r.server, a));
        }
        return data(out);
    }

    private static String defaultAddress(StubServer.Request r) {
        for (JsonObject a : addressesOf(r.server, userId(r))) {
            if (a.get("isDefault").getAsBoolean()) {
                return data(address(r.server, a));
            }
        }
        return StubServer.fail(500, "请添加收货地址");
    }

    private static JsonObject ownAddress(StubServer.Request r) {
        JsonObject a = r.server.find("addresses", "addressId", r.str("addressId"));
        return a != null && intOf(a, "userId", 0) == userId(r) ? a : null;
    }

    /** An address with the districts of the user's city to choose from; without addressId, the city alone. */
    private static String addressDetail(StubServer.Request r) {
        JsonObject user = r.server.user(r);
        List<JsonObject> districts = r.server.filter("districts", "cityId", user == null ? -1 : user.get("cityId"));
        JsonArray list = new JsonArray();
        for (JsonObject d : districts) {
            list.add(obj("id", d.get("id"), "code", d.get("id"), "fullName", str(d, "fullName"), "outofrange", 0));
        }
        JsonObject o;
        if (r.has("addressId")) {
            JsonObject a = ownAddress(r);
            if (a == null) {
                return StubServer.fail(500, "地址不存在");
            }
            o = address(r.server, a);
        } else {
            JsonObject first = districts.isEmpty() ? new JsonObject() : districts.get(0);
            o = obj("province", str(first, "province"), "city", str(first, "city"), "defalutAddress", "N");
        }
        o.add("districts", list);
        return data(o);
    }

    private static void makeDefault(StubServer s, JsonObject chosen) {
        for (JsonObject a : s.filter("addresses", "userId", chosen.get("userId"))) {
            a.addProperty("isDefault", a == chosen);
        }
    }

    /** Adds an address (no addressId) or changes one; the phone must have 11 digits; "Y" makes it the default. */
    private static String saveAddress(StubServer.Request r) {
        StubServer s = r.server;
        JsonObject info = JsonParser.parseString(r.str("addressInfo")).getAsJsonObject();
        for (String field : new String[]{"contact", "tel", "province", "city", "district", "address"}) {
            if (str(info, field).trim().isEmpty()) {
                return StubServer.fail(500, "请填写完整的收货信息");
            }
        }
        if (!str(info, "tel").trim().matches("1\\d{10}")) {
            return StubServer.fail(500, "请输入11位手机号");
        }
        JsonObject a;
        if (str(info, "addressId").isEmpty()) {
            a = obj("addressId", String.valueOf(nextId(s, "addresses", "addressId", 0)), "userId", userId(r), "isDefault", false);
            s.list("addresses").add(a);
        } else {
            r.params.addProperty("addressId", str(info, "addressId"));
            a = ownAddress(r);
            if (a == null) {
                return StubServer.fail(500, "地址不存在");
            }
        }
        for (String field : new String[]{"contact", "tel", "province", "city", "district", "address"}) {
            a.addProperty(field, str(info, field).trim());
        }
        boolean only = s.filter("addresses", "userId", userId(r)).size() == 1;
        if ("Y".equals(str(info, "defalutAddress")) || only) {
            makeDefault(s, a);
        } else {
            a.addProperty("isDefault", false);
        }
        return StubServer.ok("保存成功");
    }

    private static String setDefaultAddress(StubServer.Request r) {
        JsonObject a = ownAddress(r);
        if (a == null) {
            return StubServer.fail(500, "地址不存在");
        }
        makeDefault(r.server, a);
        return StubServer.ok("设置成功");
    }

    /** Deletes an address; when it was the default, the first one left becomes the default. */
    private static String deleteAddress(StubServer.Request r) {
        JsonObject a = ownAddress(r);
        if (a == null) {
            return StubServer.fail(500, "地址不存在");
        }
        r.server.list("addresses").remove(a);
        List<JsonObject> left = r.server.filter("addresses", "userId", userId(r));
        if (a.get("isDefault").getAsBoolean() && !left.isEmpty()) {
            makeDefault(r.server, left.get(0));
        }
        return StubServer.ok("删除成功");
    }
}
