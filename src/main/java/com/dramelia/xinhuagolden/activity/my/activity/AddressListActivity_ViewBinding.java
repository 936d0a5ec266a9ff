/*
 * Looks up the title bar, the address list and its empty-state text by id, casting each to its
 * declared type, and nulls all three on unbind. Each lookup throws if the id is absent from source
 * or the view has another type, quoting the field name.
 */
package com.dramelia.xinhuagolden.activity.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.widget.TitleBar;

public class AddressListActivity_ViewBinding<T extends AddressListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AddressListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.lvAddress = Utils.findRequiredViewAsType(source, R.id.lv_address, "field 'lvAddress'", ListView.class);
    target.tvAddressEmpty = Utils.findRequiredViewAsType(source, R.id.tv_address_empty, "field 'tvAddressEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.lvAddress = null;
    target.tvAddressEmpty = null;

    this.target = null;
  }
}
