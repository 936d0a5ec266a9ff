/*
 * Connects SetPayPasswordActivity's fields to views in the given layout through ButterKnife. The
 * constructor finds the confirm button and the two text fields by id and routes debounced confirm
 * taps to the activity's onClick. unbind clears those fields and that listener.
 */
package com.dramelia.xinhuagolden.activity.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;

public class SetPayPasswordActivity_ViewBinding<T extends SetPayPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View viewBtTradeConfirm;

  @UiThread
  public SetPayPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_trade_confirm, "field 'mBtTradeConfirm' and method 'onClick'");
    target.mBtTradeConfirm = Utils.castView(view, R.id.bt_trade_confirm, "field 'mBtTradeConfirm'", Button.class);
    viewBtTradeConfirm = view;
    // The listener captures target, so each tap goes through the activity's onClick, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtTradePassword = Utils.findRequiredViewAsType(source, R.id.et_tradepassword, "field 'mEtTradePassword'", EditText.class);
    target.mEtTradePassword1 = Utils.findRequiredViewAsType(source, R.id.et_tradepassword1, "field 'mEtTradePassword1'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtTradeConfirm = null;
    target.mEtTradePassword = null;
    target.mEtTradePassword1 = null;

    // Removing the listener drops the button's reference back to the activity.
    viewBtTradeConfirm.setOnClickListener(null);
    viewBtTradeConfirm = null;

    this.target = null;
  }
}
