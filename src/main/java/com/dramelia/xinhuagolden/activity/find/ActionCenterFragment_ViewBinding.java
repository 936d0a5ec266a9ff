/*
 * Wires ActionCenterFragment's list field to the lv_action_center view found in the source layout;
 * findRequiredViewAsType throws if the view is missing or of another type. unbind nulls the field
 * and then the target. A second unbind therefore finds no target and throws IllegalStateException.
 */
package com.dramelia.xinhuagolden.activity.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.view.xlistview.XListView;

public class ActionCenterFragment_ViewBinding<T extends ActionCenterFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ActionCenterFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mLvActionCenter = Utils.findRequiredViewAsType(source, R.id.lv_action_center, "field 'mLvActionCenter'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLvActionCenter = null;

    this.target = null;
  }
}
