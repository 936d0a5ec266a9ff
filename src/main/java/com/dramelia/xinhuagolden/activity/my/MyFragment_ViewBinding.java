/*
 * Binds MyFragment's views in the Butter Knife style. The constructor looks up each required view
 * in the inflated source by id, casts it to the declared type and assigns it to the fragment's
 * package-visible field. Unlike the gesture binding it attaches no listeners, because MyFragment
 * wires its own clicks in initEvent. unbind sets every field to null and then target, so it works
 * only once; a later call throws IllegalStateException.
 */
package com.dramelia.xinhuagolden.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.view.AutoNumber;
import com.dramelia.xinhuagolden.view.pulltorefresh.PullToRefreshScrollView;
import com.dramelia.xinhuagolden.widget.TitleBar;

public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType throws if an id is missing or has the wrong view type, naming the field
   * in its message. The layout must therefore contain all seventeen views.
   */
  @UiThread
  public MyFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_totalMoney, "field 'tvTotalMoney'", TextView.class);
    target.tvWaitIncome = Utils.findRequiredViewAsType(source, R.id.tv_wait_income, "field 'tvWaitIncome'", AutoNumber.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
    target.tvMineTx = Utils.findRequiredViewAsType(source, R.id.tv_mine_tx, "field 'tvMineTx'", TextView.class);
    target.tvMineCz = Utils.findRequiredViewAsType(source, R.id.tv_mine_cz, "field 'tvMineCz'", TextView.class);
    target.tvPropertyDetails = Utils.findRequiredViewAsType(source, R.id.tv_property_details, "field 'tvPropertyDetails'", TextView.class);
    target.llayoutNoLogin = Utils.findRequiredViewAsType(source, R.id.ll_no_login, "field 'llayoutNoLogin'", LinearLayout.class);
    target.llInvite = Utils.findRequiredViewAsType(source, R.id.layout_invite, "field 'llInvite'", LinearLayout.class);
    target.llMyvoke = Utils.findRequiredViewAsType(source, R.id.layout_myvoke, "field 'llMyvoke'", LinearLayout.class);
    target.llPiggy = Utils.findRequiredViewAsType(source, R.id.layout_piggy, "field 'llPiggy'", LinearLayout.class);
    target.llCascade = Utils.findRequiredViewAsType(source, R.id.layout_cascade, "field 'llCascade'", LinearLayout.class);
    target.llTrade = Utils.findRequiredViewAsType(source, R.id.layout_trade_record, "field 'llTrade'", LinearLayout.class);
    target.llSetting = Utils.findRequiredViewAsType(source, R.id.layout_setting, "field 'llSetting'", LinearLayout.class);
    target.llperson = Utils.findRequiredViewAsType(source, R.id.layout_person, "field 'llperson'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.comm_prs, "field 'scrollView'", PullToRefreshScrollView.class);
  }

  /**
   * Clears the fragment's view fields first and target last. After this, the fragment must not
   * touch those views, since every bound field is null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.tvTotalMoney = null;
    target.tvWaitIncome = null;
    target.tvBalance = null;
    target.tvIncome = null;
    target.tvMineTx = null;
    target.tvMineCz = null;
    target.tvPropertyDetails = null;
    target.llayoutNoLogin = null;
    target.llInvite = null;
    target.llMyvoke = null;
    target.llPiggy = null;
    target.llCascade = null;
    target.llTrade = null;
    target.llSetting = null;
    target.llperson = null;
    target.scrollView = null;

    this.target = null;
  }
}
