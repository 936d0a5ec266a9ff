/*
 * Runs a phone registration screen built on two requests. sendAuthCode asks the server for an SMS
 * code and, on an "ok" reply, starts a 60-second countdown on the code button. register sends
 * phone, code and invite code for verification before moving on. OnClick validates input and
 * dispatches the bound views, afterTextChanged shows clear icons for non-empty fields, and
 * loadTips fills the tip text from the server. codeSending and the countDownTimer keep the code
 * button's state, and onDestroyView resets both for a rebuilt view.
 */
package com.dramelia.xinhuagolden.activity.login;

import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.base.BaseApi;
import com.dramelia.xinhuagolden.base.BaseFragment;
import com.dramelia.xinhuagolden.base.BaseRetData;
import com.dramelia.xinhuagolden.bean.AuthCodeData;
import com.dramelia.xinhuagolden.PrefKeys;
import com.dramelia.xinhuagolden.AppUtils;
import com.dramelia.xinhuagolden.SpUtils;
import com.dramelia.xinhuagolden.PhoneUtils;
import com.dramelia.xinhuagolden.ToastUtils;
import com.dramelia.xinhuagolden.LogUtils;
import com.umeng.analytics.MobclickAgent;

public class RegisterFragment extends BaseFragment implements TextWatcher {

    @BindView(R.id.iv_regis_backspho)
    ImageView mIvBackspho;

    @BindView(R.id.cb_choose)
    CheckBox cbChoose;

    @BindView(R.id.et_regis_username)
    EditText mEtUsername;
    @BindView(R.id.et_regis_auth_code)
    EditText mEtAuthCode;
    @BindView(R.id.et_regis_invitation_code)
    EditText mEtInvitaCode;
    @BindView(R.id.tv_regis_auth)
    TextView mTtAuth;
    @BindView(R.id.tv_regis_service_agreement)
    TextView mTtServAgre;
    @BindView(R.id.bt_regis_next_step)
    Button mBtNextStep;
    @BindView(R.id.tv_regis_tips)
    TextView tvTips;
    @BindView(R.id.iv_regis_invitation)
    ImageView mIvInvitation;
    private String phone;
    private String authCode;
    private String inviteCode;
    /**
     * Set true by an "ok" SMS reply and false when the countdown finishes or the view is
     * destroyed; while true, the code button only shows a message.
     */
    boolean codeSending = false;
    int countdownSeconds = -1;
    private CountDownTimer countDownTimer;
    /**
     * Static, so one Handler is shared by every instance; onDestroyView removes authClickTask from
     * it.
     */
    public static Handler handler = new Handler();

