/*
 * Binds the four input fields and two buttons of the trade-password reset screen. Both buttons
 * route their clicks to the activity's single onClick, which tells them apart by view id. The
 * button views are also kept here so unbind can detach their listeners. unbind clears the fields,
 * the listeners and the target in that order, and throws if called twice.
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

public class ForgetTradePasswordActivity_ViewBinding<T extends ForgetTradePasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener attached in the constructor.
   */
  private View getCodeView;

  private View confirmView;

  @UiThread
  public ForgetTradePasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEtTradeRealName = Utils.findRequiredViewAsType(source, R.id.et_trade_name, "field 'mEtTradeRealName'", EditText.class);
    target.mEtTradeIDCard = Utils.findRequiredViewAsType(source, R.id.et_trade_IDCard, "field 'mEtTradeIDCard'", EditText.class);
    target.mEtTradePhone = Utils.findRequiredViewAsType(source, R.id.et_trade_phone, "field 'mEtTradePhone'", EditText.class);
    target.mEtTradeCode = Utils.findRequiredViewAsType(source, R.id.et_trade_code, "field 'mEtTradeCode'", EditText.class);
    // Looks the view up untyped first, so the same view can be both cast into the field and given
    // a click listener.
    view = Utils.findRequiredView(source, R.id.bt_trade_getcode, "field 'mBtTradeGetCode' and method 'onClick'");
    target.mBtTradeGetCode = Utils.castView(view, R.id.bt_trade_getcode, "field 'mBtTradeGetCode'", Button.class);
    getCodeView = view;
    // Debounced so that two rapid taps on get-code are delivered to onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The confirm button shares the same onClick as get-code, which branches on the clicked view's
    // id.
    view = Utils.findRequiredView(source, R.id.bt_forget_confirm, "field 'mBtForgetConfirm' and method 'onClick'");
    target.mBtForgetConfirm = Utils.castView(view, R.id.bt_forget_confirm, "field 'mBtForgetConfirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtTradeRealName = null;
    target.mEtTradeIDCard = null;
    target.mEtTradePhone = null;
    target.mEtTradeCode = null;
    target.mBtTradeGetCode = null;
    target.mBtForgetConfirm = null;

    // Listeners are removed from the views before the references are dropped, so a later click
    // cannot reach the unbound activity.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
