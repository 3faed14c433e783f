/*
 * Lets the user pick a business area and hands it back to the caller with RESULT_OK as a
 * "selected_city" extra formatted "city_id,area_name,area_id", then finishes. onCreate builds a
 * list header with eight hot-city slots and a located-city button, then requests the area list.
 * Both callbacks of that request start Baidu location. Success stores listData, fills the hot
 * slots and builds contactList with CityData for the sortable list. An area can be chosen from a
 * list row, from the adapter's own click hook, from a hot-city tag in citySelect, or from the
 * located-city button when its text matches an area name. Before each choice, the views saved in
 * mTmpHotView and mTmpDingView are reset from their highlight.
 */
package com.ixsator.hgkandroid.viewlayer;

import com.ixsator.hgkandroid.common.API;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.adapter.SortAdapter1;
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.model.BusinessAreaBean;
import com.ixsator.hgkandroid.net.ResponseCallBack;
import com.ixsator.hgkandroid.util.CityData;
import com.ixsator.hgkandroid.util.SharedPref;
import com.ixsator.hgkandroid.widget.ContactItemInterface;
import com.ixsator.hgkandroid.widget.ContactListViewImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HotSelectActivity extends BaseActivity {

    /**
     * Null until a non-empty area list arrives; both row-click paths index into it.
     */
    List<ContactItemInterface> contactList;
    SortAdapter1 adapter;
    /**
     * Created again in setHotCity and in the location listener each time they read the saved area
     * name.
     */
    private SharedPref sharedP;
    private ContactListViewImpl listview;
    boolean inSearchMode = false;
    /**
     * Holds exactly the eight header views added in onCreate; setHotCity indexes into it by
     * hot-city count and fills no more than these eight.
     */
    private List<TextView> mHotCityList = new ArrayList<TextView>(8);
    /**
     * Header views from layout_hot_header_view; mBtnCity is the located-city button whose text the
     * listener sets.
     */
    private TextView mTvLocCity,mTvHotCity1,mTvHotCity2,mTvHotCity3,mTvHotCity4,mTvHotCity5,mTvHotCity6,mTvHotCity7,mTvHotCity8;
    /**
     * The hot-city slot and the located-city button that were last highlighted; they stay null
     * until something matches the saved area name.
     */
    private TextView mTmpHotView,mTmpDingView;
    private TextView mBtnCity;
    private ImageView img_sel_loc;
    /**
     * Null until a non-empty response; the button click and the location listener check it before
     * use.
     */
    private ArrayList<BusinessAreaBean> listData;
    View mHeaderView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_cityselect);

        initTitleShow();
        listview = (ContactListViewImpl)findViewById(R.id.listview);
        listview.setFastScrollEnabled(true);
        // Inflated with no parent, because addHeaderView attaches it to the list.
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.layout_hot_header_view,null);
        mTvHotCity1 = (TextView)mHeaderView.findViewById(R.id.hotcity1);
        mTvHotCity2 = (TextView)mHeaderView.findViewById(R.id.hotcity2);
        mTvHotCity3 = (TextView)mHeaderView.findViewById(R.id.hotcity3);
        mTvHotCity4 = (TextView)mHeaderView.findViewById(R.id.hotcity4);
        mTvHotCity5 = (TextView)mHeaderView.findViewById(R.id.hotcity5);
        mTvHotCity6 = (TextView)mHeaderView.findViewById(R.id.hotcity6);
        mTvHotCity7 = (TextView)mHeaderView.findViewById(R.id.hotcity7);
        mTvHotCity8 = (TextView)mHeaderView.findViewById(R.id.hotcity8);
        mTvLocCity = (TextView)mHeaderView.findViewById(R.id.txt_log_city);
        mBtnCity = (TextView)mHeaderView.findViewById(R.id.head_tv_location);
        img_sel_loc = (ImageView)mHeaderView.findViewById(R.id.img_sel_loc);
        mHotCityList.add(mTvHotCity1);
        mHotCityList.add(mTvHotCity2);
        mHotCityList.add(mTvHotCity3);
        mHotCityList.add(mTvHotCity4);
        mHotCityList.add(mTvHotCity5);
        mHotCityList.add(mTvHotCity6);
        mHotCityList.add(mTvHotCity7);
        mHotCityList.add(mTvHotCity8);

        // The header is added here, before setAdapter runs in the request callback, as older
        // ListView versions require.
        listview.addHeaderView(mHeaderView);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Clears the highlights so the views are back in their plain style before the
                // screen closes.
                if (mTmpHotView!=null){
                    mTmpHotView.setBackgroundResource(R.drawable.shape_white_787878);
                    mTmpHotView.setTextColor(getResources().getColor(R.color.font_787878));
                }
                if (mTmpDingView!=null){
                    mTmpDingView.setBackgroundColor(Color.WHITE);
                    mTmpDingView.setTextColor(getResources().getColor(R.color.font_787878));
                }
                // Header views occupy the first list positions, so their count is subtracted; with
                // one header, position 3 maps to contactList index 2. A tap on the header itself
                // maps below 0 and picks nothing.
                position = position-listview.getHeaderViewsCount();
                if (position < 0) {
                    return;
                }
                ContactItemInterface content = contactList.get(position);
                // Rows are cast back to BusinessAreaBean to read the city id, area name and area
                // id for the result string.
                BusinessAreaBean bean = (BusinessAreaBean) content;
                Intent data = new Intent();
                // For an area with city_id 1, area name "Foo" and area_id 7, the extra reads
                // "1,Foo,7".
                data.putExtra("selected_city", bean.getCity_id()+","+bean.getArea_name()+","+bean.getArea_id());
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
        reqBusinessArea();
            // These texts are set after the request starts; only the request callbacks start
            // location, which later replaces the button text.
            mTvLocCity.setText("定位城市");
            mBtnCity.setText("定位中");
            mBtnCity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The text is compared whole against area names, so it matches only when an
                    // area name equals the shortened city name the listener showed.
                    String mSt = ((TextView)v).getText().toString().trim();
                    // Taps are ignored while location is pending or failed, and before the area
                    // list has loaded.
                    if ("定位中".equals(mSt) || "定位失败".equals(mSt)||listData==null){
                        return;
                    }
                    // The scan stops at the first area whose name matches.
                    for (int i = 0; i< listData.size(); i++){
                        if (mSt.equals(listData.get(i).getArea_name())){
                            Intent data = new Intent();
                            data.putExtra("selected_city", listData.get(i).getCity_id()+","+listData.get(i).getArea_name()+","+listData.get(i).getArea_id());
                            setResult(Activity.RESULT_OK, data);
                            finish();
                            return;
                        }
                    }
                    // No area has that name, so the screen stays open.
                    showToast("您所在的城市暂未开放");
                }
            });
        }


    /**
     * Sets the title and makes the back arrow finish the screen without setting a result.
     */
    private void initTitleShow(){
        TextView navigation_title = (TextView) findViewById(R.id.txt_title);
        ImageView navigation_back= (ImageView) findViewById(R.id.img_left);
        navigation_title.setText("城市选择");
        navigation_back.setVisibility(View.VISIBLE);
        navigation_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Reads the tag that setHotCity wrote, which is already in the "city_id,area_name,area_id"
     * form.
     */
    public void citySelect(View view){
        if (mTmpHotView!=null){
            mTmpHotView.setBackgroundResource(R.drawable.shape_white_787878);
            mTmpHotView.setTextColor(getResources().getColor(R.color.font_787878));
        }
        if (mTmpDingView!=null){
            mTmpDingView.setBackgroundColor(Color.WHITE);
            mTmpDingView.setTextColor(getResources().getColor(R.color.font_787878));
        }
        Intent data = new Intent();
        data.putExtra("selected_city", view.getTag().toString());
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    private void reqBusinessArea() {
        HashMap<String ,String> params = new HashMap<String ,String>();
        getData(API.BUSINESS_AREAS, params,false, new ResponseCallBack<ArrayList<BusinessAreaBean>>(this) {
            @Override
            public void onSuccessResponse(ArrayList<BusinessAreaBean> list, String msg) {
                // Location starts on success and on failure alike, so the located-city button is
                // filled whatever the request returns.
                HotSelectActivity.this.startLocation();
                // An empty list leaves contactList and the adapter unset, and the list shows only
                // the header.
                if (list != null && list.size() > 0) {
                    listData = list;
                    // listData is assigned first because setHotCity iterates it.
                    setHotCity();
                    contactList = CityData.getBusinessAreaList(list);
                    adapter = new SortAdapter1(HotSelectActivity.this, R.layout.city_item, contactList);
                    adapter.setOnClickSortView(new SortAdapter1.OnClickSortView() {
                        @Override
                        public void onClickView(ContactItemInterface item, int position) {
                            if (mTmpHotView!=null){
                                mTmpHotView.setBackgroundResource(R.drawable.shape_white_787878);
                                mTmpHotView.setTextColor(getResources().getColor(R.color.font_787878));
                            }
                            if (mTmpDingView!=null){
                                mTmpDingView.setBackgroundColor(Color.WHITE);
                                mTmpDingView.setTextColor(getResources().getColor(R.color.font_787878));
                            }
                            // This path uses the adapter's position directly, with no header
                            // offset subtracted.
                            ContactItemInterface content = contactList.get(position);
                            BusinessAreaBean bean = (BusinessAreaBean) content;
                            Intent data = new Intent();
                            data.putExtra("selected_city", bean.getCity_id()+","+bean.getArea_name()+","+bean.getArea_id());
                            setResult(Activity.RESULT_OK, data);
                            finish();
                        }
                    });
                    listview.setAdapter(adapter);
                }
        }

        @Override
        public void onFailResponse(String msg) {
            HotSelectActivity.this.startLocation();
            showToast(msg);
        }
    }, null, null, false);
}

    private void setHotCity(){
        // Next free hot-city slot, from 0 up to mHotCityList.size().
        int vCount = 0;
        sharedP=new SharedPref(HotSelectActivity.this);
        String city="";
        try {
            // A null stored value becomes the text "null" through String.valueOf, and an exception
            // keeps city empty.
            city=String.valueOf(sharedP.getData("set_area_name"));
        }catch(Exception e){

        }
        for (int i=0;i<listData.size();i++){
            BusinessAreaBean bean=listData.get(i);
            // vCount grows with each hot entry; hot areas past the eighth have no view and are
            // left to the list.
            if (bean.getIs_hot() && vCount < mHotCityList.size()){
                mHotCityList.get(vCount).setText(bean.getArea_name());
                mHotCityList.get(vCount).setTag(bean.getCity_id()+","+bean.getArea_name()+","+bean.getArea_id());
                mHotCityList.get(vCount).setVisibility(View.VISIBLE);
                // The saved name only has to contain the area name; a saved "Foo Bar" highlights
                // an area named "Foo". If several slots match, mTmpHotView ends up as the last
                // one.
                if (city.contains(bean.getArea_name())){
                    mHotCityList.get(vCount).setTextColor(getResources().getColor(R.color.bg_77B1FF));
                    mHotCityList.get(vCount).setBackgroundResource(R.drawable.shape_ble);
                    mTmpHotView = mHotCityList.get(vCount);
                }
                vCount++;
            }
        }
    }

    /**
     * Null until startLocation runs, which onDestroy checks before stopping it.
     */
    public LocationClient mLocationClient = null;
    public BDLocationListener myListener = new MyLocationListener();

    /**
     * Sets up and starts location; run from the request callbacks.
     */
    public void startLocation(){
        // 启动定位
        mLocationClient = new LocationClient(getApplicationContext());
        // Each startLocation call builds a new client that shares the single myListener instance.
        mLocationClient.registerLocationListener( myListener );
        initLocation();
        mLocationClient.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when neither request callback ran before the screen closed.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    private void initLocation(){
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        int span=1000;
        // Requests repeat every 1000 ms until the listener stops the client or the screen is
        // destroyed.
        option.setScanSpan(span);//设置发起定位请求的间隔(ms)
        option.setIsNeedAddress(true);//需要地址信息
        option.setOpenGps(true);//使用gps
        option.setLocationNotify(true);//GPS有效时输出GPS结果
        option.setIsNeedLocationDescribe(true);//需要位置语义化结果
        option.setIsNeedLocationPoiList(true);//需要POI结果
        option.setIgnoreKillProcess(false);//stop时不忽略杀死定位进程
        option.SetIgnoreCacheException(false);//不忽略CRASH信息的收集
        option.setEnableSimulateGps(false);//过滤GPS仿真结果
        mLocationClient.setLocOption(option);
    }
    /**
     * Counts received location callbacks that show no city (a shown city stops the client first);
     * at the fourth such call (mCount 3) the result is set to failure and the client is stopped.
     */
    private int mCount = 0;
    /**
     * Runs for each location update from the client. A network or GPS fix shows the city and stops
     * the client, and any other result type marks the button as failed.
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location
            if (location != null ){
                StringBuffer sb = new StringBuffer(256);
                // Only network and GPS fix types count as success; every other type goes to the
                // failure branch.
                if (location.getLocType() == BDLocation.TypeNetWorkLocation||location.getLocType() == BDLocation.TypeGpsLocation) {
                    sb.append("网络定位成功");
                    String cityLoc = location.getCity();
                    if (listData!=null){
                        sharedP = new SharedPref(HotSelectActivity.this);
                        String city="";
                        try {
                            // When nothing is saved or reading fails, city stays empty, and
                            // because contains("") is true, any located city then takes the
                            // highlight branch.
                            city=String.valueOf(sharedP.getData("set_area_name"));
                        }catch(Exception e){
                        }
                        // When the area list is loaded and the located city contains the saved
                        // area name, the button is highlighted, the client stopped and the method
                        // returns early, skipping the mCount check.
                        if (cityLoc.contains(city)){
                            // The last character of the city name is dropped, so "Foo市" shows as
                            // "Foo".
                            mBtnCity.setText(cityLoc.substring(0,cityLoc.length()-1));
                            mBtnCity.setTextColor(getResources().getColor(R.color.bg_77B1FF));
                            img_sel_loc.setVisibility(View.VISIBLE);
                            mTmpDingView = mBtnCity;
                            mLocationClient.stop();
                            return;
                        }
                    }
                    // This path stops the client after one shown fix and returns, so the mCount
                    // check below cannot replace the shown city with the failure message.
                    mBtnCity.setText(cityLoc.substring(0,cityLoc.length()-1));
                    mLocationClient.stop();
                    return;
                } else {
                    // The client keeps running after this, and a new request follows every 1000
                    // ms.
                    mBtnCity.setText("定位失败");
                }
                // Checked before the increment, so the stop happens on the fourth callback that
                // fails.
                if (mCount==3){
                    mBtnCity.setText("定位失败");
                    mLocationClient.stop();
                }
                // sb gets text only on the success path, which has already returned, so this logs
                // only the city.
                Log.e("BaiduLocationApiDem", sb.toString()+location.getCity());
                mCount++;
            }
        }
    }

}
