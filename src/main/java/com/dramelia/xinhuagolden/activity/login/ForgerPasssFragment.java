/*
 * Second step of password recovery: shows the saved phone number, runs a 60-second countdown that
 * keeps the resend link disabled, and verifies the code the user types. Resending calls the same
 * SMS request as the first step and restarts the countdown on an "ok" answer. Confirming sends the
 * trimmed code for checking and, on "ok", opens page 9 and closes this page. Errors from either
 * request are shown as toasts, failures are ignored, and the timer is cancelled when the fragment
 * is destroyed.
 */
package com.dramelia.xinhuagolden.activity.login;

import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.base.BaseApi;
import com.dramelia.xinhuagolden.base.BaseFragment;
import com.dramelia.xinhuagolden.base.BaseRetData;
import com.dramelia.xinhuagolden.bean.AuthCodeData;
import com.dramelia.xinhuagolden.AppUtils;
import com.dramelia.xinhuagolden.UserUtils;
import com.dramelia.xinhuagolden.ToastUtils;

/**
 *忘记密码第二步
 */

public class ForgerPasssFragment extends BaseFragment{

    @BindView(R.id.et_forger_auth_code)
    EditText mEtAuthCode; //验证码EditText
    @BindView(R.id.bt_forger_auth_code)
    Button mBtAuthCode;//确定修改按钮
    @BindView(R.id.tv_forger_send)
    TextView mTvSend;//重新发送验证码
    @BindView(R.id.tv_login_send_name)
    TextView mTvName;
    private String authCode; //验证码
    /**
     * Loaded once in initData and used by both the resend and the verify request.
     */
    private String phone;
    /**
     * Holds the most recently started timer, the one onDestroy cancels.
     */
    private CountDownTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_forger_passs;
    }

    @Override
    public void initData() {
        phone = UserUtils.getSavedUsername(mActivity);
        mTvName.setText("已发送验证码短信至 "+phone +",请稍等");
        // The countdown starts at once because the first step has already sent a code.
        startCountdown(mTvSend);
    }

    @OnClick({R.id.tv_forger_send,R.id.bt_forger_auth_code})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_forger_send:
                sendAuthCode();
                break;
            case R.id.bt_forger_auth_code:
                authCode = mEtAuthCode.getText().toString().trim();
                // An entry that AppUtils.isEmpty rejects gets a prompt and sends no request.
                if (AppUtils.isEmpty(authCode)) {
                    ToastUtils.show(mActivity, "请输入验证码");
                    return;
                }
                verifyAuthCode();
                break;
        }
    }

    /**
     * 获取验证码接口(重新发送验证码)
     */
    public void sendAuthCode() {
        apiStore.sendSmsCode(IMEI, phone, "2", new BaseApi.ApiCallback<AuthCodeData>() {
            @Override
            public void onSuccess(BaseRetData<AuthCodeData> retData) {
                //请求结束标识
                if ("ok".equals(retData.end)) {
                    // The countdown restarts only on "ok", so after an error the link stays
                    // enabled for another try.
                    startCountdown(mTvSend);
                    ToastUtils.show(mActivity, "验证码获取成功");
                }
            }

            @Override
            public void onError(String retCode, String retMsg) {
                ToastUtils.show(mActivity, retMsg);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * 校验验证码接口
     */
    public void verifyAuthCode() {
        apiStore.verifySmsCode(IMEI, phone, authCode, "2", new BaseApi.ApiCallback<AuthCodeData>() {
            @Override
            public void onSuccess(BaseRetData<AuthCodeData> retData) {
                if ("ok".equals(retData.end)) {//验证码校验成功
                    startActivity(9);
                    getCommonalityActivity().exitPage();
                }
            }

            @Override
            public void onError(String retCode, String retMsg) {
                ToastUtils.show(mActivity, retMsg);
            }
            @Override
            public void onFailure() {
            }
        });

    }

    /**
     * 倒计时
     */
    private void startCountdown(View view) {
        // Runs 60000 ms in total with a tick every 1000 ms; whole seconds come from integer
        // division, so 59400 ms left shows (59s).
        countDownTimer = new CountDownTimer(1 * 60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Disabling on every tick keeps the link off for the whole count until onFinish
                // enables it.
                mTvSend.setEnabled(false);
                long secondsLeft = millisUntilFinished / 1000;
                // A tick with under 1000 ms left yields 0 and calls onFinish directly; the lines
                // after the block still set the (0s) label.
                if (secondsLeft == 0) {
                    String html = "<font color=\"#6c6c6c\">(" + secondsLeft + "s)</font>" +
                            "<font color=\"#000000\">重新获取</font>";
                    mTvSend.setText(Html.fromHtml(html));
                    onFinish();
                }
                String html = "<font color=\"#6c6c6c\">(" + secondsLeft + "s)</font>" + "<font color=\"#000000\">重新获取</font>";
                mTvSend.setText(Html.fromHtml(html));
            }

            @Override
            public void onFinish() {
                // The finished label drops the seconds, leaving only the resend text.
                mTvSend.setEnabled(true);
                String html = "<font color=\"#000000\">重新获取</font>";
                mTvSend.setText(Html.fromHtml(html));

            }
        };
        countDownTimer.start();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }

}
