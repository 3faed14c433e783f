/*
 * Displays the current user's QR code. onCreate sets the title and calls reqInfo, which fetches
 * the user info endpoint with no parameters. On success, reqInfo loads the returned image URL into
 * the ImageView with Glide, using one placeholder drawable for both loading and error.
 */
package com.ixsator.hgkandroid.viewlayer;

import com.ixsator.hgkandroid.common.API;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.model.UserDetailInfoBean;
import com.ixsator.hgkandroid.net.ResponseCallBack;

import java.util.HashMap;

public class MineQRCodeActivity extends BaseActivity {

    private ImageView mQrcode;
    /**
     * Starts empty and is overwritten from the user info on each successful response.
     */
    private String mQrImgUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qrcode);
        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText("我的二维码");
        mQrcode = (ImageView) findViewById(R.id.img_qrcode);
        reqInfo();
    }

    public void onBack(View rootView) {
        finish();
    }

    private void reqInfo() {
        HashMap<String, String> params = new HashMap<>();
        getData(API.USERINFO, params, false, new ResponseCallBack<UserDetailInfoBean>(this) {
            @Override
            public void onSuccessResponse(UserDetailInfoBean bean, String msg) {
                if (bean != null) {
                    UserDetailInfoBean.DetailBean user = bean.getUser();

                    mQrImgUrl = user.getQr_img_url();

                    // Only the exact empty string skips the load. In that case the ImageView keeps
                    // whatever the layout gave it.
                    if (!"".equals(mQrImgUrl)) {
                        Glide.with(MineQRCodeActivity.this).load(mQrImgUrl)
                                .placeholder(R.mipmap.default_80x802x)
                                .error(R.mipmap.default_80x802x)
                                .into(mQrcode);
                    }
                }
            }

            @Override
            public void onFailResponse(String msg) {
                // On failure only the message is shown, and the image stays as it was.
                showToast(msg);
            }
        }, null, null, true);
    }
}
