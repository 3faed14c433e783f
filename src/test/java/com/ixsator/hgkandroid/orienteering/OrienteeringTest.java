/*
 * Plays activity 6's orienteering match against the test server's store: it adds a player and a
 * one-member team, sets the device position, then goes from the orienteering list to the activity
 * page, the match screen, the results and the maps. The position is given through the
 * location.latitude, location.longitude and location.city system properties, which noLocation
 * clears after each test. The match screen only catches up with a new position when main-looper
 * time moves on by one 10 s span through fix(), so every position change is followed by fix() or
 * start(). Punch availability is checked by whether the 签到 text is on screen.
 */
package com.ixsator.hgkandroid.orienteering;

import android.app.Activity;
import android.os.Looper;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixsator.hgkandroid.AppTest;
import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.viewlayer.ActivityDetailActivity;
import com.ixsator.hgkandroid.viewlayer.GameResultsActivity;
import com.ixsator.hgkandroid.viewlayer.HuodongLocateActivity;
import com.ixsator.hgkandroid.viewlayer.MapViewActivity;
import com.ixsator.hgkandroid.viewlayer.OrienteeringActivity;
import com.ixsator.hgkandroid.viewlayer.QiandaoDetailActivity;
import com.ixsator.hgkandroid.viewlayer.QiandaoDetailViewActivity;
import com.ixsator.hgkandroid.widget.SelectorInterestViewNo;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Activity 6 (龙泉山野外定向): checkpoints 41 (30.5629, 104.2697), 42, 43, each within 100 m. A tall
 * screen shows both orienteering activities of the list.
 */
@Config(qualifiers = "h1600dp")
public class OrienteeringTest extends AppTest {

    /**
     * System properties are shared by the whole JVM, so leaving them set would carry one test's
     * position into the next.
     */
    @After
    public void noLocation() {
        for (String k : new String[]{"location.latitude", "location.longitude", "location.city"}) System.clearProperty(k);
    }

    /** The device's position. */
    private static void at(double lat, double lng) {
        System.setProperty("location.latitude", String.valueOf(lat));
        System.setProperty("location.longitude", String.valueOf(lng));
        System.setProperty("location.city", "成都");
    }

    /**
     * Builds a user from the store's next id, e.g. id "12" gives phone "13600000012" and nickname
     * name + "12", with password 123456, and adds it to the store.
     */
    private static JsonObject user(String name) {
        Store store = server.store();
        JsonObject u = new JsonObject();
        String id = store.nextId("users", "user_id");
        u.addProperty("user_id", id);
        u.addProperty("phone", "1360000" + String.format("%04d", Integer.parseInt(id)));
        u.addProperty("nickname", name + id);
        store.setPassword(u, "123456");
        store.list("users").add(u);
        return u;
    }

    /** A fresh user, logged in, whose team is signed up for activity 6 (the unit sign-up makes). */
    private static JsonObject player() {
        // The team record starts out not started, with team_id 0, its player as the only member,
        // zero start and end times and no punches.
        JsonObject u = user("定向队员");
        JsonObject ot = new JsonObject();
        ot.addProperty("ot_id", server.store().nextId("ot_teams", "ot_id"));
        ot.addProperty("activity_id", "6");
        ot.addProperty("team_id", 0);
        ot.addProperty("team_name", "队" + Store.str(u, "user_id"));
        JsonArray members = new JsonArray();
        members.add(Store.str(u, "user_id"));
        ot.add("member_ids", members);
        ot.addProperty("match_status", "0");
        ot.addProperty("start_at", 0);
        ot.addProperty("end_at", 0);
        ot.add("punches", new JsonArray());
        server.store().list("ot_teams").add(ot);
        login(Store.str(u, "phone"), "123456");
        return ot;
    }


