/*
 * Wires the views of an AutonymBoundActivity layout into the activity's fields and routes clicks
 * on four of them to the activity's onClick. The constructor looks up ten views by id under the
 * given root, casts each to its field type and stores it on the target. It also keeps the four
 * clickable views so that unbind can later null every target field, detach those listeners and
 * mark the binding cleared. unbind may run only once after construction.
 */
package com.dramelia.xinhuagolden.activity.my.activity;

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

public class AutonymBoundActivity_ViewBinding<T extends AutonymBoundActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null as already cleared and throws.
     */
    protected T target;

    /**
     * The four clickable views are kept here, apart from the target's fields, so that unbind can
     * still reach them to remove their listeners after it has nulled those fields.
     */
    private View bankNoView;
    private View instantRechargeView;
    private View tishisView;
    private View telephoneView;

    @UiThread
    public AutonymBoundActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);

        // A missing id fails at once with an exception whose message uses this description, so a
        // layout without bankno1 cannot open this screen.
        View bankNoFound = Utils.findRequiredView(source, R.id.bankno1, "field 'mBankNo' and method 'onClick'");
        target.mBankNo = Utils.castView(bankNoFound, R.id.bankno1, "field 'mBankNo'", TextView.class);
        bankNoView = bankNoFound;
        // The debouncing listener ignores further clicks until the main thread re-enables clicks,
        // so a quick double tap calls target.onClick once. The view passed in lets onClick tell
        // the four sources apart.
        bankNoFound.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        View rechargeFound = Utils.findRequiredView(source, R.id.bu_instant_recharge, "field 'mBuInstantRecharge' and method 'onClick'");
        target.mBuInstantRecharge = Utils.castView(rechargeFound, R.id.bu_instant_recharge, "field 'mBuInstantRecharge'", Button.class);
        instantRechargeView = rechargeFound;
        rechargeFound.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These four inputs are bound without a listener; the activity only reads them.
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mEtName'", EditText.class);
        target.mEtphone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mEtphone'", EditText.class);
        target.mEtIdCard = Utils.findRequiredViewAsType(source, R.id.idcard, "field 'mEtIdCard'", EditText.class);
        target.mEtBank = Utils.findRequiredViewAsType(source, R.id.bankno, "field 'mEtBank'", EditText.class);

        View tishisFound = Utils.findRequiredView(source, R.id.tv_tishis, "field 'mTvTishis' and method 'onClick'");
        target.mTvTishis = Utils.castView(tishisFound, R.id.tv_tishis, "field 'mTvTishis'", TextView.class);
        tishisView = tishisFound;
        tishisFound.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View telephoneFound = Utils.findRequiredView(source, R.id.tv_telephone, "field 'mTvTelephone' and method 'onClick'");
        target.mTvTelephone = Utils.castView(telephoneFound, R.id.tv_telephone, "field 'mTvTelephone'", TextView.class);
        telephoneView = telephoneFound;
        telephoneFound.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mIvWD = Utils.findRequiredViewAsType(source, R.id.iv_wd, "field 'mIvWD'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the null check and the clearing below use one reference; a second
        // unbind throws here instead of failing on the nulled view fields.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleBar = null;
        target.mBankNo = null;
        target.mBuInstantRecharge = null;
        target.mEtName = null;
        target.mEtphone = null;
        target.mEtIdCard = null;
        target.mEtBank = null;
        target.mTvTishis = null;
        target.mTvTelephone = null;
        target.mIvWD = null;

        // The anonymous listeners capture the target, so detaching them keeps these views from
        // referencing the activity after unbind.
        bankNoView.setOnClickListener(null);
        bankNoView = null;
        instantRechargeView.setOnClickListener(null);
        instantRechargeView = null;
        tishisView.setOnClickListener(null);
        tishisView = null;
        telephoneView.setOnClickListener(null);
        telephoneView = null;


        this.target = null;
    }
}
