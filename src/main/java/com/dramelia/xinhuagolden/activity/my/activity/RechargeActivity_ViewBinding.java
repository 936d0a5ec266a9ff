/*
 * Connects a RechargeActivity to its inflated layout. The constructor looks up six views by id,
 * stores them in the activity's fields and routes taps on the recharge button to the activity's
 * onClick. unbind undoes all of this and may run only once after construction; a second call
 * throws.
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

public class RechargeActivity_ViewBinding<T extends RechargeActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can take the click listener off the recharge button again.
   */
  private View viewRecharge;

  @UiThread
  public RechargeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if source lacks the id or the view there has another class, so the layout
    // and these field types must stay in step.
    target.tvRechargeBank = Utils.findRequiredViewAsType(source, R.id.tv_recharge_bank, "field 'tvRechargeBank'", TextView.class);
    target.tvRechargeBalance = Utils.findRequiredViewAsType(source, R.id.tv_recharge_balance, "field 'tvRechargeBalance'", TextView.class);
    target.etRechargeMoney = Utils.findRequiredViewAsType(source, R.id.et_recharge_money, "field 'etRechargeMoney'", EditText.class);
    target.tvRechargeRule = Utils.findRequiredViewAsType(source, R.id.tv_recharge_rule, "field 'tvRechargeRule'", TextView.class);
    target.lvRechargeRecord = Utils.findRequiredViewAsType(source, R.id.lv_recharge_record, "field 'lvRechargeRecord'", XListView.class);
    target.tvRechargeEmpty = Utils.findRequiredViewAsType(source, R.id.tv_recharge_empty, "field 'tvRechargeEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_recharge, "method 'onClick'");
    viewRecharge = view;
    // Taps go through a debouncing listener, so a further tap that arrives before the view's next
    // posted message runs is ignored rather than reaching onClick twice.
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
    // A null target means the bindings were already cleared, so a second unbind fails instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRechargeBank = null;
    target.tvRechargeBalance = null;
    target.etRechargeMoney = null;
    target.tvRechargeRule = null;
    target.lvRechargeRecord = null;
    target.tvRechargeEmpty = null;

    // Removing the listener drops the anonymous class's hold on the activity through its captured
    // target.
    viewRecharge.setOnClickListener(null);
    viewRecharge = null;

    this.target = null;
  }
}
