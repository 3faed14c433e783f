package com.ixsator.hgkandroid.covninetbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixsator.hgkandroid.covninetbanner.holder.CBViewHolderCreator;
import com.ixsator.hgkandroid.covninetbanner.holder.Holder;
import com.ixsator.hgkandroid.covninetbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Auto-turning banner: a pager of pages made by the holders of a CBViewHolderCreator, with a
 * row of indicator dots at the bottom. Once it has more than one page it turns to the next page
 * (the last wraps to the first) every DEFAULT_TURNING_TIME ms, or the time given to
 * startTurning, while it is attached to a window and not touched.
 */
public class ConvenientBanner<T> extends RelativeLayout {
    public static final long DEFAULT_TURNING_TIME = 5000;

    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    private List<T> mData = new ArrayList<T>();
    private CBViewHolderCreator holderCreator;
    private int[] pageIndicatorId;
    private List<ImageView> indicators = new ArrayList<ImageView>();
    private OnItemClickListener onItemClickListener;
    private long turningTime = DEFAULT_TURNING_TIME;
    /** Whether the banner should turn; it only does while attached. */
    private boolean turning = false;
    private boolean attached = false;

    /**
     * Reposts itself on every run, even with one page, until removed; callers remove it first so
     * only one post stays pending.
     */
    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            int count = mData.size();
            if (count > 1) {
                // Wraps at the end: with 3 pages, page 2 goes to 0, and that jump back skips the
                // scroll animation.
                int next = (viewPager.getCurrentItem() + 1) % count;
                viewPager.setCurrentItem(next, next != 0);
            }
            postDelayed(turnTask, turningTime);
        }
    };

    public ConvenientBanner(Context context) {
        super(context);
        init(context);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ConvenientBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        indicatorLayout.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(indicatorLayout, lp);
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, plus 0.5 gives 5.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Shows one page per item of data, each made by a holder from holderCreator, starting at the
     * first page; the banner starts turning when there is more than one page.
     */
    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> data) {
        this.holderCreator = holderCreator;
        // Keeps the caller's list itself, not a copy; null becomes a new empty list.
        mData = data == null ? new ArrayList<T>() : data;
        viewPager.setAdapter(new BannerPagerAdapter());
        viewPager.setCurrentItem(0, false);
        // Rebuilds the dots, since the number of pages may have changed.
        if (pageIndicatorId != null) {
            setPageIndicator(pageIndicatorId);
        }
        if (mData.size() > 1) {
            startTurning(turningTime);
        } else {
            stopTurning();
        }
        return this;
    }

    /**
     * Shows a dot per page: page_indicatorId[0] for the other pages, page_indicatorId[1] for the
     * current one.
     */
    public ConvenientBanner setPageIndicator(int[] page_indicatorId) {
        // Needs at least two ids. Dots are made for mData as it is now; setPages rebuilds them
        // later once ids are set.
        pageIndicatorId = page_indicatorId;
        indicatorLayout.removeAllViews();
        indicators.clear();
        for (int i = 0; i < mData.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = dp(3);
            lp.rightMargin = dp(3);
            indicatorLayout.addView(dot, lp);
            indicators.add(dot);
        }
        updateIndicator(viewPager.getCurrentItem());
        return this;
    }

    private void updateIndicator(int position) {
        if (pageIndicatorId == null) {
            return;
        }
        for (int i = 0; i < indicators.size(); i++) {
            // Only the dot at position gets pageIndicatorId[1]; every other dot gets
            // pageIndicatorId[0].
            indicators.get(i).setImageResource(i == position ? pageIndicatorId[1] : pageIndicatorId[0]);
        }
    }

    /** Sets the listener told the position of a clicked page; it replaces the holder's own click. */
    public ConvenientBanner setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        if (holderCreator != null) {
            // A fresh adapter builds the pages again, so pages already shown pick up the new
            // listener.
            viewPager.setAdapter(new BannerPagerAdapter());
        }
        return this;
    }

    /** Turns to the next page every autoTurningTime ms. */
    public ConvenientBanner startTurning(long autoTurningTime) {
        // Drops any pending turn first, so a restart never leaves two turns queued.
        removeCallbacks(turnTask);
        turningTime = autoTurningTime;
        turning = true;
        // While detached only the flag is set; onAttachedToWindow posts the first turn.
        if (attached) {
            postDelayed(turnTask, turningTime);
        }
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        if (turning) {
            removeCallbacks(turnTask);
            postDelayed(turnTask, turningTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears pending turns but leaves turning set, so attaching again resumes turning.
        attached = false;
        removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }

    /** A finger on the banner holds the turning; it goes on when the finger lifts. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // ACTION_DOWN holds turning; up or cancel restarts a full interval, not the time that was
        // left.
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(turnTask);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && turning && attached) {
            removeCallbacks(turnTask);
            postDelayed(turnTask, turningTime);
        }
        return super.dispatchTouchEvent(ev);
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // A new holder per page; holderCreator must already be set by setPages before the
            // pager asks for pages.
            Holder holder = (Holder) holderCreator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), position, mData.get(position));
            if (onItemClickListener != null) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the index into mData, as pages match data items one to one.
                        onItemClickListener.onItemClick(position);
                    }
                });
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
