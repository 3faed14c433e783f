/*
 * Shows the wallet balance and starts a WeChat top-up. onCreate registers with EventBus and loads
 * the balance; onChongzhi checks the typed amount, posts a recharge order and passes the returned
 * pay parameters, amount and pay id to sendPayReq. onDestroy unregisters, so messages reach
 * onMessage only while the screen lives.
 */
package com.ixsator.hgkandroid.viewlayer;

import com.ixsator.hgkandroid.common.API;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.common.MoneyUtil;
import com.ixsator.hgkandroid.model.PayInfoBean;
import com.ixsator.hgkandroid.model.RechargeBean;
import com.ixsator.hgkandroid.model.YuE;
import com.ixsator.hgkandroid.net.ResponseCallBack;
import com.ixsator.hgkandroid.util.Common;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;

/**
 * 充值: shows the wallet balance and tops it up with WeChat pay. The pay SDK answers in
 * wxapi.WXPayEntryActivity, whose "1" message closes this screen.
 */
public class ChongzhiActivity extends BaseActivity {

    private TextView mTvBalance;
    private EditText mEditMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chongzhi);
        EventBus.getDefault().register(this);
        ((TextView) findViewById(R.id.txt_title)).setText("充值");

        mTvBalance = (TextView) findViewById(R.id.txt_chongzhi_balance);
        mEditMoney = (EditText) findViewById(R.id.edit_chongzhi_money);
        reqBalance();
    }

    public void onBack(View view) {
        finish();
    }

    private void reqBalance() {
        HashMap<String, String> params = new HashMap<String, String>();
        getData(API.FINANCE, params, false, new ResponseCallBack<YuE>(this) {
            @Override
            public void onSuccessResponse(YuE bean, String msg) {
                if (bean != null && bean.getAccount_info() != null) {
                    // Common.handleMoney turns the balance from 分 into 元 with one decimal before
                    // the ￥ sign is added.
                    mTvBalance.setText("￥" + Common.handleMoney(bean.getAccount_info().getBalance() + ""));
                }
            }

            @Override
            public void onFailResponse(String msg) {
                showToast(msg);
            }
        }, null, null, false);
    }

    /**
     * The amount is typed in 元 and sent in 分, e.g. 12.5 becomes "1250".
     */
    public void onChongzhi(View view) {
        double money = 0;
        try {
            money = Double.parseDouble(mEditMoney.getText().toString().trim());
        } catch (Exception e) {
        }
        if (money <= 0) {
            showToast("充值金额必须大于0元！");
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("amount", MoneyUtil.mul(money, 100) + "");
        // wxpay is the only payment method this screen sends.
        params.put("payment_method", "wxpay");
        postData(API.BASE_URL + "users/recharge", params, false, new ResponseCallBack<PayInfoBean>(this) {
            @Override
            public void onSuccessResponse(PayInfoBean bean, String msg) {
                // All three parts must be present, or the user sees a failure toast and no payment
                // starts.
                if (bean != null && bean.getPay_parameters() != null && bean.getRecharge() != null) {
                    RechargeBean recharge = bean.getRecharge();
                    sendPayReq(bean.getPay_parameters(), recharge.getRecharge_amount(), "余额充值", recharge.getOrder_pay_id());
                } else {
                    showToast("支付信息获取失败");
                }
            }

            @Override
            public void onFailResponse(String msg) {
                showToast(msg);
            }
        }, null, null, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register in onCreate so the bus does not keep a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivers on the UI thread, so finish can be called directly; any other string is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(String message) {
        if ("1".equals(message)) {
            finish();
        }
    }
}
