/*
 * Shows the user's points history in a list inside a pull-to-refresh scroll view. The total shown
 * at the top comes from the intent extra total_point. The entries are fetched from API.POINTS when
 * the screen opens and again on each pull-down. reqPoints builds the adapter on the first
 * non-empty response and after that reuses it, swapping in the new list. An empty response shows
 * the no-data layout in place of the list.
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
import com.ixsator.hgkandroid.adapter.JifenAdapter;
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.model.UserPointsBean;
import com.ixsator.hgkandroid.net.ResponseCallBack;
import com.ixsator.hgkandroid.widget.UnScrollListView;

import java.util.HashMap;

/**
 * 积分
 */
public class JifenActivity extends BaseActivity {

    private UnScrollListView mListView;
    private JifenAdapter mAdapter;
    private PullToRefreshScrollView pullRefreshScrollview;
    private LinearLayout mNodataLayout;
    private TextView mTvTotalPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_jifen);
        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        mTvTotalPoint = (TextView) findViewById(R.id.txt_total_point);
        mNodataLayout = (LinearLayout) findViewById(R.id.layout_nodata);
        mTvTotalPoint.setText(getIntent().getStringExtra("total_point"));

        txt_title.setText("我的积分");
        pullRefreshScrollview = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        // Only pulling down reloads; the pull-up handler is left empty.
        pullRefreshScrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                reqPoints();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }
        });
        mListView = (UnScrollListView) findViewById(R.id.ListView10);
        reqPoints();
    }

    public void onBack(View v) {
        finish();
    }

    private void reqPoints() {
        HashMap<String, String> params = new HashMap<>();
        getData(API.POINTS, params, false, new ResponseCallBack<UserPointsBean>(this) {
            @Override
            public void onSuccessResponse(UserPointsBean bean, String msg) {
                // The refresh spinner is ended on success as well as on failure, so it stops after
                // every response.
                pullRefreshScrollview.onRefreshComplete();

                // A null bean, a null list and a list of zero entries all count as no data.
                if (bean != null && bean.getData() != null && bean.getData().size() != 0) {
                    // The adapter is built once, and later refreshes hand it the new list and
                    // notify it.
                    if (mAdapter == null) {
                        mAdapter = new JifenAdapter(JifenActivity.this, bean.getData());
                        mListView.setAdapter(mAdapter);
                    } else {
                        mAdapter.setDataList(bean.getData());
                        mAdapter.notifyDataSetChanged();
                    }

                    mNodataLayout.setVisibility(View.GONE);
                    pullRefreshScrollview.setVisibility(View.VISIBLE);
                } else {
                    // The scroll view is hidden while the no-data layout is shown.
                    mNodataLayout.setVisibility(View.VISIBLE);
                    pullRefreshScrollview.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailResponse(String msg) {
                pullRefreshScrollview.onRefreshComplete();
                showToast(msg);
            }
        }, null, null, true);
    }
}
