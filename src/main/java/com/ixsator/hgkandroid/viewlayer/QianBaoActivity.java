/*
 * Shows the wallet: balance, points and any amount being withdrawn, with links to the top-up,
 * withdrawal, points and H-coin screens. reqFinance runs in every onResume, so the figures refresh
 * on first open and on each return from those screens. The reply fills the three text views and
 * stores the point total, which jiFen hands to the points screen.
 */
package com.ixsator.hgkandroid.viewlayer;

import com.ixsator.hgkandroid.common.API;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.model.FinanceBean;
import com.ixsator.hgkandroid.net.ResponseCallBack;
import com.ixsator.hgkandroid.util.Common;

import java.util.HashMap;

public class QianBaoActivity extends BaseActivity {

	private TextView mTvMoney;

	private TextView mTvPoint;

	private TextView mTvContext;

	/**
	 * Point total from the last reply; "0" until one arrives or when the server sends none.
	 */
	private String mTotalPoint = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_qianbao);

		TextView txt = (TextView) findViewById(R.id.txt_title);
		txt.setText("我的钱包");

		mTvMoney = (TextView) findViewById(R.id.txt_money);
		mTvPoint = (TextView) findViewById(R.id.txt_point);
		mTvContext = (TextView) findViewById(R.id.txt_withdraw_context);

	}
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Requested here rather than in onCreate so that returning from top-up or withdrawal shows
		// fresh figures.
		reqFinance();
	}



	public void onBack(View view) {
		finish();
	}

	public void chongZhi(View v) {
		startActivity(new Intent(this, ChongzhiActivity.class));
	}

	public void tiXian(View v) {
		startActivity(new Intent(this, TiXianActivity.class));
	}

	public void jiFen(View v) {
		Intent intent = new Intent(this, JifenActivity.class);
		// If tapped before the reply arrives, the points screen gets "0".
		intent.putExtra("total_point", mTotalPoint);
		startActivity(intent);
	}
	
	/**
	 * 点击H币
	 * @param view
	 */
	public void gotoHPointList(View view) {
		Intent intent = new Intent(this, HPointActivity.class);
		startActivity(intent);
	}

	/**
	 * 我的钱包流水页面入口（暂未实现）
	 * 
	 * @param view
	 */
	public void moneyHistory(View view) {

	}

	public void reqFinance() {
		HashMap<String, String> params = new HashMap<String, String>();
		getData(API.FINANCE, params, false,
				new ResponseCallBack<FinanceBean>(this) {

					@Override
					public void onSuccessResponse(FinanceBean bean, String msg) {
						// A reply without account_info leaves all three views and mTotalPoint
						// unchanged.
						if (bean != null && bean.getAccount_info() != null) {
							// A null balance is formatted as "0" through handleMoney, behind the
							// currency sign.
							mTvMoney.setText("￥"
									+ Common
											.handleMoney(bean.getAccount_info()
													.getBalance() == null ? "0"
													: bean.getAccount_info()
															.getBalance()));

							// Points are shown unformatted with a 分 suffix; for example, point
							// "120" shows "120分".
							mTvPoint.setText((bean.getAccount_info().getPoint() == null ? "0"
											: bean.getAccount_info().getPoint())
											+ "分");

							mTotalPoint = bean.getAccount_info().getPoint() == null ? "0"
									: bean.getAccount_info().getPoint();

							// The withdrawal note is blank when the amount is null or exactly "0".
							// Otherwise the amount goes through handleMoney and is wrapped in the
							// (提现中的H币:…H) text.
							mTvContext
									.setText(bean.getAccount_info()
											.getWithdraw_amount() == null
											|| "0".equals(bean
													.getAccount_info()
													.getWithdraw_amount()) ? ""
											: "(提现中的H币:"
													+ Common.handleMoney(bean
															.getAccount_info()
															.getWithdraw_amount())
													+ "H)");

						}
					}

					@Override
					public void onFailResponse(String msg) {
						// Failure only shows the message; figures from an earlier reply stay on
						// screen.
						showToast(msg);
					}
				}, null, null, true);
	}
}
