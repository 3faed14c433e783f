/*
 * Gives every screen a common base. The activity is registered with AppApplication from onCreate
 * to onDestroy. GET, POST and file requests all go through one send step, which may show a
 * progress dialog and then queues the request on the shared Volley queue. GET and POST parameters
 * are first copied into a new map that carries the stored access_token. payOrder asks the server
 * for an order's payment parameters and, on success, hands them to sendPayReq, which builds a
 * WeChat PayReq and sends it.
 */
package com.ixsator.hgkandroid.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.ixsator.hgkandroid.common.API;
import com.ixsator.hgkandroid.model.PayInfoBean;
import com.ixsator.hgkandroid.model.PayPayParametersBean;
import com.ixsator.hgkandroid.net.FileParams;
import com.ixsator.hgkandroid.net.GsonRequest;
import com.ixsator.hgkandroid.net.ResponseCallBack;
import com.ixsator.hgkandroid.util.LogInfo;
import com.ixsator.hgkandroid.util.SharedPref;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 所有界面的基类：提示、网络请求、支付请求
 */
public class BaseActivity extends FragmentActivity {
    /**
     * 上传签名用的密钥
     */
    protected static final String MD5KEY = "hgkandroid";
    /**
     * Set to this instance in onCreate.
     */
    protected BaseActivity mActivity;
    protected SharedPref sharedPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // SharedPref must exist before any request, since withToken reads the token from it.
        sharedPref = new SharedPref(this);
        ((AppApplication) getApplication()).addActivity(this);
    }

    @Override
    protected void onDestroy() {
        ((AppApplication) getApplication()).removeActivity(this);
        // Deregistration comes before super.onDestroy; after exitApplication has cleared the list,
        // this removal finds nothing.
        super.onDestroy();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public <T> void getData(String url, Map<String, String> params, boolean shouldCache, ResponseCallBack<T> callBack) {
        // The short form shows no dialog: title and content are null and showDialog is false.
        getData(url, params, shouldCache, callBack, null, null, false);
    }

    public <T> void getData(String url, Map<String, String> params, boolean shouldCache, ResponseCallBack<T> callBack,
                            String title, String content, boolean showDialog) {
        // shouldCache ends up in Volley's setShouldCache. The callback goes both to the request
        // and to send, which may hand it a dialog.
        send(new GsonRequest(Request.Method.GET, url, withToken(params), callBack), shouldCache, callBack, title, content, showDialog);
    }

    public <T> void postData(String url, Map<String, String> params, boolean shouldCache, ResponseCallBack<T> callBack) {
        postData(url, params, shouldCache, callBack, null, null, false);
    }

    public <T> void postData(String url, Map<String, String> params, boolean shouldCache, ResponseCallBack<T> callBack,
                             String title, String content, boolean showDialog) {
        send(new GsonRequest(Request.Method.POST, url, withToken(params), callBack), shouldCache, callBack, title, content, showDialog);
    }

    public <T> void postFileData(String url, FileParams params, boolean shouldCache, ResponseCallBack<T> callBack,
                                 String title, String content, boolean showDialog) {
        // File uploads use the FileParams constructor and do not pass through withToken.
        send(new GsonRequest(url, params, callBack), shouldCache, callBack, title, content, showDialog);
    }

    /**
     * 已登录时带上 access_token
     */
    private Map<String, String> withToken(Map<String, String> params) {
        // A fresh map is built, so the caller's map is never changed here.
        Map<String, String> map = new java.util.HashMap<String, String>();
        Object token = sharedPref.getData("access_token");
        // A null or empty stored token adds no access_token key.
        if (token != null && !"".equals(token)) {
            map.put("access_token", String.valueOf(token));
        }
        if (params != null) {
            // The caller's params go in after the token, so an access_token the caller passes
            // replaces the stored one.
            map.putAll(params);
        }
        return map;
    }

    private void send(GsonRequest request, boolean shouldCache, ResponseCallBack<?> callBack,
                      String title, String content, boolean showDialog) {
        if (showDialog) {
            // Indeterminate spinner; the content falls back to "加载中..." when null, and a title is
            // set only when one is given.
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                    .content(content == null ? "加载中..." : content).progress(true, 0);
            if (title != null) {
                builder.title(title);
            }
            // The shown dialog is handed to the callback before the request is queued.
            callBack.setDialog(builder.show());
        }
        request.setShouldCache(shouldCache);
        ((AppApplication) getApplication()).getRequestQueue().add(request);
    }

    /**
     * Asks the server to pay an activity order through the pay SDK, then sends the pay request.
     */
    protected void payOrder(String orderId, Map<String, String> params) {
        // Writes into the caller's map, so params must be non-null and mutable; an unmodifiable
        // map would throw UnsupportedOperationException here.
        params.put("payment_method", "wxpay");
        // For orderId "42" the URL is BASE_URL + "activity_orders/42/pay"; nothing is cached, and
        // a progress dialog with the default text is shown.
        postData(API.BASE_URL + "activity_orders/" + orderId + "/pay", params, false,
                new ResponseCallBack<PayInfoBean>(this) {
                    @Override
                    public void onSuccessResponse(PayInfoBean bean, String msg) {
                        // The pay request needs all three parts; if any one is missing, only a
                        // toast appears.
                        if (bean != null && bean.getPay_parameters() != null && bean.getTrade_info() != null) {
                            // The amount is turned into a String before it is passed on; the
                            // subject and the order pay id are passed as they come.
                            sendPayReq(bean.getPay_parameters(), bean.getTrade_info().getAmount() + "",
                                    bean.getTrade_info().getSubject(), bean.getTrade_info().getOrder_pay_id());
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

    /**
     * extData carries what WXPayEntryActivity shows: amount in fen (jine), name, way and the
     * payment's number.
     */
    protected void sendPayReq(PayPayParametersBean payParameters, String jine, String mingcheng, String num) {
        PayReq req = new PayReq();
        // Every field is copied unchanged from the server's pay parameters.
        req.appId = payParameters.getAppid();
        req.partnerId = payParameters.getPartnerid();
        req.prepayId = payParameters.getPrepayid();
        req.nonceStr = payParameters.getNoncestr();
        req.timeStamp = payParameters.getTimestamp();
        req.packageValue = payParameters.getPackageValue();
        req.sign = payParameters.getSign();
        try {
            // extData is the JSON text of the four keys jine, mingcheng, fangshi and num.
            req.extData = new JSONObject().put("jine", jine).put("mingcheng", mingcheng)
                    .put("fangshi", "微信支付").put("num", num).toString();
        } catch (JSONException e) {
            // If building the JSON fails, extData stays unset and the request is still sent.
            LogInfo.e(e.toString());
        }
        // The API object is created with the appId taken from the server's parameters.
        WXAPIFactory.createWXAPI(this, req.appId).sendReq(req);
    }
}
