package com.dramelia.xinhuagolden.activity.my.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.base.BaseActivity;
import com.dramelia.xinhuagolden.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

/**
 * Wallet settings screen with two information rows.
 */
public class PiggyBankSetActivity extends BaseActivity {

    @BindView(R.id.rl_what_wallet) RelativeLayout mRlWhat;
    @BindView(R.id.rl_about_wallet) RelativeLayout mRlAbout;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_piggy_bank_set;
    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void loadData() {
        MobclickAgent.onEvent(mContext, "35");
    }

    /**
     * The binding calls this method by its capitalised name OnClick, so a rename must change both.
     */
    @OnClick({R.id.rl_what_wallet, R.id.rl_about_wallet})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_what_wallet:
                // Uses BaseActivity's startActivity(int), not an Intent.
                startActivity(25);
                break;
            case R.id.rl_about_wallet:
                startActivity(26);
                break;
        }
    }
}
