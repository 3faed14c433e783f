/*
 * Lists the user's withdrawal accounts and hands the tapped one back to the screen that started
 * this one for a result. reqWithdrawAccounts fetches the list from the withdraw-accounts endpoint
 * on every onResume and on either pull gesture, and the adapter keeps the latest result. The
 * right-hand title image opens a dialog whose two options start the screens for adding a zhifubao
 * account or a bank card. Because onResume fetches again, accounts added there appear on return.
 * Tapping a row puts that account under the "bean" extra with RESULT_OK and finishes.
 */
package com.ixsator.hgkandroid.viewlayer;

import com.ixsator.hgkandroid.common.API;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.adapter.TixianFangshiAdapter;
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.model.WithdrawAccountBean;
import com.ixsator.hgkandroid.net.ResponseCallBack;
import com.ixsator.hgkandroid.util.Common;

import java.util.HashMap;

public class TiXianFansghiActivity extends BaseActivity {

    private PullToRefreshListView mListView;

    /**
     * These request codes are not used; the add-account screens are opened with plain
     * startActivity.
     */
    static final int REQUEST_ZHIFBAO = 1;
    static final int REQUEST_YINHANG = 2;

    private TixianFangshiAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian_fangshi);
        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        ImageView img_right = (ImageView) findViewById(R.id.img_right);
        // 15 dp on each side is converted to pixels for this device and used as padding around the
        // icon.
        img_right.setPadding(Common.dip2px(this, 15), Common.dip2px(this, 15), Common.dip2px(this, 15), Common.dip2px(this, 15));
        // Made visible here because it serves as this screen's add-account button.
        img_right.setVisibility(View.VISIBLE);
        txt_title.setText("提现方式");
        mListView = (PullToRefreshListView) findViewById(R.id.listView9);

        // Both pull directions simply reload the whole list; the request carries no paging
        // parameters.
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                reqWithdrawAccounts();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                reqWithdrawAccounts();
            }
        });

        img_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialogSelector();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position includes the pull-to-refresh header row
                WithdrawAccountBean.WithdrawAccountsBean bean = mAdapter.getDataList().get(position - 1);
                Intent backIntnt = new Intent();
                // The "bean" key and RESULT_OK are what the calling screen checks before it reads
                // the account.
                backIntnt.putExtra("bean", bean);
                setResult(RESULT_OK, backIntnt);
                finish();
            }
        });
    }

    public void onBack(View rootView) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate on first display and again on each return, including from the
        // add-account screens.
        reqWithdrawAccounts();
    }

    private void showDialogSelector() {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.dialog_selectpic);
        // Places the dialog at the bottom of the window.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.show();
        // Despite the ids dialog_locpic and dialog_selectcarmer, the first option opens the
        // add-zhifubao screen and the second the add-bank-card screen.
        dialog.findViewById(R.id.dialog_locpic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started without expecting a result; the new account appears through the reload
                // in onResume.
                startActivity(new Intent(TiXianFansghiActivity.this, AddZhifubaoActivity.class));
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.dialog_selectcarmer).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(TiXianFansghiActivity.this, AddYinhangkaActivity.class));
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void reqWithdrawAccounts() {
        final HashMap<String, String> params = new HashMap<>();
        getData(API.WITHDRAW_ACCOUNTS, params, false, new ResponseCallBack<WithdrawAccountBean>(this) {
            @Override
            public void onSuccessResponse(WithdrawAccountBean bean, String msg) {
                // Called first on both success and failure so the pull indicator stops either way.
                mListView.onRefreshComplete();
                // A missing list leaves the current rows in place; an empty one clears them.
                if (bean != null && bean.getWithdraw_accounts() != null) {
                    // The adapter is created on the first result; later results replace its data
                    // in place.
                    if (mAdapter == null) {
                        mAdapter = new TixianFangshiAdapter(TiXianFansghiActivity.this, bean.getWithdraw_accounts());
                        mListView.setAdapter(mAdapter);
                    } else {
                        mAdapter.setDataList(bean.getWithdraw_accounts());
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailResponse(String msg) {
                // A failed reload keeps whatever rows are already shown.
                mListView.onRefreshComplete();
                showToast(msg);
            }
        }, null, null, true);
    }

}
