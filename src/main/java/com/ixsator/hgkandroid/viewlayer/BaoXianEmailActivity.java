/*
 * Edits the email address for the insurance screen. onCreate pre-fills the field from the "email"
 * extra. saveName requires the trimmed text to be non-empty and to pass Common.isValidEmail, then
 * returns it under the "email" key with RESULT_OK and closes.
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
 * 邮件地址输入界面
 *
 */
public class BaoXianEmailActivity extends BaseActivity {

	private EditText mEditEmail;
	private String mEmail;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baoxian_email);
		((TextView) findViewById(R.id.txt_title)).setText("邮件地址");
		mEditEmail = (EditText) findViewById(R.id.editText_email);
		
		Intent intent=getIntent();    
        if(intent != null){    
            String email = intent.getStringExtra("email");    
            if (email != null) {
            	mEditEmail.setText(email);
            	// Moves the cursor to the end of the pre-filled address.
            	mEditEmail.setSelection(email.length());
            }
        }
	}
	
    public void onBack(View rootView) {
    	finish();
    }
    
    public void saveName(View rootView) {
    	mEmail = mEditEmail.getText().toString().trim();
    	// The empty check runs first, so blank input gets its own message instead of the format
    	// error.
    	if("".equals(mEmail)) {
    		showToast("请输入邮件地址！");
    		return;
    	}
    	if(!Common.isValidEmail(mEmail)) {
    		showToast("邮件地址格式不正确！");
    		return;
    	}
		// Reaching here means the trimmed address passed both checks. BaoXianActivity reads it
		// back under the EMAIL request code.
		Intent resultIntent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("email", mEmail);
		resultIntent.putExtras(bundle);
		setResult(RESULT_OK, resultIntent);
		finish();
    }
}
