/*
 * Lets the user add an Alipay account for withdrawals. onCreate binds the name and account fields.
 * addAccount trims them, reports the first empty one, and otherwise posts them to
 * API.WITHDRAW_ACCOUNTS with account_type "0". Success closes the screen after a toast; failure
 * shows the returned message and keeps the input.
 */
package com.ixsator.hgkandroid.viewlayer;

import com.ixsator.hgkandroid.common.API;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.net.ResponseCallBack;

import java.util.HashMap;

/**
 * 添加支付宝
 */
public class AddZhifubaoActivity extends BaseActivity {
    private EditText mTvAccountName;
    private EditText mTvAccountNum;
    private String mAccountName;
    private String mAccountNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_zhifubao);

        TextView tvTitle = (TextView) findViewById(R.id.txt_title);
        tvTitle.setText("添加支付宝");

        mTvAccountName = (EditText) findViewById(R.id.editText_user);
        mTvAccountNum = (EditText) findViewById(R.id.editText_user_no);

    }

    public void onBack(View view) {
        finish();
    }

    /**
     * Looks the view up by id on every call instead of using the field stored in onCreate.
     */
    private EditText getEditTextUser() {
        return (EditText) findViewById(R.id.editText_user);
    }

    private EditText getEditTextUserNo() {
        return (EditText) findViewById(R.id.editText_user_no);
    }

    public void addAccount(View view) {

        // Values are read at tap time and trimmed, so input of only spaces fails the emptiness
        // checks.
        mAccountName = mTvAccountName.getText().toString().trim();
        mAccountNum = mTvAccountNum.getText().toString().trim();

        // Name is checked before account number, so one tap shows at most one toast.
        if ("".equals(mAccountName)) {
            showToast("请输入姓名！");
        } else if ("".equals(mAccountNum)) {
            showToast("请输入支付宝账号！");
        } else {

            HashMap<String, String> params = new HashMap<>();
            // "0" marks an Alipay account; bank_name is sent as an empty string, so the request
            // carries the same four keys as the bank card form.
            params.put("account_type", "0");
            params.put("account_number", mAccountNum);
            params.put("account_name", mAccountName);
            params.put("bank_name", "");
            // Success shows a toast and then finishes; failure only shows msg, leaving the user on
            // the form.
            postData(API.WITHDRAW_ACCOUNTS, params, false, new ResponseCallBack<String>(AddZhifubaoActivity.this) {
                @Override
                public void onSuccessResponse(String result, String msg) {
                    showToast("添加成功！");
                    finish();
                }

                @Override
                public void onFailResponse(String msg) {
                    showToast(msg);
                }
            }, null, null, true);
        }
    }
}
