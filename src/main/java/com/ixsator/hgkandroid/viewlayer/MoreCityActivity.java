/*
 * Shows a fast-scrolling city list and returns the picked entry to the screen that opened it.
 * onCreate sets up the title bar and seeds contactList from CityData sample data. It then attaches
 * the row-click handler and requests the business-area list. On a non-empty reply, contactList is
 * replaced and a SortAdapter2 is installed on the list. Clicking a BusinessAreaBean row puts its
 * city id under "city_id" and its area name under "ss" into the result, then finishes.
 */
package com.ixsator.hgkandroid.viewlayer;

import com.ixsator.hgkandroid.common.API;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.adapter.SortAdapter2;
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.model.BusinessAreaBean;
import com.ixsator.hgkandroid.net.ResponseCallBack;
import com.ixsator.hgkandroid.util.CityData;
import com.ixsator.hgkandroid.util.LogInfo;
import com.ixsator.hgkandroid.widget.ContactItemInterface;
import com.ixsator.hgkandroid.widget.ContactListViewImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MoreCityActivity extends BaseActivity {

	private ContactListViewImpl listview;
    
    /**
     * When true, row clicks are looked up in filterList instead of contactList.
     */
    boolean inSearchMode=false;
    List<ContactItemInterface> filterList;
    
	/**
	 * Rows shown by default; replaced by the server reply, so click positions index whichever list
	 * was assigned last.
	 */
	List<ContactItemInterface> contactList;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activty_more_city);
		initTitleShow();
	
		filterList=new ArrayList<ContactItemInterface>();
		contactList=CityData.getSampleContactList();
		listview=(ContactListViewImpl) findViewById(R.id.listview);
		listview.setFastScrollEnabled(true); 
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				
				List<ContactItemInterface> filterList;
				if(inSearchMode){
					filterList=MoreCityActivity.this.filterList;
					
				}else{
					filterList=contactList;
				}
				
				// A null row gives no result and leaves the screen open; only BusinessAreaBean
				// rows are returned below, and any other row type is ignored.
				if(filterList.get(position)==null){
					return;
				}	
				if(filterList.get(position)instanceof BusinessAreaBean){
					onClickView(filterList.get(position));
				}
			}});
		
		// Runs after the click listener is attached; the list gets an adapter only when this
		// request succeeds.
		reqBusinessArea();
		
		
  	

	}
    
    /**
     * The cast needs a BusinessAreaBean; the click handler checks with instanceof before calling.
     */
    private void onClickView(ContactItemInterface contactItemInterface){
    	BusinessAreaBean bena=(BusinessAreaBean) contactItemInterface;
    	LogInfo.e("bena.getCity_id():"+bena.getCity_id());
    	Intent intent=new Intent();
    	intent.putExtra("city_id", bena.getCity_id());
    	intent.putExtra("ss",bena.getArea_name() );
    	// The caller receives RESULT_OK with both extras in its onActivityResult.
    	setResult(RESULT_OK, intent);
    	finish();
    }
    
    

    private void initTitleShow() {
    	TextView navigation_title = (TextView) findViewById(R.id.txt_title);
    	ImageView navigation_back = (ImageView) findViewById(R.id.img_left);
    	
    	navigation_title.setText("城市选择");
    	navigation_back.setVisibility(View.VISIBLE);
    	navigation_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
    	
	}
    
	
	private void reqBusinessArea() {
		HashMap<String, String> params = new HashMap<String, String>();
		getData(API.BUSINESS_AREAS, params,false, new ResponseCallBack<ArrayList<BusinessAreaBean>>(this) {
			
			@Override
			public void onSuccessResponse(ArrayList<BusinessAreaBean> bean, String msg) {
				// A null or empty reply leaves the list without an adapter, so it stays blank and
				// no message is shown.
				if(bean!=null&&bean.size()>0){		
					// contactList is swapped before the adapter is built, so click positions index
					// the same list that is handed to the adapter.
					contactList=CityData.getBusinessAreaList(bean);
					SortAdapter2 adapter=new SortAdapter2(MoreCityActivity.this,R.layout.city_item, contactList, bean);
					listview.setAdapter(adapter);
						
				}
				
				
			}
			
			@Override
			public void onFailResponse(String msg) {
				
				// Failure only shows the message; the list keeps whatever it had.
				showToast(msg);
			}
		},null,null,false);
    }
}
