/*
 * Shows a paged, pull-to-refresh list of activities filtered by optional keywords, the find tab's
 * saved area and an optional category. The first page and the category list are requested together
 * at start; the category reply builds the drop-down adapter inside mLinShaixuan, handing it the
 * current cat_id. Confirming the drop-down copies the adapter's choice into cat_id, resets page to
 * 1 and reloads, so setViewData replaces the list; pull-up asks for the page setViewData has
 * already advanced to.
 */
package com.ixsator.hgkandroid.viewlayer;

import com.ixsator.hgkandroid.common.API;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.adapter.HometyPeAdapter;
import com.ixsator.hgkandroid.adapter.SelectShaixuanXiala_Linlayout_Adapter;
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.model.ActivityDataBean;
import com.ixsator.hgkandroid.model.CategoriesBean;
import com.ixsator.hgkandroid.model.CategorysBean;
import com.ixsator.hgkandroid.model.HomeRecommendBean;
import com.ixsator.hgkandroid.net.ResponseCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Activities matching the "keywords" extra (a tag or the find tab's search text) or in the "cat_id"
 * extra (a category of the find tab) under the "title" extra, narrowed by the category picked in
 * the drop-down filter.
 */
public class CategorySaixuanActivity extends BaseActivity {

    private PullToRefreshListView pullToRefresh;
    private ListView view_content;
    private TextView txt_tishi;
    private TextView mTvCategory;
    private View mLayoutShaixuan;
    private LinearLayout mLinShaixuan;
    private HometyPeAdapter mActivityAdapter;
    private SelectShaixuanXiala_Linlayout_Adapter mShaixuanAdapter;
    private List<ActivityDataBean> dataList;
    private String keywords;
    /**
     * Empty means no category filter; getActivityData then leaves cat_id out of the request.
     */
    private String cat_id = "";
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_saixuan);

        // The tags pass their CharSequence text, the search box a String.
        ((TextView) findViewById(R.id.txt_title)).setText(getIntent().getCharSequenceExtra("title"));
        if (getIntent().getCharSequenceExtra("keywords") != null) {
            // Stays null without the extra, and then no keywords parameter is sent.
            keywords = getIntent().getCharSequenceExtra("keywords").toString();
        }

        mTvCategory = (TextView) findViewById(R.id.txt_shaixuan_category);
        if (getIntent().getStringExtra("cat_id") != null) {
            cat_id = getIntent().getStringExtra("cat_id");
            // The passed title doubles as the filter label, so the drop-down header names the
            // category passed in.
            mTvCategory.setText(getIntent().getCharSequenceExtra("title"));
        }
        mLayoutShaixuan = findViewById(R.id.layout_shaixuan);
        mLinShaixuan = (LinearLayout) findViewById(R.id.lin_shaixuan);
        txt_tishi = (TextView) findViewById(R.id.txt_tishi);
        pullToRefresh = (PullToRefreshListView) findViewById(R.id.view_content);
        view_content = pullToRefresh.getRefreshableView();
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Page 1 makes setViewData rebuild the adapter and the total text.
                page = 1;
                getActivityData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getActivityData();
            }
        });

        // The two requests are independent; the list can show before the filter choices exist.
        getActivityData();
        reqCategories();
    }

    public void onBack(View view) {
        finish();
    }

    /**
     * Opens or closes the category drop-down.
     */
    public void onShaixuan(View view) {
        mLayoutShaixuan.setVisibility(mLayoutShaixuan.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Applies the category chosen in the drop-down (a sub-category when one is picked, none when
     * the choice was cleared) and reloads from the first page.
     */
    public void onSureShaixuan(View view) {
        mLayoutShaixuan.setVisibility(View.GONE);
        // Before the category reply arrives there is no adapter, so confirming keeps the current
        // cat_id and label and only reloads page 1.
        if (mShaixuanAdapter != null) {
            cat_id = mShaixuanAdapter.getCategoriID();
            mTvCategory.setText(TextUtils.isEmpty(cat_id) ? "全部分类" : mShaixuanAdapter.getmCategoriName());
        }
        page = 1;
        getActivityData();
    }

    private void reqCategories() {
        HashMap<String, String> params = new HashMap<String, String>();
        // No type parameter is sent here, unlike the type=top request in CategoryActivity.
        getData(API.CATEGORIES, params, false, new ResponseCallBack<CategorysBean>(this) {
            @Override
            public void onSuccessResponse(CategorysBean data, String msg) {
                if (data != null && data.getCategories().size() > 0) {
                    mShaixuanAdapter = new SelectShaixuanXiala_Linlayout_Adapter(CategorySaixuanActivity.this,
                            new ArrayList<CategoriesBean>(data.getCategories()), mLinShaixuan, cat_id);
                }
            }

            @Override
            public void onFailResponse(String msg) {
                showToast(msg);
            }
        }, null, null, false);
    }

    private void getActivityData() {
        HashMap<String, String> params = new HashMap<String, String>();
        // TextUtils.isEmpty covers both null and "", so blank keywords add nothing.
        if (!TextUtils.isEmpty(keywords)) {
            params.put("keywords", keywords);
        }
        // The find tab's own area choice.
        if (sharedPref.getData("set_find_city_id") != null) {
            // Appending "" turns the stored value into text whether it was saved as a number or a
            // string.
            params.put("area", sharedPref.getData("set_find_city_id") + "");
        }
        if (!TextUtils.isEmpty(cat_id)) {
            params.put("cat_id", cat_id);
        }
        params.put("page", page + "");
        getData(API.ACTIVITIES, params, false, new ResponseCallBack<HomeRecommendBean>(this) {
            @Override
            public void onSuccessResponse(HomeRecommendBean bean, String msg) {
                // Stopped on both outcomes so the pull indicator does not hang.
                pullToRefresh.onRefreshComplete();
                if (bean != null && bean.getActivities() != null) {
                    setViewData(bean);
                }
            }

            @Override
            public void onFailResponse(String msg) {
                pullToRefresh.onRefreshComplete();
                showToast(msg);
            }
        }, null, null, false);
    }

    /**
     * Page 1 replaces the list; later pages append. Pull-up stops at the last page.
     */
    private void setViewData(HomeRecommendBean bean) {
        if (page == 1) {
            // dataList is the list given to the adapter; later pages append to it and notify the
            // adapter.
            mActivityAdapter = new HometyPeAdapter(this, dataList = bean.getActivities().getData());
            view_content.setAdapter(mActivityAdapter);
            txt_tishi.setText("共有" + bean.getActivities().getTotal() + "个活动");
        } else {
            dataList.addAll(bean.getActivities().getData());
            mActivityAdapter.notifyDataSetChanged();
        }
        // equals compares the page values: with last_page 2, page 1 leaves pull-up on and sets
        // page to 2, and page 2 switches to pull-down only.
        if (bean.getActivities().getCurrent_page().equals(bean.getActivities().getLast_page())) {
            pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            page++;
            pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }
}
