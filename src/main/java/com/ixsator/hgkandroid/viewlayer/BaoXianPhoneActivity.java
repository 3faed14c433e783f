/*
 * Edits the emergency contact's mobile number for the insurance screen. onCreate pre-fills the
 * field from the "phone" extra. savePhone requires the trimmed text to be non-empty and to pass
 * Common.isMobileNO, then returns it under the "phone" key with RESULT_OK and closes.
 */
package com.ixsator.hgkandroid.viewlayer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.util.Common;

/**
 * 紧急联系人手机输入界面
 *
 */
public class BaoXianPhoneActivity extends BaseActivity {

	private EditText mEditPhone;
	private String mPhone;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baoxian_phone);
		((TextView) findViewById(R.id.txt_title)).setText("紧急联络人手机");
		mEditPhone = (EditText) findViewById(R.id.editText_phone);
		
		Intent intent=getIntent();    
        if(intent != null){    
            String phone = intent.getStringExtra("phone");    
            if (phone != null) {
            	mEditPhone.setText(phone);
            	// Puts the cursor after the pre-filled number.
            	mEditPhone.setSelection(phone.length());
            }
        }
	}
	
    public void onBack(View rootView) {
    	finish();
    }
    
    public void savePhone(View rootView) {
    	mPhone = mEditPhone.getText().toString().trim();
    	if("".equals(mPhone)) {
    		showToast("请输入紧急联络人手机！");
    		return;
    	}
    	// Checked only after the empty test, so blank input gets the "please enter" message rather
    	// than the format one.
    	if(!Common.isMobileNO(mPhone)) {
    		showToast("手机号码格式不正确！");
    		return;
    	}
		// The "phone" key must match the key BaoXianActivity reads for the PHONE request code.
		Intent resultIntent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("phone", mPhone);
		resultIntent.putExtras(bundle);
		setResult(RESULT_OK, resultIntent);
		finish();
    }
}
