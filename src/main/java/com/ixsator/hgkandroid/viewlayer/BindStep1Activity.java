/*
 * Binds an account, step one: the user enters a phone number, an SMS verification code and a login
 * password, and the screen checks them locally before asking the server to verify them. Click
 * handlers copy the trimmed field text into the m-prefixed string fields, and the request methods
 * read those fields, so each request uses the values from the click that started it. A 60-second
 * CountDownTimer locks the get-code button between sends. A successful verification returns a
 * ticket, which is handed to BindStep2Activity.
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
import com.ixsator.hgkandroid.model.RegVerifyBean;
import com.ixsator.hgkandroid.net.ResponseCallBack;
import com.ixsator.hgkandroid.util.Common;

import java.util.HashMap;

public class BindStep1Activity extends BaseActivity {
    private EditText mEditPhoneNum;
    private EditText mEditCode;
    private Button mBtnGetCode;
    private EditText mEditPassword;
    private String mPhoneNum;
    private String mCode;
    private String mPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind);
        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText("绑定账号");

        mEditPhoneNum = (EditText) findViewById(R.id.editText_phone);
        mEditCode = (EditText) findViewById(R.id.editText_code);
        mBtnGetCode = (Button) findViewById(R.id.btn_getCode);
        mEditPassword = (EditText) findViewById(R.id.editText_password);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so onTick and onFinish stop touching the button of a destroyed
        // screen; the timer is a field initializer, so it already exists here even though it is
        // declared further down.
        mCountDownTimer.cancel();
    }

    // ----------------------- on click
    public void onBack(View v) {
        finish();
    }

    public void regeditGetCode(View v) {
        mPhoneNum = mEditPhoneNum.getText().toString().trim();
        // The empty check comes first so a blank field gets its own message rather than the format
        // error.
        if ("".equals(mPhoneNum)) {
            showToast("请输入手机号码！");
        } else if (!Common.isMobileNO(mPhoneNum)) {
            showToast("请输入正确的手机号码！");
        } else {
            // The button stays disabled until the timer's onFinish, even if the request below
            // fails.
            mCountDownTimer.start();
            mBtnGetCode.setEnabled(false);
            getCode(); // 获取验证码
        }
    }

    public void bindNext(View v) {
        mCode = mEditCode.getText().toString().trim();
        // The phone is read again here, so the number submitted can differ from the one the code
        // was sent to.
        mPhoneNum = mEditPhoneNum.getText().toString().trim();
        mPassword = mEditPassword.getText().toString().trim();
        if ("".equals(mPhoneNum)) {
            showToast("请输入手机号码！");
        } else if (!Common.isMobileNO(mPhoneNum)) {
            showToast("请输入正确的手机号码！");
        } else if ("".equals(mCode)) {
            showToast("请输入验证码！");
        } else if (!Common.isValidVerifyCode(mCode)) {
            showToast("验证码格式不对！");
        } else if ("".equals(mPassword)) {
            showToast("请输入登录密码！");
        } else {
            reqBindVerify();
        }
    }

    // ------------------------ logic
    private CountDownTimer mCountDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long milliSecnonds) {
            // Integer division drops the leftover milliseconds, so 59,400 ms remaining shows 59.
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
        // BindStep2Activity requests its code with the same type value.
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

    private void reqBindVerify() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "phone");
        params.put("phone", mPhoneNum);
        params.put("verify_code", mCode);
        params.put("password", mPassword);
        postData(API.BIND_VERIFY, params, false, new ResponseCallBack<RegVerifyBean>(this) {
            @Override
            public void onSuccessResponse(RegVerifyBean bean, String msg) {
                Intent intent = new Intent(BindStep1Activity.this, BindStep2Activity.class);
                // The ticket from the verify response is the only data passed on; this screen is
                // not finished, so going back from step two returns here.
                intent.putExtra("ticket", bean.getTicket());
                startActivity(intent);
            }

            @Override
            public void onFailResponse(String msg) {
                showToast(msg);
            }
        }, null, null, true);
    }
}
