/*
 * Hides the soft keyboard from the window that holds the given EditText; flags 0 hides it whether
 * it was shown explicitly or implicitly.
 */
package com.dramelia.xinhuagolden;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    public static void hideKeyboard(EditText text, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(text.getWindowToken(), 0);
    }

}
