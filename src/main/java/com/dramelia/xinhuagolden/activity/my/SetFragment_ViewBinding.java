/*
 * Connects SetFragment to its layout. The constructor finds seven views by ID and stores them in
 * the fragment. Five LinearLayout rows also get a debouncing listener that forwards to
 * target.onClick, and a separate reference to each of those rows is kept. unbind nulls the
 * fragment's fields, detaches the five listeners through the kept references, and then clears
 * target so that a second call throws.
 */
package com.dramelia.xinhuagolden.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;

public class SetFragment_ViewBinding<T extends SetFragment> implements Unbinder {
  protected T target;

  /**
   * These five references exist so unbind can remove listeners after the fragment's own fields are
   * nulled.
   */
  private View viewQuestion;

  private View viewKefu;

  private View viewServicetel;

  private View viewWx;

  private View viewWebsite;

  @UiThread
  public SetFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each clickable row is found, cast to LinearLayout, saved, and then given a listener; a
    // missing ID or wrong type throws at this point.
    view = Utils.findRequiredView(source, R.id.ll_question, "field 'llQuestion' and method 'onClick'");
    target.llQuestion = Utils.castView(view, R.id.ll_question, "field 'llQuestion'", LinearLayout.class);
    viewQuestion = view;
    // Debouncing drops a repeat tap until the current click is handled, which keeps one tap from
    // opening the chat page or a dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The versions row and the version text take no listener because onClick's annotation does not
    // list their IDs.
    target.mRlVersionsInfo = Utils.findRequiredViewAsType(source, R.id.ll_versions_info, "field 'mRlVersionsInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_line_kefu, "field 'mKefu' and method 'onClick'");
    target.mKefu = Utils.castView(view, R.id.ll_line_kefu, "field 'mKefu'", LinearLayout.class);
    viewKefu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_my_servicetel, "field 'mRlServicetel' and method 'onClick'");
    target.mRlServicetel = Utils.castView(view, R.id.ll_my_servicetel, "field 'mRlServicetel'", LinearLayout.class);
    viewServicetel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_wx, "field 'mRlWx' and method 'onClick'");
    target.mRlWx = Utils.castView(view, R.id.ll_my_wx, "field 'mRlWx'", LinearLayout.class);
    viewWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_website, "field 'mRlWebsite' and method 'onClick'");
    target.mRlWebsite = Utils.castView(view, R.id.ll_my_website, "field 'mRlWebsite'", LinearLayout.class);
    viewWebsite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only the first unbind succeeds; later calls find target null and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llQuestion = null;
    target.mRlVersionsInfo = null;
    target.mKefu = null;
    target.mTvVersion = null;
    target.mRlServicetel = null;
    target.mRlWx = null;
    target.mRlWebsite = null;

    // Each listener is removed so a tap after unbind cannot call onClick on a fragment with null
    // fields.
    viewQuestion.setOnClickListener(null);
    viewQuestion = null;
    viewKefu.setOnClickListener(null);
    viewKefu = null;
    viewServicetel.setOnClickListener(null);
    viewServicetel = null;
    viewWx.setOnClickListener(null);
    viewWx = null;
    viewWebsite.setOnClickListener(null);
    viewWebsite = null;

    // Clearing target here is what makes the check at the top of unbind reject a repeat call.
    this.target = null;
  }
}
