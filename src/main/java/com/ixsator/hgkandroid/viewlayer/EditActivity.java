/*
 * A single-field editor: it shows the text passed in the "value" extra, and on confirm it returns
 * the edited text under "value" and closes.
 */
package com.ixsator.hgkandroid.viewlayer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.base.BaseActivity;

public class EditActivity extends BaseActivity {
    private TextView mTxtValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_info);

        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText("填写信息");

        mTxtValue = (TextView) findViewById(R.id.editText_user);
        // The field is filled with real text, so confirming without edits returns the original
        // value; a missing extra shows as empty.
        mTxtValue.setText(getIntent().getStringExtra("value"));
    }

    public void onBack(View view) {
        finish();
    }

    public void findPassNext(View view) {
        Intent backIntent = new Intent();
        backIntent.putExtra("value", mTxtValue.getText().toString());
        // The result code is 1000, not RESULT_OK, so the caller must compare against 1000. No
        // trimming or empty check is applied before returning.
        setResult(1000, backIntent);
        finish();
    }
}
