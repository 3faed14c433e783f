/*
 * Shows a list of groups fetched from the HIGROUPS endpoint. The intent's page_type picks the
 * title and which of the filter button, city label and down arrow are shown. reqGroup builds the
 * request from the intent's type and keyword plus an area id. It runs on every onResume and on
 * pull-down, then shows either the list or a no-data layout depending on the result. The filter
 * button opens HotSelectActivity with request code 1008, and its "id,name" result sets mCityId and
 * the button label before requesting again.
 */
package com.ixsator.hgkandroid.viewlayer;

import com.ixsator.hgkandroid.common.API;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.adapter.TuanItemAdapter;
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.model.GroupBean;
import com.ixsator.hgkandroid.net.ResponseCallBack;
import com.ixsator.hgkandroid.util.SharedPref;
import com.ixsator.hgkandroid.widget.UnScrollListView;

import java.util.HashMap;

/**
 * 同城团界面详情
 */
public class TuanInfoActivity extends BaseActivity {

    private PullToRefreshScrollView pullRefreshScrollview;
    private UnScrollListView listView;
    private TextView txt_right;
    private TuanItemAdapter mAdapter;
    private String mType = "";
    private String mKeyword;
    private int mPageType;
    private TextView txtCity;
    private ImageView mDownArrow;
    private LinearLayout mLineCity;
    /**
     * "0" means no area filter, so reqGroup then leaves out the area parameter. Page types 0 and 3
     * overwrite it from SharedPref before every request; on other pages only the filter result
     * changes it.
     */
    private String mCityId = "0";
    private LinearLayout mNodataLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuan_info);
        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        txt_right = (TextView) findViewById(R.id.txt_right);
        txtCity = (TextView) findViewById(R.id.txt_current_city);
        mDownArrow = (ImageView) findViewById(R.id.img_down_arrow);
        mNodataLayout = (LinearLayout) findViewById(R.id.layout_nodata);
        mLineCity = (LinearLayout) findViewById(R.id.line_city);
        txt_right.setText("筛选");
        txt_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopSelect();
            }
        });
        listView = (UnScrollListView) findViewById(R.id.listView);
        mType = getIntent().getStringExtra("type");
        mKeyword = getIntent().getStringExtra("keyword");
        mPageType = getIntent().getIntExtra("page_type", 0);
        // A page_type outside 0 to 3 matches no case and keeps the layout's default title and
        // visibility.
        switch (mPageType) {
            case 0:
                txt_title.setText("同城团");
                txt_right.setVisibility(View.GONE);
                String cityName = String.valueOf(new SharedPref(this).getData("set_area_name"));
                txtCity.setText(cityName);
                mLineCity.setVisibility(View.VISIBLE);
                break;
            case 1:
                txt_title.setText("全部团");
                mDownArrow.setVisibility(View.VISIBLE);
                break;
            case 2:
                txt_title.setText("我关注的团");
                txt_right.setVisibility(View.GONE);
                break;
            case 3:
                txt_title.setText("搜索团");
                txt_right.setVisibility(View.GONE);
                break;
        }

        pullRefreshScrollview = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        // Only pull-down reloads: pull-up does nothing and reqGroup always sends page "1", so the
        // list holds just the first page.
        pullRefreshScrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>()  {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                reqGroup();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting here rather than in onCreate refreshes the list on first display and each
        // time the screen returns to the foreground, including after the filter screen closes.
        reqGroup();
    }

    private void showPopSelect() {
        Intent intent = new Intent(this, HotSelectActivity.class);

        startActivityForResult(intent, 1008);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a completed selection from the filter screen is handled; a cancelled one leaves the
        // current filter and label unchanged.
        if (requestCode == 1008 && resultCode == RESULT_OK) {
            String city = data.getStringExtra("selected_city");
            showToast(city);
            // The result is read as "id,name": for "12,Name" the button shows "Name" and mCityId
            // becomes "12". An empty string skips the update and the reload.
            if (!"".equals(city)) {
                txt_right.setText(city.split(",")[1]);
                mCityId = city.split(",")[0];
                reqGroup();
            }
        }
    }

    public void onBack(View view){
        this.finish();
    }

    private void reqGroup() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", mType);
        params.put("page", "1");
        params.put("keywords", mKeyword);
        // For the same-city and search pages the area always comes from the stored city id, so any
        // id set through the filter is replaced here.
        if (mPageType == 0 || mPageType == 3) {
            mCityId = String.valueOf(new SharedPref(this).getData("set_city_id"));
        }
        if (!"0".equals(mCityId)) {
            params.put("area", mCityId);
        }
        getData(API.HIGROUPS, params, false, new ResponseCallBack<GroupBean>(this) {
            @Override
            public void onSuccessResponse(GroupBean bean, String msg) {
                // The refresh indicator is stopped in both callbacks so a pull-down never stays
                // spinning.
                pullRefreshScrollview.onRefreshComplete();
                if (bean != null && bean.getData() != null && bean.getData().size() != 0) {
                    // The adapter is created on the first non-empty result and afterwards only
                    // given new lists, so the list view keeps one adapter across refreshes.
                    if (mAdapter == null) {
                        mAdapter = new TuanItemAdapter(TuanInfoActivity.this, bean.getData());
                        listView.setAdapter(mAdapter);
                    } else {
                        mAdapter.setDataList(bean.getData());
                        mAdapter.notifyDataSetChanged();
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
                pullRefreshScrollview.onRefreshComplete();
                showToast(msg);
            }
        }, null, null, true);
    }
}
