// Stand-in for the app's backend: an activity's page and its sign-up (detail, members, wishlist,
// share, orders, paying an order) and the orienteering results.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

/**
 * Orders live in store.list("orders") with MineActityBean.MineActityEntity's keys (the can_ flags
 * are MineRoutes' to work out) plus user_id, fields (the f_ values) and team_name / team_members
 * (team_members as sent with the sign-up or its payment).
 * order_status: 0 unpaid, 1 paid (a free order is paid at once), 2 cancelled, 3 refunded. An
 * activity's members are its member_ids and the users of its paid orders; enrollments counts a
 * paid order once. A user's wishlist is the user's wishlist_ids. Payments asked for are kept in
 * store.list("order_pays"); the pay stand-in never pays, so they stay unpaid. A team's order of a
 * match also makes the team's match unit (OrienteeringRoutes' ot_teams), whose standings are the
 * results.
 */
final class ActivityRoutes {
    private ActivityRoutes() {
    }

    static final String[] DETAIL_KEYS = {"activity_id", "higroup_id", "title", "cover_img_url", "category_id",
            "published_time", "start_time", "end_time", "enroll_start_time", "enroll_end_time", "loc_province_id",
            "loc_city_id", "activity_address", "activity_lng", "activity_lat", "enrollment_min", "enrollment_max",
            "allow_refund", "refund_deadline", "step_refund_enabled", "fee_type", "price", "full_price",
            "description", "content", "activity_notes", "enrollments", "can_looking_for_leader", "views_num",
            "share_num", "favorites", "version", "share_url"};

    static void register(BackendServer s) {
        s.route("GET", "activities/{id}", ActivityRoutes::detail);
        s.route("GET", "activities/{id}/members", c -> {
            JsonObject users = new JsonObject();
            users.add("data", members(c.store, activity(c)));
            JsonObject r = new JsonObject();
            r.add("users", users);
            return r;
        });
        s.route("POST", "activities/{id}/wishlist", ActivityRoutes::wishlist);
        s.route("POST", "activities/{id}/share", c -> {
            JsonObject a = activity(c);
            a.addProperty("share_num", CatalogRoutes.intOf(a, "share_num") + 1);
            return "";
        });
        s.route("POST", "activities/{id}/orders", ActivityRoutes::createOrder);
        s.route("POST", "activity_orders/{id}/pay", ActivityRoutes::pay);
        s.route("GET", "orienteering/{id}/ranking", ActivityRoutes::ranking);
        s.route("GET", "orienteering/{id}/teams", ActivityRoutes::teams);
    }

    static JsonObject activity(Ctx c) {
        JsonObject a = c.store.find("activities", "activity_id", c.var("id"));
        if (a == null) throw c.notFound("活动");
        return a;
    }

    /** 0 not yet open, 1 open for sign-up, 3 sign-up over, 10 under way, 20 finished. */
    static String execCode(JsonObject a) {
        String status = CatalogRoutes.execStatus(a);
        if ("finished".equals(status) || "canceled".equals(status)) return "20";
        if ("underway".equals(status)) return "10";
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime from = CatalogRoutes.timeOf(Store.str(a, "enroll_start_time"));
        LocalDateTime to = CatalogRoutes.timeOf(Store.str(a, "enroll_end_time"));
        if (from != null && now.isBefore(from)) return "0";
        return to != null && now.isAfter(to) ? "3" : "1";
    }

    static String typeOf(JsonObject a) {
        return CatalogRoutes.truthy(a, "is_orienteering") ? "1" : "0";
    }

    static String yuan(int fen) {
        return String.format(Locale.ROOT, "%.1f", fen / 100.0);
    }

    /** The user's unpaid or paid order of the activity, or null. */
    static JsonObject liveOrder(Store store, String activityId, String userId) {
        for (JsonElement e : store.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (activityId.equals(Store.str(o, "activity_id")) && userId.equals(Store.str(o, "user_id"))
                    && CatalogRoutes.intOf(o, "order_status") <= 1) return o;
        }
        return null;
    }

