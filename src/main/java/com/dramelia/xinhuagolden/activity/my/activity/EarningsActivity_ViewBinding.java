/*
 * Binds the five views of the earnings screen into EarningsActivity fields: the title bar, the
 * list, the empty-state text and the two summary texts. Each lookup fails if its id is missing
 * from the layout. unbind nulls these fields and then the target, and a repeat call throws.
 */
package com.dramelia.xinhuagolden.activity.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.view.xlistview.XListView;
import com.dramelia.xinhuagolden.widget.TitleBar;

public class EarningsActivity_ViewBinding<T extends EarningsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public EarningsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_earning, "field 'titleBar'", TitleBar.class);
    target.xlvead = Utils.findRequiredViewAsType(source, R.id.ead_lv, "field 'xlvead'", XListView.class);
    target.tvear = Utils.findRequiredViewAsType(source, R.id.tv_ear, "field 'tvear'", TextView.class);
    target.tvperson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tvperson'", TextView.class);
    target.tvsunmoney = Utils.findRequiredViewAsType(source, R.id.tv_sum_money, "field 'tvsunmoney'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a second unbind is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.xlvead = null;
    target.tvear = null;
    target.tvperson = null;
    target.tvsunmoney = null;

    this.target = null;
  }
}
