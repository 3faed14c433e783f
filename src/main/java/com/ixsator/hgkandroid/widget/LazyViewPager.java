package com.ixsator.hgkandroid.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the main screen's tabs, built on support-v4 ViewPager. Its page listener type,
 * LazyViewPager.OnPageChangeListener, is ViewPager's own, inherited as a member type.
 * ViewPager keeps at least one page on each side of the current one, so
 * setOffscreenPageLimit(0) acts as 1.
 */
public class LazyViewPager extends ViewPager {
    public LazyViewPager(Context context) {
        super(context);
    }

    /**
     * The two-argument constructor is the one used when the pager is inflated from XML.
     */
    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
