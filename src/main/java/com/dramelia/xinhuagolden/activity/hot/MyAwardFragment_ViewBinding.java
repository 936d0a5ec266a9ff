/*
 * Connects MyAwardFragment's list and empty-record view to the inflated layout and detaches them
 * on unbind. Each lookup fails with an exception naming the field if the id is absent or the view
 * is of another type, and a second unbind throws.
 */
package com.dramelia.xinhuagolden.activity.hot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.view.xlistview.XListView;

public class MyAwardFragment_ViewBinding<T extends MyAwardFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyAwardFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mLvMyAward = Utils.findRequiredViewAsType(source, R.id.lv_my_award, "field 'mLvMyAward'", XListView.class);
    target.mRlRecord = Utils.findRequiredViewAsType(source, R.id.rl_not_record, "field 'mRlRecord'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the fragment's callbacks find mLvMyAward null and return early.
    target.mLvMyAward = null;
    target.mRlRecord = null;

    this.target = null;
  }
}
