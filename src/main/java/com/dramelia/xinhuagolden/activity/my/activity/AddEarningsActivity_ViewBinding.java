/*
 * Butter Knife binding for AddEarningsActivity. The constructor finds the list and the error text
 * view by id in the root view and assigns them, throwing if either is missing or of the wrong
 * class. unbind nulls both fields and target, so a second call throws IllegalStateException.
 */
package com.dramelia.xinhuagolden.activity.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.view.xlistview.XListView;

public class AddEarningsActivity_ViewBinding<T extends AddEarningsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AddEarningsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mLvAddEarnings = Utils.findRequiredViewAsType(source, R.id.lv_add_earnings, "field 'mLvAddEarnings'", XListView.class);
    target.tvNetworkError = Utils.findRequiredViewAsType(source, R.id.tv_network_error, "field 'tvNetworkError'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLvAddEarnings = null;
    target.tvNetworkError = null;

    this.target = null;
  }
}
