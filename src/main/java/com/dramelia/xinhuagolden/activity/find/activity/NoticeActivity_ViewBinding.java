/*
 * Binds NoticeActivity's XListView from the given root view and clears it again. The constructor
 * fails if lv_notice is missing or is not an XListView. unbind nulls the field and the target, so
 * a second unbind throws IllegalStateException.
 */
package com.dramelia.xinhuagolden.activity.find.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.view.xlistview.XListView;

public class NoticeActivity_ViewBinding<T extends NoticeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NoticeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.xLvSystemMe = Utils.findRequiredViewAsType(source, R.id.lv_notice, "field 'xLvSystemMe'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xLvSystemMe = null;

    this.target = null;
  }
}
