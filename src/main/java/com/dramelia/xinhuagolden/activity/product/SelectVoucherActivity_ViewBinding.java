/*
 * Butter Knife style binder that fills the activity's view fields from an inflated layout and
 * clears them again. The constructor must run before any bound field is used, and unbind may be
 * called only once.
 */
package com.dramelia.xinhuagolden.activity.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.widget.TitleBar;

public class SelectVoucherActivity_ViewBinding<T extends SelectVoucherActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SelectVoucherActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, so a
        // layout missing any of these nine views fails here rather than later.
        target.mLvVoucher = Utils.findRequiredViewAsType(source, R.id.lv_data, "field 'mLvVoucher'", ListView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
        target.rbCoupon = Utils.findRequiredViewAsType(source, R.id.rb_coupon, "field 'rbCoupon'", RadioButton.class);
        target.rbRedBag = Utils.findRequiredViewAsType(source, R.id.rb_red_bag, "field 'rbRedBag'", RadioButton.class);
        target.rbRate = Utils.findRequiredViewAsType(source, R.id.rb_rate, "field 'rbRate'",RadioButton.class);
        target.tvNetworkError = Utils.findRequiredViewAsType(source, R.id.tv_network_error, "field 'tvNetworkError'", TextView.class);
        target.btnUseVoucher = Utils.findRequiredViewAsType(source, R.id.bt_use, "field 'btnUseVoucher'", Button.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.ll_middle, "field 'layout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLvVoucher = null;
        target.titleBar = null;
        target.rg = null;
        target.rbCoupon = null;
        target.rbRedBag = null;
        target.rbRate = null;
        target.tvNetworkError = null;
        target.btnUseVoucher = null;
        target.layout = null;

        this.target = null;
    }
}
