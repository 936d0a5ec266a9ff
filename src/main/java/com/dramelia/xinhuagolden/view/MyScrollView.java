/*
 * Turns ScrollView scrolling into listener callbacks: each layout and scroll change runs
 * notifyScroll, which reports scrollY and fires onScrollStart or onScrollEnd when the at-bottom
 * state flips. Each scroll change also restarts a 100 ms timer whose firing means onScrollStop.
 * setScrollEnabled gates both interception and touch handling, so a disabled view neither scrolls
 * nor takes gestures from its parent.
 */
package com.dramelia.xinhuagolden.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scrolling to PullUpToLoadMore and can have scrolling switched off.
 */
public class MyScrollView extends ScrollView {

    /**
     * onScrollStart: the view has reached the bottom of its content, where the outer container may
     * take over; onScrollEnd: it has left that bottom again; onScrollPosition: every change of
     * scrollY; onScrollStop: scrolling has come to rest.
     */
    public interface OnScrollListener {
        void onScrollStart();

        void onScrollStop();

        void onScrollPosition(int scrollY);

        void onScrollEnd();
    }

    private OnScrollListener scrollListener;
    private boolean scrollEnabled = true;
    /**
     * Last reported bottom state, so start and end fire on a change rather than on every pixel.
     */
    private boolean atBottom;
    private final Runnable stopCheck = new Runnable() {
        @Override
        public void run() {
            scrollListener.onScrollStop();
        }
    };

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
        // Reports the position at once, so a listener set after layout learns whether the view
        // already sits at the bottom.
        notifyScroll();
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        notifyScroll();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        notifyScroll();
        if (scrollListener != null) {
            removeCallbacks(stopCheck);
            // Each change pushes the timer back; onScrollStop fires only after 100 ms without
            // another change.
            postDelayed(stopCheck, 100);
        }
    }

    private void notifyScroll() {
        if (scrollListener == null || !isLaidOut()) {
            return;
        }
        scrollListener.onScrollPosition(getScrollY());
        int contentHeight = getChildCount() == 0 ? 0 : getChildAt(0).getHeight();
        // With a 600 px child in an 800 px tall view, 0 + 800 >= 600 holds, so short content
        // counts as at the bottom from the start.
        boolean bottom = getScrollY() + getHeight() >= contentHeight;
        if (bottom != atBottom) {
            atBottom = bottom;
            if (bottom) {
                scrollListener.onScrollStart();
            } else {
                scrollListener.onScrollEnd();
            }
        }
    }
}
