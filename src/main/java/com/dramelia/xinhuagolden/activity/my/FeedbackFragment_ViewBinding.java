/*
 * Binds FeedbackFragment's text field and confirm button from the inflated layout, and forwards
 * confirm clicks through a debouncing listener to the fragment's onClick. The button view is kept
 * in confirmView so unbind can detach that listener before clearing the fields and target.
 */
package com.dramelia.xinhuagolden.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;

/**
 * <p>
 * 意见反馈
 */
public class FeedbackFragment_ViewBinding<T extends FeedbackFragment> implements Unbinder {
    protected T target;
    private View confirmView;

    /**
     * Both lookups throw if their id is absent from source; target is final because the listener
     * captures it.
     */
    @UiThread
    public FeedbackFragment_ViewBinding(final T target, View source) {
        this.target = target;

        //反馈
        target.mEtFeedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'mEtFeedback'", EditText.class);
        //反馈按钮
        View confirmView = Utils.findRequiredView(source, R.id.bt_feedback_confirm,
                "field 'mBtFeedbackConfirm' and method 'onClick'");
        target.mBtFeedbackConfirm = Utils.castView(confirmView, R.id.bt_feedback_confirm,
                "field 'mBtFeedbackConfirm'", Button.class);
        this.confirmView = confirmView;
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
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
        // Throws on a second call, since target is nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEtFeedback = null;
        target.mBtFeedbackConfirm = null;

        this.confirmView.setOnClickListener(null);
        this.confirmView = null;

        this.target = null;
    }
}
