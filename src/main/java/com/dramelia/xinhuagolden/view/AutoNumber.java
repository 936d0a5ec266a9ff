/*
 * Animates a number label: setAnimatedText parses the text, then posts a Runnable on the caller's
 * Handler that shows 29 intermediate values 30 ms apart before settling on the original string; a
 * new call cancels any count still pending.
 */
package com.dramelia.xinhuagolden.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that counts up from 0 to the number it is given, keeping that number's decimals,
 * and ends on the exact text.
 */
public class AutoNumber extends TextView {

    private static final int STEPS = 30;
    private Handler countHandler;
    private Runnable counting;

    public AutoNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimatedText(final String text, final BufferType type, final Handler handler) {
        if (counting != null) {
            countHandler.removeCallbacks(counting);
        }
        final double target;
        try {
            // Commas are stripped so grouped text like "1,234.50" still parses; text that fails to
            // parse is shown at once without animation.
            target = Double.parseDouble(text.replace(",", ""));
        } catch (NumberFormatException e) {
            setText(text, type);
            return;
        }
        int dot = text.indexOf('.');
        // Decimals follow the original text: "1,234.50" gives "%.2f" and counts 41.15, 82.30 and
        // so on; text without a dot gives "%.0f".
        final String format = "%." + (dot < 0 ? 0 : text.length() - dot - 1) + "f";
        countHandler = handler;
        counting = new Runnable() {
            private int step;

            @Override
            public void run() {
                step++;
                if (step >= STEPS) {
                    setText(text, type);
                } else {
                    setText(String.format(format, target * step / STEPS), type);
                    handler.postDelayed(this, 30);
                }
            }
        };
        handler.post(counting);
    }
}
