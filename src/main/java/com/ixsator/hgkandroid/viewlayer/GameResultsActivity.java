/*
 * Shows the ranking of one event, identified by the "id" extra. onCreate binds the list and the
 * no-data views, then requests orienteering/{id}/ranking. A non-empty list fills the list view
 * through a GameResultAdapter, which also receives the id. A null or empty result shows the
 * no-data layout instead, and a failed request only shows a toast.
 */
package com.ixsator.hgkandroid.viewlayer;

import com.ixsator.hgkandroid.common.API;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.adapter.GameResultAdapter;
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.model.RankBean;
import com.ixsator.hgkandroid.net.ResponseCallBack;

import java.util.HashMap;
import java.util.List;

public class GameResultsActivity extends BaseActivity {

    private ListView listView4;
    private LinearLayout mNodataLayout;
    private String mID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gameresults);
        // Read before getRanking, since the request URL is built from mID; a missing extra
        // leaves it null.
        mID = getIntent().getStringExtra("id");
        ((TextView) findViewById(R.id.txt_title)).setText("比赛结果");
        listView4 = (ListView) findViewById(R.id.listView5);
        mNodataLayout = (LinearLayout) findViewById(R.id.layout_nodata);
        // This runs last because the callback touches both views looked up above.
        getRanking();
    }
    public void onBack(View v){
        finish();
    }

    private void getRanking(){
        HashMap<String ,String> params = new HashMap<String ,String>();
        getData(API.BASE_URL + "orienteering/" + mID + "/ranking", params, false, new ResponseCallBack<List<RankBean>>(this) {
            @Override
            public void onSuccessResponse(List<RankBean> bean, String msg) {
                // A null list and an empty list both take the no-data branch.
                if (bean != null && bean.size() > 0) {
                    mNodataLayout.setVisibility(View.GONE);
                    listView4.setVisibility(View.VISIBLE);
                    // A new adapter is built on each success; the result is shown once per screen,
                    // since nothing calls getRanking again.
                    listView4.setAdapter(new GameResultAdapter(GameResultsActivity.this, mID, bean));
                } else {
                    mNodataLayout.setVisibility(View.VISIBLE);
                    listView4.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailResponse(String msg) {
                // Visibility is left untouched on failure, so both views keep whatever state the
                // layout gives them.
                showToast(msg);
            }
    }, null, null, false);
}
}
