package com.ixsator.hgkandroid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A LazyViewPager that the finger does not swipe: pages change only through setCurrentItem
 * (the tab bar), and then at once, without the scroll animation.
 */
public class UnScrollViewPager extends LazyViewPager {
    public UnScrollViewPager(Context context) {
        super(context);
    }

    public UnScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting, so the pages' own views still get their touches.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves a swipe to the parent, and the page never moves under the finger.
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        // Drops the animation. Calls that pass smoothScroll themselves still animate.
        super.setCurrentItem(item, false);
    }
}
