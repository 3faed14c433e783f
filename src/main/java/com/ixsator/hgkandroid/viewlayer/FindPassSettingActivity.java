/*
 * The second step of password recovery. It takes the ticket from the intent, checks a new password
 * typed twice, and posts the ticket and both passwords to the reset endpoint. On success it
 * returns RESULT_OK, which FindPassActivity uses to close itself as well.
 */
package com.ixsator.hgkandroid.viewlayer;

import com.ixsator.hgkandroid.common.API;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.model.RegFinishBean;
import com.ixsator.hgkandroid.net.ResponseCallBack;
import com.ixsator.hgkandroid.util.Common;

import java.util.HashMap;

public class FindPassSettingActivity extends BaseActivity {
    private EditText mEditPassword, mEditPasswordConfirm;
    private String mPassword, mPasswordConfirm;
    /**
     * This is overwritten in onCreate; getStringExtra gives null when no ticket was passed.
     */
    private String mTicket = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findpass_setting);

        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText("找回密码");

        mTicket = getIntent().getStringExtra("ticket");

        mEditPassword = (EditText) findViewById(R.id.editText_pass1);
        mEditPasswordConfirm = (EditText) findViewById(R.id.editText_pass);
    }

    public void onBack(View view) {
        finish();
    }

    public void findPassSubmit(View view) {
        // Both fields are trimmed, so spaces at either end are not part of the password that is
        // checked and sent.
        mPassword = mEditPassword.getText().toString().trim();
        mPasswordConfirm = mEditPasswordConfirm.getText().toString().trim();

        // The checks run in order and stop at the first failure: empty password, empty
        // confirmation, mismatch, then the format rule in Common.isValidPassword.
        if ("".equals(mPassword)) {
            showToast("请输入密码！");
            return;
        }

        if ("".equals(mPasswordConfirm)) {
            showToast("请输入确认密码！");
            return;
        }

        if (!mPassword.equals(mPasswordConfirm)) {
            showToast("两次密码输入不一致！");
            return;
        }

        if (!Common.isValidPassword(mPassword)) {
            showToast("请输入有效的密码，长度6到12位，包含字母和数字。");
            return;
        }

        HashMap<String, String> postParams = new HashMap<String, String>();
        postParams.put("ticket", mTicket);
        postParams.put("password", mPassword);
        // The confirmation is sent as well, although it has already been compared with the
        // password.
        postParams.put("password_confirmation", mPasswordConfirm);
        postData(API.RESET_PWD, postParams, false,
                new ResponseCallBack<RegFinishBean>(this) {
                    @Override
                    public void onSuccessResponse(RegFinishBean dataBean, String msg) {
                        // On failure the screen stays open so the user can correct the input.
                        showToast("修改成功，请重新登陆！");
                        FindPassSettingActivity.this.setResult(RESULT_OK);
                        FindPassSettingActivity.this.finish();
                    }

                    @Override
                    public void onFailResponse(String errorMsg) {
                        showToast(errorMsg);
                    }
                }, null, null, true);
    }
}
