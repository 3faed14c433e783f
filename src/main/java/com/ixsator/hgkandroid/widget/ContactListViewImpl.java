/*
 * Draws and handles a custom letter index instead of the framework fast scroller. getIndexSections
 * gates every step, so the bar exists only while it is enabled and the adapter gives at least one
 * section. The same geometry (getBarWidth, getCellHeight, getBarTop) serves hit-testing, jumping
 * and painting, so a touch lands on the letter painted there. A touch that starts in the bar sets
 * mIndexTouching and mCurrentSection, the later moves update them, and dispatchDraw reads them to
 * paint the highlight and the large centred letter.
 */
package com.ixsator.hgkandroid.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * The indexed city list: a ListView that, with setFastScrollEnabled(true) and a SectionIndexer
 * adapter (ContactListAdapter), draws the section letters in a bar at its right edge. Touching
 * or dragging along the bar jumps to the first row of the letter under the finger (after any
 * header views) and shows that letter large in the middle of the list.
 */
public class ContactListViewImpl extends ListView {
    /**
     * Stays false until setFastScrollEnabled(true), so by default nothing is drawn and no touch is
     * taken.
     */
    private boolean mIndexBarEnabled = false;
    private SectionIndexer mIndexer;
    private boolean mIndexTouching = false;
    /**
     * -1 means no letter is chosen; any other value indexes the current sections array.
     */
    private int mCurrentSection = -1;
    /**
     * Both paints are reused on each draw, and their colour and size are set again each time
     * before use.
     */
    private final Paint mIndexPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;

    public ContactListViewImpl(Context context) {
        super(context);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public ContactListViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public ContactListViewImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    /** Shows (true) or hides the letter index bar; the framework's fast scroller is not used. */
    @Override
    public void setFastScrollEnabled(boolean enabled) {
        mIndexBarEnabled = enabled;
        invalidate();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // An adapter that is not a SectionIndexer, or a null adapter, turns the bar off without
        // changing mIndexBarEnabled.
        mIndexer = adapter instanceof SectionIndexer ? (SectionIndexer) adapter : null;
        invalidate();
    }

    private Object[] getIndexSections() {
        if (!mIndexBarEnabled || mIndexer == null) {
            return null;
        }
        Object[] sections = mIndexer.getSections();
        // An empty array also becomes null, so callers never pass a zero count to getCellHeight.
        return sections == null || sections.length == 0 ? null : sections;
    }

    private float getBarWidth() {
        return 24 * mDensity;
    }

    /** Height of one letter's cell: the bar's height shared out, at most 20dp. */
    private float getCellHeight(int count) {
        return Math.min((getHeight() - getPaddingTop() - getPaddingBottom()) / (float) count, 20 * mDensity);
    }

    /**
     * Centres the letter cells vertically. At 2x density, an 800px inner height and 10 sections,
     * cells are min(80, 40) = 40px and the top is (800 - 400) / 2 = 200px below the top padding.
     */
    private float getBarTop(int count) {
        int inner = getHeight() - getPaddingTop() - getPaddingBottom();
        return getPaddingTop() + (inner - getCellHeight(count) * count) / 2f;
    }

    private boolean isInBar(float x, float y) {
        Object[] sections = getIndexSections();
        // Only the left edge of the 24dp strip is tested on x; y must fall between the first and
        // last cells.
        if (sections == null || x < getWidth() - getBarWidth()) {
            return false;
        }
        float top = getBarTop(sections.length);
        return y >= top && y <= top + getCellHeight(sections.length) * sections.length;
    }

    private void jumpToSectionAt(float y) {
        Object[] sections = getIndexSections();
        if (sections == null) {
            return;
        }
        // With the example above, y = 290 gives (290 - 200) / 40 = 2.25, truncated to section 2.
        int section = (int) ((y - getBarTop(sections.length)) / getCellHeight(sections.length));
        // Moves are not hit-tested, so a finger dragged above or below the bar is clamped to the
        // first or last letter.
        section = Math.max(0, Math.min(sections.length - 1, section));
        // Moves within one cell do not reposition the list, but they still repaint.
        if (section != mCurrentSection) {
            mCurrentSection = section;
            // The indexer's position counts adapter rows only, so the header views are added to
            // get the list position.
            setSelection(mIndexer.getPositionForSection(section) + getHeaderViewsCount());
        }
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taking the DOWN here stops child rows from claiming the touch, so onTouchEvent receives
        // the whole gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && isInBar(ev.getX(), ev.getY())) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isInBar(ev.getX(), ev.getY())) {
                    mIndexTouching = true;
                    // Resetting first makes the jump happen even when the letter is the same one
                    // touched last time.
                    mCurrentSection = -1;
                    jumpToSectionAt(ev.getY());
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIndexTouching) {
                    jumpToSectionAt(ev.getY());
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIndexTouching) {
                    mIndexTouching = false;
                    // Clearing the state removes the bar background, the highlight and the centred
                    // letter on the next draw.
                    mCurrentSection = -1;
                    invalidate();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The bar is painted after the rows, so it stays on top of them.
        super.dispatchDraw(canvas);
        Object[] sections = getIndexSections();
        if (sections == null) {
            return;
        }
        float cell = getCellHeight(sections.length);
        float top = getBarTop(sections.length);
        float left = getWidth() - getBarWidth();
        if (mIndexTouching) {
            mBarPaint.setColor(0x33000000);
            canvas.drawRoundRect(new RectF(left, top, getWidth(), top + cell * sections.length),
                    getBarWidth() / 2, getBarWidth() / 2, mBarPaint);
        }
        // Letters are centred horizontally on the bar's middle, each sized to 60% of a cell.
        mIndexPaint.setTextAlign(Paint.Align.CENTER);
        mIndexPaint.setTextSize(cell * 0.6f);
        for (int i = 0; i < sections.length; i++) {
            mIndexPaint.setColor(i == mCurrentSection ? Color.parseColor("#77B1FF") : Color.parseColor("#787878"));
            // The ascent is negative, so this puts the text's visual centre at the centre of cell
            // i.
            float baseline = top + cell * i + (cell - mIndexPaint.ascent() - mIndexPaint.descent()) / 2;
            canvas.drawText(String.valueOf(sections[i]), left + getBarWidth() / 2, baseline, mIndexPaint);
        }
        // The centred letter is a 64dp square with 8dp corners, and its text is half the square's
        // size.
        if (mIndexTouching && mCurrentSection >= 0) {
            float size = 64 * mDensity;
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            mBarPaint.setColor(0x99000000);
            canvas.drawRoundRect(new RectF(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2),
                    8 * mDensity, 8 * mDensity, mBarPaint);
            mIndexPaint.setColor(Color.WHITE);
            mIndexPaint.setTextSize(size / 2);
            canvas.drawText(String.valueOf(sections[mCurrentSection]), cx,
                    cy - (mIndexPaint.ascent() + mIndexPaint.descent()) / 2, mIndexPaint);
        }
    }
}
