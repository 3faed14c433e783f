/*
 * Lists users who can be invited into one team, pages through them with pull-to-refresh and a
 * keyword search, and sends an invitation to the user picked. onCreate reads the team id from the
 * launching intent, wires the search button and both pull gestures to getInvitationUser, then
 * loads page 1. The fields page, keywords and data are shared between those callers and the
 * response handler: page is the next page to request, keywords the last submitted term, and data
 * the list the adapter draws from. Tapping a row screens out users already in this team or in
 * another team, asks for confirmation, then calls invitationTeam.
 */
package com.ixsator.hgkandroid.viewlayer;

import com.ixsator.hgkandroid.common.API;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.adapter.TeamInvitationAdapter;
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.model.InvitationBean;
import com.ixsator.hgkandroid.model.MemberBean;
import com.ixsator.hgkandroid.model.TeamBean;
import com.ixsator.hgkandroid.net.ResponseCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 邀请队友
 */
public class MineTeamInvitationActivity extends BaseActivity {

    private TeamInvitationAdapter adapter;
    /**
     * Taken from the "team_id" intent extra; it stays 0 when the activity is started without that
     * extra, and it is formatted into both request URLs.
     */
    private int team_id;
    private List<MemberBean> data = new ArrayList<>();
    /**
     * Next page to request, starting at 1; it is reset to 1 for a new search or pull-down and
     * advanced only after a page within last_page arrives.
     */
    private int page = 1;
    private PullToRefreshListView ptrListView;
    private EditText etSearch;
    private Button btSerach;
    /**
     * Sent with every page request but changed only by the search button, so paging and pull-down
     * reuse the last submitted term even if the box has been edited since.
     */
    private String keywords = "";
    private LinearLayout llNoUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_team);

        TextView title = findViewById(R.id.txt_title);
        title.setText("邀请队友");

        llNoUser = findViewById(R.id.llNoUser);

        Intent intent = getIntent();
        if (intent != null) {
            team_id = intent.getIntExtra("team_id", 0);
        }

        etSearch = findViewById(R.id.etSearch);
        btSerach = findViewById(R.id.btSerach);
        btSerach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keywords = etSearch.getText().toString();
                // Starting over at page 1 makes the response handler clear the old results before
                // adding the new ones.
                page = 1;
                getInvitationUser(true);
            }
        });

        //通过ID findViewById一个PullToRefreshListView
        ptrListView =  findViewById(R.id.ptrListView);
        ptrListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //在下拉刷新时，所要做的处理
                btSerach.setEnabled(false);
                // The search button was just disabled and both response callbacks re-enable it, so
                // no search can reset page while this request is pending.
                page = 1;
                getInvitationUser(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //加载更多时，所要做的处理
                btSerach.setEnabled(false);
                // Pull-up leaves page as the handler last advanced it, so this asks for the next
                // page.
                getInvitationUser(false);
            }
        });

        adapter = new TeamInvitationAdapter(this, data);
        ptrListView.setAdapter(adapter);

        ptrListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The pull-to-refresh list adds its refresh header as the inner ListView's first
                // row, so tapped position 1 is adapter item 0.
                final MemberBean bean = adapter.getItem(position - 1);
                // Users already in this team or in another team only get a toast; no dialog or
                // request follows.
                if (bean.getJoined() == 1) {
                    showToast("用户已在队伍中");
                    return;
                }

                if (bean.getIn_other_team() == 1) {
                    showToast("用户已加入其他队伍");
                    return;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(MineTeamInvitationActivity.this);
                builder.setTitle("邀请队友");
                builder.setMessage("您确定邀请\'" + bean.getNickname() + "\'加入队伍吗？");
                builder.setNegativeButton("取消",null);
                builder.setPositiveButton("确定",new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the confirm button sends the invitation; the list is not reloaded
                        // afterwards, so the row keeps its old flags until the next load.
                        invitationTeam(true, bean.getUser_id());
                    }
                });
                builder.create().show();
            }
        });

        // The first load passes isShow true, while the pull gestures pass false.
        getInvitationUser(true);
    }

    public void onBack(View view){
        finish();
    }

    /**
     * 获取邀请用户信息
     */
    private void getInvitationUser(boolean isShow) {
        HashMap<String, String> params = new HashMap<>();
        params.put("keywords", keywords);
        params.put("page", page + "");
        // API.INVITE_USERS is a format string that takes the team id.
        String url = String.format(API.INVITE_USERS, team_id);

        getData(url, params, false, new ResponseCallBack<InvitationBean>(this) {
            @Override
            public void onSuccessResponse(InvitationBean bean, String msg) {
                // Both callbacks end the refresh animation and re-enable search before anything
                // else.
                ptrListView.onRefreshComplete();
                btSerach.setEnabled(true);
                if (bean != null) {
                    // Page 1 means a fresh search or pull-down, so earlier results are dropped.
                    if (page == 1) {
                        data.clear();
                        adapter.notifyDataSetChanged();
                    }
                    int last_page = bean.getLast_page();
                    // A page past last_page means the list is exhausted: pull-up is switched off
                    // and, except on the first page, the user is told. Example with last_page 3:
                    // pages 1 to 3 load and page becomes 4; the next pull-up requests 4, lands
                    // here, and page stays 4.
                    if (page > last_page) {
                        ptrListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        if (page > 1) {
                            showToast("没有更多了！");
                        }
                    } else {
                        List<MemberBean> memberBeanList = bean.getData();
                        if (memberBeanList != null && memberBeanList.size() > 0) {
                            data.addAll(memberBeanList);
                            adapter.notifyDataSetChanged();
                            if (page == 1) {
                                // After a fresh first page the list scrolls back to the top.
                                ptrListView.getRefreshableView().setSelection(0);
                            }
                        }
                        // page advances even when the returned page held no members, as long as it
                        // was within last_page.
                        page++;
                        ptrListView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                }

                // When nothing has been loaded, only pull-down stays available and llNoUser
                // becomes the list's empty view.
                if (data == null || data.isEmpty()) {
                    ptrListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    ptrListView.setEmptyView(llNoUser);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailResponse(String msg) {
                ptrListView.onRefreshComplete();
                btSerach.setEnabled(true);
                // On failure page and data are left as they were, so the next pull-up requests the
                // same page again.
                showToast(msg);
            }
        }, null, null, isShow);
    }

    /**
     * 邀请队员
     */
    private void invitationTeam(boolean isShow, String invited_user_id) {
        HashMap<String, String> params = new HashMap<>();
        // Only the invited user's id goes in the body; the team comes from the URL.
        params.put("invited_user_id", invited_user_id);
        String url = String.format(API.INVITATION_TEAMS, team_id);

        postData(url, params, false, new ResponseCallBack<TeamBean>(this) {
            @Override
            public void onSuccessResponse(TeamBean teamBean, String msg) {
                // The returned TeamBean is not read; any success just shows this toast.
                showToast("邀请发送成功");
            }

            @Override
            public void onFailResponse(String msg) {
                showToast(msg);
            }
        }, null, null, isShow);
    }
}
