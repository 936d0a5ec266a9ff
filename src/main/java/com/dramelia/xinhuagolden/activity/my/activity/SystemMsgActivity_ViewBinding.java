/*
 * ButterKnife binder for SystemMsgActivity: the constructor assigns its three view fields from
 * source, throwing if an id is missing or the view has the wrong type. No listeners are set, so
 * unbind only nulls the fields and target, and a second call throws IllegalStateException.
 */
package com.dramelia.xinhuagolden.activity.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.view.xlistview.XListView;
import com.dramelia.xinhuagolden.widget.TitleBar;

public class SystemMsgActivity_ViewBinding<T extends SystemMsgActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SystemMsgActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.lvSystemMsg = Utils.findRequiredViewAsType(source, R.id.lv_system_msg, "field 'lvSystemMsg'", XListView.class);
        target.tvSystemmsgTishi = Utils.findRequiredViewAsType(source, R.id.tv_systemmsg_tishi, "field 'tvSystemmsgTishi'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleBar = null;
        target.lvSystemMsg = null;
        target.tvSystemmsgTishi = null;

        this.target = null;
    }
}
