// Stand-in for the app's backend: the read-only catalogue paths computed from the seed data
// (interests, provinces, cities, business areas, banners, home page, categories, tags, activity
// lists, specials, app versions).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

final class CatalogRoutes {
    private CatalogRoutes() {
    }

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final int PER_PAGE = 10;

    /** Keys of ActivityDataBean (publisher is built from the users). */
    static final String[] ACTIVITY_KEYS = {"activity_id", "title", "category_id", "loc_city_id", "activity_address",
            "exec_status", "start_time", "end_time", "publisher_id", "published_time", "published_date", "fee_type",
            "price", "enrollments", "favorites", "exec_status_str", "cover_img_url", "time_desc", "category_name",
            "publisher"};

    /** Keys of a hot category (MainPageBean.Categories). */
    static final String[] CATEGORY_KEYS = {"category_id", "parent_id", "category_name", "category_path", "icon",
            "icon_highlight", "icon_home", "icon_url", "icon_highlight_url", "icon_home_url", "hot_degree",
            "del_flag", "created_at", "updated_at", "deleted_at"};

    static void register(BackendServer s) {
        s.route("GET", "interests", c -> picked(c.store.list("interests"), "id", "name"));
        s.route("GET", "provinces", c -> picked(c.store.list("provinces"), "province_id", "province_short_name"));
        s.route("GET", "cities", CatalogRoutes::cities);
        s.route("GET", "business_areas", c -> picked(c.store.list("business_areas"),
                "area_id", "area_name", "city_id", "is_hot", "pinyin"));
        s.route("GET", "ad_banners", CatalogRoutes::adBanners);
        s.route("GET", "home_integrate", CatalogRoutes::homeIntegrate);
        s.route("GET", "categories", CatalogRoutes::categories);
        s.route("GET", "tags", CatalogRoutes::tags);
        s.route("GET", "activities", CatalogRoutes::activities);
        s.route("GET", "activities/recommend", CatalogRoutes::recommend);
        s.route("GET", "activities/specials/{id}", CatalogRoutes::special);
        s.route("GET", "app_versions", CatalogRoutes::appVersions);
    }

    // ------------------------------------------------------------------ places

    /** GET cities: province_id; the province's cities as CityBean (empty for one without). */
    static Object cities(Ctx c) {
        String provinceId = c.require("province_id");
        if (c.store.find("provinces", "province_id", provinceId) == null) throw c.notFound("省份");
        JsonArray r = new JsonArray();
        for (JsonElement e : c.store.list("cities")) {
            JsonObject city = e.getAsJsonObject();
            if (provinceId.equals(Store.str(city, "province_id"))) r.add(Store.pick(city, "city_id", "city_short_name"));
        }
        return r;
    }

    // ------------------------------------------------------------------ home

    /** The banners as AdBannerBean.Banner {id, ad_url, banner_url}. */
    static JsonArray banners(Store store) {
        return picked(store.list("banners"), "id", "ad_url", "banner_url");
    }

    /** GET ad_banners: the banners (AdBannerBean itself reads no key; its Banner is the item). */
    static Object adBanners(Ctx c) {
        return banners(c.store);
    }

    /** GET home_integrate: MainPageBean {ads, specials, hot_categories}. */
    static Object homeIntegrate(Ctx c) {
        JsonObject r = new JsonObject();
        r.add("ads", banners(c.store));
        JsonArray specials = new JsonArray();
        for (JsonElement e : c.store.list("specials")) {
            specials.add(Store.pick(e.getAsJsonObject(), "special_id", "cover_img_url"));
        }
        r.add("specials", specials);
        List<JsonObject> hot = new ArrayList<>();
        for (JsonElement e : c.store.list("categories")) {
            JsonObject cat = e.getAsJsonObject();
            if (intOf(cat, "hot_degree") > 0) hot.add(cat);
        }
        hot.sort(Comparator.comparingInt((JsonObject o) -> -intOf(o, "hot_degree")));
        JsonArray hotArr = new JsonArray();
        for (JsonObject cat : hot) hotArr.add(Store.pick(cat, CATEGORY_KEYS));
        r.add("hot_categories", hotArr);
        return r;
    }

    // ------------------------------------------------------------------ categories and tags

    /**
     * GET categories: CategorysBean {categories: top-level categories as CategoriesBean, each with
     * its sub_categories}. parent_id gives that category's children instead.
     */
    static Object categories(Ctx c) {
        String parent = c.param("parent_id", "0");
        JsonArray list = new JsonArray();
        for (JsonElement e : c.store.list("categories")) {
            JsonObject cat = e.getAsJsonObject();
            if (parent.equals(Store.str(cat, "parent_id"))) list.add(categoryJson(c.store, cat));
        }
        JsonObject r = new JsonObject();
        r.add("categories", list);
        return r;
    }

