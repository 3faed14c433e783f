/*
 * Shows one team's match records as a paged pull-to-refresh list and opens a detail screen for the
 * tapped match. onCreate reads the team id from the launching intent, wires pull-down and pull-up
 * to getMatchesData, and loads page 1. The fields page and data are shared between those gestures
 * and the response handler: page is the next page to fetch and moves forward only after a page
 * within last_page arrives, while data is what the adapter draws from.
 */
package com.ixsator.hgkandroid.viewlayer;

import com.ixsator.hgkandroid.common.API;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.adapter.TeamMatchesAdapter;
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.model.ActivitiesEntity;
import com.ixsator.hgkandroid.model.ActivityDataBean;
import com.ixsator.hgkandroid.net.ResponseCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 团队比赛记录
 */
public class MineTeamMatchesActivity extends BaseActivity {

    private TeamMatchesAdapter adapter;
    /**
     * 0 when the "team_id" extra is missing; formatted into API.MATCHES_TEAMS.
     */
    private int team_id;
    private List<ActivityDataBean> data = new ArrayList<>();
    private int page = 1;
    private PullToRefreshListView ptrListView;
    private LinearLayout llNoMatches;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_matches);

        TextView title = findViewById(R.id.txt_title);
        title.setText("比赛记录");

        llNoMatches = findViewById(R.id.llNoMatches);

        Intent intent = getIntent();
        if (intent != null) {
            team_id = intent.getIntExtra("team_id", 0);
        }

        //通过ID findViewById一个PullToRefreshListView
        ptrListView =  findViewById(R.id.ptrListView);
        ptrListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //在下拉刷新时，所要做的处理
                page = 1;
                // page was reset to 1 just above, so the handler replaces the list instead of
                // appending to it.
                getMatchesData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //加载更多时，所要做的处理
                getMatchesData(false);
            }
        });

        ptrListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position is offset by one because the pull-to-refresh header occupies the first
                // row.
                ActivityDataBean bean = adapter.getItem(position - 1);
                // Records whose exec_status is the string "20" open GameResultsActivity; every
                // other status, including null, opens QiandaoDetailViewActivity with type "1".
                // Both screens receive the activity id under "id".
                if ("20".equals(bean.getExec_status())){
                    startActivity(new Intent(MineTeamMatchesActivity.this,
                            GameResultsActivity.class).putExtra("id",bean.getActivity_id()));
                }else {
                    startActivity(new Intent(MineTeamMatchesActivity.this, QiandaoDetailViewActivity.class)
                            .putExtra("type", "1").putExtra("id", bean.getActivity_id()));
                }
            }
        });

        adapter = new TeamMatchesAdapter(this, data);
        ptrListView.setAdapter(adapter);

        // The initial load passes isShow true; the gesture loads pass false.
        getMatchesData(true);
    }

    public void onBack(View view){
        finish();
    }

    /**
     * 获取比赛数据
     */
    private void getMatchesData(boolean isShow) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page + "");
        String url = String.format(API.MATCHES_TEAMS, team_id);

        getData(url, params, false, new ResponseCallBack<ActivitiesEntity>(this) {
            @Override
            public void onSuccessResponse(ActivitiesEntity bean, String msg) {
                ptrListView.onRefreshComplete();
                if (bean != null) {
                    // A page-1 response clears the previous records first.
                    if (page == 1) {
                        data.clear();
                        adapter.notifyDataSetChanged();
                    }
                    int last_page = bean.getLast_page();
                    // Past last_page, pull-up is turned off and, beyond page 1, a toast says there
                    // is no more; page is not advanced, so only a pull-down can load again.
                    if (page > last_page) {
                        ptrListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        if (page > 1) {
                            showToast("没有更多了！");
                        }
                    } else {
                        List<ActivityDataBean> activitles = bean.getData();
                        if (activitles != null && activitles.size()>0) {
                            data.addAll(activitles);
                            adapter.notifyDataSetChanged();
                        }
                        // Advances even if the page held no records. Example: with last_page 2,
                        // pages 1 and 2 append, page becomes 3, and the next pull-up hits the
                        // branch above.
                        page++;
                        ptrListView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                }

                // With no records loaded, pull-up is disabled and llNoMatches becomes the list's
                // empty view.
                if (data == null || data.isEmpty()) {
                    ptrListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    ptrListView.setEmptyView(llNoMatches);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailResponse(String msg) {
                ptrListView.onRefreshComplete();
                // Failure keeps page unchanged, so a retry fetches the same page.
                showToast(msg);
            }
        }, null, null, isShow);
    }
}
