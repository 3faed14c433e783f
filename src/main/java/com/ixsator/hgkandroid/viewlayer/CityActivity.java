/*
 * Lets the user pick a city from two linked lists and returns the choice to the caller as an
 * activity result. On create it requests the province list. When that list arrives, the first
 * province's cities are requested at once, so the right list is filled before any tap. Tapping a
 * province requests its cities and marks that row as selected. Tapping a city puts its id and
 * short name into the result intent under "cityId" and "cityName" with RESULT_OK and closes the
 * screen. Each adapter is created on its first response and reused after that.
 */
package com.ixsator.hgkandroid.viewlayer;

import com.ixsator.hgkandroid.common.API;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.adapter.CityAdapter;
import com.ixsator.hgkandroid.adapter.ProvinceAdapter;
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.model.CityBean;
import com.ixsator.hgkandroid.model.ProvincesBean;
import com.ixsator.hgkandroid.net.ResponseCallBack;

import java.util.ArrayList;
import java.util.HashMap;

public class CityActivity extends BaseActivity {

    /**
     * The left list holds provinces; the right list holds the cities of the province requested
     * last.
     */
    private ListView proListView,cityListView;
    private CityAdapter cityAdapter;
    private ProvinceAdapter proAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_selector);

        TextView txt_title = (TextView)findViewById(R.id.txt_title);
        txt_title.setText("城市选择");

        proListView = (ListView)findViewById(R.id.listView);
        cityListView = (ListView)findViewById(R.id.listView2);

        proListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                // Rows exist only after the adapter has been set, so position indexes the
                // adapter's current province list.
                getCities(proAdapter.getProvinceList().get(position).getProvince_id(),proAdapter.getProvinceList().get(position).getProvince_short_name());
                if(proAdapter != null){
                    // Stores the tapped row so the adapter can draw it as selected; notifying
                    // redraws the rows with the new mark.
                    proAdapter.setPosion(position);
                    proAdapter.notifyDataSetChanged();
                }
            }
        });

        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                // When a province had no cities, this row is the placeholder built in getCities,
                // so the returned id and name are the province's own.
                String cityId = cityAdapter.getCityList().get(position).getCity_id();
                String cityName = cityAdapter.getCityList().get(position).getCity_short_name();

                Intent backIntent = new Intent();
                backIntent.putExtra("cityId", cityId);
                backIntent.putExtra("cityName", cityName);
                CityActivity.this.setResult(RESULT_OK,backIntent);
                CityActivity.this.finish();
            }
        });

        getProvinces();
    }

    /**
     * Closes without calling setResult, so the caller receives RESULT_CANCELED and no extras.
     */
    public void onBack(View view){
        finish();
    }

    private void getProvinces() {
        HashMap<String, String> postParams = new HashMap<String, String>();
        getData(API.PROVINCES, postParams, false,
                new ResponseCallBack<ArrayList<ProvincesBean>>(this) {
                    @Override
                    public void onSuccessResponse(ArrayList<ProvincesBean> dataList, String msg) {

                        // A null or empty reply leaves both lists untouched, and no cities are
                        // requested.
                        if(dataList != null && dataList.size() > 0){
                            if(proAdapter == null){
                                proAdapter = new ProvinceAdapter(CityActivity.this,dataList);
                                proListView.setAdapter(proAdapter);
                            }

                            // This also runs right after creation, so a later reload puts its data
                            // into the existing adapter instead of making a new one.
                            proAdapter.setProvinceList(dataList);
                            proAdapter.notifyDataSetChanged();

                            // Preloads the first province's cities; for example, with provinces
                            // [A, B] the right list shows A's cities before any tap. The selected
                            // position is not set here.
                            getCities(dataList.get(0).getProvince_id(),dataList.get(0).getProvince_short_name());
                        }
                    }

                    @Override
                    public void onFailResponse(String errorMsg) {
                        showToast(errorMsg);
                    }
                }, null,null,true);
    }

    private void getCities(final String provinceId, final String provinceName) {
        HashMap<String, String> postParams = new HashMap<String, String>();
        // This is the only parameter, so the reply holds the cities of this one province.
        postParams.put("province_id",provinceId);
        getData(API.CITIES, postParams, false,
                new ResponseCallBack<ArrayList<CityBean>>(this) {
                    @Override
                    public void onSuccessResponse(ArrayList<CityBean> dataList, String msg) {

                        // A province without cities is offered as its own single entry
                        if(dataList == null || dataList.size() <= 0){
                            dataList = new ArrayList<CityBean>();
                            CityBean cityBean = new CityBean();
                            cityBean.setCity_id(provinceId);
                            cityBean.setCity_short_name(provinceName);
                            dataList.add(cityBean);
                        }

                        // The adapter is created on the first response only; later responses for
                        // other provinces swap the list inside the same adapter.
                        if(cityAdapter == null){
                            cityAdapter = new CityAdapter(CityActivity.this,dataList);
                            cityListView.setAdapter(cityAdapter);
                        }
                        cityAdapter.setCityList(dataList);
                        cityAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailResponse(String errorMsg) {
                        showToast(errorMsg);
                    }
                }, null,null,false);
    }
}
