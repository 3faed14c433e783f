// Stand-in for Alibaba Cloud push's PushServiceFactory (com.alibaba.sdk.android.push.noonesdk):
// there is no push channel here. register() reports success (onSuccess("success"), posted on the
// main looper); getDeviceId() is a random UUID made once per install and kept in the app's
// SharedPreferences ("alibaba_push_stand_in", key "device_id"), null before init.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

public class PushServiceFactory {

    private static final String PREFS = "alibaba_push_stand_in";
    private static final String KEY_DEVICE_ID = "device_id";

    private static Context sContext;
    private static final CloudPushService SERVICE = new CloudPushService() {
        @Override
        public void register(Context context, final CommonCallback callback) {
            if (sContext == null) {
                sContext = context.getApplicationContext();
            }
            if (callback == null) {
                return;
            }
            // Always succeeds without network; the real SDK registers with its push server and can
            // call onFailed.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess("success");
                }
            });
        }

        @Override
        public String getDeviceId() {
            if (sContext == null) {
                return null;
            }
            SharedPreferences prefs = sContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String id = prefs.getString(KEY_DEVICE_ID, null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString(KEY_DEVICE_ID, id).commit();
            }
            return id;
        }
    };

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
