package com.ixsator.hgkandroid.viewlayer;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.adapter.DetailShuomingMingxiAdapter;
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.model.ActivityDetailBean;
import com.ixsator.hgkandroid.model.ZhiFuDeatilBean;
import com.ixsator.hgkandroid.widget.UnScrollListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;

/**
 * 确认订单: the order BaoMingActivity has just created ("bean", with the activity in "data" and the
 * team in "team_name" / "team_members"), paid with WeChat pay. The pay SDK answers in
 * wxapi.WXPayEntryActivity, whose "1" message closes this screen.
 */
public class OrderSureActivity extends BaseActivity {

    private ZhiFuDeatilBean mBean;
    private ActivityDetailBean mDataView;
    private String mTeamName;
    private String mTeamMembers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_sure);
        // Registered here and unregistered in onDestroy, so only a screen that is still alive
        // receives the pay result.
        EventBus.getDefault().register(this);
        ((TextView) findViewById(R.id.txt_title)).setText("确认订单");

        // Both "bean" and "data" must be present, because the lines below read them without null
        // checks.
        mBean = (ZhiFuDeatilBean) getIntent().getSerializableExtra("bean");
        mDataView = (ActivityDetailBean) getIntent().getSerializableExtra("data");
        mTeamName = getIntent().getStringExtra("team_name");
        mTeamMembers = getIntent().getStringExtra("team_members");

        ((TextView) findViewById(R.id.txt_order_name)).setText(mDataView.getActivity().getTitle());
        ((TextView) findViewById(R.id.txt_order_time)).setText(mDataView.getActivity().getTime_desc());
        ((TextView) findViewById(R.id.txt_order_address)).setText(mDataView.getActivity().getActivity_address());
        ((TextView) findViewById(R.id.txt_order_num)).setText(mBean.getOrder().getOrder_id());
        // Only a type "1" (team) activity carries a team.
        if ("1".equals(mDataView.getActivity().getType())) {
            findViewById(R.id.layout_order_team).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.txt_order_team_name)).setText(mTeamName);
            ((TextView) findViewById(R.id.txt_order_team_members)).setText(mTeamMembers);
        }
        // The fee list already ends with the total row BaoMingActivity added.
        ((UnScrollListView) findViewById(R.id.list_order_fee)).setAdapter(
                new DetailShuomingMingxiAdapter(this, mDataView.getFee_list()));
    }

    public void onBack(View view) {
        finish();
    }

    /**
     * 确认支付: asks the server for the WeChat pay parameters of the order (trade type 1, the
     * first payment) and hands them to the pay SDK.
     */
    public void onPay(View view) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Trade type "1" pays the whole order.
        params.put("trade_type", "1");
        // For an activity that is not a team activity, these extras may be null, and they are put
        // into the map as they are.
        params.put("team_name", mTeamName);
        params.put("team_members", mTeamMembers);
        // Appending "" turns the order id into the string that payOrder takes.
        payOrder(mBean.getOrder().getOrder_id() + "", params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(String message) {
        // Any other message is ignored, and the screen stays open.
        if ("1".equals(message)) {
            finish();
        }
    }
}
