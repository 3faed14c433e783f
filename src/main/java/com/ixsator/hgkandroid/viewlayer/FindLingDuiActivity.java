/*
 * Shows the leaders of one activity as markers on a Baidu map, plus the user's own live position.
 * onCreate initialises the map SDK, then starts the location client and requests leader positions
 * for the id extra; the two run independently. Each location reading updates the my-location dot,
 * and only the first one centres the map, tracked by isFirstLoc. The map view follows the
 * activity's resume, pause and destroy, and destroy also stops location updates.
 */
package com.ixsator.hgkandroid.viewlayer;

import com.ixsator.hgkandroid.common.API;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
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

/**
 * 找领队: the leaders of the activity given by the "id" extra, as markers on the map beside the
 * user's own location.
 */
public class FindLingDuiActivity extends BaseActivity {

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private String mId;
    private LocationClient mLocationClient;
    /**
     * Cleared at the first location so later readings move the dot but not the camera.
     */
    private boolean isFirstLoc = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SDKInitializer has to run before setContentView, since the layout creates the MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_find_ling_dui);
        ((TextView) findViewById(R.id.txt_title)).setText("找领队");

        mId = getIntent().getStringExtra("id");

        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        initLocation();
        getLeaderLocation();
    }

    public void onBack(View v) {
        finish();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the one-second location updates before the map view is destroyed.
        mLocationClient.stop();
        mMapView.onDestroy();
    }

    private void getLeaderLocation() {
        HashMap<String, String> params = new HashMap<>();
        // The activity id goes into the URL path, so id 42 asks for activities/42/leader_location.
        getData(API.BASE_URL + "activities/" + mId + "/leader_location", params, false, new ResponseCallBack<LocationBean>(this) {
            @Override
            public void onSuccessResponse(LocationBean bean, String msg) {
                setDataView(bean);
            }

            @Override
            public void onFailResponse(String msg) {
                showToast(msg);
            }
        }, null, null, true);
    }

    private void setDataView(LocationBean bean) {
        // A missing bean, a missing list or an empty list yields a toast and no markers.
        if (bean == null || bean.getLocation() == null || bean.getLocation().size() == 0) {
            showToast("暂时找不到领队");
            return;
        }
        List<OverlayOptions> options = new ArrayList<OverlayOptions>();
        for (LocationBean.LocationEntity lEntity : bean.getLocation()) {
            // Entries without both coordinates are skipped; the rest become red leader markers,
            // all added in one addOverlays call.
            if (lEntity != null && !TextUtils.isEmpty(lEntity.getLat()) && !TextUtils.isEmpty(lEntity.getLng())) {
                LatLng point = new LatLng(Double.valueOf(lEntity.getLat()), Double.valueOf(lEntity.getLng()));
                options.add(new MarkerOptions().position(point)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_leader_red2x)));
            }
        }
        mBaiduMap.addOverlays(options);
    }

    private void initLocation() {
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // A null location reading is ignored.
                if (location == null || mMapView == null) {
                    return;
                }
                mBaiduMap.setMyLocationData(new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build());
                // The map centres on the user once, at the first fix.
                if (isFirstLoc) {
                    isFirstLoc = false;
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(new LatLng(location.getLatitude(), location.getLongitude())).zoom(14.0f);
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                }
            }
        });
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // bd09ll asks for coordinates in Baidu's own system, so the dot lines up with the Baidu
        // map.
        option.setCoorType("bd09ll");
        // A span of 1000 ms asks for a new location every second.
        option.setScanSpan(1000);
        option.setOpenGps(true);
        mLocationClient.setLocOption(option);
        // NORMAL mode draws the dot without moving the map, true enables the direction arrow, and
        // null keeps the default icon.
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, null));
        // Has to be on for setMyLocationData to draw anything.
        mBaiduMap.setMyLocationEnabled(true);
        mLocationClient.start();
    }
}
