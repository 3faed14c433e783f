/*
 * Shows the top-level categories in a left list and a paged, pull-to-refresh list of activities on
 * the right. reqCategories runs once at start; on success it fills the category list, selects the
 * first entry and loads its activities, and a click on a row swaps cat_id. getActivityData
 * requests the page held in page for cat_id and the saved area, and setViewData either replaces or
 * extends the list and moves page on. Pull-down and category changes reset page to 1 first, so the
 * next reply replaces the list.
 */
package com.ixsator.hgkandroid.viewlayer;

import com.ixsator.hgkandroid.common.API;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.adapter.HometyPeAdapter;
import com.ixsator.hgkandroid.adapter.SelecterCategoryAdapter;
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.model.ActivityDataBean;
import com.ixsator.hgkandroid.model.CategorysBean;
import com.ixsator.hgkandroid.model.HomeRecommendBean;
import com.ixsator.hgkandroid.net.ResponseCallBack;

import java.util.HashMap;
import java.util.List;

/**
 * 全部分类: the top categories on the left, the activities of the chosen one on the right.
 */
public class CategoryActivity extends BaseActivity {

    /**
     * Called by SelecterCategoryAdapter when a category row is clicked.
     */
    public interface InfacePostion {
        void setPostion(int position, int categoryId);
    }

    private ListView mListCategory;
    private PullToRefreshListView pullToRefresh;
    private ListView view_content;
    private TextView txt_tishi;
    private HometyPeAdapter mActivityAdapter;
    private List<ActivityDataBean> dataList;
    private String cat_id;
    /**
     * Next page to request; setViewData moves it on after each reply that is not the last page.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        ((TextView) findViewById(R.id.txt_title)).setText("全部分类");
        mListCategory = (ListView) findViewById(R.id.list_category);
        txt_tishi = (TextView) findViewById(R.id.txt_tishi);
        pullToRefresh = (PullToRefreshListView) findViewById(R.id.view_content);
        // The list inside the refresh wrapper is the one that receives the adapter.
        view_content = pullToRefresh.getRefreshableView();
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getActivityData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // No increment here: setViewData already advanced page after the previous reply.
                getActivityData();
            }
        });

        reqCategories();
    }

    public void onBack(View view) {
        finish();
    }

    private void reqCategories() {
        HashMap<String, String> params = new HashMap<String, String>();
        // type=top limits the reply to top-level categories.
        params.put("type", "top");
        getData(API.CATEGORIES, params, false, new ResponseCallBack<CategorysBean>(this) {
            @Override
            public void onSuccessResponse(CategorysBean data, String msg) {
                // With no categories nothing is shown and no activity request is sent.
                if (data != null && data.getCategories().size() > 0) {
                    // The first category starts selected and its activities are loaded.
                    SelecterCategoryAdapter adapter = new SelecterCategoryAdapter(CategoryActivity.this, 0, data.getCategories());
                    adapter.setInface(new InfacePostion() {
                        @Override
                        public void setPostion(int position, int categoryId) {
                            cat_id = categoryId + "";
                            // Resetting page makes the reply replace the old category's list
                            // instead of appending to it.
                            page = 1;
                            getActivityData();
                        }
                    });
                    mListCategory.setAdapter(adapter);
                    cat_id = data.getCategories().get(0).getCategory_id() + "";
                    getActivityData();
                }
            }

            @Override
            public void onFailResponse(String msg) {
                showToast(msg);
            }
        }, null, null, true);
    }

    private void getActivityData() {
        HashMap<String, String> params = new HashMap<String, String>();
        // Same area filter as the other activity lists of the home tab.
        if (sharedPref.getData("set_city_id") != null) {
            // Appending "" turns a stored Integer or String into text.
            params.put("area", sharedPref.getData("set_city_id") + "");
        }
        params.put("cat_id", cat_id);
        params.put("page", page + "");
        getData(API.ACTIVITIES, params, false, new ResponseCallBack<HomeRecommendBean>(this) {
            @Override
            public void onSuccessResponse(HomeRecommendBean bean, String msg) {
                // Called on failure too, so the pull indicator stops either way.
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
            // dataList is the list given to the adapter, so later pages are appended to it before
            // the adapter is notified.
            mActivityAdapter = new HometyPeAdapter(this, dataList = bean.getActivities().getData());
            view_content.setAdapter(mActivityAdapter);
            txt_tishi.setText("共有" + bean.getActivities().getTotal() + "个活动");
        } else {
            dataList.addAll(bean.getActivities().getData());
            mActivityAdapter.notifyDataSetChanged();
        }
        // current_page and last_page are compared with equals. With last_page 3, pages 1 and 2
        // leave pull-up on and bump page; after page 3 only pull-down remains and page stays 3.
        if (bean.getActivities().getCurrent_page().equals(bean.getActivities().getLast_page())) {
            pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            page++;
            pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }
}
