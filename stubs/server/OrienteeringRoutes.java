// Stand-in for the app's backend: orienteering matches (match info, start and end, punching the
// seed "checkpoints", a team's result) and an activity's leader locations.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * State: list "ot_teams", one match unit per team signed up for an orienteering activity (made by
 * the sign-up, ActivityRoutes): {ot_id, activity_id, team_id, team_name, member_ids [user_id],
 * match_status ("0" not started, "1" running, "2" ended), start_at, end_at (epoch seconds),
 * punches [{cp_id, user_id, punched_time (epoch seconds), use_time (seconds from the start)}]}.
 * A user's last position is the user's "lat"/"lng" (as POST location keeps it). {@link #ranked}
 * gives the standings.
 */
final class OrienteeringRoutes {
    private OrienteeringRoutes() {
    }

    static void register(BackendServer s) {
        s.route("GET", "orienteering/{id}/match_info", c -> {
            JsonObject ot = unit(c, c.var("id"));
            keepPosition(c);
            return info(c.store, ot, c.userId());
        });
        s.route("POST", "orienteering/sae", OrienteeringRoutes::startOrEnd);
        s.route("POST", "orienteering/punch", OrienteeringRoutes::punch);
        s.route("GET", "orienteering/{id}/team/{ot}/result", c -> {
            JsonObject ot = c.store.find("ot_teams", "ot_id", c.var("ot"));
            if (ot == null || !c.var("id").equals(Store.str(ot, "activity_id"))) throw c.notFound("队伍成绩");
            return result(c.store, ot);
        });
        s.route("GET", "activities/{id}/leader_location", OrienteeringRoutes::leaderLocation);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The match unit of the user's team in the activity. */
    static JsonObject unit(Ctx c, String activityId) {
        String userId = c.userId();
        if (c.store.find("activities", "activity_id", activityId) == null) throw c.notFound("比赛");
        for (JsonElement e : c.store.list("ot_teams")) {
            JsonObject ot = e.getAsJsonObject();
            if (activityId.equals(Store.str(ot, "activity_id")) && TeamRoutes.has(ot, "member_ids", userId)) return ot;
        }
        throw c.fail("您的队伍还没有报名该比赛");
    }

    /** Keeps lat/lng as the user's last position; the app sends 0.0 before its first fix. */
    static void keepPosition(Ctx c) {
        if (num(c.param("lat")) == 0 && num(c.param("lng")) == 0) return;
        c.user().addProperty("lat", c.param("lat"));
        c.user().addProperty("lng", c.param("lng"));
    }

    static double num(String s) {
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return 0;
        }
    }

    static List<JsonObject> checkpoints(Store s, String activityId) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : s.list("checkpoints")) {
            if (activityId.equals(Store.str(e.getAsJsonObject(), "activity_id"))) r.add(e.getAsJsonObject());
        }
        return r;
    }

    static JsonObject punchOf(JsonObject ot, String cpId) {
        for (JsonElement e : ot.getAsJsonArray("punches")) {
            if (cpId.equals(Store.str(e.getAsJsonObject(), "cp_id"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** Seconds since the start: so far while running, start to end once ended. */
    static long totalTime(JsonObject ot) {
        long start = ot.get("start_at").getAsLong();
        String status = Store.str(ot, "match_status");
        return "1".equals(status) ? now() - start : "2".equals(status) ? ot.get("end_at").getAsLong() - start : 0;
    }

    /** hh:mm:ss, as the app's own timer shows it. */
    static String hms(long secs) {
        return String.format("%02d:%02d:%02d", secs / 3600, secs / 60 % 60, secs % 60);
    }

    /** QiandaoBean of the unit as the user sees it (member_locations: the other members'). */
    static JsonObject info(Store s, JsonObject ot, String userId) {
        JsonArray cps = new JsonArray();
        for (JsonObject cp : checkpoints(s, Store.str(ot, "activity_id"))) {
            JsonObject o = cp.deepCopy();
            JsonObject p = punchOf(ot, Store.str(cp, "cp_id"));
            if (p != null) {
                o.addProperty("punched", "1");
                o.addProperty("use_time", Store.str(p, "use_time"));
                o.addProperty("use_time_str", hms(p.get("use_time").getAsLong()));
            }
            cps.add(o);
        }
        JsonArray members = new JsonArray();
        for (JsonElement id : ot.getAsJsonArray("member_ids")) {
            JsonObject u = s.userById(id.getAsString());
            if (u == null || id.getAsString().equals(userId) || !u.has("lat")) continue;
            JsonObject m = new JsonObject();
            m.addProperty("loc_lat", Store.str(u, "lat"));
            m.addProperty("loc_lng", Store.str(u, "lng"));
            members.add(m);
        }
        JsonObject r = new JsonObject();
        r.add("cps", cps);
        r.addProperty("total_time", String.valueOf(totalTime(ot)));
        r.addProperty("total_time_str", hms(totalTime(ot)));
        r.addProperty("match_status", Store.str(ot, "match_status"));
        r.add("member_locations", members);
        return r;
    }

    /** POST orienteering/sae: activity_id, type start (from "0") or end (from "1"). */
    static Object startOrEnd(Ctx c) {
        JsonObject ot = unit(c, c.require("activity_id"));
        String type = c.require("type");
        String status = Store.str(ot, "match_status");
        if ("start".equals(type)) {
            if (!"0".equals(status)) throw c.fail("比赛已经开始过了");
            ot.addProperty("match_status", "1");
            ot.addProperty("start_at", now());
        } else if ("end".equals(type)) {
            if (!"1".equals(status)) throw c.fail("比赛不在进行中");
            ot.addProperty("match_status", "2");
            ot.addProperty("end_at", now());
        } else {
            throw c.error(422, "type 不对");
        }
        return c.msg("start".equals(type) ? "比赛开始" : "比赛结束", info(c.store, ot, c.userId()));
    }

    /** POST orienteering/punch: activity_id, cp_id, lat, lng; within the point's loc_range (metres). */
    static Object punch(Ctx c) {
        JsonObject ot = unit(c, c.require("activity_id"));
        JsonObject cp = c.store.find("checkpoints", "cp_id", c.require("cp_id"));
        if (cp == null || !Store.str(ot, "activity_id").equals(Store.str(cp, "activity_id"))) throw c.notFound("签到点");
        if (!"1".equals(Store.str(ot, "match_status"))) throw c.fail("比赛不在进行中");
        if (punchOf(ot, Store.str(cp, "cp_id")) != null) throw c.fail("该签到点已签到");
        double lat = num(c.require("lat")), lng = num(c.require("lng"));
        if (distance(lat, lng, num(Store.str(cp, "loc_lat")), num(Store.str(cp, "loc_lng"))) > CatalogRoutes.intOf(cp, "loc_range")) {
            throw c.fail("不在签到点范围内");
        }
        keepPosition(c);
        JsonObject p = new JsonObject();
        p.addProperty("cp_id", Store.str(cp, "cp_id"));
        p.addProperty("user_id", c.userId());
        p.addProperty("punched_time", now());
        p.addProperty("use_time", now() - ot.get("start_at").getAsLong());
        ot.getAsJsonArray("punches").add(p);
        return c.msg("签到成功", info(c.store, ot, c.userId()));
    }

    /** Great-circle distance in metres (as the app's DistanceUtil). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** The started units of an activity, best first: most points punched, then least time. */
    static List<JsonObject> ranked(Store s, String activityId) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : s.list("ot_teams")) {
            JsonObject ot = e.getAsJsonObject();
            if (activityId.equals(Store.str(ot, "activity_id")) && !"0".equals(Store.str(ot, "match_status"))) r.add(ot);
        }
        r.sort(Comparator.comparingInt((JsonObject ot) -> -ot.getAsJsonArray("punches").size()).thenComparingLong(OrienteeringRoutes::totalTime));
        return r;
    }

    /** RankDetailBean of a unit as QiandaoDetailActivity reads it (rank 0 = first). */
    static JsonObject result(Store s, JsonObject ot) {
        List<JsonObject> cps = checkpoints(s, Store.str(ot, "activity_id"));
        JsonObject r = new JsonObject();
        r.addProperty("rank", ranked(s, Store.str(ot, "activity_id")).indexOf(ot));
        r.addProperty("points_num", cps.size());
        r.addProperty("total_time_str", hms(totalTime(ot)));
        JsonArray list = new JsonArray();
        for (JsonObject cp : cps) {
            JsonObject p = punchOf(ot, Store.str(cp, "cp_id"));
            JsonObject o = new JsonObject();
            o.addProperty("control_code", Store.str(cp, "control_code"));
            o.addProperty("punched_time", p == null ? 0 : p.get("punched_time").getAsLong());
            o.addProperty("use_time_str", p == null ? "" : hms(p.get("use_time").getAsLong()));
            list.add(o);
        }
        r.add("cps", list);
        return r;
    }

    /** GET activities/{id}/leader_location: LocationBean of the leader (publisher) last positions. */
    static Object leaderLocation(Ctx c) {
        JsonObject a = c.store.find("activities", "activity_id", c.var("id"));
        if (a == null) throw c.notFound("活动");
        JsonArray list = new JsonArray();
        JsonObject leader = c.store.userById(Store.str(a, "publisher_id"));
        if (leader != null && leader.has("lat")) list.add(Store.pick(leader, "lat", "lng"));
        JsonObject r = new JsonObject();
        r.add("location", list);
        return r;
    }
}
