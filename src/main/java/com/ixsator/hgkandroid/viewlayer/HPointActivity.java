/*
 * Shows the user's H-coin cash-flow entries in a non-scrolling list inside a pull-to-refresh
 * scroll view. onCreate wires pull-down to reqHPoints, which loads API.CASHFLOW, and calls it once
 * itself. The first non-empty response creates mAdapter, and later ones pass the new list to it
 * with setDataList and notifyDataSetChanged. A null or empty response hides the scroll view and
 * shows the no-data layout.
 */
package com.ixsator.hgkandroid.viewlayer;

import com.ixsator.hgkandroid.common.API;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.adapter.HPointAdapter;
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.model.UserHPointsBean;
import com.ixsator.hgkandroid.net.ResponseCallBack;
import com.ixsator.hgkandroid.widget.UnScrollListView;

import java.util.HashMap;

/**
 * 我的H币
 * **/
public class HPointActivity extends BaseActivity {

    /**
     * Null until the first non-empty response; whether it is null decides between creating an
     * adapter and refreshing the existing one.
     */
    private HPointAdapter mAdapter;
    private LinearLayout mNodataLayout;
    /**
     * Both the pull-to-refresh control and the container that is hidden when no data arrives.
     */
    private PullToRefreshScrollView pullRefreshScrollview;
    private UnScrollListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_hpoint);
        ((TextView) findViewById(R.id.txt_title)).setText("H币明细");
        mNodataLayout = (LinearLayout) findViewById(R.id.layout_nodata);
        pullRefreshScrollview = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        pullRefreshScrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                reqHPoints();
            }

            // Pull-up does nothing and never calls onRefreshComplete.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }

        });

        // Looked up before the first request, because the success callback sets the adapter on it.
        mListView = (UnScrollListView) findViewById(R.id.ListView10);
        reqHPoints();
    }

    public void onBack(View view){
        finish();
    }

    private void reqHPoints() {
        HashMap<String ,String> params = new HashMap<String ,String>();
        getData(API.CASHFLOW, params,false, new ResponseCallBack<UserHPointsBean>(this) {
            @Override
            public void onSuccessResponse(UserHPointsBean bean, String msg) {
                // Completed before anything else, so the spinner stops whatever the response
                // holds.
                pullRefreshScrollview.onRefreshComplete();
                if (bean != null && bean.getData() != null && bean.getData().size() != 0) {
                    if (mAdapter == null) {
                        mAdapter = new HPointAdapter(HPointActivity.this,bean.getData());
                        mListView.setAdapter(mAdapter);
                    } else {
                        // The same adapter receives the new list, so the list view keeps its
                        // adapter across refreshes.
                        mAdapter.setDataList(bean.getData());
                        mAdapter.notifyDataSetChanged();
                    }
                    mNodataLayout.setVisibility(View.GONE);
                    // Shown again here, because an earlier empty result may have hidden it.
                    pullRefreshScrollview.setVisibility(View.VISIBLE);
                } else {
                    mNodataLayout.setVisibility(View.VISIBLE);
                    // With the scroll view gone, the pull-down gesture on it can no longer start
                    // another request.
                    pullRefreshScrollview.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailResponse(String msg) {
                // The list and visibility stay as they were; only the spinner stops and a toast
                // shows.
                pullRefreshScrollview.onRefreshComplete();
                showToast(msg);
            }
        }, null, null, true);
    }

}
