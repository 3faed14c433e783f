/*
 * Edits one value, the emergency contact's name, for the insurance screen. onCreate pre-fills the
 * field from the "contacts" extra. saveContacts requires the trimmed text to be non-empty, then
 * returns it under the same "contacts" key with RESULT_OK and closes.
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
 * 紧急联系人输入界面
 *
 */
public class BaoXianContactsActivity extends BaseActivity {

	private EditText mEditContacts;
	private String mContacts;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baoxian_contacts);
		((TextView) findViewById(R.id.txt_title)).setText("紧急联络人");
		mEditContacts = (EditText) findViewById(R.id.editText_contacts);
		
		Intent intent=getIntent();    
        if(intent != null){    
            String contacts = intent.getStringExtra("contacts");    
            if (contacts != null) {
            	mEditContacts.setText(contacts);
            	// Places the cursor after the pre-filled text, so typing continues at the end.
            	mEditContacts.setSelection(contacts.length());
            }
        }
	}
	
    public void onBack(View rootView) {
    	finish();
    }
    
    public void saveContacts(View rootView) {
    	mContacts = mEditContacts.getText().toString().trim();
    	if("".equals(mContacts)) {
    		showToast("请输入紧急联络人姓名！");
    		return;
    	}
		// The bundle key must match the one BaoXianActivity reads in onActivityResult for the
		// CONTACTS request code.
		Intent resultIntent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("contacts", mContacts);
		resultIntent.putExtras(bundle);
		setResult(RESULT_OK, resultIntent);
		finish();
    }
}
