/*
 * Finds the radio group, the list, the empty-state panel and its text, and the third tab's panel
 * by id in source and assigns each to the matching InvestHistoryActivity field. unbind nulls all
 * five fields and then drops the target.
 */
package com.dramelia.xinhuagolden.activity.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.view.xlistview.XListView;

public class InvestHistoryActivity_ViewBinding<T extends InvestHistoryActivity> implements Unbinder {
  protected T target;

  @UiThread
  public InvestHistoryActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup must succeed: a missing id or a view of another class throws, naming the quoted
    // field.
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.lvData = Utils.findRequiredViewAsType(source, R.id.lv_Data, "field 'lvData'", XListView.class);
    target.mImgNoRepayment = Utils.findRequiredViewAsType(source, R.id.img_no_repayment, "field 'mImgNoRepayment'", LinearLayout.class);
    target.mTvRecordInfo = Utils.findRequiredViewAsType(source, R.id.tv_record_info, "field 'mTvRecordInfo'", TextView.class);
    target.mFragPiggy = Utils.findRequiredViewAsType(source, R.id.frag_piggy_invest, "field 'mFragPiggy'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // unbind works once; after target has been nulled a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rg = null;
    target.lvData = null;
    target.mImgNoRepayment = null;
    target.mTvRecordInfo = null;
    target.mFragPiggy = null;

    this.target = null;
  }
}
