/*
 * Binds CommonalityActivity's annotated fields to views looked up by id in source, and routes the
 * close button's taps to its onClick. The constructor runs on the UI thread after the layout
 * exists, because each lookup is required and throws when an id is missing from source. unbind
 * nulls every bound field and the listener, and a second unbind call throws.
 */
package com.dramelia.xinhuagolden.activity.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;

public class CommonalityActivity_ViewBinding<T extends CommonalityActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener that the constructor set.
   */
  private View ibCloseView;

  @UiThread
  public CommonalityActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ib_close, "field 'ibClose' and method 'onClick'");
    target.ibClose = Utils.castView(view, R.id.ib_close, "field 'ibClose'", ImageButton.class);
    ibCloseView = view;
    // The debouncing listener forwards a tap to onClick, which calls exitPage, and drops taps that
    // arrive too close to the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    // view is bound as a plain View, so no cast is checked here.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mRlIbck = Utils.findRequiredViewAsType(source, R.id.rl_ibck, "field 'mRlIbck'", RelativeLayout.class);
    target.ibShare = Utils.findRequiredViewAsType(source, R.id.ib_share, "field 'ibShare'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, which makes this check reject a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ibClose = null;
    target.view = null;
    target.flContent = null;
    target.tvTitle = null;
    target.mRlIbck = null;
    target.ibShare = null;

    ibCloseView.setOnClickListener(null);
    ibCloseView = null;

    this.target = null;
  }
}
