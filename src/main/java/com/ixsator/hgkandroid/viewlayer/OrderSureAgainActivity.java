package com.ixsator.hgkandroid.viewlayer;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.model.MineActityBean;
import com.ixsator.hgkandroid.util.Common;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;

/**
 * Pays an existing order of "my activities" (the "data" extra): trade type "1" the whole order,
 * "2" the balance left after a prepayment. The pay SDK answers in wxapi.WXPayEntryActivity, whose
 * "1" message closes this screen.
 */
public class OrderSureAgainActivity extends BaseActivity {

    private MineActityBean.MineActityEntity mData;
    private String mTradeType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_sure_again);
        // Paired with the unregister in onDestroy, so only a screen that is still alive handles
        // the pay result.
        EventBus.getDefault().register(this);
        ((TextView) findViewById(R.id.txt_title)).setText("确认订单");

        // The "data" extra is required, because every line below reads it.
        mData = (MineActityBean.MineActityEntity) getIntent().getSerializableExtra("data");
        ((TextView) findViewById(R.id.txt_order_name)).setText(mData.getTitle());
        ((TextView) findViewById(R.id.txt_order_time)).setText(mData.getTime_desc());
        ((TextView) findViewById(R.id.txt_order_address)).setText(mData.getActivity_address());
        ((TextView) findViewById(R.id.txt_order_num)).setText(mData.getOrder_id() + "");
        // A balance payment asks for what is still unpaid, a full one (any other trade type) for
        // the order's total.
        mTradeType = "2".equals(mData.getTrade_type()) ? "2" : "1";
        TextView txtTotal = (TextView) findViewById(R.id.txt_order_total);
        if ("2".equals(mTradeType)) {
            txtTotal.setText("尾款：¥" + Common.handleMoney(mData.getUnpaid_amount() + "") + "元");
        } else {
            txtTotal.setText("合计：¥" + Common.handleMoney(mData.getFull_price() + "") + "元");
        }
    }

    public void onBack(View view) {
        finish();
    }

    /**
     * 确认支付: asks the server for the WeChat pay parameters of the order and hands them to the
     * pay SDK.
     */
    public void onPay(View view) {
        HashMap<String, String> params = new HashMap<String, String>();
        // "2" asks to pay only the unpaid balance, and "1" the full price.
        params.put("trade_type", mTradeType);
        payOrder(mData.getOrder_id() + "", params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(String message) {
        // Any other message is ignored.
        if ("1".equals(message)) {
            finish();
        }
    }
}
