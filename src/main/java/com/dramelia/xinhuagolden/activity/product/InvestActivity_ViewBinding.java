/*
 * Connects InvestActivity's fields to views found by id under source, and attaches debouncing
 * click listeners to five of those views, all of which call target.onClick. A private reference to
 * each clicked view is kept so that unbind can remove its listener, null every bound field and
 * then drop the target. DebouncingOnClickListener ignores a repeat click until the main thread has
 * handled the first one.
 */
package com.dramelia.xinhuagolden.activity.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.widget.TitleBar;

public class InvestActivity_ViewBinding<T extends InvestActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these five fields exists only so unbind can detach that view's listener; none is
   * exposed to the activity.
   */
  private View viewLayoutVouchers;

  private View viewSystemPayment;

  private View viewServiceAgreement;

  private View viewSelectBank;

  private View viewPayNow;

  @UiThread
  public InvestActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // view is reused as a scratch holder for each clickable view, because its raw View is needed
    // both for the typed field and for the listener.
    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
    target.tvProductTitle = Utils.findRequiredViewAsType(source, R.id.tv_product_title, "field 'tvProductTitle'", TextView.class);
    target.tvProductRateBaseEarnings = Utils.findRequiredViewAsType(source, R.id.tv_product_rate_isplayBaseEarnings, "field 'tvProductRateBaseEarnings'", TextView.class);
    target.tvProductRateExtraEarnings = Utils.findRequiredViewAsType(source, R.id.tv_product_rate_displayExtraEarnings, "field 'tvProductRateExtraEarnings'", TextView.class);
    target.tvTimeLimit = Utils.findRequiredViewAsType(source, R.id.tv_time_limit, "field 'tvTimeLimit'", TextView.class);
    target.tvMinInvest = Utils.findRequiredViewAsType(source, R.id.tv_min_invest, "field 'tvMinInvest'", TextView.class);
    target.etCount = Utils.findRequiredViewAsType(source, R.id.et_count, "field 'etCount'", EditText.class);
    target.tvEarnings = Utils.findRequiredViewAsType(source, R.id.tv_earnings, "field 'tvEarnings'", TextView.class);
    target.tvVouchersCount = Utils.findRequiredViewAsType(source, R.id.tv_vouchers_count, "field 'tvVouchersCount'", TextView.class);
    // findRequiredView followed by castView gives the untyped View for the listener and a
    // LinearLayout for the field, with the description naming both the field and the method in
    // case of an error.
    view = Utils.findRequiredView(source, R.id.layout_vouchers, "field 'layoutVouchers' and method 'onClick'");
    target.layoutVouchers = Utils.castView(view, R.id.layout_vouchers, "field 'layoutVouchers'", LinearLayout.class);
    viewLayoutVouchers = view;
    // Every listener calls the same target.onClick, so that method has to tell the five views
    // apart by the id of v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is final in the constructor so the anonymous listener can capture it, which means
        // each listener holds a reference to the activity.
        target.onClick(v);
      }
    });
    target.tvNeedPay = Utils.findRequiredViewAsType(source, R.id.tv_need_pay, "field 'tvNeedPay'", TextView.class);
    target.lLayoutNeedPay = Utils.findRequiredViewAsType(source, R.id.llayout_need_pay, "field 'lLayoutNeedPay'", LinearLayout.class);
    target.tvPayment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'tvPayment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llayout_system_payment, "field 'lLayoutSystemPayment' and method 'onClick'");
    target.lLayoutSystemPayment = Utils.castView(view, R.id.llayout_system_payment, "field 'lLayoutSystemPayment'", LinearLayout.class);
    viewSystemPayment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lLayoutPaymentInfo = Utils.findRequiredViewAsType(source, R.id.llayout_payment_info, "field 'lLayoutPaymentInfo'", LinearLayout.class);
    target.lLayoutNoBind = Utils.findRequiredViewAsType(source, R.id.llayout_no_bind, "field 'lLayoutNoBind'", LinearLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etCardId = Utils.findRequiredViewAsType(source, R.id.et_card_id, "field 'etCardId'", EditText.class);
    target.ivBankLogo = Utils.findRequiredViewAsType(source, R.id.iv_bank_logo, "field 'ivBankLogo'", ImageView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.etBankCardId = Utils.findRequiredViewAsType(source, R.id.et_bank_card_id, "field 'etBankCardId'", EditText.class);
    target.lLayoutBankPhone = Utils.findRequiredViewAsType(source, R.id.rl_ttt, "field 'lLayoutBankPhone'", LinearLayout.class);
    target.lLayoutBindBank = Utils.findRequiredViewAsType(source, R.id.llayout_bind_bank, "field 'lLayoutBindBank'", LinearLayout.class);
    target.chkPayTreaty = Utils.findRequiredViewAsType(source, R.id.chk_pay_treaty, "field 'chkPayTreaty'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_service_agreement, "field 'tvServiceAgreement' and method 'onClick'");
    target.tvServiceAgreement = Utils.castView(view, R.id.tv_service_agreement, "field 'tvServiceAgreement'", TextView.class);
    viewServiceAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a plain View without a type check, so any view class under root_view is accepted.
    target.activityRootView = Utils.findRequiredView(source, R.id.root_view, "field 'activityRootView'");
    target.etBankPhone = Utils.findRequiredViewAsType(source, R.id.et_bank_phone, "field 'etBankPhone'", TextView.class);
    // This view and the pay-now view get only a listener and no field; their references exist
    // solely for unbind.
    view = Utils.findRequiredView(source, R.id.llayout_select_bank, "method 'onClick'");
    viewSelectBank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_pro_paynow, "method 'onClick'");
    viewPayNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.tvProductTitle = null;
    target.tvProductRateBaseEarnings = null;
    target.tvProductRateExtraEarnings = null;
    target.tvTimeLimit = null;
    target.tvMinInvest = null;
    target.etCount = null;
    target.tvEarnings = null;
    target.tvVouchersCount = null;
    target.layoutVouchers = null;
    target.tvNeedPay = null;
    target.lLayoutNeedPay = null;
    target.tvPayment = null;
    target.lLayoutSystemPayment = null;
    target.lLayoutPaymentInfo = null;
    target.lLayoutNoBind = null;
    target.etName = null;
    target.etCardId = null;
    target.ivBankLogo = null;
    target.tvBankName = null;
    target.etBankCardId = null;
    target.lLayoutBankPhone = null;
    target.lLayoutBindBank = null;
    target.chkPayTreaty = null;
    target.tvServiceAgreement = null;
    target.activityRootView = null;
    target.etBankPhone = null;

    // Removing each listener first stops the views from holding the activity through the captured
    // target; the reference is then nulled.
    viewLayoutVouchers.setOnClickListener(null);
    viewLayoutVouchers = null;
    viewSystemPayment.setOnClickListener(null);
    viewSystemPayment = null;
    viewServiceAgreement.setOnClickListener(null);
    viewServiceAgreement = null;
    viewSelectBank.setOnClickListener(null);
    viewSelectBank = null;
    viewPayNow.setOnClickListener(null);
    viewPayNow = null;

    // Clearing target last makes later unbind calls hit the check above.
    this.target = null;
  }
}
