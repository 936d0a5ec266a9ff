/*
 * Builds a simple message dialog with up to two buttons. The builder stores a message and each
 * button's text and listener, and create inflates the layout and applies them. A button whose text
 * was never set is hidden. The dialog is returned unshown for the caller to show.
 */
package com.dramelia.xinhuagolden.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dramelia.xinhuagolden.R;

public class DefaultDialog extends Dialog {

    public DefaultDialog(Context context) {
        super(context, R.style.PayDialog);
    }

    public static class Builder {
        private Context context;
        private String message;
        private String positiveText;
        private String negativeText;
        /**
         * Listeners receive this dialog together with BUTTON_POSITIVE or BUTTON_NEGATIVE,
         * following the DialogInterface convention.
         */
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Calling this again replaces the earlier text and listener, so only the last pair is
         * used.
         */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public DefaultDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            final DefaultDialog dialog = new DefaultDialog(context);
            final View layout = inflater.inflate(R.layout.dialog_default, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams
                    (ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (positiveText != null) {
                ((Button) layout.findViewById(R.id.btn_positive)).setText(positiveText);
                // If text is set but no listener, the button stays visible and a tap does nothing.
                if (positiveListener != null)
                    layout.findViewById(R.id.btn_positive).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A click does not dismiss the dialog by itself; the listener must
                            // call dismiss if the dialog should close.
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
            } else
                layout.findViewById(R.id.btn_positive).setVisibility(View.GONE);
            if (negativeText != null) {
                ((Button) layout.findViewById(R.id.btn_negative)).setText(negativeText);
                if (negativeListener != null)
                    layout.findViewById(R.id.btn_negative).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
            } else
                layout.findViewById(R.id.btn_negative).setVisibility(View.GONE);
            // With no message, the text view keeps whatever text the layout defines.
            if (message != null)
                ((TextView) layout.findViewById(R.id.tv_message)).setText(message);
            // Button text, message and visibility are fixed here, so later builder changes do not
            // update them.
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
