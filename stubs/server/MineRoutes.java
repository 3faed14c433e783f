// Stand-in for the app's backend: the "mine" paths (activity orders and their sign-in, cancel and
// refund; wallet, recharge, withdraw and withdraw accounts; points and cash flow;
// wishlist; another user's page: activities, groups, follow).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

final class MineRoutes {
    private MineRoutes() {
    }

    static void register(BackendServer s) {
        s.route("GET", "users/activity_orders", MineRoutes::myOrders);
        s.route("GET", "users/{id}/activities", MineRoutes::userActivities);
        s.route("POST", "activities/{id}/signin", MineRoutes::signin);
        s.route("POST", "activity_orders/{id}/cancel", MineRoutes::cancel);
        s.route("POST", "activity_orders/{id}/refund", MineRoutes::refund);
        s.route("GET", "users/finances", MineRoutes::finances);
        s.route("POST", "users/recharge", MineRoutes::recharge);
        s.route("*", "users/withdraw", MineRoutes::withdraw);
        s.route("GET", "users/withdraw_accounts", MineRoutes::accounts);
        s.route("POST", "users/withdraw_accounts", MineRoutes::addAccount);
        s.route("GET", "users/points", c -> dataOf(c, "points", "point_type", "point", "event_time"));
        s.route("GET", "users/cashflow", c -> dataOf(c, "cashflow", "cashflow_type_str", "amount", "event_time"));
        s.route("GET", "users/wishlist", MineRoutes::wishlist);
        s.route("GET", "users/{id}/higroups", c -> {
            if (c.store.userById(c.var("id")) == null) throw c.notFound("用户");
            return TeamRoutes.groups(c, g -> TeamRoutes.has(g, "member_ids", c.var("id")));
        });
        s.route("POST", "users/{id}/followers", MineRoutes::follow);
    }

    static int num(JsonObject o, String key) {
        return CatalogRoutes.intOf(o, key);
    }

    static String now() {
        return LocalDateTime.now().format(CatalogRoutes.TIME);
    }

    // ------------------------------------------------------------------ orders

    /** An order as MineActityEntity, with the actions its state allows. */
    static JsonObject orderJson(Store store, JsonObject o) {
        JsonObject r = Store.without(o, "user_id");
        // fees in whole yuan, as on the activity's page (kept in fen; MineActityEntity reads an int)
        for (JsonElement f : r.getAsJsonArray("fee_list")) f.getAsJsonObject().addProperty("amount", num(f.getAsJsonObject(), "amount") / 100);
        int status = num(o, "order_status"), exec = num(o, "exec_status"), fee = num(o, "fee_type");
        JsonObject a = store.find("activities", "activity_id", Store.str(o, "activity_id"));
        boolean refundable = fee == 0 || a != null && CatalogRoutes.truthy(a, "allow_refund");
        r.addProperty("can_cancel", status == 0 ? 1 : 0);
        r.addProperty("can_refund", status == 1 && exec < 10 && refundable ? 1 : 0);
        r.addProperty("can_signin", status == 1 && exec == 10 && num(o, "signin") == 0 ? 1 : 0);
        r.addProperty("can_pay_balance", status == 1 && fee == 2 && num(o, "unpaid_amount") > 0 ? 1 : 0);
        return r;
    }

