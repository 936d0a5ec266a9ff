/*
 * Shows an earnings estimate that updates as the user types an amount. The rate and day count
 * given at construction feed a formula in the text watcher, and the result is written to a text
 * view with two decimals. The window opens at full display width with the soft keyboard shown.
 */
package com.dramelia.xinhuagolden.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramelia.xinhuagolden.DecimalUtil;
import com.dramelia.xinhuagolden.R;

/**
 * 收益计算器
 */
public class CalculatorDialog extends Dialog {

    private ImageView dismissIv;
    private TextView investTv;
    private EditText moneyEt;
    private Context context;
    /**
     * Both values are read again on every text change, so any change to them affects the next
     * computed result.
     */
    double rate, days;

    /**
     * days is widened to double; rate and days are fixed for the dialog's lifetime.
     */
    public CalculatorDialog(Context context, double rate, long days) {
        super(context, R.style.PayDialog);
        // The context must be an Activity, because initViews casts it to read the display size.
        this.context = context;
        this.rate = rate;
        this.days = days;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_calculator);
        initViews();
    }

    private void initViews() {
        dismissIv = (ImageView) findViewById(R.id.iv_dismiss);
        investTv = (TextView) findViewById(R.id.tv_invest);
        moneyEt = (EditText) findViewById(R.id.et_money);
        // Asks for the keyboard to appear when the dialog opens and resizes the window around it
        // instead of panning.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dismissIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        moneyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // days * rate is formed as a double and passed as text, e.g. days 365 and rate 6 give
            // "2190.0", so an input of 1000 yields 1000 × 2190.0 / 36500 = 60.00. String.format
            // uses the default locale, so the decimal separator follows the device.
            @Override
            public void afterTextChanged(Editable s) {
                // Empty input, or a lone decimal point, shows "0.00" instead of parsing it.
                if (!TextUtils.isEmpty(s.toString()) && !".".equals(s.toString())) {
                    // Worked example: input 36500 with days 10000 and rate 5 gives 36500 × 50000
                    // / 36500 = 50000.00; the multiply comes first, so only the result is rounded.
                    // 输入金额 * (days * rate) / 36500
                    investTv.setText(String.format("%.2f", DecimalUtil.divide(DecimalUtil.multiply(
                            s.toString(), String.valueOf(days * rate)).toString(), "36500", 2)));
                } else {
                    investTv.setText("0.00");
                }
            }
        });

        Window dialogWindow = getWindow();
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 宽度
        lp.width = display.getWidth();
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
    }

}
