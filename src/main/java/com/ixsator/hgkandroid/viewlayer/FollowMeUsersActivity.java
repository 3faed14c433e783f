/*
 * Shows a list of users fetched from the USERS_FOLLOW_ME endpoint. The list is loaded on create
 * and again on each pull-down of the refresh scroll view; pull-up does nothing. A non-empty reply
 * fills the list and hides the no-data layout. An empty reply shows that layout and hides the
 * scroll view. The adapter is created on the first non-empty reply and reused after that.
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
import com.ixsator.hgkandroid.adapter.UserItemAdapter;
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.model.FollowUserBean;
import com.ixsator.hgkandroid.net.ResponseCallBack;
import com.ixsator.hgkandroid.widget.UnScrollListView;

import java.util.HashMap;

public class FollowMeUsersActivity extends BaseActivity {
    private UnScrollListView listView6;
    private UserItemAdapter mUserItemAdatper;
    private LinearLayout mNodataLayout;
    private PullToRefreshScrollView pullRefreshScrollview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_followme_users);

        listView6 = (UnScrollListView) findViewById(R.id.listView6);

        TextView title = (TextView) findViewById(R.id.txt_title);
        title.setText("我的粉丝");

        mNodataLayout = (LinearLayout) findViewById(R.id.layout_nodata);

        pullRefreshScrollview = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        pullRefreshScrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // This always reloads page 1, so a refresh replaces the list rather than adding to
                // it.
                reqFollowUsers();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });

        reqFollowUsers();
    }

    public void onBack(View view) {
        finish();
    }

    private void reqFollowUsers() {
        HashMap<String, String> postParams = new HashMap<String, String>();
        // This is the only page ever requested; the reply holds its users in data.getData().
        postParams.put("page", "1");
        getData(API.USERS_FOLLOW_ME, postParams, false,
                new ResponseCallBack<FollowUserBean>(this) {
                    @Override
                    public void onSuccessResponse(FollowUserBean data, String msg) {
                        // This is called first on both outcomes, so the refresh indicator stops
                        // even when the reply is empty or the request fails.
                        pullRefreshScrollview.onRefreshComplete();
                        // A null wrapper, a null list and an empty list all count as no data.
                        if (data != null && data.getData() != null && data.getData().size() > 0) {
                            if (mUserItemAdatper == null) {
                                mUserItemAdatper = new UserItemAdapter(FollowMeUsersActivity.this, data.getData());
                                listView6.setAdapter(mUserItemAdatper);
                            } else {
                                mUserItemAdatper.setDataList(data.getData());
                                mUserItemAdatper.notifyDataSetChanged();
                            }

                            mNodataLayout.setVisibility(View.GONE);
                            pullRefreshScrollview.setVisibility(View.VISIBLE);
                        } else {
                            // The scroll view is swapped for the no-data layout. The success
                            // branch swaps them back, so a later non-empty load shows the list
                            // again.
                            mNodataLayout.setVisibility(View.VISIBLE);
                            pullRefreshScrollview.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailResponse(String errorMsg) {
                        pullRefreshScrollview.onRefreshComplete();
                        // A failure leaves the current list and the visibility of both views
                        // unchanged.
                        showToast(errorMsg);
                    }
                }, null, null, true);
    }
}
