/*
 * Loads a list of business areas once on create and shows it in a single list through
 * CityItemAdapter. This class sets no item click listener on the list, and the back handler simply
 * closes the screen. A failed request shows the error message as a toast and leaves the list as it
 * was.
 */
package com.ixsator.hgkandroid.viewlayer;

import com.ixsator.hgkandroid.common.API;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.adapter.CityItemAdapter;
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.model.BusinessAreaBean;
import com.ixsator.hgkandroid.net.ResponseCallBack;

import java.util.ArrayList;
import java.util.HashMap;

public class CitySelectorActivity extends BaseActivity {

    private CityItemAdapter mCityAdapter;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cityselector);

        TextView txt_title = (TextView)findViewById(R.id.txt_title);
        txt_title.setText("城市选择");

        listView = (ListView)findViewById(R.id.listView);

        reqBusinessArea();
    }

    public void onBack(View view){
        finish();
    }

    private void reqBusinessArea() {
        HashMap<String, String> postParams = new HashMap<String, String>();
        getData(API.BUSINESS_AREAS, postParams, false, new ResponseCallBack<ArrayList<BusinessAreaBean>>(this){
            @Override
            public void onSuccessResponse(ArrayList<BusinessAreaBean> dataList, String msg) {
                // A null or empty reply changes nothing, so any list already shown stays on
                // screen.
                if (dataList != null && dataList.size() > 0) {
                    // The first non-empty reply creates the adapter; any later one replaces the
                    // adapter's data and redraws.
                    if (mCityAdapter == null) {
                        mCityAdapter = new CityItemAdapter(CitySelectorActivity.this, dataList);
                        listView.setAdapter(mCityAdapter);
                    } else {
                        mCityAdapter.setDataList(dataList);
                        mCityAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailResponse(String errorMsg) {
                showToast(errorMsg);
            }
        }, null, null, false);
    }
}
