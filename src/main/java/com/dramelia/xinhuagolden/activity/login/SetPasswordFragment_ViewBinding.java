/*
 * Connects SetPasswordFragment's annotated fields and its onClick method to the views of an
 * inflated layout, and later undoes that link. The constructor looks up each required view, casts
 * it and assigns it to the fragment. For the confirm button, both clear icons and the agreement
 * row, it also attaches a debouncing listener that forwards to target.onClick. Those four clicked
 * views are kept in fields so unbind can detach their listeners. unbind may run only once; it
 * clears every bound field and the stored target.
 */
package com.dramelia.xinhuagolden.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;

public class SetPasswordFragment_ViewBinding<T extends SetPasswordFragment> implements Unbinder {
    protected T target;
    /**
     * Each of these four views holds a listener set in the constructor; they are stored so unbind
     * can remove it.
     */
    private View confirmView;
    private View passwordIconView;
    private View passwordsIconView;
    private View treatyView;

    @UiThread
    public SetPasswordFragment_ViewBinding(final T target, View source) {
        this.target = target;
        //按钮
        View confirmView = Utils.findRequiredView(source, R.id.bt_regis_confirm,
                "field 'mBtConfirm' and method 'onClick'");
        target.mBtConfirm = Utils.castView(confirmView, R.id.bt_regis_confirm, "field 'mBtConfirm'",
                Button.class);
        this.confirmView = confirmView;
        // DebouncingOnClickListener drops clicks that arrive right after one it has accepted, so a
        // fast double tap reaches onClick once.
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        //密码icon
        View passwordIconView = Utils.findRequiredView(source, R.id.iv_regis_password,
                "field 'mIvPassword' and method 'onClick'");
        target.mIvPassword = Utils.castView(passwordIconView, R.id.iv_regis_password, "field 'mIvPassword'",
                ImageView.class);
        this.passwordIconView = passwordIconView;
        passwordIconView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        //确认密码icon
        View passwordsIcon = Utils.findRequiredView(source, R.id.iv_regis_passwords,
                "field 'mIvPasswords' and method 'onClick'");
        target.mIvPasswords = Utils.castView(passwordsIcon, R.id.iv_regis_passwords, "field 'mIvPasswords'",
                ImageView.class);
        this.passwordsIconView = passwordsIcon;
        passwordsIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        //密码
        target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_regis_password,
                "field 'mEtPassword'", EditText.class);
        //确认密码
        target.mEtPasswords = Utils.findRequiredViewAsType(source, R.id.et_regis_passwords,
                "field 'mEtPasswords'", EditText.class);
        target.ll_agreement = Utils.findRequiredViewAsType(source, R.id.ll_agreement,
                "field 'll_agreement'", LinearLayout.class);
        //选框
        target.cbChoose = Utils.findRequiredViewAsType(source, R.id.cb_choose,
                "field 'cbChoose'", CheckBox.class);

        // The agreement row is bound for its click only; the fragment toggles the checkbox from
        // onClick.
        View treatyView = Utils.findRequiredView(source, R.id.chk_pay_treaty, "method 'onClick'");
        this.treatyView = treatyView;
        treatyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }


    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mBtConfirm = null;
        target.mIvPassword = null;
        target.mIvPasswords = null;
        target.mEtPassword = null;
        target.mEtPasswords = null;
        target.ll_agreement = null;
        target.cbChoose = null;

        // Listeners are removed before the view references are dropped, so the views no longer
        // hold callbacks into the fragment.
        this.confirmView.setOnClickListener(null);
        this.confirmView = null;
        this.passwordIconView.setOnClickListener(null);
        this.passwordIconView = null;
        this.passwordsIconView.setOnClickListener(null);
        this.passwordsIconView = null;
        this.treatyView.setOnClickListener(null);
        this.treatyView = null;

        this.target = null;
    }
}
