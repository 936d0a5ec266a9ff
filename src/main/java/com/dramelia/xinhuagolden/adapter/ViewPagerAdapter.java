/*
 * Presents a fixed array of ImageViews as an almost endless pager. It reports Integer.MAX_VALUE
 * pages and maps every page position onto the array with a modulo. Adding and removing a page both
 * use the same index, so the same views are reused around the loop.
 */
package com.dramelia.xinhuagolden.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ViewPagerAdapter extends PagerAdapter {

	private ImageView[] images;

	public ViewPagerAdapter(ImageView[] images) {

		this.images = images;
	}

	@Override
	public int getCount() {
		// The huge count lets the pager keep paging past the last image, which repeats the array.
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// With 3 images, position 7 maps to index 1. An empty array makes the modulo throw
		// ArithmeticException.
		container.addView(images[position % images.length], params);
		return images[position % images.length];
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the view at the index that instantiateItem added for this position.
		container.removeView(images[position % images.length]);
	}
}
