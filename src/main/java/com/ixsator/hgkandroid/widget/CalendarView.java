package com.ixsator.hgkandroid.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.ixsator.hgkandroid.util.DateBean;
import com.ixsator.hgkandroid.util.OtherUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * One month of the calendar: a row of weekday names (Sunday first) over a grid of 6 rows of 7
 * days. Day layout: grid position p (0..41) is row p / 7, column p % 7; the 1st of the month
 * sits at the position of its weekday (Sunday 0 .. Saturday 6), so day d is at
 * (weekday of the 1st) + d - 1. Positions before the 1st and after the last day show the
 * neighbouring months' days greyed and do not respond.
 * <p>
 * The page's first day is today when the shown month is the current month, else the 1st; it is
 * selected when the month is set. Tapping a day of the month selects it, moves an enclosing
 * ContainerLayout to its row, and reports the row and the day to the OnCalendarClickListener.
 * Inside a collapsed ContainerLayout only the container's row is shown.
 */
public class CalendarView extends View {
    private static final int COLUMNS = 7;
    private static final int ROWS = 6;
    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    private final int baseYear;
    private final int baseMonth;
    /** The 1st of the shown month. */
    private Calendar monthStart;
    /** Grid position of the 1st. */
    private int firstDayPosition;
    private int daysInMonth;
    private int daysInPrevMonth;
    /** Day of month of the selected day. */
    private int selectedDay;
    private List<String> eventDays = new ArrayList<String>();
    private OnCalendarClickListener onCalendarClickListener;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final int touchSlop;
    private float downX;
    private float downY;

    /**
     * Shows the month that is position months after year/month (month 0-based, as
     * Calendar.MONTH).
     */
    public CalendarView(Context context, int position, int year, int month) {
        super(context);
        baseYear = year;
        baseMonth = month;
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textPaint.setTextAlign(Paint.Align.CENTER);
        setPosition(position);
    }

