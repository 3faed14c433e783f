/*
 * Lets the user pick a sex and returns it to the caller. Tapping the male row returns "1" in the
 * "sex" extra, and the female row returns "2", both with RESULT_OK, and the screen closes. onBack
 * closes without setting a result, so the caller gets Android's default RESULT_CANCELED.
 */
package com.ixsator.hgkandroid.viewlayer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.base.BaseActivity;

public class SelectSexActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mLineMale;
    private LinearLayout mLineFemale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selector_sex);
        TextView titleText = findViewById(R.id.txt_title);
        titleText.setText("性别");

        mLineMale = findViewById(R.id.lineMale);
        mLineFemale = findViewById(R.id.lineFemale);
        mLineMale.setOnClickListener(this);
        mLineFemale.setOnClickListener(this);
    }

    public void onBack(View view) {
        finish();
    }

    /**
     * 选择性别
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        // Both rows use this one listener and are told apart by view id; a click from any other
        // view does nothing.
        if (v.getId() == R.id.lineMale) {
            Intent intent = new Intent();
            intent.putExtra("sex", "1");
            setResult(RESULT_OK, intent);
            finish();
        }
        if (v.getId() == R.id.lineFemale) {
            Intent intent = new Intent();
            intent.putExtra("sex", "2");
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
