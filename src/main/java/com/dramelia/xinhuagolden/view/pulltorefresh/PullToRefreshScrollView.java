/*
 * Supplies a plain ScrollView as the refreshable view and tells the base when that view is at its
 * top or bottom edge.
 */
package com.dramelia.xinhuagolden.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * Pull-to-refresh around a ScrollView.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context) {
        return new ScrollView(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ScrollView view = getRefreshableView();
        View child = view.getChildAt(0);
        // The bottom is reached once scrollY covers the child's overflow: a 1500 px child in a
        // 1000 px view is at the end from scrollY 500. With no child, a pull up is always allowed.
        return child == null || view.getScrollY() >= child.getHeight() - view.getHeight();
    }
}
