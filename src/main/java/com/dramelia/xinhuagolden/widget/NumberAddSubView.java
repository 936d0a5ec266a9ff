/*
 * Builds three text cells in a row (minus, value, plus) and handles both button clicks itself. A
 * click steps the value by one only while it stays inside the limits. The listener hears every
 * click, with the value after the step, even when a limit stopped the step. setValue is not held
 * to the limits, and it alone updates the shown number.
 */
package com.dramelia.xinhuagolden.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramelia.xinhuagolden.R;

/**
 * A "− value +" chooser: the buttons step the value within [minValue, maxValue] and then report
 * the value to the listener.
 */
public class NumberAddSubView extends LinearLayout implements View.OnClickListener {

    public interface OnButtonClickListener {
        void onAdd(View v, int value);

        void onSubtract(View v, int value);
    }

    private final TextView subButton;
    private final TextView valueView;
    private final TextView addButton;
    /**
     * Defaults: the value and the minimum start at 1 and the maximum is effectively unlimited.
     */
    private int value = 1;
    private int minValue = 1;
    private int maxValue = Integer.MAX_VALUE;
    private OnButtonClickListener listener;

    public NumberAddSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        subButton = addCell("−");
        valueView = addCell(null);
        addButton = addCell("+");
        subButton.setBackgroundColor(getResources().getColor(R.color.color_bg));
        addButton.setBackgroundColor(getResources().getColor(R.color.color_bg));
        subButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        // Shows the starting value in the middle cell.
        setValue(value);
    }

    private TextView addCell(String text) {
        TextView view = new TextView(getContext());
        // Each cell is 32 dp tall and at least 32 dp wide, so the buttons stay square when their
        // text is short.
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(getResources().getColor(R.color.color_title_black));
        view.setMinWidth(size);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, size));
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons use this listener, so any click that is not on plus is handled as
        // minus.
        if (v == addButton) {
            // At the limit the value stays the same: with a maximum of 5, a plus click at 5 keeps
            // 5 and still calls onAdd(v, 5).
            if (value < maxValue) {
                setValue(value + 1);
            }
            if (listener != null) {
                listener.onAdd(v, value);
            }
        } else {
            if (value > minValue) {
                setValue(value - 1);
            }
            if (listener != null) {
                listener.onSubtract(v, value);
            }
        }
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
        valueView.setText(String.valueOf(value));
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }
}
