/*
 * Lists the activities of the group named by the "group_id" extra, requesting HIGROUPS_DETAIL + id
 * + "/activities" with page 1 on start and on every pull gesture. Both callbacks end the pull
 * indicator first. Only a non-empty result changes the list, by setting a fresh HometyPeAdapter;
 * an empty result leaves the items already shown, and a failure shows a toast.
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
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.model.CollectionBean;
import com.ixsator.hgkandroid.net.ResponseCallBack;

import java.util.HashMap;

public class GroupActivityActivity extends BaseActivity {
    /**
     * Replaced on each non-empty response rather than updated in place.
     */
    private HometyPeAdapter adapter;
    private PullToRefreshListView view_content;
    private String mGroupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orienteering);
        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        view_content = (PullToRefreshListView) findViewById(R.id.view_content);
        txt_title.setText("团活动");
        // With the extra missing this is null, and Java string concatenation puts the text "null"
        // into the request path.
        mGroupId= getIntent().getStringExtra("group_id");
        // Pull-down and pull-up both call reqGroupActivities, which always asks for page 1, so
        // pulling up reloads the first page instead of appending.
        view_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                reqGroupActivities();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                reqGroupActivities();
            }
        });
        reqGroupActivities();
    }
    public void onBack(View v){
        finish();
    }
    private void reqGroupActivities() {
        HashMap<String ,String> params = new HashMap<String ,String>();
        // The page is fixed at "1", so no request reaches a later page.
        params.put("page", "1");
        getData(API.HIGROUPS_DETAIL + mGroupId + "/activities", params, false, new ResponseCallBack<CollectionBean>(this) {
            @Override
            public void onSuccessResponse(CollectionBean bean, String msg) {
                // Called before the data check so the refresh spinner stops even when the response
                // carries no activities.
                view_content.onRefreshComplete();
                // A response whose data list is empty falls through without touching the adapter,
                // so the previous items stay visible.
                if (bean != null && bean.getActivities() != null && bean.getActivities().getData().size() > 0) {
                    adapter = new HometyPeAdapter(GroupActivityActivity.this, bean.getActivities().getData());
                    view_content.setAdapter(adapter);
                }
            }

            @Override
            public void onFailResponse(String msg) {
                // A failure also stops the spinner; otherwise the pull header would stay in its
                // refreshing state.
                view_content.onRefreshComplete();
                showToast(msg);
            }
        }, null, null, true);
    }
}
