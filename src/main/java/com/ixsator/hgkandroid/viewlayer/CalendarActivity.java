/*
 * Shows a month calendar pager above a list of activities for one selected day. initCalendar
 * builds three CalendarView pages starting at the current month and sets the date field to today,
 * so the first getCalendarData call asks for today's activities. Tapping a day updates the title
 * and date and fetches again; swiping to a page updates the title from that page and resets its
 * row offset. The date field is the state shared between the calendar callbacks and the request.
 */
package com.ixsator.hgkandroid.viewlayer;

import com.ixsator.hgkandroid.common.API;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.adapter.HometyPeAdapter;
import com.ixsator.hgkandroid.adapter.TopViewPagerAdapter;
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.model.HomeRecommendBean;
import com.ixsator.hgkandroid.net.ResponseCallBack;
import com.ixsator.hgkandroid.util.DateBean;
import com.ixsator.hgkandroid.util.OtherUtils;
import com.ixsator.hgkandroid.util.SharedPref;
import com.ixsator.hgkandroid.widget.CalendarView;
import com.ixsator.hgkandroid.widget.ContainerLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class CalendarActivity extends BaseActivity {
    private TextView txToday;
    private TextView txt_right;
    private ViewPager vpCalender;
    private ContainerLayout container;
    private List<View> calenderViews = new ArrayList<>();
    /* 用于展示活动的view */
    private ListView viewContent;
    // 查询活动的日期
    private String date;

    public void onBack(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_listview);
        txToday = (TextView) findViewById(R.id.txt_title);
        txt_right = (TextView) findViewById(R.id.txt_right);
        // The "today" button jumps back to page 0, which is built from the current month.
        txt_right.setText("今天");
        txt_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vpCalender.setCurrentItem(0, true);
            }
        });
        container = (ContainerLayout) findViewById(R.id.container);
        vpCalender = (ViewPager) findViewById(R.id.vp_calender);
        viewContent = (ListView) findViewById(R.id.view_content);

        // initCalendar must run first because it sets date; otherwise the first request would go
        // out without date and time_type.
        initCalendar();
        getCalendarData();
    }

    private void initCalendar() {
        Calendar calendar = Calendar.getInstance();
        txToday.setText(OtherUtils.formatDate(calendar.getTime()));
        date = OtherUtils.formatNoDate(calendar.getTime());
        int currentYear = calendar.get(Calendar.YEAR);
        // 这个数字是从0开始的所以显示的时候要加1
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        for (int i = 0; i < 3; i++) {
            CalendarView calendarView = new CalendarView(this, i, currentYear, currentMonth);
            calendarView.setOnCalendarClickListener(new OnMyCalendarClickerListener());
            if (i == 0) {
                // Integer division by 7 turns a cell index into a row, e.g. 17 / 7 = 2; only the
                // first page sets the initial row count.
                int rowNum = calendarView.getColorDataPosition() / 7;
                container.setRowNum(rowNum);
            }
            calenderViews.add(calendarView);
        }

        final TopViewPagerAdapter topViewPagerAdapter = new TopViewPagerAdapter(this, calenderViews, calendar);
        vpCalender.setAdapter(topViewPagerAdapter);
        vpCalender.setCurrentItem(0);
        vpCalender.setOnPageChangeListener(new OnMyViewPageChangeListener());
        // Posted so it runs later on the main thread's message queue, after onCreate returns,
        // rather than during adapter setup.
        vpCalender.post(new Runnable() {
            @Override
            public void run() {
                initEventDays(topViewPagerAdapter.getChildView(0));
            }
        });
    }

    private void initEventDays(CalendarView calenderView) {
        // The list is always empty here, so every page is given no event days.
        List<String> eventDays = new ArrayList<String>();
        calenderView.setEventDays(eventDays);
    }

    /* 获取日活动的数据 */
    private void getCalendarData() {
        SharedPref mSharedP = new SharedPref(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("flag", "calendar");
        // The city is sent only when one has been saved; concatenating "" turns the stored value
        // into a String.
        if (mSharedP.getData("set_city_id") != null) {
            params.put("area", mSharedP.getData("set_city_id") + "");
        }
        // Without a date the request omits both date and the day time_type.
        if (!TextUtils.isEmpty(date)){
            params.put("date", date);
            params.put("time_type", "day");
        }
        getData(API.ACTIVITIES, params, false, new ResponseCallBack<HomeRecommendBean>(this) {
            @Override
            public void onSuccessResponse(HomeRecommendBean bean, String msg) {
                if (bean != null && bean.getActivities().getData() != null && bean.getActivities().getData().size() != 0) {
                    viewContent.setAdapter(new HometyPeAdapter(
                            CalendarActivity.this, bean.getActivities().getData()));
                } else {
                    showToast("没有活动");
                    viewContent.setAdapter(new HometyPeAdapter(
                            CalendarActivity.this, new ArrayList<>()));
                }
            }

            @Override
            public void onFailResponse(String msg) {
                showToast(msg);
            }
        }, null, null, false);
    }

    class OnMyCalendarClickerListener implements CalendarView.OnCalendarClickListener {
        @Override
        public void onCalendarClick(int row, DateBean dateBean) {
            txToday.setText(OtherUtils.formatDate(dateBean.getDate()));
            // date is updated before the call because getCalendarData reads it to build the
            // request.
            date = OtherUtils.formatNoDate(dateBean.getDate());
            getCalendarData();
        }
    }

    class OnMyViewPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Maps the page index onto the three built views, e.g. page 4 uses view 1.
            position = position % 3;
            CalendarView mCurrentCalendarView = (CalendarView) calenderViews.get(position);
            txToday.setText(mCurrentCalendarView.getCurrentDay());
            // 向上偏移0行
            container.setRowNum(0);
            mCurrentCalendarView.initFirstDayPosition(0);
            // Swiping does not change date or fetch again, so the list keeps showing the last
            // selected day.
            initEventDays(mCurrentCalendarView);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
