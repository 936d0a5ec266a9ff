/*
 * Presents a full-width bottom sheet for entering a payment password in a grid input, keeping the
 * soft keyboard visible and resizing for it. onCreate inflates the layout and wires the views.
 * Each password edit and the completed entry are relayed to PayListener, the forgot link goes to
 * ForgotListener, and the close icon dismisses. Both listeners are called without null checks, so
 * they must be set before the user types or taps the link. clearPassword resets the grid and
 * returns the dialog for chaining.
 */
package com.dramelia.xinhuagolden.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.widget.GridPasswordView.GridPasswordView;

public class PayPasswordDialog extends Dialog{

    /**
     * Must be an Activity, because initViews casts it to measure the display.
     */
    private Context context;
    private GridPasswordView passwordView;
    private TextView forgotPasswordView;
    private ImageView closeButton;
    /**
     * Public, and also assignable through setPayListener; it is read at the moment the grid
     * reports input.
     */
    public PayListener payListener;
    private ForgotListener forgotListener;

    /**
     * onPasswordChanged gets the text after every edit, and onPasswordFinished gets the full
     * string once the grid reports it complete.
     */
    public interface PayListener {
        void onPasswordChanged(String afterStr);
        void onPasswordFinished(String passwords);
    }
    public interface ForgotListener {
        void onForgotClick(View view);
    }

    public PayPasswordDialog(Context context) {
        super(context, R.style.PayDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay);
        initViews();
    }

    public void setPayListener(PayListener listener) {
        payListener = listener;
    }

    public void setForgotListener(ForgotListener forgotListener) {
        this.forgotListener = forgotListener;
    }

    private void initViews() {
        closeButton = (ImageView) findViewById(R.id.iv_dismiss);
        passwordView = (GridPasswordView) findViewById(R.id.pwd);
        forgotPasswordView = (TextView) findViewById(R.id.dialog_pay_forgotPayPsdTv);

        // ALWAYS_VISIBLE raises the keyboard when the window takes focus. ADJUST_RESIZE shrinks
        // the window so the bottom-anchored sheet sits above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        forgotPasswordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                forgotListener.onForgotClick(view);
            }
        });
        // Both grid callbacks forward their string unchanged, with no filtering or length check
        // here.
        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String str) {
                payListener.onPasswordChanged(str);
            }
            @Override
            public void onInputFinish(String str) {
                payListener.onPasswordFinished(str);
            }
        });

        Window win = this.getWindow();
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = win.getAttributes();
        // Full display width combined with BOTTOM gravity makes the dialog span the screen's lower
        // edge.
        lp.width = display.getWidth();
        win.setAttributes(lp);
        win.setGravity(Gravity.BOTTOM);
    }

    /**
     * passwordView is null until onCreate has run, so calling this before the first show does
     * nothing; it returns this either way.
     */
    public PayPasswordDialog clearPassword() {
        if (passwordView != null) {
            passwordView.clearPassword();
        }
        return this;
    }

}
