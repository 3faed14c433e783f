/*
 * Shows another user's profile page with header details, a follow toggle, and two paged lists
 * (activities joined and groups joined) inside a pull-to-refresh scroll view, switched by a
 * two-entry tab bar. onCreate reads the target user id from the intent, wires the refresh listener
 * and tabs, then requests the profile and page 1 of activities. Each list keeps its own page
 * counter and backing list, and mCurrentTab decides which request a pull or tab change sends. The
 * scroll view stays hidden until the profile request succeeds; if it fails, the no-data layout is
 * shown instead.
 */
package com.ixsator.hgkandroid.viewlayer;

import com.ixsator.hgkandroid.common.API;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.adapter.TuanItemAdapter;
import com.ixsator.hgkandroid.adapter.UserJoinActivityAdapter;
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.model.GroupBaseBean;
import com.ixsator.hgkandroid.model.GroupBean;
import com.ixsator.hgkandroid.model.MineActityBean;
import com.ixsator.hgkandroid.model.TabEntity;
import com.ixsator.hgkandroid.model.UserDetailInfoBean;
import com.ixsator.hgkandroid.net.ResponseCallBack;
import com.ixsator.hgkandroid.util.SharedPref;
import com.ixsator.hgkandroid.widget.CustomImageView;
import com.ixsator.hgkandroid.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MineZhuYeActivity extends BaseActivity {
    private LinearLayout mine_my_qianbao;
    private LinearLayout mine_my_msg;
    private LinearLayout layou_huodong;
    private LinearLayout layou_guanzhu;
    private LinearLayout mine_shoucang;
    private LinearLayout mine_xieyi;
    private Button mBtnLogin;
    private Button mBtnFollow;
    private TextView mTvNickName;
    private TextView mTvSignature;
    private TextView mTvId;
    private TextView mTvFollowerNum;
    private TextView nTvMedalNum;
    private CustomImageView mCIAvata;
    private ImageView mImageRole;
    private LinearLayout mLoginLine;
    private LinearLayout mNotLoginLine;
    private UnScrollListView listView6;
    private UnScrollListView listView7;
    /**
     * Id of the profile being shown, read from the "user_id" intent extra; it is part of every
     * request URL and is compared with the stored id to hide the follow button.
     */
    private String mUserId;
    private LinearLayout mNodataLayout;
    private PullToRefreshScrollView pullRefreshScrollview;


    private TextView mTitle;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private String[] mTitles = {"Ta参加的活动", "Ta参加的团"};
    private CommonTabLayout tableBottom;
    /**
     * 0 means the activities list (listView6) and 1 the groups list (listView7); only the tab
     * listener changes it, and the refresh listener reads it to pick a request.
     */
    private int mCurrentTab=0;
    private TuanItemAdapter mAdapterGroup;
    private UserJoinActivityAdapter mMineActivityAdapter;
    /**
     * Next page to request for each list: reset to 1 on tab selection or pull-down, and
     * incremented only when a response brings rows, so the counter points just past the last page
     * that had data.
     */
    private int grouppage=1;
    private int actpage=1;
    /**
     * Backing lists are appended page by page and are handed to the adapters as they are; a
     * response clears them when its counter is still 1.
     */
    private List<GroupBaseBean>grouplist=new ArrayList<>();
    private List<MineActityBean.MineActityEntity>actlist=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_zhuye);
        listView6 = (UnScrollListView) findViewById(R.id.listView6);
        listView7 = (UnScrollListView) findViewById(R.id.listView7);
        mTitle = (TextView) findViewById(R.id.txt_title);
        mUserId = getIntent().getStringExtra("user_id");
        mBtnFollow = (Button) findViewById(R.id.btn_follow);
        // Precondition: the intent must carry a user_id extra, since equals is called on it;
        // viewing your own profile hides the follow button.
        if (mUserId.equals(SharedPref.getUserId(this))) {
            mBtnFollow.setVisibility(View.GONE);
        }
        mNodataLayout = (LinearLayout) findViewById(R.id.layout_nodata);
        pullRefreshScrollview = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        // Hidden until reqInfo succeeds, so the lists never show under a missing header.
        pullRefreshScrollview.setVisibility(View.GONE);
        pullRefreshScrollview
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                        // Pull-down restarts the current list at page 1, so the response clears
                        // old rows before adding new ones.
                        mNodataLayout.setVisibility(View.GONE);
                        if (mCurrentTab==0){
                            actpage=1;
                            reqActivity(actpage);
                        }else {
                            grouppage=1;
                            reqGroup(grouppage);
                        }
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                        // Pull-up sends the current counter unchanged; if that page comes back
                        // empty the counter does not move, so the next pull-up asks for the same
                        // page again.
                        if (mCurrentTab==0){
                            reqActivity(actpage);
                        }else {
                            reqGroup(grouppage);
                        }
                    }

                });
        // One tab entity per title, with both icon ids set to 0.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity( mTitles[i],0,0));
        }



        tableBottom = (CommonTabLayout) findViewById(R.id.tableBottom);


        tableBottom.setTabData(mTabEntities);
        tableBottom.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {


                // A tab change shows only that tab's list and reloads it from page 1.
                if (position == 0) {
                    mCurrentTab=0;
                    listView6.setVisibility(View.VISIBLE);
                    listView7.setVisibility(View.GONE);
                    actpage=1;
                    reqActivity(actpage);
                } else {
                    mCurrentTab=1;
                    listView6.setVisibility(View.GONE);
                    listView7.setVisibility(View.VISIBLE);
                    grouppage=1;
                    reqGroup(grouppage);
                }


            }



            @Override
            public void onTabReselect(int position) {
            }
        });

        // Shows listView6 100 ms later through a Handler on the main thread, after the initial
        // requests below have been sent.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                listView6.setVisibility(View.VISIBLE);

            }

        }, 100);


        // initView runs before reqInfo, so the header fields that setInfo writes are bound before
        // any response arrives.
        initView();
        reqInfo();
       actpage=1;
        reqActivity(actpage);
        listView6.setFocusable(false);
        listView7.setFocusable(false);

    }


    public void followUser(View view) {
        reqFollow();
    }

    private void reqFollow() {
        // The action comes from the button's current label: "关注" sends follow, and any other label
        // (e.g. "取消关注") sends unfollow.
        String type = "关注".equals(mBtnFollow.getText().toString()) ? "follow" : "unfollow";
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("user_id", mUserId);

        postData(API.GETUSERINFO + mUserId + "/followers", params, false, new ResponseCallBack<String>(this) {
            @Override
            public void onSuccessResponse(String bean, String messge) {
                // The toast reads the label before it is flipped, so it names the action that just
                // succeeded; the flip on the next line keeps the label in step for the next tap.
                showToast(mBtnFollow.getText().toString() + "成功！");
                mBtnFollow.setText("关注".equals(mBtnFollow.getText().toString()) ? "取消关注" : "关注");
            }

            @Override
            public void onFailResponse(String text_msg) {
                showToast(text_msg);
            }
        }, null, null, true);
    }

    private void reqGroup(int page) {
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("page", page + "");

        // Groups for the shown user, one page per call, with the page sent as a decimal string.
        getData(API.GETUSERINFO + mUserId + "/higroups", params, false, new ResponseCallBack<GroupBean>(this) {
            @Override
            public void onSuccessResponse(GroupBean bean, String messge) {
                // The refresh indicator is stopped on both success and failure.
                pullRefreshScrollview.onRefreshComplete();
                // Tests the field, not the page argument; the callers set the field and pass the
                // same value, so page 1 means a fresh load, and notifying right away empties the
                // visible list.
                if (1==grouppage){
                    grouplist.clear();
                    if (mAdapterGroup != null) mAdapterGroup.notifyDataSetChanged();
                }

                if (bean != null && bean.getData() != null) {
                    if (bean.getData().size() > 0) {
                        grouplist.addAll(bean.getData());
                        // Advanced only after a page with rows; e.g. after page 1 returns rows,
                        // the next pull-up asks for page 2.
                        grouppage++;
                    }

                }
                // When no rows exist at all, the adapter is left alone, so after a page-1 reload
                // that returns nothing the list stays cleared.
                if (grouplist != null&&grouplist.size()>0) {


                    // The adapter is created on the first non-empty result and bound to listView7;
                    // later results pass the same list again and notify.
                    if (mAdapterGroup == null) {
                        mAdapterGroup = new TuanItemAdapter(MineZhuYeActivity.this, grouplist, true);
                        listView7.setAdapter(mAdapterGroup);
                    } else {
                        mAdapterGroup.setDataList(grouplist);
                        mAdapterGroup.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onFailResponse(String text_msg) {
                pullRefreshScrollview.onRefreshComplete();
                showToast(text_msg);
            }
        }, null, null, true);

    }

    private void reqActivity(int page) {
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("page", page + "");

        // Same paging scheme as reqGroup, applied to the activities endpoint and actpage/actlist.
        getData(API.GETUSERINFO + mUserId + "/activities", params, false, new ResponseCallBack<MineActityBean>(this) {
            @Override
            public void onSuccessResponse(MineActityBean bean, String messge) {
                pullRefreshScrollview.onRefreshComplete();
                if (1==actpage){
                    actlist.clear();
                    if (mMineActivityAdapter != null) mMineActivityAdapter.notifyDataSetChanged();
                }

                if (bean != null && bean.getData() != null) {
                    if (bean.getData().size() > 0) {
                        actlist.addAll(bean.getData());
                        // Advanced only after a page with rows.
                        actpage++;
                    }

                }



                if (actlist != null&&actlist.size()>0) {


                    if (mMineActivityAdapter == null) {
                        // Built with the base class's mActivity and given actlist through setData,
                        // not through the constructor.
                        mMineActivityAdapter = new UserJoinActivityAdapter(mActivity);
                        mMineActivityAdapter.setData(actlist);
                        listView6.setAdapter(mMineActivityAdapter);
                    } else {
                        mMineActivityAdapter.setData(actlist);
                        mMineActivityAdapter.notifyDataSetChanged();

                    }

                }


            }

            @Override
            public void onFailResponse(String text_msg) {
                pullRefreshScrollview.onRefreshComplete();
                showToast(text_msg);
            }
        }, null, null, true);
    }

    private void initView() {
        mine_my_qianbao = (LinearLayout) findViewById(R.id.mine_my_qianbao);
        mine_my_msg = (LinearLayout) findViewById(R.id.mine_my_msg);
        layou_huodong = (LinearLayout) findViewById(R.id.layou_huodong);
        layou_guanzhu = (LinearLayout) findViewById(R.id.layou_guanzhu);
        mine_shoucang = (LinearLayout) findViewById(R.id.mine_shoucang);
        mine_xieyi = (LinearLayout) findViewById(R.id.mine_xieyi);

        mBtnLogin = (Button) findViewById(R.id.btn_login);
        mTvNickName = (TextView) findViewById(R.id.nick_name);
        mTvId = (TextView) findViewById(R.id.user_id);
        mTvSignature = (TextView) findViewById(R.id.signature);
        mTvFollowerNum = (TextView) findViewById(R.id.follower_num);
        nTvMedalNum = (TextView) findViewById(R.id.medal_num);
        mCIAvata = (CustomImageView) findViewById(R.id.image_avatar);
        mImageRole = (ImageView) findViewById(R.id.image_role);

        // 是否登录
        mNotLoginLine = (LinearLayout) findViewById(R.id.line_notlogin);
        mLoginLine = (LinearLayout) findViewById(R.id.line_login);
    }

    /**
     * 返回按钮，点击关闭当前activity.
     *
     * @param view
     */
    public void onBack(View view) {
        finish();
    }

    // 获取用户个人信息
    private void reqInfo() {
        HashMap<String, String> params = new HashMap<String, String>();

        // The profile is fetched from the GETUSERINFO path plus the user id, with no parameters.
        getData(API.GETUSERINFO + mUserId, params, false, new ResponseCallBack<UserDetailInfoBean>(this) {
            @Override
            public void onSuccessResponse(UserDetailInfoBean bean, String messge) {
                // Success reveals the scroll view and fills the header; failure keeps it hidden
                // and shows the no-data layout.
                pullRefreshScrollview.setVisibility(View.VISIBLE);
                setInfo(bean);
            }

            @Override
            public void onFailResponse(String text_msg) {
                pullRefreshScrollview.setVisibility(View.GONE);
                mNodataLayout.setVisibility(View.VISIBLE);
            }
        }, null, null, true);
    }

    /**
     * Precondition: bean and bean.getUser() are non-null. The role name picks a badge: "团长" shows
     * icon_tuan3x, "领队" shows icon_lender3x, and any other value hides the badge.
     */
    private void setInfo(UserDetailInfoBean bean) {
        mTvNickName.setText(bean.getUser().getNickname());
        mTitle.setText(bean.getUser().getNickname()+"的主页");
        // The hseq value is shown in parentheses, e.g. "(1024)".
        mTvId.setText("(" + bean.getUser().getHseq() + ")");
        mTvSignature.setText(bean.getUser().getSignature());
        mTvFollowerNum.setText("" + bean.getUser().getFollower_num());
        nTvMedalNum.setText("" + bean.getUser().getMedal_num());

        String role = bean.getUser().getRole_name();
        if ("团长".equals(role)) {
            mImageRole.setBackgroundResource(R.mipmap.icon_tuan3x);
            mImageRole.setVisibility(View.VISIBLE);
        } else if ("领队".equals(role)) {
            mImageRole.setBackgroundResource(R.mipmap.icon_lender3x);
            mImageRole.setVisibility(View.VISIBLE);
        } else {
            mImageRole.setVisibility(View.GONE);
        }

        // The Glide load, with a placeholder image, is skipped when the avatar URL equals the
        // empty string.
        if (!"".equals(bean.getUser().getAvatar_url())) {
            Glide.with(this).load(bean.getUser().getAvatar_url())
                    .placeholder(R.mipmap.home_tiyan).into(mCIAvata);
        }
        // A followed value of "true" sets the label to "取消关注", and anything else sets "关注";
        // reqFollow later reads this label to choose its action.
        mBtnFollow.setText("true".equals(bean.getUser().getFollowed()) ? "取消关注" : "关注");
        mBtnFollow.setTag(bean.getUser().getUser_id());
    }

    /**
     * The medal entry only shows a "not yet available" toast.
     */
    public void gotoMetal(View v) {
        showToast("功能暂未开放,敬请期待.");
    }
}
