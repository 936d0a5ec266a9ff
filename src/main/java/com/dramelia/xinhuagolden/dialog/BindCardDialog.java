/*
 * Shows a card-binding prompt sized to 90% of the display width and centred. Its only wired view
 * is the confirm button, and a tap on it is handed to the caller's BindCardCallback.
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

/**
 * 绑卡弹框
 */
public class BindCardDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private BindCardCallback listener;

    /**
     * The context must be an Activity, since initViews casts it to read the display size.
     */
    public BindCardDialog(@NonNull Context context, BindCardCallback listener) {
        super(context, R.style.PayDialog);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bindcard);
        initViews();
    }

    private void initViews() {
        findViewById(R.id.dialog_bindcard_confirmTv).setOnClickListener(this);

        Window dialogWindow = getWindow();
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 宽度
        lp.width = (int) (display.getWidth() * 0.9);
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
    }

    @Override
    public void onClick(View v) {
        // Every click here comes from the confirm button. The dialog does not dismiss itself, so
        // the callback must do so.
        listener.onConfirm(v);
    }

    public interface BindCardCallback {

        void onConfirm(View v);

    }

}
