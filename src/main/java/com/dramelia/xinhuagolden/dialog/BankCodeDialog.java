/*
 * Collects a six-digit bank-card verification code. The layout and views are set up in onCreate,
 * and the confirm button is enabled only while the trimmed input is six characters. Taps go
 * through onClick to the caller's BankCodeCallback, which fetches and checks codes. The chained
 * setters use views found in onCreate, so they can be called only after the dialog has been
 * created, for example after show.
 */
package com.dramelia.xinhuagolden.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dramelia.xinhuagolden.ClickThrottle;
import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.ToastUtils;

/**
 * 银行卡验证码弹框
 */
public class BankCodeDialog extends Dialog implements TextWatcher, View.OnClickListener {

    private TextView titleTv, tipsTv, confirmTv;
    private View getCodeTv;
    private EditText codeEt;
    private Context context;
    private BankCodeCallback listener;

    /**
     * The context must be an Activity, because initViews casts it to read the display size.
     */
    public BankCodeDialog(@NonNull Context context, BankCodeCallback listener) {
        super(context, R.style.PayDialog);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bankcode);
        initViews();
    }

    private void initViews() {
        confirmTv = (TextView) findViewById(R.id.dialog_bankcode_confirmTv);
        confirmTv.setOnClickListener(this);
        findViewById(R.id.dialog_bankcode_closeIv).setOnClickListener(this);
        codeEt = (EditText) findViewById(R.id.dialog_bankcode_Et);
        titleTv = (TextView) findViewById(R.id.dialog_bankcode_titleTv);
        tipsTv = (TextView) findViewById(R.id.dialog_bankcode_tipsTv);
        getCodeTv = findViewById(R.id.dialog_bankcode_getCodeTv);
        getCodeTv.setOnClickListener(this);
        codeEt.addTextChangedListener(this);

        // The window is sized to 90% of the display width and centred; for example, 1080 pixels
        // gives 972.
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
        switch (v.getId()) {
            case R.id.dialog_bankcode_closeIv:
                codeEt.setText("");
                dismiss();
                break;

            // Requesting a code is left wholly to the callback; the dialog keeps no timer or state
            // for it.
            case R.id.dialog_bankcode_getCodeTv:
                listener.onGetCode(v);
                break;

            case R.id.dialog_bankcode_confirmTv:
                // Empty input is caught first so that its message differs from the length check
                // below.
                if (TextUtils.isEmpty(codeEt.getText().toString())) {
                    ToastUtils.show(context, "验证码不能为空");
                    return;
                }
                if (codeEt.getText().toString().trim().length() != 6) {
                    ToastUtils.show(context, "验证码必须为6位");
                    return;
                }
                // ClickThrottle gates repeated taps, and a rejected tap does nothing. The code
                // passed on is trimmed, so " 123456 " is sent as "123456".
                if (ClickThrottle.isValidClick())
                    listener.onVerify(v, codeEt.getText().toString().trim());
                break;

            default:
                break;
        }
    }

    public BankCodeDialog setTitleText(String title) {
        titleTv.setText(title);
        return this;
    }

    public BankCodeDialog setTips(String tips) {
        tipsTv.setText(Html.fromHtml(tips));
        return this;
    }

    public BankCodeDialog setHint(String hint) {
        codeEt.setHint(hint);
        return this;
    }

    public BankCodeDialog setConfirmText(String confirm) {
        confirmTv.setText(confirm);
        return this;
    }

    public BankCodeDialog clearCode() {
        codeEt.setText("");
        return this;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Disabling before every change and re-enabling in afterTextChanged keeps the button off
        // until the new text has been checked.
        confirmTv.setEnabled(false);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The button is enabled only at exactly six characters after trimming; five or seven
        // leaves it disabled.
        if (codeEt.getText().toString().trim().length() == 6)
            confirmTv.setEnabled(true);
        else
            confirmTv.setEnabled(false);
    }

    public interface BankCodeCallback {

        /**
         * Receives the confirm view and the trimmed six-character code. The dialog stays open, so
         * the callback decides whether to dismiss it or clear the code.
         */
        void onVerify(View v, String code);

        void onGetCode(View v);

    }

}
