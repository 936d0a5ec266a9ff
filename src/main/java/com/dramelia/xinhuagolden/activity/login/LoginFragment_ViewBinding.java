/*
 * Binds LoginFragment's views from an inflated layout and later clears them. The constructor looks
 * up each required view by id and assigns it to the fragment's field. For the six clickable views,
 * it also keeps a private reference and installs a DebouncingOnClickListener that forwards to
 * target.onClick. unbind nulls the fragment fields, detaches each click listener and drops its own
 * references, after which a second call throws.
 */
package com.dramelia.xinhuagolden.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.widget.TitleBar;

public class LoginFragment_ViewBinding<T extends LoginFragment> implements Unbinder {
    /**
     * Fragment being bound; unbind sets it to null, which is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * Kept only so unbind can detach the click listeners.
     */
    private View backsPhoView;
    private View backsPassView;
    private View registerView;
    private View forgetPassView;
    private View loginView;
    private View checkView;

    @UiThread
    public LoginFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing from the layout or has the wrong type;
        // the description string names the field in that failure's message.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        // Each clickable view is found once as a plain View, cast to the field's type, remembered
        // for unbind, and given a listener; the same local variable is reused for each view.
        View view = Utils.findRequiredView(source, R.id.iv_login_backspho, "field 'mIvBacksPho' and method 'onClick'");
        target.mIvBacksPho = Utils.castView(view, R.id.iv_login_backspho, "field 'mIvBacksPho'", ImageView.class);
        backsPhoView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so rapid taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_login_backspass, "field 'mIvBacksPass' and method 'onClick'");
        target.mIvBacksPass = Utils.castView(view, R.id.iv_login_backspass, "field 'mIvBacksPass'", ImageView.class);
        backsPassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'onClick'");
        target.mTvRegister = Utils.castView(view, R.id.tv_register, "field 'mTvRegister'", Button.class);
        registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_forgetpass, "field 'mTvForgetpass' and method 'onClick'");
        target.mTvForgetpass = Utils.castView(view, R.id.tv_forgetpass, "field 'mTvForgetpass'", TextView.class);
        forgetPassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // These fields get no listener here; LoginFragment attaches its own text and focus
        // listeners to them in initData.
        target.mEtUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mEtUsername'", EditText.class);
        target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);

        view = Utils.findRequiredView(source, R.id.bt_login, "field 'mBtLogin' and method 'onClick'");
        target.mBtLogin = Utils.castView(view, R.id.bt_login, "field 'mBtLogin'", Button.class);
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_login_check, "field 'mIvCheck' and method 'onClick'");
        target.mIvCheck = Utils.castView(view, R.id.iv_login_check, "field 'mIvCheck'", ImageView.class);
        checkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.tvUserNameLine = Utils.findRequiredViewAsType(source, R.id.tv_username_line, "field 'tvUserNameLine'", TextView.class);
        target.tvPasswordLine = Utils.findRequiredViewAsType(source, R.id.tv_password_line, "field 'tvPasswordLine'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        final T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleBar = null;
        target.mIvBacksPho = null;
        target.mIvBacksPass = null;
        target.mTvRegister = null;
        target.mTvForgetpass = null;
        target.mEtUsername = null;
        target.mEtPassword = null;
        target.mBtLogin = null;
        target.mIvCheck = null;
        target.tvUserNameLine = null;
        target.tvPasswordLine = null;

        // Listeners are removed before the references are dropped, so the views stop holding the
        // fragment through the anonymous listeners.
        backsPhoView.setOnClickListener(null);
        backsPhoView = null;
        backsPassView.setOnClickListener(null);
        backsPassView = null;
        registerView.setOnClickListener(null);
        registerView = null;
        forgetPassView.setOnClickListener(null);
        forgetPassView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        checkView.setOnClickListener(null);
        checkView = null;

        this.target = null;
    }
}
