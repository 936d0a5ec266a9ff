/*
 * Stacks a header, the scrollable view and a footer in a vertical LinearLayout, hides both loading
 * layouts with negative padding, and turns a pull into a scroll of this container.
 * onInterceptTouchEvent takes the gesture from the children once the drag passes the touch slop in
 * the mode's direction and the subclass reports its view at that edge. onTouchEvent then scrolls
 * with the finger and decides on release whether to refresh. The refreshing flag is shared by both
 * touch handlers and makes them return false until onRefreshComplete clears it, scrolls back and
 * resets both layouts.
 */
package com.dramelia.xinhuagolden.view.pulltorefresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramelia.xinhuagolden.R;

/**
 * Holds a scrollable view between a loading layout above it and one below it, both hidden. In
 * mode PULL_FROM_START a pull down at the top (PULL_FROM_END: a pull up at the bottom) shows the
 * layout; releasing it pulled full height refreshes until onRefreshComplete. Child views declared
 * inside this view in XML go into the scrollable view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        PULL_FROM_START, PULL_FROM_END
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface LoadingLayoutProxy {
        void setLoadingDrawable(Drawable drawable);
    }

    private final T refreshableView;
    private final LoadingLayout headerLayout;
    private final LoadingLayout footerLayout;
    private final int loadingHeight;
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> listener;
    private boolean refreshing;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Height of each loading layout is 60 dp; at density 2 that is 120 px, which is also the
        // pull needed to trigger a refresh.
        loadingHeight = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerLayout = new LoadingLayout(context, "下拉刷新");
        footerLayout = new LoadingLayout(context, "上拉刷新");
        refreshableView = createRefreshableView(context);
        // super.addView is needed because this class overrides addView to send children into the
        // scrollable view; the plain call would put the header inside it.
        super.addView(headerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, loadingHeight));
        // Height 0 with weight 1 gives the scrollable view all height left after the two
        // fixed-height layouts.
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        super.addView(footerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, loadingHeight));
        // Padding of minus loadingHeight on top and bottom pushes the header above the visible
        // area and the footer below it, so only the scrollable view shows until this container
        // scrolls.
        setPadding(0, -loadingHeight, 0, -loadingHeight);
    }

    protected abstract T createRefreshableView(Context context);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return refreshableView;
    }

    /**
     * Children inflated from XML land here and are forwarded to the scrollable view; the cast
     * requires T to be a ViewGroup.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) refreshableView).addView(child, index, params);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    /**
     * The returned proxy keeps the two flags, so each setLoadingDrawable call sets the image on
     * the header, the footer, both or neither.
     */
    public LoadingLayoutProxy getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new LoadingLayoutProxy() {
            @Override
            public void setLoadingDrawable(Drawable drawable) {
                if (includeStart) {
                    headerLayout.image.setImageDrawable(drawable);
                }
                if (includeEnd) {
                    footerLayout.image.setImageDrawable(drawable);
                }
            }
        };
    }

    public void setLoadingDrawable(Drawable drawable, Mode mode) {
        getLoadingLayoutProxy(mode == Mode.PULL_FROM_START, mode == Mode.PULL_FROM_END).setLoadingDrawable(drawable);
    }

    public void onRefreshComplete() {
        refreshing = false;
        scrollTo(0, 0);
        headerLayout.reset();
        footerLayout.reset();
    }

    /**
     * Only the layout on the mode's side is updated while pulling; the other stays in its reset
     * state.
     */
    private LoadingLayout currentLayout() {
        return mode == Mode.PULL_FROM_START ? headerLayout : footerLayout;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // During a refresh no gesture is stolen, so the children keep scrolling normally.
        if (refreshing) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            // dy is positive when the finger moved down; for example, in start mode a move of 20
            // px down with a slop of 16 px intercepts only if the view is at its top.
            return mode == Mode.PULL_FROM_START ? dy > touchSlop && isReadyForPullStart()
                    : -dy > touchSlop && isReadyForPullEnd();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return false;
        }
        // A negative scrollY reveals the header above, a positive one the footer below, so sign
        // turns the pull distance into the right direction.
        int sign = mode == Mode.PULL_FROM_START ? -1 : 1;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // downY is also set here when no child took the down event, and returning true
                // keeps the later events of the gesture coming to this method.
                downY = ev.getY();
                return true;
            // Trace in start mode: the finger goes from y 100 to 300, so sign * (100 - 300) / 2 =
            // 100 and scrollY becomes -100; a move the wrong way clamps to 0, so the content never
            // scrolls the other way.
            case MotionEvent.ACTION_MOVE:
                // The layout follows the finger at half speed.
                scrollTo(0, sign * (int) Math.max(0, sign * (downY - ev.getY()) / 2));
                // The release hint appears once the pull reaches loadingHeight, which is the same
                // test used on release.
                currentLayout().setReleaseToRefresh(Math.abs(getScrollY()) >= loadingHeight);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release past full height the layout is held at exactly loadingHeight, so it
                // shows whole during the refresh, and the listener is called after the spinner has
                // started.
                if (Math.abs(getScrollY()) >= loadingHeight) {
                    refreshing = true;
                    scrollTo(0, sign * loadingHeight);
                    currentLayout().showRefreshing();
                    if (listener != null) {
                        listener.onRefresh(this);
                    }
                } else {
                    // A shorter pull snaps straight back to 0 with no refresh.
                    scrollTo(0, 0);
                }
                return true;
        }
        return false;
    }

    /**
     * One loading row: an icon and a hint text that switch between pull, release and refreshing
     * states.
     */
    private static class LoadingLayout extends LinearLayout {
        final ImageView image;
        final TextView text;
        final String pullText;

        LoadingLayout(Context context, String pullText) {
            super(context);
            this.pullText = pullText;
            setGravity(Gravity.CENTER);
            image = new ImageView(context);
            text = new TextView(context);
            text.setTextColor(getResources().getColor(R.color.color_text_gray));
            text.setPadding((int) (8 * getResources().getDisplayMetrics().density), 0, 0, 0);
            addView(image, new LayoutParams((int) (32 * getResources().getDisplayMetrics().density), LayoutParams.MATCH_PARENT));
            addView(text);
            // Starts in the pull state with no animation.
            reset();
        }

        void setReleaseToRefresh(boolean release) {
            text.setText(release ? "松开刷新" : pullText);
        }

        void showRefreshing() {
            text.setText("正在刷新...");
            // Spins the icon around its own centre, one turn per 1.2 s at constant speed, until
            // reset clears the animation.
            RotateAnimation rotation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotation.setDuration(1200);
            rotation.setRepeatCount(Animation.INFINITE);
            rotation.setInterpolator(new LinearInterpolator());
            image.startAnimation(rotation);
        }

        void reset() {
            image.clearAnimation();
            setReleaseToRefresh(false);
        }
    }
}
