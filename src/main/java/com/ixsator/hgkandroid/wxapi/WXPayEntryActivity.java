/*
 * Shows the result of a WeChat payment on the activity_pay_detail screen. The WXCallbackActivity
 * base passes responses to onResp, which sets a status line and icon from the error code. onResp
 * then fills the order fields from the JSON carried in the response's extData. The layout and view
 * fields are set up before super.onCreate runs, so a response delivered during that call finds
 * them assigned. The String "1" is posted on the default EventBus once at creation and again on
 * each successful payment.
 */
package com.ixsator.hgkandroid.wxapi;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.util.Common;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:商品支付通知
 */

public class WXPayEntryActivity extends WXCallbackActivity {

    private TextView payOrderInfo , txtPayJine , txtPayFangshi , txtPayMingcheng , txtPayTime , txtPayNum ;
    private ImageView payOrderInfoImg ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_detail);
        assignViews() ;
        super.onCreate(savedInstanceState);
        // Posted on every creation, whatever the payment outcome turns out to be.
        EventBus.getDefault().post("1");
    }

    public void onBack(View view) {
        finish();
    }

    private void assignViews() {
        txtPayJine = (TextView) findViewById(R.id.txt_pay_jine );
        txtPayMingcheng = (TextView) findViewById(R.id.txt_pay_mingcheng);
        txtPayTime = (TextView) findViewById(R.id.txt_pay_time);
        txtPayFangshi = (TextView) findViewById(R.id.txt_pay_fangshi);
        txtPayNum = (TextView) findViewById(R.id.txt_pay_num);
        payOrderInfoImg = (ImageView) findViewById(R.id.pay_order_info_img);
        payOrderInfo = (TextView) findViewById(R.id.pay_order_info);
    }
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("onResp", "onPayFinish, errCode = " + resp.errCode );
        // Only PayResp responses update the screen; any other response type is only logged.
        if( resp instanceof PayResp ){
            PayResp respBenn = (PayResp) resp ;
            ((TextView) findViewById(R.id.txt_title)).setText("微信支付结果");
            if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX ) {
                // 0 means success, -1 a payment error and -2 a user cancel. Any other code leaves
                // the layout's default status text and icon unchanged.
                if(resp.errCode == 0 ){
                    payOrderInfo.setText("支付成功");
                    payOrderInfoImg.setImageResource(R.mipmap.icon_pay_check3x);
                    EventBus.getDefault().post("1");
                }else if(resp.errCode == - 1){
                    payOrderInfo.setText("系统支付异常");
                    payOrderInfo.setTextColor( Color.RED );
                    payOrderInfoImg.setImageResource(R.mipmap.icon_pay_warning);
                }else if( resp.errCode == -2 ){
                    payOrderInfo.setText("您已经取消支付");
                    payOrderInfo.setTextColor( Color.RED );
                    payOrderInfoImg.setImageResource(R.mipmap.icon_pay_warning);
                }
            }
            // The order details are parsed even when the type check above fails, as long as
            // extData is not empty.
            if( !TextUtils.isEmpty( respBenn.extData ) ){
                try {
                    JSONObject jsonObject = new JSONObject( respBenn.extData );
                    // The amount text is built as "¥", then the result of Common.handleMoney on
                    // the "jine" value, then "元".
                    txtPayJine.setText ( "¥" + Common.handleMoney( getJString( "jine" , jsonObject ) ) + "元" );
                    txtPayMingcheng.setText( getJString( "mingcheng" , jsonObject ) );
                    // With no "time" value, the current time is shown as a 14-digit string of
                    // year, month, day, hour, minute and second with no separators.
                    if(TextUtils.isEmpty(getJString( "time" , jsonObject ) )) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss"); // yyyyMMddHHmmss
                        txtPayTime.setText(sdf.format(new Date(System.currentTimeMillis())));
                    }else {
                        txtPayTime.setText(getJString("time", jsonObject));
                    }
                    txtPayFangshi.setText( getJString( "fangshi" , jsonObject ) );
                    txtPayNum.setText( getJString( "num" , jsonObject ) );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns "" when the key is missing, because getString throws JSONException then. A missing
     * field therefore shows as empty text instead of aborting the other fields.
     */
    private String getJString(String key, JSONObject jsonObject) {
        String valueStr = "" ;
        try {
            valueStr = jsonObject.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return valueStr ;
    }
}
