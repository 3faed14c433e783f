/*
 * Edits the insured person's name for the insurance screen. onCreate pre-fills the field from the
 * "name" extra. saveName only requires the trimmed text to be non-empty, with no format check,
 * then returns it under the "name" key with RESULT_OK and closes.
 */
package com.ixsator.hgkandroid.viewlayer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.base.BaseActivity;

/**
 * 姓名输入界面
 *
 */
public class BaoXianNameActivity extends BaseActivity {

	private EditText mEditName;
	private String mName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baoxian_name);
		((TextView) findViewById(R.id.txt_title)).setText("被保险人姓名");
		mEditName = (EditText) findViewById(R.id.editText_name);
		
		Intent intent=getIntent();    
        if(intent != null){    
            String name = intent.getStringExtra("name");    
            if (name != null) {
            	mEditName.setText(name);
            	// Puts the cursor after the pre-filled name.
            	mEditName.setSelection(name.length());
            }
        }
	}
	
    public void onBack(View rootView) {
    	finish();
    }
    
    public void saveName(View rootView) {
    	mName = mEditName.getText().toString().trim();
    	// Trimming first means a name of only spaces is rejected here, the same way
    	// BaoXianActivity rejects it on save.
    	if("".equals(mName)) {
    		showToast("请输入被保险人姓名！");
    		return;
    	}
		// The "name" key must match the key BaoXianActivity reads for the NAME request code.
		Intent resultIntent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("name", mName);
		resultIntent.putExtras(bundle);
		setResult(RESULT_OK, resultIntent);
		finish();
    }
}
