/*
 * Binds rgHomeTab and vFindBadge from the inflated layout and clears them again on unbind. A
 * required lookup fails if the id is missing from source, and the error message names the field.
 */
package com.dramelia.xinhuagolden.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HomeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rgHomeTab = Utils.findRequiredViewAsType(source, R.id.rg_home_tab, "field 'rgHomeTab'", RadioGroup.class);
    target.vFindBadge = Utils.findRequiredView(source, R.id.v_find_badge, "field 'vFindBadge'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rgHomeTab = null;
    target.vFindBadge = null;

    this.target = null;
  }
}
