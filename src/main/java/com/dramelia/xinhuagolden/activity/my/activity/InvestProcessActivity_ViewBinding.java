/*
 * Binds the title, amount, status text and status icon fields of InvestProcessActivity to views in
 * source, and wires the my-invests button so a click calls the activity's onClick. unbind nulls
 * those fields, removes the click listener and drops the target, and works only once.
 */
package com.dramelia.xinhuagolden.activity.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;

public class InvestProcessActivity_ViewBinding<T extends InvestProcessActivity> implements Unbinder {
  protected T target;

  /**
   * The button is also kept here so unbind can still remove its listener after the activity's
   * field has been nulled.
   */
  private View myInvestsView;

  @UiThread
  public InvestProcessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mProductTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_invest_process_title, "field 'mProductTitleTv'", TextView.class);
    target.mProductMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_invest_process_money, "field 'mProductMoneyTv'", TextView.class);
    target.purchaseSuccessTv = Utils.findRequiredViewAsType(source, R.id.tv_invest_process_purchaseSuccess, "field 'purchaseSuccessTv'", TextView.class);
    target.purchaseSuccessIv = Utils.findRequiredViewAsType(source, R.id.iv_invest_process_purchaseSuccess, "field 'purchaseSuccessIv'", ImageView.class);
    View view;
    // The button is first found as a plain View for the listener and then cast to Button for the
    // field; either step throws with the quoted description if the id is missing or the type
    // differs.
    view = Utils.findRequiredView(source, R.id.btn_invest_process_myInvests, "field 'myInvestsBtn' and method 'onClick'");
    target.myInvestsBtn = Utils.castView(view, R.id.btn_invest_process_myInvests, "field 'myInvestsBtn'", Button.class);
    myInvestsView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not run onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mProductTitleTv = null;
    target.mProductMoneyTv = null;
    target.purchaseSuccessTv = null;
    target.purchaseSuccessIv = null;
    target.myInvestsBtn = null;

    // Removing the listener drops the anonymous class, which holds a reference to target.
    myInvestsView.setOnClickListener(null);
    myInvestsView = null;

    this.target = null;
  }
}
