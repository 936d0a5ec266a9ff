/*
 * Binds InviteFriendFragment's WebView from the view with id wv and routes clicks on
 * tv_invite_friends to its onClick method; unbind undoes both.
 */
package com.dramelia.xinhuagolden.activity.hot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;
import com.tencent.smtt.sdk.WebView;

public class InviteFriendFragment_ViewBinding<T extends InviteFriendFragment> implements Unbinder {
  protected T target;

  private View inviteFriendsView;

  @UiThread
  public InviteFriendFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.wv, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.tv_invite_friends, "method 'onClick'");
    inviteFriendsView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has just handled, so a
    // quick double tap calls onClick only once.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;

    // Removing the click listener stops the view from holding the fragment; because target is then
    // null, a second unbind throws.
    inviteFriendsView.setOnClickListener(null);
    inviteFriendsView = null;

    this.target = null;
  }
}
