/*
 * Binds InMoneyActivity's balance text, amount field, rl_in_money row, date text and title bar
 * from the layout. Taps on the row go to the activity's onClick through a debouncing listener.
 * unbind clears those fields and the row's listener, then refuses a second call.
 */
package com.dramelia.xinhuagolden.activity.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.widget.TitleBar;

public class InMoneyActivity_ViewBinding<T extends InMoneyActivity> implements Unbinder {
  protected T target;

  private View rlInMoneyView;

  @UiThread
  public InMoneyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvInMoney = Utils.findRequiredViewAsType(source, R.id.tv_in_money, "field 'mTvInMoney'", TextView.class);
    target.mEtMyWallet = Utils.findRequiredViewAsType(source, R.id.et_mywallet_in, "field 'mEtMyWallet'", EditText.class);
    // The row is both a field and a click source, so its view is also kept in rlInMoneyView for
    // unbind.
    view = Utils.findRequiredView(source, R.id.rl_in_money, "field 'mRlInMoney' and method 'onClick'");
    target.mRlInMoney = Utils.castView(view, R.id.rl_in_money, "field 'mRlInMoney'", RelativeLayout.class);
    rlInMoneyView = view;
    // Taps are debounced here before reaching onClick, in addition to the ClickThrottle check the
    // activity makes itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'mTvData'", TextView.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvInMoney = null;
    target.mEtMyWallet = null;
    target.mRlInMoney = null;
    target.mTvData = null;
    target.title_bar = null;

    // Removing the listener stops the row from holding a reference to the activity.
    rlInMoneyView.setOnClickListener(null);
    rlInMoneyView = null;

    this.target = null;
  }
}
