/*
 * Keeps a current index and a pixel scrollOffset and draws rows from both, so a drag moves the
 * text smoothly while currentItem changes in whole steps. onTouchEvent turns each full row of
 * offset into a call to setCurrentItem, the one place that changes the index and notifies
 * listeners. onMeasure asks for 40 dp per visible item, while onDraw and onTouchEvent take the row
 * height from the actual height divided by visibleItems.
 */
package com.dramelia.xinhuagolden.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.dramelia.xinhuagolden.ArrayWheelAdapter;
import com.dramelia.xinhuagolden.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of the adapter's items with the current one in the middle band. Dragging
 * moves it an item per row height; a tap picks the touched row. Each change of the current item
 * is reported to the changing listeners.
 */
public class WheelView extends View {

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private ArrayWheelAdapter<?> adapter;
    private int visibleItems = 5;
    /**
     * Index into the adapter, starting at 0; it is drawn in the middle band.
     */
    private int currentItem;
    /**
     * Pixels the rows are shifted down from their rest position; during a drag it stays within
     * half a row of 0.
     */
    private float scrollOffset;
    private float lastY;
    private float downY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        // Only the offset is reset; currentItem keeps its value for the new adapter.
        scrollOffset = 0;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        // Does nothing with no adapter, an index out of range or the same index, so listeners only
        // hear real changes, with the old and new index.
        if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        invalidate();
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rowHeight = (int) (40 * getResources().getDisplayMetrics().density);
        // At density 2 with 5 items, 400 px is asked for; resolveSize may give less if the
        // parent's limit is smaller.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(rowHeight * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float rowHeight = getHeight() / (float) visibleItems;
        float centerY = getHeight() / 2f;
        paint.setColor(getResources().getColor(R.color.color_line));
        canvas.drawLine(0, centerY - rowHeight / 2, getWidth(), centerY - rowHeight / 2, paint);
        canvas.drawLine(0, centerY + rowHeight / 2, getWidth(), centerY + rowHeight / 2, paint);
        if (adapter == null) {
            return;
        }
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // to centre the text on centerY, shifted by the current drag.
        float baseline = centerY + scrollOffset - (paint.descent() + paint.ascent()) / 2;
        // Draws one extra row beyond each end of the visible range so rows sliding in during a
        // drag are already painted; 5 items give i from -3 to 3.
        for (int i = -visibleItems / 2 - 1; i <= visibleItems / 2 + 1; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= adapter.getItemsCount() || adapter.getItemText(index) == null) {
                continue;
            }
            // The middle row is dark and all other rows are gray.
            paint.setColor(getResources().getColor(i == 0 ? R.color.color_title_black : R.color.color_text_gray));
            canvas.drawText(adapter.getItemText(index).toString(), getWidth() / 2f, baseline + i * rowHeight, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false when there is nothing to pick, so the touch goes on to other views.
        if (adapter == null || adapter.getItemsCount() == 0) {
            return false;
        }
        float rowHeight = getHeight() / (float) visibleItems;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                downY = lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                // Dragging down brings earlier items to the middle.
                int target = Math.max(0, Math.min(adapter.getItemsCount() - 1, currentItem - Math.round(scrollOffset / rowHeight)));
                // Removes the rows just moved into the index so the text stays under the finger:
                // with 80 px rows, an offset of 50 rounds to one row, so target is current - 1 and
                // the offset becomes 50 - 80 = -30.
                scrollOffset -= (currentItem - target) * rowHeight;
                // At the first or last item the target cannot move, so this clamp stops the drag
                // at half a row past the end.
                scrollOffset = Math.max(-rowHeight / 2, Math.min(rowHeight / 2, scrollOffset));
                setCurrentItem(target);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // A touch moving less than the slop is a tap on a row counted from the centre: y
                // 330 in a 400 px view with 80 px rows gives round(130 / 80) = 2, so current + 2;
                // an index outside the adapter is dropped by setCurrentItem.
                if (Math.abs(event.getY() - downY) < touchSlop) {
                    setCurrentItem(currentItem + Math.round((event.getY() - getHeight() / 2f) / rowHeight));
                }
                // The offset snaps back to 0 without animation, leaving the current item centred.
                scrollOffset = 0;
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel drops the offset but keeps any index already reached during the drag.
                scrollOffset = 0;
                invalidate();
                break;
        }
        return true;
    }
}
