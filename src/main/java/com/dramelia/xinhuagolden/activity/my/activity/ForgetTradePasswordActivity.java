/*
 * Resets the trade password after checking the user's name, ID card number, phone and an SMS code.
 * Tapping get-code reads the phone and requires it to match the saved username. It then requests a
 * code and, on success, starts a 60-second countdown on the get-code button. Confirm re-reads
 * every field and requires the phone to equal the one the code was sent to, so get-code must run
 * first. A successful reset closes the screen through the static instance and records in
 * preferences where the next login comes from.
 */
package com.dramelia.xinhuagolden.activity.my.activity;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.dramelia.xinhuagolden.AppUtils;
import com.dramelia.xinhuagolden.PrefKeys;
import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.SpUtils;
import com.dramelia.xinhuagolden.ToastUtils;
import com.dramelia.xinhuagolden.UserUtils;
import com.dramelia.xinhuagolden.base.BaseActivity;
import com.dramelia.xinhuagolden.base.BaseApi;
import com.dramelia.xinhuagolden.base.BaseRetData;
import com.dramelia.xinhuagolden.bean.AuthCodeData;

/**
 * 重置交易密码
 *
 */
public class ForgetTradePasswordActivity extends BaseActivity {


    @BindView(R.id.et_trade_name)
    EditText mEtTradeRealName;
    @BindView(R.id.et_trade_IDCard)
    EditText mEtTradeIDCard;
    @BindView(R.id.et_trade_phone)
    EditText mEtTradePhone;
    @BindView(R.id.et_trade_code)
    EditText mEtTradeCode;
    @BindView(R.id.bt_trade_getcode)
    Button mBtTradeGetCode;
    @BindView(R.id.bt_forget_confirm)
    Button mBtForgetConfirm;
    /**
     * Static, so it outlives any one instance. onDestroy must remove the countdown task, or the
     * task keeps running against the views of a closed screen.
     */
    public static Handler handler = new Handler();
    //验证码倒计时
    int countdown = -1;
    //是否已经发送
    boolean codeSending = false;
    /**
     * Set in loadData so the success callback can finish this screen.
     */
    public static ForgetTradePasswordActivity instance = null;
    /**
     * phone is captured only when get-code is pressed. confirmPhone is read at confirm time and
     * compared with it. If get-code was never pressed, phone is null and confirm reports that the
     * number changed.
     */
    String realName, idCard, phone, authCode, confirmPhone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_trade_pwd;
    }

    @Override
    protected void loadData() {
        instance = this;
    }

    @Override
    public void initEvent() {

    }


    @OnClick({R.id.bt_trade_getcode, R.id.bt_forget_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_trade_getcode:
                //发送验证码
                phone = mEtTradePhone.getText().toString().trim();
                if (AppUtils.isEmpty(phone)) {
                    ToastUtils.show(mContext, "请输入手机号码");
                } else {
                    //判断输入的手机号是否与注册手机号一致
                    String userphone = UserUtils.getSavedUsername(mContext);
                    // The entered phone must match the saved username exactly, after trimming,
                    // before a code is requested.
                    if (!userphone.equals(phone)) {
                        ToastUtils.show(mContext, "当前手机号与注册手机号不符，请重新输入");
                    } else {
                        sendAuthCode();
                    }

                }
                break;
            case R.id.bt_forget_confirm:
                //重置交易密码
                realName = mEtTradeRealName.getText().toString().trim();
                idCard = mEtTradeIDCard.getText().toString().trim();
                authCode = mEtTradeCode.getText().toString().trim();
                confirmPhone = mEtTradePhone.getText().toString().trim();
                if (AppUtils.isEmpty(realName)) {
                    ToastUtils.show(mContext, "请输入姓名");
                } else if (AppUtils.isEmpty(idCard)) {
                    ToastUtils.show(mContext, "请输入身份证号码");
                } else if (AppUtils.isEmpty(confirmPhone)) {
                    ToastUtils.show(mContext, "请输入手机号码");
                } else if (AppUtils.isEmpty(authCode)) {
                    ToastUtils.show(mContext, "请输入验证码");
                } else if (!confirmPhone.equals(phone)) {
                    ToastUtils.show(mContext, "输入的手机号码已变更");
                } else {
                    resetTradePassword();
                }
                break;
        }
    }

    private void resetTradePassword() {
        // Sends the entered details together with the code under request type "3", the same type
        // used when the code was sent.
        apiStore.registerRealName(IMEI, realName, idCard, confirmPhone, authCode, "3", new BaseApi.ApiCallback<AuthCodeData>() {
            @Override
            public void onSuccess(BaseRetData<AuthCodeData> data) {

                if ("ok".equals(data.end)) {
                    ToastUtils.show(mContext, data.message);
                    startActivity(9);
                    ForgetTradePasswordActivity.instance.finish();
                    // Records forgetPayPwd as the login source after the screen has been closed.
                    SpUtils.putString(mContext, PrefKeys.LOGIN_SOURCE, "forgetPayPwd");
                } else {
                    ToastUtils.show(mContext, data.message);
                }
            }

            @Override
            public void onError(String code, String message) {
                ToastUtils.show(mContext, message);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    //发送验证码
    private void sendAuthCode() {
        apiStore.sendSmsCode(IMEI, phone, "3", new BaseApi.ApiCallback<AuthCodeData>() {
            @Override
            public void onSuccess(BaseRetData<AuthCodeData> data) {

                if ("ok".equals(data.end)) {
                    ToastUtils.show(mContext, "验证码获取成功");
                    // Starts at 60 and ticks once a second. The button stays enabled until the
                    // first tick a second later.
                    countdown = 60;
                    codeSending = true;
                    handler.postDelayed(countdownTask, 1000);
                }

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
     * Decrements before display, so the first tick shows 59s. When countdown reaches 1, the button
     * shows 0s and one more tick is posted. That tick finds 0 and re-enables the button, about 60
     * seconds after the code was sent.
     */
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (countdown > 0) {
                mBtTradeGetCode.setEnabled(false);
                mBtTradeGetCode.setText("(" + --countdown + "s)" + "重新获取");
                handler.postDelayed(this, 1000);
            } else {
                mBtTradeGetCode.setEnabled(true);
                countdown = -1;
                codeSending = false;
                mBtTradeGetCode.setText("重新获取");
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Removes the pending tick so the static handler stops touching this activity's views
        // after it is destroyed.
        codeSending = false;
        handler.removeCallbacks(countdownTask);
        super.onDestroy();
    }
}
