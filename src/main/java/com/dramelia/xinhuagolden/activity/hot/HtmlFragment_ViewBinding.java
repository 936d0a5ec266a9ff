/*
 * Binds the view with id wb_help into HtmlFragment.wbHelp at construction and clears that field in
 * unbind.
 */
package com.dramelia.xinhuagolden.activity.hot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;
import com.tencent.smtt.sdk.WebView;

public class HtmlFragment_ViewBinding<T extends HtmlFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HtmlFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.wbHelp = Utils.findRequiredViewAsType(source, R.id.wb_help, "field 'wbHelp'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wbHelp = null;

    this.target = null;
  }
}
