package com.ixsator.hgkandroid.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ixsator.hgkandroid.widget.CalendarView;

import java.util.Calendar;
import java.util.List;

/**
 * 日历的月份翻页。Page 0 is the current month, page n the month n months later. The few
 * CalendarViews given are reused: page n shows on view n % size, set to its month when the page
 * is made.
 */
public class TopViewPagerAdapter extends PagerAdapter {
    /**
     * Months that can be paged to, the current one included.
     */
    private static final int MONTH_COUNT = 12;
    private List<View> views;
    /**
     * Page each view shows now, so that destroying an old page does not take away the view a
     * newer page has already taken.
     */
    private int[] viewPositions;

    /**
     * The calendar is the current month the views were built for; they carry it themselves.
     */
    public TopViewPagerAdapter(Context context, List<View> views, Calendar calendar) {
        this.views = views;
        // At the start, view i stands for page i.
        viewPositions = new int[views.size()];
        for (int i = 0; i < viewPositions.length; i++) {
            viewPositions[i] = i;
        }
    }

    public CalendarView getChildView(int position) {
        // Pages wrap around the views. For example, with 3 views, page 4 uses view 1 (4 % 3).
        return (CalendarView) views.get(position % views.size());
    }

    @Override
    public int getCount() {
        // The page count is fixed whatever the number of views. With fewer than 12 views, each
        // view serves more than one month.
        return MONTH_COUNT;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CalendarView view = getChildView(position);
        // The page that now owns this view is recorded before the view is attached. destroyItem
        // checks this record.
        viewPositions[position % views.size()] = position;
        view.setPosition(position);
        // A reused view can still sit in the container for its old page. A View has only one
        // parent, and addView throws if it already has one.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the page that still owns the view removes it. For example, with 3 views, when page
        // 4 has taken view 1, destroying page 1 leaves it alone.
        if (viewPositions[position % views.size()] == position) {
            container.removeView((View) object);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key.
        return view == object;
    }
}
