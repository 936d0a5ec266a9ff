/*
 * Account settings screen: it links to identity, bank card, password and gesture-lock pages and
 * handles logout. loadData reads the account and bank-card objects from the intent and looks up
 * five rows by id. It then sets the lock switch from stored preferences and asks the server for
 * the account status. The click handler picks a destination by view id. The lock switch writes
 * LOCK_ON and GESTURE_ENABLED to preferences and shows or hides the modify-gesture row to match.
 * Logout clears the stored login state and requires a new login.
 */
package com.dramelia.xinhuagolden.activity.my.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dramelia.xinhuagolden.HuoQApplication;
import com.dramelia.xinhuagolden.PrefKeys;
import com.dramelia.xinhuagolden.DialogHelper;
import com.dramelia.xinhuagolden.JPushAliasHelper;
import com.dramelia.xinhuagolden.UserUtils;
import com.dramelia.xinhuagolden.SpUtils;
import com.dramelia.xinhuagolden.ToastUtils;
import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.base.BaseActivity;
import com.dramelia.xinhuagolden.base.BaseApi;
import com.dramelia.xinhuagolden.base.BaseRetData;
import com.dramelia.xinhuagolden.bean.MyAccount;
import com.umeng.analytics.MobclickAgent;

public class PersonalCerterActivity extends BaseActivity {
    @BindView(R.id.rl_gestures_lock)
    RelativeLayout mRlGesturesLock;//解锁设置布局

    @BindView(R.id.tv_real_status)
    TextView mTvRealStatus;
    @BindView(R.id.bt_pc_exit)
    Button mBtExit;

    /**
     * These rows are looked up with findViewById in loadData rather than bound, so they stay null
     * until loadData runs and loadBankStatus relies on them.
     */
    RelativeLayout mRlRealAuth, mRlMyBankcard, mRlAlterLoginPsw, mRlSetTradePsw, mRlForgetTradePsw;//实名认证，我的银行卡，修改登录密码，设置交易密码，忘记交易密码
    TextView mTvBankcardStatus;//银行卡绑定状态显示

    AlertDialog exitDialog;
    /**
     * account drives the identity and bank-card routing; myBankInfo supplies the last card digits
     * shown in loadBankStatus. Both are passed on unchanged to the next screens.
     */
    MyAccount account, myBankInfo;
    /**
     * currentUserId holds the saved username and savedUserId the saved user id; lock handling and
     * logout compare the two.
     */
    String savedUserId, currentUserId;
    String userPhone;
    /**
     * In-memory lock and gesture flags; they start from preferences and change with the switch
     * taps.
     */
    boolean lockOn, gestureOn;

    @BindView(R.id.rl_modify_gestures)
    RelativeLayout rl_modify;//修改解锁密码

    @BindView(R.id.iv_pc_lock)
    ImageView mIvLock;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_certer;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void loadData() {
        MobclickAgent.onEvent(mContext, "20");
        userPhone = UserUtils.getSavedUsername(mContext);
        account = (MyAccount) getIntent().getSerializableExtra("account");//认证个人信息对象
        myBankInfo = (MyAccount) getIntent().getSerializableExtra("myBankInfo");//绑定的银行卡信息
        mRlRealAuth = (RelativeLayout) findViewById(R.id.rl_real_authentication);//实名认证
        mRlMyBankcard = (RelativeLayout) findViewById(R.id.rl_my_bankcard);//我的银行卡
        mRlAlterLoginPsw = (RelativeLayout) findViewById(R.id.rl_alter_loginpsw);//修改登录密码
        mRlSetTradePsw = (RelativeLayout) findViewById(R.id.rl_set_tradepsws);//设置交易密码
        mRlForgetTradePsw = (RelativeLayout) findViewById(R.id.rl_alter_forget_tradepsw);//忘记交易密码

        mTvBankcardStatus = (TextView) findViewById(R.id.tv_bankcard_status);

        // The views must be looked up first, because initLockState sets the switch image and
        // loadBankStatus's callback changes the trade-password rows and the card text.
        initLockState();
        loadBankStatus();

    }