    static List<JsonObject> ordersOf(Ctx c, String userId) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : c.store.list("orders")) {
            if (userId.equals(Store.str(e.getAsJsonObject(), "user_id"))) r.add(e.getAsJsonObject());
        }
        r.sort(Comparator.comparing((JsonObject o) -> String.valueOf(Store.str(o, "order_time"))).reversed());
        return r;
    }

    /** {data: one page of orders as MineActityEntity}. */
    static JsonObject orderPage(Ctx c, List<JsonObject> orders) {
        int page = Math.max(1, c.intParam("page", 1));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * CatalogRoutes.PER_PAGE; i < Math.min(orders.size(), page * CatalogRoutes.PER_PAGE); i++) {
            data.add(orderJson(c.store, orders.get(i)));
        }
        JsonObject r = new JsonObject();
        r.add("data", data);
        return r;
    }

    /** GET users/activity_orders: page, state ("0" all, "1" unpaid, "2" to attend). */
    static Object myOrders(Ctx c) {
        String state = c.param("state", "0");
        List<JsonObject> orders = ordersOf(c, c.userId());
        if ("1".equals(state)) orders.removeIf(o -> num(o, "order_status") != 0);
        if ("2".equals(state)) orders.removeIf(o -> num(o, "order_status") != 1 || num(o, "exec_status") == 20);
        return orderPage(c, orders);
    }

    /** GET users/<id>/activities: the activities the user has joined (paid or free orders). */
    static Object userActivities(Ctx c) {
        if (c.store.userById(c.var("id")) == null) throw c.notFound("用户");
        List<JsonObject> orders = ordersOf(c, c.var("id"));
        orders.removeIf(o -> num(o, "order_status") != 1);
        return orderPage(c, orders);
    }

    /** The caller's order of the path's id, or 404. */
    static JsonObject myOrder(Ctx c) {
        JsonObject o = c.store.find("orders", "order_id", c.var("id"));
        if (o == null || !c.userId().equals(Store.str(o, "user_id"))) throw c.notFound("订单");
        return o;
    }

    /** POST activities/<id>/signin: signs in the caller's order of the activity. */
    static Object signin(Ctx c) {
        for (JsonObject o : ordersOf(c, c.userId())) {
            if (c.var("id").equals(Store.str(o, "activity_id")) && num(orderJson(c.store, o), "can_signin") == 1) {
                o.addProperty("signin", 1);
                o.addProperty("order_status_str", "已签到");
                return c.msg("签到成功", null);
            }
        }
        throw c.fail("没有可以签到的订单");
    }

    /** POST activity_orders/<id>/cancel: an unpaid order. */
    static Object cancel(Ctx c) {
        JsonObject o = myOrder(c);
        if (num(orderJson(c.store, o), "can_cancel") != 1) throw c.fail("该订单不能取消");
        o.addProperty("order_status", 2);
        o.addProperty("order_status_str", "已取消");
        return c.msg("订单已取消", null);
    }

    /** POST activity_orders/<id>/refund: leaves the activity; what was paid goes back to the balance. */
    static Object refund(Ctx c) {
        JsonObject o = myOrder(c);
        if (num(orderJson(c.store, o), "can_refund") != 1) throw c.fail("该订单不能退款");
        int paid = num(o, "fee_type") == 0 ? 0 : num(o, "full_amount") - num(o, "unpaid_amount");
        o.addProperty("order_status", 3);
        o.addProperty("order_status_str", "已退款");
        JsonObject a = c.store.find("activities", "activity_id", Store.str(o, "activity_id"));
        if (a != null) a.addProperty("enrollments", Math.max(0, num(a, "enrollments") - 1));
        if (paid > 0) {
            JsonObject w = wallet(c.store, c.userId());
            w.addProperty("balance", num(w, "balance") + paid);
            flow(c, "活动退款", paid);
        }
        return c.msg("已退出活动", null);
    }

    // ------------------------------------------------------------------ wallet

    /** The user's wallet in "wallets" (amounts in fen), made empty on first use. */
    static JsonObject wallet(Store store, String userId) {
        JsonObject w = store.find("wallets", "user_id", userId);
        if (w == null) {
            w = new JsonObject();
            w.addProperty("user_id", userId);
            for (String k : new String[]{"balance", "deposit_total", "withdraw_amount", "point"}) w.addProperty(k, 0);
            store.list("wallets").add(w);
        }
        return w;
    }

    static void flow(Ctx c, String type, int amount) {
        JsonObject f = new JsonObject();
        f.addProperty("user_id", c.userId());
        f.addProperty("cashflow_type_str", type);
        f.addProperty("amount", amount);
        f.addProperty("event_time", now());
        c.store.list("cashflow").add(f);
    }

    /** GET users/finances: {account_info} (FinanceBean and YuE). */
    static Object finances(Ctx c) {
        JsonObject r = new JsonObject();
        r.add("account_info", wallet(c.store, c.userId()).deepCopy());
        return r;
    }

    /** POST users/recharge: amount (fen); the recharge waits unpaid for the pay service (which never pays here). */
    static Object recharge(Ctx c) {
        int amount = c.intParam("amount", 0);
        if (amount <= 0) throw c.fail("充值金额必须大于0元！");
        String id = c.store.nextId("recharges", "recharge_id");
        JsonObject rc = new JsonObject();
        rc.addProperty("recharge_id", id);
        rc.addProperty("order_pay_id", "R" + id);
        rc.addProperty("user_id", num(c.user(), "user_id"));
        rc.addProperty("recharge_amount", String.valueOf(amount));
        rc.addProperty("recharge_status", 0);
        rc.addProperty("event_time", now());
        c.store.list("recharges").add(rc);
        JsonObject pay = new JsonObject();
        pay.addProperty("appid", "wxstandin");
        pay.addProperty("partnerid", "1000000000");
        pay.addProperty("prepayid", "wxR" + id);
        pay.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        pay.addProperty("package", "Sign=WXPay");
        // These pay parameters are made up: the app id and partner id are fixed values, and the
        // sign is only the upper-case MD5 of the prepay id. WeChat Pay instead expects a sign
        // computed over all the parameters with the merchant's key, so it would reject these.
        pay.addProperty("sign", Store.md5("wxR" + id).toUpperCase());
        JsonObject r = new JsonObject();
        r.add("recharge", rc.deepCopy());
        r.add("pay_parameters", pay);
        return r;
    }

    /** users/withdraw: amount (fen), wa_id (one of the caller's accounts); not above the balance. */
    static Object withdraw(Ctx c) {
        JsonObject w = wallet(c.store, c.userId());
        int amount = c.intParam("amount", 0);
        JsonObject account = c.store.find("withdraw_accounts", "id", c.require("wa_id"));
        if (account == null || !c.userId().equals(Store.str(account, "user_id"))) throw c.fail("提现账号不存在");
        if (amount <= 0) throw c.fail("提现金额必须大于0元！");
        if (amount > num(w, "balance")) throw c.fail("余额不足");
        w.addProperty("balance", num(w, "balance") - amount);
        w.addProperty("withdraw_amount", num(w, "withdraw_amount") + amount);
        flow(c, "提现", amount);
        return c.msg("提现申请提交成功", null);
    }

    /** GET users/withdraw_accounts: {withdraw_accounts}; a bank card shows its last four digits. */
    static Object accounts(Ctx c) {
        JsonArray list = new JsonArray();
        for (JsonElement e : c.store.list("withdraw_accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (!c.userId().equals(Store.str(a, "user_id"))) continue;
            JsonObject r = Store.pick(a, "id", "account_type", "account_type_str", "account_number");
            String no = Store.str(a, "account_number");
            if (num(a, "account_type") != 0) r.addProperty("account_number", no.substring(Math.max(0, no.length() - 4)));
            list.add(r);
        }
        JsonObject r = new JsonObject();
        r.add("withdraw_accounts", list);
        return r;
    }

    /** POST users/withdraw_accounts: account_type (0 alipay, 1 bank card), account_number, account_name, bank_name. */
    static Object addAccount(Ctx c) {
        int type = c.intParam("account_type", -1);
        if (type != 0 && type != 1) throw c.error(422, "账号类型不对");
        JsonObject a = new JsonObject();
        a.addProperty("id", Integer.parseInt(c.store.nextId("withdraw_accounts", "id")));
        a.addProperty("user_id", c.userId());
        a.addProperty("account_type", type);
        a.addProperty("account_type_str", type == 0 ? "支付宝" : c.require("bank_name"));
        a.addProperty("account_number", c.require("account_number").trim());
        a.addProperty("account_name", c.require("account_name").trim());
        c.store.list("withdraw_accounts").add(a);
        return c.msg("添加成功", null);
    }

    /** {data: the caller's records of list key, newest first, with the given keys}. */
    static Object dataOf(Ctx c, String key, String... keys) {
        JsonArray data = new JsonArray();
        for (JsonElement e : c.store.list(key)) {
            if (c.userId().equals(Store.str(e.getAsJsonObject(), "user_id"))) data.add(Store.pick(e.getAsJsonObject(), keys));
        }
        JsonArray sorted = new JsonArray();
        for (int i = data.size() - 1; i >= 0; i--) sorted.add(data.get(i));
        JsonObject r = new JsonObject();
        r.add("data", sorted);
        return r;
    }

    // ------------------------------------------------------------------ wishlist, another user's page

    /** GET users/wishlist: CollectionBean of the activities in the caller's wishlist_ids. */
    static Object wishlist(Ctx c) {
        JsonArray wish = c.user().getAsJsonArray("wishlist_ids");
        List<java.util.function.Predicate<JsonObject>> filters = new ArrayList<>();
        filters.add(a -> wish != null && wish.contains(a.get("activity_id")));
        return CatalogRoutes.page(c, filters);
    }

    /** POST users/<id>/followers: type follow / unfollow, by the caller. */
    static Object follow(Ctx c) {
        JsonObject me = c.user();
        String id = c.var("id");
        if (c.store.userById(id) == null) throw c.notFound("用户");
        if (id.equals(Store.str(me, "user_id"))) throw c.fail("不能关注自己");
        JsonArray follows = TeamRoutes.ids(me, "follow_user_ids");
        follows.remove(new JsonPrimitive(id));
        if ("follow".equals(c.require("type"))) follows.add(id);
        return c.msg("follow".equals(c.param("type")) ? "关注成功" : "已取消关注", null);
    }
}