    static JsonArray members(Store store, JsonObject a) {
        Set<String> ids = new LinkedHashSet<>();
        JsonArray seeded = a.getAsJsonArray("member_ids");
        if (seeded != null) for (JsonElement e : seeded) ids.add(e.getAsString());
        for (JsonElement e : store.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (Store.str(a, "activity_id").equals(Store.str(o, "activity_id")) && CatalogRoutes.intOf(o, "order_status") == 1) {
                ids.add(Store.str(o, "user_id"));
            }
        }
        JsonArray r = new JsonArray();
        for (String id : ids) {
            JsonObject u = store.userById(id);
            if (u != null) r.add(Store.pick(u, "user_id", "nickname", "avatar_url", "signature"));
        }
        return r;
    }

    /** GET activities/<id>: ActivityDetailBean, as seen by the access_token's user; counts a view. */
    static Object detail(Ctx c) {
        JsonObject a = activity(c);
        a.addProperty("views_num", CatalogRoutes.intOf(a, "views_num") + 1);
        JsonObject user = c.userOrNull();
        JsonObject d = Store.pick(a, DETAIL_KEYS);
        String code = execCode(a);
        d.addProperty("type", typeOf(a));
        d.addProperty("exec_status", code);
        d.addProperty("exec_status_str", CatalogRoutes.statusText(CatalogRoutes.execStatus(a)));
        d.addProperty("time_desc", CatalogRoutes.timeDesc(a));
        d.addProperty("category_name", CatalogRoutes.categoryName(c.store, a));
        JsonObject city = c.store.find("cities", "city_id", Store.str(a, "loc_city_id"));
        d.addProperty("loc_city_name", city == null ? "" : Store.str(city, "city_short_name"));
        JsonObject publisher = c.store.userById(Store.str(a, "publisher_id"));
        d.addProperty("publisher", Store.str(a, "publisher_id"));
        d.addProperty("publisher_name", publisher == null ? "" : Store.str(publisher, "nickname"));
        d.addProperty("published_avatar_url", publisher == null ? "" : Store.str(publisher, "avatar_url"));
        String uid = user == null ? null : Store.str(user, "user_id");
        boolean member = false;
        for (JsonElement m : members(c.store, a)) member |= Store.str(m.getAsJsonObject(), "user_id").equals(uid);
        d.addProperty("can_enroll", uid == null || !member && liveOrder(c.store, Store.str(a, "activity_id"), uid) == null);
        JsonArray wish = user == null ? null : user.getAsJsonArray("wishlist_ids");
        d.addProperty("is_collected", wish != null && wish.contains(a.get("activity_id")));
        d.addProperty("match_result", "1".equals(typeOf(a)) && "20".equals(code));
        JsonObject r = new JsonObject();
        r.add("activity", d);
        JsonArray fees = new JsonArray();
        for (JsonElement e : a.getAsJsonArray("fee_list")) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            f.addProperty("amount", yuan(CatalogRoutes.intOf(f, "amount")));
            fees.add(f);
        }
        r.add("fee_list", fees);
        r.add("field_list", a.get("field_list").deepCopy());
        JsonArray refunds = new JsonArray();
        LocalDateTime start = CatalogRoutes.timeOf(Store.str(a, "start_time"));
        for (JsonElement e : a.getAsJsonArray("refund_config_list")) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            f.addProperty("step_time", start.minusDays(CatalogRoutes.intOf(f, "days")).format(CatalogRoutes.TIME) + "前");
            f.addProperty("step_amount", yuan(CatalogRoutes.intOf(a, "price") * CatalogRoutes.intOf(f, "step_ratio") / 100));
            refunds.add(f);
        }
        r.add("refund_config_list", refunds);
        r.add("blacklist", new JsonArray());
        r.add("members", members(c.store, a));
        return r;
    }

    /** POST activities/<id>/wishlist: type collect / uncollect. */
    static Object wishlist(Ctx c) {
        JsonObject user = c.user();
        JsonObject a = activity(c);
        if (!user.has("wishlist_ids")) user.add("wishlist_ids", new JsonArray());
        JsonArray wish = user.getAsJsonArray("wishlist_ids");
        boolean had = wish.remove(a.get("activity_id"));
        if ("collect".equals(c.require("type"))) wish.add(a.get("activity_id"));
        int change = (wish.contains(a.get("activity_id")) ? 1 : 0) - (had ? 1 : 0);
        a.addProperty("favorites", CatalogRoutes.intOf(a, "favorites") + change);
        return c.msg("collect".equals(c.param("type")) ? "收藏成功" : "已取消收藏", new JsonObject());
    }

    /**
     * POST activities/<id>/orders: version, f_<field_id> for every field, team_members (kept on the
     * order when sent). Creates the user's order
     * (a free one paid at once); answers ZhiFuDeatilBean {order: PayOrderBean}.
     */
    static Object createOrder(Ctx c) {
        JsonObject user = c.user();
        JsonObject a = activity(c);
        String code = execCode(a);
        if (!"1".equals(code)) throw c.fail("0".equals(code) ? "报名尚未开始" : "报名已结束");
        if (!Store.str(a, "version").equals(c.param("version", Store.str(a, "version")))) {
            throw c.fail("活动信息已更新，请重新报名");
        }
        String uid = Store.str(user, "user_id");
        if (liveOrder(c.store, Store.str(a, "activity_id"), uid) != null) throw c.fail("您已经报名了哦");
        if (CatalogRoutes.intOf(a, "enrollments") >= CatalogRoutes.intOf(a, "enrollment_max")) throw c.fail("报名人数已满");
        JsonObject fields = new JsonObject();
        for (JsonElement e : a.getAsJsonArray("field_list")) {
            JsonObject f = e.getAsJsonObject();
            String v = c.param("f_" + Store.str(f, "field_id"), "").trim();
            if (v.isEmpty()) throw c.fail("请输入" + Store.str(f, "field_name"));
            fields.addProperty(Store.str(f, "field_id"), v);
        }
        int feeType = CatalogRoutes.intOf(a, "fee_type");
        int price = CatalogRoutes.intOf(a, "price");
        int full = CatalogRoutes.intOf(a, "full_price");
        JsonObject o = new JsonObject();
        o.addProperty("order_id", Integer.parseInt(c.store.nextId("orders", "order_id")));
        o.addProperty("activity_id", Integer.parseInt(Store.str(a, "activity_id")));
        o.addProperty("user_id", uid);
        for (String k : new String[]{"title", "cover_img_url", "activity_address"}) o.add(k, a.get(k).deepCopy());
        o.addProperty("category_name", CatalogRoutes.categoryName(c.store, a));
        o.addProperty("order_time", LocalDateTime.now().format(CatalogRoutes.TIME));
        o.addProperty("time_desc", CatalogRoutes.timeDesc(a));
        o.addProperty("type", Integer.parseInt(typeOf(a)));
        o.addProperty("fee_type", feeType);
        o.addProperty("order_status", feeType == 0 ? 1 : 0);
        o.addProperty("order_status_str", feeType == 0 ? "已报名" : "待付款");
        o.addProperty("exec_status", Integer.parseInt(code));
        o.addProperty("exec_status_str", CatalogRoutes.statusText(CatalogRoutes.execStatus(a)));
        o.addProperty("signin", 0);
        o.addProperty("price", price);
        o.addProperty("full_price", full);
        o.addProperty("full_amount", feeType == 2 ? full : price);
        o.addProperty("unpaid_amount", feeType == 2 ? full : price);
        o.addProperty("payment_method", 0);
        o.addProperty("trade_type", "1");
        JsonArray fees = new JsonArray();
        for (JsonElement e : a.getAsJsonArray("fee_list")) fees.add(Store.pick(e.getAsJsonObject(), "fee_name", "amount"));
        o.add("fee_list", fees);
        o.add("fields", fields);
        if (c.has("team_members")) o.addProperty("team_members", c.param("team_members"));
        JsonObject team = "1".equals(typeOf(a)) ? TeamRoutes.teamOf(c.store, uid) : null;
        if (team != null) {
            o.add("team_name", team.get("team_name").deepCopy());
            JsonObject ot = Store.pick(team, "team_id", "team_name", "member_ids");
            ot.addProperty("ot_id", c.store.nextId("ot_teams", "ot_id"));
            ot.add("activity_id", a.get("activity_id").deepCopy());
            ot.addProperty("match_status", "0");
            ot.addProperty("start_at", 0);
            ot.addProperty("end_at", 0);
            ot.add("punches", new JsonArray());
            c.store.list("ot_teams").add(ot);
        }
        c.store.list("orders").add(o);
        if (feeType == 0) a.addProperty("enrollments", CatalogRoutes.intOf(a, "enrollments") + 1);
        JsonObject order = new JsonObject();
        order.addProperty("order_id", Store.str(o, "order_id"));
        order.addProperty("order_time", Store.str(o, "order_time"));
        order.addProperty("payment_method", "");
        order.addProperty("fee_type", feeType);
        order.addProperty("paidin", 0);
        JsonObject r = new JsonObject();
        r.add("order", order);
        return c.msg("报名成功", r);
    }

    /**
     * POST activity_orders/<id>/pay: trade_type (1 the order or its prepayment, 2 what is unpaid:
     * the balance after a prepayment, or the whole of an unpaid order), payment_method, team_name,
     * team_members. Asks the pay service for a payment of the order and answers PayInfoBean; the
     * order stays unpaid until that payment is made.
     */
    static Object pay(Ctx c) {
        String uid = c.userId();
        JsonObject o = c.store.find("orders", "order_id", c.var("id"));
        if (o == null || !uid.equals(Store.str(o, "user_id"))) throw c.notFound("订单");
        boolean balance = "2".equals(c.param("trade_type"));
        int status = CatalogRoutes.intOf(o, "order_status");
        if (balance ? status > 1 || CatalogRoutes.intOf(o, "unpaid_amount") <= 0 : status != 0) throw c.fail("该订单无需支付");
        int amount = balance || CatalogRoutes.intOf(o, "fee_type") == 1 ? CatalogRoutes.intOf(o, "unpaid_amount")
                : CatalogRoutes.intOf(o, "price");
        String method = c.param("payment_method", "wxpay");
        o.addProperty("payment_method", "alipay".equals(method) ? 2 : "balance".equals(method) ? 1 : 4);
        o.addProperty("trade_type", balance ? "2" : "1");
        if (c.has("team_name")) o.addProperty("team_name", c.param("team_name"));
        if (c.has("team_members")) o.addProperty("team_members", c.param("team_members"));
        String payId = c.store.nextId("order_pays", "order_pay_id");
        JsonObject p = new JsonObject();
        p.addProperty("order_pay_id", payId);
        p.addProperty("order_id", Store.str(o, "order_id"));
        p.addProperty("amount", amount);
        p.addProperty("trade_type", balance ? "2" : "1");
        p.addProperty("payment_method", method);
        p.addProperty("paid", false);
        c.store.list("order_pays").add(p);
        JsonObject trade = new JsonObject();
        trade.addProperty("order_pay_id", payId);
        trade.addProperty("amount", amount);
        trade.addProperty("subject", Store.str(o, "title"));
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String stamp = String.valueOf(System.currentTimeMillis() / 1000);
        JsonObject params = new JsonObject();
        params.addProperty("appid", "wxstandin");
        params.addProperty("partnerid", "1000000000");
        params.addProperty("prepayid", "wx" + payId);
        params.addProperty("noncestr", nonce);
        params.addProperty("timestamp", stamp);
        params.addProperty("package", "Sign=WXPay");
        params.addProperty("sign", Store.md5("wx" + payId + nonce + stamp).toUpperCase());
        JsonObject r = new JsonObject();
        r.add("trade_info", trade);
        r.add("pay_parameters", params);
        return r;
    }

    /** GET orienteering/<id>/ranking: [RankBean] of the started match units, best first. */
    static Object ranking(Ctx c) {
        JsonArray r = new JsonArray();
        for (JsonObject ot : OrienteeringRoutes.ranked(c.store, activity(c).get("activity_id").getAsString())) {
            JsonObject rank = Store.pick(ot, "activity_id", "team_id", "ot_id", "team_name");
            rank.addProperty("rank", r.size() + 1);
            rank.addProperty("points", ot.getAsJsonArray("punches").size());
            rank.addProperty("use_time", OrienteeringRoutes.totalTime(ot));
            rank.addProperty("use_time_str", OrienteeringRoutes.hms(OrienteeringRoutes.totalTime(ot)));
            r.add(rank);
        }
        return r;
    }

    /** GET orienteering/<id>/teams: SaiKuangBean {data: [{team_name, use_time_str, punched_points, points}]}. */
    static Object teams(Ctx c) {
        String id = activity(c).get("activity_id").getAsString();
        JsonArray data = new JsonArray();
        for (JsonObject ot : OrienteeringRoutes.ranked(c.store, id)) {
            JsonObject t = Store.pick(ot, "team_name");
            t.addProperty("use_time_str", OrienteeringRoutes.hms(OrienteeringRoutes.totalTime(ot)));
            t.addProperty("punched_points", ot.getAsJsonArray("punches").size());
            t.addProperty("points", OrienteeringRoutes.checkpoints(c.store, id).size());
            data.add(t);
        }
        JsonObject r = new JsonObject();
        r.add("data", data);
        return r;
    }
}
