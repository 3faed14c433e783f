// Stand-in for the WeChat (Tencent) SDK's WXAPIFactory (com.tencent.mm.sdk.openapi): billing
// stand-in. There is no WeChat to pay with, so a PayReq never pays: sendReq answers as WeChat
// would after the user backs out, by starting <package>.wxapi.WXPayEntryActivity with a PayResp
// of errCode -2 (user cancelled) in its extras; that activity's handleIntent hands the PayResp to
// its IWXAPIEventHandler.onResp. Only a test may make the next payment answer otherwise, with
// setNextResultForTest(errCode) (0 = paid); the app never calls it.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

    private static int sNextResult = BaseResp.ErrCode.ERR_USER_CANCEL;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        // appId is ignored; the real API is bound to it.
        return new StandInWXAPI(context);
    }

    /** For tests only: the errCode the next PayReq is answered with (once; then -2 again). */
    public static synchronized void setNextResultForTest(int errCode) {
        sNextResult = errCode;
    }

    private static synchronized int takeNextResult() {
        int result = sNextResult;
        sNextResult = BaseResp.ErrCode.ERR_USER_CANCEL;
        return result;
    }

    private static final class StandInWXAPI implements IWXAPI {
        private final Context mContext;

        StandInWXAPI(Context context) {
            mContext = context;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof PayReq)) {
                return false;
            }
            PayReq payReq = (PayReq) req;
            PayResp resp = new PayResp();
            resp.errCode = takeNextResult();
            resp.transaction = payReq.transaction;
            resp.openId = payReq.openId;
            resp.prepayId = payReq.prepayId;
            resp.extData = payReq.extData;
            Bundle extras = new Bundle();
            resp.toBundle(extras);
            String pkg = mContext.getPackageName();
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(pkg, pkg + ".wxapi.WXPayEntryActivity"));
            intent.putExtras(extras);
            if (!(mContext instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null || intent.getExtras() == null) {
                return false;
            }
            Bundle extras = intent.getExtras();
            // Only payment answers reach the handler; the real API also hands over other answers
            // and WeChat's requests.
            if (extras.getInt("_wxapi_command_type", 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
                return false;
            }
            handler.onResp(new PayResp(extras));
            return true;
        }
    }
}
