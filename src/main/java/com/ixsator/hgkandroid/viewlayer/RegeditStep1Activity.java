/*
 * First step of registration: checks a phone number by SMS code. regeditGetCode validates the
 * number and calls getCode, which asks the server for a code and, on success, disables the button
 * and starts a 60-second resend countdown. regeditNext checks the phone again, then the code
 * format and the agreement box, before reqReg sends the phone and code. The ticket that comes back
 * goes, with the phone, to RegeditStep2Activity under request code 888. When that screen returns
 * RESULT_OK, this one passes RESULT_OK up and closes, so the whole flow ends together.
 */
package com.ixsator.hgkandroid.viewlayer;

import com.ixsator.hgkandroid.common.API;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.model.RegVerifyBean;
import com.ixsator.hgkandroid.net.ResponseCallBack;
import com.ixsator.hgkandroid.util.Common;

import java.util.HashMap;

public class RegeditStep1Activity extends BaseActivity {

    private Button mBtnGetCode;
    private EditText mEditPhoneNum;
    private EditText mEditCode;

    private CheckBox mCbAgreement;
    private String mPhoneNum;
    private String mCode;

    //获取验证码后的重发倒计时
    private CountDownTimer mCountDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 59400 ms left shows as 59 seconds.
            mBtnGetCode.setText(millisUntilFinished / 1000 + "秒后可重发");
        }

        @Override
        public void onFinish() {
            // Re-enables the button that getCode disabled on success, allowing a new request.
            mBtnGetCode.setEnabled(true);
            mBtnGetCode.setText("获取验证码");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regedit);

        TextView titleText = findViewById(R.id.txt_title);
        titleText.setText("注册账号");

        mEditPhoneNum = findViewById(R.id.editText_user);
        mEditCode = findViewById(R.id.editText_pass);
        mBtnGetCode = findViewById(R.id.btn_getCode);
        mCbAgreement = findViewById(R.id.chk_agreement);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks from updating the button once the screen is gone.
        mCountDownTimer.cancel();
    }

    public void onBack(View view) {
        finish();
    }

    public void regeditGetCode(View view) {
        // Stored in the field because getCode reads mPhoneNum instead of taking a parameter.
        mPhoneNum = mEditPhoneNum.getText().toString().trim();
        // An empty number gets its own message before the format check runs.
        if ("".equals(mPhoneNum)) {
            showToast("请输入手机号码！");
            return;
        } else if (!Common.isMobileNO(mPhoneNum)) {
            showToast("请输入正确的手机号码！");
            return;
        } else {
            getCode();
        }
    }

    //协议和政策页面
    public void gotoAgreement(View view) {
        startActivity(new Intent(this, WebActivity.class)
                .putExtra("title", "暴走团用户注册协议")
                .putExtra("url", "http://dev.walkapp.example/articles/user_agreement.html"));

    }

    //注册下一步
    public void regeditNext(View view) {
        // Both fields are read again here, so the request uses the current text even if the phone
        // was edited after the code was sent.
        mCode = mEditCode.getText().toString().trim();
        mPhoneNum = mEditPhoneNum.getText().toString().trim();
        if ("".equals(mPhoneNum)) {
            showToast("请输入手机号码！");
            return;
        } else if (!Common.isMobileNO(mPhoneNum)) {
            showToast("请输入正确的手机号码！");
            return;
        } else if ("".equals(mCode)) {
            showToast("请输入验证码！");
            return;
        } else if (!Common.isValidVerifyCode(mCode)) {
            showToast("验证码格式不对！");
        } else if (!mCbAgreement.isChecked()) {
            showToast("请同意协议！");
            return;
        } else {
            //提交获取ticket
            reqReg();
        }
    }

    /**
     * 请求服务器获取验证码
     */
    private void getCode() {
        HashMap<String, String> objectMap = new HashMap<String, String>();
        objectMap.put("phone", mPhoneNum);
        objectMap.put("type", "reg");
        // The success handler locks the button and starts the countdown; a failure only shows the
        // server message, so the button stays usable.
        getData(API.VERIFY_CODE, objectMap, false, new ResponseCallBack<String>(this) {

            @Override
            public void onSuccessResponse(String result, String msg) {
                showToast("发送验证码成功！");
                mCountDownTimer.start();
                mBtnGetCode.setEnabled(false);
            }

            @Override
            public void onFailResponse(String msg) {
                showToast(msg);
            }
        }, null, null, true);
    }

    /**
     * 请求服务器验证短信
     */
    private void reqReg() {
        HashMap<String, String> objectMap = new HashMap<String, String>();
        objectMap.put("phone", mPhoneNum);
        objectMap.put("verify_code", mCode);
        // The response bean carries the ticket that step 2 needs to finish registration.
        getData(API.REG_VERIFY, objectMap, false, new ResponseCallBack<RegVerifyBean>(this) {

            @Override
            public void onSuccessResponse(RegVerifyBean data, String msg) {
                Intent intent = new Intent(RegeditStep1Activity.this, RegeditStep2Activity.class);
                intent.putExtra("ticket", data.getTicket());
                intent.putExtra("phone", mPhoneNum);
                // Request code 888 is matched in onActivityResult to close this screen after step
                // 2 succeeds.
                startActivityForResult(intent, 888);
            }

            @Override
            public void onFailResponse(String msg) {
                showToast(msg);
            }
        }, null, null, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a cancelled step 2, leaves this screen open.
        if (requestCode == 888 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

}
