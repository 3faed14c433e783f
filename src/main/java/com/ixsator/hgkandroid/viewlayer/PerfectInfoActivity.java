/*
 * Collects optional profile details and submits them in one request. Each row opens a picker or
 * editor with startActivityForResult, passing the current value where there is one.
 * onActivityResult stores the returned value in the matching field and shows it. submitReg posts
 * all stored values and, on success, finishes with RESULT_OK; skipThis finishes the same way
 * without sending anything. The request codes tie each launcher to its branch in onActivityResult.
 */
package com.ixsator.hgkandroid.viewlayer;

import com.ixsator.hgkandroid.common.API;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.model.InterestsBean;
import com.ixsator.hgkandroid.net.ResponseCallBack;
import com.ixsator.hgkandroid.util.SharedPref;

import java.util.ArrayList;
import java.util.HashMap;

public class PerfectInfoActivity extends BaseActivity{

    private TextView mTvSex;

	private TextView mTvCity;
    
	private TextView mTvInt;
	
	private TextView mTvName;

	private TextView mTvID;
	
	private TextView mTvContact;
	
	private TextView mTvPhone;
	
	private TextView mTvEmail;
	

	private String mToken;
	
	/**
	 * Fields start as empty strings, so submitReg sends an empty value rather than null for
	 * anything the user never set.
	 */
	private String mCityId="";
	
	private String mSex="";
	
	private String mName="";
	
	private String mID="";
	
	private String mContact="";
	
	private String mPhone="";
	
	private String mEmail="";
	
	private String mInterestId="";
	
	private String mInterestName="";
	
