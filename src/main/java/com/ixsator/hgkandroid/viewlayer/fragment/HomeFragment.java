/*
 * Builds the home tab: an image banner and a hot-category grid from one combined request, a
 * recommended-activity list from a second, and shortcut tiles to other screens. The view is
 * inflated and wired once and then reused. The combined data reloads on every resume and the
 * activity list only on first inflation, while pull-to-refresh reloads both. The area label in the
 * title bar is read from SharedPref under "set_area_name" when the view is built and again on each
 * resume. Clicking the label opens HotSelectActivity for a result.
 */
package com.ixsator.hgkandroid.viewlayer.fragment;

import com.ixsator.hgkandroid.common.API;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.adapter.HomeAdapter;
import com.ixsator.hgkandroid.adapter.HometyPeAdapter;
import com.ixsator.hgkandroid.base.BaseFragment;
import com.ixsator.hgkandroid.covninetbanner.ConvenientBanner;
import com.ixsator.hgkandroid.covninetbanner.NetworkImageHolderView;
import com.ixsator.hgkandroid.covninetbanner.holder.CBViewHolderCreator;
import com.ixsator.hgkandroid.model.HomeRecommendBean;
import com.ixsator.hgkandroid.model.MainPageBean;
import com.ixsator.hgkandroid.net.ResponseCallBack;
import com.ixsator.hgkandroid.util.LogInfo;
import com.ixsator.hgkandroid.util.SharedPref;
import com.ixsator.hgkandroid.viewlayer.CalendarActivity;
import com.ixsator.hgkandroid.viewlayer.CategoryActivity;
import com.ixsator.hgkandroid.viewlayer.HotSelectActivity;
import com.ixsator.hgkandroid.viewlayer.OrienteeringActivity;
import com.ixsator.hgkandroid.widget.UnScrollGridView;
import com.ixsator.hgkandroid.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeFragment extends BaseFragment {
    private ConvenientBanner convenientBanner;
    private UnScrollGridView home_grid_type;
    private UnScrollListView home_list_type;
    private PullToRefreshScrollView mPullRefreshScrollView;
    private ImageView mImageLeftArrow;
    private View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView and the first activity-list request run only when the view is first inflated;
        // later calls return the cached view without reloading the list.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home, container, false);
            initView(rootView);
            getActivityData();
        }

        // The cached view is detached from any previous parent, because Android allows a view only
        // one parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        LogInfo.e("CallBack url: onCreateView ");
        return rootView;
    }

    /**
     * Looks up the title-bar label inside rootView on every call, so rootView must already be
     * inflated.
     */
    public void refreshLocation(Context context) {
        SharedPref sharedPref = new SharedPref(context);
        String areaName = String.valueOf(sharedPref.getData("set_area_name"));
        TextView txt_tleft = (TextView) rootView.findViewById(R.id.txt_title_left);
        txt_tleft.setText(areaName);
    }

    private MainPageBean mDataView;

    private void initView(View rootView) {
        TextView txt_title = (TextView) rootView.findViewById(R.id.txt_title);
        TextView txt_tleft = (TextView) rootView.findViewById(R.id.txt_title_left);
        rootView.findViewById(R.id.img_left).setVisibility(View.GONE);
        // Sets the label once at build time; onResume sets it again through refreshLocation.
        SharedPref sharedPref = new SharedPref(getActivity());
        String areaName = String.valueOf(sharedPref.getData("set_area_name"));
        txt_tleft.setText(areaName);
        mImageLeftArrow = (ImageView) rootView.findViewById(R.id.img_down_arrow_left);
        mImageLeftArrow.setVisibility(View.VISIBLE);
        txt_title.setText("首页");
        convenientBanner = (ConvenientBanner) rootView.findViewById(R.id.home_ConvenientBanner);
        home_grid_type = (UnScrollGridView) rootView.findViewById(R.id.home_grid_type);
        home_list_type = (UnScrollListView) rootView.findViewById(R.id.home_list_type);
        mPullRefreshScrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.pull_refresh_scrollview);
        // A pull reloads both data sets, but only the main-page callbacks call onRefreshComplete,
        // so that request alone ends the pull indicator.
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                reqMainPageData();
                getActivityData();
            }
        });
        rootView.findViewById(R.id.home_layout_calendar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), CalendarActivity.class));
            }
        });
        rootView.findViewById(R.id.home_layout_category).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), CategoryActivity.class));
            }
        });
        rootView.findViewById(R.id.home_layout_orienteering).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), OrienteeringActivity.class));
            }
        });
        txt_tleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), HotSelectActivity.class);
                // Request code 1008 is delivered to the host activity's onActivityResult.
                getActivity().startActivityForResult(intent, 1008);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Also runs on the first resume right after onCreateView, so the first display issues both
        // requests.
        reqMainPageData();
        refreshLocation(getActivity());

    }

    /**
     * Loads the recommended activities into the home list.
     */
    private void getActivityData() {
        HashMap<String, String> params = new HashMap<String, String>();
        getData(API.ACTIVITIESRECOMMEND, params, false, new ResponseCallBack<HomeRecommendBean>(getActivity()) {
            @Override
            public void onSuccessResponse(final HomeRecommendBean data, String msg) {
                // An empty result leaves the existing adapter; a detached fragment has no context,
                // so its response is dropped.
                if (data != null && data.getActivities().getData().size() != 0) {
                    if (getActivity() != null) {
                        home_list_type.setAdapter(new HometyPeAdapter(getActivity(), data.getActivities().getData()));
                    }
                }

            }

            @Override
            public void onFailResponse(String data) {
                showToast(data);
            }
        }, null, null, false);
    }

    /**
     * Loads the combined home data, sending the stored access token when it can be read.
     */
    private void reqMainPageData() {
        HashMap<String, String> params = new HashMap<String, String>();
        SharedPref sharedPref = new SharedPref(getActivity());
        // If reading the token throws, the trace is printed and the request still goes out, just
        // without "access_token".
        try {
            String mToken = String.valueOf(sharedPref.getData("access_token"));
            params.put("access_token", mToken);
        } catch (Exception e) {
             e.printStackTrace();
        }

        getData(API.HOME_INTEGRATE, params, false, new ResponseCallBack<MainPageBean>(getActivity()) {
            @Override
            public void onSuccessResponse(MainPageBean data, String msg) {
                // Ends the pull indicator before the attach check, so it stops even when the data
                // itself is dropped.
                mPullRefreshScrollView.onRefreshComplete();
                // As with the activities, a response after the fragment has detached has no
                // context for the adapters.
                if (getActivity() != null) {
                    setDataView(data);
                }
            }

            @Override
            public void onFailResponse(String data) {
                showToast(data);
                // The indicator is also ended on failure, after the toast.
                mPullRefreshScrollView.onRefreshComplete();
            }
        }, null, null, false);
    }

    /**
     * Expects a non-null dataView and an attached fragment, since getActivity() is used for the
     * adapter.
     */
    public void setDataView(MainPageBean dataView) {
        List<MainPageBean.TypeData> bannerList = dataView.getData();
        LogInfo.e("getData zszi "+(bannerList == null ? 0 : bannerList.size()));
        // An empty or missing banner list is replaced by one page with type 99999 and empty id and
        // url.
        if (null == bannerList || bannerList.size() == 0) {
            // placeholder page so the banner is never empty
            bannerList = new ArrayList<MainPageBean.TypeData>(1);
            MainPageBean.TypeData placeholderData = new MainPageBean.TypeData();
            placeholderData.id = "";
            placeholderData.type = 99999;
            placeholderData.url = "";
            bannerList.add(placeholderData);
        }
        // Caps the grid at eight items: with 12 hot categories, subList(0, 8) shows the first
        // eight; with 5, all five are shown.
        if (dataView.getHot_categories().size() > 8) {
            home_grid_type.setAdapter(new HomeAdapter(getActivity(), dataView.getHot_categories().subList(0, 8)));
        } else {
            home_grid_type.setAdapter(new HomeAdapter(getActivity(), dataView.getHot_categories()));
        }
        // Each banner page is drawn by a new NetworkImageHolderView, and the two drawables are
        // passed as the page indicator images.
        convenientBanner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, bannerList)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.shape_128});
    }
}
