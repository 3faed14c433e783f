/*
 * Lists the users who signed up for one activity. It makes a single GET to
 * activities/{id}/members, using the "id" intent extra, and fills a pull-to-refresh list. When the
 * result holds no users, the list is hidden and the no-data view is shown.
 */
package com.ixsator.hgkandroid.viewlayer;

import com.ixsator.hgkandroid.common.API;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.adapter.UserItemMoreAdapter;
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.model.UserMoreBean;
import com.ixsator.hgkandroid.net.ResponseCallBack;

import java.util.HashMap;

public class MoreActivtyUserActivity extends BaseActivity {

    private View noDataView;
    private PullToRefreshListView pullToRefresh;
    private ListView listView3;
    private UserMoreBean mDataView;

    private String mId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_activity_user);

        noDataView = findViewById(R.id.noDataView);

        ((TextView) findViewById(R.id.txt_title)).setText("报名用户");
        mId=getIntent().getStringExtra("id");

        pullToRefresh = (PullToRefreshListView) findViewById(R.id.pullToRefresh);
        // Adapters go on the inner ListView taken from the pull-to-refresh wrapper, not on the
        // wrapper itself.
        listView3 = pullToRefresh.getRefreshableView();


        getDeatailData();
    }

    private void getDeatailData(){
        HashMap<String,String> params = new HashMap<String,String>();

        getData(API.BASE_URL + "activities/"+mId+"/members", params,false, new ResponseCallBack<UserMoreBean>(this) {
            @Override
            public void onSuccessResponse(UserMoreBean bean, String messge) {
                // Refresh completion is called on both success and failure so the indicator stops.
                pullToRefresh.onRefreshComplete();
                 setDataView(bean);
            }

            @Override
            public void onFailResponse(String text_msg) {
                showToast(text_msg);
                pullToRefresh.onRefreshComplete();
            }

        }, null,null, false);
    }

    public void onBack(View view) {
        finish();
    }
    /**
     * Precondition: dataView and getUsers() are non-null. A null or empty user list shows
     * noDataView, hides the list and returns before an adapter is set; otherwise each call binds a
     * new adapter.
     */
    public void setDataView(UserMoreBean dataView) {
        this.mDataView = dataView;

        if (dataView.getUsers().getData()==null||dataView.getUsers().getData().size()==0){
            noDataView.setVisibility(View.VISIBLE);
            pullToRefresh.setVisibility(View.GONE);
            return;
        }

        listView3.setAdapter(new UserItemMoreAdapter(this, dataView.getUsers().getData()));


    }
}
