package com.dramelia.xinhuagolden.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.dramelia.xinhuagolden.R;

/**
 * A borderless dialog holding a spinner, shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        // The window's look comes from R.style.PayDialog.
        super(context, R.style.PayDialog);
        // The spinner is the dialog's only content, with no message.
        setContentView(new ProgressBar(context));
    }
}
