/*
 * Stacks two MyScrollView children vertically and lets a drag past the end of one move the whole
 * container to the other, like two pages. Listeners on the children set topAtBottom and
 * bottomAtTop. onInterceptTouchEvent uses these flags, currentPage and the touch slop to claim a
 * vertical drag, and onTouchEvent then scrolls the container with the finger. On release a
 * Scroller, stepped by computeScroll, snaps to 0 or topBottom depending on the fling velocity.
 */
package com.dramelia.xinhuagolden.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 *
 * 上拉加载更多效果控件
 */
public class PullUpToLoadMore extends ViewGroup {

	public static String TAG = PullUpToLoadMore.class.getName();
	/**
	 * 顶部scroll view
	 */
	MyScrollView topScrollView;
	/**
	 * 底部scroll view
	 */
	MyScrollView bottomScrollView;
	/**
	 * 顶部view的bottom
	 */
	int topBottom;
	/**
	 * 上次touch事件y的坐标
	 */
	int lastY;
	/**
	 * 是否是拖动操作
	 */
	boolean dragging;
	/**
	 * 用于计算上下滑动的速度
	 */
	VelocityTracker velocityTracker = VelocityTracker.obtain();
	/**
	 * 滚动类
	 */
	Scroller scroller = new Scroller(getContext());
	/**
	 * 当前页面，view最终会回滚到此页面的滚动位置
	 */
	int currentPage = 0;
	/**
	 * 最小速度
	 */
	int minVelocity = 200;
	/**
	 * 是否加载更多功能开启
	 */
	private boolean loadMoreEnabled = true;
	/**
	 * 系统定义的touch事件的最小距离
	 */
	public int touchSlop;
	/**
	 * 底部控件是否到顶
	 */
	public boolean bottomAtTop = false;
	/**
	 * 顶部控件是否到底
	 */
	public boolean topAtBottom = false;

	public PullUpToLoadMore(Context context) {
		super(context);
		init();
	}

	public PullUpToLoadMore(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PullUpToLoadMore(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Posted because the children and their bounds are read here; until it runs, the child
		// fields are null and topBottom and touchSlop are zero.
		post(new Runnable() {
			@Override
			public void run() {
				topScrollView = (MyScrollView) getChildAt(0);
				bottomScrollView = (MyScrollView) getChildAt(1);
				topScrollView.setScrollListener(new MyScrollView.OnScrollListener() {
					@Override
					public void onScrollStart() {
						topAtBottom = true;
					}

					@Override
					public void onScrollStop() {

					}

					@Override
					public void onScrollPosition(int scrollY) {

					}

					@Override
					public void onScrollEnd() {
						topAtBottom = false;
					}
				});
				bottomScrollView.setScrollListener(new MyScrollView.OnScrollListener() {
					@Override
					public void onScrollStart() {

					}

					@Override
					public void onScrollStop() {

					}

					@Override
					public void onScrollPosition(int scrollY) {
						bottomAtTop = scrollY == 0;
					}

					@Override
					public void onScrollEnd() {

					}
				});
				topBottom = topScrollView.getBottom();
				touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int eventY = (int) ev.getY();
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = eventY;
				break;
			case MotionEvent.ACTION_MOVE:
				if (topAtBottom) {
					// Positive dy means the finger moved up; on the first page the drag is claimed
					// once it reaches the slop, and lastY is reset so scrolling starts from here.
					int dy = lastY - eventY;
					if (dy > 0 && currentPage == 0) {
						//偏移量超过系统定义的touchslop才判定为拖动触发
						if (dy >= touchSlop) {
							dragging = true;
							lastY = eventY;
						}
					}
				}
				if (bottomAtTop) {
					int dy = lastY - eventY;
					// On the second page a downward move of at least the slop is claimed only
					// while load more is enabled, and lastY is not reset.
					if (dy < 0 && currentPage == 1 && loadMoreEnabled) {
						//偏移量超过系统定义的touchslop才判定为拖动触发
						if (Math.abs(dy) >= touchSlop) {
							dragging = true;
						}
					}
				}
				break;
		}
		// Stays true until ACTION_UP in onTouchEvent clears it, so later moves keep coming to this
		// view.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int eventY = (int) ev.getY();
		velocityTracker.addMovement(ev);
		switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				//上滑 父view scroll，下滑 父view scroll到0
				int dy = lastY - eventY;
				// Where the move would pass above 0, dy becomes |x| + x with x the negative sum,
				// which is 0: at scrollY 10 and dy -30, x is -20 and dy ends as 0.
				if (dy + getScrollY() < 0) {
					int overflow = getScrollY() + dy;
					dy = Math.abs(dy + getScrollY()) + overflow;
				}
				// Stops the visible bottom at the second child's bottom: with a bottom of 3000, a
				// height of 1000, scrollY 1950 and dy 100, the excess is 50 and the scroll ends at
				// 2000.
				if (getScrollY() + dy + getHeight() > bottomScrollView.getBottom()) {
					int excess = getScrollY() + dy - (bottomScrollView.getBottom() - getHeight());
					dy -= excess;
				}
				scrollBy(0, dy);
				break;
			case MotionEvent.ACTION_UP:
				//<<<<简单实现屏幕分页滚动效果，实现惯性滚动和中间页面滚动>>>>
				dragging = false;//action up时都设置dragging值为false，下次重新判定。
				velocityTracker.computeCurrentVelocity(1000);//单位：像素/秒
				float velocity = velocityTracker.getYVelocity();
				// An upward fling gives negative velocity; only a fling faster than minVelocity
				// changes page, and anything slower snaps back to the current page's offset.
				if (currentPage == 0) {
					if (velocity < 0 && velocity < -minVelocity) {
						//快速上滑滚动到第二页
						scrollToOffset(topBottom);
						currentPage = 1;
					} else {
						//回滚到第一页，currentpage = 0
						scrollToOffset(0);
					}
				} else {
					if (velocity > 0 && velocity > minVelocity) {
						//上一页，快速下滑
						scrollToOffset(0);
						currentPage = 0;
					} else {
						scrollToOffset(topBottom);
					}
				}
				break;
		}
		lastY = eventY;
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measureChildren(widthMeasureSpec, heightMeasureSpec);

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		// Each child starts where the previous one ends, so the second child's top equals
		// topBottom.
		int childTop = 0;
		for (int i = 0; i < count; i++) {
			View view = getChildAt(i);
			int child_width = r;
			int child_height = view.getMeasuredHeight();
			view.layout(l, childTop, child_width, childTop + child_height);
			childTop += child_height;
		}
	}

	/**
	 * 滚动到指定位置
	 *
	 * @param dy 目标滚动位置
	 */
	private void scrollToOffset(int dy) {
		// Scroller takes a distance, so the absolute target becomes a delta from the current
		// scroll.
		dy = dy - getScrollY();//计算偏移量
		scroller.startScroll(getScrollX(), getScrollY(), 0, dy);
		invalidate();
	}

	@Override
	public void computeScroll() {
		// Each frame moves to the Scroller's position and asks for another frame until the
		// animation finishes.
		if (scroller.computeScrollOffset()) {
			//返回true说明scroll类没有完成滚动动画，否则完成
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	/**
	 * 设置是否使用加载更多功能
	 *
	 * @param enabled 为true使用，false不使用
	 */
	public void setLoadMoreEnabled(boolean enabled) {
		this.loadMoreEnabled = enabled;
	}

}
