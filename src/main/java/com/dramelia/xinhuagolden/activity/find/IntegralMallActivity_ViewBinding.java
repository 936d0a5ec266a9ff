/*
 * Connects IntegralMallActivity to its layout: the constructor finds the two tiles and the goods
 * grid in the root view, stores them in the activity's fields and routes tile clicks to its
 * onClick through a debouncing listener, which drops rapid repeat clicks. unbind reverses all of
 * this and may run only once.
 */
package com.dramelia.xinhuagolden.activity.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.widget.HeaderGridView;

public class IntegralMallActivity_ViewBinding<T extends IntegralMallActivity> implements Unbinder {
  protected T target;

  /**
   * The tile views are kept here so unbind can detach their listeners after the activity's fields
   * are nulled.
   */
  private View integralView;

  private View orderView;

  @UiThread
  public IntegralMallActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing, and castView throws if
    // the view is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rlayout_integral, "field 'rlayoutIntegral' and method 'onClick'");
    target.rlayoutIntegral = Utils.castView(view, R.id.rlayout_integral, "field 'rlayoutIntegral'", RelativeLayout.class);
    integralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlayout_order, "field 'rlayoutOrder' and method 'onClick'");
    target.rlayoutOrder = Utils.castView(view, R.id.rlayout_order, "field 'rlayoutOrder'", RelativeLayout.class);
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.gvGoods = Utils.findRequiredViewAsType(source, R.id.gv_find_goods, "field 'gvGoods'", HeaderGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlayoutIntegral = null;
    target.rlayoutOrder = null;
    target.gvGoods = null;

    integralView.setOnClickListener(null);
    integralView = null;
    orderView.setOnClickListener(null);
    orderView = null;

    this.target = null;
  }
}
