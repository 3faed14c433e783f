// Stand-in for the app's backend: teams (create, rename, invite, kick, leave, disband, matches),
// messages and team invitations, follows (users and groups) and the groups (higroups).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * State: "teams" {team_id, team_name, captain_id, member_ids, match_ids}, "team_invitations"
 * {invitation_id, team_id, user_id, status}, "messages" {message_id, user_id, type, title, content,
 * received_time, is_read, ext_data}; groups are the seed's "groups" (member_ids are the users
 * following them); follows of users are each user's follow_user_ids.
 */
final class TeamRoutes {
    private TeamRoutes() {
    }

    static void register(BackendServer s) {
        s.route("GET", "users/teams", c -> teamBean(c.store, c.userId()));
        s.route("POST", "teams", TeamRoutes::saveTeam);
        s.route("GET", "teams/{id}/invite_users", TeamRoutes::inviteUsers);
        s.route("POST", "teams/{id}/invitation", TeamRoutes::invite);
        s.route("POST", "teams/{id}/kick/{uid}", TeamRoutes::kick);
        s.route("POST", "teams/{id}/leave", TeamRoutes::leave);
        s.route("POST", "teams/{id}/disband", TeamRoutes::disband);
        s.route("GET", "teams/{id}/matches", TeamRoutes::matches);
        s.route("GET", "message", TeamRoutes::messages);
        s.route("POST", "team_invitation/{id}/accept", c -> answer(c, true));
        s.route("POST", "team_invitation/{id}/refuse", c -> answer(c, false));
        s.route("GET", "users/follow_users", c -> users(c, u -> has(c.user(), "follow_user_ids", id(u))));
        s.route("GET", "users/followers", c -> users(c, u -> has(u, "follow_user_ids", c.userId())));
        s.route("GET", "users/higroups", c -> groups(c, g -> has(g, "member_ids", c.userId())));
        s.route("GET", "higroups", TeamRoutes::higroups);
        s.route("GET", "higroups/{id}", TeamRoutes::groupDetail);
        s.route("GET", "higroups/{id}/members", TeamRoutes::groupMembers);
        s.route("POST", "higroups/{id}/members", TeamRoutes::followGroup);
        s.route("GET", "higroups/{id}/activities", c -> {
            String gid = Store.str(group(c), "higroup_id");
            List<Predicate<JsonObject>> f = new ArrayList<>();
            f.add(a -> gid.equals(Store.str(a, "higroup_id")));
            return CatalogRoutes.page(c, f);
        });
    }

    // ------------------------------------------------------------------ helpers

    static String id(JsonObject user) {
        return Store.str(user, "user_id");
    }

    static boolean has(JsonObject o, String key, String id) {
        JsonArray a = o == null ? null : o.getAsJsonArray(key);
        return a != null && a.contains(new JsonPrimitive(id));
    }

    static JsonArray ids(JsonObject o, String key) {
        if (!o.has(key)) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    /** The team the user is in, or null. */
    static JsonObject teamOf(Store store, String userId) {
        for (JsonElement e : store.list("teams")) {
            if (has(e.getAsJsonObject(), "member_ids", userId)) return e.getAsJsonObject();
        }
        return null;
    }

    static boolean isCaptain(JsonObject team, String userId) {
        return userId.equals(Store.str(team, "captain_id"));
    }

    /** The team of the path's {id}, which the user must be in (captain when asked). */
    static JsonObject team(Ctx c, boolean captain) {
        JsonObject team = c.store.find("teams", "team_id", c.var("id"));
        if (team == null) throw c.fail("队伍不存在");
        if (!has(team, "member_ids", c.userId())) throw c.fail("您不在该队伍中");
        if (captain && !isCaptain(team, c.userId())) throw c.fail("只有队长可以这样做");
        return team;
    }

    static String now() {
        return LocalDateTime.now().format(CatalogRoutes.TIME);
    }

    static void message(Store store, String userId, int type, String title, String content, String ext) {
        JsonObject m = new JsonObject();
        m.addProperty("message_id", store.nextId("messages", "message_id"));
        m.addProperty("user_id", userId);
        m.addProperty("type", type);
        m.addProperty("title", title);
        m.addProperty("content", content);
        m.addProperty("received_time", now());
        m.addProperty("is_read", 0);
        m.addProperty("ext_data", ext);
        store.list("messages").add(m);
    }

    /** A page (10 a page) of items: {last_page, data}. */
    static JsonObject paged(Ctx c, List<JsonObject> items) {
        int page = Math.max(1, c.intParam("page", 1));
        int per = CatalogRoutes.PER_PAGE;
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * per; i < Math.min(items.size(), page * per); i++) data.add(items.get(i));
        JsonObject r = new JsonObject();
        r.addProperty("last_page", Math.max(1, (items.size() + per - 1) / per));
        r.add("data", data);
        return r;
    }

