package com.dramelia.xinhuagolden.activity.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.widget.TitleBar;
import com.tencent.smtt.sdk.WebView;

/**
 * Binds the title bar, the graph WebView and two amount labels, and routes the four detail, in and
 * out rows to onClick. The view fields keep the rows so unbind can remove their listeners.
 */
public class PiggyBankActivity_ViewBinding<T extends PiggyBankActivity> implements Unbinder {
    protected T target;

    private View view2131558738;
    private View view2131558735;
    private View view2131558745;
    private View view2131558713;

    @UiThread
    public PiggyBankActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each findRequired call throws if the layout has no view with that id or the view has
        // another type.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mWvGraph = Utils.findRequiredViewAsType(source, R.id.wv_graph, "field 'mWvGraph'", WebView.class);
        target.mTvAddEarnings = Utils.findRequiredViewAsType(source, R.id.tv_add_earnings, "field 'mTvAddEarnings'", TextView.class);
        target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'mTvTotalMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_add_earnings_detail, "field 'mRlAddDetail' and method 'onClick'");
        target.mRlAddDetail = Utils.castView(view, R.id.rl_add_earnings_detail, "field 'mRlAddDetail'", RelativeLayout.class);
        view2131558738 = view;
        // The debouncing listener ignores repeat taps until the first is handled, so one tap
        // starts one activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_total_money_detail, "field 'mRlTotalDetail' and method 'onClick'");
        target.mRlTotalDetail = Utils.castView(view, R.id.rl_total_money_detail, "field 'mRlTotalDetail'", RelativeLayout.class);
        view2131558735 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mywallet_in, "field 'mRlIn' and method 'onClick'");
        target.mRlIn = Utils.castView(view, R.id.rl_mywallet_in, "field 'mRlIn'", RelativeLayout.class);
        view2131558745 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mywallet_out, "field 'mRlOut' and method 'onClick'");
        target.mRlOut = Utils.castView(view, R.id.rl_mywallet_out, "field 'mRlOut'", RelativeLayout.class);
        view2131558713 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind is one-shot. target is cleared last, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleBar = null;
        // mWvGraph becomes null here, which is the value graphHandler checks before using it.
        target.mWvGraph = null;
        target.mTvAddEarnings = null;
        target.mTvTotalMoney = null;
        target.mRlAddDetail = null;
        target.mRlTotalDetail = null;
        target.mRlIn = null;
        target.mRlOut = null;

        // Listeners are dropped so the rows no longer reference the activity.
        view2131558738.setOnClickListener(null);
        view2131558738 = null;
        view2131558735.setOnClickListener(null);
        view2131558735 = null;
        view2131558745.setOnClickListener(null);
        view2131558745 = null;
        view2131558713.setOnClickListener(null);
        view2131558713 = null;

        this.target = null;
    }
}
