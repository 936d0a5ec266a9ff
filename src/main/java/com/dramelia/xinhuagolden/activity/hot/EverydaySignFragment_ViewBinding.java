/*
 * Binds the sign fragment's view fields from a layout root, wires two clicks to its onClick, and
 * undoes all of it in unbind. The constructor looks up each view by id, requiring that it exists
 * and has the expected type. It keeps the two clickable views so their listeners can be removed
 * later. Clicks pass through a debouncing listener that forwards the clicked view to
 * target.onClick. unbind may run only once: a second call finds target null and throws.
 */
package com.dramelia.xinhuagolden.activity.hot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.widget.TitleBar;

public class EverydaySignFragment_ViewBinding<T extends EverydaySignFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the sign image's listener after the fragment's field has been
   * nulled.
   */
  private View signView;

  private View integralDetailView;

  @UiThread
  public EverydaySignFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_sign, "field 'mIvSign' and method 'onClick'");
    target.mIvSign = Utils.castView(view, R.id.iv_sign, "field 'mIvSign'", ImageView.class);
    signView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before handing the click to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mIvIconMoney = Utils.findRequiredViewAsType(source, R.id.iv_icon_money, "field 'mIvIconMoney'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ib_integral_detail, "field 'mIbIntegralDetail' and method 'onClick'");
    target.mIbIntegralDetail = Utils.castView(view, R.id.ib_integral_detail, "field 'mIbIntegralDetail'", ImageButton.class);
    integralDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvNowIntegral = Utils.findRequiredViewAsType(source, R.id.tv_now_integral, "field 'mTvNowIntegral'", TextView.class);
    target.mTvSignDay = Utils.findRequiredViewAsType(source, R.id.tv_sign_day, "field 'mTvSignDay'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_icon_money, "field 'mTvMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks bindings as already cleared, so a second unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mIvSign = null;
    target.mIvIconMoney = null;
    target.mIbIntegralDetail = null;
    target.mTvNowIntegral = null;
    target.mTvSignDay = null;
    target.mTvMoney = null;

    // Listeners are removed through the kept views, since the fragment's fields are already null
    // at this point.
    signView.setOnClickListener(null);
    signView = null;
    integralDetailView.setOnClickListener(null);
    integralDetailView = null;

    // Clearing target last is what makes any later unbind call fail the check above.
    this.target = null;
  }
}
