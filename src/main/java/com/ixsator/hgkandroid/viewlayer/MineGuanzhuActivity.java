/*
 * Shows the followed groups and followed users as two paged lists under a two-tab bar, with one
 * pull-to-refresh scroll view serving both. onCreate wires the tab bar and the refresh listener,
 * then loads the first group page. The tab and refresh handlers pick a request method by
 * mCurentTab, and reset that tab's page counter to 1 for a fresh load. Each request's success
 * callback appends rows to that tab's list, advances its counter, and switches between the list
 * and the shared no-data layout. Both tabs share mNodataLayout and the scroll view, so the
 * visibility one response sets stays in place after a tab switch until the other tab's response
 * arrives.
 */
package com.ixsator.hgkandroid.viewlayer;

import com.ixsator.hgkandroid.common.API;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.adapter.TuanItemAdapter;
import com.ixsator.hgkandroid.adapter.UserItemAdapter;
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.model.FollowGroupBean;
import com.ixsator.hgkandroid.model.FollowUserBean;
import com.ixsator.hgkandroid.model.GroupBaseBean;
import com.ixsator.hgkandroid.model.TabEntity;
import com.ixsator.hgkandroid.model.UserBaseBean;
import com.ixsator.hgkandroid.net.ResponseCallBack;
import com.ixsator.hgkandroid.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MineGuanzhuActivity extends BaseActivity {
    /**
     * Group list; only one of listView6 and listView7 is visible at a time, and tab selection
     * swaps them.
     */
    private UnScrollListView listView6;
    private UnScrollListView listView7;
    private LinearLayout mNodataLayout;
    private PullToRefreshScrollView pullRefreshScrollview;
    private CommonTabLayout tableBottom;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Tab titles; index 0 is the group tab and index 1 the user tab, matching the two values
     * mCurentTab takes.
     */
    private String[] mTitles = {"团", "用户"};
    /**
     * Selected tab, 0 for groups or 1 for users; the refresh listener reads it to choose which
     * list to reload or extend.
     */
    private int mCurentTab = 0;
    /**
     * Both counters hold the next page to fetch; they start at 1, are reset to 1 for a fresh load,
     * and advance by one only after a response brings rows.
     */
    private int grouppage = 1;//关注的团分页
    private int userpage = 1;//关注用户分页

    /**
     * Rows gathered across pages, kept by the activity and handed to the adapter on each success
     * that has rows.
     */
    private List<GroupBaseBean> grouplist = new ArrayList<>();
    private List<UserBaseBean> userlist = new ArrayList<>();

    private TuanItemAdapter mTuanItemAdapter;
    private UserItemAdapter mUserItemAdatper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_guanzhu);

        listView6 = (UnScrollListView) findViewById(R.id.listView6);
        listView7 = (UnScrollListView) findViewById(R.id.listView7);

        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText("我的关注");

        mNodataLayout = (LinearLayout) findViewById(R.id.layout_nodata);

        // One tab entry per title, so tab positions follow the order of mTitles.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        tableBottom = (CommonTabLayout) findViewById(R.id.tableBottom);
        tableBottom.setTabData(mTabEntities);
        tableBottom.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    mCurentTab = 0;
                    //重置页码并重新加载数据
                    grouppage = 1;
                    reqFollowGroup(grouppage);
                    // The visibility swap is posted to run 100 ms later through a Handler made on
                    // the thread running the listener. The request is sent first, and the lists
                    // switch shortly after whether or not the response has come back.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listView6.setVisibility(View.VISIBLE);
                            listView7.setVisibility(View.GONE);
                        }
                    }, 100);

                } else {
                    mCurentTab = 1;
                    //重置页码并重新加载数据
                    userpage = 1;
                    reqFollowUsers(userpage);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listView7.setVisibility(View.VISIBLE);
                            listView6.setVisibility(View.GONE);
                        }
                    }, 100);

                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        pullRefreshScrollview = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        pullRefreshScrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down restarts the current tab at page 1, so its success callback clears the
                // list before adding rows.
                if (mCurentTab == 0) {
                    grouppage = 1;
                    reqFollowGroup(grouppage);
                } else {
                    userpage = 1;
                    reqFollowUsers(userpage);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-up asks for the page the counter already points to. The counter only moves
                // past a page that returned rows, so after an empty page the same page is
                // requested again.
                if (mCurentTab == 0) {
                    reqFollowGroup(grouppage);
                } else {
                    reqFollowUsers(userpage);
                }
            }

        });
        // Initial load of the group tab, matching the starting value 0 of mCurentTab.
        reqFollowGroup(grouppage);
    }

    public void onBack(View view) {
        this.finish();
    }

    /**
     * 关注的团
     */
    private void reqFollowGroup(final int page) {
        // 关注的团及人列表
        HashMap<String, String> params = new HashMap<>();
        // The page number is sent as a decimal string because params maps strings to strings.
        params.put("page", page + "");
        getData(API.HIGROUPS_FOLLOWS, params, false,
                new ResponseCallBack<FollowGroupBean>(this) {

                    @Override
                    public void onSuccessResponse(final FollowGroupBean entity, String msg) {
                        pullRefreshScrollview.onRefreshComplete();
                        // Clearing depends on the grouppage field when the response arrives, not
                        // on the page argument. Example: a fresh load sets grouppage to 1, a
                        // response with 10 rows clears the list, adds 10 and moves grouppage to 2.
                        // A later pull-up for page 2 that brings 5 rows appends them, giving 15
                        // rows, and moves grouppage to 3.
                        if (1 == grouppage) {
                            grouplist.clear();
                            if (mTuanItemAdapter != null) mTuanItemAdapter.notifyDataSetChanged();
                        }
                        // A null entity, null data or an empty page leaves the counter unchanged.
                        // So a page 1 with no rows ends with an empty list and the no-data view.
                        if (entity != null && entity.getData() != null && entity.getData().size() > 0) {
                            grouplist.addAll(entity.getData());
                            grouppage += 1;
                        }
                        if (grouplist != null && grouplist.size() > 0) {
                            // The adapter is created on the first response with rows and reused
                            // after that. Until then, the clear at the top only touches the list.
                            if (mTuanItemAdapter == null) {
                                mTuanItemAdapter = new TuanItemAdapter(MineGuanzhuActivity.this, grouplist, true);
                                listView6.setAdapter(mTuanItemAdapter);
                            } else {
                                mTuanItemAdapter.setDataList(grouplist);
                                mTuanItemAdapter.notifyDataSetChanged();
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
                        // The refresh indicator is stopped on failure too; the list and the page
                        // counter stay as they were, so the same page is requested on the next
                        // pull-up.
                        pullRefreshScrollview.onRefreshComplete();
                        showToast(msg);
                    }
                }, null, null, true);
    }

    /**
     * 关注的人
     */
    private void reqFollowUsers(final int page) {
        // 关注的团及人列表
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page + "");
        getData(API.USERS_FOLLOWS, params, false,
                new ResponseCallBack<FollowUserBean>(this) {

                    @Override
                    public void onSuccessResponse(final FollowUserBean entity, String msg) {
                        pullRefreshScrollview.onRefreshComplete();
                        // Same rule as the group tab: the userpage field, not the page argument,
                        // decides whether earlier rows are cleared.
                        if (1 == userpage) {
                            userlist.clear();
                            if (mUserItemAdatper != null) mUserItemAdatper.notifyDataSetChanged();
                        }
                        if (entity != null && entity.getData() != null && entity.getData().size() > 0) {
                            userlist.addAll(entity.getData());
                            userpage += 1;
                        }
                        // Unlike the group tab, the scroll view is never hidden here, so
                        // pull-to-refresh still works when the user list is empty; users shown
                        // bring back a scroll view the group tab hid.
                        if (userlist != null && userlist.size() > 0) {
                            if (mUserItemAdatper == null) {
                                mUserItemAdatper = new UserItemAdapter(MineGuanzhuActivity.this, userlist);
                                listView7.setAdapter(mUserItemAdatper);
                            } else {
                                mUserItemAdatper.setDataList(userlist);
                                mUserItemAdatper.notifyDataSetChanged();
                            }
                            mNodataLayout.setVisibility(View.GONE);
                            pullRefreshScrollview.setVisibility(View.VISIBLE);
                        } else {
                            mNodataLayout.setVisibility(View.VISIBLE);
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
