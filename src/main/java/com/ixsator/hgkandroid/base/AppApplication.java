/*
 * Holds app-wide state: one Volley request queue, made on first use, and a list of open
 * activities. BaseActivity adds to that list in onCreate and removes from it in onDestroy, so
 * exitApplication can finish them all.
 */
package com.ixsator.hgkandroid.base;

import android.app.Activity;
import android.app.Application;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：持有 Volley 请求队列和打开的 Activity
 */
public class AppApplication extends Application {
    private RequestQueue mRequestQueue;
    private List<Activity> mActivityList = new ArrayList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        // 推送通道先初始化，登录、注册时要带设备号
        PushServiceFactory.init(this);
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // Built from the application context, so the queue holds no activity.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public void addActivity(Activity activity) {
        mActivityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivityList.remove(activity);
    }

    /**
     * 关闭所有打开的 Activity，退出程序
     */
    public void exitApplication() {
        // The loop runs over a copy, so removeActivity calls made meanwhile cannot change the list
        // being walked.
        for (Activity activity : new ArrayList<Activity>(mActivityList)) {
            activity.finish();
        }
        // After the clear, later removeActivity calls from onDestroy find nothing and change
        // nothing.
        mActivityList.clear();
    }
}
