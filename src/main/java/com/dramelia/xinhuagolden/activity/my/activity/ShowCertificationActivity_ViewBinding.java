/*
 * ButterKnife binder that fills ShowCertificationActivity's @BindView fields from the views under
 * source and sends clicks on its three clickable views to target.onClick. The constructor does all
 * lookups, throwing if a view is missing or has the wrong type. unbind nulls every field, detaches
 * the three listeners and clears target, so it can run once; a second call throws
 * IllegalStateException.
 */
package com.dramelia.xinhuagolden.activity.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.view.MyHorizontalScrollView;
import com.dramelia.xinhuagolden.widget.TitleBar;

public class ShowCertificationActivity_ViewBinding<T extends ShowCertificationActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listeners it set.
     */
    private View viewBankTag;
    private View viewInfo;
    private View viewChatkf;

    @UiThread
    public ShowCertificationActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent or the view is not of the given
        // class; the quoted text names the field in that error.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mHScroll = Utils.findRequiredViewAsType(source, R.id.msv_pc_scroll, "field 'mHScroll'", MyHorizontalScrollView.class);
        target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_smrz_username, "field 'mTvUsername'", TextView.class);
        target.mTvCdnumber = Utils.findRequiredViewAsType(source, R.id.tv_smrz_cdnumber, "field 'mTvCdnumber'", TextView.class);
        target.mTvBank = Utils.findRequiredViewAsType(source, R.id.tv_smrz_bank, "field 'mTvBank'", TextView.class);
        target.mTvBankNumber = Utils.findRequiredViewAsType(source, R.id.tv_smrz_banknumber, "field 'mTvBankNumber'", TextView.class);
        target.mTvBankTag = Utils.findRequiredViewAsType(source, R.id.tv_smrz_bankTag, "field 'mTvBankTag'", TextView.class);
        target.mTvBankInfo = Utils.findRequiredViewAsType(source, R.id.tv_smrz_info, "field 'mTvBankInfo'", TextView.class);
        target.mIvBankPic = Utils.findRequiredViewAsType(source, R.id.iv_bank_pic, "field 'mIvBankPic'", ImageView.class);
        // Found and cast in two steps because the same view is stored as a field, kept for unbind
        // and given a listener.
        view = Utils.findRequiredView(source, R.id.bt_smrz_chatkf, "field 'mBtCharkf' and method 'onClick'");
        target.mBtCharkf = Utils.castView(view, R.id.bt_smrz_chatkf, "field 'mBtCharkf'", Button.class);
        viewChatkf = view;
        // The debouncing listener swallows rapid repeat clicks, so a double tap cannot open the
        // dialog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Root layout the help popup is anchored to when shown.
        target.mLlParent = Utils.findRequiredViewAsType(source, R.id.ll_smrz_parent, "field 'mLlParent'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_smrz_bankTag, "field 'mRlBankTag' and method 'onClick'");
        target.mRlBankTag = Utils.castView(view, R.id.rl_smrz_bankTag, "field 'mRlBankTag'", RelativeLayout.class);
        viewBankTag = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_smrz_info, "field 'mRlInfo' and method 'onClick'");
        target.mRlInfo = Utils.castView(view, R.id.rl_smrz_info, "field 'mRlInfo'", RelativeLayout.class);
        viewInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Stored as plain View, so no cast or type check is done.
        target.mVline2 = Utils.findRequiredView(source, R.id.v_smrz_line2, "field 'mVline2'");
        target.mVline1 = Utils.findRequiredView(source, R.id.v_smrz_line1, "field 'mVline1'");
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind after target was cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleBar = null;
        target.mHScroll = null;
        target.mTvUsername = null;
        target.mTvCdnumber = null;
        target.mTvBank = null;
        target.mTvBankNumber = null;
        target.mTvBankTag = null;
        target.mTvBankInfo = null;
        target.mIvBankPic = null;
        target.mBtCharkf = null;
        target.mLlParent = null;
        target.mRlBankTag = null;
        target.mRlInfo = null;
        target.mVline2 = null;
        target.mVline1 = null;

        // Removing the listeners drops their hold on target, since each anonymous listener
        // captures it.
        viewChatkf.setOnClickListener(null);
        viewChatkf = null;
        viewBankTag.setOnClickListener(null);
        viewBankTag = null;
        viewInfo.setOnClickListener(null);
        viewInfo = null;

        // Cleared last so any later unbind hits the guard above.
        this.target = null;
    }
}
