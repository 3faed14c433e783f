// Stand-in for support-v4's android.support.v4.widget.SwipeRefreshLayout (support-v4 r7 has none):
// a small working version on FrameLayout. Pulling down on its content while the content is at its
// top, past a threshold, starts refreshing and calls the OnRefreshListener; setRefreshing shows or
// hides a small spinner at the top.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SwipeRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private static final int REFRESH_TRIGGER_DP = 64;

    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private final ProgressBar mProgress;
    private final int mTouchSlop;
    private float mInitialY;
    private boolean mBeingDragged;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mProgress = new ProgressBar(context);
        mProgress.setIndeterminate(true);
        mProgress.setVisibility(View.GONE);
        addView(mProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * Shows or hides the spinner at once, where the library animates it in and out; neither calls
     * the listener from here.
     */
    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        mProgress.setVisibility(refreshing ? View.VISIBLE : View.GONE);
        if (refreshing) {
            mProgress.bringToFront();
        }
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    private boolean canChildScrollUp() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mProgress && child.canScrollVertically(-1)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || canChildScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - mInitialY > mTouchSlop) {
                    mBeingDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - mInitialY > mTouchSlop) {
                    mBeingDragged = true;
                }
                return true;
            case MotionEvent.ACTION_UP:
                boolean trigger = mBeingDragged
                        && ev.getY() - mInitialY > REFRESH_TRIGGER_DP * getResources().getDisplayMetrics().density;
                mBeingDragged = false;
                if (trigger) {
                    setRefreshing(true);
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                return true;
        }
        return true;
    }
}
