/*
 * Reads the standard text and hint attributes plus its own showBack and leftText in the
 * constructor, then adds three text views with addText, each centred vertically. The default back
 * action finds the hosting Activity by unwrapping ContextWrapper layers and finishes it;
 * setLeftOnClickListener replaces that action. The right view starts hidden when there is no hint,
 * and setRightIcon shows it.
 */
package com.dramelia.xinhuagolden.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramelia.xinhuagolden.R;

/**
 * Title bar: a "返回" button (app:leftText for another word; none if app:showBack is false) that finishes the Activity unless a left listener is set, the title
 * from android:text in the middle, and a right button shown when it has a text (android:hint) or
 * an icon (setRightIcon).
 */
public class TitleBar extends RelativeLayout {

    private final TextView titleView;
    private final TextView leftView;
    private final TextView rightView;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Values come back in array order: index 0 is the text, index 1 the hint.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.hint});
        CharSequence title = a.getText(0);
        CharSequence rightText = a.getText(1);
        // Both values are read before recycle returns the array to the pool, so they stay usable
        // afterwards.
        a.recycle();
        TypedArray own = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        boolean showBack = own.getBoolean(R.styleable.TitleBar_showBack, true);
        CharSequence leftText = own.getText(R.styleable.TitleBar_leftText);
        own.recycle();
        // A background set in XML is kept; the theme blue is used only when there is none.
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.color_theme_blue));
        }
        // getText returns null when leftText is not set, which selects the default label.
        leftView = addText(leftText == null ? "返回" : leftText, ALIGN_PARENT_LEFT);
        leftView.setVisibility(showBack ? VISIBLE : GONE);
        titleView = addText(title, CENTER_IN_PARENT);
        titleView.setTextSize(18);
        rightView = addText(rightText, ALIGN_PARENT_RIGHT);
        // isEmpty treats both a missing hint and an empty hint as no right button.
        rightView.setVisibility(TextUtils.isEmpty(rightText) ? GONE : VISIBLE);
        leftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Context c = getContext();
                // Walks down the wrapper layers until it finds an Activity or reaches a context
                // that is not a wrapper; if no Activity turns up, the click does nothing.
                while (!(c instanceof Activity) && c instanceof ContextWrapper) {
                    c = ((ContextWrapper) c).getBaseContext();
                }
                if (c instanceof Activity) {
                    ((Activity) c).finish();
                }
            }
        });
    }

    private TextView addText(CharSequence text, int rule) {
        TextView view = new TextView(getContext());
        // Padding is 12 dp, and the other sizes follow from it: at density 2 that is 24 px
        // padding, a 96 px minimum height and a 12 px gap to the icon.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(15);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(padding * 4);
        view.setPadding(padding, 0, padding, 0);
        view.setCompoundDrawablePadding(padding / 2);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(rule);
        params.addRule(CENTER_VERTICAL);
        addView(view, params);
        return view;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setLeftOnClickListener(OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }

    public void setRightOnClickListener(OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }

    public void setRightIcon(Drawable icon) {
        // The icon is placed to the left of any right text, and the view shows even without text.
        rightView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        rightView.setVisibility(VISIBLE);
    }
}
