/*
 * Offers a bottom sheet for choosing between two payment rows: a bank row reported as index 1 and
 * a balance row reported as index 2. Builder collects the display data and a preselected index.
 * create() inflates the layout, fills in the logo, bank name with card number, balance and
 * per-transaction limit, marks the preselected row, sizes the window to full width at the bottom,
 * and shows it. Tapping a row dismisses the dialog and passes that row's index to the builder's
 * listener. The listener is read at tap time, so it must be set before a row is tapped.
 */
package com.dramelia.xinhuagolden.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramelia.xinhuagolden.R;

public class PaymentDialog extends Dialog {

    public interface ChannelListener {
        void onChannelSelected(int index);
    }

    public PaymentDialog(Context context) {
        super(context, R.style.PayDialog);
    }

    /**
     * Shows the check mark on only the row matching index. Any value other than 1 or 2 leaves both
     * marks as the layout defines them.
     */
    static void updateSelection(View view, int index) {
        switch (index) {
            case 1:
                view.findViewById(R.id.iv_is_select1).setVisibility(View.VISIBLE);
                view.findViewById(R.id.iv_is_select2).setVisibility(View.GONE);
                break;
            case 2:
                view.findViewById(R.id.iv_is_select1).setVisibility(View.GONE);
                view.findViewById(R.id.iv_is_select2).setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    public static class Builder {
        private Context context;
        /**
         * 1 marks the bank row and 2 marks the balance row, matching the indices reported on tap.
         */
        private int selectedIndex;
        private String bankName;
        private String balance;
        private String cardNumber;
        /**
         * Printed as a whole number inside the limit label.
         */
        private int quota;
        /**
         * Public, and read inside the click handlers rather than in create(), so assigning it
         * after create() still takes effect for later taps.
         */
        public ChannelListener listener;
        private Bitmap bankLogo;
        /**
         * Returns void, unlike setSelectedIndex, so it cannot be chained.
         */
        public void setListener(ChannelListener listener) {
            this.listener = listener;
        }

        public Builder(Context context, int selectedIndex, String bankName, Bitmap bankLogo, String balance, String cardNumber, int quota) {
            this.context = context;
            this.selectedIndex = selectedIndex;
            this.bankName = bankName;
            this.bankLogo = bankLogo;
            this.balance = balance;
            this.cardNumber = cardNumber;
            this.quota = quota;
        }

        public Builder setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            return this;
        }

        /**
         * Builds and shows the dialog in one call. The context must be an Activity, because it is
         * cast below to measure the display.
         */
        public PaymentDialog create() {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
            final PaymentDialog dialog = new PaymentDialog(context);
            View layout = inflater.inflate(R.layout.dialog_system_payment, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (bankLogo != null) {
                ((ImageView)layout.findViewById(R.id.iv_bank_logo)).setImageBitmap(bankLogo);
            }
            // The card number is added in parentheses only when bankName is non-null; for example,
            // name "X" and number "1234" give "X(1234)".
            if (bankName != null) {
                ((TextView)layout.findViewById(R.id.tv_bank_name)).setText(bankName + "(" + cardNumber + ")");
            }
            if (balance != null) {
                ((TextView)layout.findViewById(R.id.tv_balance)).setText(balance);
            }
            ((TextView)layout.findViewById(R.id.tv_bank_quota)).setText("充值单笔限额 : "  + quota + "元");

            // Each row dismisses the dialog before notifying, so the listener runs with the dialog
            // already closed.
            layout.findViewById(R.id.rlayout_bank).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    listener.onChannelSelected(1);
                }
            });
            layout.findViewById(R.id.rlayout_balances).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    listener.onChannelSelected(2);
                }
            });
            // Marks the preselected row on the inflated layout before it becomes the content view.
            updateSelection(layout, selectedIndex);

            dialog.setContentView(layout);
            Window win = dialog.getWindow();
            // Full display width plus BOTTOM gravity anchors the sheet along the bottom edge.
            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = display.getWidth();
            win.setAttributes(lp);
            win.setGravity(Gravity.BOTTOM);
            // create() shows the dialog itself; the returned instance is already visible.
            dialog.show();
            return dialog;
        }

    }

}
