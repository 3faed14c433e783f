/*
 * Shows the members of one group in a pull-to-refresh list. The group id arrives as the "group_id"
 * intent extra. The first load, and every pull in either direction, calls reqMember, which fetches
 * the list from that group's members endpoint. The first non-empty result creates the adapter and
 * attaches it to the list; later results replace the adapter's data in place.
 */
package com.ixsator.hgkandroid.viewlayer;

import com.ixsator.hgkandroid.common.API;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.adapter.UserItemAdapter;
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.model.GroupMemberBean;
import com.ixsator.hgkandroid.net.ResponseCallBack;

import java.util.HashMap;

/**
 * 报名用户详情
 *
 */
public class BaoMingUserActivity extends BaseActivity {

	private PullToRefreshListView listView3;
	private UserItemAdapter mAdapter;
	private String mGroupId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baominguser);
		((TextView) findViewById(R.id.txt_title)).setText("团成员");
		listView3 = (PullToRefreshListView) findViewById(R.id.listView3);
		// Must be set before the reqMember call at the end of onCreate, because the request URL
		// and the "higroup_id" parameter are built from it.
		mGroupId = getIntent().getStringExtra("group_id");
		// Pull-down and pull-up do the same thing: both reload the whole member list rather than
		// fetching another page.
		listView3.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				reqMember();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				reqMember();
			}
		});
		reqMember();
	}
	
    public void onBack(View rootView) {
    	finish();
    }
    
    private void reqMember() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("higroup_id", mGroupId);
		getData(API.HIGROUPS_DETAIL + mGroupId + "/members", params, false, new ResponseCallBack<GroupMemberBean>(this) {
			@Override
			public void onSuccessResponse(GroupMemberBean bean, String msg) {
				// Called in both the success and failure callbacks, so the refresh indicator is
				// dismissed whatever the outcome.
				listView3.onRefreshComplete();
				// A null bean or an empty list leaves the rows shown before untouched, so the
				// screen is not cleared.
				if (bean != null && bean.getData() != null && bean.getData().size() != 0) {
					if (mAdapter == null) {
						mAdapter = new UserItemAdapter(BaoMingUserActivity.this, bean.getData());
						listView3.setAdapter(mAdapter);
					} else {
						mAdapter.setDataList(bean.getData());
						mAdapter.notifyDataSetChanged();
					}
				}
			}
			
			@Override
			public void onFailResponse(String msg) {
				listView3.onRefreshComplete();
				showToast(msg);
			}
		}, null, null, true);
	}
}
