/*
 * Binds GesturesLockFragment's views in the Butter Knife style. The constructor finds the required
 * guide button in the source view, stores it in mBtGestre and routes its clicks through a
 * DebouncingOnClickListener to the fragment's onClick. unbind reverses all of this and works only
 * once: a second call throws because target is already null.
 */
package com.dramelia.xinhuagolden.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;

public class GesturesLockFragment_ViewBinding<T extends GesturesLockFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener after the fragment's own field has been set to
   * null.
   */
  private View gestureView;

  @UiThread
  public GesturesLockFragment_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.gesturepwd_guide_btn, "field 'mBtGestre' and method 'onClick'");
    target.mBtGestre = Utils.castView(view, R.id.gesturepwd_guide_btn, "field 'mBtGestre'", Button.class);
    gestureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtGestre = null;

    gestureView.setOnClickListener(null);
    gestureView = null;

    this.target = null;
  }
}
