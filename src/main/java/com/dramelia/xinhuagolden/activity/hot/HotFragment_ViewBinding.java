/*
 * Binds the fragment's annotated views: the constructor looks up each required view by id, casts
 * it into the matching field and routes buy-button clicks through a debouncing listener to
 * target.onClick. unbind nulls every field, removes the click listener and forgets the target, so
 * a second call throws. After unbind the fragment's callbacks see null views, which is why they
 * check before using them.
 */
package com.dramelia.xinhuagolden.activity.hot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.view.pulltorefresh.PullToRefreshScrollView;
import com.bigkoo.convenientbanner.ConvenientBanner;

public class HotFragment_ViewBinding<T extends HotFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from it.
   */
  private View buyButtonView;

  @UiThread
  public HotFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.convenient_banner, "field 'banner'", ConvenientBanner.class);
    target.gvHotMenu = Utils.findRequiredViewAsType(source, R.id.gv_hot_menu, "field 'gvHotMenu'", GridView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.tvProName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProName'", TextView.class);
    target.tvLimitTime = Utils.findRequiredViewAsType(source, R.id.tv_limit_time, "field 'tvLimitTime'", TextView.class);
    target.tvLimitMoney = Utils.findRequiredViewAsType(source, R.id.tv_limit_money, "field 'tvLimitMoney'", TextView.class);
    target.tvRateBaseEarnings = Utils.findRequiredViewAsType(source, R.id.tv_rate_isplayBaseEarnings, "field 'tvRateBaseEarnings'", TextView.class);
    target.tvRateExtraEarnings = Utils.findRequiredViewAsType(source, R.id.tv_rate_displayExtraEarnings, "field 'tvRateExtraEarnings'", TextView.class);
    target.ptrsv_gift = Utils.findRequiredViewAsType(source, R.id.ptrsv_gift, "field 'ptrsv_gift'", PullToRefreshScrollView.class);
    view = Utils.findRequiredView(source, R.id.bt_buy, "field 'but' and method 'onClick'");
    target.but = Utils.castView(view, R.id.bt_buy, "field 'but'", Button.class);
    buyButtonView = view;
    // The debouncing listener drops a repeated click that comes before the previous one has been
    // handled.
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
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.banner = null;
    target.gvHotMenu = null;
    target.tvTips = null;
    target.tvProName = null;
    target.tvLimitTime = null;
    target.tvLimitMoney = null;
    target.tvRateBaseEarnings = null;
    target.tvRateExtraEarnings = null;
    target.ptrsv_gift = null;
    target.but = null;

    buyButtonView.setOnClickListener(null);
    buyButtonView = null;

    this.target = null;
  }
}
