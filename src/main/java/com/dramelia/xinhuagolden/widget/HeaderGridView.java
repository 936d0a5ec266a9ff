package com.dramelia.xinhuagolden.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The points-mall goods grid: a full-height grid like GridViewForScrollView.
 */
public class HeaderGridView extends GridViewForScrollView {

    /**
     * This adds no behaviour; it measures just as GridViewForScrollView does.
     */
    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
