/*
 * Shows an AlertDialog styled by R.style.dialog, replaces its window content with dialog_layout,
 * and fills in the message and two buttons from the arguments. It returns the dialog while it is
 * showing, so callers can dismiss it.
 */
package com.dramelia.xinhuagolden;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class DialogHelper {

    public static AlertDialog showDialog(Activity context, Object content, String[] btnTexts, View.OnClickListener btn1listener, View.OnClickListener btn2listener) {
        AlertDialog dlg = new AlertDialog.Builder(context, R.style.dialog).create();
        // show() must come first: AlertDialog installs its own content when it is first shown, and
        // that would replace a layout set earlier.
        dlg.show();

        Window window = dlg.getWindow();
        window.setWindowAnimations(R.style.dialog_style);
        window.setContentView(R.layout.dialog_layout);

        TextView tv_content = (TextView) window.findViewById(R.id.tv_content);
        tv_content.setText(content.toString());

        Button bu_close = (Button) window.findViewById(R.id.bu_close);
        // btnTexts needs at least two entries, index 0 for bu_close and 1 for bu_postion, or this
        // throws ArrayIndexOutOfBoundsException.
        bu_close.setText(btnTexts[0]);
        bu_close.setOnClickListener(btn1listener);

        Button bu_postion = (Button) window.findViewById(R.id.bu_postion);
        bu_postion.setText(btnTexts[1]);
        bu_postion.setOnClickListener(btn2listener);

        // Apart from an outside touch or back, the dialog stays open unless a listener dismisses
        // it through the returned reference.
        dlg.setCanceledOnTouchOutside(true);
        return dlg;
    }
}
