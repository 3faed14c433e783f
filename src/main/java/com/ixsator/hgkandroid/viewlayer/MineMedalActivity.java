/*
 * Shows a user's medals in a grid inside a pull-to-refresh scroll view. The title is the
 * "user_name" extra followed by 的勋章. onCreate attaches an adapter with a null data list.
 * reqFollowUsers posts a request for page 1 and, on success, hands the returned rows to the
 * adapter or swaps to the no-data layout when there are none.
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
import com.ixsator.hgkandroid.adapter.UserMetalAdapter;
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.model.FollowUserBean;
import com.ixsator.hgkandroid.net.ResponseCallBack;
import com.ixsator.hgkandroid.widget.UnScrollGridView;

import java.util.HashMap;

public class MineMedalActivity extends BaseActivity {

    private UnScrollGridView listView6;
    private LinearLayout mNodataLayout;
    private PullToRefreshScrollView pullRefreshScrollview;
    private UserMetalAdapter mMetalItemAdatper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_metals);

        listView6 = (UnScrollGridView) findViewById(R.id.listView6);

        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        String name = getIntent().getStringExtra("user_name");
        txt_title.setText(name+"的勋章");

        mNodataLayout = (LinearLayout) findViewById(R.id.layout_nodata);

        pullRefreshScrollview = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        pullRefreshScrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down ends the refresh indicator at once, so the gesture returns without
                // loading anything.
                pullRefreshScrollview.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }

        });
        // The adapter starts with a null list, and the grid has it attached before any data
        // arrives.
        mMetalItemAdatper = new UserMetalAdapter(this, null);
        listView6.setAdapter(mMetalItemAdatper);
    }

    public void onBack(View view) {
        this.finish();
    }

    /**
     * 粉丝列表
     */
    private void reqFollowUsers() {
        HashMap<String, String> params = new HashMap<>();
        // The page is fixed at "1" and there is no page counter, so each success replaces the rows
        // rather than extending them.
        params.put("page", "1");
        getData(API.USERS_FOLLOW_ME, params, false,
                new ResponseCallBack<FollowUserBean>(this) {

                    @Override
                    public void onSuccessResponse(FollowUserBean entity, String msg) {
                        pullRefreshScrollview.onRefreshComplete();

                        // Only a non-null, non-empty data list replaces the adapter's rows.
                        // Otherwise the earlier rows stay in the adapter while the scroll view is
                        // hidden behind the no-data layout.
                        if (entity != null && entity.getData() != null && entity.getData().size() > 0) {

                            if (mMetalItemAdatper == null) {
                                mMetalItemAdatper = new UserMetalAdapter(MineMedalActivity.this, entity.getData());
                                listView6.setAdapter(mMetalItemAdatper);
                            } else {
                                mMetalItemAdatper.setDataList(entity.getData());
                                mMetalItemAdatper.notifyDataSetChanged();
                            }
                            mNodataLayout.setVisibility(View.GONE);
                            pullRefreshScrollview.setVisibility(View.VISIBLE);
                        } else {
                            mNodataLayout.setVisibility(View.VISIBLE);
                            pullRefreshScrollview.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailResponse(String msg) {
                        // The refresh indicator is stopped on failure as well; the grid keeps its
                        // current rows.
                        pullRefreshScrollview.onRefreshComplete();
                        showToast(msg);
                    }
                }, null, null, true);
    }
}
