/*
 * Lets the user name a new team, creates it on the server, and returns RESULT_OK to the caller
 * when the server sends back the created team. saveName trims the input into mName, rejects an
 * empty name with a toast, and otherwise calls addTeam, which posts mName.
 */
package com.ixsator.hgkandroid.viewlayer;

import com.ixsator.hgkandroid.common.API;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.model.TeamBean;
import com.ixsator.hgkandroid.model.TeamInfoBean;
import com.ixsator.hgkandroid.net.ResponseCallBack;

import java.util.HashMap;

/**
 * 创建团队
 */
public class MineTeamNameActivity extends BaseActivity {

    private EditText mEditName;
    /**
     * Set by saveName before addTeam runs; addTeam reads this field rather than the text box.
     */
    private String mName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_name);

        TextView title = findViewById(R.id.txt_title);
        title.setText("组建队伍");

        mEditName = (EditText) findViewById(R.id.editText_name);
    }

    public void onBack(View view){
        finish();
    }

    // 保存团队名称数据
    public void saveName(View V) {
        // Whitespace-only input trims to empty and is rejected below.
        mName = mEditName.getText().toString().trim();
        if("".equals(mName)) {
            showToast("请输入队伍名称");
        } else{
            addTeam(true);
        }
    }

    /**
     * 添加团队，保存团队名称
     */
    private void addTeam(boolean isShow) {
        HashMap<String, String> params = new HashMap<>();
        params.put("team_name", mName);

        postData(API.ADD_TEAMS, params, false, new ResponseCallBack<TeamBean>(this) {
            @Override
            public void onSuccessResponse(TeamBean teamBean, String msg) {
                // The result is set and the screen closed only when the response contains a team;
                // a null body or null team leaves the screen open with no message.
                if (teamBean != null) {
                    TeamInfoBean team = teamBean.getTeam();
                    if (team != null) {
                        Intent intent = new Intent();
                        // The result intent carries no extras, so the caller learns only that
                        // creation succeeded.
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }
            }

            @Override
            public void onFailResponse(String msg) {
                showToast(msg);
            }
        }, null, null, isShow);
    }
}
