/*
 * Binds PersonalCerterActivity's views to its layout. The constructor stores five views in the
 * activity's fields and gives eight of them a DebouncingOnClickListener that forwards to the
 * single onClick. unbind clears those fields and detaches every listener, which leaves the object
 * spent.
 */
package com.dramelia.xinhuagolden.activity.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;

public class PersonalCerterActivity_ViewBinding<T extends PersonalCerterActivity> implements Unbinder {
    protected T target;

    /**
     * Holds each clickable view so that unbind can remove its listener, including the three rows
     * that have no field in the activity.
     */
    private View gesturesModifyView;
    private View lockView;
    private View exitView;
    private View authView;
    private View bankcardView;
    private View loginPswView;
    private View tradePswView;
    private View forgetPswView;

    @UiThread
    public PersonalCerterActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mRlGesturesLock = Utils.findRequiredViewAsType(source, R.id.rl_gestures_lock, "field 'mRlGesturesLock'", RelativeLayout.class);
        View view;
        // Views with both a field and a click method are found once, cast into the field and then
        // given the forwarding listener.
        view = Utils.findRequiredView(source, R.id.rl_modify_gestures, "field 'rl_modify' and method 'onClick'");
        target.rl_modify = Utils.castView(view, R.id.rl_modify_gestures, "field 'rl_modify'", RelativeLayout.class);
        gesturesModifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pc_lock, "field 'mIvLock' and method 'onClick'");
        target.mIvLock = Utils.castView(view, R.id.iv_pc_lock, "field 'mIvLock'", ImageView.class);
        lockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_pc_exit, "field 'mBtExit' and method 'onClick'");
        target.mBtExit = Utils.castView(view, R.id.bt_pc_exit, "field 'mBtExit'", Button.class);
        exitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvRealStatus = Utils.findRequiredViewAsType(source, R.id.tv_real_status, "field 'mTvRealStatus'", TextView.class);
        // This row and the next four get only a listener; the activity looks them up itself in
        // loadData.
        view = Utils.findRequiredView(source, R.id.rl_real_authentication, "method 'onClick'");
        authView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_my_bankcard, "method 'onClick'");
        bankcardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_alter_loginpsw, "method 'onClick'");
        loginPswView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_set_tradepsws, "method 'onClick'");
        tradePswView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_alter_forget_tradepsw, "method 'onClick'");
        forgetPswView = view;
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
        // A second unbind call throws, because target is nulled at the end of the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRlGesturesLock = null;
        target.rl_modify = null;
        target.mIvLock = null;
        target.mBtExit = null;
        target.mTvRealStatus = null;

        // Detaches all eight listeners, so no click can reach the activity once it has been
        // unbound.
        gesturesModifyView.setOnClickListener(null);
        gesturesModifyView = null;
        lockView.setOnClickListener(null);
        lockView = null;
        exitView.setOnClickListener(null);
        exitView = null;
        authView.setOnClickListener(null);
        authView = null;
        bankcardView.setOnClickListener(null);
        bankcardView = null;
        loginPswView.setOnClickListener(null);
        loginPswView = null;
        tradePswView.setOnClickListener(null);
        tradePswView = null;
        forgetPswView.setOnClickListener(null);
        forgetPswView = null;

        this.target = null;
    }
}
