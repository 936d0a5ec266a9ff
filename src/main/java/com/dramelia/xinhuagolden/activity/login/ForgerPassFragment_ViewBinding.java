/*
 * Binds ForgerPassFragment's confirm button, clear icon and phone field. Clicks on the first two
 * go to its onClick through ButterKnife's DebouncingOnClickListener, which drops clicks that
 * arrive in quick succession. The clickable views are kept so unbind can remove their listeners
 * before releasing the fragment; a second unbind throws.
 */
package com.dramelia.xinhuagolden.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;

public class ForgerPassFragment_ViewBinding<T extends ForgerPassFragment> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the listener; the fragment's own field is nulled separately.
   */
  private View viewAuthCode;

  private View viewBackPho;

  @UiThread
  public ForgerPassFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain View first because the same reference gets the click listener after the
    // cast.
    view = Utils.findRequiredView(source, R.id.bt_login_auth_code, "field 'mBtAuthCode' and method 'onClick'");
    target.mBtAuthCode = Utils.castView(view, R.id.bt_login_auth_code, "field 'mBtAuthCode'", Button.class);
    viewAuthCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_backpho, "field 'mIvBackPho' and method 'onClick'");
    target.mIvBackPho = Utils.castView(view, R.id.iv_login_backpho, "field 'mIvBackPho'", ImageView.class);
    viewBackPho = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mEtUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mEtUsername'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtAuthCode = null;
    target.mIvBackPho = null;
    target.mEtUsername = null;

    // Removing the listeners keeps a late click from calling onClick on a fragment whose views are
    // null.
    viewAuthCode.setOnClickListener(null);
    viewAuthCode = null;
    viewBackPho.setOnClickListener(null);
    viewBackPho = null;

    this.target = null;
  }
}
