/*
 * Binds the nine views of the discovery layout to FindFragment's fields and clears them again. The
 * constructor looks each id up in the source view. findRequiredViewAsType throws if a view is
 * missing or of another type, so the layout must contain all nine. unbind nulls every field and
 * then drops the target, so code that reaches the fragment later finds null views.
 */
package com.dramelia.xinhuagolden.activity.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.view.pulltorefresh.PullToRefreshScrollView;
import com.dramelia.xinhuagolden.widget.GridViewForScrollView;
import com.dramelia.xinhuagolden.widget.TitleBar;

public class FindFragment_ViewBinding<T extends FindFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FindFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
    target.lLayoutNotice = Utils.findRequiredViewAsType(source, R.id.llayout_notice, "field 'lLayoutNotice'", LinearLayout.class);
    target.llActiveCenter = Utils.findRequiredViewAsType(source, R.id.ll_active_center, "field 'llActiveCenter'", LinearLayout.class);
    // The id lv_find_goods feeds gvFindGoods, and find_ptrs feeds findScrollView.
    target.gvFindGoods = Utils.findRequiredViewAsType(source, R.id.lv_find_goods, "field 'gvFindGoods'", GridViewForScrollView.class);
    target.gvFindMenu = Utils.findRequiredViewAsType(source, R.id.gv_find_menu, "field 'gvFindMenu'", GridViewForScrollView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.mIvNotice = Utils.findRequiredViewAsType(source, R.id.iv_notice, "field 'mIvNotice'", ImageView.class);
    target.llMoreGoods = Utils.findRequiredViewAsType(source, R.id.ll_more_goods, "field 'llMoreGoods'", LinearLayout.class);
    target.findScrollView = Utils.findRequiredViewAsType(source, R.id.find_ptrs, "field 'findScrollView'", PullToRefreshScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.lLayoutNotice = null;
    target.llActiveCenter = null;
    target.gvFindGoods = null;
    target.gvFindMenu = null;
    target.tvNotice = null;
    target.mIvNotice = null;
    target.llMoreGoods = null;
    target.findScrollView = null;

    this.target = null;
  }
}
