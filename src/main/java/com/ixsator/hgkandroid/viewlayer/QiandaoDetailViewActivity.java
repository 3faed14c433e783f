/*
 * Shows the check-in points of a match, keeps a live elapsed-time clock, and lets the user start
 * or end the match. onCreate reads the activity id, binds the title bar, fetches match info once
 * and starts the Baidu location client. Every GPS or network fix stores the coordinates and
 * fetches match info again with them, so the grid refreshes on each fix. getMatchInfo rebuilds the
 * grid adapter, recounts punched points and sets the status button; for status "1" it seeds
 * mCountJishi from the server and starts a one-second Handler chain that advances the clock. The
 * status button opens a confirm dialog that posts start or end and starts or stops that chain.
 * onDestroy stops both the chain and location updates.
 */
package com.ixsator.hgkandroid.viewlayer;

import com.ixsator.hgkandroid.common.API;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.adapter.QianDaoItemAdapter;
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.model.QiandaoBean;
import com.ixsator.hgkandroid.model.QiandaoCpsBean;
import com.ixsator.hgkandroid.net.ResponseCallBack;
import com.ixsator.hgkandroid.util.LogInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class QiandaoDetailViewActivity extends BaseActivity {
    private GridView listView4;
    private TextView txtQiandaoBiqian;
    private TextView txtQiandaoAll;
    private TextView txtQiandaoTime;
    private TextView txtQiandaoStatue;
    private TextView txt_right;
    private TextView txt_right1Map;
    private TextView txt_view_loc;
    private String mID = "";
    public LocationClient mLocationClient = null;
    /**
     * startLocaton replaces this initial listener, so only the instance created there is
     * registered with the client.
     */
    public BDLocationListener myListener = new MyLocationListener();
    private QiandaoBean mQiandaoBean;
    private String mType;

    /**
     * Must run after the views are bound, because the listener writes to txt_view_loc on each
     * callback.
     */
    public void startLocaton() {

        //声明LocationClient类
        mLocationClient = new LocationClient(getApplicationContext());
        myListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myListener);



        initLocation();

        mLocationClient.start();
    }

    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式：高精度
        option.setCoorType("bd09ll");//设置返回经纬度坐标类型：百度经纬度坐标
        // 10 * 1000 ms asks for a fix every 10 seconds, and each successful fix triggers a network
        // request through reqUpdateLocation.
        int span = 10 * 1000;
        option.setScanSpan(span);//设置发起定位请求的间隔，单位ms
        option.setIsNeedAddress(true);//设置是否使用地址信息
        option.setOpenGps(true);//设置是否使用gps
        option.setLocationNotify(true);//设置是否当gps有效时按照1S1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//设置是否需要位置语义化结果
        option.setIsNeedLocationPoiList(true);//设置是否需要POI结果
        option.setIgnoreKillProcess(false);//设置是否在stop的时候杀死定位进程
        option.SetIgnoreCacheException(false);//设置是否收集CRASH信息
        option.setEnableSimulateGps(false);//设置是否需要过滤GPS仿真结果
        mLocationClient.setLocOption(option);
    }

    public class MyLocationListener implements BDLocationListener {

        @Override
        public synchronized void onReceiveLocation(BDLocation location) {
            StringBuffer sb = new StringBuffer(256);
            switch (location.getLocType()) {

                // Network and GPS fixes are handled identically: hide the hint, send the position,
                // reset the miss counter.
                case BDLocation.TypeNetWorkLocation://网络定位结果
                    sb.append("网络定位成功");
                    txt_view_loc.setVisibility(View.GONE);
                    reqUpdateLocation(location.getLatitude() + "", location.getLongitude() + "");
                    mCount = 0;
                    break;

                case BDLocation.TypeGpsLocation:
                    sb.append("网络定位成功");
                    txt_view_loc.setVisibility(View.GONE);
                    reqUpdateLocation(location.getLatitude() + "", location.getLongitude() + "");
                    mCount = 0;
                    break;

                // Any other location type counts as a miss. The hint appears only once mCount is
                // already above 3: misses one to four see counts 0 to 3, and the fifth miss sees 4
                // and shows it. The hint then stays visible until the next successful fix hides
                // it.
                default:
                    if (mCount > 3) {
                        txt_view_loc.setText("未检测到您的位置，点击去设置中检查检查哦!");
                        txt_view_loc.setVisibility(View.VISIBLE);
                    }

                    mCount++;
                    break;
            }


            Log.i("簽到 ", sb.toString() + "——" + location.getCity());
        }

    }

    /**
     * Consecutive failed fixes; a network or GPS fix resets it to 0.
     */
    int mCount = 0;
    private ArrayList<QiandaoCpsBean> mDataView;

    private String mTempLat = "0";
    private String mTempLng = "0";

    /***
     * 定位
     */
    private synchronized void reqUpdateLocation(String latitude, String longitude) {
        // The coordinates are kept as strings. getMatchInfo sends them as lat and lng, and the
        // success path parses them back with Double.valueOf for the adapter.
        this.latitude = "" + latitude;
        this.longitude = "" + longitude;
        this.mTempLat = latitude;
        this.mTempLng = longitude;

        LogInfo.i("签到定位");

        getMatchInfo();


    }

    /**
     * These defaults are what the first request from onCreate sends, since no fix has arrived yet;
     * "0.0" still parses as a double.
     */
    private String latitude = "0.0";
    private String longitude = "0.0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initializes the Baidu map SDK with the application context before the layout is inflated
        // and before LatLng is used.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_qiandaodetail_view);
        mID = getIntent().getStringExtra("id");
        mType = getIntent().getStringExtra("type");


        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        txt_right = (TextView) findViewById(R.id.txt_right);
        txt_right1Map = (TextView) findViewById(R.id.txt_right1);
        txt_title.setText("签到详情");
        txt_right.setText("赛况");
        txt_right1Map.setText("地图");
        listView4 = (GridView) findViewById(R.id.listView4);
        txtQiandaoBiqian = (TextView) findViewById(R.id.txt_qiandao_biqian);
        txtQiandaoAll = (TextView) findViewById(R.id.txt_qiandao_all);
        txtQiandaoTime = (TextView) findViewById(R.id.txt_qiandao_time);
        txtQiandaoStatue = (TextView) findViewById(R.id.txt_qiandao_statue);
        txt_view_loc = (TextView) findViewById(R.id.txt_view_loc);
        getMatchInfo();

        txtQiandaoStatue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setQianStaue((TextView) v);

            }
        });

        txt_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mID starts as "" but is overwritten by getStringExtra, so this check only
                // catches a missing "id" extra.
                if (mID != null) {
                    startActivity(new Intent(v.getContext(), SaiKuangActivity.class).putExtra("mID", mID));
                } else {
                    showToast("活动不在执行中或签到点不存在");
                }
            }
        });

        txt_right1Map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mQiandaoBean is set only after a fetch that returned points, so the map opens
                // only after such a fetch.
                if (mQiandaoBean != null && mQiandaoBean.getCps().size() != 0) {
                    startActivity(new Intent(v.getContext(), MapViewActivity.class).putExtra("data", mQiandaoBean));
                } else {
                    showToast("活动不在执行中或签到点不存在");
                }
            }
        });

        startLocaton();
    }

    public void goSettingView(View view) {
        try {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
        } catch (Exception ex) {


        }
    }


    /**
     * Status "0" prompts with type "start" and "1" with type "end". Statuses "2" and "3", and a
     * bean that has not loaded yet, do nothing on tap.
     */
    public void setQianStaue(TextView qianStaue) {

        if (mQiandaoBean != null) {
            if ("0".equals(mQiandaoBean.getMatch_status())) {

                setDialogCall("你确定马上开始比赛吗?", "start");

            } else if ("1".equals(mQiandaoBean.getMatch_status())) {

                setDialogCall("你确定要结束比赛吗?", "end");

            } else if ("2".equals(mQiandaoBean.getMatch_status())) {

            } else if ("3".equals(mQiandaoBean.getMatch_status())) {
            }

        }

    }


    public void onBack(View rootView) {
        finish();
    }

    public String getActivityID() {
        return mID;
    }

    QianDaoItemAdapter mAdapter;

    // 获取比赛签到信息
    private synchronized void getMatchInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("lat", latitude);
        params.put("lng", longitude);
        getData(API.BASE_URL + "orienteering/" + mID + "/match_info",
                params, false, new ResponseCallBack<QiandaoBean>(this) {
                    @Override
                    public void onSuccessResponse(QiandaoBean bean, String msg) {

                        // A null bean or an empty point list leaves the screen as it was,
                        // including a clock that is already running.
                        if (bean == null || bean.getCps().size() == 0) {

                        } else {
                            // Clears any pending tick before the status branch. Status "1" then
                            // re-seeds the counter from the server and starts a single new chain,
                            // so each refetch resyncs the clock instead of stacking chains.
                            mHandler.removeMessages(1);

                            mAdapter = new QianDaoItemAdapter(QiandaoDetailViewActivity.this, bean.getCps(), bean.getMatch_status(), bean.getMember_locations());
                            // Uses the latitude and longitude fields as they stand when the
                            // response arrives, which may be newer than the values sent.
                            mAdapter.setLatLng(new LatLng(Double.valueOf(latitude), Double.valueOf(longitude)));
                            listView4.setAdapter(mAdapter);
                            // The adapter can ask for a refetch through AginData, which reruns
                            // this same request.
                            mAdapter.setAginData(new QianDaoItemAdapter.AginData() {
                                @Override
                                public void getDataQianTime() {
                                    getMatchInfo();
                                }
                            });

                            mQiandaoBean = bean;
                            setDataView(bean.getCps());

                            if ("0".equals(bean.getMatch_status())) {
                                txtQiandaoStatue.setText("开始比赛");
                                txtQiandaoStatue.setBackgroundResource(R.color.bg_green_04BE02);

                            } else if ("1".equals(bean.getMatch_status())) {
                                txtQiandaoStatue.setText("结束比赛");
                                // total_time is read as whole seconds; Integer.valueOf throws
                                // NumberFormatException on text that is not an integer.
                                mCountJishi = Integer.valueOf(bean.getTotal_time());
                                mHandler.sendEmptyMessageDelayed(1, 1000);
                                txtQiandaoStatue.setBackgroundResource(R.color.bg_red_FF6E72);

                            } else if ("2".equals(bean.getMatch_status())) {
                                txtQiandaoStatue.setText("已结束");
                                txtQiandaoStatue.setBackgroundResource(R.color.bg_gary_DBDADA);
                                // Status "2" shows the server's formatted total time, and no clock
                                // is started.
                                txtQiandaoTime.setText(bean.getTotal_time_str());
                            } else if ("3".equals(bean.getMatch_status())) {
                                txtQiandaoStatue.setText("比赛暂停");
                                txtQiandaoStatue.setBackgroundResource(R.color.bg_green_04BE02);

                            }


                        }

                    }

                    @Override
                    public void onFailResponse(String resultMessage) {
                        showToast(resultMessage);
                    }
                }, null, null, false);
    }

    /**
     * Two ratios come from one pass. For example, take five points, three with must_punch "1" of
     * which two are punched, plus one optional punched point: the first view shows "2/3" and the
     * second shows "3/5".
     */
    public void setDataView(ArrayList<QiandaoCpsBean> mDataView) {
        this.mDataView = mDataView;
        int mCountBiqian = 0;
        int mCountBiqianOver = 0;
        int mCountBiqianOverD = 0;
        for (int i = 0; i < mDataView.size(); i++) {

            if ("1".equals(mDataView.get(i).getMust_punch())) {
                if ("1".equals(mDataView.get(i).getPunched())) {
                    mCountBiqianOver++;
                }
                mCountBiqian++;
            }

            if ("1".equals(mDataView.get(i).getPunched())) {
                mCountBiqianOverD++;
            }

        }
        txtQiandaoBiqian.setText(mCountBiqianOver + "/" + mCountBiqian);
        txtQiandaoAll.setText(mCountBiqianOverD + "/" + mDataView.size());

    }


    /**
     * Each message 1 adds a second, redraws the time and re-posts itself, so one chain ticks once
     * a second until removeMessages(1) is called. The Handler is built without a Looper argument,
     * so it uses the looper of the thread that creates the activity.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mCountJishi++;
            txtQiandaoTime.setText(jisuanTime(mCountJishi));
            mHandler.sendEmptyMessageDelayed(1, 1000);


        }
    };
    int mCountJishi = 0;

    /**
     * For example, 3725 gives seconds 5 and totalMinutes 62, which splits into 2 minutes and 1
     * hour, so the result is "01:02:05". Hours are not capped, and the "00" pattern pads each part
     * to at least two digits.
     */
    private String jisuanTime(int totalSeconds) {
        DecimalFormat df1 = new DecimalFormat("00");
        int seconds;
        int hours;
        int totalMinutes;
        int minutes;
        seconds = totalSeconds % 60;
        totalMinutes = totalSeconds / 60;
        if (totalMinutes >= 60) {
            minutes = totalMinutes % 60;
            hours = totalMinutes / 60;
        } else {
            minutes = totalMinutes;
            hours = 0;
        }
        return df1.format(hours) + ":" + df1.format(minutes) + ":" + df1.format(seconds);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Stops the tick chain so no more view updates run after the activity is destroyed.
            mHandler.removeMessages(1);
        }
        if (mLocationClient != null) {
            mLocationClient.stop();
        }


    }

    /**
     * Confirming passes type to getQianStau; cancelling only dismisses the dialog.
     */
    private void setDialogCall(String str, final String type) {

        MaterialDialog.Builder dialog = new MaterialDialog.Builder(this);
        dialog.title("确认提示");
        dialog.content(str);
        dialog.positiveText("确定");
        dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                getQianStau(type);
                dialog.dismiss();

            }
        });
        dialog.negativeText("取消");
        dialog.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();

            }
        });
        MaterialDialog materialDialog = dialog.build();
        materialDialog.show();
    }

    private void getQianStau(final String type) {
        HashMap<String, String> params = new HashMap<>();
        // Posts the activity id with type "start" or "end", as chosen in setQianStaue.
        params.put("activity_id", mID);
        params.put("type", type);

        postData(API.ORIENTEERING_SAE, params
                , false, new ResponseCallBack<QiandaoBean>(this) {
                    @Override
                    public void onSuccessResponse(QiandaoBean bean, String msg) {

                        // A null bean or an empty point list ignores the response, so the clock
                        // and the button keep their state.
                        if (bean == null || bean.getCps().size() == 0) {

                        } else {

                            if (type.equals("start")) {
                                // Removes a pending tick first, so a start while one is queued
                                // still runs a single chain.
                                mHandler.removeMessages(1);
                                // Start does not reset mCountJishi, so the clock continues from
                                // its current value (0 if never seeded) until the next match-info
                                // fetch re-seeds it. The button text is not changed here and
                                // updates on that next fetch.
                                mHandler.sendEmptyMessageDelayed(1, 1000);
                                txtQiandaoStatue.setBackgroundResource(R.color.bg_red_FF6E72);
                            } else if (type.equals("end")) {
                                // End stops the chain, which leaves the last shown time on screen.
                                mHandler.removeMessages(1);
                                txtQiandaoStatue.setBackgroundResource(R.color.bg_gary_DBDADA);

                            }

                        }

                    }

                    @Override
                    public void onFailResponse(String resultMessage) {
                        showToast(resultMessage);
                    }
                }, null, null, true);
    }

}
