/*
 * Shows the points of a QiandaoBean, passed as the "data" extra, on a map with the traffic layer
 * on. initData adds one marker per point from getCps and centres the camera on the first point.
 * The activity forwards its lifecycle to the MapView.
 */
package com.ixsator.hgkandroid.viewlayer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.model.QiandaoBean;

import java.text.DecimalFormat;

public class MapViewActivity extends BaseActivity {
    private QiandaoBean mQiandaoBean;
    // 百度地图控件
    MapView mMapView = null;
    // 百度地图对象
    private BaiduMap mBaiduMap;
    /**
     * True until the first point has centred the map, so only that point moves the camera.
     */
    boolean isCenter = true;

    /**
     * 创建时状态
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The SDK is initialised before super.onCreate and before inflation of the layout that
        // holds the MapView.
        SDKInitializer.initialize(getApplicationContext());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_map_view);
        ButterKnife.bind(this);

        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText("电子地图");
        // May be null, in which case initData draws nothing.
        mQiandaoBean = (QiandaoBean) getIntent().getSerializableExtra("data");
        mMapView = (MapView) findViewById(R.id.bmapView);
        //开启交通图
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setTrafficEnabled(true);

        initData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView gets its resume, pause and destroy calls from the matching activity
        // callbacks.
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
        mMapView.onDestroy();
    }


    /**
     * 返回上一界面按钮
     *
     * @param view
     */
    public void onBack(View view) {
        finish();
    }

    /**
     * 在地图上标出所有点位，并以第一个点位为中心
     */
    private void initData() {

        // Coordinates are strings parsed with Double.valueOf, so each point must hold numeric lat
        // and lng text. Every marker uses the same blue icon.
        if(mQiandaoBean != null ){
            for(int i=0;i<mQiandaoBean.getCps().size();i++){
                LatLng center = new LatLng(Double.valueOf(mQiandaoBean.getCps().get(i).getLoc_lat()),Double.valueOf(mQiandaoBean.getCps().get(i).getLoc_lng()));
                if(isCenter){
                    isCenter = false;
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(center));
                }
                BitmapDescriptor bitmap = BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_annotation_blue);
                //构建MarkerOption，用于在地图上添加Marker
                OverlayOptions option = new MarkerOptions()
                        .position(center)
                        .icon(bitmap);
                //在地图上添加Marker，并显示
                mBaiduMap.addOverlay(option);
            }
        }
    }

    /**
     * Draws the icon with the index as two digits on top, so DecimalFormat "00" turns 3 into "03".
     * The text position uses integer division: a 70×100 icon puts the text at x = 70/7+5 = 15 and
     * baseline y = 100/7*3 = 42.
     */
    private Bitmap markerBitmap(int i) {
        DecimalFormat df= new DecimalFormat("00");
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon_annotation_blue);
        Bitmap newb = Bitmap.createBitmap(bmp.getWidth(),bmp.getHeight(),Bitmap.Config.ARGB_8888); // 与源bmp等大
        Canvas canvasTmp = new Canvas(newb);
        canvasTmp.drawColor(Color.TRANSPARENT);
        Paint p = new Paint();
        p.setColor(Color.parseColor("#ff2965"));

        p.setTextSize(26);
        p.setStrokeWidth(10);
        canvasTmp.drawBitmap(bmp, 0,0,p);
        canvasTmp.drawText("" + df.format(i), bmp.getWidth()/7+5, bmp.getHeight()/7* 3, p);
        canvasTmp.save(Canvas.ALL_SAVE_FLAG);
        canvasTmp.restore();
        return newb;
    }

}
