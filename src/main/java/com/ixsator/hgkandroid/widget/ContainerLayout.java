/*
 * Collapses and expands the calendar by rewriting its LayoutParams, and gives the freed height to
 * the weighted content below. The drag gesture runs through checkDrag from both
 * onInterceptTouchEvent and onTouchEvent, so a vertical drag is caught whether or not a child took
 * the DOWN. Collapsing measures the first laid-out CalendarView found inside the calendar child
 * and saves the old height and weight, which expanding restores. rowNum and the collapsed state
 * are read back through the package-private getters.
 */
package com.ixsator.hgkandroid.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Vertical container of the calendar (its ViewPager child, or else its first child) and the
 * content below it (its last child). Dragging up collapses the calendar to its weekday names and
 * the one row set by setRowNum (the selected day's row), giving the content the room; dragging
 * down again, while the content is at its top, expands it.
 */
public class ContainerLayout extends LinearLayout {
    private int rowNum = 0;
    /**
     * The calendar's height and weight saved at collapse time; they are valid only while collapsed
     * is true.
     */
    private boolean collapsed = false;
    private int savedHeight;
    private float savedWeight;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging = false;

    public ContainerLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The calendar row (0..5) kept in view when collapsed. */
    public void setRowNum(int rowNum) {
        this.rowNum = rowNum;
        // While collapsed, the visible row changes, so the whole calendar subtree is redrawn.
        if (collapsed) {
            invalidateAll(getCalendarChild());
        }
    }

    int getRowNum() {
        return rowNum;
    }

    boolean isCollapsed() {
        return collapsed;
    }

    private View getCalendarChild() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ViewPager) {
                return getChildAt(i);
            }
        }
        // With no ViewPager the first child is used, and with no children there is nothing to
        // collapse.
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private View getContentChild() {
        View calendar = getCalendarChild();
        View last = getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
        // With a single child, calendar and content are the same view, so there is no content.
        return last == calendar ? null : last;
    }

    private static CalendarView findCalendarView(View view) {
        if (view instanceof CalendarView) {
            // A CalendarView of zero height, for example one not yet laid out, is skipped, and the
            // search goes on to the next child.
            return view.getHeight() > 0 ? (CalendarView) view : null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                CalendarView found = findCalendarView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void invalidateAll(View view) {
        if (view == null) {
            return;
        }
        view.invalidate();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                invalidateAll(group.getChildAt(i));
            }
        }
    }

    private void setCollapsed(boolean collapse) {
        View calendar = getCalendarChild();
        // Repeated requests are ignored, so the saved height and weight are never overwritten by
        // the collapsed values.
        if (calendar == null || collapse == collapsed) {
            return;
        }
        LayoutParams lp = (LayoutParams) calendar.getLayoutParams();
        if (collapse) {
            CalendarView calendarView = findCalendarView(calendar);
            if (calendarView == null) {
                // With no measured CalendarView the request is dropped and collapsed stays false.
                return;
            }
            int header = calendarView.getHeaderHeight();
            // The calendar body below the weekday header is taken as six equal rows.
            int rowHeight = (calendarView.getHeight() - header) / 6;
            savedHeight = lp.height;
            savedWeight = lp.weight;
            // Keeps the pager's extra space, the header and one row. For example, a pager of 700,
            // a calendar of 640 and a header of 40 give a row of 100 and a height of 60 + 40 + 100
            // = 200.
            lp.height = calendar.getHeight() - calendarView.getHeight() + header + rowHeight;
            // With a weight of zero the fixed height applies instead of a share of the spare
            // space.
            lp.weight = 0;
        } else {
            lp.height = savedHeight;
            lp.weight = savedWeight;
        }
        // The state is updated before the layout change and the redraw, so the redrawn calendar
        // sees the new state.
        collapsed = collapse;
        calendar.setLayoutParams(lp);
        invalidateAll(calendar);
    }

    /** Starts a collapse or expand once a drag goes up or down further than sideways. */
    private boolean checkDrag(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                float dx = ev.getX() - downX;
                // The drag must pass the touch slop vertically and move more vertically than
                // sideways; only one toggle happens per gesture.
                if (!dragging && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    View content = getContentChild();
                    if (dy < 0 && !collapsed) {
                        dragging = true;
                        setCollapsed(true);
                    } else if (dy > 0 && collapsed && (content == null || !content.canScrollVertically(-1))) {
                        dragging = true;
                        setCollapsed(false);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasDragging = dragging;
                dragging = false;
                // The UP or CANCEL that ends a drag is intercepted, so children do not treat it as
                // a click.
                return wasDragging;
        }
        // Once a drag starts, interception returns true and the rest of the gesture comes to
        // onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return checkDrag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        checkDrag(ev);
        // Consuming every event keeps the MOVE events coming when no child took the DOWN.
        return true;
    }
}