    /** Taps the list row showing this text. */
    private static void tapRow(View v, String text) {
        List<View> found = new ArrayList<>();
        // found is an ArrayList, so the cast holds; get(0) throws if no view shows the text, and
        // the loop climbs to the nearest clickable ancestor.
        v.findViewsWithText((ArrayList<View>) found, text, View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (!row.isClickable()) row = (View) row.getParent();
        row.performClick();
    }

    /** 首页's 定向越野 list → the activity's page. */
    private static ActivityDetailActivity detail(String title) {
        OrienteeringActivity list = open(OrienteeringActivity.class);
        // Both orienteering activities have to be listed, which relies on the tall screen set for
        // this class.
        assertTrue(texts(list).toString(), texts(list).contains("定向越野共有2活动"));
        tapRow(list.getWindow().getDecorView(), title);
        return next(list, ActivityDetailActivity.class);
    }

    private static QiandaoDetailViewActivity match(ActivityDetailActivity d) {
        click(d, "签到");
        return next(d, QiandaoDetailViewActivity.class);
    }

    /** Starts the match; the screen shows it at the device's next fix. */
    private static void start(QiandaoDetailViewActivity q) {
        click(q, "开始比赛");
        // Starting asks for confirmation, and the positive button is pressed before the screen is
        // given its next fix.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        fix();
    }

    /** One scan span (10 s) passes: the screen's next fix. */
    private static void fix() {
        // Advancing the main looper by 10 s runs the delayed tasks due in that span, which is when
        // the screen takes its next position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        settle();
    }

    @Test
    public void matchFromTheListStartsAndShowsTheTeamResult() {
        JsonObject ot = player();
        at(30.5629, 104.2697);
        ActivityDetailActivity d = detail("龙泉山野外定向");
        QiandaoDetailViewActivity q = match(d);
        List<String> t = texts(q);
        // Before the start, the screen shows progress 0/3, the three checkpoints and the 未激活
        // status.
        assertTrue(t.toString(), t.containsAll(List.of("开始比赛", "0/3", "41", "42", "43", "未激活")));
        start(q);
        // Starting changes the stored team's match_status from "0" to "1".
        assertEquals("1", Store.str(ot, "match_status"));
        assertTrue(texts(q).contains("结束比赛"));

        click(d, "比赛结果");
        GameResultsActivity results = next(d, GameResultsActivity.class);
        tapRow(results.getWindow().getDecorView(), Store.str(ot, "team_name"));
        QiandaoDetailActivity points = next(results, QiandaoDetailActivity.class);
        t = texts(points);
        assertTrue(t.toString(), t.containsAll(List.of(Store.str(ot, "team_name"), "签到点：3个", "签到点41", "未签到")));
        SelectorInterestViewNo badge = (SelectorInterestViewNo) points.findViewById(R.id.tetx);
        // The badge draws a circle in the colour it is given, and Color.RED is recorded as
        // "#ffff0000".
        badge.setColor(Color.RED);
        assertEquals("circle #ffff0000", drawn(badge).get(0));
    }

    @Test
    public void punchingInRangeIsRecordedAndListed() {
        JsonObject ot = player();
        at(30.5629, 104.2697);
        QiandaoDetailViewActivity q = match(detail("龙泉山野外定向"));
        start(q);
        // Standing on checkpoint 41, exactly one punch offer appears once the match has started.
        assertEquals(1, Collections.frequency(texts(q), "签到"));
        click(q, "签到");
        JsonObject p = ot.getAsJsonArray("punches").get(0).getAsJsonObject();
        // The punch is stored with cp_id "5" and the time taken in seconds.
        assertEquals("5", Store.str(p, "cp_id"));
        long s = p.get("use_time").getAsLong();
        List<String> t = texts(q);
        // The seconds are shown as hh:mm:ss, e.g. 3725 gives 01:02:05.
        assertTrue(t.toString(), t.contains(String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)));
        // After one punch, progress shows 1/3 in two places and the punch offer is gone.
        assertEquals(t.toString(), 2, Collections.frequency(t, "1/3"));
        assertFalse(t.contains("签到"));
    }

    @Test
    public void punchIsOfferedOnlyWithinRangeOfYouAndEveryMember() {
        JsonObject ot = player();
        at(30.5639, 104.2697); // 111 m from 41, range 100: too far
        QiandaoDetailViewActivity q = match(detail("龙泉山野外定向"));
        start(q);
        assertFalse(texts(q).contains("签到"));
        View row = q.findViewById(R.id.qiandao_statue);
        assertEquals("未激活", ((TextView) row).getText().toString());
        // Tapping a checkpoint that is still inactive records no punch.
        row.performClick();
        settle();
        assertEquals(0, ot.getAsJsonArray("punches").size());

        at(30.5637, 104.2697); // 89 m
        fix();
        assertTrue(texts(q).contains("签到"));
        GridView points = (GridView) q.findViewById(R.id.listView4); // 41's row reused for 42, out of range
        // 41's row view is reused for checkpoint 42, which is out of range, so tapping its status
        // must still record nothing.
        points.getAdapter().getView(1, points.getChildAt(0), points).findViewById(R.id.qiandao_statue).performClick();
        settle();
        assertEquals(0, ot.getAsJsonArray("punches").size());

        // A teammate far from the checkpoint is added to the team, and the punch is withheld even
        // though the device itself stands on 41.
        JsonObject mate = user("队友"); // a teammate 1 km away keeps the point closed
        mate.addProperty("lat", "30.5719");
        mate.addProperty("lng", "104.2697");
        ot.getAsJsonArray("member_ids").add(Store.str(mate, "user_id"));
        at(30.5629, 104.2697);
        fix();
        assertFalse(texts(q).toString(), texts(q).contains("签到"));
    }

    @Test
    public void mapsShowTheLeaderAndTheCheckpoints() {
        player();
        at(30.5629, 104.2697);
        // The city orienteering activity's address opens a map whose markers are compared in
        // getMarkers order.
        ActivityDetailActivity d = detail("西湖城市定向赛");
        d.findViewById(R.id.detail_txt_addres).performClick();
        BaiduMap map = ((MapView) next(d, HuodongLocateActivity.class).findViewById(R.id.bmapView)).getMap();
        List<String> at = new ArrayList<>();
        for (Marker m : map.getMarkers()) at.add(m.getPosition().latitude + "," + m.getPosition().longitude);
        assertEquals(List.of("30.2587,120.1505", "30.2595,120.1512"), at);

        QiandaoDetailViewActivity q = match(detail("龙泉山野外定向"));
        click(q, "地图");
        map = ((MapView) next(q, MapViewActivity.class).findViewById(R.id.bmapView)).getMap();
        // The match map has one marker per checkpoint, the first at 41's latitude.
        assertEquals(3, map.getMarkers().size());
        assertEquals(30.5629, map.getMarkers().get(0).getPosition().latitude, 1e-9);
    }
}