    private void initLockState() {
        currentUserId = UserUtils.getSavedUsername(mContext);
        savedUserId = UserUtils.getSavedUserId(mContext);
        gestureOn = UserUtils.isGestureEnabled(mContext);
        lockOn = UserUtils.isLockOn(mContext);

        // When the two saved identifiers differ, both flags are treated as off, so the switch
        // shows but_on and the modify row is hidden.
        if (!currentUserId.equals(savedUserId)) {
            lockOn = false;
        }
        if (!currentUserId.equals(savedUserId)) {
            gestureOn = false;
        }
        // The switch image and the modify row depend only on gestureOn: but_off with the row
        // visible when it is set, but_on with the row hidden when it is not.
        if (lockOn) {
            if (gestureOn) {
                mIvLock.setBackgroundResource(R.mipmap.but_off);
                rl_modify.setVisibility(View.VISIBLE);
                gestureOn = true;
                SpUtils.put(mContext, PrefKeys.LOCK_ON, gestureOn);
                SpUtils.put(mContext, PrefKeys.LOCK_ON, lockOn);
            } else {
                mIvLock.setBackgroundResource(R.mipmap.but_on);
                rl_modify.setVisibility(View.GONE);
            }
        } else {
            if (gestureOn) {
                mIvLock.setBackgroundResource(R.mipmap.but_off);
                rl_modify.setVisibility(View.VISIBLE);
                gestureOn = true;
                SpUtils.put(mContext, PrefKeys.LOCK_ON, gestureOn);
                SpUtils.put(mContext, PrefKeys.LOCK_ON, lockOn);
            } else {
                mIvLock.setBackgroundResource(R.mipmap.but_on);
                rl_modify.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initEvent() {

    }

    @OnClick({R.id.rl_real_authentication, R.id.rl_my_bankcard, R.id.rl_alter_loginpsw, R.id.bt_pc_exit,
            R.id.rl_set_tradepsws, R.id.rl_alter_forget_tradepsw, R.id.iv_pc_lock, R.id.rl_modify_gestures})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_real_authentication:// 实名认证布局--跳转
                // An account whose isBindBank is "0" is sent to AutonymBoundActivity; any other
                // value, or a null account, goes to ShowCertificationActivity. Both receive
                // account and myBankInfo.
                if (account != null && "0".equals(account.getIsBindBank())) {
                    Intent intentToReals = new Intent(mContext, AutonymBoundActivity.class);
                    Bundle bundleToReals = new Bundle();
                    bundleToReals.putSerializable("myBankInfo", myBankInfo);
                    bundleToReals.putSerializable("account", account);
                    intentToReals.putExtras(bundleToReals);
                    startActivity(intentToReals);

                } else {
                    Intent intentToReal = new Intent(mContext, ShowCertificationActivity.class);
                    Bundle bundleToReal = new Bundle();
                    bundleToReal.putSerializable("myBankInfo", myBankInfo);
                    bundleToReal.putSerializable("account", account);
                    intentToReal.putExtras(bundleToReal);
                    startActivity(intentToReal);
                }

                break;
            case R.id.rl_my_bankcard://我的银行卡布局--跳转
                // Uses the same routing as the identity row, so both rows reach the same screens.
                if (account != null && "0".equals(account.getIsBindBank())) {
                    Intent intentToCard = new Intent(mContext, AutonymBoundActivity.class);
                    Bundle bundleToCard = new Bundle();
                    bundleToCard.putSerializable("myBankInfo", myBankInfo);
                    bundleToCard.putSerializable("account", account);
                    intentToCard.putExtras(bundleToCard);
                    startActivity(intentToCard);

                } else {
                    Intent intentMyCard = new Intent(mContext, ShowCertificationActivity.class);
                    Bundle bundleMyCard = new Bundle();
                    bundleMyCard.putSerializable("myBankInfo", myBankInfo);
                    bundleMyCard.putSerializable("account", account);
                    intentMyCard.putExtras(bundleMyCard);
                    startActivity(intentMyCard);
                }
                break;
            case R.id.rl_alter_loginpsw://修改登录密码布局--跳转
                Intent intentAlter = new Intent(mContext, SetUpdatePasswordActivity.class);//修改登录密码页面
                startActivity(intentAlter);
                break;
            case R.id.rl_set_tradepsws://设置交易密码布局--跳转
                Intent intent = new Intent(this, SetPayPasswordActivity.class);
                intent.putExtra("isPay", "pay");
                startActivity(intent);
                break;
            case R.id.rl_alter_forget_tradepsw://忘记交易密码布局--跳转
                Intent intentForget = new Intent(mContext, SetUpdatePayPasswordActivity.class);
                startActivity(intentForget);
                break;

            // Opens the gesture unlock screen in "ismore" mode, but only once a pattern has been
            // saved.
            case R.id.rl_modify_gestures:
                if (HuoQApplication.getInstance().getLockPatternUtils().savedPatternExists()) {
                    Intent router = new Intent(this, UnlockGesturePasswordActivity.class);
                    router.putExtra("ismore", true);
                    router.putExtra("flag", "ismore");
                    startActivity(router);
                }
                break;

            case R.id.bt_pc_exit://退出
                showExitDialog();
                break;

            case R.id.iv_pc_lock:
                // Toggling needs matching identifiers and a saved pattern; both flags are then
                // switched together and written to preferences. If no pattern is saved, or the
                // identifiers differ, the screen hands 16 to the base startActivity(int) and shows
                // the modify row.
                if (lockOn && currentUserId.equals(savedUserId) && HuoQApplication.getInstance().getLockPatternUtils().savedPatternExists()) {
                    lockOn = false;
                    mIvLock.setBackgroundResource(R.mipmap.but_on);
                    rl_modify.setVisibility(View.GONE);
                    SpUtils.put(mContext, PrefKeys.LOCK_ON, lockOn);
                    gestureOn = false;
                    SpUtils.put(mContext, PrefKeys.GESTURE_ENABLED, gestureOn);
                } else if (!lockOn && currentUserId.equals(savedUserId) && HuoQApplication.getInstance().getLockPatternUtils().savedPatternExists()) {
                    lockOn = true;
                    mIvLock.setBackgroundResource(R.mipmap.but_off);
                    SpUtils.put(mContext, PrefKeys.LOCK_ON, lockOn);
                    gestureOn = true;
                    SpUtils.put(mContext, PrefKeys.GESTURE_ENABLED, gestureOn);
                    rl_modify.setVisibility(View.VISIBLE);
                } else if (!HuoQApplication.getInstance().getLockPatternUtils().savedPatternExists()) {
                    startActivity(16);
                    rl_modify.setVisibility(View.VISIBLE);
                } else if (!currentUserId.equals(savedUserId)) {
                    startActivity(16);
                    rl_modify.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    private void loadBankStatus() {
        apiStore.getMyAccount(new BaseApi.ApiCallback<MyAccount>() {
            @Override
            public void onSuccess(BaseRetData<MyAccount> response) {
                // Only an "ok" reply changes the display; failures and errors leave the rows as
                // they are in the layout.
                if ("ok".equals(response.end)) {
                    String isPayPwd = response.obj.getIsPayPwd();
                    String isBindBank = response.obj.getIsBindBank();
                    if (!TextUtils.isEmpty(isPayPwd)) {
                        // Once a pay password exists, the set-password row is swapped for the
                        // forget-password row.
                        if ("yes".equals(isPayPwd)) {
                            mRlSetTradePsw.setVisibility(View.GONE);
                            mRlForgetTradePsw.setVisibility(View.VISIBLE);
                        }
                    }
                    if ("1".equals(isBindBank)) {
                        // The bound state comes from the server reply, but the digits come from
                        // myBankInfo in the intent, shown as "**** **** **** " followed by
                        // getCardLast().
                        mTvBankcardStatus.setText("**** **** **** " + myBankInfo.getCardLast());
                        mTvBankcardStatus.setTextColor(getResources().getColor(R.color.color_title_black));
                    } else {
                        mTvBankcardStatus.setText("未绑定");
                        mTvBankcardStatus.setTextColor(Color.parseColor("#808080"));
                    }
                }
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onError(String errCode, String errorMsg) {

            }
        });

    }

    private void showExitDialog() {
        // The dialog is built on the first tap and shown again on later taps.
        if (null != exitDialog) {
            exitDialog.show();
        } else {
            exitDialog = DialogHelper.showDialog(this, "是否退出？", new String[]{"取消", "确定"},
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (null != exitDialog)
                                exitDialog.cancel();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Logout turns the lock off; the gesture flag is kept only when
                            // currentUserId is not empty and matches savedUserId.
                            SpUtils.put(mContext, PrefKeys.LOCK_ON, false);
                            if (!TextUtils.isEmpty(currentUserId) && savedUserId.equals(currentUserId)) {
                                SpUtils.put(mContext, PrefKeys.GESTURE_ENABLED, gestureOn);
                            }
                            ToastUtils.show(mContext, "你已退出登录", 1000);
                            // Clears the authorization value and login flags and resets the push
                            // alias, so later screens see a logged-out user.
                            SpUtils.put(mContext, PrefKeys.AUTHORIZATION, "");
                            SpUtils.put(mContext, PrefKeys.IS_LOGIN, false);
                            SpUtils.put(mContext, PrefKeys.IS_LOGOUT, true);
                            SpUtils.put(mContext, "hotdialog", false);

                            JPushAliasHelper.setAlias("");
                            if (null != exitDialog)
                                exitDialog.cancel();
                            finish();
                            // Runs after finish(), so the application-wide flag is set while this
                            // screen is closing.
                            HuoQApplication.getInstance().setLoginRequired(true);

                        }
                    });
        }
    }

}
