/*
 * Drives the sign-up flow for activity pages under Robolectric, against a server whose Store the
 * tests read and change directly. Each test makes and logs in a fresh user with freshUser, then
 * opens ActivityDetailActivity for a fixed activity id and clicks on to BaoMingActivity. There,
 * fill hands each field to a real EditBaoMingActivity and feeds its result back. The tests then go
 * on to the pay or result screens and check both the visible texts and the Store records, with
 * order finding the user's order for one activity.
 */
package com.ixsator.hgkandroid.signup;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixsator.hgkandroid.AppTest;
import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.viewlayer.ActivityDetailActivity;
import com.ixsator.hgkandroid.viewlayer.BaoMingActivity;
import com.ixsator.hgkandroid.viewlayer.EditBaoMingActivity;
import com.ixsator.hgkandroid.viewlayer.FindLingDuiActivity;
import com.ixsator.hgkandroid.viewlayer.GameResultsActivity;
import com.ixsator.hgkandroid.viewlayer.HuodongLocateActivity;
import com.ixsator.hgkandroid.viewlayer.MoreActivtyUserActivity;
import com.ixsator.hgkandroid.viewlayer.OrderSureActivity;
import com.ixsator.hgkandroid.viewlayer.PayResultActivity;
import com.ixsator.hgkandroid.viewlayer.QiandaoDetailViewActivity;
import com.ixsator.hgkandroid.viewlayer.SaiKuangActivity;
import com.ixsator.hgkandroid.viewlayer.WebActivity;
import com.ixsator.hgkandroid.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignUpTest extends AppTest {

    /** A fresh user, logged in through the app. */
    private static JsonObject freshUser() {
        Store store = server.store();
        JsonObject u = new JsonObject();
        // nextId must give a numeric string, because Integer.parseInt reads it for the phone. For
        // example, id "7" gives the phone 13700000007.
        String id = store.nextId("users", "user_id");
        u.addProperty("user_id", id);
        u.addProperty("phone", "1370000" + String.format("%04d", Integer.parseInt(id)));
        u.addProperty("nickname", "报名者" + id);
        u.addProperty("avatar_url", "");
        u.addProperty("signature", "");
        u.add("follow_user_ids", new JsonArray());
        store.setPassword(u, "123456");
        // The record is added to the users list before logging in, so login can find it by phone.
        store.list("users").add(u);
        login(Store.str(u, "phone"), "123456");
        return u;
    }

    /** The texts of the shown TextViews, scrolled out of sight or not. */
    private static List<String> all(View v) {
        List<String> out = new ArrayList<>();
        // isShown is false when this view or any ancestor is hidden, so hidden views add nothing.
        // Texts are trimmed before they are compared.
        if (v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString().trim());
        // Collects depth-first in child order. For a view that is not a ViewGroup, the loop ends
        // at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) out.addAll(all(((ViewGroup) v).getChildAt(i)));
        return out;
    }


    private static ActivityDetailActivity detail(String id) {
        return open(ActivityDetailActivity.class, new Intent().putExtra("id", id));
    }

    /** Fills each field of the sign-up through EditBaoMingActivity, as a user taps its rows. */
    private static void fill(BaoMingActivity b, String... values) {
        ListView rows = (ListView) b.findViewById(R.id.detail_list_mingxi_tianxie);
        for (int i = 0; i < values.length; i++) {
            // The row view comes from the adapter itself. The click makes the sign-up screen start
            // EditBaoMingActivity for a result, which is caught on the next line.
            rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
            Intent asked = shadowOf(b).getNextStartedActivityForResult().intent;
            EditBaoMingActivity edit = open(EditBaoMingActivity.class, asked);
            // Only the first row also checks that an empty submit is refused with a toast.
            if (i == 0) {
                edit.findPassNext(null);
                assertEquals("真实姓名不能为空", toast());
            }
            type(edit, R.id.editText_user, values[i]);
            edit.findPassNext(null);
            // Hands RESULT_OK and the edit screen's result intent back to the sign-up screen, as
            // if that screen had closed. The values go to rows 0, 1 and 2 in order.
            shadowOf(b).receiveResult(asked, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        }
    }

    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /**
     * Scans every order and gives the first one with this user's user_id and the given
     * activity_id. It gives null when there is none, so a chained get then fails the test.
     */
    private static JsonObject order(JsonObject user, int activityId) {
        for (JsonElement e : server.store().list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (Store.str(user, "user_id").equals(Store.str(o, "user_id")) && activityId == o.get("activity_id").getAsInt()) return o;
        }
        return null;
    }

    @Test
    public void activityPageShowsFeesRefundsAndActs() {
        JsonObject user = freshUser();
        // The share check below re-reads this object and expects the server's update to show in
        // it.
        JsonObject a = server.store().find("activities", "activity_id", "2");
        ActivityDetailActivity d = detail("2");
        List<String> t = all(d.getWindow().getDecorView());
        assertTrue(t.toString(), t.contains("慕田峪长城穿越") && t.contains("¥120.0") && t.contains("报名"));
        // The price labels use two different yen signs, ¥ and ￥, and each is matched exactly.
        assertTrue(t.toString(), t.contains("活动费") && t.contains("￥100.0") && t.contains("￥60.0"));

        int favorites = a.get("favorites").getAsInt();
        ((View) d.findViewById(R.id.collet_img).getParent()).performClick();
        settle();
        assertEquals(String.valueOf(favorites + 1), ((TextView) d.findViewById(R.id.detail_txt_count)).getText().toString());
        // freshUser never set wishlist_ids, so this array must come from the server's update of
        // the same user record. The id is stored as a JSON string.
        assertTrue(user.getAsJsonArray("wishlist_ids").toString().contains("\"2\""));

        int shares = a.get("share_num").getAsInt();
        click(d, "分享");
        // The share sheet is the dialog shown last. Tapping its WeChat entry must bump share_num
        // and close the sheet.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.linearlayout_weixin).performClick();
        settle();
        assertEquals(shares + 1, a.get("share_num").getAsInt());
        assertTrue(!sheet.isShowing());

        click(d, "查看图文详情");
        assertTrue(texts(next(d, WebActivity.class)).contains("图文详情"));
        click(d, "找领队");
        assertTrue(texts(next(d, FindLingDuiActivity.class)).contains("找领队"));
        d.findViewById(R.id.detail_txt_addres).performClick();
        // The address tap starts the map screen, with the latitude given as a string extra.
        Intent map = shadowOf(d).getNextStartedActivity();
        assertEquals(HuodongLocateActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("40.4319", map.getStringExtra("actlat"));
    }

    @Test
    public void freeSignUpAsksForEveryFieldAndJoins() {
        JsonObject user = freshUser();
        ActivityDetailActivity d = detail("1");
        click(d, "报名");
        BaoMingActivity b = next(d, BaoMingActivity.class);
        assertTrue(texts(b).contains("免费"));
        // Submitting before any field is filled gives a toast and no order.
        click(b, "确定报名");
        assertEquals("请输入真实姓名", toast());

        // The values are, in order, the real name, the phone and the ID number.
        fill(b, "张三", "13912345678", "110101199001011234");
        assertTrue(texts(b).contains("张三"));
        click(b, "确定报名");
        confirm();
        PayResultActivity paid = next(b, PayResultActivity.class);
        assertTrue(texts(paid).toString(), texts(paid).contains("免费") && texts(paid).contains("香山红叶徒步"));
        // A successful sign-up finishes the form, and the detail page left behind then shows 已报名.
        assertTrue(b.isFinishing());
        assertTrue(texts(d).contains("已报名"));
        assertEquals(1, order(user, 1).get("order_status").getAsInt());

        ViewGroup avatars = (ViewGroup) d.findViewById(R.id.detail_layout_member);
        // The last avatar in the member row opens the full member list, which must include the new
        // user.
        avatars.getChildAt(avatars.getChildCount() - 1).performClick();
        assertTrue(texts(next(d, MoreActivtyUserActivity.class)).contains(Store.str(user, "nickname")));
    }

    @Test
    public void paidSignUpStaysUnpaidThroughThePayStandIn() {
        JsonObject user = freshUser();
        ActivityDetailActivity d = detail("2");
        click(d, "报名");
        BaoMingActivity b = next(d, BaoMingActivity.class);
        fill(b, "李四", "13912345679", "110101199001011235");
        // The paid activity's button reads 提交报名, not 确定报名. The order already exists at this step,
        // before any payment.
        click(b, "提交报名");
        OrderSureActivity sure = next(b, OrderSureActivity.class);
        String orderId = String.valueOf(order(user, 2).get("order_id").getAsInt());
        // all is used here, so the order id and the total label count even when scrolled out of
        // sight.
        assertTrue(all(sure.getWindow().getDecorView()).containsAll(Arrays.asList(orderId, "总费用：")));

        click(sure, "确认支付");
        WXPayEntryActivity result = next(sure, WXPayEntryActivity.class);
        assertTrue(texts(result).toString(), texts(result).contains("您已经取消支付") && texts(result).contains("¥120.0元"));
        assertTrue(sure.isFinishing() && b.isFinishing());
        // After the cancelled payment, order_status is still 0 and payment_method is 4.
        assertEquals(0, order(user, 2).get("order_status").getAsInt());
        assertEquals(4, order(user, 2).get("payment_method").getAsInt());

        ActivityDetailActivity again = detail("2");
        // A page opened later shows the button as 已报名, and tapping it only gives a toast.
        click(again, "已报名");
        assertEquals("您已经报名了哦", toast());
    }

    @Test
    public void teamSignUpAndItsResults() {
        JsonObject user = freshUser();
        ActivityDetailActivity d = detail("6");
        click(d, "报名");
        click(next(d, BaoMingActivity.class), "确定报名");
        // Activity 6 refuses anyone who has no team.
        assertEquals("定向越野活动必须组队才可报名,您还没有队队伍,立即去组队吧.", toast());

        // The team is put straight into the Store, with the user as captain and its only member.
        JsonObject team = new JsonObject();
        team.addProperty("team_id", server.store().nextId("teams", "team_id"));
        team.addProperty("team_name", "飞鹰" + Store.str(user, "user_id"));
        team.addProperty("captain_id", Store.str(user, "user_id"));
        team.add("member_ids", new JsonArray());
        team.getAsJsonArray("member_ids").add(Store.str(user, "user_id"));
        server.store().list("teams").add(team);
        click(d, "报名");
        BaoMingActivity b = next(d, BaoMingActivity.class);
        assertTrue(all(b.getWindow().getDecorView()).contains("队长"));
        fill(b, "王五", "13912345670", "110101199001011236");
        ((View) b.findViewById(R.id.editText_real_duiname1).getParent()).performClick();
        // Tapping the parent of the first teammate field opens EditBaoMingActivity again, for the
        // teammate's phone.
        Intent asked = shadowOf(b).getNextStartedActivityForResult().intent;
        EditBaoMingActivity mate = open(EditBaoMingActivity.class, asked);
        type(mate, R.id.editText_user, "13912345671");
        mate.findPassNext(null);
        shadowOf(b).receiveResult(asked, Activity.RESULT_OK, shadowOf(mate).getResultIntent());
        click(b, "确定报名");
        confirm();
        next(b, PayResultActivity.class);
        // team_members holds the three teammate slots joined by commas. Only the first slot is
        // filled, which gives two trailing empty entries.
        assertEquals("13912345671,,", order(user, 6).get("team_members").getAsString());

        click(d, "比赛结果");
        // Before the match is started, the results do not list the team yet.
        assertFalse(texts(next(d, GameResultsActivity.class)).contains(Store.str(team, "team_name")));
        click(d, "签到");
        QiandaoDetailViewActivity match = next(d, QiandaoDetailViewActivity.class);
        click(match, "开始比赛");
        confirm();
        click(match, "赛况");
        // The match overview counts 0 of 3 signed in.
        assertTrue(texts(next(match, SaiKuangActivity.class)).contains("已经签到：0个，共3个"));
        click(d, "比赛结果");
        assertTrue(texts(next(d, GameResultsActivity.class)).contains(Store.str(team, "team_name")));
    }
}
