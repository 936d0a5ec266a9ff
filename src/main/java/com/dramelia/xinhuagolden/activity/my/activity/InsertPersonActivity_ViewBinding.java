/*
 * Looks up the XListView and the TextView of an InsertPersonActivity by id in source and stores
 * them in the activity's fields; unbind clears both fields and can succeed only once.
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

public class InsertPersonActivity_ViewBinding<T extends InsertPersonActivity> implements Unbinder {
  protected T target;

  @UiThread
  public InsertPersonActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing from source or the view
    // has another type, so the layout must hold both views.
    target.xListPerson = Utils.findRequiredViewAsType(source, R.id.xlist_person, "field 'xListPerson'", XListView.class);
    target.tvperson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tvperson'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A repeat call throws, because target is set to null at the end of the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xListPerson = null;
    target.tvperson = null;

    this.target = null;
  }
}
