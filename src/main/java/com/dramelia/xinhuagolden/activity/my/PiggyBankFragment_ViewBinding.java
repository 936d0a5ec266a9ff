/*
 * Connects PiggyBankFragment to its inflated layout. The constructor looks up seven views in
 * source by ID and writes them into the fragment's fields. The four row layouts also get a
 * debouncing click listener that forwards to target.onClick. A separate reference to each
 * clickable view is kept, so unbind can detach the listeners after the fragment's fields are
 * cleared. unbind works once and sets target to null afterwards.
 */
package com.dramelia.xinhuagolden.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;
import com.tencent.smtt.sdk.WebView;

public class PiggyBankFragment_ViewBinding<T extends PiggyBankFragment> implements Unbinder {
  protected T target;

  /**
   * Kept separately from the fragment's fields so that unbind still has the view after it has
   * nulled those fields.
   */
  private View viewAddEarningsDetail;

  private View viewTotalMoneyDetail;

  private View viewMywalletIn;

  private View viewMywalletOut;

  @UiThread
  public PiggyBankFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws with a message naming the field if the ID is missing from source or the view is not a
    // WebView; the next two lookups do the same for TextView.
    target.mWvGraph = Utils.findRequiredViewAsType(source, R.id.wv_graph, "field 'mWvGraph'", WebView.class);
    target.mTvAddEarnings = Utils.findRequiredViewAsType(source, R.id.tv_add_earnings, "field 'mTvAddEarnings'", TextView.class);
    target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'mTvTotalMoney'", TextView.class);
    // Lookup and cast are done in two steps because the same view is also needed below to attach a
    // click listener.
    view = Utils.findRequiredView(source, R.id.rl_add_earnings_detail, "field 'mRlAddDetail' and method 'onClick'");
    target.mRlAddDetail = Utils.castView(view, R.id.rl_add_earnings_detail, "field 'mRlAddDetail'", RelativeLayout.class);
    viewAddEarningsDetail = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // double tap does not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_total_money_detail, "field 'mRlTotalDetail' and method 'onClick'");
    target.mRlTotalDetail = Utils.castView(view, R.id.rl_total_money_detail, "field 'mRlTotalDetail'", RelativeLayout.class);
    viewTotalMoneyDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mywallet_in, "field 'mRlIn' and method 'onClick'");
    target.mRlIn = Utils.castView(view, R.id.rl_mywallet_in, "field 'mRlIn'", RelativeLayout.class);
    viewMywalletIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mywallet_out, "field 'mRlOut' and method 'onClick'");
    target.mRlOut = Utils.castView(view, R.id.rl_mywallet_out, "field 'mRlOut'", RelativeLayout.class);
    viewMywalletOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWvGraph = null;
    target.mTvAddEarnings = null;
    target.mTvTotalMoney = null;
    target.mRlAddDetail = null;
    target.mRlTotalDetail = null;
    target.mRlIn = null;
    target.mRlOut = null;

    // Removing the listener ensures a late click cannot call onClick on a fragment whose fields
    // are already null.
    viewAddEarningsDetail.setOnClickListener(null);
    viewAddEarningsDetail = null;
    viewTotalMoneyDetail.setOnClickListener(null);
    viewTotalMoneyDetail = null;
    viewMywalletIn.setOnClickListener(null);
    viewMywalletIn = null;
    viewMywalletOut.setOnClickListener(null);
    viewMywalletOut = null;

    // A null target marks the binding as cleared; the check at the top of unbind relies on it.
    this.target = null;
  }
}
