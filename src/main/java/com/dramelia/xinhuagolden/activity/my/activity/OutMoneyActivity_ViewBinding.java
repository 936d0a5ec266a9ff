/*
 * Binds OutMoneyActivity's views to its layout. The constructor finds each required view by id,
 * stores it in the activity's fields and routes clicks on the out row to onClick. unbind reverses
 * all of this.
 */
package com.dramelia.xinhuagolden.activity.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.widget.TitleBar;

public class OutMoneyActivity_ViewBinding<T extends OutMoneyActivity> implements Unbinder {
    protected T target;

    private View outView;

    @UiThread
    public OutMoneyActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTvOutMoney = Utils.findRequiredViewAsType(source, R.id.tv_out_money, "field 'mTvOutMoney'", TextView.class);
        target.mEtOut = Utils.findRequiredViewAsType(source, R.id.et_out_money, "field 'mEtOut'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rl_mywallet_out, "field 'mRlout' and method 'onClick'");
        target.mRlout = Utils.castView(view, R.id.rl_mywallet_out, "field 'mRlout'", RelativeLayout.class);
        // Keeps the clickable row so that unbind can detach its listener after the activity's
        // field has been cleared.
        outView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because target is nulled at the end of the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvOutMoney = null;
        target.mEtOut = null;
        target.mRlout = null;
        target.title_bar = null;

        outView.setOnClickListener(null);
        outView = null;

        this.target = null;
    }
}
