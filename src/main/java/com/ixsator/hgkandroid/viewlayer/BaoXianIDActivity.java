/*
 * Edits the insured person's ID card number for the insurance screen. onCreate pre-fills the field
 * from the "id" extra. saveID requires the trimmed text to be non-empty and to pass
 * Common.isValidID, then returns it under the "id" key with RESULT_OK and closes.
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
 * 身份证号码输入界面
 *
 */
public class BaoXianIDActivity extends BaseActivity {

	private EditText mEditID;
	private String mID;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baoxian_id);
		((TextView) findViewById(R.id.txt_title)).setText("被保险人身份证号码");
		mEditID = (EditText) findViewById(R.id.editText_id);
		
		Intent intent=getIntent();    
        if(intent != null){    
            String id = intent.getStringExtra("id");    
            if (id != null) {
            	mEditID.setText(id);
            	// Puts the cursor after the pre-filled number, so editing starts at its end.
            	mEditID.setSelection(id.length());
            }
        }
	}
	
    public void onBack(View rootView) {
    	finish();
    }
    
    public void saveID(View rootView) {
    	mID = mEditID.getText().toString().trim();
    	if("".equals(mID)) {
    		showToast("请输入保险人身份证号码！");
    		return;
    	}
    	// Format checking is left to Common.isValidID. Text that fails keeps this screen open, so
    	// the user can correct it without re-entering it.
    	if(!Common.isValidID(mID)) {
    		showToast("身份证号码格式不正确！");
    		return;
    	}
		// The "id" key must match the key BaoXianActivity reads for the ID request code.
		Intent resultIntent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("id", mID);
		resultIntent.putExtras(bundle);
		setResult(RESULT_OK, resultIntent);
		finish();
    }
}
