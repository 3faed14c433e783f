/*
 * Exercises the 我的活动 list and its detail page: which orders each tab shows, which actions each
 * order state offers, paging, and how sign-in, cancel, leave and pay change the orders and wallets
 * stored on the server. The first two tests use the default account's seed orders. Most of the
 * others work on a fresh account holding copies made by ownCopies, so changes to those copies
 * never touch the seed orders. eachOrderStateOffersItsActions builds detail screens straight from
 * hand-written JSON and never goes through the list.
 */
package com.ixsator.hgkandroid.mine;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.StartApp;
import com.ixsator.hgkandroid.model.MineActityBean;
import com.ixsator.hgkandroid.viewlayer.FindLingDuiActivity;
import com.ixsator.hgkandroid.viewlayer.GameResultsActivity;
import com.ixsator.hgkandroid.viewlayer.MainActivity;
import com.ixsator.hgkandroid.viewlayer.MineActityActivity;
import com.ixsator.hgkandroid.viewlayer.MineActityDetailActivity;
import com.ixsator.hgkandroid.viewlayer.OrderSureAgainActivity;
import com.ixsator.hgkandroid.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的活动: the orders by state, what each state offers, and the actions that change them. */
@Config(qualifiers = "h2000dp")
public class MyActivitiesTest extends MineScreens {

    /**
     * Reaches the list the way a user does, through the 我的 tab and the layout with id
     * activityType1Layout.
     */
    private static MineActityActivity myActivities() {
        MainActivity main = mine();
        tap(main, R.id.activityType1Layout);
        return next(main, MineActityActivity.class);
    }

    @Test
    public void ordersShowByTabAndPayingAgainLeavesThemUnpaid() {
        login();
        MineActityActivity list = myActivities();
        // row picks the first row showing all the given texts, and the state text is included
        // because one title can appear in several states, such as 慕田峪长城穿越 as both 已付款 and 已取消.
        has(row(list, "千岛湖皮划艇体验", "待付款"), "总计：￥280.0", "支付订单", "取消订单");
        has(row(list, "慕田峪长城穿越", "已付款"), "退出活动");
        has(row(list, "奥森夜跑", "已报名"), "免费", "活动签到", "找领队");
        // A prepaid order shows its total of ¥500.0 and the ¥200.0 already paid; the ¥300.0
        // remaining reappears below as the 尾款.
        has(row(list, "环青海湖骑行三日"), "总计：￥500.0(已预付:￥200.0)", "支付余款", "找领队");
        has(row(list, "慕田峪长城穿越", "已取消"), "订单已取消");
        has(row(list, "千岛湖皮划艇体验", "已退款"), "已退款");
        pressInRow(list, "西湖城市定向赛", "比赛详情");
        assertEquals("5", shadowOf(list).getNextStartedActivity().getStringExtra("id"));

        // Each tab filters the same orders: 待付款 keeps only the unpaid one, and 待参加 drops both the
        // ended competition and the unpaid kayak trip.
        click(list, "待付款");
        has(texts(list), "千岛湖皮划艇体验");
        assertTrue(!texts(list).contains("奥森夜跑") && !texts(list).contains("已取消"));
        click(list, "待参加");
        has(texts(list), "慕田峪长城穿越", "奥森夜跑", "环青海湖骑行三日");
        assertTrue(!texts(list).contains("西湖城市定向赛") && !texts(list).contains("千岛湖皮划艇体验"));

        // the balance of a prepaid order, from its detail: the pay stand-in leaves it unpaid
        press(list, "环青海湖骑行三日");
        MineActityDetailActivity detail = next(list, MineActityDetailActivity.class);
        has(texts(detail), "预付款", "500");
        click(detail, "支付余款");
        OrderSureAgainActivity sure = next(detail, OrderSureAgainActivity.class);
        has(texts(sure), "尾款：¥300.0元");
        click(sure, "确认支付");
        WXPayEntryActivity paid = next(sure, WXPayEntryActivity.class);
        has(texts(paid), "您已经取消支付", "¥300.0元");
        // Amounts are stored in hundredths, so 30000 is the ¥300.0 balance, which stays unpaid
        // after the cancelled payment.
        assertEquals(30000, server.store().find("orders", "order_id", "4").get("unpaid_amount").getAsInt());
    }