    // ------------------------------------------------------------------ teams

    /** The team's activities (seeded match_ids and members' orienteering orders), by start time. */
    static List<JsonObject> matchList(Store store, JsonObject team) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : store.list("activities")) {
            JsonObject a = e.getAsJsonObject();
            String aid = Store.str(a, "activity_id");
            boolean in = has(team, "match_ids", aid);
            for (JsonElement o : store.list("orders")) {
                JsonObject order = o.getAsJsonObject();
                in |= aid.equals(Store.str(order, "activity_id")) && CatalogRoutes.truthy(a, "is_orienteering")
                        && has(team, "member_ids", Store.str(order, "user_id"));
            }
            if (in) r.add(a);
        }
        r.sort((x, y) -> String.valueOf(Store.str(x, "start_time")).compareTo(String.valueOf(Store.str(y, "start_time"))));
        return r;
    }

    /** TeamBean (also BaomingTeamBean): {team, current_activities} as the user sees it. */
    static JsonObject teamBean(Store store, String userId) {
        JsonObject r = new JsonObject();
        JsonObject team = teamOf(store, userId);
        JsonArray current = new JsonArray();
        if (team != null) {
            JsonObject t = Store.pick(team, "team_id", "team_name");
            t.addProperty("user_name", Store.str(store.userById(Store.str(team, "captain_id")), "nickname"));
            List<JsonObject> matches = matchList(store, team);
            t.addProperty("joined_match", matches.isEmpty() ? 0 : 1);
            t.addProperty("is_current_captain", isCaptain(team, userId) ? 1 : 0);
            JsonArray members = new JsonArray();
            for (JsonElement e : ids(team, "member_ids")) {
                JsonObject u = store.userById(e.getAsString());
                JsonObject m = Store.pick(u, "nickname", "avatar_url", "signature");
                m.addProperty("user_id", Integer.parseInt(id(u)));
                m.addProperty("is_captain", isCaptain(team, id(u)) ? 1 : 0);
                m.addProperty("is_current", id(u).equals(userId) ? 1 : 0);
                members.add(m);
            }
            t.add("members", members);
            r.add("team", t);
            for (JsonObject a : matches) {
                if (!"finished".equals(CatalogRoutes.execStatus(a))) current.add(CatalogRoutes.activityJson(store, a));
            }
        }
        r.add("current_activities", current);
        return r;
    }

    /** POST teams: team_name; creates the user's team, or renames it when the user is its captain. */
    static Object saveTeam(Ctx c) {
        String uid = c.userId();
        String name = c.require("team_name").trim();
        JsonObject team = teamOf(c.store, uid);
        if (team != null && !isCaptain(team, uid)) throw c.fail("您已加入其他队伍");
        for (JsonElement e : c.store.list("teams")) {
            if (e != team && name.equals(Store.str(e.getAsJsonObject(), "team_name"))) throw c.fail("队伍名称已被使用");
        }
        if (team == null) {
            team = new JsonObject();
            team.addProperty("team_id", c.store.nextId("teams", "team_id"));
            team.addProperty("captain_id", uid);
            ids(team, "member_ids").add(uid);
            c.store.list("teams").add(team);
        }
        team.addProperty("team_name", name);
        return c.msg("保存成功", teamBean(c.store, uid));
    }

    /** GET teams/<id>/invite_users: keywords (nickname or phone), page; InvitationBean. */
    static Object inviteUsers(Ctx c) {
        JsonObject team = team(c, true);
        String kw = c.param("keywords", "").trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : c.store.list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (id(u).equals(c.userId()) || !(Store.str(u, "nickname").contains(kw) || kw.equals(Store.str(u, "phone")))) continue;
            JsonObject m = Store.pick(u, "user_id", "nickname", "avatar_url", "signature");
            JsonObject other = teamOf(c.store, id(u));
            m.addProperty("joined", other == team ? 1 : 0);
            m.addProperty("in_other_team", other != null && other != team ? 1 : 0);
            found.add(m);
        }
        return paged(c, found);
    }

    /** POST teams/<id>/invitation: invited_user_id; the invitee gets a team message (type 3). */
    static Object invite(Ctx c) {
        JsonObject team = team(c, true);
        JsonObject u = c.store.userById(c.require("invited_user_id"));
        if (u == null) throw c.notFound("用户");
        if (teamOf(c.store, id(u)) != null) throw c.fail("用户已加入队伍");
        for (JsonElement e : c.store.list("team_invitations")) {
            JsonObject i = e.getAsJsonObject();
            if (id(u).equals(Store.str(i, "user_id")) && Store.str(team, "team_id").equals(Store.str(i, "team_id"))
                    && "pending".equals(Store.str(i, "status"))) throw c.fail("已邀请过该用户");
        }
        JsonObject inv = new JsonObject();
        String iid = c.store.nextId("team_invitations", "invitation_id");
        inv.addProperty("invitation_id", iid);
        inv.addProperty("team_id", Store.str(team, "team_id"));
        inv.addProperty("user_id", id(u));
        inv.addProperty("status", "pending");
        c.store.list("team_invitations").add(inv);
        JsonObject ext = new JsonObject();
        ext.addProperty("invitation_id", iid);
        ext.addProperty("type", "team");
        message(c.store, id(u), 3, "队伍邀请", Store.str(c.user(), "nickname") + "邀请您加入队伍'"
                + Store.str(team, "team_name") + "'", ext.toString());
        return c.msg("邀请发送成功", teamBean(c.store, c.userId()));
    }

    static Object kick(Ctx c) {
        JsonObject team = team(c, true);
        String uid = c.var("uid");
        if (!has(team, "member_ids", uid)) throw c.fail("该用户不在队伍中");
        if (isCaptain(team, uid)) throw c.fail("不能踢出队长");
        ids(team, "member_ids").remove(new JsonPrimitive(uid));
        message(c.store, uid, 3, "队伍消息", "您已被移出队伍'" + Store.str(team, "team_name") + "'", "");
        return teamBean(c.store, c.userId());
    }

    static Object leave(Ctx c) {
        JsonObject team = team(c, false);
        if (isCaptain(team, c.userId())) throw c.fail("队长不能退出队伍，请解散队伍");
        ids(team, "member_ids").remove(new JsonPrimitive(c.userId()));
        return teamBean(c.store, c.userId());
    }

    static Object disband(Ctx c) {
        JsonObject team = team(c, true);
        c.store.list("teams").remove(team);
        for (JsonElement e : ids(team, "member_ids")) {
            if (!isCaptain(team, e.getAsString())) {
                message(c.store, e.getAsString(), 3, "队伍消息", "队伍'" + Store.str(team, "team_name") + "'已解散", "");
            }
        }
        return teamBean(c.store, c.userId());
    }

    /** GET teams/<id>/matches: page; ActivitiesEntity. */
    static Object matches(Ctx c) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : matchList(c.store, team(c, false))) {
            JsonObject o = CatalogRoutes.activityJson(c.store, a);
            o.addProperty("exec_status", ActivityRoutes.execCode(a));
            list.add(o);
        }
        JsonObject r = paged(c, list);
        r.addProperty("total", list.size());
        r.addProperty("current_page", Math.max(1, c.intParam("page", 1)));
        return r;
    }

    // ------------------------------------------------------------------ messages

    /** GET message: type, page; MsgBean, newest first. Messages given out are marked read. */
    static Object messages(Ctx c) {
        String uid = c.userId();
        String type = CatalogRoutes.given(c.param("type"));
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : c.store.list("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (uid.equals(Store.str(m, "user_id")) && (type == null || type.equals(Store.str(m, "type")))) mine.add(0, m);
        }
        JsonObject r = paged(c, mine);
        JsonArray data = new JsonArray();
        for (JsonElement e : r.getAsJsonArray("data")) {
            data.add(Store.pick(e.getAsJsonObject(), "title", "content", "received_time", "is_read", "type", "ext_data"));
            e.getAsJsonObject().addProperty("is_read", 1);
        }
        r.add("data", data);
        return r;
    }

    /** POST team_invitation/<id>/accept or refuse: an accepted invitation puts the user in the team. */
    static Object answer(Ctx c, boolean accept) {
        String uid = c.userId();
        JsonObject inv = c.store.find("team_invitations", "invitation_id", c.var("id"));
        if (inv == null || !uid.equals(Store.str(inv, "user_id"))) throw c.notFound("邀请");
        if (!"pending".equals(Store.str(inv, "status"))) throw c.fail("该邀请已处理");
        JsonObject team = c.store.find("teams", "team_id", Store.str(inv, "team_id"));
        if (accept && team == null) throw c.fail("队伍已解散");
        if (accept && teamOf(c.store, uid) != null) throw c.fail("您已加入其他队伍");
        inv.addProperty("status", accept ? "accepted" : "refused");
        if (accept) ids(team, "member_ids").add(uid);
        return teamBean(c.store, uid);
    }

    // ------------------------------------------------------------------ follows and groups

    /** {data [UserBaseBean]} of the users that pass, a page at a time. */
    static Object users(Ctx c, Predicate<JsonObject> p) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : c.store.list("users")) {
            if (p.test(e.getAsJsonObject())) found.add(Store.pick(e.getAsJsonObject(), "user_id", "nickname", "avatar_url", "signature"));
        }
        return paged(c, found);
    }

    static JsonObject group(Ctx c) {
        JsonObject g = c.store.find("groups", "higroup_id", c.var("id"));
        if (g == null) throw c.notFound("团");
        return g;
    }

    static int activityNum(Store store, JsonObject g) {
        int n = 0;
        for (JsonElement e : store.list("activities")) {
            if (Store.str(g, "higroup_id").equals(Store.str(e.getAsJsonObject(), "higroup_id"))) n++;
        }
        return n;
    }

    /** {data [GroupBaseBean]} of the groups that pass, followed as the viewer sees it. */
    static Object groups(Ctx c, Predicate<JsonObject> p) {
        JsonObject viewer = c.userOrNull();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : c.store.list("groups")) {
            JsonObject g = e.getAsJsonObject();
            if (!p.test(g)) continue;
            JsonObject o = Store.pick(g, "higroup_id", "higroup_name", "cover_img_url", "location", "master_name", "area");
            o.addProperty("member_num", ids(g, "member_ids").size());
            o.addProperty("followed", viewer != null && has(g, "member_ids", id(viewer)) ? 1 : 0);
            o.addProperty("activity_num", activityNum(c.store, g));
            found.add(o);
        }
        return paged(c, found);
    }

    /** GET higroups: type ("1" local, "0" all, "2" followed, "" search), keywords, area (city id), page. */
    static Object higroups(Ctx c) {
        String uid = "2".equals(c.param("type")) ? c.userId() : null;
        String kw = CatalogRoutes.given(c.param("keywords"));
        String area = CatalogRoutes.given(c.param("area"));
        return groups(c, g -> (uid == null || has(g, "member_ids", uid))
                && (area == null || "0".equals(area) || area.equals(Store.str(g, "location")))
                && (kw == null || (Store.str(g, "higroup_name") + Store.str(g, "area") + Store.str(g, "description")).contains(kw)));
    }

    /** GET higroups/<id>: GroupDetailBean. */
    static Object groupDetail(Ctx c) {
        JsonObject g = group(c);
        JsonObject viewer = c.userOrNull();
        JsonObject info = Store.pick(g, "higroup_name", "cover_img_url", "area", "master_name", "slogan", "rules");
        info.addProperty("member_num", ids(g, "member_ids").size());
        info.addProperty("followed", viewer != null && has(g, "member_ids", id(viewer)) ? 1 : 0);
        info.addProperty("intro", Store.str(g, "description"));
        JsonArray members = new JsonArray();
        for (JsonElement e : ids(g, "member_ids")) members.add(Store.pick(c.store.userById(e.getAsString()), "user_id", "avatar_url"));
        JsonArray acts = new JsonArray();
        for (JsonElement e : c.store.list("activities")) {
            JsonObject a = e.getAsJsonObject();
            if (!Store.str(g, "higroup_id").equals(Store.str(a, "higroup_id"))) continue;
            JsonObject o = Store.pick(a, "title", "start_time", "activity_address", "cover_img_url");
            o.addProperty("activity_id", Integer.parseInt(Store.str(a, "activity_id")));
            o.addProperty("category_name", CatalogRoutes.categoryName(c.store, a));
            acts.add(o);
        }
        JsonObject r = new JsonObject();
        r.add("higroup_info", info);
        r.add("member_info", new JsonObject());
        r.getAsJsonObject("member_info").add("items", members);
        r.add("activity_info", new JsonObject());
        r.getAsJsonObject("activity_info").add("items", acts);
        return r;
    }

    /** GET higroups/<id>/members: GroupMemberBean, the whole list (the screen has no paging). */
    static Object groupMembers(Ctx c) {
        JsonArray data = new JsonArray();
        for (JsonElement e : ids(group(c), "member_ids")) {
            data.add(Store.pick(c.store.userById(e.getAsString()), "user_id", "nickname", "avatar_url", "signature"));
        }
        JsonObject r = new JsonObject();
        r.add("data", data);
        return r;
    }

    /** POST higroups/<id>/members: type follow / unfollow (the master can't unfollow his group). */
    static Object followGroup(Ctx c) {
        JsonObject g = group(c);
        String uid = c.userId();
        boolean follow = "follow".equals(c.require("type"));
        if (follow == has(g, "member_ids", uid)) throw c.fail(follow ? "您已关注该团" : "您未关注该团");
        if (!follow && uid.equals(Store.str(g, "master_id"))) throw c.fail("团长不能取消关注");
        if (follow) {
            ids(g, "member_ids").add(uid);
        } else {
            ids(g, "member_ids").remove(new JsonPrimitive(uid));
        }
        return c.msg(follow ? "关注成功" : "取消关注成功", "");
    }
}
