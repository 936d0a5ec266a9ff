/*
 * Binds BankListActivity's list view from the inflated layout and clears it on unbind. The
 * constructor throws if lv_bank_list is missing, and a second unbind throws IllegalStateException.
 */
package com.dramelia.xinhuagolden.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;

public class BankListActivity_ViewBinding<T extends BankListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public BankListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.lvBankList = Utils.findRequiredViewAsType(source, R.id.lv_bank_list, "field 'lvBankList'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is nulled at the end, so this check makes a repeated unbind fail.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lvBankList = null;

        this.target = null;
    }
}
