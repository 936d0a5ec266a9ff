/*
 * Binds FundDetailActivity's three radio buttons, view pager and indicator line from the layout,
 * and routes taps on the radio buttons to its onClick. The constructor fills the target's fields
 * and keeps each clickable view, so unbind can detach its listener and clear every field; after
 * that the binder cannot be used again.
 */
package com.dramelia.xinhuagolden.activity.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;

public class FundDetailActivity_ViewBinding<T extends FundDetailActivity> implements Unbinder {
  protected T target;

  private View rbAllView;

  private View rbInView;

  private View rbOutView;

  @UiThread
  public FundDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error built from this description if the id is not in the
    // layout, so each bound id must exist there.
    view = Utils.findRequiredView(source, R.id.rb_fund_all, "field 'mRbAll' and method 'onClick'");
    target.mRbAll = Utils.castView(view, R.id.rb_fund_all, "field 'mRbAll'", RadioButton.class);
    rbAllView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that come in quick succession, then
    // forwards the tapped view to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_fund_in, "field 'mRbIn' and method 'onClick'");
    target.mRbIn = Utils.castView(view, R.id.rb_fund_in, "field 'mRbIn'", RadioButton.class);
    rbInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_fund_out, "field 'mRbOut' and method 'onClick'");
    target.mRbOut = Utils.castView(view, R.id.rb_fund_out, "field 'mRbOut'", RadioButton.class);
    rbOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.vpMybuy = Utils.findRequiredViewAsType(source, R.id.vp_mybuy, "field 'vpMybuy'", ViewPager.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRbAll = null;
    target.mRbIn = null;
    target.mRbOut = null;
    target.vpMybuy = null;
    target.line = null;

    // Listeners are removed so the views no longer reach the activity once it is released.
    rbAllView.setOnClickListener(null);
    rbAllView = null;
    rbInView.setOnClickListener(null);
    rbInView = null;
    rbOutView.setOnClickListener(null);
    rbOutView = null;

    this.target = null;
  }
}