    static JsonObject categoryJson(Store store, JsonObject cat) {
        JsonObject o = Store.pick(cat, "category_id", "category_name", "icon_url", "icon_highlight_url");
        JsonArray subs = new JsonArray();
        for (JsonElement e : store.list("categories")) {
            JsonObject sub = e.getAsJsonObject();
            if (Store.str(cat, "category_id").equals(Store.str(sub, "parent_id"))) {
                subs.add(Store.pick(sub, "category_id", "category_name"));
            }
        }
        o.add("sub_categories", subs);
        return o;
    }

    /** GET tags: TagsBean {tags: [{tag_id, content}]}. */
    static Object tags(Ctx c) {
        JsonObject r = new JsonObject();
        r.add("tags", picked(c.store.list("tags"), "tag_id", "content"));
        return r;
    }

    // ------------------------------------------------------------------ activities

    /**
     * GET activities: HomeRecommendBean, filtered by cat_id (a category or its children), keywords
     * (title, address, description, tags), area (city id; "0" = everywhere), date (yyyy-MM-dd) with
     * time_type (day / week / month; default day), flag ("orie" = orienteering only, "calendar"),
     * fee_type, and paged by page.
     */
    static Object activities(Ctx c) {
        List<Predicate<JsonObject>> filters = new ArrayList<>();
        String cat = given(c.param("cat_id", c.param("category_id", c.param("category"))));
        if (cat != null) {
            filters.add(a -> cat.equals(Store.str(a, "category_id"))
                    || cat.equals(Store.str(c.store.find("categories", "category_id", Store.str(a, "category_id")), "parent_id")));
        }
        String keywords = given(c.param("keywords"));
        if (keywords != null) {
            filters.add(a -> {
                for (String k : new String[]{"title", "activity_address", "description", "tags", "category_name"}) {
                    String v = "category_name".equals(k) ? categoryName(c.store, a) : Store.str(a, k);
                    if (v != null && v.contains(keywords)) return true;
                }
                return false;
            });
        }
        String area = given(c.param("area"));
        if (area != null && !"0".equals(area)) {
            filters.add(a -> area.equals(Store.str(a, "loc_city_id")) || area.equals(Store.str(a, "area_id")));
        }
        String date = given(c.param("date"));
        if (date != null) {
            LocalDate from;
            try {
                from = LocalDate.parse(date);
            } catch (Exception e) {
                throw c.error(422, "日期格式不对");
            }
            String type = c.param("time_type", "day");
            LocalDate to = "week".equals(type) ? from.plusDays(6) : "month".equals(type) ? from.plusMonths(1).minusDays(1) : from;
            filters.add(a -> {
                LocalDate start = dateOf(Store.str(a, "start_time"));
                LocalDate end = dateOf(Store.str(a, "end_time"));
                return start != null && !start.isAfter(to) && !(end == null ? start : end).isBefore(from);
            });
        }
        if ("orie".equals(c.param("flag"))) filters.add(a -> truthy(a, "is_orienteering"));
        String fee = given(c.param("fee_type"));
        if (fee != null) filters.add(a -> fee.equals(Store.str(a, "fee_type")));
        return page(c, filters);
    }

    /** GET activities/recommend: HomeRecommendBean of the recommended activities not yet over. */
    static Object recommend(Ctx c) {
        List<Predicate<JsonObject>> filters = new ArrayList<>();
        filters.add(a -> truthy(a, "recommended"));
        filters.add(a -> !"finished".equals(execStatus(a)));
        return page(c, filters);
    }

    /** GET activities/specials/{id}: HomeRecommendBean of the special's activities. */
    static Object special(Ctx c) {
        JsonObject special = c.store.find("specials", "special_id", c.var("id"));
        if (special == null) throw c.notFound("专题");
        JsonArray ids = special.getAsJsonArray("activity_ids");
        List<Predicate<JsonObject>> filters = new ArrayList<>();
        filters.add(a -> ids.contains(a.get("activity_id")));
        return page(c, filters);
    }

