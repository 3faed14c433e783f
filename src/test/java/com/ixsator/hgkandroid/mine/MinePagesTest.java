/*
 * Drives the 我的 tab, its own pages and a member's page against the test server, checking what each
 * screen shows, the toasts it raises, the activities it starts and the JSON the server store holds
 * afterwards. Each test logs in first, either to the default account or to a fresh one made by
 * freshUser or ownCopies, then works only through taps, clicks and pull-to-refresh. The
 * 2000dp-high configuration matters because tapShown only finds views that have a visible
 * rectangle on screen.
 */
package com.ixsator.hgkandroid.mine;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.model.MineActityBean;
import com.ixsator.hgkandroid.viewlayer.ActivityDetailActivity;
import com.ixsator.hgkandroid.viewlayer.MainActivity;
import com.ixsator.hgkandroid.viewlayer.MineCellectionActivity;
import com.ixsator.hgkandroid.viewlayer.MineQRCodeActivity;
import com.ixsator.hgkandroid.viewlayer.MineZhuYeActivity;
import com.ixsator.hgkandroid.viewlayer.WebActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The 我的 tab's own pages (QR code, wishlist, disclaimer) and a member's page. */
@Config(qualifiers = "h2000dp")
public class MinePagesTest extends MineScreens {

    /**
     * The medal count answers with a not-yet-open toast, while the QR code, wishlist and
     * disclaimer entries each open their own page.
     */
    @Test
    public void theMineTabOpensTheUsersPages() {
        login();
        MainActivity main = mine();
        has(texts(main), "暴走小明", "(100001)", "勋章:2");
        tapShown(main, R.id.medal_num);
        assertEquals("功能暂未开放,敬请期待.", toast());
        // Clearing the recorded toast lets the assertNull below show that the QR code tap raises
        // no toast of its own, rather than finding the medal toast again.
        ShadowToast.reset();
        tapShown(main, R.id.img_left);
        has(texts(next(main, MineQRCodeActivity.class)), "我的二维码");
        assertNull(toast());
        tapShown(main, R.id.mine_shoucang);
        has(texts(next(main, MineCellectionActivity.class)), "我的收藏", "奥森亲子露营");
        tapShown(main, R.id.mine_xieyi);
        WebActivity web = next(main, WebActivity.class);
        has(texts(web), "户外免责声明");
        // The shadow WebView records the last URL it was asked to load, so this checks the fixed
        // disclaimer address without any network fetch.
        assertEquals("http://dev.example/articles/escape_clause.html",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /**
     * A fresh account is used so its follow list starts out empty, which makes the exact arrays
     * asserted below hold.
     */
    @Test
    public void aMembersPageShowsTheirActivitiesAndGroupsAndCanBeFollowed() {
        String phone = freshUser("123456");
        login(phone, "123456");
        // Activity 4's detail page shows member avatars, and the clickable one tagged "1" leads to
        // that member's page.
        ActivityDetailActivity activity = open(ActivityDetailActivity.class, new Intent().putExtra("id", "4"));
        tapTagged(activity.getWindow().getDecorView(), "1");
        MineZhuYeActivity page = next(activity, MineZhuYeActivity.class);
        has(texts(page), "暴走小明的主页", "关注", "慕田峪长城穿越", "奥森夜跑", "西湖城市定向赛");
        click(page, "比赛详情");
        // The competition-detail button starts a page whose intent carries id "5".
        assertEquals("5", shadowOf(page).getNextStartedActivity().getStringExtra("id"));
        click(page, "Ta参加的团");
        has(texts(page), "北京暴走团");
        click(page, "关注");
        assertEquals("关注成功！", toast());
        // Following writes the member's id into the logged-in user's follow_user_ids on the
        // server; unfollowing leaves an empty array rather than removing the field.
        assertEquals("[\"1\"]", user(phone).get("follow_user_ids").toString());
        click(page, "取消关注");
        assertEquals("取消关注成功！", toast());
        assertEquals("[]", user(phone).get("follow_user_ids").toString());
    }

    /**
     * Checks that the adapter resets both buttons when a row view is reused for an order with
     * different actions.
     */
    @Test
    public void aReusedActivityRowShowsOnlyItsOwnButtons() {
        List<JsonObject> orders = ownCopies("3", "6"); // 奥森夜跑: 活动签到 找领队; 西湖城市定向赛, made an ended activity
        // ownCopies keeps the order of its arguments, so index 1 is the copy of seed order 6.
        orders.get(1).addProperty("type", 0);
        MineZhuYeActivity page = open(MineZhuYeActivity.class, new Intent().putExtra("user_id", orders.get(0).get("user_id").getAsString()));
        ListView list = (ListView) page.findViewById(R.id.listView6);
        BaseAdapter rows = (BaseAdapter) list.getAdapter();
        // The adapter's order is not assumed: run is the position of 奥森夜跑, 0 if it comes first and
        // 1 otherwise.
        int run = "奥森夜跑".equals(((MineActityBean.MineActityEntity) rows.getItem(0)).getTitle()) ? 0 : 1;
        // The row built for the night run is passed back as the convertView for the other order,
        // e.g. with run 0, position 0's view is reused for position 1.
        View row = rows.getView(1 - run, rows.getView(run, null, list), list);
        assertEquals(View.GONE, row.findViewById(R.id.actionButton2).getVisibility());
        // The latest dialog is kept so that an identity check can show the button click below
        // opened no new one.
        Object shown = ShadowAlertDialog.getLatestAlertDialog();
        row.findViewById(R.id.actionButton1).performClick(); // 活动已结束: no sign-in to confirm
        assertSame(shown, ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * Shows that the member page's pull-to-refresh reloads both lists and drops entries that no
     * longer apply.
     */
    @Test
    public void aMembersPageEmptiesWhenTheyHaveLeftEverything() throws Exception {
        JsonObject order = ownCopies("2").get(0);
        String me = order.get("user_id").getAsString();
        // The group's member_ids is the live array held by the store, so adding and removing here
        // changes what the server answers.
        JsonArray members = server.store().find("groups", "higroup_id", "1").getAsJsonArray("member_ids");
        members.add(me);
        MineZhuYeActivity page = open(MineZhuYeActivity.class, new Intent().putExtra("user_id", me));
        PullToRefreshScrollView pull = (PullToRefreshScrollView) page.findViewById(R.id.pull_refresh_scrollview);
        has(texts(page), "慕田峪长城穿越");
        // ownCopies put this very object into the store, so changing its status takes effect on
        // the next refresh.
        order.addProperty("order_status", 2);
        pull(pull, true);
        assertFalse(texts(page).contains("慕田峪长城穿越"));
        click(page, "Ta参加的团");
        has(texts(page), "北京暴走团");
        // JsonArray.remove(JsonElement) matches by equality, and the id was added as a string
        // primitive, so a string primitive is needed to find it.
        members.remove(new JsonPrimitive(me));
        pull(pull, true);
        assertFalse(texts(page).contains("北京暴走团"));
    }
}
