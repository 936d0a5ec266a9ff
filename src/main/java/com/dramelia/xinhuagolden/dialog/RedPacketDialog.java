/*
 * Shows a coupon popup with two buttons. One opens the voucher selection screen and then closes
 * the dialog; the other only closes it. Views are found and their listeners attached in onCreate,
 * so both buttons work as soon as the dialog is first shown.
 */
package com.dramelia.xinhuagolden.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.activity.product.SelectVoucherActivity;

public class RedPacketDialog extends Dialog {
    Context context;
    String couponCode;
    Button useButton;
    Button viewButton;

    public RedPacketDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;
    }

    /**
     * Also stores couponCode; the one-argument constructor leaves it null.
     */
    public RedPacketDialog(Context context, String couponCode) {
        super(context, R.style.Dialog);
        this.couponCode = couponCode;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_red_p);
        bindViews();
        setListeners();
    }

    private void bindViews() {
        viewButton = (Button) findViewById(R.id.bt_view);
        useButton = (Button) findViewById(R.id.bt_use);
    }

    private void setListeners() {
        viewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity is started from the dialog's context before the dialog is
                // dismissed.
                context.startActivity(new Intent(context, SelectVoucherActivity.class));
                dismiss();
            }
        });
        // This button has no action beyond closing the dialog.
        useButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
