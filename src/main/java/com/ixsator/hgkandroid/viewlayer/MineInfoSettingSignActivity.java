/*
 * Edits a personal signature, prefilled from the caller's "sign" extra. Once the trimmed text is
 * non-empty, it is returned under the same key with RESULT_OK. An empty entry shows a toast and
 * keeps the screen open.
 */
package com.ixsator.hgkandroid.viewlayer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.base.BaseActivity;

public class MineInfoSettingSignActivity extends BaseActivity{

    private EditText mEditSign;
    private String mSign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bianji_selfinfo_sign);

        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText("个性签名");

        mEditSign = (EditText)findViewById(R.id.editText_sign);
        Intent intent = getIntent();
        if(intent != null){
            String sigin = intent.getStringExtra("sign");
            if(sigin != null){
                mEditSign.setText(sigin);
                // Places the cursor after the prefilled text so typing continues at its end.
                mEditSign.setSelection(sigin.length());
            }
        }
    }

    public void onBack(View view){
        this.finish();
    }

    public void saveSign(View view){
        // Input of only spaces trims to empty and is rejected, so a blank signature cannot be
        // returned from here.
        mSign = mEditSign.getText().toString().trim();
        if("".equals(mSign)){
            showToast("说点什么吧！");
        } else {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("sign", mSign);
            resultIntent.putExtras(bundle);
            this.setResult(RESULT_OK, resultIntent);
            finish();
        }
    }
}
