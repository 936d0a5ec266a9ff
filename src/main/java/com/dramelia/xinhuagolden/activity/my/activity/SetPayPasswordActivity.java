/*
 * Lets the user set a payment password. On a confirm tap it reads both entries and checks them in
 * order: not empty, equal, then at least six characters. Only when all pass does it send them with
 * the saved username to resetPayPassword. The isPay and isWith extras, read in loadData, decide on
 * success whether PersonalCerterActivity or WithdrawActivity is also closed through AppManager. A
 * flag extra of "Invest" makes the screen return RESULT_OK. Replies other than end "ok", and error
 * callbacks, only show a toast.
 */
package com.dramelia.xinhuagolden.activity.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.dramelia.xinhuagolden.AppManager;
import com.dramelia.xinhuagolden.AppUtils;
import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.ToastUtils;
import com.dramelia.xinhuagolden.UserUtils;
import com.dramelia.xinhuagolden.base.BaseActivity;
import com.dramelia.xinhuagolden.base.BaseApi;
import com.dramelia.xinhuagolden.base.BaseRetData;

public class SetPayPasswordActivity extends BaseActivity {
    @BindView(R.id.et_tradepassword)
    EditText mEtTradePassword;
    @BindView(R.id.et_tradepassword1)
    EditText mEtTradePassword1;
    @BindView(R.id.bt_trade_confirm)
    Button mBtTradeConfirm;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_pay_pwd;
    }

    /**
     * Shared between onClick, which fills password and confirmPassword, and the success callback,
     * which reads payFlag and withFlag. Both flags stay null when the starting intent lacks the
     * extras.
     */
    String password, confirmPassword, payFlag, withFlag;



    @Override
    protected void loadData() {
        if (getIntent() != null) {
            payFlag = getIntent().getStringExtra("isPay");
        }
        if (getIntent() != null) {
            withFlag = getIntent().getStringExtra("isWith");
        }
    }

    @Override
    public void initEvent() {
    }

    @OnClick({R.id.bt_trade_confirm})
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.bt_trade_confirm:// 确认按钮
                // Both entries are trimmed first, so surrounding spaces never count toward the
                // length. Because of the check order, the length rule runs only once both entries
                // match: "12345" twice gives the six-character message, while "123456" and
                // "1234567" give the mismatch message.
                password = mEtTradePassword.getText().toString().trim();
                confirmPassword = mEtTradePassword1.getText().toString()
                        .trim(); // 再次输入的新密码
                if (AppUtils.isEmpty(password)) {
                    ToastUtils.show(mContext, "密码不能为空");
                } else if (!password.equals(confirmPassword)) {
                    ToastUtils.show(mContext, "两次密码不一致");
                } else if (password.length() < 6) {
                    ToastUtils.show(mContext, "密码至少为6位");
                } else {
                    submitPassword();
                }
                break;
        }
    }

    // 提交新密码
    private void submitPassword() {
        // Sends the saved username with both entries, which onClick has already found equal. The
        // callback runs later and reads the flag fields as they are then.
        apiStore.resetPayPassword(UserUtils.getSavedUsername(mContext), password, confirmPassword
                , new BaseApi.ApiCallback() {
                    @Override
                    public void onSuccess(BaseRetData retData) {
                        if ("ok".equals(retData.end)) {
                            ToastUtils.show(mContext, retData.message, 1000);
                            // payFlag and withFlag are checked independently, so if both extras
                            // match, both earlier screens are closed.
                            if ("pay".equals(payFlag)) {
                                AppManager.getInstance().finishActivity(PersonalCerterActivity.class);
                                finish();
                            }
                            if ("with".equals(withFlag)) {
                                AppManager.getInstance().finishActivity(WithdrawActivity.class);
                                finish();
                            }
                            // The caller gets flag "ok" only when it started this screen with
                            // flag "Invest".
                            if(getIntent().getStringExtra("flag")!=null){
                                if(getIntent().getStringExtra("flag").equals
                                        ("Invest")){
                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("flag", "ok");
                                    intent.putExtras(bundle);
                                    setResult(RESULT_OK,intent);
                                }
                            }

                            // Reached for every "ok" reply whatever the flags, so a successful
                            // reset always closes this screen. When the flag extra is "Invest",
                            // RESULT_OK is set before this call.
                            finish();
                        } else {
                            ToastUtils.show(mContext, retData.message);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String msg) {
                        ToastUtils.show(mContext, msg);
                    }

                    // A failed call shows nothing and leaves the entries in place, so confirm can
                    // be tapped again.
                    @Override
                    public void onFailure() {

                    }
                });
    }
}
