/*
 * Shows the activity_baoxian_xinfu layout titled "报名"; onBack(View) only finishes, and nothing is
 * read or sent.
 */
package com.ixsator.hgkandroid.viewlayer;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.base.BaseActivity;

public class BaoMingSubmitActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baoxian_xinfu);

        TextView titleName = (TextView) findViewById(R.id.txt_title);
        titleName.setText("报名");

    }

    public void onBack(View view) {
        finish();
    }
}
