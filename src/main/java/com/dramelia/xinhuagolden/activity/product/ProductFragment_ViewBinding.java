/*
 * Binds four views of the product list fragment to the target's fields by required, type-checked
 * id lookups, and clears them in unbind. No listeners are attached, so unbind only nulls the
 * fields and the target.
 */
package com.dramelia.xinhuagolden.activity.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.view.xlistview.XListView;
import com.dramelia.xinhuagolden.widget.TitleBar;

public class ProductFragment_ViewBinding<T extends ProductFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ProductFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_product, "field 'listView'", XListView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.rlayout, "field 'relativeLayout'", RelativeLayout.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binding throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.listView = null;
    target.relativeLayout = null;
    target.textView = null;

    // Cleared last, so only a later call trips the null check above.
    this.target = null;
  }
}
