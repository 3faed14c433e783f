/*
 * Lets the user withdraw money: an account is picked on a separate screen and returned here, then
 * an amount is checked, confirmed in a dialog and posted to the withdraw endpoint. xuanzeFangshi
 * starts the picker with request code 1009. onActivityResult stores the returned account in
 * mAccountBean and shows its icon and number. withdrawMoney refuses to go on until both that
 * account and a positive amount are present. A successful request closes the screen; on failure
 * the server message is shown and the user can try again.
 */
package com.ixsator.hgkandroid.viewlayer;

import com.ixsator.hgkandroid.common.API;
import com.ixsator.hgkandroid.common.MoneyUtil;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.model.WithdrawAccountBean;
import com.ixsator.hgkandroid.net.ResponseCallBack;

import java.util.HashMap;

public class TiXianActivity extends BaseActivity {

    private ImageView mImageType;
    private TextView mTvAccountNum;
    private TextView mTvAccountName;

    /**
     * Set only by onActivityResult from the picker's result; while it is null, withdrawMoney stops
     * at the choose-an-account toast.
     */
    private WithdrawAccountBean.WithdrawAccountsBean mAccountBean;

    private EditText mEditMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian_hbi);
        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText("提现");
        mImageType = (ImageView) findViewById(R.id.img_type);
        mTvAccountName = (TextView) findViewById(R.id.txt_account);
        mTvAccountNum = (TextView) findViewById(R.id.txt_account_name);
        mEditMoney = (EditText) findViewById(R.id.edit_money);
    }

    public void onBack(View rootView) {
        finish();
    }

    public void xuanzeFangshi(View view) {
        Intent intent = new Intent(this, TiXianFansghiActivity.class);
        // 1009 must match the check in onActivityResult; the picker replies with RESULT_OK and
        // puts the chosen account under the "bean" extra.
        startActivityForResult(intent, 1009);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1009 && resultCode == RESULT_OK) {
            // Any other request or result code skips this block, so an earlier choice, if any,
            // stays in place.
            mAccountBean = (WithdrawAccountBean.WithdrawAccountsBean) data.getSerializableExtra("bean");
            if (mAccountBean != null) {
                // Type 0 gets the pay_zhifubao icon and a 账号 label with the number; every other
                // type gets the bank icon and a 尾号 (tail number) label.
                if (mAccountBean.getAccount_type() == 0) {
                    Glide.with(TiXianActivity.this).load(R.mipmap.pay_zhifubao).into(mImageType);
                    mTvAccountNum.setText("(账号：" + mAccountBean.getAccount_number() + ")");
                } else {
                    Glide.with(TiXianActivity.this).load(R.mipmap.icon_bank).into(mImageType);
                    mTvAccountNum.setText("(尾号：" + mAccountBean.getAccount_number() + ")");
                }
                mTvAccountName.setText(mAccountBean.getAccount_type_str());
            }
        }
    }

    public void withdrawMoney(View view) {
        // Filled only inside the confirm button's handler, after every check has passed.
        final HashMap<String, String> params = new HashMap<>();
        if (mAccountBean == null) {
            showToast("请选择提现账号！");
        } else if ("".equals(mEditMoney.getText().toString().trim())) {
            showToast("请输入金额！");
        } else {
            // Text that fails to parse, such as "abc", leaves money at 0 and falls into the
            // must-be-greater-than-zero toast below, so there is no separate format message.
            double money = 0;
            try {
                money = Double.parseDouble(mEditMoney.getText().toString().trim());
            } catch (Exception e) {
            }
            // Negative input such as "-5" parses fine and is rejected here as well.
            if (money <= 0) {
                showToast("提现金额必须大于0元！");
            } else {
                String messgae;
                // The confirmation repeats the untrimmed input text and the account number, worded
                // by the same type-0 rule used in onActivityResult.
                if (mAccountBean.getAccount_type() == 0) {
                    messgae = "你确定提现" + mEditMoney.getText().toString() + "元到你的支付宝账户(" + mAccountBean.getAccount_number() + ")吗?";
                } else {
                    messgae = "你确定提现" + mEditMoney.getText().toString() + "元到你的银行卡账户(" + mAccountBean.getAccount_number() + ")吗?";
                }
                new AlertDialog.Builder(TiXianActivity.this)
                        .setTitle("提现")
                        .setMessage(messgae)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The amount is sent in hundredths, for example 12.5 becomes "1250".
                                int amount = MoneyUtil.mul(Double.valueOf(mEditMoney.getText().toString()), 100);
                                params.put("amount", amount + "");
                                // The selected account's id is sent together with the amount as
                                // wa_id.
                                params.put("wa_id", mAccountBean.getId() + "");
                                getData(API.WITHDRAW, params, false, new ResponseCallBack<String>(TiXianActivity.this) {
                                    @Override
                                    public void onSuccessResponse(String bean, String msg) {
                                        showToast("提现申请提交成功");
                                        // Finishing returns to the previous screen; on failure
                                        // this screen and the entered values stay for another
                                        // attempt.
                                        finish();
                                    }

                                    @Override
                                    public void onFailResponse(String msg) {
                                        showToast(msg);
                                    }
                                }, null, null, true);
                            }
                        })
                        .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        }
    }
}
