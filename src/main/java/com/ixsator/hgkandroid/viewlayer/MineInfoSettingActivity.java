/*
 * Loads the user's profile into four rows, then lets each row be edited on its own screen. The
 * request codes link each editor's result to one server key and one row, and onActivityResult
 * reads the extras each editor returns ("name", "sex", "year"/"month"/"day", "sign"). Both the
 * load and each save go through BaseActivity's getData/postData with a ResponseCallBack bound to
 * this activity. A failure only shows the server's message and leaves the row as it was.
 */
package com.ixsator.hgkandroid.viewlayer;

import com.ixsator.hgkandroid.common.API;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.model.UserDetailInfoBean;
import com.ixsator.hgkandroid.net.ResponseCallBack;

import java.util.HashMap;

/**
 * 编辑资料: shows the profile from users/profile; each row opens its editor, and the value it
 * returns is saved to users/profile at once.
 */
public class MineInfoSettingActivity extends BaseActivity {

    /**
     * Request codes for startActivityForResult; they must stay distinct, because onActivityResult
     * tells the editors apart only by this number.
     */
    private static final int NAME = 1;
    private static final int SEX = 2;
    private static final int BIRTHDAY = 3;
    private static final int SIGN = 4;

    private TextView mTvName;
    private TextView mTvSex;
    private TextView mTvBirthday;
    private TextView mTvSign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_info_setting);
        ((TextView) findViewById(R.id.txt_title)).setText("编辑资料");

        mTvName = (TextView) findViewById(R.id.txt_info_name);
        mTvSex = (TextView) findViewById(R.id.txt_info_sex);
        mTvBirthday = (TextView) findViewById(R.id.txt_info_birthday);
        mTvSign = (TextView) findViewById(R.id.txt_info_sign);
        // The four rows are found before the request is sent, since its callback writes straight
        // into them.
        reqInfo();
    }

    public void onBack(View view) {
        finish();
    }

    public void editName(View view) {
        startActivityForResult(new Intent(this, MineInfoSettingNameActivity.class), NAME);
    }

    public void selectSex(View view) {
        startActivityForResult(new Intent(this, SelectSexActivity.class), SEX);
    }

    public void editBirthday(View view) {
        startActivityForResult(new Intent(this, MineInfoSettingBirthdayActivity.class), BIRTHDAY);
    }

    public void editSign(View view) {
        // Only the signature editor is given the current value to start from; the other editors
        // are opened with no extras.
        startActivityForResult(new Intent(this, MineInfoSettingSignActivity.class).putExtra("sign", mTvSign.getText().toString()), SIGN);
    }

    private void reqInfo() {
        HashMap<String, String> params = new HashMap<>();
        getData(API.USERINFO, params, false, new ResponseCallBack<UserDetailInfoBean>(this) {
            @Override
            public void onSuccessResponse(UserDetailInfoBean bean, String msg) {
                // A missing body or user leaves all four rows unchanged, with no message shown.
                if (bean != null && bean.getUser() != null) {
                    UserDetailInfoBean.DetailBean user = bean.getUser();
                    mTvName.setText(user.getNickname());
                    // The gender is turned into a string so that sexName can compare it with "1"
                    // and "2"; for example, a gender of 2 becomes "2" and is shown as "女".
                    mTvSex.setText(sexName(user.getGender() + ""));
                    mTvBirthday.setText(user.getBirthday());
                    mTvSign.setText(user.getSignature());
                }
            }

            @Override
            public void onFailResponse(String msg) {
                showToast(msg);
            }
        }, null, null, true);
    }

    /**
     * "1" is male and "2" female, as SelectSexActivity returns them; anything else shows nothing.
     */
    private String sexName(String sex) {
        return "1".equals(sex) ? "男" : "2".equals(sex) ? "女" : "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor, or one that returns no intent, sends nothing to the server.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == NAME) {
            saveInfo("nickname", data.getStringExtra("name"), mTvName, data.getStringExtra("name"));
        } else if (requestCode == SEX) {
            // The raw code goes to the server and its label goes to the row, so the two values
            // passed here differ.
            saveInfo("gender", data.getStringExtra("sex"), mTvSex, sexName(data.getStringExtra("sex")));
        } else if (requestCode == BIRTHDAY) {
            // The three parts are joined with "-" exactly as the picker returns them; no padding
            // or checking is done here.
            String birthday = data.getStringExtra("year") + "-" + data.getStringExtra("month") + "-" + data.getStringExtra("day");
            saveInfo("birthday", birthday, mTvBirthday, birthday);
        } else if (requestCode == SIGN) {
            saveInfo("signature", data.getStringExtra("sign"), mTvSign, data.getStringExtra("sign"));
        }
    }

    /**
     * Sends the one changed field; the row shows the new value once the server has taken it.
     */
    private void saveInfo(String key, String value, final TextView textView, final String text) {
        HashMap<String, String> params = new HashMap<>();
        params.put(key, value);
        postData(API.USERINFO, params, false, new ResponseCallBack<String>(this) {
            @Override
            public void onSuccessResponse(String bean, String msg) {
                // text is the display form chosen by the caller, which can differ from the value
                // sent, as it does for gender.
                textView.setText(text);
                showToast("修改成功！");
            }

            @Override
            public void onFailResponse(String msg) {
                showToast(msg);
            }
        }, null, null, true);
    }
}
