/*
 * Edits a nickname. The entered text is trimmed and, if not empty, returned to the caller under
 * the "name" extra with RESULT_OK. An empty entry shows a toast and keeps the screen open.
 */
package com.ixsator.hgkandroid.viewlayer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.base.BaseActivity;

public class MineInfoSettingNameActivity extends BaseActivity{

    private EditText mEditName;
    private String mName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bianji_selfinfo_name);

        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText("修改昵称");

        mEditName = (EditText)findViewById(R.id.editText_name);
    }

    public void onBack(View view){
        this.finish();
    }

    public void saveName(View view){
        // Trimming first means input of only spaces counts as empty and is rejected.
        mName = mEditName.getText().toString().trim();
        if("".equals(mName)){
            showToast("请输入昵称！");
        } else {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("name", mName);
            resultIntent.putExtras(bundle);
            this.setResult(RESULT_OK, resultIntent);
            finish();
        }
    }
}
