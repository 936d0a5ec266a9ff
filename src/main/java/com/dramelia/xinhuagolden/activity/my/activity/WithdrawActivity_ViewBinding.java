/*
 * Connects a WithdrawActivity to its layout. The constructor fills six view fields on the activity
 * by id and forwards taps on the withdraw button to its onClick. unbind clears those fields,
 * detaches the button listener and may run only once; a repeated call throws.
 */
package com.dramelia.xinhuagolden.activity.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.view.xlistview.XListView;

public class WithdrawActivity_ViewBinding<T extends WithdrawActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can reach the withdraw button and remove its listener.
   */
  private View viewWithdraw;

  @UiThread
  public WithdrawActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Every lookup throws when the id is absent from source or the view is not of the requested
    // class, so layout ids and field types must agree.
    target.tvWithdrawBank = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_bank, "field 'tvWithdrawBank'", TextView.class);
    target.tvWithdrawBalance = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_balance, "field 'tvWithdrawBalance'", TextView.class);
    target.etWithdrawMoney = Utils.findRequiredViewAsType(source, R.id.et_withdraw_money, "field 'etWithdrawMoney'", EditText.class);
    target.tvWithdrawRule = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_rule, "field 'tvWithdrawRule'", TextView.class);
    target.lvWithdrawRecord = Utils.findRequiredViewAsType(source, R.id.lv_withdraw_record, "field 'lvWithdrawRecord'", XListView.class);
    target.tvWithdrawEmpty = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_empty, "field 'tvWithdrawEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_withdraw, "method 'onClick'");
    viewWithdraw = view;
    // The debouncing wrapper ignores a second tap that comes before the view's next posted
    // message, which keeps one burst of taps from opening two withdrawals.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvWithdrawBank = null;
    target.tvWithdrawBalance = null;
    target.etWithdrawMoney = null;
    target.tvWithdrawRule = null;
    target.lvWithdrawRecord = null;
    target.tvWithdrawEmpty = null;

    // Detaching the listener releases the anonymous class that captured the activity.
    viewWithdraw.setOnClickListener(null);
    viewWithdraw = null;

    this.target = null;
  }
}
