/*
 * Signs the user in with phone number and password, prefilling the phone saved by the last
 * successful login. login checks both fields and posts them together with the push service device
 * id. On success it stores the token, user id and phone in SharedPref, sets RESULT_OK and
 * registers the push channel before closing. Registration runs as a sub-activity with request code
 * 891, and its RESULT_OK closes this screen too.
 */
package com.ixsator.hgkandroid.viewlayer;

import com.ixsator.hgkandroid.common.API;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.model.LoginBean;
import com.ixsator.hgkandroid.net.ResponseCallBack;
import com.ixsator.hgkandroid.util.SharedPref;

import java.util.HashMap;

public class LoginActivity extends BaseActivity {

	private EditText editText_user;

	private EditText editText_pass;

	private String mPhoneNum;
	private String mPassword;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		editText_user = (EditText) findViewById(R.id.editText_user);
		editText_pass = (EditText) findViewById(R.id.editText_pass);

		// The phone key is written only by a successful login, so it is null on first use.
		Object phone = sharedPref.getData("phone");
		if (phone != null) {
			String mPhone = String.valueOf(phone);
			editText_user.setText(mPhone);
			// Puts the cursor after the prefilled number.
			editText_user.setSelection(mPhone.length());
		}


	}

	public void loginFindPass(View v) {
		startActivity(new Intent(LoginActivity.this, FindPassActivity.class));
	}

	public void loginRegedit(View v) {
		startActivityForResult(new Intent(LoginActivity.this,
				RegeditStep1Activity.class), 891);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 891 matches loginRegedit; a canceled registration leaves the login screen open.
		if (requestCode == 891 && resultCode == RESULT_OK) {
			this.finish();
		}
	}

	public void login(View v) {
		// Both fields are trimmed, so input made only of spaces counts as empty.
		mPhoneNum = editText_user.getText().toString().trim();
		mPassword = editText_pass.getText().toString().trim();
		if ("".equals(mPhoneNum)) {
			showToast("请输入您的手机号码！");
		} else if ("".equals(mPassword)) {
			showToast("请输入密码！");
		} else {

			HashMap<String, String> params = new HashMap<>();
			params.put("login_name", mPhoneNum);
			params.put("password", mPassword);
			// auth_type is sent as the fixed value "0", and the uuid is the push service's device
			// id.
			params.put("auth_type", "0");
			params.put("uuid", PushServiceFactory.getCloudPushService().getDeviceId());

			postData(API.LOGIN, params, false, new ResponseCallBack<LoginBean>(this) {
				@Override
				public void onSuccessResponse(LoginBean bean, String msg) {
					showToast("登录成功！");

					SharedPref sharedP = new SharedPref(LoginActivity.this);
					sharedP.saveData("access_token", bean.getAccess_token());
					sharedP.saveData("loginname", mPhoneNum);
					// The password is not kept on the device; saving null removes one kept before.
					sharedP.saveData("password", null);
					sharedP.saveData("user_id", bean.getUser_id());
					sharedP.saveData("login", "1");
					sharedP.saveData("phone", mPhoneNum);
					// RESULT_OK tells a caller that opened this screen for a result that login
					// succeeded.
					setResult(RESULT_OK);

					initCloudChannel(LoginActivity.this);
					finish();

				}

				@Override
				public void onFailResponse(String msg) {
					showToast(msg);
				}
			}, null, null, true);

		}
	}

	/**
	 * Initializes the push service with the given context and registers it. Success and failure
	 * are only logged, so the login completes either way.
	 */
	private void initCloudChannel(Context applicationContext) {
		// 初始化推送通道
		PushServiceFactory.init(applicationContext);
		final CloudPushService pushService = PushServiceFactory.getCloudPushService();
		pushService.register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.d("hkg", "init cloudchannel success :" + pushService.getDeviceId());
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.d("hkg", "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
	}
}
