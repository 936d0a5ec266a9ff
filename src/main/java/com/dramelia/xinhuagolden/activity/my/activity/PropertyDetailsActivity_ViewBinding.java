/*
 * Fills eight view fields of PropertyDetailsActivity from the layout and nulls them on unbind.
 * Field names and layout ids do not match one to one, so the id on each line is the only link to
 * the layout. Every lookup is required and type-checked. A missing id or a wrong view type throws,
 * with the field name in the message.
 */
package com.dramelia.xinhuagolden.activity.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.view.AutoNumber;

public class PropertyDetailsActivity_ViewBinding<T extends PropertyDetailsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PropertyDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_leftMoney = Utils.findRequiredViewAsType(source, R.id.tv_myzhye, "field 'tv_leftMoney'", TextView.class);
    // This field is cast to AutoNumber rather than TextView, so the layout view with this id must
    // be that class.
    target.tv_totalMoney = Utils.findRequiredViewAsType(source, R.id.tv_myProperty_zcmx, "field 'tv_totalMoney'", AutoNumber.class);
    target.tv_coupon = Utils.findRequiredViewAsType(source, R.id.tv_tzqye, "field 'tv_coupon'", TextView.class);
    target.tv_mytzje = Utils.findRequiredViewAsType(source, R.id.tv_mytzje, "field 'tv_mytzje'", TextView.class);
    target.tv_mywfsy = Utils.findRequiredViewAsType(source, R.id.tv_mywfsy, "field 'tv_mywfsy'", TextView.class);
    target.tv_mytotalProfit = Utils.findRequiredViewAsType(source, R.id.tv_mytotalProfit, "field 'tv_mytotalProfit'", TextView.class);
    target.tv_Wallet = Utils.findRequiredViewAsType(source, R.id.tv_Wallet, "field 'tv_Wallet'", TextView.class);
    target.tv_hbje = Utils.findRequiredViewAsType(source, R.id.tv_hbje, "field 'tv_hbje'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, because target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_leftMoney = null;
    target.tv_totalMoney = null;
    target.tv_coupon = null;
    target.tv_mytzje = null;
    target.tv_mywfsy = null;
    target.tv_mytotalProfit = null;
    target.tv_Wallet = null;
    target.tv_hbje = null;

    this.target = null;
  }
}
