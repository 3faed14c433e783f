/*
 * Shows one team's check-in result for an activity. onCreate reads the activity id, team id and
 * team name from the launching Intent, binds the header views and list, and then requests the team
 * result. The success callback hands the bean to setDateView, which fills the name, time and point
 * count, picks a medal image from the rank, and shows either the per-point list or the empty-state
 * layout. A failure only shows a toast.
 */
package com.ixsator.hgkandroid.viewlayer;

import com.ixsator.hgkandroid.common.API;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.adapter.QiandaoDetailItemAdapter;
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.model.RankDetailBean;
import com.ixsator.hgkandroid.net.ResponseCallBack;

import java.util.HashMap;

public class QiandaoDetailActivity extends BaseActivity {

    private LinearLayout layoutNodata;
    private ListView listView4;
    private ImageView detailQiandaoImg;
    private TextView detailQiandaoNameTxt;
    private TextView detailQiandaoYongshiTxt;
    private TextView detailQiandaoGeshuTxt;
    private String ot_id;
    private String mID;
    private RankDetailBean mDateView;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiandaodetail);
        // The "id" and "teamId" extras are concatenated into the request path, so they must be
        // read before getTeamResult runs at the end of onCreate.
        mID = getIntent().getStringExtra("id");
        ot_id = getIntent().getStringExtra("teamId");
        name = getIntent().getStringExtra("name");
        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText("签到详情");
        listView4 = (ListView) findViewById(R.id.listView4);
        detailQiandaoImg = (ImageView) findViewById(R.id.detail_qiandao_img);
        detailQiandaoNameTxt = (TextView) findViewById(R.id.detail_qiandao_name_txt);
        detailQiandaoYongshiTxt = (TextView) findViewById(R.id.detail_qiandao_yongshi_txt);
        detailQiandaoGeshuTxt = (TextView) findViewById(R.id.detail_qiandao_geshu_txt);
        layoutNodata = (LinearLayout) findViewById(R.id.layout_nodata);

        getTeamResult();
    }

    /**
     * 退出
     */
    public void onBack(View view) {
        finish();
    }


    // 获取队伍签到结果
    private void getTeamResult() {
        HashMap<String, String> params = new HashMap<>();
        // The path has the form BASE_URL + "orienteering/{id}/team/{teamId}/result"; params stays
        // empty, so no extra values are sent.
        getData(API.BASE_URL + "orienteering/" + mID + "/team/" + ot_id + "/result",
                params, false, new ResponseCallBack<RankDetailBean>(this) {
                    @Override
                    public void onSuccessResponse(RankDetailBean rankBean, String msg) {
                       setDateView(rankBean);

                    }

                    @Override
                    public void onFailResponse(String resultMessage) {
                        showToast(resultMessage);
                    }
                }, null, null, false);
    }

    public void setDateView(RankDetailBean bean) {
        // The team name comes from the Intent extra, not from the response bean.
        detailQiandaoNameTxt.setText(name);
        detailQiandaoYongshiTxt.setText("用时：" + bean.getTotal_time_str());
        detailQiandaoGeshuTxt.setText("签到点：" + bean.getPoints_num() + "个");
        // Rank is zero-based here: 0 gives the gold image, 1 silver and 2 bronze. Any other value
        // hides the image with INVISIBLE rather than GONE, so the header layout keeps its space.
        if (bean.getRank() == 0) {
            detailQiandaoImg.setImageResource(R.mipmap.icon_rank_jinpai3x);
        } else if (bean.getRank() == 1) {
            detailQiandaoImg.setImageResource(R.mipmap.icon_rank_yinpai);
        } else if (bean.getRank() == 2) {
            detailQiandaoImg.setImageResource(R.mipmap.icon_rank_tongpai3x);
        } else {
            detailQiandaoImg.setVisibility(View.INVISIBLE);
        }

        mDateView = bean;

        // A null or empty cps list shows the no-data layout instead of the list. The adapter
        // receives the whole bean, not only the list.
        if (bean.getCps() != null && bean.getCps().size() != 0) {
            listView4.setVisibility(View.VISIBLE);
            layoutNodata.setVisibility(View.GONE);
            QiandaoDetailItemAdapter mAdapter = new QiandaoDetailItemAdapter(this, bean);
            listView4.setAdapter(mAdapter);
        } else {
            layoutNodata.setVisibility(View.VISIBLE);
            listView4.setVisibility(View.GONE);
        }


    }
}
