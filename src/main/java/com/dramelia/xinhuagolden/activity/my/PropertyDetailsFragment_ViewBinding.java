/*
 * Binds the seven TextViews of PropertyDetailsFragment by ID in the constructor and clears them in
 * unbind. No click listeners are attached, so the only reference this class holds is the target
 * itself.
 */
package com.dramelia.xinhuagolden.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;

public class PropertyDetailsFragment_ViewBinding<T extends PropertyDetailsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PropertyDetailsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, with a message naming the field, if the ID is absent or the view is not
    // a TextView. The fragment's fields are therefore non-null only between this constructor and
    // unbind.
    target.tv_totalMoney = Utils.findRequiredViewAsType(source, R.id.tv_myProperty_zcmx, "field 'tv_totalMoney'", TextView.class);
    target.tv_leftMoney = Utils.findRequiredViewAsType(source, R.id.tv_myzhye, "field 'tv_leftMoney'", TextView.class);
    target.tv_coupon = Utils.findRequiredViewAsType(source, R.id.tv_tzqye, "field 'tv_coupon'", TextView.class);
    target.tv_mytzje = Utils.findRequiredViewAsType(source, R.id.tv_mytzje, "field 'tv_mytzje'", TextView.class);
    target.tv_mywfsy = Utils.findRequiredViewAsType(source, R.id.tv_mywfsy, "field 'tv_mywfsy'", TextView.class);
    target.tv_mytotalProfit = Utils.findRequiredViewAsType(source, R.id.tv_mytotalProfit, "field 'tv_mytotalProfit'", TextView.class);
    target.tv_Wallet = Utils.findRequiredViewAsType(source, R.id.tv_Wallet, "field 'tv_Wallet'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind can run only once; after it, target is null and another call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_totalMoney = null;
    target.tv_leftMoney = null;
    target.tv_coupon = null;
    target.tv_mytzje = null;
    target.tv_mywfsy = null;
    target.tv_mytotalProfit = null;
    target.tv_Wallet = null;

    // Clearing target is what makes a repeated unbind fail at the check above.
    this.target = null;
  }
}
