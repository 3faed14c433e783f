/*
 * Hosts the app's four-tab main screen, where a bottom tab bar drives a pager of four prebuilt
 * fragments. Creation also starts a chain of calls. The business-area list is fetched, which
 * starts the location client. Each fix is then posted to the server when the user is logged in and
 * has moved, and is matched against that list to fill the area keys in SharedPref before the home
 * fragment is asked to refresh. The activity also handles the press-back-twice exit, stores city
 * picks returned by other screens, registers the push channel and offers a login from stored
 * credentials.
 */
package com.ixsator.hgkandroid.viewlayer;

import com.ixsator.hgkandroid.common.API;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.base.AppApplication;
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.model.BusinessAreaBean;
import com.ixsator.hgkandroid.model.LoginBean;
import com.ixsator.hgkandroid.model.TabEntity;
import com.ixsator.hgkandroid.net.ResponseCallBack;
import com.ixsator.hgkandroid.util.SharedPref;
import com.ixsator.hgkandroid.viewlayer.fragment.FindFragment;
import com.ixsator.hgkandroid.viewlayer.fragment.HomeFragment;
import com.ixsator.hgkandroid.viewlayer.fragment.MineFragment;
import com.ixsator.hgkandroid.viewlayer.fragment.TermFragment;
import com.ixsator.hgkandroid.widget.LazyViewPager;
import com.ixsator.hgkandroid.widget.UnScrollViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity {
    private UnScrollViewPager mViewPager;

    /**
     * Has the single View parameter that a layout onClick handler needs; it only opens
     * LoginActivity.
     */
    public void loginHome(View view){
        startActivity(new Intent(this,LoginActivity.class));
    }
    private CommonTabLayout tableBottom;

    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();

    /**
     * mTitles, mIconSelectIds and mIconUnselectIds are parallel arrays indexed by tab position.
     * The loop in onCreate reads all three by one index up to mTitles.length, so they must keep
     * the same length (four) and the same order as mFragments.
     */
    private String[] mTitles = {"首页", "发现", "团", "我的"};

    /**
     * Kept in its own field because the location listener calls refreshLocation on this instance.
     */
    private HomeFragment homeFragment;

    private int[] mIconUnselectIds = {
            R.mipmap.home_unsel, R.mipmap.find_unsel,
            R.mipmap.term_unsel, R.mipmap.mine_unsel};
    private int[] mIconSelectIds = {
            R.mipmap.home_sel, R.mipmap.find_sel,
            R.mipmap.term_sel, R.mipmap.mine_sel};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<CustomTabEntity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialises the map SDK with the application context before the layout is inflated and
        // before any location or distance call is made.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_main);
        // Insertion order fixes the page positions: 0 home, 1 find, 2 term, 3 mine, matching
        // mTitles.
        homeFragment = new HomeFragment();
        mFragments.add(homeFragment);
        mFragments.add(new FindFragment());
        mFragments.add(new TermFragment());
        mFragments.add(new MineFragment());

        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }

        mViewPager = (UnScrollViewPager) findViewById(R.id.vp_2);
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.setAnimation(null);
        // The adapter reads mFragments, so the list must be filled before this line.
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        tableBottom = (CommonTabLayout) findViewById(R.id.tableBottom);

        // initData uses tableBottom and mViewPager, so it must run after both views are found.
        initData();
        MobclickAgent.setScenarioType( getApplicationContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);
        initCloudChannel(getApplicationContext());
    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
    }

    private void initData() {
        // Tab taps are the way pages change here: a selection moves the pager, and the pager's own
        // callbacks below are empty, so nothing flows back to the tab bar.
        tableBottom.setTabData(mTabEntities);
        tableBottom.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mViewPager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mViewPager.setCurrentItem(0);

        // Starts the area request; the location client is only created from its callbacks.
        reqBusinessArea();

        SharedPref sharedP = new SharedPref(this);
        // A missing value comes back as the text "null" through String.valueOf, so it counts as
        // not located.
        isLocated =  String.valueOf(sharedP.getData("located"));
        // Until a location has matched an area, or the user has picked one, the selection is reset
        // on every launch to the nationwide default: area and city ids 0 and coordinates 0.
        if(!"1".equals(isLocated)){
            sharedP.saveData("set_area_id",0);
            sharedP.saveData("set_area_name","全国");
            sharedP.saveData("set_city_id",0);
            sharedP.saveData("located","0");
            sharedP.saveData("loc_latitude",0);
            sharedP.saveData("loc_lontitude",0);
            sharedP.saveData("loc_city","全国");

        }
    }
    /**
     * Lets other code switch pages by index 0 to 3, in mFragments order; the tab highlight is not
     * moved by this call.
     */
    public void setCurrentItem(int postion){
        mViewPager.setCurrentItem(postion);
    }




    // 按两下返回键退出程序
    private static Boolean isExit = false;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key, back included, is reported as unhandled, and the back key's only action is
        // the double-press check.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }
        return false;
    }

    /**
     * The first press sets the flag, shows a toast and schedules a reset in 2000 ms. A second
     * press while the flag is set exits through the application. For example, presses at 0 s and
     * 1.5 s exit, while presses at 0 s and 2.5 s are both treated as first presses.
     */
    private void exitBy2Click() {
        Timer tExit = null;
        if (isExit == false) {
            isExit = true; // 准备退出
            showToast("双击返回键退出程序！");
            tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 2秒内没有再次按下返回键则复位退出标记
        } else {
            ((AppApplication) getApplication()).exitApplication();
        }
    }

    public LocationClient mLocationClient;
    public MyLocationListener mMyLocationListener;
    private ArrayList<BusinessAreaBean> mBusinessAreaList;
    /**
     * 设置相关参数
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系
        int span = 60*1000;
        option.setScanSpan(span);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        option.setLocationNotify(true);//可选，默认false，设置是否当gps有效时按照1S1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationPoiList(true);//可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);//可选，默认true，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认杀死
        option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤gps仿真结果，默认需要
        option.setIsNeedAddress(true);//可选，是否需要地址信息，默认为不需要
        mLocationClient.setLocOption(option);
    }


    /**
     * Builds a new client and listener on each call. It runs when the area request fails, or
     * succeeds with a non-empty list. After a failure the list stays null, so matching finds
     * nothing and the nationwide default is kept.
     */
    private void startLocaton(){
        mLocationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
        mMyLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mMyLocationListener);
        initLocation();
        mLocationClient.start();
    }

    /**
     * 实现实位回调监听
     */
    public class MyLocationListener implements BDLocationListener {

        /**
         * Each fix overwrites latitude and longitude and triggers an upload. Area matching runs
         * only while "located" is not "1", so after a successful match later fixes only update the
         * fields and upload.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location
            StringBuffer sb = new StringBuffer(256);
            sb.append("\nlatitude : ");
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");
            sb.append(location.getLongitude());
            Log.i("BZT", sb.toString());
            latitude = Double.toString(location.getLatitude());
            longitude = Double.toString(location.getLongitude());
            reqUpdateLocation();
            String cityname = location.getCity();
            Log.i("BZT", ""+cityname);
            SharedPref sharedP = new SharedPref(MainActivity.this);
            // The city may arrive as null or as the literal text "null"; either one skips the area
            // step.
            if (null != cityname && !"null".equals(cityname)) {
                if(!"1".equals(sharedP.getData("located"))){
                    sharedP.saveData("loc_latitude",latitude);
                    sharedP.saveData("loc_lontitude",longitude);
                    sharedP.saveData("loc_city",location.getCity());
                    BusinessAreaBean areaBean = getLocInBusinessArea(location.getCity());
                    if(areaBean != null){
                        sharedP.saveData("set_area_id",areaBean.getArea_id());
                        sharedP.saveData("set_area_name",areaBean.getArea_name());
                        sharedP.saveData("set_city_id",areaBean.getCity_id());
                        sharedP.saveData("located","1");
                        sharedP.saveData("set_find_area_id",areaBean.getArea_id());
                        sharedP.saveData("set_find_area_name",areaBean.getArea_name());
                        sharedP.saveData("set_find_city_id",areaBean.getCity_id());
                        Log.i("BZT", ""+cityname);
                        homeFragment.refreshLocation(MainActivity.this);
                    }else{
                        sharedP.saveData("set_area_id",0);
                        sharedP.saveData("set_area_name","全国");
                        sharedP.saveData("set_city_id",0);
                        sharedP.saveData("located","0");
                        homeFragment.refreshLocation(MainActivity.this);
                    }
                }
            }

        }
    }
    /**
     * Set in initData and read only there.
     */
    String isLocated;
    /**
     * Fetches all business areas with no parameters. A non-empty result is stored for matching and
     * starts location, and an empty one only shows a toast.
     */
    private void reqBusinessArea() {
        HashMap<String, String> param = new HashMap<String, String>();
        String urlPath = API.BUSINESS_AREAS;

        getData(urlPath, param, false, new ResponseCallBack<ArrayList<BusinessAreaBean>>(MainActivity.this) {

            @Override
            public void onSuccessResponse(final ArrayList<BusinessAreaBean> bean, String tipsMsg) {
                if(bean != null && bean.size()>0){
                    mBusinessAreaList = bean;
                    startLocaton();
                }else{
                    showToast( "BusinessAreaBean size is " + (bean == null ? 0 : bean.size()));
                }
            }

            @Override
            public void onFailResponse(String tipsMsg) {
                showToast( tipsMsg);
                startLocaton();
            }
        }, null, null, false);
    }


    /**
     * Returns the first area whose name contains the city, is contained in it, or contains the
     * city with "市" removed. For example, loc "杭州市" matches area "杭州" through loc.contains. It
     * returns null for a null or empty list or when nothing matches. loc must be non-null, which
     * the caller ensures.
     */
    private BusinessAreaBean getLocInBusinessArea(String loc){
        BusinessAreaBean bean = null;
        if(mBusinessAreaList != null && mBusinessAreaList.size()>0){
            for(int i=0;i<mBusinessAreaList.size();i++){
                String cityName = mBusinessAreaList.get(i).getArea_name();
                if(cityName.contains(loc) || loc.contains(cityName) || cityName.contains(loc.replace("市",""))){
                    bean = mBusinessAreaList.get(i);
                    break;
                }
            }
        }else{
            bean = null;
        }
        return bean;
    }

    /**
     * Hands out the prebuilt instances in mFragments by position, so the count is the list size,
     * four.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    /**
     * Start at "0" because reqUpdateLocation parses them with Double.valueOf.
     */
    private String longitude = "0";private String latitude = "0";
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The "selected_city" extra is split on commas as city_id, area_name, area_id. For
        // example, "5,杭州,12" stores city 5, name 杭州 and area 12. Code 1008 sets both the home and
        // find keys and marks the location as chosen.
        if(requestCode==1008 && resultCode==RESULT_OK){
            String result = data.getStringExtra("selected_city");
            SharedPref sharedPref = new SharedPref(this);
            sharedPref.saveData("set_area_id",result.split(",")[2]);
            sharedPref.saveData("set_area_name",result.split(",")[1]);
            sharedPref.saveData("set_city_id",result.split(",")[0]);
            sharedPref.saveData("set_find_area_id",result.split(",")[2]);
            sharedPref.saveData("set_find_area_name",result.split(",")[1]);
            sharedPref.saveData("set_find_city_id",result.split(",")[0]);
            sharedPref.saveData("located","1");
        }
        // Code 8899 changes only the find keys and leaves the home selection and "located"
        // untouched.
        if(requestCode==8899 && resultCode==RESULT_OK){
            String result = data.getStringExtra("selected_city");
            SharedPref sharedPref = new SharedPref(this);

            sharedPref.saveData("set_find_area_id",result.split(",")[2]);
            sharedPref.saveData("set_find_area_name",result.split(",")[1]);
            sharedPref.saveData("set_find_city_id",result.split(",")[0]);
        }

    }

    /**
     * 初始化云推送通道
     * @param applicationContext
     */
    private void initCloudChannel(Context applicationContext) {
        PushServiceFactory.init(applicationContext);
        final CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.d("hkg", "init cloudchannel success :" + pushService.getDeviceId());
            }
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.d("hkg", "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
    }

    /**
     * 自动登录机制
     */
    public void loginTouTouDe1() {
        final SharedPref sharedP = new SharedPref(this);
        HashMap<String, String> param = new HashMap<String, String>();
        String urlPath = API.LOGIN;
        if(sharedP.getData("mPhoneNum") != null&& sharedP.getData("mPassword") !=null){
            param.put("login_name", (String) sharedP.getData("mPhoneNum"));
            param.put("password", (String) sharedP.getData("mPassword"));
            param.put("auth_type", "0");
            //这里就自动登录

            param.put("uuid", PushServiceFactory.getCloudPushService().getDeviceId());
            postData(urlPath, param, false, new ResponseCallBack<LoginBean>(MainActivity.this) {

                @Override
                public void onSuccessResponse(final LoginBean bean, String tipsMsg) {


                    sharedP.saveData("access_token",bean.getAccess_token());
                    sharedP.saveData("user_id",bean.getUser_id());
                    sharedP.saveData("login","1");
                    sharedP.saveData("phone", sharedP.getData("mPhoneNum"));

                }

                @Override
                public void onFailResponse(String tipsMsg) {
                }
            }, null, null, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(getApplicationContext());
        // mLocationClient stays null until the area request has answered, hence the checks. The
        // client runs only while the user is logged in.
        if(SharedPref.isLogin(getApplicationContext())) {
            if(mLocationClient != null)mLocationClient.start();
        }else{
            if(mLocationClient != null)mLocationClient.stop();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPause(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mLocationClient != null)mLocationClient.stop();
    }

    /**
     * The last uploaded position, starting at 0,0.
     */
    private String mTempLat = "0";private String mTempLng = "0";
    /**
     * Uploads only when "login" is "1" and the new fix is any distance from the last upload. For
     * example, the first fix away from 0,0 always posts and updates mTempLat and mTempLng, while
     * an identical repeat fix posts nothing.
     */
    private  void reqUpdateLocation(){
        String login = String.valueOf(sharedPref.getData("login"));
        if("1".equals(login)){
            HashMap<String, String> param = new HashMap<String, String>();
            String urlPath = API.LOCATION;

            LatLng lastLatLng = new LatLng(Double.valueOf(mTempLat), Double.valueOf(mTempLng)); //上次上传的位置
            LatLng currentLatLng = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude)); //当前位置
            double distan = DistanceUtil.getDistance(lastLatLng, currentLatLng);
            if(distan > 0){
                param.put("lat", latitude);
                param.put("lng", longitude);
                mTempLat = latitude;
                mTempLng = longitude;
                postData(urlPath, param, false, new ResponseCallBack<String>(MainActivity.this) {

                    @Override
                    public void onSuccessResponse(final String bean, String tipsMsg) {

                    }

                    @Override
                    public void onFailResponse(String tipsMsg) {
                        showToast(tipsMsg);
                    }
                }, null, null, false);
            }
        }
    }

}
