/*
 * Shows the activities of one special topic, whose id comes from the "special_id" extra and is
 * appended to the request path. Data loads once in onCreate and again on each pull-down. Each
 * successful non-empty response installs a fresh HometyPeAdapter on the inner ListView.
 */
package com.ixsator.hgkandroid.viewlayer;

import com.ixsator.hgkandroid.common.API;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.adapter.HometyPeAdapter;
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.model.HomeRecommendBean;
import com.ixsator.hgkandroid.net.ResponseCallBack;

import java.util.HashMap;

/**
 * 专题活动列表
 */
public class ZhuanTiActivity extends BaseActivity {

    private PullToRefreshListView pullToRefresh;
    private ListView view_content;
    private String mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orienteering);
        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        pullToRefresh = (PullToRefreshListView) findViewById(R.id.view_content);
        // Adapters are set on the ListView inside the pull-to-refresh wrapper, not on the wrapper
        // itself.
        view_content = pullToRefresh.getRefreshableView();
        mId = getIntent().getStringExtra("special_id");
        txt_title.setText("专题活动");
        getSpecialData();
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getSpecialData();
            }
            // Pull-up does nothing; the request carries no paging parameters.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
    }
    public void onBack(View view) {
        this.finish();
    }

    private void getSpecialData() {
        HashMap<String, String> params = new HashMap<>();
        getData(API.BASE_URL + "activities/specials/" + mId, params, false, new ResponseCallBack<HomeRecommendBean>(this) {
            @Override
            public void onSuccessResponse(HomeRecommendBean bean, String msg) {
                // Stops the refresh indicator on both outcomes so pull-down works again.
                pullToRefresh.onRefreshComplete();
                // An empty result leaves the previous adapter and rows in place instead of
                // clearing the list.
                if (bean != null && bean.getActivities().getData().size() != 0) {
                    view_content.setAdapter(new HometyPeAdapter(ZhuanTiActivity.this, bean.getActivities().getData()));
                }
            }

            @Override
            public void onFailResponse(String msg) {
                pullToRefresh.onRefreshComplete();
                showToast(msg);
            }
        }, null, null, false);
    }
}
