/*
 * Uses EditText for input (numeric, masked, limited to LENGTH characters, no cursor) and paints
 * its own grid in onDraw from the current text length. onDraw does not call the EditText drawing,
 * so the digits themselves never appear, only dots. onMeasure makes the boxes square unless the
 * height is fixed. Each text change goes to the listener, with an extra finish call when the
 * length reaches LENGTH.
 */
package com.dramelia.xinhuagolden.widget.GridPasswordView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import com.dramelia.xinhuagolden.R;

/**
 * A 6-digit password field drawn as six boxes with a dot for each typed digit.
 */
public class GridPasswordView extends EditText {

    private static final int LENGTH = 6;

    public interface OnPasswordChangedListener {
        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setCursorVisible(false);
        setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Makes each box square: 600 px of width gives a height of 100 px.
            setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth() / LENGTH);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Width of one box; the five dividers go at 1 to 5 times this value.
        float cell = getWidth() / (float) LENGTH;
        paint.setColor(getResources().getColor(R.color.color_line));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        // Inset by 1 px so the 2 px stroke is not clipped at the view's edges.
        canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, paint);
        for (int i = 1; i < LENGTH; i++) {
            canvas.drawLine(i * cell, 0, i * cell, getHeight(), paint);
        }
        paint.setColor(getResources().getColor(R.color.color_title_black));
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < length(); i++) {
            // Each dot is centred in its box, with a radius of one eighth of the box's smaller
            // side; 100 by 100 boxes give 12.5 px.
            canvas.drawCircle((i + 0.5f) * cell, getHeight() / 2f, Math.min(cell, getHeight()) / 8, paint);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The null check also covers text changes made before any listener is set.
        if (listener != null) {
            listener.onTextChanged(text.toString());
            // Fires each time the length reaches 6, so deleting a digit and typing it again
            // reports the finish again.
            if (text.length() == LENGTH) {
                listener.onInputFinish(text.toString());
            }
        }
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    public void clearPassword() {
        setText("");
    }
}
