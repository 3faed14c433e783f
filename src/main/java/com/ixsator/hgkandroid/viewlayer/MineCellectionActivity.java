/*
 * Shows the user's wish list from API.WISHLIST in a pull-to-refresh list, switching to a no-data
 * layout when the list is empty. Opening the screen and both pull directions reload the whole list
 * and replace the adapter.
 */
package com.ixsator.hgkandroid.viewlayer;

import com.ixsator.hgkandroid.common.API;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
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

public class MineCellectionActivity extends BaseActivity {
    private PullToRefreshListView view_content;

    private HometyPeAdapter adapter;

    private LinearLayout mNodataLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses a layout resource that supplies txt_title, view_content and layout_nodata.
        setContentView(R.layout.activity_orienteering);
        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        view_content = (PullToRefreshListView) findViewById(R.id.view_content);
        txt_title.setText("我的收藏");
        mNodataLayout = (LinearLayout) findViewById(R.id.layout_nodata);
        // Pulling down and pulling up both send the same request with no paging, so each refresh
        // fetches the full list.
        view_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                reqWishList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                reqWishList();

            }
        });
        reqWishList();

    }

    public void onBack(View view) {
        finish();
    }

    /**
     * Either callback calls onRefreshComplete so the pull indicator stops. On success a non-empty
     * list gets a new adapter and is shown. A null bean, null activities or an empty list hides
     * the list and shows the no-data layout instead.
     */
    private void reqWishList() {
        HashMap<String, String> param = new HashMap<String, String>();

        getData(API.WISHLIST, param, false, new ResponseCallBack<CollectionBean>(MineCellectionActivity.this) {

            @Override
            public void onSuccessResponse(final CollectionBean bean, String tipsMsg) {
                view_content.onRefreshComplete();
                if(bean != null && bean.getActivities() != null && bean.getActivities().getData().size()>0){
                    adapter = new HometyPeAdapter(MineCellectionActivity.this,bean.getActivities().getData());
                    view_content.setAdapter(adapter);
                    mNodataLayout.setVisibility(View.GONE);
                    view_content.setVisibility(View.VISIBLE);
                }else{
                    mNodataLayout.setVisibility(View.VISIBLE);
                    view_content.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailResponse(String tipsMsg) {
                // On failure the current list and both visibilities are left as they were, and the
                // message is shown as a toast.
                view_content.onRefreshComplete();

                showToast(tipsMsg);
            }
        }, null, null, true);
    }
}
