/*
 * Assigns the lv_action_center view from the source layout to ActivityCentreFragment's list field;
 * findRequiredViewAsType throws if that view is absent or of another type. unbind nulls the field
 * and drops the target. A second call throws IllegalStateException because no target is left.
 */
package com.dramelia.xinhuagolden.activity.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.view.xlistview.XListView;

public class ActivityCentreFragment_ViewBinding<T extends ActivityCentreFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ActivityCentreFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.xLvActionCt = Utils.findRequiredViewAsType(source, R.id.lv_action_center, "field 'xLvActionCt'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xLvActionCt = null;

    this.target = null;
  }
}
