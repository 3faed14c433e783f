package com.ixsator.hgkandroid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that asks its OnLoadMoreListener for the next page when its last row comes into
 * view. It asks once each time the end is reached, only when the rows do not all fit on screen,
 * and not again until onLoadMoreComplete() is called.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean mIsLoadingMore = false;
    /** Whether the last row was in view at the previous scroll report. */
    private boolean mAtEnd = false;

    public LoadMoreListView(Context context) {
        super(context);
        // The list listens to its own scrolling. A later setOnScrollListener call replaces this
        // and stops load-more.
        super.setOnScrollListener(this);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Called by the owner when the requested page has arrived (or failed); the next arrival at
     * the end asks again.
     */
    public void onLoadMoreComplete() {
        mIsLoadingMore = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Requires the rows to overflow the screen. Example: 20 rows with 8 visible from row 12
        // gives 12 + 8 >= 20, which is at the end.
        boolean atEnd = totalItemCount > 0 && visibleItemCount < totalItemCount
                && firstVisibleItem + visibleItemCount >= totalItemCount;
        // Triggered only on arriving at the end. Staying there asks nothing more; the list must
        // leave the end and come back.
        if (atEnd && !mAtEnd && !mIsLoadingMore && mOnLoadMoreListener != null) {
            mIsLoadingMore = true;
            mOnLoadMoreListener.onLoadMore();
        }
        // Updated even while a load is running, so an arrival during a load is used up and does
        // not ask after completion.
        mAtEnd = atEnd;
    }

    public interface OnLoadMoreListener {
        /** The list has been scrolled to its end: load the next page. */
        void onLoadMore();
    }
}