    /**
     * Shows a message while a code is being sent, otherwise starts the countdown on the code
     * button.
     */
    Runnable authClickTask = new Runnable() {
        @Override
        public void run() {
            if (codeSending) {
                ToastUtils.show(mActivity, "验证码发送中");
            } else {
                startCountDown(mTtAuth);

            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    public void initData() {
        // Records an analytics event through MobclickAgent each time the screen is set up.
        MobclickAgent.onEvent(mActivity, "44");


        // The auth-code field gets no watcher, because afterTextChanged manages clear icons only
        // for the phone and invite fields.
        mEtUsername.addTextChangedListener(this);
        mEtInvitaCode.addTextChangedListener(this);

        loadTips();
    }

    private void loadTips() {
        // The raw ApiCallback gives an untyped result and only message is used; on error or
        // failure the tip text stays as the layout set it.
        apiStore.getRegisterTips(new BaseApi.ApiCallback() {
            @Override
            public void onSuccess(BaseRetData result) {
                LogUtils.debug("tips:"+result.message);
                tvTips.setText(result.message);
            }

            @Override
            public void onError(String code, String message) {

            }

            @Override
            public void onFailure() {

            }
        });
    }



    /**
     * One handler for all bound views, chosen by id; chk_pay_treaty has no field here and only
     * flips cbChoose.
     */
    @OnClick({R.id.iv_regis_backspho, R.id.tv_regis_auth, R.id.iv_regis_invitation, R.id.tv_regis_service_agreement, R.id.bt_regis_next_step, R.id.chk_pay_treaty})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_regis_backspho:
                mEtUsername.setText("");
                mEtUsername.requestFocus();
                break;
            case R.id.tv_regis_auth://验证码
                // A code is requested only when no send is active and the phone passes PhoneUtils;
                // authCode is read here, but sendAuthCode does not send it.
                if (!codeSending) {
                    phone = mEtUsername.getText().toString().trim();
                    authCode = mEtAuthCode.getText().toString().trim();
                    //验证手机号码
                    if (!PhoneUtils.isPhoneNumber(phone)) {
                        ToastUtils.show(mActivity, "请输入正确的手机号码");
                    } else {
                        sendAuthCode();
                        mTtAuth.performClick();
                    }
                } else {
                    ToastUtils.show(mActivity, "验证码获取中...");
                }


                break;
            case R.id.iv_regis_invitation:
                mEtInvitaCode.setText("");
                break;
            case R.id.tv_regis_service_agreement://服务协议
                // Hands code 21 to the base class's startActivity(int).
                startActivity(21);
                break;

            case R.id.bt_regis_next_step://下一步
                // Checks run in order and stop at the first failure: empty phone, empty code,
                // invalid phone, then the unchecked agreement box; the invite code is optional and
                // is sent as typed, even when empty.
                phone = mEtUsername.getText().toString().trim();
                authCode = mEtAuthCode.getText().toString().trim();
                inviteCode = mEtInvitaCode.getText().toString().trim();
                if (AppUtils.isEmpty(phone)) {
                    ToastUtils.show(mActivity, "请输入手机号码");
                } else if (AppUtils.isEmpty(authCode)) {
                    ToastUtils.show(mActivity, "请输入验证码");
                } else if (!PhoneUtils.isPhoneNumber(phone)) {
                    ToastUtils.show(mActivity, "请输入正确的手机号码");
                } else if (!cbChoose.isChecked()) {
                    ToastUtils.show(mActivity, "请阅读并同意注册协议");
                } else {
                    register();
                }

                break;
            case R.id.chk_pay_treaty:
                if (!cbChoose.isChecked()) {
                    cbChoose.setChecked(true);
                } else {
                    cbChoose.setChecked(false);
                }
                break;
        }
    }

    /**
     * Sends IMEI, phone and type "1". The countdown starts only after an "ok" reply, so a failed
     * send leaves the button usable. On that "ok", the phone is also saved as USERNAME.
     */
    public void sendAuthCode() {
        showDialog();
        apiStore.sendSmsCode(IMEI, phone, "1", new BaseApi.ApiCallback<AuthCodeData>() {
            @Override
            public void onSuccess(BaseRetData<AuthCodeData> result) {
                hideDialog();
                if ("ok".equals(result.end)) {
                    ToastUtils.show(mActivity, "验证码发送中");
                    countdownSeconds = 60;
                    codeSending = true;
                    startCountDown(mTtAuth);
                    SpUtils.put(mActivity, PrefKeys.USERNAME, phone);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                hideDialog();
                ToastUtils.show(mActivity, errorMessage);
            }

            @Override
            public void onFailure() {
                hideDialog();
            }
        });
    }

    /**
     * Sends phone, code and invite code for verification without a progress dialog; on "ok" it
     * saves the phone, hands code 7 to startActivity(int) and leaves this screen.
     */
    public void register() {
        apiStore.verifyInviteCode(IMEI, phone, authCode, inviteCode, "1", new BaseApi.ApiCallback<AuthCodeData>() {
            @Override
            public void onSuccess(BaseRetData<AuthCodeData> result) {
                if ("ok".equals(result.end)) {
                    ToastUtils.show(mActivity, "成功");
                    SpUtils.put(mActivity, PrefKeys.USERNAME, phone);
                    startActivity(7);
                    mActivity.onBackPressed();
                }
                // Runs for every reply that reaches onSuccess, "ok" or not, storing the typed
                // invite code as INVITE_ID.
                SpUtils.put(mActivity, PrefKeys.INVITE_ID, inviteCode);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ToastUtils.show(mActivity, errorMessage);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // One watcher serves both fields, so both clear icons are recomputed on every edit; each
        // is visible only while its trimmed field is non-empty.
        if (TextUtils.isEmpty(mEtUsername.getText().toString().trim())) {
            mIvBackspho.setVisibility(View.GONE);
        } else {
            mIvBackspho.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(mEtInvitaCode.getText().toString().trim())) {
            mIvInvitation.setVisibility(View.GONE);
        } else {
            mIvInvitation.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing the flag and the pending task lets a recreated view request a code at once.
        codeSending = false;
        handler.removeCallbacks(authClickTask);
        // The countdown goes with the view it updates; a rebuilt view gets its own.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }


    /**
     * Counts down 60 seconds, ticking each second. Each tick disables the button and shows the
     * seconds left; for example, 42000 ms remaining shows (42s). onFinish re-enables the button,
     * clears codeSending and restores the button text.
     */
    private void startCountDown(final View view) {
        // The timer is created once per view and bound to the view passed in; restarting reuses
        // it until onDestroyView drops it.
        if (countDownTimer == null) {
            //60s
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    view.setEnabled(false);
                    ((TextView) view).setText("(" + millisUntilFinished / 1000 + "s)" + "重新获取");
                }

                @Override
                public void onFinish() {
                    view.setEnabled(true);
                    codeSending = false;
                    ((TextView)view).setText("获取验证码");
                }
            };
        }
        countDownTimer.start();
    }
}
