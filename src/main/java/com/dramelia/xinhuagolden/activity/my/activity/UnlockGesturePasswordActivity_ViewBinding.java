/*
 * Butter Knife binding for UnlockGesturePasswordActivity. The constructor finds the required
 * forget-pattern view and routes its clicks to target.onClick, and unbind removes that listener
 * and drops the view and target references.
 */
package com.dramelia.xinhuagolden.activity.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;

public class UnlockGesturePasswordActivity_ViewBinding<T extends UnlockGesturePasswordActivity> implements Unbinder {
  protected T target;

  private View forgetView;

  @UiThread
  public UnlockGesturePasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.gesturepwd_unlock_forget, "method 'onClick'");
    forgetView = view;
    // DebouncingOnClickListener ignores clicks that repeat before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a repeated unbind, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    forgetView.setOnClickListener(null);
    forgetView = null;

    this.target = null;
  }
}
