/*
 * Shows a prize popup with two buttons: one leads toward real-name binding and the other back to
 * the home screen. Both handlers cast the context to CommonalityActivity, so the dialog must be
 * created with that activity. The binding button checks login state first. A logged-out user goes
 * through the activity's startActivity(4). A logged-in user gets the binding screen opened, a
 * preference written, and the host activity finished.
 */
package com.dramelia.xinhuagolden.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.activity.HomeActivity;
import com.dramelia.xinhuagolden.activity.my.activity.AutonymBoundActivity;
import com.dramelia.xinhuagolden.activity.ui.CommonalityActivity;
import com.dramelia.xinhuagolden.PrefKeys;
import com.dramelia.xinhuagolden.UserUtils;
import com.dramelia.xinhuagolden.SpUtils;

public class RegisterPrizeDialog extends Dialog {
    Context context;
    Button dismissButton;
    Button realNameButton;

    public RegisterPrizeDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_register_prize);
        bindViews();
        setListeners();
    }

    private void bindViews() {
        dismissButton = (Button) findViewById(R.id.bt_dismiss);
        realNameButton = (Button) findViewById(R.id.bt_real_name);
    }

    private void setListeners() {
        realNameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the user is not logged in, the host activity's int-argument startActivity
                // handles it, and the dialog is left open.
                if (!UserUtils.isLoggedIn(context)) {
                    ((CommonalityActivity) context).startActivity(4);
                }else {
                    // Writes "bound" under BIND_STATE as soon as the binding screen is launched,
                    // without waiting for any result from it.
                    context.startActivity(new Intent(context, AutonymBoundActivity.class));
                    SpUtils.put(context, PrefKeys.BIND_STATE,"bound");
                    ((CommonalityActivity) context).finish();
                }
            }
        });
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Launches the home screen, has the host activity handle a back press, and only
                // then dismisses the dialog.
                context.startActivity(new Intent(context, HomeActivity.class));
                ((CommonalityActivity) context).onBackPressed();
                dismiss();
            }
        });
    }

}
