/*
 * Binds MoneyProductActivity's annotated fields to views found in the source view and sends clicks
 * on the invest button and the calculator icon to onViewClicked. Both clicked views are kept so
 * unbind can detach their listeners. unbind nulls every bound field and works only once.
 */
package com.dramelia.xinhuagolden.activity.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.widget.TitleBar;
import com.tencent.smtt.sdk.WebView;

public class MoneyProductActivity_ViewBinding<T extends MoneyProductActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from it.
   */
  private View investButtonView;

  private View calculatorView;

  @UiThread
  public MoneyProductActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups fail during binding if the id is missing or the view has the wrong type,
    // instead of leaving the field null.
    target.titleOne = Utils.findRequiredViewAsType(source, R.id.title_one, "field 'titleOne'", TitleBar.class);
    target.moneyproductWeb = Utils.findRequiredViewAsType(source, R.id.moneyproduct_web, "field 'moneyproductWeb'", WebView.class);
    view = Utils.findRequiredView(source, R.id.btn_moneyproduct_invest, "field 'btnMoneyproductInvest' and method 'onViewClicked'");
    target.btnMoneyproductInvest = Utils.castView(view, R.id.btn_moneyproduct_invest, "field 'btnMoneyproductInvest'", TextView.class);
    investButtonView = view;
    // The debouncing listener ignores quick repeat taps, so one tap on invest starts one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_moneyproduct_calculator, "field 'ivMoneyproductCalculator' and method 'onViewClicked'");
    target.ivMoneyproductCalculator = Utils.castView(view, R.id.iv_moneyproduct_calculator, "field 'ivMoneyproductCalculator'", ImageView.class);
    calculatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // rlMoneyproduct is bound last but is used only once pages finish loading.
    target.rlMoneyproduct = Utils.findRequiredViewAsType(source, R.id.rl_moneyproduct, "field 'rlMoneyproduct'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleOne = null;
    target.moneyproductWeb = null;
    target.btnMoneyproductInvest = null;
    target.ivMoneyproductCalculator = null;
    target.rlMoneyproduct = null;

    // Removing the listeners stops the views from keeping a reference to the activity after
    // unbind.
    investButtonView.setOnClickListener(null);
    investButtonView = null;
    calculatorView.setOnClickListener(null);
    calculatorView = null;

    this.target = null;
  }
}
