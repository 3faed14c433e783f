/*
 * Shows the user's insurance details (insured name, ID card number, emergency contact name and
 * phone, email) and submits them. On start, getInsurance loads the stored record, and
 * setInsuranceInfo fills the five text views and records which fields already hold a value. A
 * field with a stored value cannot be reopened for editing. Each other field opens its own input
 * activity through startActivityForResult, and onActivityResult writes the returned value back
 * into the matching field and view. saveInsurance then reads all five views, requires each to be
 * non-empty, and posts them in one request.
 */
package com.ixsator.hgkandroid.viewlayer;

import com.ixsator.hgkandroid.common.API;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.model.InsuranceBean;
import com.ixsator.hgkandroid.net.ResponseCallBack;

import java.util.HashMap;

/**
 * 保险资料设置
 *
 */
public class BaoXianActivity extends BaseActivity {

	/**
	 * Request codes. Each pairs one input activity with the branch in onActivityResult that reads
	 * its result extra back.
	 */
	private static final int NAME = 1;
	private static final int ID = 2;
	private static final int CONTACTS = 3;
	private static final int PHONE = 4;
	private static final int EMAIL = 5;
	
	private TextView mEditName, mEditID, mEditContacts, mEditPhone, mEditEmail;
	private String mName, mID, mContacts, mPhone, mEmail;
	/**
	 * Set only from the server record in setInsuranceInfo. A value entered during this session can
	 * therefore be edited again before saving; a field locks only when the server returned it
	 * non-empty.
	 */
	private boolean hasName, hasID, hasContacts, hasPhone, hasEmail;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baoxian);
		((TextView) findViewById(R.id.txt_title)).setText("保险资料");
		mEditName = (TextView) findViewById(R.id.editText_name);
		mEditID = (TextView) findViewById(R.id.editText_id);
		mEditContacts = (TextView) findViewById(R.id.editText_contacts);
		mEditPhone = (TextView) findViewById(R.id.editText_phone);
		mEditEmail = (TextView) findViewById(R.id.editText_email);
		getInsurance();
	}
	
    public void onBack(View rootView) {
    	finish();
    }
    
    public void editName(View rootView) {
    	if(hasName) {
    		showToast("姓名已设置,不可修改.");
    	}else {
    		// The current value is passed so the input screen opens pre-filled. It is null when
    		// nothing is stored yet, which the input screen skips.
    		startActivityForResult(new Intent(this, BaoXianNameActivity.class).putExtra("name", mName), NAME);
    	}
    }
    
    public void editID(View rootView) {
    	if(hasID) {
    		showToast("身份证号码已设置,不可修改.");
    	}else {
    		startActivityForResult(new Intent(this, BaoXianIDActivity.class).putExtra("id", mID), ID);
    	}
    }
    
    public void editContacts(View rootView) {
    	if(hasContacts) {
    		showToast("紧急联络人已设置,不可修改.");
    	}else {
    		startActivityForResult(new Intent(this, BaoXianContactsActivity.class).putExtra("contacts", mContacts), CONTACTS);
    	}
    }
    
    public void editPhone(View rootView) {
    	if(hasPhone) {
    		showToast("联络人手机已设置,不可修改.");
    	}else {
    		startActivityForResult(new Intent(this, BaoXianPhoneActivity.class).putExtra("phone", mPhone), PHONE);
    	}
    }
    
    public void editEmail(View rootView) {
    	if(hasEmail) {
    		showToast("邮件已设置,不可修改.");
    	}else {
    		startActivityForResult(new Intent(this, BaoXianEmailActivity.class).putExtra("email", mEmail), EMAIL);
    	}
    }
    
    public void saveInsurance(View rootView) {
    	// Values are read from the text views rather than the fields and are trimmed, so a value
    	// of only spaces counts as empty.
    	mName = mEditName.getText().toString().trim();
    	mID = mEditID.getText().toString().trim();
    	mContacts = mEditContacts.getText().toString().trim();
    	mPhone = mEditPhone.getText().toString().trim();
    	mEmail = mEditEmail.getText().toString().trim();
    	// The checks run in on-screen order and stop at the first empty field, so each tap shows a
    	// single toast.
    	if("".equals(mName)) {
    		showToast("请输入被保险人姓名！");
    		return;
    	}
    	if("".equals(mID)) {
    		showToast("请输入保险人身份证号码！");
    		return;
    	}
    	if("".equals(mContacts)) {
    		showToast("请输入紧急联络人姓名！");
    		return;
    	}
    	if("".equals(mPhone)) {
    		showToast("请输入紧急联络人手机！");
    		return;
    	}
    	if("".equals(mEmail)) {
    		showToast("请输入邮件地址！");
    		return;
    	}
    	
    	HashMap<String, String> params = new HashMap<String, String>();
		params.put("real_name", mName);
		params.put("idcard_no", mID);
		params.put("emergency_contacter_name", mContacts);
		params.put("emergency_contacter_phone", mPhone);
		params.put("email", mEmail);
		postData(API.USERS_INSURANCE, params, false, new ResponseCallBack<String>(this) {
			@Override
			public void onSuccessResponse(String bean, String msg) {
				showToast("保险资料修改成功！");
				// On success the screen closes. On failure it stays open with the entered values
				// kept.
				finish();
			}
			
			@Override
			public void onFailResponse(String msg) {
				showToast(msg);
			}
		}, null, null, true);
    	
    }
    
    private void getInsurance() {
		HashMap<String, String> params = new HashMap<String, String>();
		getData(API.USERS_INSURANCE, params, false, new ResponseCallBack<InsuranceBean>(this) {
			@Override
			public void onSuccessResponse(InsuranceBean bean, String msg) {
				setInsuranceInfo(bean);
			}
			
			@Override
			public void onFailResponse(String msg) {
				showToast(msg);
			}
		}, null, null, true);
	}
    
    private void setInsuranceInfo(InsuranceBean bean) {
    	mName = bean.getReal_name();
    	mID = bean.getIdcard_no();
    	mContacts = bean.getEmergency_contacter_name();
    	mPhone = bean.getEmergency_contacter_phone();
    	mEmail = bean.getEmail();
    	// A field counts as set only when the server returned a non-null, non-empty string. For
    	// example, a null email keeps hasEmail false, so the email row stays editable.
    	hasName = (mName != null && !"".equals(mName));
    	hasID = (mID != null && !"".equals(mID));
    	hasContacts = (mContacts != null && !"".equals(mContacts));
    	hasPhone = (mPhone != null && !"".equals(mPhone));
    	hasEmail = (mEmail != null && !"".equals(mEmail));
    	mEditName.setText(mName);
    	mEditID.setText(mID);
    	mEditContacts.setText(mContacts);
    	mEditPhone.setText(mPhone);
    	mEditEmail.setText(mEmail);
    }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only RESULT_OK is handled. Leaving an input screen through onBack finishes it without
		// setResult, which Android reports as RESULT_CANCELED, so the previous value stays.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case NAME:
				if (data != null) {
					// Reads the same key the input activity put in its result bundle; with a
					// different key, getString would return null.
					mName = data.getExtras().getString("name");
					mEditName.setText(mName);
				}
				break;
			case ID:
				if (data != null) {
					mID = data.getExtras().getString("id");
					mEditID.setText(mID);
				}
				break;
			case CONTACTS:
				if (data != null) {
					mContacts = data.getExtras().getString("contacts");
					mEditContacts.setText(mContacts);
				}
				break;
			case PHONE:
				if (data != null) {
					mPhone = data.getExtras().getString("phone");
					mEditPhone.setText(mPhone);
				}
				break;
			case EMAIL:
				if (data != null) {
					mEmail = data.getExtras().getString("email");
					mEditEmail.setText(mEmail);
				}
				break;
			}
		}
	}
}
