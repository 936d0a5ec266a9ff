/*
 * Butter Knife binding for TradeDetailActivity. The constructor looks up the required
 * lv_trade_Detail view as an XListView and stores it in mLvTradeDetail, and unbind clears that
 * field.
 */
package com.dramelia.xinhuagolden.activity.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.view.xlistview.XListView;

public class TradeDetailActivity_ViewBinding<T extends TradeDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TradeDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mLvTradeDetail = Utils.findRequiredViewAsType(source, R.id.lv_trade_Detail, "field 'mLvTradeDetail'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvTradeDetail = null;
  }
}
