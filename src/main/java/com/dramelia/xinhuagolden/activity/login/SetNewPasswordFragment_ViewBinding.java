/*
 * Connects SetNewPasswordFragment's fields to views in its layout and routes clicks on the confirm
 * button and the four clear icons to its onClick. The constructor looks up each id in the source
 * view, checks the type and assigns the field; the five clickable views are also kept here so that
 * unbind can remove their listeners. unbind sets all thirteen fields to null, detaches the five
 * listeners and then drops the target, so a second call throws.
 */
package com.dramelia.xinhuagolden.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;

public class SetNewPasswordFragment_ViewBinding<T extends SetNewPasswordFragment> implements Unbinder {
  /**
   * Set to null by unbind; the guard there uses this to reject a repeat call.
   */
  protected T target;

  /**
   * This and the next four fields hold clickable views only so that unbind can detach their
   * listeners.
   */
  private View confirmView;

  private View passwordView;

  private View passwordsView;

  private View passwordPayView;

  private View passwordsPayView;

  @UiThread
  public SetNewPasswordFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The row layouts are fields only; the fragment toggles their visibility, but they take no
    // clicks.
    target.mRlUsername = Utils.findRequiredViewAsType(source, R.id.rl_login_username, "field 'mRlUsername'", RelativeLayout.class);
    target.mRlPassword = Utils.findRequiredViewAsType(source, R.id.rl_login_password, "field 'mRlPassword'", RelativeLayout.class);
    target.mRlPasswordPay = Utils.findRequiredViewAsType(source, R.id.rl_login_password_pay, "field 'mRlPasswordPay'", RelativeLayout.class);
    target.mRlUsernamePay = Utils.findRequiredViewAsType(source, R.id.rl_login_username_pay, "field 'mRlUsernamePay'", RelativeLayout.class);
    // Throws an exception built from this description if the id is missing from the layout or, in
    // castView, if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.bt_regis_confirm, "field 'mBtConfirm' and method 'onClick'");
    target.mBtConfirm = Utils.castView(view, R.id.bt_regis_confirm, "field 'mBtConfirm'", Button.class);
    confirmView = view;
    // Each of the five listeners calls the same onClick, which switches on the view id. The
    // debouncing base class drops further clicks until its posted re-enable step runs on the main
    // thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_regis_password, "field 'mIvPassword' and method 'onClick'");
    target.mIvPassword = Utils.castView(view, R.id.iv_regis_password, "field 'mIvPassword'", ImageView.class);
    passwordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_regis_passwords, "field 'mIvPasswords' and method 'onClick'");
    target.mIvPasswords = Utils.castView(view, R.id.iv_regis_passwords, "field 'mIvPasswords'", ImageView.class);
    passwordsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_regis_password_pay, "field 'mIvPasswordPay' and method 'onClick'");
    target.mIvPasswordPay = Utils.castView(view, R.id.iv_regis_password_pay, "field 'mIvPasswordPay'", ImageView.class);
    passwordPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_regis_passwords_pay, "field 'mIvPasswordsPay' and method 'onClick'");
    target.mIvPasswordsPay = Utils.castView(view, R.id.iv_regis_passwords_pay, "field 'mIvPasswordsPay'", ImageView.class);
    passwordsPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The four inputs are bound last and without click handling; the fragment attaches its own
    // text watcher to them in initData.
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_regis_password, "field 'mEtPassword'", EditText.class);
    target.mEtPasswords = Utils.findRequiredViewAsType(source, R.id.et_regis_passwords, "field 'mEtPasswords'", EditText.class);
    target.mEtPasswordPay = Utils.findRequiredViewAsType(source, R.id.et_regis_password_pay, "field 'mEtPasswordPay'", EditText.class);
    target.mEtPasswordsPay = Utils.findRequiredViewAsType(source, R.id.et_regis_passwords_pay, "field 'mEtPasswordsPay'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind instead of calling setOnClickListener on views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlUsername = null;
    target.mRlPassword = null;
    target.mRlPasswordPay = null;
    target.mRlUsernamePay = null;
    target.mBtConfirm = null;
    target.mIvPassword = null;
    target.mIvPasswords = null;
    target.mIvPasswordPay = null;
    target.mIvPasswordsPay = null;
    target.mEtPassword = null;
    target.mEtPasswords = null;
    target.mEtPasswordPay = null;
    target.mEtPasswordsPay = null;

    // Detaching listeners keeps a late click from reaching a fragment whose fields are now null.
    confirmView.setOnClickListener(null);
    confirmView = null;
    passwordView.setOnClickListener(null);
    passwordView = null;
    passwordsView.setOnClickListener(null);
    passwordsView = null;
    passwordPayView.setOnClickListener(null);
    passwordPayView = null;
    passwordsPayView.setOnClickListener(null);
    passwordsPayView = null;

    // Cleared last, which arms the guard above.
    this.target = null;
  }
}
