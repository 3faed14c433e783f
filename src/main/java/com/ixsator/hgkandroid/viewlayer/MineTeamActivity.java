/*
 * Shows the user's team with its current activities and members, and lets a captain disband it or
 * a user without a team start creating one. getTeamData fetches the team endpoint and switches
 * between the team and no-team layouts. It also stores team_id, which the matches, invitation and
 * disband actions read later. The right title button serves two actions chosen by its current
 * label. The no-team label opens MineTeamNameActivity for a result, and any other label asks for
 * confirmation and disbands. The team data is reloaded after a disband and when the name screen
 * returns RESULT_OK.
 */
package com.ixsator.hgkandroid.viewlayer;

import com.ixsator.hgkandroid.common.API;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.adapter.TeamAdapter;
import com.ixsator.hgkandroid.adapter.TeamMatchesAdapter;
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.model.ActivityDataBean;
import com.ixsator.hgkandroid.model.MemberBean;
import com.ixsator.hgkandroid.model.TeamBean;
import com.ixsator.hgkandroid.model.TeamInfoBean;
import com.ixsator.hgkandroid.net.ResponseCallBack;
import com.ixsator.hgkandroid.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MineTeamActivity extends BaseActivity {

    /**
     * Request code for MineTeamNameActivity, matched again in onActivityResult.
     */
    private static final int NAME = 1;
    private UnScrollListView uslvActivity;
    private TeamMatchesAdapter activityAdapter;
    private List<ActivityDataBean> activityList = new ArrayList<>();
    private PullToRefreshScrollView pullRefreshScrollview;
    private UnScrollListView uslvMembers;
    private TeamAdapter teamAdapter;
    private TextView txt_right;
    private LinearLayout llTeams;
    private LinearLayout llNoTeams;
    private List<MemberBean> memberList = new ArrayList<>();

    /**
     * Stays 0 until a response with a team arrives, and keeps its last value if a later response
     * has no team.
     */
    private int team_id;
    private TextView tvTeamName;
    private TextView tvUserName;
    private TextView tvJoinedMatch;
    private TextView tvMatchInfo;
    private TextView tvInvitation;
    private LinearLayout llActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_team);
        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText("我的队伍");
        txt_right = (TextView) findViewById(R.id.txt_right);
        txt_right.setText("组建队伍");
        // Hidden until getTeamData decides which of the two actions applies.
        txt_right.setVisibility(View.GONE);
        txt_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label decides the action. It holds the no-team text initially and after a
                // no-team response, and is changed to the disband text only for a captain.
                if ("组建队伍".equals(txt_right.getText())) {
                    startActivityForResult(new Intent(MineTeamActivity.this, MineTeamNameActivity.class), NAME);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MineTeamActivity.this);
                    builder.setTitle("解散队伍");
                    builder.setMessage("您确定要解散队伍吗？");
                    builder.setNegativeButton("取消", null);
                    builder.setPositiveButton("解散", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The disband request is sent only from the positive button. The
                            // negative button has no listener and just closes the dialog.
                            disbandTeam(true);
                        }
                    });
                    builder.create().show();
                }
            }
        });
        llTeams = (LinearLayout) findViewById(R.id.llTeams);
        llNoTeams = (LinearLayout) findViewById(R.id.llNoTeams);
        llActivity = (LinearLayout) findViewById(R.id.llActivity);
        uslvActivity = (UnScrollListView) findViewById(R.id.uslvActivity);
        activityAdapter = new TeamMatchesAdapter(this, activityList);
        uslvActivity.setAdapter(activityAdapter);
        uslvActivity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row is read back from the adapter and opened as type "1" with its
                // activity id.
                ActivityDataBean bean = activityAdapter.getItem(position);
                startActivity(new Intent(MineTeamActivity.this, QiandaoDetailViewActivity.class)
                        .putExtra("type", "1").putExtra("id", bean.getActivity_id()));
            }
        });
        tvTeamName = (TextView) findViewById(R.id.tvTeamName);
        tvUserName = (TextView) findViewById(R.id.tvUserName);
        tvJoinedMatch = (TextView) findViewById(R.id.tvJoinedMatch);
        tvMatchInfo = (TextView) findViewById(R.id.tvMatchInfo);
        tvMatchInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MineTeamActivity.this, MineTeamMatchesActivity.class)
                        .putExtra("team_id", team_id));
            }
        });
        tvInvitation = (TextView) findViewById(R.id.tvInvitation);
        tvInvitation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MineTeamActivity.this, MineTeamInvitationActivity.class)
                        .putExtra("team_id", team_id));
            }
        });
        pullRefreshScrollview = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        pullRefreshScrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down reloads the whole team, passing false where the first load in onCreate
                // passes true.
                getTeamData(false);
            }

            // Left empty, because the team view has no further pages to load.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });
        uslvMembers = (UnScrollListView) findViewById(R.id.uslvMembers);
        teamAdapter = new TeamAdapter(this, memberList);
        uslvMembers.setAdapter(teamAdapter);

        getTeamData(true);
    }

    public void onBack(View rootView) {
        finish();
    }


    public void getTeamData(boolean isShow) {
        HashMap<String, String> params = new HashMap<>();
        getData(API.USERS_TEAMS, params, false, new ResponseCallBack<TeamBean>(this) {
            @Override
            public void onSuccessResponse(TeamBean bean, String msg) {
                // The refresh indicator is stopped before any branching, so it ends even when bean
                // is null.
                pullRefreshScrollview.onRefreshComplete();
                // When bean is null, every view keeps its previous state.
                if (bean != null) {
                    TeamInfoBean team = bean.getTeam();
                    // A null team selects the no-team layout in the else branch below.
                    if (team != null) {
                        team_id = team.getTeam_id();
                        List<ActivityDataBean> activity = bean.getCurrent_activities();
                        // A null or empty list hides the section without clearing activityList, so
                        // earlier items stay in the adapter while hidden.
                        if (activity != null && activity.size() > 0) {
                            llActivity.setVisibility(View.VISIBLE);
                            activityList.clear();
                            activityList.addAll(activity);
                            activityAdapter.notifyDataSetChanged();
                        } else {
                            llActivity.setVisibility(View.GONE);
                        }
                        tvTeamName.setText(team.getTeam_name());
                        tvUserName.setText(team.getUser_name());

                        // Only the value 1 counts as joined. Any other value shows the not-joined
                        // text.
                        if (team.getJoined_match() == 1) {
                            tvJoinedMatch.setText("已参赛");
                        } else {
                            tvJoinedMatch.setText("未参赛");
                        }

                        String team_name = team.getTeam_name();
                        int isCaptain = team.getIs_current_captain();
                        // Only the value 1 makes the user captain. That relabels the right button
                        // so its click handler takes the disband path, and it reveals the
                        // invitation entry.
                        if (isCaptain == 1) {
                            txt_right.setText("解散");
                            txt_right.setVisibility(View.VISIBLE);
                            tvInvitation.setVisibility(View.VISIBLE);
                        } else {
                            txt_right.setVisibility(View.GONE);
                            tvInvitation.setVisibility(View.GONE);
                        }
                        llTeams.setVisibility(View.VISIBLE);
                        llNoTeams.setVisibility(View.GONE);
                        // The team id, name and captain flag reach the adapter before the member
                        // refresh below redraws the rows.
                        teamAdapter.setTeam_id(team_id);
                        teamAdapter.setTeam_name(team_name);
                        teamAdapter.setIsCaptain(isCaptain);
                        List<MemberBean> members = team.getMembers();
                        // A null member list leaves the previously shown members in place.
                        if (members != null) {
                            memberList.clear();
                            memberList.addAll(members);
                            teamAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Restoring this label routes the right button back to team creation.
                        txt_right.setText("组建队伍");
                        txt_right.setVisibility(View.VISIBLE);
                        llTeams.setVisibility(View.GONE);
                        llNoTeams.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailResponse(String msg) {
                pullRefreshScrollview.onRefreshComplete();
                showToast(msg);
            }
        }, null, null, isShow);
    }

    private void disbandTeam(boolean isShow) {
        HashMap<String, String> params = new HashMap<>();
        // team_id is formatted into the endpoint template. For example, team_id 12 fills the
        // template's placeholder with 12.
        postData(String.format(API.DISBAND_TEAMS, team_id), params,
                false, new ResponseCallBack<TeamBean>(this) {
                    @Override
                    public void onSuccessResponse(TeamBean bean, String msg) {
                        showToast("您的队伍已解散");
                        // Reloading after success lets getTeamData switch the screen to whichever
                        // layout the server's new state calls for.
                        getTeamData(true);
                    }

                    @Override
                    public void onFailResponse(String msg) {
                        showToast(msg);
                    }
                }, null, null, isShow);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns are ignored, and only NAME with RESULT_OK triggers a reload.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case NAME:
                    getTeamData(true);
                    break;
            }
        }
    }
}
