/*
 * Shows a centred promotional popup. Tapping its image dismisses it, while taps on the close icon
 * and the invest button go to listeners supplied by the caller. The constructor inflates the
 * layout and hides the platform title divider. showAdvertisement styles the window, shows it and
 * only then wires the click handlers, so both listeners must be set before the user taps those
 * views. The back key is swallowed, so an outside touch and the image are the dialog's own ways to
 * close.
 */
package com.dramelia.xinhuagolden.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dramelia.xinhuagolden.R;

public class AdvertisementDialog extends Dialog implements View.OnClickListener {

    private CloseListener closeListener;
    private InvestListener investListener;

    public AdvertisementDialog(Context context) {
        super(context);
        setContentView(R.layout.view_dialog_advertisement);
        try {
            // The divider is found by its framework resource name. If the lookup or the colour
            // change throws, the exception is caught and logged so construction still completes.
            int dividerId = context.getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = this.findViewById(dividerId);
            divider.setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An outside touch cancels the dialog, since onKeyDown consumes the back key.
        setCanceledOnTouchOutside(true);
    }

    public void showAdvertisement() {

        Window window = this.getWindow();
        window.setWindowAnimations(R.style.style_dialog);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);

        // Handlers are attached after show(); the views already exist because the constructor set
        // the content view.
        this.show();

        // The image goes to onClick below, which only dismisses.
        this.findViewById(R.id.iv_advertisement).setOnClickListener(this);
        this.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // closeListener is called without a null check and the dialog is not dismissed
                // here, so the listener decides what happens.
                closeListener.onClose(v);
            }
        });
        this.findViewById(R.id.but_inverst).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                investListener.onInvest(v);
            }
        });

    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    public interface InvestListener {
        void onInvest(View v);
    }

    public void setInvestListener(InvestListener investListener) {
        this.investListener = investListener;
    }

    public interface CloseListener {
        void onClose(View v);
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * Returns true for BACK so the key is consumed and the dialog is not cancelled. For every
     * other key it returns false without calling the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}
