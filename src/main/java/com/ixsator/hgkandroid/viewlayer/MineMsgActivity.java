/*
 * Shows a paged list of messages of one type, fetched from the message endpoint and extended by
 * pull gestures. onCreate reads optional title and type extras, binds the pull-to-refresh list to
 * the shared data list through MsgAdapter, and loads the first page. getMsgData sends the current
 * type and page. Its success callback replaces the list on page 1, appends later pages and
 * advances page. It switches the list to pull-down-only once page passes the last page or when
 * nothing has been loaded.
 */
package com.ixsator.hgkandroid.viewlayer;

import com.ixsator.hgkandroid.common.API;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.adapter.MsgAdapter;
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.model.MsgBean;
import com.ixsator.hgkandroid.model.MsgDetailBean;
import com.ixsator.hgkandroid.net.ResponseCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MineMsgActivity extends BaseActivity {

    private PullToRefreshListView ptrListView;
    private MsgAdapter adapter;
    /**
     * MsgAdapter is given this same list instance, so it is cleared and filled in place and each
     * change is followed by notifyDataSetChanged.
     */
    private List<MsgDetailBean> data = new ArrayList<>();
    /**
     * Holds the next 1-based page to request. It only increments after an in-range page succeeds,
     * and pull-down resets it to 1.
     */
    private int page = 1;
    private String title = "系统消息";
    private String type = "0";
    private LinearLayout llNoMessages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_msg);
        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        llNoMessages = (LinearLayout) findViewById(R.id.llNoMessages);
        Intent intent = getIntent();
        if (intent != null) {
            // When the intent lacks these extras, the defaults stay.
            if (intent.hasExtra("title")) title = intent.getStringExtra("title");
            if (intent.hasExtra("type")) type = intent.getStringExtra("type");
        }
        txt_title.setText(title);
        ptrListView = (PullToRefreshListView) findViewById(R.id.ptrListView);
        ptrListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting first makes the success callback clear the old rows before adding the
                // fresh first page.
                page = 1;
                getMsgData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page already points one past the last loaded page, so pull-up needs no increment
                // here.
                getMsgData(false);
            }
        });
        adapter = new MsgAdapter(this, data);
        ptrListView.setAdapter(adapter);
        getMsgData(true);
    }

    public void onBack(View rootView) {
        finish();
    }

    private void getMsgData(boolean isShow) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("page", page + "");
        getData(API.MSG_URL, params, false, new ResponseCallBack<MsgBean>(this) {
            @Override
            public void onSuccessResponse(MsgBean bean, String msg) {
                ptrListView.onRefreshComplete();
                if (bean != null) {
                    // Page 1 means a fresh load, so earlier rows are dropped even if the server
                    // returns nothing.
                    if (page == 1) {
                        data.clear();
                        adapter.notifyDataSetChanged();
                    }
                    int lastPage = bean.getLast_page();
                    // past the last page: only allow pulling down to refresh
                    if (page > lastPage) {
                        ptrListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        if (page > 1)
                            showToast("没有更多了！");
                    } else {
                        List<MsgDetailBean> msgDetailList = bean.getData();
                        if (msgDetailList != null && msgDetailList.size() > 0) {
                            data.addAll(msgDetailList);
                            adapter.notifyDataSetChanged();
                        }
                        // page advances even when the returned list is empty, as long as it was
                        // within lastPage.
                        page++;
                        ptrListView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                }
                // The empty view is attached only when no rows exist after this response.
                if (data == null || data.isEmpty()) {
                    ptrListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    ptrListView.setEmptyView(llNoMessages);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailResponse(String msg) {
                // page and mode stay unchanged on failure, so the next pull repeats the same
                // request.
                ptrListView.onRefreshComplete();
                showToast(msg);
            }
        }, null, null, isShow);
    }
}
