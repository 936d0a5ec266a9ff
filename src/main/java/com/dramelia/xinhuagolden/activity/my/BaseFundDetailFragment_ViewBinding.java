/*
 * Binds BaseFundDetailFragment's XListView for any subclass through the type parameter. The
 * constructor fails if lv_fund_all is missing from the layout, and unbind clears the field and may
 * run only once.
 */
package com.dramelia.xinhuagolden.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.view.xlistview.XListView;

public class BaseFundDetailFragment_ViewBinding<T extends BaseFundDetailFragment> implements Unbinder {
    protected T target;

    @UiThread
    public BaseFundDetailFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mLvFundAll = Utils.findRequiredViewAsType(source, R.id.lv_fund_all, "field 'mLvFundAll'", XListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A repeated unbind finds target null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLvFundAll = null;

        this.target = null;
    }
}
