/*
 * Shows an activity's location on a Baidu map together with the user's own live position. onCreate
 * initializes the map SDK and starts the location client. It then drops a blue marker at the
 * activity coordinates passed in the intent, asks the server for leader locations and adds a red
 * marker for each one. Location fixes arrive through MyLocationListener, which updates the
 * my-location layer and centers the map on the first fix only. Tapping any marker hands its
 * coordinates to an external map app through a geo: intent, and the lifecycle methods forward to
 * the MapView.
 */
package com.ixsator.hgkandroid.viewlayer;

import com.ixsator.hgkandroid.common.API;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.model.LocationBean;
import com.ixsator.hgkandroid.net.ResponseCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HuodongLocateActivity extends BaseActivity {

    private MapView mMapView = null;
    private BaiduMap mBaiduMap;
    /**
     * Replaced in onCreate by the intent's id extra, and used as the path segment of the
     * leader_location request.
     */
    private String mId = "1033";
    /**
     * Cleared by the first location fix so that only that fix moves the camera; later fixes only
     * update the position dot.
     */
    boolean isFirstLoc = true; // 是否首次定位
    /**
     * Activity coordinates as strings from the intent extras actlon and actlat; an empty value
     * means no blue marker is drawn.
     */
    private String act_lon = "";
    private String act_lat = "";
    public LocationClient mLocationClient = null;
    public BDLocationListener myListener = new MyLocationListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK must be initialized before setContentView inflates the layout that holds the
        // MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_findlingdui);
        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText("活动地址");

        mId = getIntent().getStringExtra("id");

        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();

        // Location setup configures mBaiduMap, so it must come after getMap above.
        initLocation();
        act_lon = getIntent().getExtras().getString("actlon");
        act_lat = getIntent().getExtras().getString("actlat");
        // The activity marker is drawn at once from intent data, while getDeatailData adds the
        // leader markers later, when the server answers.
        setDataView(act_lon, act_lat);
        getDeatailData();
    }

    public void onBack(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    private void getDeatailData() {
        HashMap<String, String> params = new HashMap<>();
        // With mId 42 the request goes to BASE_URL + activities/42/leader_location; the params map
        // stays empty.
        getData(API.BASE_URL + "activities/" + mId + "/leader_location", params, false, new ResponseCallBack<LocationBean>(this) {
            @Override
            public void onSuccessResponse(LocationBean bean, String msg) {
                setDataView(bean);
            }

            @Override
            public void onFailResponse(String msg) {
                showToast(msg);
            }
        }, null, null, false);
    }

    /**
     * Adds one red leader marker for each entry that has both a non-empty lat and a non-empty lng;
     * null entries and entries missing either coordinate are skipped without a message. The
     * markers are collected first and added to the map with a single addOverlays call.
     */
    public void setDataView(LocationBean mbean) {
        // A response without a location list shows a toast and leaves the map without leader
        // markers.
        if (mbean == null || mbean.getLocation() == null) {
            showToast("活动跑丢了");
            return;
        }
        List<LocationBean.LocationEntity> locationsEntities = mbean.getLocation();
        //添加覆盖物（Overlay）
        List<OverlayOptions> options = new ArrayList<OverlayOptions>();
        for (int i = 0; i < locationsEntities.size(); i++) {
            LocationBean.LocationEntity lEntity = locationsEntities.get(i);
            if (lEntity != null) {
                if (!TextUtils.isEmpty(lEntity.getLat()) && !TextUtils.isEmpty(lEntity.getLng())) {
                    // Coordinates arrive as strings, so lat "31.23" and lng "121.47" become
                    // LatLng(31.23, 121.47).
                    double lat = Double.valueOf(lEntity.getLat());
                    double lng = Double.valueOf(lEntity.getLng());
                    LatLng point = new LatLng(lat, lng);
                    //构建Marker图标
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_leader_red2x);
                    //构建MarkerOption，用于在地图上添加Marker
                    OverlayOptions option = new MarkerOptions()
                            .position(point)
                            .icon(bitmap);
                    //在地图上添加Marker，并显示
                    options.add(option);
                }
            }
        }

        mBaiduMap.addOverlays(options);
        // The listener is set on the map, so it handles taps on every marker, the blue activity
        // marker included.
        BaiduMap.OnMarkerClickListener listener = new BaiduMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {
                try {
                    // A marker at 31.23, 121.47 yields geo:31.23,121.47?q=领队, which any installed
                    // app that handles geo: URIs can open.
                    Uri mUri = Uri.parse("geo:" + marker.getPosition().latitude
                            + "," + marker.getPosition().longitude + "?q=领队");
                    Intent mIntent = new Intent(
                            Intent.ACTION_VIEW, mUri);
                    startActivity(mIntent);
                } catch (ActivityNotFoundException e) {
                    // When no installed app handles geo: URIs, the user gets a long toast instead
                    // of the screen crashing.
                    Toast.makeText(HuodongLocateActivity.this,
                            "您能装个地图不？", Toast.LENGTH_LONG).show();
                }
                // Returning true marks the tap as handled.
                return true;
            }


        };
        mBaiduMap.setOnMarkerClickListener(listener);
    }

    /**
     * Draws the single blue activity marker from string coordinates, with longitude as the first
     * parameter. When either string is empty, an empty list is added and no marker appears.
     */
    public void setDataView(String actlon, String actlat) {
        //添加覆盖物（Overlay）
        List<OverlayOptions> options = new ArrayList<OverlayOptions>();
        LocationBean.LocationEntity lEntity = new LocationBean.LocationEntity();

        lEntity.setLat(actlat);
        lEntity.setLng(actlon);
        if (lEntity != null) {
            if (!TextUtils.isEmpty(lEntity.getLat())
                    && !TextUtils.isEmpty(lEntity.getLng())) {
                double lat = Double.valueOf(lEntity.getLat());
                double lng = Double.valueOf(lEntity.getLng());
                LatLng point = new LatLng(lat, lng);
                //构建Marker图标
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_annotation_blue);

                //构建MarkerOption，用于在地图上添加Marker
                OverlayOptions option = new MarkerOptions().position(point)
                        .icon(bitmap);
                //在地图上添加Marker，并显示
                options.add(option);
            }

        }

        mBaiduMap.addOverlays(options);
        BaiduMap.OnMarkerClickListener listener = new BaiduMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {
                try {
                    Uri mUri = Uri.parse("geo:" + marker.getPosition().latitude
                            + "," + marker.getPosition().longitude + "?q=领队");
                    Intent mIntent = new Intent(
                            Intent.ACTION_VIEW, mUri);
                    startActivity(mIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(HuodongLocateActivity.this,
                            "您能装个地图不？", Toast.LENGTH_LONG).show();
                }
                return true;
            }


        };
        mBaiduMap.setOnMarkerClickListener(listener);


    }

    /**
     * Asks for high-accuracy fixes every 1000 ms with GPS on, plus address, description and POI
     * data. It then enables the map's my-location layer and starts the client, which from then on
     * calls myListener.
     */
    private void initLocation() {

        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll"); // 可选，默认gcj02，设置返回的定位结果坐标系，如果配合百度地图使用，建议设置为bd09ll;
        option.setScanSpan(1000);
        // 需要地址信息
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        // 在网络定位时回调的数据中包含位置描述
        option.setIsNeedLocationDescribe(true);
        // 在网络定位时回调的数据中包含poi
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);

        // 设置是否收集Crash信息
        option.SetIgnoreCacheException(false);

        // 设置是否需要过滤GPS仿真结果
        option.setEnableSimulateGps(false);

        mLocationClient.setLocOption(option);
        mLocationClient.setLocOption(option);
        // NORMAL mode draws the position dot without moving the camera, true turns on the
        // direction arrow, and null keeps the default icon.
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, null));
        //开启地图定位图层
        mBaiduMap.setMyLocationEnabled(true);

        //开启定位
        mLocationClient.start();

    }

    /**
     * Called by the location client for each fix, about once a second given the scan span.
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            //mapView 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }
            // The direction is fixed at 100 degrees rather than read from the fix, and the
            // accuracy circle uses the fix's radius.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                // Zoom level 10 frames the area around the user's first fix.
                builder.target(ll).zoom(10.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                        .newMapStatus(builder.build()));
            }
        }

    }


}
