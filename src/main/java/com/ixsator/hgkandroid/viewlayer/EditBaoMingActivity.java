/*
 * A single-field form editor driven by intent extras. "title" sets the header, "value" becomes the
 * hint, "field_id" is echoed back, and "isnull" gives the message for an empty entry. On confirm
 * it checks the entry and returns the text with RESULT_OK.
 */
package com.ixsator.hgkandroid.viewlayer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.base.BaseActivity;

public class EditBaoMingActivity extends BaseActivity {
    private TextView mTxtValue;
    private String field_id;
    private String isnullStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_info);

        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        String mTitle = getIntent().getStringExtra("title");
        field_id = getIntent().getStringExtra("field_id");
        isnullStr = getIntent().getStringExtra("isnull");

        // A missing or empty title falls back to the fixed default header text.
        if(TextUtils.isEmpty(mTitle)){
            txt_title.setText("填写信息");
        }else{
            txt_title.setText(mTitle);
        }

        mTxtValue = (TextView) findViewById(R.id.editText_user);
        // The passed value is only a hint, so the field starts empty and the user must type before
        // confirming.
        mTxtValue.setHint(getIntent().getStringExtra("value"));
    }

    public void onBack(View view) {
        finish();
    }

    public void findPassNext(View view) {
        // Input of only whitespace counts as empty; the custom message from "isnull" is shown in
        // place of the default one.
        if(TextUtils.isEmpty(mTxtValue.getText().toString().trim())){
            if(!TextUtils.isEmpty(isnullStr)){
                showToast(isnullStr);
            }else{
                showToast("信息不能为空");
            }
            return;
        }

        Intent backIntent = new Intent();
        // The returned text is the untrimmed entry. The field id is added only when one was
        // passed, which lets the caller match the answer to its field.
        backIntent.putExtra("value", mTxtValue.getText().toString());
        if(!TextUtils.isEmpty(field_id)){
            backIntent.putExtra("field_id", field_id);
        }
        setResult(RESULT_OK, backIntent);
        finish();
    }
}
