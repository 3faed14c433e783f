/*
 * The first step of password recovery by phone. findPassGetCode checks the number and requests a
 * verification code of type "forget"; on success a 60-second countdown disables the send button.
 * findPassNext checks the number and the code, sends them for verification, and opens
 * FindPassSettingActivity with the returned ticket under request code 1100. When that screen
 * reports RESULT_OK, this one closes as well, so the user leaves the recovery flow in one step.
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

public class FindPassActivity extends BaseActivity {
    private EditText mEditPhoneNum;
    private EditText mEditCode;
    private Button mBtnGetCode;
    /**
     * These hold the last values read from the fields. getCode and reqVerify read these fields
     * instead of the views, so the click handlers must set them first.
     */
    private String mPhoneNum;
    private String mCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findpass);

        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText("找回密码");

        mEditPhoneNum = (EditText) findViewById(R.id.editText_user);
        mEditCode = (EditText) findViewById(R.id.editText_pass);
        mBtnGetCode = (Button) findViewById(R.id.btn_getCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no tick or finish callback touches the button after the screen is
        // destroyed.
        mCountDownTimer.cancel();
    }

    public void onBack(View view) {
        finish();
    }

    public void findPassGetCode(View view) {
        // The trimmed number is saved in mPhoneNum before getCode uses it.
        mPhoneNum = mEditPhoneNum.getText().toString().trim();

        if ("".equals(mPhoneNum)) {
            showToast("请输入手机号码！");
        } else if (!Common.isMobileNO(mPhoneNum)) {
            showToast("请输入正确的手机号码！");
        } else {
            getCode();
        }
    }

    public void findPassNext(View view) {
        mCode = mEditCode.getText().toString().trim();
        // The number is read again here, so verification uses the number now in the field, which
        // may differ from the one the code was sent to.
        mPhoneNum = mEditPhoneNum.getText().toString().trim();

        if ("".equals(mPhoneNum)) {
            showToast("请输入手机号码！");
        } else if (!Common.isMobileNO(mPhoneNum)) {
            showToast("请输入正确的手机号码！");
        } else if ("".equals(mCode)) {
            showToast("请输入验证码！");
        } else if (!Common.isValidVerifyCode(mCode)) {
            showToast("验证码格式不对！");
        } else {
            reqVerify();
        }
    }

    private void getCode() {
        HashMap<String, String> postParams = new HashMap<String, String>();
        postParams.put("phone", mPhoneNum);
        postParams.put("type", "forget");
        getData(API.VERIFY_CODE, postParams, false,
                new ResponseCallBack<String>(this) {
                    @Override
                    public void onSuccessResponse(String result, String msg) {
                        showToast("发送验证码成功！");
                        // The button stays disabled until the timer's onFinish. A failed request
                        // leaves the button enabled for a retry.
                        mCountDownTimer.start();
                        mBtnGetCode.setEnabled(false);
                    }

                    @Override
                    public void onFailResponse(String errorMsg) {
                        showToast(errorMsg);
                    }
                }, null, null, true);
    }

    /**
     * The timer runs 60000 ms in total with a tick every 1000 ms. The label shows whole seconds
     * left, so 45300 ms left shows 45.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mBtnGetCode.setText(millisUntilFinished / 1000
                    + "秒后可重发");
        }

        @Override
        public void onFinish() {
            mBtnGetCode.setEnabled(true);
            mBtnGetCode.setText("获取验证码");
        }
    };

    private void reqVerify() {
        HashMap<String, String> postParams = new HashMap<String, String>();
        postParams.put("login_name", mPhoneNum);
        postParams.put("verify_code", mCode);
        getData(API.RESET_PWD_VERIFY, postParams, false,
                new ResponseCallBack<RegVerifyBean>(this) {
                    @Override
                    public void onSuccessResponse(RegVerifyBean dataBean, String msg) {
                        Intent intent = new Intent(FindPassActivity.this, FindPassSettingActivity.class);
                        // The ticket carries the verified state to the next screen, which sends it
                        // together with the new password.
                        intent.putExtra("ticket", dataBean.getTicket());
                        startActivityForResult(intent, 1100);
                    }

                    @Override
                    public void onFailResponse(String errorMsg) {
                        showToast(errorMsg);
                    }
                }, null, null, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and results, such as pressing back on the next screen, are ignored
        // and leave this screen open for another try.
        if (requestCode == 1100) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }
}
