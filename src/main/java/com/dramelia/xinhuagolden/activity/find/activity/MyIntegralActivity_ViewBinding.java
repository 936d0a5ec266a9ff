/*
 * Binds MyIntegralActivity's XListView from the given root view and clears it again. The
 * constructor fails if lv_integral is missing or is not an XListView. unbind nulls the field and
 * the target, so calling unbind a second time throws IllegalStateException.
 */
package com.dramelia.xinhuagolden.activity.find.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.view.xlistview.XListView;

public class MyIntegralActivity_ViewBinding<T extends MyIntegralActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyIntegralActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mLvIntegral = Utils.findRequiredViewAsType(source, R.id.lv_integral, "field 'mLvIntegral'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLvIntegral = null;

    this.target = null;
  }
}
