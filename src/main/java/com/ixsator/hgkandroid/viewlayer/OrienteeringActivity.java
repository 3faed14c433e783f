/*
 * Lists orienteering activities in a pull-to-refresh list with paging. onCreate adds a header for
 * the total count, starts the first load, and wires pull-down to reset page to 1 and pull-up to
 * fetch the next page. Both paths go through getOrienteeringData, which sends the page number, the
 * saved city and an optional category. setViewData either builds a new adapter (page 1) or appends
 * to dataList. It then advances page, or on the last page restricts pulling to the top. The page
 * field is the shared cursor between request and reply.
 */
package com.ixsator.hgkandroid.viewlayer;

import com.ixsator.hgkandroid.common.API;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.adapter.HometyPeAdapter;
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.model.ActivityDataBean;
import com.ixsator.hgkandroid.model.HomeRecommendBean;
import com.ixsator.hgkandroid.net.ResponseCallBack;
import com.ixsator.hgkandroid.util.SharedPref;

import java.util.HashMap;
import java.util.List;

/**
 * 定向越野
 */
public class OrienteeringActivity extends BaseActivity{
	
	private PullToRefreshListView pullToRefresh;
	private HomeRecommendBean mViewData;
	private ListView view_content;
	private HometyPeAdapter mHomeActivityAdapter;
	private List<ActivityDataBean> dataList;
	/**
	 * Sent as cat_id only when non-empty.
	 */
	private String cat_id;
	private TextView txt_tishi;
	/**
	 * Next page to request; reset to 1 on pull-down and incremented only after a page that is not
	 * the last has been shown.
	 */
	private int page = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orienteering);
		
		TextView txt_title = (TextView) findViewById(R.id.txt_title);
		
		pullToRefresh = (PullToRefreshListView) findViewById(R.id.view_content);
		view_content = pullToRefresh.getRefreshableView();
		// Shows the refresh indicator for the initial load; onRefreshComplete in either callback
		// hides it.
		pullToRefresh.setRefreshing(true);
		
		View v=LayoutInflater.from(OrienteeringActivity.this).inflate(R.layout.layout_header_view, null);
		txt_tishi = (TextView) v.findViewById(R.id.txt_tishi);
		
		v.setEnabled(false);
		// The header is added before any adapter is set, which older Android ListView versions
		// require.
		view_content.addHeaderView(v);
		
		txt_title.setText("定向越野");
		view_content.setAdapter(null);
		
		getOrienteeringData();
		pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				page = 1;
				getOrienteeringData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				getOrienteeringData();
			}
		});
	}
	
	public void onBack(View view){
		finish();
	}
	
	
	
	/**
	 * 获取越野的数据
	 */
	private void getOrienteeringData(){
		HashMap<String , String> params=new HashMap<String, String>();
		SharedPref mSharedP = new SharedPref(this);
		
		params.put("flag", "orie");
		// A city id saved in preferences limits results to that area; without it no area filter is
		// sent.
		if(mSharedP.getData("set_city_id")!=null){
			params.put("area", mSharedP.getData("set_city_id")+"");
		}
		if(!TextUtils.isEmpty(cat_id)){
			params.put("cat_id", cat_id);
		}
		
		// Example: after page 2 has been shown, page holds 3, so the next pull-up sends page=3.
		params.put("page", page+"");
		getData(API.ACTIVITIES, params, false, new ResponseCallBack<HomeRecommendBean>(OrienteeringActivity.this) {
			@Override
			public void onSuccessResponse(HomeRecommendBean bean, String msg) {
				// The indicator is stopped before any view update, on success and failure alike.
				pullToRefresh.onRefreshComplete();
				
				// A null reply changes nothing and page is not advanced, so the next pull-up asks
				// for the same page again.
				if(bean!=null){
					setViewData(bean);
				}
				
			}
			
			@Override
			public void onFailResponse(String msg) {
				pullToRefresh.onRefreshComplete();
				showToast(msg);
			}
		},  null,null,false);
	}
	
	public void setViewData(HomeRecommendBean bean){	
		mViewData=bean;
		
		// Page 1 replaces the list, and dataList becomes the adapter's backing list. Later pages
		// are appended to it and shown through notifyDataSetChanged.
		if(page == 1){
			mHomeActivityAdapter = new HometyPeAdapter(OrienteeringActivity.this, dataList = bean.getActivities().getData());
			view_content.setAdapter(mHomeActivityAdapter);
			txt_tishi.setText("定向越野共有"+bean.getActivities().getTotal()+"活动");
		}else{
			dataList.addAll(bean.getActivities().getData());
			mHomeActivityAdapter.notifyDataSetChanged();
		}
		
		// Example: current_page 2 with last_page 3 moves page to 3 and keeps both pull directions.
		// current_page 3 with last_page 3 shows the end toast and allows pull-down only.
		if(bean.getActivities().getCurrent_page().equals(bean.getActivities().getLast_page())){
			showToast("已经加载完所有的活动数据");
			// Pull-up is turned off here; a later pull-down resets page to 1, and the next
			// non-last reply sets BOTH again.
			pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}else{
			page++;
			pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
		}

	}

}
