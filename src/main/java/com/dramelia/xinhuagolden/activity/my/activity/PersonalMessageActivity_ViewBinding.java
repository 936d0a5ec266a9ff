package com.dramelia.xinhuagolden.activity.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;

/**
 * Binds the layout views to the activity fields and routes both clickable rows to onViewClicked.
 * Each instance serves one target, and unbind may run only once.
 */
public class PersonalMessageActivity_ViewBinding<T extends PersonalMessageActivity> implements Unbinder {
    protected T target;

    private View view2131558727;
    private View view2131558733;

    @UiThread
    public PersonalMessageActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks this id or the view has another type, so the
        // layout and these ids must stay in step.
        view = Utils.findRequiredView(source, R.id.ll_system_msg, "field 'llSystemMsg' and method 'onViewClicked'");
        target.llSystemMsg = Utils.castView(view, R.id.ll_system_msg, "field 'llSystemMsg'", RelativeLayout.class);
        view2131558727 = view;
        // The debouncing listener drops repeat clicks until the main thread has handled the first,
        // so a double tap opens one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_line_kefu, "field 'llLineKefu' and method 'onViewClicked'");
        target.llLineKefu = Utils.castView(view, R.id.ll_line_kefu, "field 'llLineKefu'", LinearLayout.class);
        view2131558733 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlSysmsgNumber = Utils.findRequiredViewAsType(source, R.id.rl_sysmsg_number, "field 'rlSysmsgNumber'", RelativeLayout.class);
        target.tvNoreadMsg = Utils.findRequiredViewAsType(source, R.id.tv_noread_msg, "field 'tvNoreadMsg'", TextView.class);
        target.tvSystemTime = Utils.findRequiredViewAsType(source, R.id.tv_system_time, "field 'tvSystemTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.llSystemMsg = null;
        target.llLineKefu = null;
        target.rlSysmsgNumber = null;
        target.tvNoreadMsg = null;
        target.tvSystemTime = null;

        // Listeners are removed from the kept views so the rows no longer reference the activity
        // after unbind.
        view2131558727.setOnClickListener(null);
        view2131558727 = null;
        view2131558733.setOnClickListener(null);
        view2131558733 = null;

        this.target = null;
    }
}