    /**
     * No settle() runs between the two tab clicks, so the first tab's load is still pending when
     * the second tab is chosen; the screen must still end up showing the second tab's orders.
     */
    @Test
    public void leavingATabWhileItLoadsKeepsTheScreenRunning() {
        login();
        MineActityActivity list = myActivities();
        StartApp.click(list.getWindow().getDecorView(), "待付款");
        StartApp.click(list.getWindow().getDecorView(), "待参加");
        settle();
        has(texts(list), "奥森夜跑");
    }

    /**
     * Twelve copies of seed order 2 fill more than one page: the first load shows 10 rows, and
     * selecting the last of them (index 9) brings in the remaining 2.
     */
    @Test
    public void scrollingToTheListsEndLoadsTheNextPage() {
        String[] twelve = new String[12];
        java.util.Arrays.fill(twelve, "2");
        ownCopies(twelve);
        MineActityActivity list = myActivities();
        ListView orders = (ListView) shown(list.getWindow().getDecorView(), R.id.loadMoreListView);
        assertEquals(10, orders.getAdapter().getCount());
        orders.setSelection(9);
        settle();
        assertEquals(12, orders.getAdapter().getCount());
    }

    /**
     * The copies keep argument order, so index 0 is order 1 (kayak), 1 is order 2 (Great Wall), 2
     * is order 3 (night run) and 3 is order 4 (Qinghai ride).
     */
    @Test
    public void signInCancelAndRefundChangeTheOrdersOnTheServer() {
        List<JsonObject> mine = ownCopies("1", "2", "3", "4");
        // The ride's copy is made unpaid with 50000 outstanding, which the confirm page below
        // shows as ¥500.0.
        mine.get(3).addProperty("order_status", 0);
        mine.get(3).addProperty("unpaid_amount", 50000);
        MineActityActivity list = myActivities();

        press(list, "奥森夜跑");
        MineActityDetailActivity detail = next(list, MineActityDetailActivity.class);
        click(detail, "活动签到");
        confirm();
        assertEquals("活动签到成功", toast());
        // Signing in is stored as signin 1 on the night run's copy.
        assertEquals(1, mine.get(2).get("signin").getAsInt());

        pressInRow(list, "千岛湖皮划艇体验", "取消订单");
        confirm();
        assertEquals("您的订单已取消", toast());
        // Cancelling sets order_status 2 and leaving sets 3, the statuses that
        // eachOrderStateOffersItsActions shows as 订单已取消 and 已退款.
        assertEquals(2, mine.get(0).get("order_status").getAsInt());

        press(list, "慕田峪长城穿越");
        detail = next(list, MineActityDetailActivity.class);
        click(detail, "退出活动");
        confirm();
        assertEquals("退出活动成功", toast());
        assertEquals(3, mine.get(1).get("order_status").getAsInt());
        // Leaving the paid activity refunds into the fresh user's wallet, whose stored balance is
        // then 12000.
        assertEquals(12000, server.store().find("wallets", "user_id", mine.get(1).get("user_id").getAsString())
                .get("balance").getAsInt());

        // an unpaid prepaid order, paid from its detail: the pay stand-in is asked for what is unpaid
        press(list, "环青海湖骑行三日");
        detail = next(list, MineActityDetailActivity.class);
        click(detail, "支付订单");
        OrderSureAgainActivity sure = next(detail, OrderSureAgainActivity.class);
        has(texts(sure), "尾款：¥500.0元");
        click(sure, "确认支付");
        has(texts(next(sure, WXPayEntryActivity.class)), "您已经取消支付", "¥500.0元");

        // The list is reopened so the rows come from the server's stored orders rather than from
        // the earlier screen.
        list = myActivities();
        has(row(list, "千岛湖皮划艇体验"), "订单已取消");
        has(row(list, "慕田峪长城穿越"), "已退款");
        has(row(list, "奥森夜跑"), "已签到", "找领队");
        pressInRow(list, "奥森夜跑", "找领队");
        // The find-leader page gets the order's activity id, 4, as its "id" extra.
        assertEquals("4", next(list, FindLingDuiActivity.class).getIntent().getStringExtra("id"));
    }

