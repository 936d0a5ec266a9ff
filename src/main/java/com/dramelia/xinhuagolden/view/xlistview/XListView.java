/*
 * Adds a header whose inner row grows with the drag and a footer row that can be hidden, and
 * drives both from onTouchEvent and a few public calls. The refreshing and loading flags choose
 * the texts and spinners shown by updateHeader and updateFooter. refreshing stays set until
 * stopRefresh, and loading until stopLoadMore or setPullLoadEnable. onTouchEvent only measures the
 * gesture and passes each event on to ListView's own handling.
 */
package com.dramelia.xinhuagolden.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dramelia.xinhuagolden.R;

/**
 * ListView with a pull-down refresh header (the first header view, so rows start at position 1)
 * and a load-more footer. Releasing the header pulled past its height calls onRefresh; a tap on
 * the footer or an upward drag released with the footer in view calls onLoadMore.
 */
public class XListView extends ListView {

    public interface XListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private final LinearLayout headerContent;
    private final TextView headerHint;
    private final ProgressBar headerProgress;
    private final LinearLayout footerContent;
    private final TextView footerHint;
    private final ProgressBar footerProgress;
    private final int headerHeight;
    private final int touchSlop;
    private XListViewListener listener;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled;
    private boolean refreshing;
    private boolean loading;
    private String footText = "查看更多";
    /**
     * -1 means no gesture is being tracked; it is set back to -1 on up or cancel.
     */
    private float lastY = -1;
    /**
     * Screen y where the gesture began, used on release to detect an upward swipe for loading
     * more.
     */
    private float downY;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        headerHint = new TextView(context);
        headerContent = row(headerProgress, headerHint);
        footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footerHint = new TextView(context);
        footerContent = row(footerProgress, footerHint);
        // The header's inner row carries the pulled height; a list row measures a height of 0
        // as "wrap content", so the outer view wraps the row.
        LinearLayout header = new LinearLayout(context);
        header.addView(headerContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(header, null, false);
        LinearLayout footer = new LinearLayout(context);
        // The footer row has a fixed height of three quarters of the header height; 60 dp gives 45
        // dp.
        footer.addView(footerContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerHeight * 3 / 4));
        addFooterView(footer, null, false);
        footerContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // Sets the header's first hint text, and then the footer starts hidden with load-more off.
        updateHeader();
        setPullLoadEnable(false);
    }

    private LinearLayout row(ProgressBar progress, TextView hint) {
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER);
        hint.setTextColor(getResources().getColor(R.color.color_text_gray));
        hint.setPadding((int) (8 * getResources().getDisplayMetrics().density), 0, 0, 0);
        row.addView(progress);
        row.addView(hint);
        return row;
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        // Changing this setting also clears any load in progress and redraws the footer text.
        footerContent.setVisibility(enable ? VISIBLE : GONE);
        loading = false;
        updateFooter();
    }

    /**
     * This text shows in the footer whenever no load is running.
     */
    public void setFootText(String text) {
        footText = text;
        updateFooter();
    }

    /**
     * Shows the header in its refreshing state without calling the listener.
     */
    public void startRefresh() {
        // Opens the header to exactly headerHeight, so updateHeader shows the refreshing state
        // rather than the release hint.
        refreshing = true;
        setHeaderHeight(headerHeight);
    }

    public void stopRefresh() {
        refreshing = false;
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loading = false;
        updateFooter();
    }

    private void startLoadMore() {
        // Ignores taps and swipes while load-more is off or a load is already running, so
        // onLoadMore is not called twice for one load.
        if (!pullLoadEnabled || loading) {
            return;
        }
        loading = true;
        updateFooter();
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private void setHeaderHeight(int height) {
        // Drag deltas can be negative, so the height is clamped at 0 rather than passed on as a
        // negative value.
        headerContent.getLayoutParams().height = Math.max(0, height);
        headerContent.requestLayout();
        updateHeader();
    }

    private void updateHeader() {
        headerProgress.setVisibility(refreshing ? VISIBLE : GONE);
        // The release hint needs the header taller than headerHeight; exactly full height still
        // shows the pull hint.
        headerHint.setText(refreshing ? "正在刷新..."
                : headerContent.getLayoutParams().height > headerHeight ? "松开刷新数据" : "下拉刷新");
    }

    private void updateFooter() {
        footerProgress.setVisibility(loading ? VISIBLE : GONE);
        footerHint.setText(loading ? "正在加载..." : footText);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Raw screen coordinates keep the deltas steady while the changing header height moves the
        // list; a gesture whose down event was missed starts tracking at its first event.
        if (lastY == -1 || ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = downY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                int height = headerContent.getLayoutParams().height;
                // The header grows only when the list is at its first position, and once it is
                // open, upward moves shrink it too. The drag counts at half speed: 40 px of finger
                // movement adds 20 px. setSelection(0) keeps the list pinned to the top.
                if (pullRefreshEnabled && !refreshing && getFirstVisiblePosition() == 0 && (dy > 0 || height > 0)) {
                    setHeaderHeight(height + (int) (dy / 2));
                    setSelection(0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                // On release a header pulled past full height starts a refresh, but only if a
                // listener is set; any shorter pull, or no listener, collapses it.
                if (!refreshing && headerContent.getLayoutParams().height > 0) {
                    if (headerContent.getLayoutParams().height > headerHeight && listener != null) {
                        startRefresh();
                        listener.onRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                // Counts as a load-more swipe when the finger ends more than touchSlop above where
                // it started and the last position in view is the list's last; that count includes
                // the header and footer views.
                if (ev.getRawY() < downY - touchSlop && getLastVisiblePosition() == getCount() - 1) {
                    startLoadMore();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
