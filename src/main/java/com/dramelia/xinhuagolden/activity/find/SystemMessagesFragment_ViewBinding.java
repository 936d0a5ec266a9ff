/*
 * Connects SystemMessagesFragment to its layout by storing the required message list view in the
 * fragment's field; unbind clears it and throws if called twice.
 */
package com.dramelia.xinhuagolden.activity.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.view.xlistview.XListView;

public class SystemMessagesFragment_ViewBinding<T extends SystemMessagesFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SystemMessagesFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws with this description if the id is missing or the view is not an XListView.
    target.mLvSystemMessages = Utils.findRequiredViewAsType(source, R.id.lv_system_messages, "field 'mLvSystemMessages'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLvSystemMessages = null;

    this.target = null;
  }
}
