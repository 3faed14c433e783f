/*
 * Covers the wallet screens against the test server: balance display, a recharge that ends without
 * payment, withdrawing to an account added on the spot, withdraw validation, and the points and H
 * coin records, plus MoneyUtil's conversions. Stored amounts are in hundredths and screens show
 * yuan with one decimal, so a stored 10000 appears as ￥100.0. Withdraw flows go wallet → withdraw
 * page → account list and back, with the pick helper returning to the same withdraw screen.
 */
package com.ixsator.hgkandroid.mine;

import com.google.gson.JsonObject;
import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.common.MoneyUtil;
import com.ixsator.hgkandroid.viewlayer.AddYinhangkaActivity;
import com.ixsator.hgkandroid.viewlayer.ChongzhiActivity;
import com.ixsator.hgkandroid.viewlayer.HPointActivity;
import com.ixsator.hgkandroid.viewlayer.JifenActivity;
import com.ixsator.hgkandroid.viewlayer.MainActivity;
import com.ixsator.hgkandroid.viewlayer.QianBaoActivity;
import com.ixsator.hgkandroid.viewlayer.TiXianActivity;
import com.ixsator.hgkandroid.viewlayer.TiXianFansghiActivity;
import com.ixsator.hgkandroid.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** 我的钱包: balance, recharge, withdraw and its accounts, points and H coins; money formatting. */
public class WalletTest extends MineScreens {

    /**
     * The wallet is reached from the 我的 tab through the view with id mine_my_qianbao.
     */
    private static QianBaoActivity wallet() {
        MainActivity main = mine();
        tap(main, R.id.mine_my_qianbao);
        return next(main, QianBaoActivity.class);
    }

    private static TiXianActivity withdraw(QianBaoActivity wallet) {
        click(wallet, "提现");
        return next(wallet, TiXianActivity.class);
    }

    /** Picks the withdraw account showing this text. */
    private static void pick(TiXianActivity withdraw, String account) {
        // The account list is opened from the withdraw page's 请选择 entry, and back returns to that
        // same withdraw screen once the account is pressed.
        click(withdraw, "请选择");
        TiXianFansghiActivity ways = next(withdraw, TiXianFansghiActivity.class);
        press(ways, account);
        back(ways, withdraw);
    }

    @Test
    public void rechargeStaysUnpaidAndAWithdrawToANewCardLowersTheBalance() {
        String phone = freshUser("123456");
        // The fresh user gets a wallet of 10000, ¥100.0, added straight to the store before
        // logging in.
        JsonObject wallet = new JsonObject();
        wallet.addProperty("user_id", user(phone).get("user_id").getAsString());
        wallet.addProperty("balance", 10000);
        server.store().list("wallets").add(wallet);
        login(phone, "123456");
        QianBaoActivity qb = wallet();
        has(texts(qb), "￥100.0");

        click(qb, "充值");
        ChongzhiActivity recharge = next(qb, ChongzhiActivity.class);
        has(texts(recharge), "￥100.0");
        type(recharge, R.id.edit_chongzhi_money, "12.5");
        click(recharge, "立即充值");
        has(texts(next(recharge, WXPayEntryActivity.class)), "您已经取消支付", "¥12.5元");
        // The cancelled recharge of 12.5 leaves the stored balance at 10000.
        assertEquals(10000, wallet.get("balance").getAsInt());

        TiXianActivity tx = withdraw(qb);
        click(tx, "请选择");
        TiXianFansghiActivity ways = next(tx, TiXianFansghiActivity.class);
        // A new card is added through the right-hand image and the dialog_selectcarmer option of
        // the dialog it opens.
        tap(ways, R.id.img_right);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_selectcarmer).performClick();
        AddYinhangkaActivity card = next(ways, AddYinhangkaActivity.class);
        type(card, R.id.editText_user, "王新人");
        type(card, R.id.editText_yinhang_no, "6222020200123456789");
        type(card, R.id.editText_user_no, "工商银行");
        click(card, "添加");
        assertEquals("添加成功！", toast());
        pick(tx, "工商银行");
        // The picked card shows its last four digits, 6789 from the number typed above.
        has(texts(tx), "工商银行", "(尾号：6789)");
        type(tx, R.id.edit_money, "12.5");
        click(tx, "提现");
        confirm();
        assertEquals("提现申请提交成功", toast());
        // Withdrawing 12.5 takes 1250 from 10000 and leaves 8750; the reopened wallet shows ￥87.5
        // with 12.5 pending withdrawal.
        assertEquals(8750, wallet.get("balance").getAsInt());
        has(texts(open(QianBaoActivity.class)), "￥87.5", "(提现中的H币:12.5H)");
    }

    /**
     * Checks the withdraw checks in the order they fire: account, then an empty amount, then an
     * amount that is zero or not a number, and last the server's balance.
     */
    @Test
    public void withdrawNeedsAnAccountAndAnAmountAboveZeroAndNotAboveTheBalance() {
        login();
        TiXianActivity tx = withdraw(wallet());
        click(tx, "提现");
        assertEquals("请选择提现账号！", toast());
        pick(tx, "支付宝");
        has(texts(tx), "支付宝", "(账号：xiaoming@example.com)");
        click(tx, "提现");
        assertEquals("请输入金额！", toast());
        for (String amount : new String[]{"0", "abc"}) {
            type(tx, R.id.edit_money, amount);
            click(tx, "提现");
            assertEquals("提现金额必须大于0元！", toast());
        }
        int balance = server.store().find("wallets", "user_id", "1").get("balance").getAsInt();
        // Whole yuan one above the balance, e.g. 12000 gives 120 + 1 = 121; integer division
        // rounds down, so the amount is always above the balance.
        type(tx, R.id.edit_money, String.valueOf(balance / 100 + 1));
        click(tx, "提现");
        confirm();
        assertEquals("余额不足", toast());
        // A refused withdrawal leaves the stored balance unchanged.
        assertEquals(balance, server.store().find("wallets", "user_id", "1").get("balance").getAsInt());
    }

    /**
     * The 120 points shown in the wallet match the two records listed, 100 and 20.
     */
    @Test
    public void pointsAndHCoinsListTheUsersRecords() {
        login();
        QianBaoActivity qb = wallet();
        has(texts(qb), "120分");
        press(qb, "积分");
        has(texts(next(qb, JifenActivity.class)), "120", "充值奖励", "100分", "消费奖励", "20分");
        press(qb, "H币");
        has(texts(next(qb, HPointActivity.class)), "余额充值", "500.0", "活动支付", "150.0");
    }

    @Test
    public void moneyShowsFenAsYuanWithOneDecimal() {
        // Non-numeric and null inputs both give "0.0" rather than an exception.
        assertEquals("12.5", MoneyUtil.moneyReduceStrFormat("1250"));
        assertEquals("19.9", MoneyUtil.moneyReduceStrFormat("1985"));
        assertEquals("0.0", MoneyUtil.moneyReduceStrFormat("abc"));
        assertEquals("0.0", MoneyUtil.moneyReduceStrFormat(null));
        assertEquals("19.9", MoneyUtil.moneyReduceFormat(1985));
        assertEquals("2.2", MoneyUtil.moneyFormat("2.25"));
        assertEquals("1999.0", MoneyUtil.moneyMulStrFormat("19.99"));
        // mul keeps only the whole part: 1.999 × 100 gives 199, not 200.
        assertEquals(1250, MoneyUtil.mul(12.5, 100));
        assertEquals(199, MoneyUtil.mul(1.999, 100));
    }
}
