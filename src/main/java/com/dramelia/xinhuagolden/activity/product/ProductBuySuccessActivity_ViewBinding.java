/*
 * Binds ProductBuySuccessActivity's four annotated fields to views found in the source view and
 * sends clicks on the details and continue buttons to onClick. The continue button has no field,
 * only a listener. unbind clears the fields and both listeners and works only once.
 */
package com.dramelia.xinhuagolden.activity.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;

public class ProductBuySuccessActivity_ViewBinding<T extends ProductBuySuccessActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach its listener.
   */
  private View seeDetailsView;

  /**
   * Holds the continue button, which has no field on the activity, so this is the only reference
   * to it.
   */
  private View continueInvestView;

  @UiThread
  public ProductBuySuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivInvestSuccess = Utils.findRequiredViewAsType(source, R.id.iv_invest_success, "field 'ivInvestSuccess'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bt_see_details, "field 'btSeeDetails' and method 'onClick'");
    target.btSeeDetails = Utils.castView(view, R.id.bt_see_details, "field 'btSeeDetails'", Button.class);
    seeDetailsView = view;
    // The debouncing listener ignores quick repeat taps before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
    target.ivRealName = Utils.findRequiredViewAsType(source, R.id.iv_real_name, "field 'ivRealName'", ImageView.class);
    // Found without a type cast because only the click method is bound to this id.
    view = Utils.findRequiredView(source, R.id.bt_continue_invest, "method 'onClick'");
    continueInvestView = view;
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
    // target is cleared at the end of unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivInvestSuccess = null;
    target.btSeeDetails = null;
    target.textView = null;
    target.ivRealName = null;

    // Detaching the listeners stops the buttons from keeping a reference to the activity.
    seeDetailsView.setOnClickListener(null);
    seeDetailsView = null;
    continueInvestView.setOnClickListener(null);
    continueInvestView = null;

    this.target = null;
  }
}
