/*
 * Builds the personal-page tab: a pull-to-refresh scroll view that shows either a logged-out panel
 * or the user's profile, plus entry rows that open other screens. onCreateView inflates the layout
 * once, and initView binds the views and attaches their listeners. onResume then calls
 * setLoginStatus, which swaps the two panels and, when logged in, calls reqInfo. reqInfo fetches
 * the user record by the stored user id and passes it to setInfo, which fills the profile views;
 * both the success and the failure path end the pull-to-refresh animation. Most entry rows check
 * login state on each click and send a logged-out user to LoginActivity instead.
 */
package com.ixsator.hgkandroid.viewlayer.fragment;

import com.ixsator.hgkandroid.common.API;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.base.BaseFragment;
import com.ixsator.hgkandroid.model.UserDetailInfoBean;
import com.ixsator.hgkandroid.net.ResponseCallBack;
import com.ixsator.hgkandroid.util.Common;
import com.ixsator.hgkandroid.util.LogInfo;
import com.ixsator.hgkandroid.util.SharedPref;
import com.ixsator.hgkandroid.viewlayer.FollowMeUsersActivity;
import com.ixsator.hgkandroid.viewlayer.LoginActivity;
import com.ixsator.hgkandroid.viewlayer.MineActityActivity;
import com.ixsator.hgkandroid.viewlayer.MineCellectionActivity;
import com.ixsator.hgkandroid.viewlayer.MineGuanzhuActivity;
import com.ixsator.hgkandroid.viewlayer.MineMessageActivity;
import com.ixsator.hgkandroid.viewlayer.MineQRCodeActivity;
import com.ixsator.hgkandroid.viewlayer.MineTeamActivity;
import com.ixsator.hgkandroid.viewlayer.QianBaoActivity;
import com.ixsator.hgkandroid.viewlayer.Settingctivity;
import com.ixsator.hgkandroid.viewlayer.WebActivity;
import com.ixsator.hgkandroid.widget.CustomImageView;

import java.util.HashMap;

