/*
 * Binds the product-detail screen's views to fields of the target activity, wires three of them to
 * the target's onClick, and releases everything again in unbind. The constructor looks up each
 * view by id inside the source view with required, type-checked lookups, so a missing id or wrong
 * view type fails at bind time rather than leaving a field null. The three clickable views are
 * also kept in private fields of this binding so that unbind can detach their listeners. unbind
 * may run once per binding: it nulls every field it set on the target, clears the listeners and
 * drops the target.
 */
package com.dramelia.xinhuagolden.activity.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.view.MyScrollView;
import com.dramelia.xinhuagolden.view.PullUpToLoadMore;
import com.dramelia.xinhuagolden.view.xlistview.XListView;
import com.dramelia.xinhuagolden.widget.TitleBar;

public class ProductDetailActivity_ViewBinding<T extends ProductDetailActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; a null value is what marks the binding
   * as already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener; the typed copy lives in target.btnInvest.
   */
  private View btnInvestView;

  private View ivCalculatorView;

  private View tvSafeView;

  @UiThread
  public ProductDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each of the three clickable views, which need the untyped view both for the cast
    // and for attaching a listener.
    View view;
    // Each lookup searches source for the id, casts to the given class, and uses the quoted text
    // only to name the field in the failure message.
    target.scrollViewContainer = Utils.findRequiredViewAsType(source, R.id.svc, "field 'scrollViewContainer'", PullUpToLoadMore.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title_one, "field 'title'", TitleBar.class);
    target.scrollViewTop = Utils.findRequiredViewAsType(source, R.id.scrollView_top, "field 'scrollViewTop'", MyScrollView.class);
    target.scrollViewBot = Utils.findRequiredViewAsType(source, R.id.scrollView_bottom, "field 'scrollViewBot'", MyScrollView.class);
    target.tvRateBaseEarnings = Utils.findRequiredViewAsType(source, R.id.tv_rate_isplayBaseEarnings, "field 'tvRateBaseEarnings'", TextView.class);
    target.tvRateExtraEarnings = Utils.findRequiredViewAsType(source, R.id.tv_rate_displayExtraEarnings, "field 'tvRateExtraEarnings'", TextView.class);
    target.tvTipsOne = Utils.findRequiredViewAsType(source, R.id.tv_tips_one, "field 'tvTipsOne'", TextView.class);
    target.tvTipsTwo = Utils.findRequiredViewAsType(source, R.id.tv_tips_two, "field 'tvTipsTwo'", TextView.class);
    target.tvTimeLimit = Utils.findRequiredViewAsType(source, R.id.tv_time_limit, "field 'tvTimeLimit'", TextView.class);
    target.tvMoneyLimit = Utils.findRequiredViewAsType(source, R.id.tv_money_limit, "field 'tvMoneyLimit'", TextView.class);
    target.tvSurplusCanInvest = Utils.findRequiredViewAsType(source, R.id.tv_surplus_can_invest, "field 'tvSurplusCanInvest'", TextView.class);
    target.tvInvestFirst = Utils.findRequiredViewAsType(source, R.id.tv_invest_first, "field 'tvInvestFirst'", TextView.class);
    target.tvInvestLast = Utils.findRequiredViewAsType(source, R.id.tv_invest_last, "field 'tvInvestLast'", TextView.class);
    target.tvInvestMiddle = Utils.findRequiredViewAsType(source, R.id.tv_invest_middle, "field 'tvInvestMiddle'", TextView.class);
    target.rgProductDetail = Utils.findRequiredViewAsType(source, R.id.rg_product_detail, "field 'rgProductDetail'", RadioGroup.class);
    target.llayoutTip1 = Utils.findRequiredViewAsType(source, R.id.llayout_tip_1, "field 'llayoutTip1'", LinearLayout.class);
    target.llayoutTip2 = Utils.findRequiredViewAsType(source, R.id.llayout_tip_2, "field 'llayoutTip2'", LinearLayout.class);
    target.lvAbout = Utils.findRequiredViewAsType(source, R.id.lv_about, "field 'lvAbout'", ListView.class);
    target.lvInvestRecord = Utils.findRequiredViewAsType(source, R.id.lv_invest_record, "field 'lvInvestRecord'", XListView.class);
    target.llayoutTip3 = Utils.findRequiredViewAsType(source, R.id.llayout_tip_3, "field 'llayoutTip3'", RelativeLayout.class);
    // Found untyped first and cast separately, so the same View can be stored and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_invest, "field 'btnInvest' and method 'onClick'");
    target.btnInvest = Utils.castView(view, R.id.btn_invest, "field 'btnInvest'", TextView.class);
    btnInvestView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a quick double tap on the
    // invest button reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three listeners call the same target.onClick, so the activity must tell the buttons
        // apart by the clicked view, for example by its id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_calculator, "field 'ivCalculator' and method 'onClick'");
    target.ivCalculator = Utils.castView(view, R.id.iv_calculator, "field 'ivCalculator'", ImageView.class);
    ivCalculatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lvProductExplain = Utils.findRequiredViewAsType(source, R.id.lv_product_explain, "field 'lvProductExplain'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_safe, "field 'tvsafe' and method 'onClick'");
    target.tvsafe = Utils.castView(view, R.id.tv_safe, "field 'tvsafe'", TextView.class);
    tvSafeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llayout = Utils.findRequiredViewAsType(source, R.id.llayout5, "field 'llayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the checks and writes below use one reference while this.target is
    // cleared at the end.
    T target = this.target;
    // A second unbind on the same binding throws here instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scrollViewContainer = null;
    target.title = null;
    target.scrollViewTop = null;
    target.scrollViewBot = null;
    target.tvRateBaseEarnings = null;
    target.tvRateExtraEarnings = null;
    target.tvTipsOne = null;
    target.tvTipsTwo = null;
    target.tvTimeLimit = null;
    target.tvMoneyLimit = null;
    target.tvSurplusCanInvest = null;
    target.tvInvestFirst = null;
    target.tvInvestLast = null;
    target.tvInvestMiddle = null;
    target.rgProductDetail = null;
    target.llayoutTip1 = null;
    target.llayoutTip2 = null;
    target.lvAbout = null;
    target.lvInvestRecord = null;
    target.llayoutTip3 = null;
    target.btnInvest = null;
    target.ivCalculator = null;
    target.lvProductExplain = null;
    target.tvsafe = null;
    target.llayout = null;

    // Removing the listeners stops the views from keeping the anonymous listeners, and through
    // them the target, reachable after unbinding.
    btnInvestView.setOnClickListener(null);
    btnInvestView = null;
    ivCalculatorView.setOnClickListener(null);
    ivCalculatorView = null;
    tvSafeView.setOnClickListener(null);
    tvSafeView = null;

    // Done last, after all fields and listeners are cleared, so the null check above only trips on
    // a later call.
    this.target = null;
  }
}
