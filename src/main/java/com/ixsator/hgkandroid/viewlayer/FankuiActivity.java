/*
 * A feedback form. feedbackClick checks the content and phone fields, then reqFeedback posts both
 * to the feedback endpoint. On success a thank-you toast is shown and the screen closes. On
 * failure the server's message is shown and the input is kept.
 */
package com.ixsator.hgkandroid.viewlayer;

import com.ixsator.hgkandroid.common.API;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.net.ResponseCallBack;
import com.ixsator.hgkandroid.util.Common;

import java.util.HashMap;

public class FankuiActivity extends BaseActivity {
    private EditText mEditContent;
    private EditText mEditPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yijian);

        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText("意见反馈");

        mEditContent = (EditText) findViewById(R.id.editText_content);
        mEditPhone = (EditText) findViewById(R.id.editText_phone);
    }

    public void onBack(View view) {
        finish();
    }

    private void reqFeedback() {
        HashMap<String, String> postParams = new HashMap<String, String>();
        // The content is sent untrimmed, while the phone is trimmed to match the value that was
        // checked.
        postParams.put("content", mEditContent.getText().toString());
        postParams.put("phone", mEditPhone.getText().toString().trim());

        postData(API.FEEDBACK, postParams, false, new ResponseCallBack<String>(this) {

            @Override
            public void onSuccessResponse(String dataBean, String msg) {
                // The returned string is not used; any success response finishes the screen.
                showToast("感谢您提出宝贵的意见，非常感谢！");
                finish();
            }

            @Override
            public void onFailResponse(String errorMsg) {
                showToast(errorMsg);
            }
        }, null, null, true);
    }

    public void feedbackClick(View view) {
        String content = mEditContent.getText().toString().trim();
        String phone = mEditPhone.getText().toString().trim();

        // The checks stop at the first failure: empty content, then empty phone, then phone format
        // by Common.isMobileNO. The request is sent only when all of them pass.
        if ("".equals(content)) {
            showToast("请留下您宝贵的意见！");
        } else if ("".equals(phone)) {
            showToast("请留下您的联系方式！");
        } else if (!Common.isMobileNO(phone)) {
            showToast("请输入正确的手机号码！");
        } else {
            reqFeedback();
        }

    }
}