	/**
	 * Last interest selection, handed back to the interest picker as the "data" extra; null until
	 * one is returned.
	 */
	private ArrayList<InterestsBean> mInterests;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_perfect_info);
		
		TextView txt=(TextView)findViewById(R.id.txt_title);
		txt.setText("完善基本资料");
		
		SharedPref mShare = new SharedPref(this);
		
		mToken=mShare.getData("access_token")+"";
		
		mTvSex=(TextView)findViewById(R.id.editText_name);
		mTvCity=(TextView)findViewById(R.id.editText_addres);
		mTvInt=(TextView)findViewById(R.id.editText_xingqu);
		mTvName=(TextView)findViewById(R.id.editText_real_name);
		mTvID=(TextView)findViewById(R.id.editText_id_card);
		mTvContact=(TextView)findViewById(R.id.editText_lianxiren);
		mTvPhone=(TextView)findViewById(R.id.editText_lianxiren_phone);
		mTvEmail=(TextView)findViewById(R.id.editText_lianxiren_email);
		
	}
	
	public void onBack(View view){
		finish();
	}
	
	/**
	 * 选择性别
	 * @param v
	 */
	public void selectSex(View v){
		startActivityForResult(new Intent(this, SelectSexActivity.class), 1001);
	}
	
	/**
	 * 选择兴趣
	 * @param v
	 */
	public void selectXingqu(View v){
		Intent intent=new Intent(this, XingquActivity.class);
		// Sends the previous selection, which is null on the first visit.
		intent.putExtra("data", mInterests);
		startActivityForResult(intent, 861);
	}
	
	/**
	 * 选择地址
	 * @param v
	 */
	public void selectLoc(View v){
		startActivityForResult(new Intent(this, CityActivity.class), 1000);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked, so any returned data is accepted. A null intent keeps the
		// earlier value.
		if(requestCode==1000){//地址
			if(data!=null){
				mCityId=data.getStringExtra("cityId");
				String cityName=data.getStringExtra("cityName");
				mTvCity.setText(cityName);
			}
		}else if(requestCode==1001){//性别
			if(data!=null){
				mSex=data.getStringExtra("sex");
				// Only "1" maps to male; any other returned value, null included, is shown as
				// female.
				mTvSex.setText("1".equals(mSex)?"男":"女");
			}
		}else if(requestCode==1003){//名字
			if(data!=null){
				mName=data.getStringExtra("name");
				mTvName.setText(mName);
			}
		}else if(requestCode==1004){//身份证
			if(data!=null){
				mID=data.getStringExtra("id");
				mTvID.setText(mID);
			}
		}else if(requestCode==1005){//紧急联系人
			if(data!=null){
				mContact=data.getStringExtra("contacts");
				mTvContact.setText(mContact);
			}
		}else if(requestCode==1006){//电话
			if(data!=null){
				mPhone=data.getStringExtra("phone");
				mTvPhone.setText(mPhone);
			}
		}else if(requestCode==1007){//邮箱
			if(data!=null){
				mEmail=data.getStringExtra("email");
				mTvEmail.setText(mEmail);
			}
		}else if(requestCode==861){
			if(data!=null&&data.getSerializableExtra("data")!=null){
				
				// An empty returned list is stored here but skips the block below, leaving the
				// earlier ids and names unchanged.
				mInterests=(ArrayList<InterestsBean>) data.getSerializableExtra("data");
				
				if(mInterests!=null&&mInterests.size()>0){
					// Reset before joining so a new selection replaces the previous one rather
					// than extending it.
					mInterestId="";
					mInterestName="";
					// Joins with commas and no trailing comma. Example: ids 3 and 7 named A and B
					// give mInterestId "3,7" and mInterestName "A,B".
					for(int i=0;i<mInterests.size();i++){
						if(i==mInterests.size()-1){
							mInterestId=mInterestId+mInterests.get(i).getId();
							mInterestName=mInterestName+mInterests.get(i).getName();
						}else{
							mInterestId=mInterestId+mInterests.get(i).getId()+",";
							mInterestName=mInterestName+mInterests.get(i).getName()+",";
						}
					}
					mTvInt.setText(mInterestName);
				}
			}
		}
		
		
	}
	
	/**
	 * 编辑名字
	 * @param v
	 */
	public void editName(View v){
		Intent intent=new Intent(this, BaoXianNameActivity.class);
		intent.putExtra("name", mName);
		startActivityForResult(intent, 1003);
	}
	
	/**
	 * 编辑身份证
	 * @param v
	 */
	public void editID(View v){
		Intent intent=new Intent(this, BaoXianIDActivity.class);
		intent.putExtra("id", mID);
		startActivityForResult(intent, 1004);
	}
	
	/**
	 * 编辑联系人
	 * @param v
	 */
	public void editContacts(View v){
		Intent intent=new Intent(this, BaoXianContactsActivity.class);
		intent.putExtra("contacts", mContact);
		startActivityForResult(intent, 1005);
	}
	
	/**
	 * 编辑电话
	 * @param v
	 */
	public void editPhone(View v){
		Intent intent=new Intent(this, BaoXianPhoneActivity.class);
		intent.putExtra("phone", mPhone);
		startActivityForResult(intent, 1006);
	}
	
	/**
	 * 编辑Email
	 * @param v
	 */
	public void editEmail(View v){
		Intent intent=new Intent(this, BaoXianEmailActivity.class);
		intent.putExtra("email", mEmail);
		startActivityForResult(intent, 1007);
	}
	
	
	
	/**
	 * 跳过这步
	 * @param v
	 */
	public void skipThis(View v){
		// The caller gets RESULT_OK both when skipping and after a successful submit.
		setResult(RESULT_OK);
		finish();
	}
	
	/**
	 * 提交注册
	 * @param v
	 */
	public void submitReg(View v){
		HashMap<String , String> params = new HashMap<String, String>();
		
		// All eight values are sent on every submit, including empty ones.
		params.put("gender", mSex);
		params.put("loc_city", mCityId);
		params.put("interest", mInterestId);
		params.put("real_name", mName);
		params.put("idcard_no", mID);
		params.put("emergency_contacter_name", mContact);
		params.put("emergency_contacter_phone", mPhone);
		params.put("email", mEmail);
		
		postData(API.IMPROVED_USER, params,false, new ResponseCallBack<String>(this) {
			
			@Override
			public void onSuccessResponse(String bean, String msg) {
				// The screen closes only after the server accepts; on failure it stays open with
				// the entered values so the user can retry.
				setResult(RESULT_OK);
				finish();
			}
			
			@Override
			public void onFailResponse(String msg) {
				showToast(msg);
			}
		},null,null,true);
		
	}
}
