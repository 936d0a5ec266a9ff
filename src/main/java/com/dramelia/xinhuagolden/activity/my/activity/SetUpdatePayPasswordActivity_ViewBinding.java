/*
 * Connects SetUpdatePayPasswordActivity's fields to views in the given layout through ButterKnife.
 * The constructor finds three text fields by type and five clickable views: the confirm button,
 * the forgot text and three clear icons. Each clickable view gets a debounced listener that
 * forwards to the activity's onClick and is kept in its own field. unbind works once: it nulls the
 * activity's eight fields, detaches the five listeners and drops target.
 */
package com.dramelia.xinhuagolden.activity.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;

public class SetUpdatePayPasswordActivity_ViewBinding<T extends SetUpdatePayPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * One field per clickable view, so unbind can detach each listener from the exact view it was
   * set on.
   */
  private View viewBtUpdateConfirm;

  private View viewTvForgetpass;

  private View viewIvPayPwd;

  private View viewIvPayPwd2;

  private View viewIvPayPwd3;

  @UiThread
  public SetUpdatePayPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The text fields are bound first and get no click listener; their change listeners are added
    // later by the activity's initEvent.
    View view;
    target.mEtLoginpass = Utils.findRequiredViewAsType(source, R.id.et_loginpass, "field 'mEtLoginpass'", EditText.class);
    target.mEtNewpass1 = Utils.findRequiredViewAsType(source, R.id.et_newpass1, "field 'mEtNewpass1'", EditText.class);
    target.mEtNewpass2 = Utils.findRequiredViewAsType(source, R.id.et_newpass2, "field 'mEtNewpass2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_update_confirm, "field 'mBtUpdateConfirm' and method 'onClick'");
    target.mBtUpdateConfirm = Utils.castView(view, R.id.bt_update_confirm, "field 'mBtUpdateConfirm'", Button.class);
    viewBtUpdateConfirm = view;
    // Every listener in this constructor forwards to the same onClick, which chooses its action by
    // the tapped view's id.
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
    // The three clear icons share that onClick, which empties the field matching the icon's id.
    view = Utils.findRequiredView(source, R.id.iv_pay_password, "field 'mIvPayPwd' and method 'onClick'");
    target.mIvPayPwd = Utils.castView(view, R.id.iv_pay_password, "field 'mIvPayPwd'", ImageView.class);
    viewIvPayPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pay_password2, "field 'mIvPayPwd2' and method 'onClick'");
    target.mIvPayPwd2 = Utils.castView(view, R.id.iv_pay_password2, "field 'mIvPayPwd2'", ImageView.class);
    viewIvPayPwd2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pay_password3, "field 'mIvPayPwd3' and method 'onClick'");
    target.mIvPayPwd3 = Utils.castView(view, R.id.iv_pay_password3, "field 'mIvPayPwd3'", ImageView.class);
    viewIvPayPwd3 = view;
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
    // target is nulled at the end of this method, so a second call throws here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtLoginpass = null;
    target.mEtNewpass1 = null;
    target.mEtNewpass2 = null;
    target.mBtUpdateConfirm = null;
    target.mTvForgetpass = null;
    target.mIvPayPwd = null;
    target.mIvPayPwd2 = null;
    target.mIvPayPwd3 = null;

    // Removing the five listeners drops the views' references back to the activity held through
    // the captured target.
    viewBtUpdateConfirm.setOnClickListener(null);
    viewBtUpdateConfirm = null;
    viewTvForgetpass.setOnClickListener(null);
    viewTvForgetpass = null;
    viewIvPayPwd.setOnClickListener(null);
    viewIvPayPwd = null;
    viewIvPayPwd2.setOnClickListener(null);
    viewIvPayPwd2 = null;
    viewIvPayPwd3.setOnClickListener(null);
    viewIvPayPwd3 = null;

    this.target = null;
  }
}
