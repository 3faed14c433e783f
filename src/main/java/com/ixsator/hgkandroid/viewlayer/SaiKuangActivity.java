/*
 * Shows the race status list for one orienteering event. The map SDK is initialised before
 * super.onCreate, and the event id comes from the "mID" extra. getTeams then requests that event's
 * teams, and setViewData fills the list with a new adapter built from the response.
 */
package com.ixsator.hgkandroid.viewlayer;

import com.ixsator.hgkandroid.common.API;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.SDKInitializer;
import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.adapter.SaikuangResultAdapter;
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.model.SaiKuangBean;
import com.ixsator.hgkandroid.net.ResponseCallBack;

import java.util.HashMap;

public class SaiKuangActivity extends BaseActivity {


    //赛程列表
    private SaiKuangBean mViewData;
    private String mID;
    private ListView listView4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //在使用SDK各组件之前初始化context信息，传入ApplicationContext
        SDKInitializer.initialize(getApplicationContext());

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saikuang);
        ButterKnife.bind(this);

        TextView titleText = findViewById(R.id.txt_title);
        listView4 = findViewById(R.id.listView4);
        titleText.setText("赛况");
        mID = getIntent().getStringExtra("mID");
        //请求数据
        getTeams();
    }

    private void getTeams() {
        HashMap<String, String> objectMap = new HashMap<String, String>();
        // For mID "12" this gives BASE_URL + "orienteering/12/teams"; a missing extra makes the
        // path segment "null".
        String url = API.BASE_URL + "orienteering/" + mID + "/teams";
        getData(url, objectMap, false, new ResponseCallBack<SaiKuangBean>(this) {

            @Override
            public void onSuccessResponse(SaiKuangBean viewData, String msg) {
                setViewData(viewData);
            }

            @Override
            public void onFailResponse(String msg) {
                showToast(msg);
            }
        }, null, null, false);
    }

    public void onBack(View view) {
        finish();
    }


    public void setViewData(SaiKuangBean viewDatas) {
        // Each response sets a new adapter, replacing any earlier list; the event id is passed to
        // the adapter as well.
        listView4.setAdapter(new SaikuangResultAdapter(SaiKuangActivity.this, mID, viewDatas.getData()));
    }

}
