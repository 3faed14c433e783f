/*
 * Shows the detail page of one group, identified by the "groupId" extra, and lets the user follow
 * or unfollow it. onCreate binds the views and calls reqGroupDetail. Its response fills, through
 * setViewData, the header, up to six member avatars, the activity list, and the intro and rules.
 * The follow button's text doubles as its state: reqFollow reads it to choose the request type and
 * flips it only after the server accepts. Other handlers open the sign-up list, a member's profile
 * or all group activities, passing the group id or the member id stored in the avatar's tag.
 */
package com.ixsator.hgkandroid.viewlayer;

import com.ixsator.hgkandroid.common.API;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.adapter.TuanDetailItemAdapter;
import com.ixsator.hgkandroid.adapter.TuanDetailZixunAdapter;
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.model.GroupDetailBean;
import com.ixsator.hgkandroid.net.ResponseCallBack;
import com.ixsator.hgkandroid.widget.CustomImageView;
import com.ixsator.hgkandroid.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TuanDetailActivity extends BaseActivity {

    private TextView mTvGroupName;
    private TextView mTvAreaName;
    private TextView mTvLeaderName;
    private TextView mTvMemberNum;
    private TextView mTvGroupTitle;
    private TextView mTvGroupIntroduce;
    private TextView mTvGroupRule;

    /**
     * Holds the six avatar slots in display order so setViewData can fill them by index; the
     * "more" image is not in this list.
     */
    private List<CustomImageView> mMemberListView = new ArrayList<CustomImageView>();
    private CustomImageView mCIMember1;
    private CustomImageView mCIMember2;
    private CustomImageView mCIMember3;
    private CustomImageView mCIMember4;
    private CustomImageView mCIMember5;
    private CustomImageView mCIMember6;
    private CustomImageView mCIMemberMore;
    private Button mBtnFollow;

    private String mGroupId;
    private TextView mTvTitle;
    private UnScrollListView listView7;
    private TextView mTvMem;
    private UnScrollListView listView8;
    private TuanDetailItemAdapter mActivityAdapter;
    private LinearLayout mAllActivity;
    private ImageView mImageGroupBg;
    private View mGroupSplit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuan_detail);
        listView7 = (UnScrollListView) findViewById(R.id.listView7);
        listView8 = (UnScrollListView) findViewById(R.id.listView8);
        // This list's adapter is built from the context alone, so its rows do not come from the
        // group detail response.
        listView8.setAdapter(new TuanDetailZixunAdapter(this));
        mTvGroupName = (TextView) findViewById(R.id.group_name);
        mTvAreaName = (TextView) findViewById(R.id.area_name);
        mTvLeaderName = (TextView) findViewById(R.id.leader_name);
        mTvMemberNum = (TextView) findViewById(R.id.member_num);
        mTvGroupTitle = (TextView) findViewById(R.id.txt_group_title);
        mTvMem = (TextView) findViewById(R.id.mem_txt);
        mTvGroupIntroduce = (TextView) findViewById(R.id.group_introduce);
        mTvGroupRule = (TextView) findViewById(R.id.group_rule);
        mCIMember1 = (CustomImageView) findViewById(R.id.member1);
        mCIMember2 = (CustomImageView) findViewById(R.id.member2);
        mCIMember3 = (CustomImageView) findViewById(R.id.member3);
        mCIMember4 = (CustomImageView) findViewById(R.id.member4);
        mCIMember5 = (CustomImageView) findViewById(R.id.member5);
        mCIMember6 = (CustomImageView) findViewById(R.id.member6);
        mCIMemberMore = (CustomImageView) findViewById(R.id.member_more);
        mBtnFollow = (Button) findViewById(R.id.btn_follow);
        mAllActivity = (LinearLayout) findViewById(R.id.all_activity);
        mImageGroupBg = (ImageView) findViewById(R.id.group_bg);
        mGroupSplit = findViewById(R.id.view_group_split);
        // The order of these adds decides which slot gets which member: item 0 goes to member1,
        // item 5 to member6.
        mMemberListView.add(mCIMember1);
        mMemberListView.add(mCIMember2);
        mMemberListView.add(mCIMember3);
        mMemberListView.add(mCIMember4);
        mMemberListView.add(mCIMember5);
        mMemberListView.add(mCIMember6);
        // Used as the path suffix of the detail and follow requests and as the group_id passed to
        // the other screens.
        mGroupId = getIntent().getStringExtra("groupId");
        mTvTitle = (TextView) findViewById(R.id.txt_title);
        mTvTitle.setText("团详情");
        listView7.setFocusable(false);
        listView8.setFocusable(false);
        reqGroupDetail();
    }

    public void onBack(View rootView) {
        finish();
    }

    public void baoMingUser(View view) {
        Intent intent = new Intent(this, BaoMingUserActivity.class);
        intent.putExtra("group_id", mGroupId);
        startActivity(intent);
    }

    public void gotoUserInfo(View view) {
        Intent intent = new Intent(this, MineZhuYeActivity.class);
        // The tag holds the member's user_id, set in setViewData when that avatar was filled.
        intent.putExtra("user_id", view.getTag().toString());
        startActivity(intent);
    }

    public void gotoAllActivity(View view) {
        Intent intent = new Intent(this, GroupActivityActivity.class);
        intent.putExtra("group_id", mGroupId);
        startActivity(intent);
    }

    private void reqGroupDetail() {
        HashMap<String, String> params = new HashMap<>();
        // The group id is appended directly to the detail path; reqFollow adds "/members" to the
        // same path.
        getData(API.HIGROUPS_DETAIL + mGroupId, params, false, new ResponseCallBack<GroupDetailBean>(this) {
            @Override
            public void onSuccessResponse(GroupDetailBean bean, String msg) {
                // Nothing else fills the page, so a failed request leaves the layout as it was and
                // only shows the message.
                setViewData(bean);
            }

            @Override
            public void onFailResponse(String msg) {
                showToast(msg);
            }
        }, null, null, true);
    }

    private void setViewData(GroupDetailBean bean) {
        mTvGroupName.setText(bean.getHigroup_info().getHigroup_name());
        mTvAreaName.setText(bean.getHigroup_info().getArea());
        mTvLeaderName.setText(bean.getHigroup_info().getMaster_name());
        mTvMemberNum.setText(bean.getHigroup_info().getMember_num() + "");
        // Concatenating with "" turns a null slogan into the text "null", which is then shown as
        // empty; any other slogan is shown unchanged.
        mTvMem.setText("null".equals(bean.getHigroup_info().getSlogan() + "") ? "" : bean.getHigroup_info().getSlogan() + "");
        mTvTitle.setText(bean.getHigroup_info().getHigroup_name());
        Glide.with(this).load(bean.getHigroup_info().getCover_img_url()).placeholder(R.mipmap.default_320x2802x).error(R.mipmap.default_320x2802x).into(mImageGroupBg);
        // A followed value of 1 gives the unfollow label, and any other value gives the follow
        // label; reqFollow later reads this text back.
        mBtnFollow.setText(bean.getHigroup_info().getFollowed() == 1 ? "取消关注" : "关注");
        mBtnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reqFollow();
            }
        });
        GroupDetailBean.MemberInfoBean memberInfo = bean.getMember_info();
        if (memberInfo != null && memberInfo.getItems() != null) {
            // The loop stops at whichever list is shorter: with 9 members only the 6 slots are
            // filled, and with 3 members slots 4 to 6 keep their layout state.
            for (int i = 0; i < memberInfo.getItems().size() && i < mMemberListView.size(); i++) {
                Glide.with(this).load(memberInfo.getItems().get(i).getAvatar_url()).placeholder(R.mipmap.default_80x802x).error(R.mipmap.default_80x802x).into(mMemberListView.get(i));
                // Stored for gotoUserInfo, which reads it back with toString.
                mMemberListView.get(i).setTag(memberInfo.getItems().get(i).getUser_id());
                mMemberListView.get(i).setVisibility(View.VISIBLE);
            }
        }
        GroupDetailBean.ActivityInfoBean activityInfo = bean.getActivity_info();
        if (activityInfo != null && activityInfo.getItems() != null) {
            // A new adapter is created on each call and replaces the previous one.
            mActivityAdapter = new TuanDetailItemAdapter(this, activityInfo.getItems());
            listView7.setAdapter(mActivityAdapter);
            // An empty list hides the activity heading, the all_activity row and the divider; a
            // missing activity_info leaves them as laid out.
            if (activityInfo.getItems().size() <= 0) {
                mTvGroupTitle.setVisibility(View.GONE);
                mAllActivity.setVisibility(View.GONE);
                mGroupSplit.setVisibility(View.GONE);
            }
        }
        // Intro and rules are set last, after the member and activity sections.
        mTvGroupIntroduce.setText(bean.getHigroup_info().getIntro());
        mTvGroupRule.setText(bean.getHigroup_info().getRules());
    }

    private void reqFollow() {
        // The request type comes from the current label: "关注" sends follow, and any other text
        // sends unfollow.
        String type = "关注".equals(mBtnFollow.getText().toString()) ? "follow" : "unfollow";
        HashMap<String, String> params = new HashMap<>();
        params.put("higroup_id", mGroupId);
        params.put("type", type);
        postData(API.HIGROUPS_DETAIL + mGroupId + "/members", params, false, new ResponseCallBack<String>(this) {
            @Override
            public void onSuccessResponse(String bean, String msg) {
                // The toast uses the label before it flips, so following shows "关注成功！" and only
                // then does the button change to "取消关注".
                showToast(mBtnFollow.getText().toString() + "成功！");
                // Flipping locally avoids another detail request; a failure leaves the label
                // unchanged, so the next tap sends the same type again.
                mBtnFollow.setText("关注".equals(mBtnFollow.getText().toString()) ? "取消关注" : "关注");
            }

            @Override
            public void onFailResponse(String msg) {
                showToast(msg);
            }
        }, null, null, true);
    }
}
