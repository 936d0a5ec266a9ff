package com.dramelia.xinhuagolden.base.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager with a fixed page count; the caller supplies instantiateItem, which adds the page view to
 * the container and returns it.
 */
public abstract class MyPagerAdapter extends PagerAdapter {

    private final int count;

    public MyPagerAdapter(int count) {
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are the views themselves, so instantiateItem must return the view it added, and
        // destroyItem removes that same object.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
