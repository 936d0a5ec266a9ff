/*
 * Finds the product title and agreement list views by id, with type checks, and clears them on
 * unbind. A missing or mistyped view throws, and the message names the field.
 */
package com.dramelia.xinhuagolden.activity.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;

public class AgreementActivity_ViewBinding<T extends AgreementActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AgreementActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvAgreementProduct = Utils.findRequiredViewAsType(source, R.id.tv_agreement_product, "field 'tvAgreementProduct'", TextView.class);
    target.lvAgreement = Utils.findRequiredViewAsType(source, R.id.lv_agreement, "field 'lvAgreement'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAgreementProduct = null;
    target.lvAgreement = null;

    this.target = null;
  }
}