public class MineFragment extends BaseFragment {
    /**
     * Inflated once and kept across view recreations, so the bound fields and listeners below stay
     * valid for the fragment's lifetime.
     */
    private View rootView;
    private LinearLayout mine_my_qianbao;
    private LinearLayout mine_my_teams;
    private LinearLayout mine_my_msg;
    private LinearLayout mine_shoucang;
    private LinearLayout mine_xieyi;
    private LinearLayout layou_huodong;
    private LinearLayout layou_guanzhu;
    private Button mBtnLogin;
    private ImageView mImageRole;
    //个人信息相关
    private TextView mTvNickName;
    private TextView mTvId;
    private TextView mTvSignature;
    private TextView mTvFollowerNum;
    private TextView nTvMedalNum;
    private CustomImageView mCIAvata;
    /**
     * mNotLoginLine and mLoginLine are always toggled together so that exactly one of the two
     * panels is visible.
     */
    private LinearLayout mNotLoginLine;
    private LinearLayout mLoginLine;
    /**
     * Its refresh gesture re-runs the login check; the spinner must be stopped with
     * onRefreshComplete on every path, or it keeps spinning.
     */
    private PullToRefreshScrollView pullRefreshScrollview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView runs only on the first call, so listeners are not attached twice when the
        // fragment's view is recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mine, container, false);
            initView(rootView);
        }
        // A cached view may still be attached to the container from a previous pass, and a view
        // can have only one parent; it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        LogInfo.e( "CallBack url: onCreateView ");
        return rootView;
    }

    /**
     * Must run before onResume, because setLoginStatus and setInfo use the fields assigned here.
     */
    private void initView(View rootView) {
        TextView txt_title = (TextView) rootView.findViewById(R.id.txt_title);
        ImageView img_left = (ImageView) rootView.findViewById(R.id.img_left);
        ImageView img_right = (ImageView) rootView.findViewById(R.id.img_right);
        img_left.setImageResource(R.mipmap.btn_code2x);
        // Converts 12dp horizontal and 8dp vertical padding to pixels for the current screen
        // density, which enlarges the icon's touch area without changing the image.
        img_left.setPadding(Common.dip2px(getActivity(),12),Common.dip2px(getActivity(),8),Common.dip2px(getActivity(),12),Common.dip2px(getActivity(),8));
        img_right.setImageResource(R.mipmap.btn_set3x);
        img_right.setVisibility(View.VISIBLE);

        txt_title.setText("我的");
        mine_my_qianbao = (LinearLayout) rootView.findViewById(R.id.mine_my_qianbao);
        mine_my_msg = (LinearLayout) rootView.findViewById(R.id.mine_my_msg);
        layou_huodong = (LinearLayout) rootView.findViewById(R.id.layou_huodong);
        layou_guanzhu = (LinearLayout) rootView.findViewById(R.id.layou_guanzhu);
        mine_shoucang = (LinearLayout) rootView.findViewById(R.id.mine_shoucang);
        mine_xieyi = (LinearLayout) rootView.findViewById(R.id.mine_xieyi);
        mine_my_teams = (LinearLayout) rootView.findViewById(R.id.mine_my_teams);
        mBtnLogin = (Button) rootView.findViewById(R.id.btn_login);
        mTvNickName = (TextView) rootView.findViewById(R.id.nick_name);
        mTvId = (TextView) rootView.findViewById(R.id.user_id);
        mTvSignature = (TextView) rootView.findViewById(R.id.signature);
        mTvFollowerNum = (TextView) rootView.findViewById(R.id.follower_num);
        nTvMedalNum = (TextView) rootView.findViewById(R.id.medal_num);
        mCIAvata = (CustomImageView) rootView.findViewById(R.id.image_avatar);
        mImageRole = (ImageView) rootView.findViewById(R.id.image_role);
        mNotLoginLine = (LinearLayout) rootView.findViewById(R.id.line_notlogin);
        mLoginLine = (LinearLayout) rootView.findViewById(R.id.line_login);
        pullRefreshScrollview= (PullToRefreshScrollView) rootView.findViewById(R.id.pull_refresh_scrollview);
        pullRefreshScrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // When logged in, the spinner is stopped by reqInfo's callbacks. When logged out,
                // no request is made, so it is stopped right here.
                if(SharedPref.isLogin(getContext())){
                    mNotLoginLine.setVisibility(View.GONE);
                    mLoginLine.setVisibility(View.VISIBLE);
                    reqInfo();
                }else{
                    pullRefreshScrollview.onRefreshComplete();
                    mNotLoginLine.setVisibility(View.VISIBLE);
                    mLoginLine.setVisibility(View.GONE);
                }
            }
        });

        // Each gated listener reads the login flag at click time rather than at bind time, so
        // logging in or out elsewhere takes effect without rebinding.
        mine_my_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out click opens LoginActivity and returns, so the target screen is not
                // opened as well.
                if (!SharedPref.isLogin(getActivity())) {
                    Intent intent=new Intent(getActivity(), LoginActivity.class);
                    v.getContext().startActivity(intent);
                    return;
                }
                v.getContext().startActivity(new Intent(getActivity(), MineMessageActivity.class));
            }
        });

        rootView.findViewById(R.id.activityType1Layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SharedPref.isLogin(getActivity())) {
                    Intent intent=new Intent(getActivity(), LoginActivity.class);
                    v.getContext().startActivity(intent);
                    return;
                }
                // The three activity rows open the same screen and differ only in the "item"
                // extra: 0, 1 or 2.
                v.getContext().startActivity(new Intent(getActivity(), MineActityActivity.class).putExtra("item", 0));
            }
        });

        rootView.findViewById(R.id.activityType2Layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SharedPref.isLogin(getActivity())) {
                    Intent intent=new Intent(getActivity(), LoginActivity.class);
                    v.getContext().startActivity(intent);
                    return;
                }
                v.getContext().startActivity(new Intent(getActivity(), MineActityActivity.class).putExtra("item", 1));
            }
        });

        rootView.findViewById(R.id.activityType3Layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SharedPref.isLogin(getActivity())) {
                    Intent intent=new Intent(getActivity(), LoginActivity.class);
                    v.getContext().startActivity(intent);
                    return;
                }
                v.getContext().startActivity(new Intent(getActivity(), MineActityActivity.class).putExtra("item", 2));
            }
        });

        mine_xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the web screen with a fixed title and page address. No login check is
                // made, so it works when logged out.
                v.getContext().startActivity(new Intent(getActivity(), WebActivity.class)
                        .putExtra("title", "户外免责声明")
                        .putExtra("url", "http://dev.example/articles/escape_clause.html"));
            }
        });

        mine_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SharedPref.isLogin(getActivity())) {
                    Intent intent=new Intent(getActivity(), LoginActivity.class);
                    v.getContext().startActivity(intent);
                    return;
                }
                v.getContext().startActivity(new Intent(getActivity(), MineCellectionActivity.class));
            }
        });

        layou_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SharedPref.isLogin(getActivity())) {
                    Intent intent=new Intent(getActivity(), LoginActivity.class);
                    v.getContext().startActivity(intent);
                    return;
                }
                v.getContext().startActivity(new Intent(getActivity(), MineGuanzhuActivity.class));
            }
        });

        mine_my_qianbao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SharedPref.isLogin(getActivity())) {
                    Intent intent=new Intent(getActivity(), LoginActivity.class);
                    v.getContext().startActivity(intent);
                    return;
                }
                // Uses the clicked view's context here, where the earlier rows use getActivity();
                // both are used only as the launch context.
                v.getContext().startActivity(new Intent(v.getContext(), QianBaoActivity.class));
            }
        });

        mine_my_teams.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SharedPref.isLogin(getActivity())) {
                    Intent intent=new Intent(getActivity(), LoginActivity.class);
                    v.getContext().startActivity(intent);
                    return;
                }
                v.getContext().startActivity(new Intent(v.getContext(), MineTeamActivity.class));

            }
        });

        // The left header icon, set up above with the code image and padding, opens
        // MineQRCodeActivity after the same login gate.
        img_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SharedPref.isLogin(getActivity())) {
                    Intent intent=new Intent(getActivity(), LoginActivity.class);
                    v.getContext().startActivity(intent);
                    return;
                }
                v.getContext().startActivity(new Intent(v.getContext(), MineQRCodeActivity.class));

            }
        });

        img_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settings opens with no login check.
                v.getContext().startActivity(new Intent(v.getContext(), Settingctivity.class));

            }
        });
        mBtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(), LoginActivity.class);
                // Started through the host activity, so the result for request code 1211 goes to
                // the activity's onActivityResult, not this fragment's. The profile still updates
                // because onResume re-checks login when this tab shows again.
                getActivity().startActivityForResult(intent, 1211);
            }
        });
        mTvFollowerNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the follower list with no login check.
                Intent intent=new Intent(getActivity(), FollowMeUsersActivity.class);
                getActivity().startActivity(intent);
            }
        });
        nTvMedalNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The medal count only shows a toast; it opens no screen.
                showToast("功能暂未开放,敬请期待.");
            }
        });

    }

    /**
     * Runs on every onResume, so returning from login, settings or any other screen refreshes both
     * the panel choice and the profile data.
     */
    private void setLoginStatus(){
        if(SharedPref.isLogin(getContext())){
            mNotLoginLine.setVisibility(View.GONE);
            mLoginLine.setVisibility(View.VISIBLE);
            reqInfo();
        }else{
            mNotLoginLine.setVisibility(View.VISIBLE);
            mLoginLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        setLoginStatus();
    }

    /**
     * The user id is appended directly to the API path, and the parameter map is sent empty. If no
     * id is stored, the request goes to the bare path.
     */
    private void reqInfo(){
        HashMap<String, String> params = new HashMap<>();
        String useId = SharedPref.getUserId(getActivity());
        getData(API.GETUSERINFO + useId, params, false, new ResponseCallBack<UserDetailInfoBean>(getActivity()) {
            @Override
            public void onSuccessResponse(UserDetailInfoBean bean, String msg) {
                // Stops the spinner before filling the views. This is harmless on resume-triggered
                // requests, where no refresh is running.
                pullRefreshScrollview.onRefreshComplete();
                setInfo(bean);
            }

            @Override
            public void onFailResponse(String msg) {
                pullRefreshScrollview.onRefreshComplete();
                // On failure the previous profile text stays on screen and the server message is
                // shown as a toast.
                showToast(msg);
            }
        }, null, null, false);
    }
    private void setInfo(UserDetailInfoBean bean){
        // A null bean or null user leaves every profile view unchanged, so stale data from an
        // earlier load can remain.
        if(bean != null && bean.getUser() != null){
            mTvNickName.setText(bean.getUser().getNickname());
            // Wraps the user's hseq in parentheses, e.g. hseq 1024 is shown as "(1024)".
            mTvId.setText("(" + bean.getUser().getHseq() + ")");
            // TextUtils.isEmpty treats both null and "" as empty, so either case shows the fixed
            // placeholder text.
            if(TextUtils.isEmpty(bean.getUser().getSignature())){
                mTvSignature.setText("什么也没说~");
            }else{
                mTvSignature.setText(bean.getUser().getSignature());
            }
            mTvFollowerNum.setText("粉丝:" + bean.getUser().getFollower_num()) ;
            nTvMedalNum.setText("勋章:" + bean.getUser().getMedal_num()) ;
            // The literal is the receiver in the equals checks, so a null role name falls through
            // to the hide branch without throwing.
            String role=bean.getUser().getRole_name();
            // Only these two role names show the badge; any other role hides it.
            if("团长".equals(role)){
                mImageRole.setBackgroundResource(R.mipmap.icon_tuan3x);
                mImageRole.setVisibility(View.VISIBLE);
            }else if("领队".equals(role)){
                mImageRole.setBackgroundResource(R.mipmap.icon_lender3x);
                mImageRole.setVisibility(View.VISIBLE);
            }else{
                mImageRole.setVisibility(View.GONE);
            }
            // Only an exactly empty URL skips loading. In that case the avatar view keeps whatever
            // image it already had. Any other value goes to Glide, which shows the default image
            // while loading and on error.
            if (!"".equals(bean.getUser().getAvatar_url())) {
                Glide.with(getActivity()).load(bean.getUser().getAvatar_url())
                        .placeholder(R.mipmap.default_80x802x)
                        .error(R.mipmap.default_80x802x)
                        .into(mCIAvata);
            }
        }
    }
}