    /** Sorted by start time, paged (per_page, default 10): {activities: ActivitiesEntity}. */
    static JsonObject page(Ctx c, List<Predicate<JsonObject>> filters) {
        List<JsonObject> found = new ArrayList<>();
        outer:
        for (JsonElement e : c.store.list("activities")) {
            JsonObject a = e.getAsJsonObject();
            if ("canceled".equals(Store.str(a, "exec_status"))) continue;
            for (Predicate<JsonObject> f : filters) if (!f.test(a)) continue outer;
            found.add(a);
        }
        found.sort(Comparator.comparing((JsonObject a) -> String.valueOf(Store.str(a, "start_time"))));
        int page = Math.max(1, c.intParam("page", 1));
        int perPage = Math.max(1, c.intParam("per_page", PER_PAGE));
        int total = found.size();
        int last = Math.max(1, (total + perPage - 1) / perPage);
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(total, page * perPage); i++) {
            data.add(activityJson(c.store, found.get(i)));
        }
        JsonObject entity = new JsonObject();
        entity.addProperty("total", total);
        entity.addProperty("current_page", page);
        entity.addProperty("last_page", last);
        entity.add("data", data);
        JsonObject r = new JsonObject();
        r.add("activities", entity);
        return r;
    }

    /** An activity as ActivityDataBean, with its status, time text, category name and publisher. */
    static JsonObject activityJson(Store store, JsonObject a) {
        JsonObject o = Store.pick(a, ACTIVITY_KEYS);
        String status = execStatus(a);
        o.addProperty("exec_status", status);
        o.addProperty("exec_status_str", statusText(status));
        o.addProperty("time_desc", timeDesc(a));
        o.addProperty("category_name", categoryName(store, a));
        o.addProperty("published_date", String.valueOf(Store.str(a, "published_time")).split(" ")[0]);
        o.addProperty("enrollments", String.valueOf(intOf(a, "enrollments")));
        o.addProperty("favorites", String.valueOf(intOf(a, "favorites")));
        o.add("publisher", publisherJson(store, Store.str(a, "publisher_id")));
        return o;
    }

    /** The publisher as PublisherEntity. */
    static JsonObject publisherJson(Store store, String userId) {
        JsonObject u = store.userById(userId);
        JsonObject p = new JsonObject();
        p.addProperty("nickname", u == null ? "" : Store.str(u, "nickname"));
        p.addProperty("avatar_url", u == null ? "" : Store.str(u, "avatar_url"));
        return p;
    }

    static String categoryName(Store store, JsonObject a) {
        JsonObject cat = store.find("categories", "category_id", Store.str(a, "category_id"));
        return cat == null ? "" : Store.str(cat, "category_name");
    }

    /** not_start, today_start, underway, finished (canceled when the activity says so). */
    static String execStatus(JsonObject a) {
        if ("canceled".equals(Store.str(a, "exec_status"))) return "canceled";
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime start = timeOf(Store.str(a, "start_time"));
        LocalDateTime end = timeOf(Store.str(a, "end_time"));
        if (end != null && now.isAfter(end)) return "finished";
        if (start != null && now.isBefore(start)) {
            return start.toLocalDate().equals(now.toLocalDate()) ? "today_start" : "not_start";
        }
        return "underway";
    }

    static String statusText(String status) {
        switch (status) {
            case "not_start":
                return "未开始";
            case "today_start":
                return "今天开始";
            case "underway":
                return "进行中";
            case "canceled":
                return "已取消";
            default:
                return "已结束";
        }
    }

    /** "剩余N天" before the start, else the status text. */
    static String timeDesc(JsonObject a) {
        LocalDateTime start = timeOf(Store.str(a, "start_time"));
        String status = execStatus(a);
        if (start != null && "not_start".equals(status)) {
            return "剩余" + Math.max(1, ChronoUnit.DAYS.between(LocalDate.now(), start.toLocalDate())) + "天";
        }
        return statusText(status);
    }

    // ------------------------------------------------------------------ versions

    /** GET app_versions: device_type, app_type, internal_version; the newest UpdateBean. */
    static Object appVersions(Ctx c) {
        String device = c.param("device_type", "android");
        String app = c.param("app_type", null);
        JsonObject best = null;
        for (JsonElement e : c.store.list("app_versions")) {
            JsonObject v = e.getAsJsonObject();
            if (!device.equals(Store.str(v, "device_type"))) continue;
            if (app != null && !app.equals(Store.str(v, "app_type"))) continue;
            if (best == null || intOf(v, "internal_version") > intOf(best, "internal_version")) best = v;
        }
        if (best == null) throw c.fail("暂无版本信息");
        return best.deepCopy();
    }

    // ------------------------------------------------------------------ helpers

    static JsonArray picked(JsonArray list, String... keys) {
        JsonArray r = new JsonArray();
        for (JsonElement e : list) r.add(Store.pick(e.getAsJsonObject(), keys));
        return r;
    }

    /** null for absent, empty or "null" (the app sends String.valueOf(null) at times). */
    static String given(String v) {
        return v == null || v.trim().isEmpty() || "null".equals(v.trim()) ? null : v.trim();
    }

    static boolean truthy(JsonObject o, String key) {
        String v = Store.str(o, key);
        return "true".equals(v) || "1".equals(v);
    }

    static int intOf(JsonObject o, String key) {
        try {
            return (int) Double.parseDouble(String.valueOf(Store.str(o, key)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static LocalDateTime timeOf(String s) {
        try {
            return s == null || s.isEmpty() ? null : LocalDateTime.parse(s, TIME);
        } catch (Exception e) {
            return null;
        }
    }

    static LocalDate dateOf(String s) {
        LocalDateTime t = timeOf(s);
        return t == null ? null : t.toLocalDate();
    }
}
