/*
 * Shows the details of one event, fetched by the id in the launching Intent, and sends the user on
 * to the sign-up, map, results, member and share screens. onCreate binds the views, sets up
 * pull-to-refresh and calls getDeatailData. Its success callback passes the bean to setDataView,
 * which stores it in mDataView and fills the header, fee, notes, member avatars and status button.
 * Every click handler reads mDataView. Collecting posts to a per-event endpoint and then fetches
 * the details again. A successful share is reported to another endpoint, and that report closes
 * the share dialog. Between onCreate and onDestroy the screen listens on the default EventBus, and
 * a "1" message marks the button as enrolled.
 */
package com.ixsator.hgkandroid.viewlayer;

import com.ixsator.hgkandroid.common.API;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.adapter.DetailShuomingMingxiAdapter;
import com.ixsator.hgkandroid.adapter.DetailShuomingTuiAdapter;
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.model.ActivityDetailActivtyBean;
import com.ixsator.hgkandroid.model.ActivityDetailBean;
import com.ixsator.hgkandroid.model.MemberBean;
import com.ixsator.hgkandroid.model.UserDetailInfoBean;
import com.ixsator.hgkandroid.net.ResponseCallBack;
import com.ixsator.hgkandroid.util.Common;
import com.ixsator.hgkandroid.util.LogInfo;
import com.ixsator.hgkandroid.util.SharedPref;
import com.ixsator.hgkandroid.widget.CustomImageView;
import com.ixsator.hgkandroid.widget.TextViewBg;
import com.ixsator.hgkandroid.widget.UnScrollListView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityDetailActivity extends BaseActivity {
    private TextView txt_title;
    /**
     * Event id taken from the "id" extra. It is appended unchanged to the detail URL and passed on
     * to the map screen.
     */
    private String mId;
    private PullToRefreshScrollView mPullRefreshScrollView;
    /**
     * Last successful detail response. It stays null until the first fetch returns, which is why
     * most click handlers return early on null.
     */
    private ActivityDetailBean mDataView;

    private ImageView detailImgBg;
    private CustomImageView detailImgRenTouxiang;
    private TextView detailTxtActivtyName;
    private TextView detailTxtRenName;
    private TextView detailTxtRead;
    private TextView detailTxtShare;
    private TextView detailTxtTime;
    private TextView detailTxtAddres;
    private TextView detailTxtTuwenshuoming;
    private TextViewBg tuWenDetail;
    private TextView detailTxtBaoming;
    private LinearLayout detailLayoutMember;

    private LinearLayout allView;
    private LinearLayout allView_nodata;
    private TextView detail_txt_pay_info;
    private ImageView collet_img;
    private TextView detail_txt_count;
    private Button btn_detal_info;
    private TextView detailTxtXuzhjiTile;
    private View detailTxtXuzhjiView;
    private TextView detailTxtXuzhji;
    private TextView detailTxtMingxiTitle;
    private View detailTxtMingxiView;
    private UnScrollListView detailListMingxi;
    private TextView detailListTuikuanTitle;
    private View detailListTuikuanView;
    private UnScrollListView detailListTuikuan;
    /**
     * Share dialog, built on the first share tap and reused after that. Its button listeners keep
     * the bean they were built with.
     */
    private Dialog dialog;
    /**
     * Local favourite state. Each render seeds it from is_collected, and each successful collect
     * request flips it.
     */
    private boolean isCollect;
    private ImageView img_right;
    /**
     * Coordinates start empty, so tapping the address shows the "map unavailable" toast until a
     * response supplies them. Each render overwrites them.
     */
    private String actlat = "";
    private String actlon = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activitydetail);

        // Registration lasts until onDestroy. While registered, String events reach onMessage on
        // the main thread.
        EventBus.getDefault().register(this);
        // Must run before the lines below, because img_right is only assigned inside assignViews
        // and is used right after.
        assignViews();
        txt_title = (TextView) findViewById(R.id.txt_title);
        mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        txt_title.setText("活动详情");
        img_right.setVisibility(View.VISIBLE);
        img_right.setImageResource(R.mipmap.icon_share3x);
        img_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoShare(v);
            }
        });
        // Tapping the rich-text row opens the web page built from the event content.
        findViewById(R.id.tuWenDetail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tuWenDetail(v);
            }
        });
        // Read before the first fetch, because getDeatailData builds its URL from this id.
        mId = getIntent().getStringExtra("id");

        // PULL_FROM_START means only a downward pull triggers a refresh. Each refresh repeats the
        // same detail request.
        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getDeatailData();
            }
        });
        // Initial load. The content stays unfilled until the callback calls setDataView.
        getDeatailData();
        // Both lists sit inside the pull-to-refresh scroll view and are made non-focusable here.
        detailListMingxi.setFocusable(false);
        detailListTuikuan.setFocusable(false);
    }


    /**
     * Looks up the views from activity_activitydetail, so it has to run after setContentView. The
     * title and the scroll view are looked up separately in onCreate.
     */
    private void assignViews() {
        img_right = (ImageView) findViewById(R.id.img_right);  //分享
        detailImgBg = (ImageView) findViewById(R.id.detail_img_bg); //头部图
        collet_img = (ImageView) findViewById(R.id.collet_img);  //收藏图标
        detailTxtActivtyName = (TextView) findViewById(R.id.detail_txt_activty_name); //活动名称
        detail_txt_pay_info = (TextView) findViewById(R.id.detail_txt_pay_info);   //活动费用
        detailImgRenTouxiang = (CustomImageView) findViewById(R.id.detail_img_ren_touxiang);  //创建人头像
        detailTxtRenName = (TextView) findViewById(R.id.detail_txt_ren_name);   //创建人名字
        detailTxtRead = (TextView) findViewById(R.id.detail_txt_read);    //查看次数
        detailTxtShare = (TextView) findViewById(R.id.detail_txt_ren_share); //分享次数
        detailTxtTime = (TextView) findViewById(R.id.detail_txt_time);    //时间
        detailTxtAddres = (TextView) findViewById(R.id.detail_txt_addres); //地址
        detailTxtTuwenshuoming = (TextView) findViewById(R.id.detail_txt_tuwenshuoming);  //图文说明
        tuWenDetail = (TextViewBg) findViewById(R.id.tuWenDetail);
        detailTxtBaoming = (TextView) findViewById(R.id.detail_txt_baoming);  //报名人数
        detailLayoutMember = (LinearLayout) findViewById(R.id.detail_layout_member); //报名人头像
        allView = (LinearLayout) findViewById(R.id.allView);   //数据全部显示
        allView_nodata = (LinearLayout) findViewById(R.id.allView_nodata);  //数据为空显示
        detail_txt_count = (TextView) findViewById(R.id.detail_txt_count);  //收藏个数
        btn_detal_info = (Button) findViewById(R.id.btn_detal_info);

        detailTxtXuzhjiTile = (TextView) findViewById(R.id.detail_txt_xuzhji_tile); // 需知及
        detailTxtXuzhjiView = findViewById(R.id.detail_txt_xuzhji_view);
        detailTxtXuzhji = (TextView) findViewById(R.id.detail_txt_xuzhji);
        detailTxtMingxiTitle = (TextView) findViewById(R.id.detail_txt_mingxi_title);     //费用明细title
        detailTxtMingxiView = findViewById(R.id.detail_txt_mingxi_view);
        detailListMingxi = (UnScrollListView) findViewById(R.id.detail_list_mingxi);
        detailListTuikuanTitle = (TextView) findViewById(R.id.detail_list_tuikuan_title);   //退款title
        detailListTuikuanView = findViewById(R.id.detail_list_tuikuan_view);
        detailListTuikuan = (UnScrollListView) findViewById(R.id.detail_list_tuikuan);
    }

    /**
     * Has the public (View) signature that an XML onClick attribute requires. The other public
     * handlers below are written the same way.
     */
    public void onBack(View v) {
        finish();
    }

    /**
     * Does nothing until data with an event is loaded. It passes the event content as the
     * "urlData" extra, under a fixed title.
     */
    public void tuWenDetail(View v) {
        if (mDataView == null || mDataView.getActivity() == null) return;
        startActivity(new Intent(this, WebActivity.class).putExtra("title", "图文详情")
                .putExtra("urlData", mDataView.getActivity().getContent()));
    }

    /**
     * Opens the team-leader screen for the loaded event, keyed by its activity id.
     */
    public void onFindLingdui(View v) {
        if (mDataView == null || mDataView.getActivity() == null) return;
        startActivity(new Intent(this, FindLingDuiActivity.class).putExtra("id", mDataView.getActivity().getActivity_id()));
    }

    /**
     * Sign-up gate. A guest goes to LoginActivity with request code 100, and onActivityResult
     * continues to BaoMingActivity after a RESULT_OK login. A logged-in user gets the whole bean
     * as the "data" extra.
     */
    public void onBaoMing1(View v) {
        if (mDataView == null) return;
        if (!SharedPref.isLogin(this)){
            Intent in = new Intent(this, LoginActivity.class);  //登录
            startActivityForResult(in,100);
        }else{
            startActivity(new Intent(this, BaoMingActivity.class).putExtra("data", mDataView));
        }

    }

    /**
     * Uses the same exec_status codes as setDataView but changes only the button text. Only status
     * "1" with can_enroll opens sign-up. Status "20" with type "1" opens results, and type "0"
     * does nothing. Unknown codes leave the button unchanged.
     */
    public void onBaoMing(View v) {
        if (mDataView == null || mDataView.getActivity() == null) return;
        if ("0".equals(mDataView.getActivity().getExec_status())) {  //0 活动未开始
            btn_detal_info.setText("未开始");
        } else if ("1".equals(mDataView.getActivity().getExec_status())) { //1报名开始
            //"can_enroll": false,  //true.你可以报名  false.你已经报过名了
            if (mDataView.getActivity().isCan_enroll()) {
                btn_detal_info.setText("报名");
                startActivity(new Intent(this, BaoMingActivity.class).putExtra("data", mDataView));
            } else {
                btn_detal_info.setText("已报名");
                showToast("您已经报名了哦");
            }
        } else if ("2".equals(mDataView.getActivity().getExec_status())) { //2. 报名暂停
            btn_detal_info.setText("报名暂停");
        } else if ("3".equals(mDataView.getActivity().getExec_status())) { //3. 报名结束
            btn_detal_info.setText("报名结束");
        } else if ("10".equals(mDataView.getActivity().getExec_status())) { //10，活动进行中
            btn_detal_info.setText("活动进行中");
        } else if ("20".equals(mDataView.getActivity().getExec_status())) { //20，活动结束
            if ("0".equals(mDataView.getActivity().getType())) {//普通活动，目前结束的活动只有普通活动
            } else if ("1".equals(mDataView.getActivity().getType())) {//1比赛活动
                startActivity(new Intent(this, GameResultsActivity.class).putExtra("id", mDataView.getActivity().getActivity_id()));
            }
        }
    }

    /**
     * Opens results without checking status or loading, so it expects mDataView to be loaded
     * already.
     */
    public void onJieguo(View v){
        startActivity(new Intent(this, GameResultsActivity.class).putExtra("id", mDataView.getActivity().getActivity_id()));
    }

    /**
     * Checks only mDataView itself before reading its event. It forwards the event type and id to
     * the check-in detail screen.
     */
    public void onQiandao1(View v) {
        if (mDataView != null)
            startActivity(new Intent(this, QiandaoDetailViewActivity.class).
                    putExtra("type", mDataView.getActivity().getType())
                    .putExtra("id", mDataView.getActivity().getActivity_id()));
    }

    public void onQiandao(View v) {
    }


    /**
     * Fetches the details with empty params. Both callbacks end with onRefreshComplete, so the
     * pull indicator stops on success and on failure alike.
     */
    private void getDeatailData() {
        HashMap<String, String> params = new HashMap<>();
        getData(API.BASE_URL + "activities/" + mId, params, false, new ResponseCallBack<ActivityDetailBean>(this) {
            @Override
            public void onSuccessResponse(ActivityDetailBean bean, String msg) {
                // Render first, so actlat and actlon hold this response's values before the
                // address listener can read them.
                setDataView(bean);
                // Replaced on every successful fetch. The listener reads actlat and actlon when
                // tapped, so it always uses the latest coordinates.
                detailTxtAddres.setOnClickListener(new View.OnClickListener() {  //地址跳到地图查找
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(actlat) || TextUtils.isEmpty(actlon)) {
                            showToast("地图不可用");
                            return;
                        }
                        startActivity(new Intent(v.getContext(), HuodongLocateActivity.class).
                                putExtra("actlat", actlat).putExtra("actlon", actlon).putExtra("id", mId));
                    }
                });
                mPullRefreshScrollView.onRefreshComplete();
            }

            @Override
            public void onFailResponse(String msg) {
                // On failure the previous render and mDataView stay as they were.
                showToast(msg);
                mPullRefreshScrollView.onRefreshComplete();
            }
        }, null, null, false);

    }

    /**
     * Called on every successful fetch, including refreshes. Each section is re-shown or re-hidden
     * explicitly, so a refresh never keeps stale visibility from the last render.
     */
    public void setDataView(ActivityDetailBean dataView) {
        mDataView = dataView;
        ActivityDetailActivtyBean activity = dataView.getActivity();
        // Only a missing activity picks the no-data layout. The fee and refund sections below
        // still run in that case, so the bean itself must not be null.
        if (null == activity) {
            allView.setVisibility(View.GONE);
            allView_nodata.setVisibility(View.VISIBLE);
        } else {
            allView.setVisibility(View.VISIBLE);
            allView_nodata.setVisibility(View.GONE);

            isCollect = activity.getIs_collected();

            // Cover loads as a bitmap, with default_back as both placeholder and error image. The
            // publisher avatar below uses its own default.
            Glide.with(this).load(activity.getCover_img_url()).asBitmap().placeholder(R.mipmap.default_back).error(R.mipmap.default_back).into(detailImgBg);
            Glide.with(this).load(activity.getPublished_avatar_url()).placeholder(R.mipmap.default_80x802x).error(R.mipmap.default_80x802x).into(detailImgRenTouxiang);
            txt_title.setText(activity.getTitle());
            detailTxtActivtyName.setText(activity.getTitle());
            detailTxtRenName.setText(activity.getPublisher_name());
            detailTxtRead.setText(activity.getViews_num());
            detailTxtShare.setText(activity.getShare_num());
            // Cuts each time at its last colon and joins the two with "--". For example, 09:30:00
            // and 18:00:00 give 09:30--18:00. A time without any colon makes substring throw.
            detailTxtTime.setText(activity.getStart_time().substring(0, activity.getStart_time().lastIndexOf(":")) + "--" + activity.getEnd_time().substring(0, activity.getEnd_time().lastIndexOf(":")));
            detailTxtAddres.setText(activity.getActivity_address());
            detailTxtTuwenshuoming.setText(activity.getDescription());
            detail_txt_count.setText(activity.getFavorites());

            // Kept in fields for the address click listener set up in getDeatailData.
            actlat = activity.getActivity_lat();
            actlon = activity.getActivity_lng();
            //"fee_type": 0, // 0:免费 1: 全额支付 2：预付全额
            if (activity.getFee_type().equals("0")) {
                detail_txt_pay_info.setText("免费");
            }
            // Fee type "1" shows the price formatted by Common.handleMoney after a ¥ sign. Type
            // "2" adds a prepaid prefix. Any other code leaves the previous text in place.
            if (activity.getFee_type().equals("0")) {
                detail_txt_pay_info.setText("免费");
            } else if (activity.getFee_type().equals("1")) {
                detail_txt_pay_info.setText("¥" + Common.handleMoney(activity.getPrice()));
            } else if (activity.getFee_type().equals("2")) {
                detail_txt_pay_info.setText("预付¥" + Common.handleMoney(activity.getPrice()));
            }
            // The icon follows the server flag on each render. reqCollect also flips it early,
            // before its refetch returns.
            if (isCollect) {
                collet_img.setImageResource(R.mipmap.ac_sel);
            } else {
                collet_img.setImageResource(R.mipmap.ac_unsel);
            }

            // Passes the enrollment count string along with the members, so the "users signed up"
            // text can differ from the number of avatars shown.
            addRenyuan(dataView.getMembers(), activity.getActivity_id(), activity.getEnrollments());

            // TextUtils.isEmpty treats null as empty. Title, divider and body are hidden or shown
            // together.
            if (TextUtils.isEmpty(activity.getActivity_notes())) {
                detailTxtXuzhjiTile.setVisibility(View.GONE);
                detailTxtXuzhjiView.setVisibility(View.GONE);
                detailTxtXuzhji.setVisibility(View.GONE);
            } else {
                detailTxtXuzhjiTile.setVisibility(View.VISIBLE);
                detailTxtXuzhjiView.setVisibility(View.VISIBLE);
                detailTxtXuzhji.setVisibility(View.VISIBLE);
                detailTxtXuzhji.setText(activity.getActivity_notes());
            }

            //0 活动未开始
            if ("0".equals(mDataView.getActivity().getExec_status())) {
                btn_detal_info.setText("未开始");
                btn_detal_info.setBackgroundResource(R.color.bg_red_FF6E72);
            } else if ("1".equals(mDataView.getActivity().getExec_status())) { //1报名开始
                //"can_enroll": false,  //true.你可以报名  false.你已经报过名了
                btn_detal_info.setBackgroundResource(R.color.bg_green_04BE02);
                if (mDataView.getActivity().isCan_enroll()) {
                    btn_detal_info.setText("报名");
                } else {
                    btn_detal_info.setText("已报名");
                }
            } else if ("2".equals(mDataView.getActivity().getExec_status())) { //2. 报名暂停
                btn_detal_info.setText("报名暂停");
                btn_detal_info.setBackgroundResource(R.color.bg_red_FF6E72);
            } else if ("3".equals(mDataView.getActivity().getExec_status())) { //3. 报名结束
                btn_detal_info.setText("报名结束");
                btn_detal_info.setBackgroundResource(R.color.bg_red_FF6E72);
            } else if ("10".equals(mDataView.getActivity().getExec_status())) { //10，活动进行中
                btn_detal_info.setText("活动进行中");
                btn_detal_info.setBackgroundResource(R.color.bg_red_FF6E72);
            } else if ("20".equals(mDataView.getActivity().getExec_status())) { //20，活动结束
                if ("0".equals(mDataView.getActivity().getType())) { //普通活动
                    btn_detal_info.setText("已结束");
                    btn_detal_info.setBackgroundResource(R.color.bg_gary_DBDADA);
                } else if ("1".equals(mDataView.getActivity().getType())) { //比赛活动
                    btn_detal_info.setText("比赛结果");
                    btn_detal_info.setBackgroundColor(Color.RED);
                    btn_detal_info.setBackgroundResource(R.color.bg_reda_FF3300);
                }
            }
        }

        //如果费用列表是null或者集合的长度是0，类型也要显示除去
        if (null == dataView.getFee_list() || 0 == dataView.getFee_list().size()) {
            detailTxtMingxiTitle.setVisibility(View.GONE);
            detailListMingxi.setVisibility(View.GONE);
        } else {
            detailTxtMingxiTitle.setVisibility(View.VISIBLE);
            detailListMingxi.setVisibility(View.VISIBLE);
            detailListMingxi.setAdapter(new DetailShuomingMingxiAdapter(this, dataView.getFee_list()));
        }
        //如果退款列表是null或者集合的长度是0，类型也要显示除去
        if (null == dataView.getRefund_config_list() || 0 == dataView.getRefund_config_list().size()) {
            detailListTuikuanTitle.setVisibility(View.GONE);
            detailListTuikuanView.setVisibility(View.GONE);
            detailListTuikuan.setVisibility(View.GONE);
        } else {
            detailListTuikuanTitle.setVisibility(View.VISIBLE);
            detailListTuikuanView.setVisibility(View.VISIBLE);
            detailListTuikuan.setVisibility(View.VISIBLE);
            detailListTuikuan.setAdapter(new DetailShuomingTuiAdapter(this, dataView.getRefund_config_list()));
        }

    }


    /**
     * Clears the container first, so repeated refreshes do not stack avatars. It shows at most six
     * member avatars plus one trailing "more" tile: nine members give seven children, two members
     * give three. An empty or null list gives only the "more" tile. Either way, the label text
     * comes from num, not from the list size.
     */
    private void addRenyuan(ArrayList<MemberBean> members, final String id, final String num) {
        if(detailLayoutMember!=null){
            detailLayoutMember.removeAllViews();
        }
        if (null == members || 0 == members.size()) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_touxiang, null);
            CustomImageView imgview = (CustomImageView) view.findViewById(R.id.layout_img_touxiang);
            // The "more" tile shows the ac_more drawable through its placeholder and error
            // settings. Tapping it opens the full member list for this event id.
            Glide.with(this).load("").placeholder(R.mipmap.ac_more).error(R.mipmap.ac_more).into(imgview);
            detailLayoutMember.addView(view);
            detailTxtBaoming.setText(num + "名用户已报名");
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(v.getContext(), MoreActivtyUserActivity.class).putExtra("id", id));
                }
            });
        } else {
            // Cap on avatars shown. Math.min keeps the loop inside the list when it has fewer
            // members.
            int mSize = 6;
            int minSize = Math.min(mSize, members.size());
            for (int i = 0; i < minSize; i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.layout_touxiang, null);
                CustomImageView imgview = (CustomImageView) view.findViewById(R.id.layout_img_touxiang);
                Glide.with(this).load(members.get(i).getAvatar_url()).placeholder(R.mipmap.default_80x802x).error(R.mipmap.default_80x802x).into(imgview);
                detailLayoutMember.addView(view);
                // Each avatar's tag holds its user id. A click opens that user's home page only
                // when the tag is non-null.
                view.setTag(members.get(i).getUser_id());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getTag() != null) {
                            startActivity(new Intent(v.getContext(), MineZhuYeActivity.class).putExtra("user_id", (String) v.getTag()));
                        }
                    }
                });
            }
            View view = LayoutInflater.from(this).inflate(R.layout.layout_touxiang, null);
            CustomImageView imgview = (CustomImageView) view.findViewById(R.id.layout_img_touxiang);
            Glide.with(this).load("").placeholder(R.mipmap.ac_more).error(R.mipmap.ac_more).into(imgview);
            detailLayoutMember.addView(view);
            detailTxtBaoming.setText(num + "名用户已报名");
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(v.getContext(), MoreActivtyUserActivity.class).putExtra("id", id));
                }
            });
        }
    }

    /**
     * Picks the action from the server's is_collected in mDataView, not from isCollect. The two
     * agree again once the refetch after a successful collect has rendered. Expects mDataView to
     * be loaded.
     */
    public void onShouChang(View v) {
        if (!mDataView.getActivity().getIs_collected()) {
            reqCollect("collect");
        } else {
            reqCollect("uncollect");
        }
    }

    /**
     * Posts "collect" or "uncollect" to the event's wishlist endpoint. On success it flips the
     * icon right away, then refetches so the favourite count and flag come from the server. On
     * failure it only shows a toast and leaves the icon alone.
     */
    private void reqCollect(String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        postData(API.BASE_URL + "activities/" + mDataView.getActivity().getActivity_id() + "/wishlist", params, false, new ResponseCallBack<UserDetailInfoBean>(this) {
            @Override
            public void onSuccessResponse(UserDetailInfoBean bean, String msg) {
                isCollect = !isCollect;
                if (isCollect) {
                    collet_img.setImageResource(R.mipmap.ac_sel);
                } else {
                    collet_img.setImageResource(R.mipmap.ac_unsel);
                }
                getDeatailData();
            }

            @Override
            public void onFailResponse(String msg) {
                showToast(msg);
            }
        }, null, null, true);
    }

    /**
     * Does nothing until details are loaded.
     */
    public void gotoShare(View v) {  //分享
        if (mDataView == null) return;
        dialogShare(mDataView);
    }

    /**
     * Turns a successful share into the platform string the share endpoint expects: QQ to "qq",
     * WEIXIN to "wx", WEIXIN_CIRCLE to "wx_timeline", SINA to "weibo" and QZONE to "qq_timeline".
     * Any other platform sends its enum name. Errors and cancels report nothing and leave the
     * dialog open.
     */
    UMShareListener mUMShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            String mPlfm;
            // qq  : qq_timeline
            if (SHARE_MEDIA.QQ == platform.toSnsPlatform().mPlatform) {
                mPlfm = "qq";
            }
            // weixin   : wx_timeline   朋友圈
            else if (SHARE_MEDIA.WEIXIN == platform.toSnsPlatform().mPlatform) {
                mPlfm = "wx";
            } else if (SHARE_MEDIA.WEIXIN_CIRCLE == platform.toSnsPlatform().mPlatform) {
                mPlfm = "wx_timeline";
            }
            // weibo 微博
            else if (SHARE_MEDIA.SINA == platform.toSnsPlatform().mPlatform) {
                mPlfm = "weibo";
            } else if (SHARE_MEDIA.QZONE == platform.toSnsPlatform().mPlatform) {
                mPlfm = "qq_timeline";
            } else {
                mPlfm = platform.name();
            }
            reqShare(mPlfm);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };


    /**
     * Builds the bottom, full-width share dialog on the first call only, then shows it each time.
     * Each of the four buttons decodes share_login as the image and targets share_url with the
     * title. The WEIXIN button uses share_url as its text, and the others use the description.
     * Reporting the share and closing the dialog happen later, in mUMShareListener and reqShare.
     */
    private void dialogShare(final ActivityDetailBean detailBean) {
        if (dialog == null) {
            dialog = new Dialog(this, R.style.dialog);
            dialog.setContentView(R.layout.pop_share_view);

            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            // detailBean is the one passed when the dialog was first built. A later refresh that
            // replaces mDataView does not change what these buttons share.
            dialog.findViewById(R.id.linearlayout_weixin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bitmap bitmap = BitmapFactory.decodeResource(ActivityDetailActivity.this.getResources(), R.drawable.share_login);
                    new ShareAction(ActivityDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                            .setCallback(mUMShareListener)
                            .withText(detailBean.getActivity().getShare_url())
                            .withTargetUrl(detailBean.getActivity().getShare_url())
                            .withTitle(detailBean.getActivity().getTitle())
                            .withMedia(new UMImage(ActivityDetailActivity.this, bitmap))
                            .share();
                }
            });
            dialog.findViewById(R.id.linearlayout_pyq).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bitmap bitmap = BitmapFactory.decodeResource(ActivityDetailActivity.this.getResources(), R.drawable.share_login);
                    new ShareAction(ActivityDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(mUMShareListener)
                            .withText(detailBean.getActivity().getDescription())
                            .withTargetUrl(detailBean.getActivity().getShare_url())
                            .withTitle(detailBean.getActivity().getTitle())
                            .withMedia(new UMImage(ActivityDetailActivity.this, bitmap))
                            .share();
                }
            });
            dialog.findViewById(R.id.linearlayout_weibo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bitmap bitmap = BitmapFactory.decodeResource(ActivityDetailActivity.this.getResources(), R.drawable.share_login);
                    new ShareAction(ActivityDetailActivity.this).setPlatform(SHARE_MEDIA.SINA)
                            .setCallback(mUMShareListener)
                            .withText(detailBean.getActivity().getDescription())
                            .withTargetUrl(detailBean.getActivity().getShare_url())
                            .withTitle(detailBean.getActivity().getTitle())
                            .withMedia(new UMImage(ActivityDetailActivity.this, bitmap))
                            .share();
                }
            });
            dialog.findViewById(R.id.linearlayout_qq).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bitmap bitmap = BitmapFactory.decodeResource(ActivityDetailActivity.this.getResources(), R.drawable.share_login);
                    new ShareAction(ActivityDetailActivity.this).setPlatform(SHARE_MEDIA.QQ)
                            .setCallback(mUMShareListener)
                            .withText(detailBean.getActivity().getDescription())
                            .withTargetUrl(detailBean.getActivity().getShare_url())
                            .withTitle(detailBean.getActivity().getTitle())
                            .withMedia(new UMImage(ActivityDetailActivity.this, bitmap))
                            .share();
                }
            });
        }
        dialog.show();
    }

    /**
     * Posts the platform string to the event's share endpoint. Only success dismisses the dialog.
     * A failure shows a toast and leaves the dialog open.
     */
    private void reqShare(String platform) {
        HashMap<String, String> params = new HashMap<>();
        params.put("platform", platform);
        postData(API.BASE_URL + "activities/" + mDataView.getActivity().getActivity_id() + "/share", params, false, new ResponseCallBack<String>(this) {
            @Override
            public void onSuccessResponse(String bean, String msg) {
                LogInfo.e("已经分析了");
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
            }

            @Override
            public void onFailResponse(String msg) {
                showToast(msg);
            }
        }, null, null, false);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to UMShareAPI so the share library receives its own callbacks,
        // even for requests this screen started itself.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Request code 100 comes from onBaoMing1. A successful login continues to sign-up with the
        // current mDataView, so the user does not have to tap again.
        if(resultCode == RESULT_OK && requestCode ==100){
            startActivity(new Intent(this, BaoMingActivity.class).putExtra("data", mDataView));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the bus stops delivering to this finished
        // screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives every String posted on the default bus while this screen is registered. Only "1"
     * changes anything: it sets the bean's can_enroll flag and disables the button under the
     * enrolled label, which needs mDataView to be loaded. Other values are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(String value) {
        if (value.equals("1")) {
            mDataView.getActivity().setCan_enroll(true);
            btn_detal_info.setText("已报名");
            btn_detal_info.setEnabled(false);
        }
        LogInfo.e("xiaofen:" + value);
    }

}
