/*
 * Lets the user pick a birth date no later than today with a DatePicker, and mirrors the pick as a
 * year-month-day string in a text view. On save it returns year, month and day as zero-padded
 * strings to the caller through setResult. The picker and the text both start at today's date. The
 * date-change listener rewrites the three string fields that saveBirthday reads.
 */
package com.ixsator.hgkandroid.viewlayer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.base.BaseActivity;

import java.util.Calendar;

public class MineInfoSettingBirthdayActivity extends BaseActivity {

    private TextView mEditBirthday;
    private DatePicker mDataBirthday;
    private Calendar calendar;
    private String birthday;
    private int year;
    private int month;
    private int day;
    private String mBirthYear;
    private String mBirthMonth;
    private String mBirthDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bianji_selfinfo_birthday);

        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText("生日");
        mEditBirthday = (TextView) findViewById(R.id.editText_birthday);
        mDataBirthday = (DatePicker) findViewById(R.id.dp_birthday);

        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        // The picker cannot go past the current moment, so a future birthday cannot be chosen.
        mDataBirthday.setMaxDate(System.currentTimeMillis());

        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so the month string below adds 1; for example, March gives
        // 2, which becomes "03".
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        mBirthYear = year + "";
        if (month + 1 < 10) {
            mBirthMonth = "0" + (month + 1);
        } else {
            mBirthMonth = (month + 1) + "";
        }
        // The day needs no offset; the 5th becomes "05" and the 12th stays "12".
        if (day < 10) {
            mBirthDay = "0" + day;
        } else {
            mBirthDay = day + "";
        }
        mEditBirthday.setText(mBirthYear + "-" + mBirthMonth + "-" + mBirthDay);
        // 初始化日期选择器 ，并设置当前日期
        mDataBirthday.init(year, month, day,
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int month, int day) {
                        mBirthYear = year + "";
                        if (month + 1 < 10) {
                            mBirthMonth = "0" + (month + 1);
                        } else {
                            mBirthMonth = (month + 1) + "";
                        }
                        if (day < 10) {
                            mBirthDay = "0" + day;
                        } else {
                            mBirthDay = day + "";
                        }
                        mEditBirthday.setText(mBirthYear + "-" + mBirthMonth + "-" + mBirthDay);
                    }
                });

    }

    public void onBack(View view) {
        this.finish();
    }

    public void saveBirthday(View view) {
        // The result carries strings, not ints, so the caller gets padded forms such as "03" and
        // "05".
        if (mBirthYear != null && !"".equals(mBirthYear)
                && mBirthMonth != null && !"".equals(mBirthMonth)
                && mBirthDay != null && !"".equals(mBirthDay)) {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("year", mBirthYear);
            bundle.putString("month", mBirthMonth);
            bundle.putString("day", mBirthDay);
            resultIntent.putExtras(bundle);
            this.setResult(RESULT_OK, resultIntent);
            finish();
        } else {
            showToast("请选择日期！");
        }
    }
}
