/*
 * Completes account binding: with the ticket passed from BindStep1Activity, the user enters a
 * phone number and a fresh SMS code, and the server binds the account. It repeats step one's flow:
 * click handlers validate input into the m-prefixed fields, getCode sends a bind-type code
 * request, and a 60-second CountDownTimer locks the resend button. On success the saved login data
 * is blanked, the login flag is set to "0", and MainActivity is opened.
 */
package com.ixsator.hgkandroid.viewlayer;

import com.ixsator.hgkandroid.common.API;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.net.ResponseCallBack;
import com.ixsator.hgkandroid.util.Common;
import com.ixsator.hgkandroid.util.SharedPref;

import java.util.HashMap;

public class BindStep2Activity extends BaseActivity {
    private EditText mEditPhoneNum;
    private EditText mEditCode;
    private Button mBtnGetCode;
    private EditText mEditPassword;
    private String mPhoneNum;
    private String mCode;
    private String mTicket = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_last);
        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText("绑定账号");

        mEditPhoneNum = (EditText) findViewById(R.id.editText_phone);
        mEditCode = (EditText) findViewById(R.id.editText_code);
        mBtnGetCode = (Button) findViewById(R.id.btn_getCode);
        mEditPassword = (EditText) findViewById(R.id.editText_password);

        // getStringExtra returns null when no "ticket" extra is present, replacing the empty
        // default; reqBindAccount sends whatever ends up here.
        mTicket = getIntent().getStringExtra("ticket");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so its callbacks do not update the button after the screen is gone.
        mCountDownTimer.cancel();
    }

    // ----------------------- on click
    public void onBack(View v) {
        finish();
    }

    public void regeditGetCode(View v) {
        mPhoneNum = mEditPhoneNum.getText().toString().trim();
        if ("".equals(mPhoneNum)) {
            showToast("请输入手机号码！");
        } else if (!Common.isMobileNO(mPhoneNum)) {
            showToast("请输入正确的手机号码！");
        } else {
            mCountDownTimer.start();
            // Re-enabling happens only in the timer's onFinish, after 60 seconds, whatever the
            // request outcome.
            mBtnGetCode.setEnabled(false);
            getCode(); // 获取验证码
        }
    }

    public void bindLast(View v) {
        mCode = mEditCode.getText().toString().trim();
        mPhoneNum = mEditPhoneNum.getText().toString().trim();
        // Same checks in the same order as step one, minus the password, which this step does not
        // send.
        if ("".equals(mPhoneNum)) {
            showToast("请输入手机号码！");
        } else if (!Common.isMobileNO(mPhoneNum)) {
            showToast("请输入正确的手机号码！");
        } else if ("".equals(mCode)) {
            showToast("请输入验证码！");
        } else if (!Common.isValidVerifyCode(mCode)) {
            showToast("验证码格式不对！");
        } else {
            reqBindAccount();
        }
    }

    // ------------------------ logic
    private CountDownTimer mCountDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long milliSecnonds) {
            // Integer division drops the remainder, e.g. 42,700 ms remaining shows 42.
            mBtnGetCode.setText(milliSecnonds / 1000 + "秒后可重发");
        }

        @Override
        public void onFinish() {
            mBtnGetCode.setEnabled(true);
            mBtnGetCode.setText("获取验证码");
        }
    };

    private void getCode() {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", mPhoneNum);
        params.put("type", "bind");
        getData(API.VERIFY_CODE, params, false, new ResponseCallBack<String>(this) {
            @Override
            public void onSuccessResponse(String result, String msg) {
                showToast("发送验证码成功！");
            }

            @Override
            public void onFailResponse(String msg) {
                showToast(msg);
            }
        }, null, null, true);
    }

    private void reqBindAccount() {
        HashMap<String, String> params = new HashMap<>();
        // The ticket links this request to the verification done in step one.
        params.put("ticket", mTicket);
        params.put("phone", mPhoneNum);
        params.put("verify_code", mCode);
        postData(API.BIND_ACCOUNT, params, false, new ResponseCallBack<String>(this) {
            @Override
            public void onSuccessResponse(String result, String msg) {
                showToast("账号修改成功！");
                /* 清除账户数据 */
                SharedPref mSharedP = new SharedPref(BindStep2Activity.this);
                // Blank token and user id with login set to "0" leave the saved session logged out
                // before MainActivity opens.
                mSharedP.saveData("access_token", "");
                mSharedP.saveData("user_id", "");
                mSharedP.saveData("login", "0");

                Intent intent = new Intent(BindStep2Activity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailResponse(String msg) {
                showToast(msg);
            }
        }, null, null, true);
    }
}
