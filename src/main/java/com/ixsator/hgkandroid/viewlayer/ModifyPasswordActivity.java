/*
 * Changes the signed-in user's password. The three fields are checked locally, then the old
 * password, new password and confirmation are posted to the password endpoint. On success, the
 * stored token, user id and login flag are cleared, MainActivity is opened, and this screen
 * closes.
 */
package com.ixsator.hgkandroid.viewlayer;

import com.ixsator.hgkandroid.common.API;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.net.ResponseCallBack;
import com.ixsator.hgkandroid.util.Common;
import com.ixsator.hgkandroid.util.SharedPref;

import java.util.HashMap;

public class ModifyPasswordActivity extends BaseActivity {
    private EditText mEditOldPassword;
    private EditText mEditNewPassword;
    private EditText mEditReNewPassword;
    private String mOldPassword;
    private String mNewPassword;
    private String mReNewPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        ((TextView) findViewById(R.id.txt_title)).setText("修改密码");

        mEditOldPassword = (EditText) findViewById(R.id.editText_oldpass);
        mEditNewPassword = (EditText) findViewById(R.id.editText_newpass);
        mEditReNewPassword = (EditText) findViewById(R.id.editText_renewpass);
    }

    /**
     * 返回按钮，点击关闭当前activity.
     *
     * @param view
     */
    public void onBack(View view) {
        finish();
    }

    /**
     * Checks run in order and stop at the first failure, which shows a toast and sends nothing:
     * old empty, new empty, new rejected by Common.isValidPassword, then confirmation mismatch.
     * Example: old "x", new empty, confirm anything shows "请输入新密码！".
     */
    public void modifyPassword(View v) {
        // Trimming means that input made only of spaces counts as empty and that outer spaces are
        // never sent.
        mOldPassword = mEditOldPassword.getText().toString().trim();
        mNewPassword = mEditNewPassword.getText().toString().trim();
        mReNewPassword = mEditReNewPassword.getText().toString().trim();

        if ("".equals(mOldPassword)) {
            showToast("请输入原始密码！");
        } else if ("".equals(mNewPassword)) {
            showToast("请输入新密码！");
        } else if (!Common.isValidPassword(mNewPassword)) {
            showToast("请输入有效的密码，长度6到12位，包含字母和数字。");
        } else if (!mNewPassword.equals(mReNewPassword)) {
            showToast("两次密码输入不一致！");
        } else {
            HashMap<String,String> params = new HashMap<String,String>();
            params.put("old_password",mOldPassword);
            params.put("new_password",mNewPassword);
            // The confirmation is sent too, even though it already matched locally.
            params.put("new_password_confirmation",mReNewPassword);

            postData(API.MODIFY_PASSWORD,params,false,new ResponseCallBack<String>(ModifyPasswordActivity.this){

                @Override
                public void onSuccessResponse(String bean,String messge){
                    showToast("密码修改成功！");
                    // 本地数据访问工具类
                    SharedPref sharedP = new SharedPref(ModifyPasswordActivity.this);
                    // 用户credential
                    sharedP.saveData("access_token","");
                    // 用户id
                    sharedP.saveData("user_id","");
                    // 是否登录标识，0：未登录，1：已登录。
                    sharedP.saveData("login","0");

                    // Opens MainActivity only after the login flag is set to "0", so the app
                    // treats the user as signed out.
                    startActivity(new Intent(ModifyPasswordActivity.this, MainActivity.class));
                    finish();
                }

                @Override
                public void onFailResponse(String text_msg){
                    showToast(text_msg);
                }
            },null,null,true);
        }
    }
}
