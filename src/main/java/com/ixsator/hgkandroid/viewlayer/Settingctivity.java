/*
 * Settings screen that shows the installed version name and the Glide photo cache size, and routes
 * its click handlers (each taking a View) to other screens or actions. Profile, password,
 * account-binding and insurance entries open their screen only when SharedPref reports a login,
 * otherwise LoginActivity. Cache clearing runs Glide's disk clear on a worker thread, then
 * refreshes the size label on the UI thread. The version check sends versionCode to the update API
 * and compares it with the server's internal version. Logout blanks the stored session values and
 * finishes with RESULT_OK.
 */
package com.ixsator.hgkandroid.viewlayer;

import com.ixsator.hgkandroid.common.API;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.model.UpdateBean;
import com.ixsator.hgkandroid.net.ResponseCallBack;
import com.ixsator.hgkandroid.util.Common;
import com.ixsator.hgkandroid.util.FileUtil;
import com.ixsator.hgkandroid.util.SharedPref;

import java.util.HashMap;

public class Settingctivity extends BaseActivity {

	private ImageView img_msg;
	/**
	 * Integer build number read once in onCreate; versionUpdata both sends it as
	 * "internal_version" and compares it with the server's value.
	 */
	private int versionCode;
	private String versionName;
	private TextView txt_cache;
	private Button btn_logout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		((TextView) findViewById(R.id.txt_title)).setText("设置");
		versionCode = Common.getVersionCode(this);
		versionName = Common.getVersion(this);
		TextView txt_version = (TextView) findViewById(R.id.textView_version);
		txt_version.setText(versionName);
		txt_cache = (TextView) findViewById(R.id.textView_cache);
		// Formatted byte size of Glide's photo cache folder; clearCache recomputes it the same way
		// after clearing.
		String cacheSize = FileUtil.getFormatSize(FileUtil.getInstance()
				.getFolderSize(Glide.getPhotoCacheDir(this)));
		txt_cache.setText(cacheSize);
		img_msg = (ImageView) findViewById(R.id.imageView_msg);
		btn_logout = (Button) findViewById(R.id.btn_logout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 是否登录
		if (SharedPref.isLogin(this)) {
			btn_logout.setVisibility(View.VISIBLE);
		} else {
			btn_logout.setVisibility(View.GONE);
		}
	}

	public void onBack(View view) {
		finish();
	}

	/**
	 * 编辑资料
	 */
	public void bianjiZiliao(View view) {
		// 是否登录
		if (SharedPref.isLogin(this)) {
			startActivity(new Intent(this, MineInfoSettingActivity.class));
		} else {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * 修改密码
	 */
	public void xiugaiMima(View view) {
		// 是否登录
		if (SharedPref.isLogin(this)) {
			startActivity(new Intent(this, ModifyPasswordActivity.class));
		} else {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * 绑定帐号
	 */
	public void bindAccount(View view) {
		// 是否登录
		if (SharedPref.isLogin(this)) {
			startActivity(new Intent(this, BindStep1Activity.class));
		} else {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * 保险资料
	 */
	public void baoXianziLiao(View view) {
		// 是否登录
		if (SharedPref.isLogin(this)) {
			startActivity(new Intent(this, BaoXianActivity.class));
		} else {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * 消息推送设置
	 */
	public void msgSeting(View view) {
		// Flips only the icon's selected state, and the success toast shows on either branch.
		if (img_msg.isSelected()) {
			img_msg.setSelected(false);
		} else {
			img_msg.setSelected(true);
		}
		showToast("设置成功！");
	}

	/**
	 * 意见反馈
	 *
	 */
	public void yijianFanKui(View view) {
		startActivity(new Intent(this, FankuiActivity.class));
	}

	/**
	 * 清除缓存
	 *
	 */
	public void clearCache(View view) {

		// Glide's clearDiskCache must not run on the main thread, hence the worker thread; the
		// label update is posted back with runOnUiThread because views may only be touched on the
		// UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Glide.get(Settingctivity.this).clearDiskCache();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showToast("清除缓存成功！");
						String cacheSize = FileUtil.getFormatSize(FileUtil
								.getInstance().getFolderSize(
										Glide.getPhotoCacheDir(Settingctivity.this)));
						txt_cache.setText(cacheSize);
					}
				});
			}
		}).start();
	}

	/**
	 * 版本更新
	 *
	 */
	public void versionUpdata(View view) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("device_type", "android");
		params.put("app_type", "city");
		params.put("internal_version", versionCode + "");
		getData(API.CHECK_UPDATE, params, false,
				new ResponseCallBack<UpdateBean>(this) {

					@Override
					public void onSuccessResponse(UpdateBean bean, String msg) {
						// A null bean is treated the same as being up to date.
						if (bean != null) {
							int mandatory_upgrade = bean.getMandatory_upgrade();//0是选择升级、1是强制升级
							String release_notes = bean.getRelease_notes();
							final String down_url = bean.getDown_url();
							int internal_version = bean.getInternal_version();
							// Example: installed 12 and server 13 shows the dialog; server 12 or
							// lower shows the up-to-date toast.
							if (versionCode < internal_version) {
								AlertDialog.Builder builder = new AlertDialog.Builder(
										Settingctivity.this);
								builder.setTitle("软件升级");
								String message;
								// With value 1 no cancel button is added and setCancelable(false)
								// blocks back and outside taps, so the update button is the
								// dialog's only button; any other value also adds a cancel button.
								if (mandatory_upgrade == 1) {
									message = "发现新版本，必须更新使用。本次更新内容如下：\n";
								} else {
									message = "发现新版本，建议立即更新使用。本次更新内容如下：\n";
									builder.setNegativeButton("取消", null);
								}
								builder.setPositiveButton("更新",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												// Hands down_url to whichever app handles
												// ACTION_VIEW for that URI; the download itself is
												// not done here.
												Intent intent = new Intent();
												intent.setAction("android.intent.action.VIEW");
												Uri content_url = Uri.parse(down_url);
												intent.setData(content_url);
												startActivity(intent);
											}
										});
								builder.setMessage(message + release_notes);
								builder.setCancelable(false);
								builder.create().show();
							} else {
								showToast("当前版本已经是最新版本！");
							}
						} else {
							showToast("当前版本已经是最新版本！");
						}
					}

					@Override
					public void onFailResponse(String msg) {
						// The failure message from the callback is shown unchanged.
						showToast(msg);
					}
				}, null, null, true);
	}

	/**
	 * 关于我们
	 */
	public void aboutUs(View view) {
		startActivity(new Intent(this, WebActivity.class).putExtra("title", "关于暴走团").putExtra("url", "http://dev.vendor.example/articles/about.html"));
	}

	/**
	 * 退出登录
	 *
	 */
	public void logout(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("退出登录");
		builder.setMessage("您确定要退出登录吗？");
		builder.setNegativeButton("取消", null);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				showToast("退出登录成功！");
				SharedPref sharedP = new SharedPref(Settingctivity.this);
				// Session values are overwritten with empty strings and "0" rather than removed.
				sharedP.saveData("access_token", "");
				sharedP.saveData("user_id", "");
				sharedP.saveData("login", "0");

				// Lets a caller that started this screen for a result see that logout happened.
				setResult(RESULT_OK);
				finish();
			}
		});
		builder.create().show();
	}

}
