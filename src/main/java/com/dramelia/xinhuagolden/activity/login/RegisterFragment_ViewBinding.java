/*
 * Binds RegisterFragment's widgets to its fields and routes clicks on six views to its OnClick
 * method, then undoes all of it in unbind. The constructor looks up each view by id in the given
 * source view, casts it to the field's type and stores it on the target. Views that take clicks
 * are also kept in private fields so that unbind can detach their listeners. unbind may run only
 * once, since a second call finds target null and throws.
 */
package com.dramelia.xinhuagolden.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;

/**
 * 注册
 */
public class RegisterFragment_ViewBinding<T extends RegisterFragment> implements Unbinder {
    /**
     * Fragment whose fields get filled here; unbind sets it to null, which is how a repeated
     * unbind is detected.
     */
    protected T target;
    /**
     * Each of these holds a clickable view so that unbind can remove its listener after the
     * target's fields are cleared.
     */
    private View nextStepView;
    private View serviceAgreementView;
    private View authView;
    private View backsphoView;
    private View invitationView;
    private View payTreatyView;

    @UiThread
    public RegisterFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // ButterKnife puts the description string in the exception it throws when the id is absent
        // from source or the view has the wrong type, so a layout without this id fails at bind
        // time rather than later.
        view = Utils.findRequiredView(source, R.id.bt_regis_next_step, "field 'mBtNextStep' and method 'OnClick'");
        target.mBtNextStep = Utils.castView(view, R.id.bt_regis_next_step, "field 'mBtNextStep'", Button.class);
        nextStepView = view;
        // All six listeners forward to the same OnClick, which must tell views apart by id. The
        // debouncing base class drops further clicks until the re-enable step it posts has run on
        // the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_regis_service_agreement, "field 'mTtServAgre' and method 'OnClick'");
        target.mTtServAgre = Utils.castView(view, R.id.tv_regis_service_agreement, "field 'mTtServAgre'", TextView.class);
        serviceAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_regis_auth, "field 'mTtAuth' and method 'OnClick'");
        target.mTtAuth = Utils.castView(view, R.id.tv_regis_auth, "field 'mTtAuth'", TextView.class);
        authView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_regis_backspho, "field 'mIvBackspho' and method 'OnClick'");
        target.mIvBackspho = Utils.castView(view, R.id.iv_regis_backspho, "field 'mIvBackspho'", ImageView.class);
        backsphoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_regis_invitation, "field 'mIvInvitation' and method 'OnClick'");
        target.mIvInvitation = Utils.castView(view, R.id.iv_regis_invitation, "field 'mIvInvitation'", ImageView.class);
        invitationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // These five are bound as fields only, with no click handling, so unbind clears them but
        // has no listener to remove.
        target.mEtUsername = Utils.findRequiredViewAsType(source, R.id.et_regis_username, "field 'mEtUsername'", EditText.class);
        target.mEtAuthCode = Utils.findRequiredViewAsType(source, R.id.et_regis_auth_code, "field 'mEtAuthCode'", EditText.class);
        target.mEtInvitaCode = Utils.findRequiredViewAsType(source, R.id.et_regis_invitation_code, "field 'mEtInvitaCode'", EditText.class);
        target.cbChoose = Utils.findRequiredViewAsType(source, R.id.cb_choose, "field 'cbChoose'", CheckBox.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_regis_tips, "field 'tvTips'", TextView.class);
        // The pay-treaty view is bound for clicks only: the target has no field for it, so only
        // payTreatyView keeps a reference.
        view = Utils.findRequiredView(source, R.id.chk_pay_treaty, "method 'OnClick'");
        payTreatyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind; the target reference is the only marker that the binding
        // is still live.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mBtNextStep = null;
        target.mTtServAgre = null;
        target.mTtAuth = null;
        target.mIvBackspho = null;
        target.mIvInvitation = null;
        target.mEtUsername = null;
        target.mEtAuthCode = null;
        target.mEtInvitaCode = null;
        target.cbChoose = null;
        target.tvTips = null;

        // Listeners are removed as well as references dropped, so a click that arrives after
        // unbind cannot call into the fragment.
        nextStepView.setOnClickListener(null);
        nextStepView = null;
        serviceAgreementView.setOnClickListener(null);
        serviceAgreementView = null;
        authView.setOnClickListener(null);
        authView = null;
        backsphoView.setOnClickListener(null);
        backsphoView = null;
        invitationView.setOnClickListener(null);
        invitationView = null;
        payTreatyView.setOnClickListener(null);
        payTreatyView = null;

        // Cleared last, so a later unbind call hits the guard above.
        this.target = null;
    }
}
