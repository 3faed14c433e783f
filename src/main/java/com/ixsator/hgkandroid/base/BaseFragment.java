package com.ixsator.hgkandroid.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.ixsator.hgkandroid.net.ResponseCallBack;

import java.util.Map;

/**
 * 所有 Fragment 的基类：请求与提示交给所在的 BaseActivity
 */
public class BaseFragment extends Fragment {
    /**
     * Null until onAttach runs, so the helpers below must not be called before the fragment is
     * attached.
     */
    protected BaseActivity mActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must be a BaseActivity; any other activity makes this cast throw
        // ClassCastException.
        mActivity = (BaseActivity) activity;
    }

    /**
     * Returns the host activity, so it is null while the fragment is detached.
     */
    public Context getContext() {
        return getActivity();
    }

    public void showToast(String msg) {
        mActivity.showToast(msg);
    }

    public <T> void getData(String url, Map<String, String> params, boolean shouldCache, ResponseCallBack<T> callBack) {
        mActivity.getData(url, params, shouldCache, callBack);
    }

    public <T> void getData(String url, Map<String, String> params, boolean shouldCache, ResponseCallBack<T> callBack,
                            String title, String content, boolean showDialog) {
        mActivity.getData(url, params, shouldCache, callBack, title, content, showDialog);
    }

    public <T> void postData(String url, Map<String, String> params, boolean shouldCache, ResponseCallBack<T> callBack,
                             String title, String content, boolean showDialog) {
        mActivity.postData(url, params, shouldCache, callBack, title, content, showDialog);
    }
}
