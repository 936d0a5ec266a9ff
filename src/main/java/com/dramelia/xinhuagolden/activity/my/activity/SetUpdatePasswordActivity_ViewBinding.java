/*
 * Connects SetUpdatePasswordActivity's three ClearEditText fields, confirm button and
 * forgot-password text to views found by id in the given layout through ButterKnife. Debounced
 * taps on the two clickable views go to the activity's single onClick. unbind reverses this: it
 * nulls the activity's fields, detaches both listeners and drops target.
 */
package com.dramelia.xinhuagolden.activity.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.view.ClearEditText;

public class SetUpdatePasswordActivity_ViewBinding<T extends SetUpdatePasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Both clickable views are held so unbind can detach their listeners without looking them up
   * again.
   */
  private View viewBtUpdateConfirm;

  private View viewTvForgetpass;

  @UiThread
  public SetUpdatePasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // view is reused for each clickable lookup. Each listener captures target, and the activity's
    // onClick tells the two views apart by id.
    View view;
    target.mEtLoginpass = Utils.findRequiredViewAsType(source, R.id.et_loginpass, "field 'mEtLoginpass'", ClearEditText.class);
    target.mEtNewpass1 = Utils.findRequiredViewAsType(source, R.id.et_newpass1, "field 'mEtNewpass1'", ClearEditText.class);
    target.mEtNewpass2 = Utils.findRequiredViewAsType(source, R.id.et_newpass2, "field 'mEtNewpass2'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.bt_update_confirm, "field 'mBtUpdateConfirm' and method 'onClick'");
    target.mBtUpdateConfirm = Utils.castView(view, R.id.bt_update_confirm, "field 'mBtUpdateConfirm'", Button.class);
    viewBtUpdateConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rl_forgetpass, "field 'mTvForgetpass' and method 'onClick'");
    target.mTvForgetpass = Utils.castView(view, R.id.tv_rl_forgetpass, "field 'mTvForgetpass'", TextView.class);
    viewTvForgetpass = view;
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
    // Throws on a second call, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtLoginpass = null;
    target.mEtNewpass1 = null;
    target.mEtNewpass2 = null;
    target.mBtUpdateConfirm = null;
    target.mTvForgetpass = null;

    // Detaching the listeners drops the views' references back to the activity through the
    // captured target.
    viewBtUpdateConfirm.setOnClickListener(null);
    viewBtUpdateConfirm = null;
    viewTvForgetpass.setOnClickListener(null);
    viewTvForgetpass = null;

    this.target = null;
  }
}
