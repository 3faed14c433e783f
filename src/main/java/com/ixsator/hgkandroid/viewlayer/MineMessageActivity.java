/*
 * Hub screen for message categories. Each of the four click handlers opens MineMsgActivity with a
 * display title and a type code from "0" to "3", both passed as string extras. Unlike the other
 * screens, it extends Activity directly, not BaseActivity.
 */
package com.ixsator.hgkandroid.viewlayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixsator.hgkandroid.R;

public class MineMessageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_msg);

        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText("我的消息");
    }

    public void onBack(View view) {
        this.finish();
    }


    /**
     * The type codes are put as strings, not ints, so the opened screen reads them back as
     * strings, for example with getStringExtra.
     */
    public void sysMsg(View view){
        startActivity(new Intent(this, MineMsgActivity.class)
                .putExtra("title","系统消息")
                .putExtra("type","0"));
    }

    public void actMsg(View view){
        startActivity(new Intent(this, MineMsgActivity.class)
                .putExtra("title","活动消息")
                .putExtra("type","1"));
    }

    public void tuanMsg(View view){
        startActivity(new Intent(this, MineMsgActivity.class)
                .putExtra("title","团消息")
                .putExtra("type","2"));
    }

    public void teamMsg(View view){
        startActivity(new Intent(this, MineMsgActivity.class)
                .putExtra("title","队伍消息")
                .putExtra("type","3"));
    }
}
