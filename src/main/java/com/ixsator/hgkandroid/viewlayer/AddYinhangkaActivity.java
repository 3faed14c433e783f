/*
 * Lets the user add a bank card as a withdrawal account. onCreate binds three text fields.
 * addAccount reads and trims them when tapped and posts them with account_type "1" to
 * API.WITHDRAW_ACCOUNTS. The network callback either closes the screen after a success toast or
 * shows the server's error.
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
 * 添加银行卡
 */
public class AddYinhangkaActivity extends BaseActivity {
    private EditText mTvAccountName;
    private EditText mTvAccountNum;
    private EditText mTvBankName;
    private String mAccountName;
    private String mAccountNum;
    private String mBankName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_yinhangka);

        TextView tvTitle = (TextView) findViewById(R.id.txt_title);
        tvTitle.setText("添加银行卡");

        mTvAccountName = (EditText) findViewById(R.id.editText_user);
        mTvAccountNum = (EditText) findViewById(R.id.editText_yinhang_no);
        // The bank name is read from editText_user_no, and the card number from
        // editText_yinhang_no.
        mTvBankName = (EditText) findViewById(R.id.editText_user_no);
    }

    public void onBack(View view) {
        finish();
    }

    /**
     * Click handler set in the layout. Fields are checked in order name, card number, bank,
     * and only the first empty one is reported, so one tap shows at most one toast.
     */
    public void addAccount(View view) {
        // Trimming means a field holding only spaces counts as empty in the checks below.
        mAccountName = mTvAccountName.getText().toString().trim();
        mAccountNum = mTvAccountNum.getText().toString().trim();
        mBankName = mTvBankName.getText().toString().trim();

        if ("".equals(mAccountName)) {
            showToast("请输入姓名！");
        } else if ("".equals(mAccountNum)) {
            showToast("请输入卡号！");
        } else if ("".equals(mBankName)) {
            showToast("请输入银行！");
        } else {


            HashMap<String, String> params = new HashMap<>();
            // "1" marks a bank card; AddZhifubaoActivity posts to the same endpoint with "0".
            params.put("account_type", "1");
            params.put("account_number", mAccountNum);
            params.put("account_name", mAccountName);
            params.put("bank_name", mBankName);

            // On success the toast is shown before finish() closes the screen. On failure the
            // error text is shown and the form keeps its input for another try.
            postData(API.WITHDRAW_ACCOUNTS, params, false, new ResponseCallBack<String>(AddYinhangkaActivity.this) {
                @Override
                public void onSuccessResponse(String result, String msg) {
                    showToast("添加成功！");
                    finish();
                }

                @Override
                public void onFailResponse(String error) {
                    showToast(error);
                }
            }, null, null, true);

        }
    }
}
