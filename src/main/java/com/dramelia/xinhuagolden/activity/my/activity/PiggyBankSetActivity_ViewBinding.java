package com.dramelia.xinhuagolden.activity.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.widget.TitleBar;

/**
 * Binds both info rows and the title bar. Both rows share the OnClick handler, and the kept view
 * fields let unbind remove their listeners.
 */
public class PiggyBankSetActivity_ViewBinding<T extends PiggyBankSetActivity> implements Unbinder {
    protected T target;

    private View view2131558747;
    private View view2131558746;

    @UiThread
    public PiggyBankSetActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no such view. The message names the field and the method.
        view = Utils.findRequiredView(source, R.id.rl_what_wallet, "field 'mRlWhat' and method 'OnClick'");
        target.mRlWhat = Utils.castView(view, R.id.rl_what_wallet, "field 'mRlWhat'", RelativeLayout.class);
        view2131558747 = view;
        // Repeat taps are dropped until the first is handled on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_about_wallet, "field 'mRlAbout' and method 'OnClick'");
        target.mRlAbout = Utils.castView(view, R.id.rl_about_wallet, "field 'mRlAbout'", RelativeLayout.class);
        view2131558746 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since target is nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRlWhat = null;
        target.mRlAbout = null;
        target.mTitleBar = null;

        // Clearing the listeners stops the kept rows from holding the activity.
        view2131558747.setOnClickListener(null);
        view2131558747 = null;
        view2131558746.setOnClickListener(null);
        view2131558746 = null;

        this.target = null;
    }
}
