/*
 * Binds IntegralMyOrderActivity's order ListView from the given root view and clears it again. The
 * constructor fails if lv_order is missing or is not a ListView. unbind nulls the field and the
 * target, so a second unbind throws IllegalStateException.
 */
package com.dramelia.xinhuagolden.activity.find.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;

public class IntegralMyOrderActivity_ViewBinding<T extends IntegralMyOrderActivity> implements Unbinder {
  protected T target;

  @UiThread
  public IntegralMyOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mLvOrder = Utils.findRequiredViewAsType(source, R.id.lv_order, "field 'mLvOrder'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLvOrder = null;

    this.target = null;
  }
}