    /**
     * Opens the second row's cancel dialog and then the first row's, confirms the later one, then
     * the earlier one; if either dialog acted on the wrong row, one row would remain.
     */
    @Test
    public void twoCancelsConfirmedInTurnEachDropTheirOwnRow() {
        ownCopies("1", "1");
        MineActityActivity list = myActivities();
        ListView orders = (ListView) shown(list.getWindow().getDecorView(), R.id.loadMoreListView);
        press(orders.getChildAt(1), "取消订单");
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        press(orders.getChildAt(0), "取消订单");
        confirm();
        second.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(0, orders.getAdapter().getCount());
    }

    @Test
    public void eachOrderStateOffersItsActions() {
        // Each case is a set of order fields and the space-joined texts of the visible buttons
        // among actionButton1 to 3, in that order; an empty string means no button is visible.
        String[][] cases = {
                {"fee_type:1,order_status:0,can_cancel:1", "支付订单 取消订单"},
                {"fee_type:1,order_status:0", "支付订单"},
                {"fee_type:1,order_status:1,exec_status:1,can_refund:1", "退出活动"},
                {"fee_type:1,order_status:1,exec_status:3", ""},
                {"fee_type:0,order_status:1,exec_status:10", "活动签到 找领队"},
                {"fee_type:0,order_status:1,exec_status:10,signin:1", "找领队"},
                {"fee_type:1,order_status:1,exec_status:10,type:1", "比赛签到"},
                {"fee_type:2,order_status:1,exec_status:10,signin:1,can_pay_balance:1", "支付余款 找领队"},
                {"fee_type:2,order_status:1,exec_status:10,can_signin:1,can_pay_balance:1", "活动签到 支付余款 找领队"},
                {"fee_type:1,order_status:1,exec_status:20,can_signin:1", "活动签到"},
                {"fee_type:1,order_status:1,exec_status:20,signin:1,type:1", "比赛详情"},
                {"fee_type:0,order_status:1,exec_status:20", "活动已结束"},
                {"fee_type:1,order_status:2", "订单已取消"},
                {"fee_type:2,order_status:3", "已退款"},
        };
        for (String[] c : cases) {
            // Gson parses the keys without quotes because fromJson reads leniently, and fee_list
            // is set to an empty array in every case.
            MineActityBean.MineActityEntity order = new Gson().fromJson("{fee_list:[]," + c[0] + "}", MineActityBean.MineActityEntity.class);
            MineActityDetailActivity detail = Robolectric.buildActivity(MineActityDetailActivity.class,
                    new Intent().putExtra("mineActityEntity", order)).setup().get();
            StringBuilder shown = new StringBuilder();
            for (int id : new int[]{R.id.actionButton1, R.id.actionButton2, R.id.actionButton3}) {
                Button b = (Button) detail.findViewById(id);
                // For example, with actionButton1 showing 活动签到 and actionButton2 showing 找领队, this
                // builds "活动签到 找领队".
                if (b.getVisibility() == View.VISIBLE) shown.append(shown.length() > 0 ? " " : "").append(b.getText());
            }
            // The case's fields serve as the assertion message, so a failure names the state that
            // showed the wrong buttons.
            assertEquals(c[0], c[1], shown.toString());
        }
    }
}
