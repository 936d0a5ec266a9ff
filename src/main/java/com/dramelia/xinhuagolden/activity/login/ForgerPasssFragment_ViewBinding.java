/*
 * Binds ForgerPasssFragment's code field, confirm button, resend link and name label. Clicks on
 * the button and link go to its onClick through DebouncingOnClickListener, which ignores rapid
 * repeat clicks. References to those two views are kept so unbind can strip their listeners.
 * unbind also nulls every bound field and throws if the bindings were already cleared.
 */
package com.dramelia.xinhuagolden.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;

public class ForgerPasssFragment_ViewBinding<T extends ForgerPasssFragment> implements Unbinder {
  protected T target;

  private View viewAuthCode;

  /**
   * Kept only so unbind can detach the resend link's listener.
   */
  private View viewSend;

  @UiThread
  public ForgerPasssFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEtAuthCode = Utils.findRequiredViewAsType(source, R.id.et_forger_auth_code, "field 'mEtAuthCode'", EditText.class);
    // Found as a plain View so the same reference can take the listener after the typed cast.
    view = Utils.findRequiredView(source, R.id.bt_forger_auth_code, "field 'mBtAuthCode' and method 'onClick'");
    target.mBtAuthCode = Utils.castView(view, R.id.bt_forger_auth_code, "field 'mBtAuthCode'", Button.class);
    viewAuthCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forger_send, "field 'mTvSend' and method 'onClick'");
    target.mTvSend = Utils.castView(view, R.id.tv_forger_send, "field 'mTvSend'", TextView.class);
    viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The name label has no click handler and is bound by a single typed lookup.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_login_send_name, "field 'mTvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtAuthCode = null;
    target.mBtAuthCode = null;
    target.mTvSend = null;
    target.mTvName = null;

    // Detaching before releasing the target stops a pending click from reaching a fragment with
    // null views.
    viewAuthCode.setOnClickListener(null);
    viewAuthCode = null;
    viewSend.setOnClickListener(null);
    viewSend = null;

    this.target = null;
  }
}
