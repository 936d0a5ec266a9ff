/*
 * Builds a centred two-button prompt whose window is 80% of the screen width. Cancel dismisses the
 * dialog. The other button hands the click to the listener given at construction and leaves the
 * dialog open. Layout, click wiring and sizing all happen in onCreate.
 */
package com.dramelia.xinhuagolden.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dramelia.xinhuagolden.R;

public class AttentionDialog extends Dialog implements View.OnClickListener {
    private AttentionListener listener;
    /**
     * Must be an Activity, because bindViews casts it to read the display width.
     */
    private Context context;

    public AttentionDialog(@NonNull Context context, AttentionListener listener) {
        super(context, R.style.PayDialog);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_towx);
        bindViews();
    }

    private void bindViews() {
        findViewById(R.id.dialog_towx_cancelTv).setOnClickListener(this);
        findViewById(R.id.dialog_towx_attentionTv).setOnClickListener(this);

        Window win = this.getWindow();
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = win.getAttributes();
        // For example, a 1080-pixel-wide display gives a window 864 pixels wide, truncated by the
        // int cast.
        lp.width = (int) (display.getWidth() * 0.8);
        win.setAttributes(lp);
        win.setGravity(Gravity.CENTER);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_towx_cancelTv:
                dismiss();
                break;
            case R.id.dialog_towx_attentionTv:
                // The dialog stays open, so the listener must dismiss it if needed.
                listener.onAttentionClick(view);
                break;
        }
    }

    public interface AttentionListener {
        void onAttentionClick(View view);
    }
}