    /**
     * Shows the month that is position months after the month given to the constructor (a pager
     * adapter passes its page position) and selects that month's first day.
     */
    public void setPosition(int position) {
        Calendar calendar = Calendar.getInstance();
        // Clearing first drops the current time of day, so monthStart is midnight on the 1st.
        calendar.clear();
        calendar.set(baseYear, baseMonth, 1);
        // Month overflow carries into the year: with baseMonth 10 (November) and position 3, the
        // result is February of the following year.
        calendar.add(Calendar.MONTH, position);
        monthStart = calendar;
        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), so this gives 0..6. For a 1st on a
        // Wednesday (4), the position is 3, and day 10 sits at 12, which is row 1, column 5. The
        // last day is at 6 + 31 - 1 = 36 at most, so six rows always hold the month.
        firstDayPosition = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The clone keeps monthStart on the shown month.
        Calendar prev = (Calendar) calendar.clone();
        prev.add(Calendar.MONTH, -1);
        // This supplies the numbers of the greyed days shown before the 1st.
        daysInPrevMonth = prev.getActualMaximum(Calendar.DAY_OF_MONTH);
        selectedDay = getFirstDay();
        invalidate();
    }

    /** Today's day of month when the shown month is the current one, else 1. */
    private int getFirstDay() {
        // Today is read at each call, so the result follows the clock and is not fixed when the
        // page is built.
        return isCurrentMonth() ? Calendar.getInstance().get(Calendar.DAY_OF_MONTH) : 1;
    }

    private boolean isCurrentMonth() {
        Calendar today = Calendar.getInstance();
        return today.get(Calendar.YEAR) == monthStart.get(Calendar.YEAR)
                && today.get(Calendar.MONTH) == monthStart.get(Calendar.MONTH);
    }

    private Date getDate(int day) {
        // The clone keeps monthStart on the 1st.
        Calendar calendar = (Calendar) monthStart.clone();
        calendar.set(Calendar.DAY_OF_MONTH, day);
        return calendar.getTime();
    }

    /** Grid position (0..41) of the selected day; its row is position / 7. */
    public int getColorDataPosition() {
        return firstDayPosition + selectedDay - 1;
    }

    /** The page's first day (today in the current month, else the 1st) as OtherUtils.formatDate shows it. */
    public String getCurrentDay() {
        return OtherUtils.formatDate(getDate(getFirstDay()));
    }

    /** Selects the page's first day moved on by offset days (kept within the month). */
    public void initFirstDayPosition(int offset) {
        // The result is clamped to 1..daysInMonth. Today the 30th with offset 5 in a 30-day month
        // gives 30, and an offset of -40 gives 1.
        selectedDay = Math.max(1, Math.min(daysInMonth, getFirstDay() + offset));
        invalidate();
    }

    /** Marks the days given in OtherUtils.formatNoDate form (yyyy-MM-dd) with a dot. */
    public void setEventDays(List<String> eventDays) {
        // A null list becomes an empty one, so onDraw needs no null check. The given list is kept
        // as it is, not copied.
        this.eventDays = eventDays == null ? new ArrayList<String>() : eventDays;
        invalidate();
    }

    public void setOnCalendarClickListener(OnCalendarClickListener onCalendarClickListener) {
        this.onCalendarClickListener = onCalendarClickListener;
    }

    int getHeaderHeight() {
        return (int) (28 * density);
    }

    private ContainerLayout findContainer() {
        ViewParent parent = getParent();
        while (parent != null) {
            if (parent instanceof ContainerLayout) {
                return (ContainerLayout) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }

    /** The row shown alone when the enclosing container is collapsed, else -1 (all rows). */
    private int getShownRow() {
        ContainerLayout container = findContainer();
        if (container != null && container.isCollapsed()) {
            // The container's row is clamped to 0..5, so a stale row from a longer month still
            // draws.
            return Math.max(0, Math.min(ROWS - 1, container.getRowNum()));
        }
        return -1;
    }

    private float getRowHeight(int shownRow) {
        int grid = getHeight() - getHeaderHeight();
        // When collapsed, the one shown row takes the whole height below the header.
        return shownRow >= 0 ? grid : grid / (float) ROWS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // The natural height is the header plus six rows of 44dp; at density 2 that is 56 + 528 =
        // 584 px. resolveSize lets the parent's limit win.
        int height = resolveSize(getHeaderHeight() + (int) (ROWS * 44 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / (float) COLUMNS;
        int header = getHeaderHeight();
        textPaint.setTextSize(13 * density);
        textPaint.setColor(Color.parseColor("#787878"));
        for (int col = 0; col < COLUMNS; col++) {
            // Subtracting half of ascent + descent centres the text vertically on the given y.
            canvas.drawText(WEEK_NAMES[col], cellWidth * col + cellWidth / 2,
                    header / 2f - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
        int shownRow = getShownRow();
        float rowHeight = getRowHeight(shownRow);
        // In other months this is -1, which matches no day, so no day is marked as today.
        int todayDay = isCurrentMonth() ? getFirstDay() : -1;
        textPaint.setTextSize(15 * density);
        for (int row = 0; row < ROWS; row++) {
            if (shownRow >= 0 && row != shownRow) {
                continue;
            }
            // When collapsed, the shown row is drawn at the top, directly under the header.
            float top = header + (shownRow >= 0 ? 0 : row * rowHeight);
            for (int col = 0; col < COLUMNS; col++) {
                // This inverts position = firstDayPosition + day - 1. With firstDayPosition 3, row
                // 0 column 0 gives day -2.
                int day = row * COLUMNS + col - firstDayPosition + 1;
                float cx = cellWidth * col + cellWidth / 2;
                float cy = top + rowHeight / 2;
                float baseline = cy - (textPaint.ascent() + textPaint.descent()) / 2;
                if (day < 1 || day > daysInMonth) {
                    // Day -2 after a 31-day month shows as 29, and day daysInMonth + 1 shows as 1.
                    int otherDay = day < 1 ? daysInPrevMonth + day : day - daysInMonth;
                    textPaint.setColor(Color.parseColor("#cccccc"));
                    canvas.drawText(String.valueOf(otherDay), cx, baseline, textPaint);
                    continue;
                }
                if (day == selectedDay) {
                    fillPaint.setColor(Color.parseColor("#77B1FF"));
                    canvas.drawCircle(cx, cy, Math.min(cellWidth, rowHeight) * 0.4f, fillPaint);
                    textPaint.setColor(Color.WHITE);
                } else if (day == todayDay) {
                    textPaint.setColor(Color.parseColor("#77B1FF"));
                } else {
                    textPaint.setColor(Color.parseColor("#333333"));
                }
                canvas.drawText(String.valueOf(day), cx, baseline, textPaint);
                // Matching is on the exact formatNoDate string, so event days must be given in
                // that same form.
                if (eventDays.contains(OtherUtils.formatNoDate(getDate(day)))) {
                    // The dot is white on the selected circle so it stays visible.
                    fillPaint.setColor(day == selectedDay ? Color.WHITE : Color.parseColor("#77B1FF"));
                    canvas.drawCircle(cx, cy + Math.min(cellWidth, rowHeight) * 0.28f, 2 * density, fillPaint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Consuming DOWN is what makes the view receive the matching UP.
                return true;
            case MotionEvent.ACTION_UP:
                // Only a move smaller than the touch slop counts as a tap, so a swipe across the
                // page selects nothing.
                if (Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
                    onTap(event.getX(), event.getY());
                    performClick();
                }
                return true;
        }
        return true;
    }

    private void onTap(float x, float y) {
        int header = getHeaderHeight();
        // Taps on the weekday header are ignored, and so is any tap before the view has a width.
        if (y < header || getWidth() == 0) {
            return;
        }
        int shownRow = getShownRow();
        // The column is clamped so a tap on the very right edge still maps to column 6.
        int col = Math.min(COLUMNS - 1, (int) (x / (getWidth() / (float) COLUMNS)));
        // When collapsed, any tap belongs to the one shown row.
        int row = shownRow >= 0 ? shownRow : Math.min(ROWS - 1, (int) ((y - header) / getRowHeight(shownRow)));
        int day = row * COLUMNS + col - firstDayPosition + 1;
        // Greyed days of the neighbouring months do not respond.
        if (day < 1 || day > daysInMonth) {
            return;
        }
        selectedDay = day;
        invalidate();
        ContainerLayout container = findContainer();
        if (container != null) {
            // The container is moved to the tapped row, so collapsing keeps that row in view.
            container.setRowNum(row);
        }
        if (onCalendarClickListener != null) {
            onCalendarClickListener.onCalendarClick(row, new DateBean(getDate(day)));
        }
    }

    public interface OnCalendarClickListener {
        /** A day of the month was tapped; row is its grid row (0..5). */
        void onCalendarClick(int row, DateBean dateBean);
    }
}
