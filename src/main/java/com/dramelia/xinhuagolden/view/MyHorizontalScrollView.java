/*
 * Shows two pages side by side and snaps to one or the other when a drag ends. Measuring takes
 * both pages from the single child container, gives each page margins that centre it on the screen
 * width, and stores the scroll offset of the second page in scrollRange. Touch release,
 * scrollToFirst and scrollToEnd all scroll to 0 or scrollRange and then call the listener, while
 * onScrollChanged scales the pages by scroll position when isAnim is set.
 */
package com.dramelia.xinhuagolden.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.dramelia.xinhuagolden.LogUtils;
import com.dramelia.xinhuagolden.ScreenUtil;
import com.nineoldandroids.view.ViewHelper;

public class MyHorizontalScrollView extends HorizontalScrollView {
	private int scrollRange;
	private ViewGroup leftPage, rightPage;
	private int childWidth;
	private int childHeight;
	/**
	 * Holds the scroll X at ACTION_DOWN, not the finger position, so release compares how far the
	 * content moved.
	 */
	private int touchDownX;
	private boolean isAnim = false;
	private int leftMargin;
	private Context context;

	private OnViewChangedListener listener;

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyHorizontalScrollView(Context context) {
		this(context, null, 0);
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		ViewGroup container = (ViewGroup) this.getChildAt(0);
		leftPage = (ViewGroup) container.getChildAt(0);
		rightPage = (ViewGroup) container.getChildAt(1);
		MarginLayoutParams leftParams = (MarginLayoutParams) leftPage
				.getLayoutParams();

		childWidth = leftPage.getMeasuredWidth();
		childHeight = leftPage.getMeasuredHeight();
		// Half the spare screen width on each side centres the page: a 1080 wide screen and a 900
		// wide page give 90.
		leftMargin = (ScreenUtil.getScreenWidth(context) - childWidth) / 2;
		leftParams.leftMargin = leftMargin;
		leftParams.rightMargin = leftMargin;

		MarginLayoutParams rightParams = (MarginLayoutParams) rightPage
				.getLayoutParams();
		// With both margins at 90, scrollRange below is 90 + 900 + 90 + 90 = 1170, which leaves
		// the right page's 90 left margin in view and so centres it.
		int rightMargin = (ScreenUtil.getScreenWidth(context) - rightPage
				.getMeasuredWidth()) / 2;
		rightParams.leftMargin = rightMargin;
		rightParams.rightMargin = rightMargin;

		// scroll offset at which the right page is centered
		scrollRange = leftMargin + childWidth + leftMargin + rightMargin;

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		requestDisallowInterceptTouchEvent(true);
		boolean consumed = true;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownX = this.getScrollX();
			consumed = super.onTouchEvent(ev);
			break;

		// Release is not passed to the superclass, so its fling does not run and only the snap
		// below moves the content.
		case MotionEvent.ACTION_UP:
			int scrollX = this.getScrollX();
			LogUtils.debug("scrollX:" + scrollX);
			LogUtils.debug("scrollX-X0:" + (scrollX - touchDownX));
			// A move of at least a fifth of the screen width snaps in that direction: on a 1080
			// wide screen, moving 216 or more toward the right page goes to scrollRange, and a
			// smaller move returns to 0.
			if (scrollX - touchDownX >= 0) {
				if (scrollX - touchDownX >= ScreenUtil
						.getScreenWidth(context) / 5) {
					this.smoothScrollTo(scrollRange, 0);
					if (listener != null) {
						listener.onPageEnd();
					}
				} else if (scrollX != ScreenUtil.getScreenWidth(context)) {
					this.smoothScrollTo(0, 0);
					if (listener != null) {
						listener.onPageStart();
					}
				} else {
					this.smoothScrollTo(scrollRange, 0);
					if (listener != null) {
						listener.onPageEnd();
					}
				}
			} else if (-(scrollX - touchDownX) > ScreenUtil
					.getScreenWidth(context) / 5) {
				this.smoothScrollTo(0, 0);
				if (listener != null) {
					listener.onPageStart();
				}
			} else {
				this.smoothScrollTo(scrollRange, 0);
				if (listener != null) {
					listener.onPageEnd();
				}
			}
			break;
		default:
			consumed = super.onTouchEvent(ev);
			break;
		}
		return consumed;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (isAnim) {
			// With pages 900 wide, l of 450 gives a ratio of 0.5, and both pages are scaled to
			// 0.95 in height about the middle of their left edge.
			float ratio = l * 1.0f / childWidth;
			ViewHelper.setPivotX(leftPage, 0);
			ViewHelper.setPivotY(leftPage, leftPage.getHeight() / 2);
			ViewHelper.setScaleY(leftPage, 1.0f - 0.1f * ratio);

			ViewHelper.setPivotX(rightPage, 0);
			ViewHelper.setPivotY(rightPage, rightPage.getHeight() / 2);
			ViewHelper.setScaleY(rightPage, 0.9f + 0.1f * ratio);
		}
	}

	/**
	 * The listener is called as soon as the animated scroll starts, not when it ends.
	 */
	public void scrollToFirst() {
		this.smoothScrollTo(0, 0);
		if (listener != null) {
			listener.onPageStart();
		}
	}

	public void scrollToEnd() {
		this.smoothScrollTo(scrollRange, 0);
		if (listener != null) {
			listener.onPageEnd();
		}
	}

	public void setIsAnim(boolean isanim) {
		this.isAnim = isanim;
	}

	public void setOnViewChangedListener(OnViewChangedListener listener) {
		this.listener = listener;
	}

	public interface OnViewChangedListener {
		public void onPageStart();

		public void onPageEnd();
	}

}
