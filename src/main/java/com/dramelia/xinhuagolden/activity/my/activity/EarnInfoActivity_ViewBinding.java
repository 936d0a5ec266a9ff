/*
 * Binds four views of the earnings-detail screen into EarnInfoActivity fields and later clears
 * them. The constructor looks up each view by id in the inflated source, casts it, and fails if
 * any is missing. unbind nulls the same fields and then the held target, so calling it a second
 * time throws.
 */
package com.dramelia.xinhuagolden.activity.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.view.xlistview.XListView;

public class EarnInfoActivity_ViewBinding<T extends EarnInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public EarnInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.earinfoXListView = Utils.findRequiredViewAsType(source, R.id.xlv_earninfo, "field 'earinfoXListView'", XListView.class);
    target.tvinfoPhone = Utils.findRequiredViewAsType(source, R.id.tv_info_name, "field 'tvinfoPhone'", TextView.class);
    target.tvinfotime = Utils.findRequiredViewAsType(source, R.id.tv_info_time, "field 'tvinfotime'", TextView.class);
    target.tvinfosum = Utils.findRequiredViewAsType(source, R.id.tv_info_sum, "field 'tvinfosum'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeat call fails here instead of silently
    // nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.earinfoXListView = null;
    target.tvinfoPhone = null;
    target.tvinfotime = null;
    target.tvinfosum = null;

    this.target = null;
  }
}
