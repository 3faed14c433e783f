/*
 * Shows the outcome of a payment from a ZhiFuDeatilBean passed as the "bean" extra. It displays
 * the payment method, the amount worded by fee type, the item name from the "name" extra, and the
 * order time and id. Without the bean, the fields keep their layout text. Every open posts the
 * string "1" on the default EventBus, whether or not data was present.
 */
package com.ixsator.hgkandroid.viewlayer;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.model.ZhiFuDeatilBean;
import com.ixsator.hgkandroid.util.Common;

import org.greenrobot.eventbus.EventBus;

public class PayResultActivity extends BaseActivity {

	private TextView txtPayMingcheng;
	private TextView txtPayTime;
	private TextView txtPayFangshi;
	private TextView txtPayNum;
	private TextView txtPayJine;
	private ZhiFuDeatilBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_result);
		// Views are looked up first because the branch below writes into them.
		assignViews();
		
		TextView txt=(TextView)findViewById(R.id.txt_title);
		txt.setText("支付结果");
		
		if(getIntent()!=null&&getIntent().getSerializableExtra("bean")!=null){
			bean=(ZhiFuDeatilBean)getIntent().getSerializableExtra("bean");
			
			// An unknown or null payment method shows "--"; putting the constant first keeps a
			// null method from throwing.
			String mFangshi = "--";

			if ("alipay".equals(bean.getOrder().getPayment_method())){
				mFangshi="支付宝支付";
			}
			else if("wxpay".equals(bean.getOrder().getPayment_method())){
				mFangshi="微信支付";
			}
			else if("balance".equals(bean.getOrder().getPayment_method())){
				mFangshi="余额支付";
			}
			
			txtPayFangshi.setText(mFangshi);
			
			// fee_type is turned into text before comparing, so numeric and string values both
			// match. 0 shows free, 1 the paid amount, 2 the amount as a prepayment; any other
			// value leaves the amount field as laid out.
			if("0".equals(bean.getOrder().getFee_type()+"")){
				txtPayJine.setText("免费");
			}else if("1".equals(bean.getOrder().getFee_type()+"")){
				txtPayJine.setText("¥"+Common.handleMoney(bean.getOrder().getPaidin()+"")+"元");
			}else if("2".equals(bean.getOrder().getFee_type()+"")){
				txtPayJine.setText("预付¥"+Common.handleMoney(bean.getOrder().getPaidin()+"")+"元");
			}
			
			txtPayMingcheng.setText(getIntent().getStringExtra("name"));
			txtPayTime.setText(bean.getOrder().getOrder_time());
			txtPayNum.setText(bean.getOrder().getOrder_id());
			
		}
		
		
		// Posted on every open, including when no bean was passed; String-event subscribers
		// receive "1".
		EventBus.getDefault().post("1");
	}
	
	private void assignViews() {
		txtPayJine=(TextView)findViewById(R.id.txt_pay_jine);
		txtPayMingcheng=(TextView)findViewById(R.id.txt_pay_mingcheng);
		txtPayTime=(TextView)findViewById(R.id.txt_pay_time);
		txtPayFangshi=(TextView)findViewById(R.id.txt_pay_fangshi);
		txtPayNum=(TextView)findViewById(R.id.txt_pay_num);
	}
	


	public void onBack(View rootView){
		finish();
	}
}
