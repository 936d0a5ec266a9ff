/*
 * Changes the payment password using the same six ordered checks as the login-password screen. It
 * then calls changePassword with "1" and IMEI, and finishes only on an "ok" reply. The activity
 * acts as its own TextWatcher on all three text fields: after any edit, each field's clear icon
 * shows only while that field holds non-blank text. Tapping an icon empties its field, which hides
 * the icon again. The forgot link opens ForgetTradePasswordActivity.
 */
package com.dramelia.xinhuagolden.activity.my.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dramelia.xinhuagolden.AppUtils;
import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.ToastUtils;
import com.dramelia.xinhuagolden.base.BaseActivity;
import com.dramelia.xinhuagolden.base.BaseApi;
import com.dramelia.xinhuagolden.base.BaseRetData;

public class SetUpdatePayPasswordActivity extends BaseActivity implements TextWatcher{

    /**
     * Set from the three fields on each confirm tap and read by submitUpdate when it builds the
     * request.
     */
    String oldPassword, newPassword, confirmPassword;

    @BindView(R.id.et_loginpass)
    EditText mEtLoginpass;
    @BindView(R.id.et_newpass1)
    EditText mEtNewpass1;
    @BindView(R.id.et_newpass2)
    EditText mEtNewpass2;
    @BindView(R.id.bt_update_confirm)
    Button mBtUpdateConfirm;
    @BindView(R.id.tv_rl_forgetpass)
    TextView mTvForgetpass;
    /**
     * Clear icons, one per field in the order old, new, confirm. afterTextChanged sets their
     * visibility and onClick uses them to empty their fields.
     */
    @BindView(R.id.iv_pay_password)
    ImageView mIvPayPwd;
    @BindView(R.id.iv_pay_password2)
    ImageView mIvPayPwd2;
    @BindView(R.id.iv_pay_password3)
    ImageView mIvPayPwd3;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_updata_pay_pwd;
    }

    @Override
    protected void loadData() {


    }

    /**
     * The same watcher is added to all three fields, so afterTextChanged cannot tell which field
     * changed and rechecks each of them.
     */
    @Override
    public void initEvent() {
        mEtLoginpass.addTextChangedListener(this);
        mEtNewpass1.addTextChangedListener(this);
        mEtNewpass2.addTextChangedListener(this);
    }

    @OnClick({R.id.bt_update_confirm, R.id.tv_rl_forgetpass,R.id.iv_pay_password,R.id.iv_pay_password2,R.id.iv_pay_password3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_update_confirm:// 确认按钮
                oldPassword = mEtLoginpass.getText().toString().trim();
                newPassword = mEtNewpass1.getText().toString().trim();
                confirmPassword = mEtNewpass2.getText().toString().trim();
                // Checks stop at the first failure. For example, old "123456", new "654321" and
                // confirm "654320" pass the first five checks and are rejected only for the
                // mismatch.
                if (AppUtils.isEmpty(oldPassword)) {
                    ToastUtils.show(mContext, "请输入原密码");
                } else if (oldPassword.length() < 6) {
                    ToastUtils.show(mContext, "密码至少是6位");
                } else if (AppUtils.isEmpty(newPassword)) {
                    ToastUtils.show(mContext, "新密码不能为空");
                } else if (newPassword.length() < 6) {
                    ToastUtils.show(mContext, "密码至少为6位");
                } else if (oldPassword.equals(newPassword)) {
                    ToastUtils.show(mContext, "新旧密码不能相同");
                } else if (!newPassword.equals(confirmPassword)) {
                    ToastUtils.show(mContext, "两次密码不一致");
                } else {
                    submitUpdate();
                }
                break;
            case R.id.tv_rl_forgetpass:// 忘记交易密码
                startActivity(new Intent(SetUpdatePayPasswordActivity.this, ForgetTradePasswordActivity.class));
                break;
            case R.id.iv_pay_password:
                // Emptying the field fires afterTextChanged, which then hides this icon.
                mEtLoginpass.setText("");
                break;
            case R.id.iv_pay_password2:
                mEtNewpass1.setText("");
                break;
            case R.id.iv_pay_password3:
                mEtNewpass2.setText("");
                break;
        }
    }

    // 提交新密码
    private void submitUpdate() {
        // On success this screen only finishes itself; unlike the login-password screen, no other
        // screen is started or closed.
        apiStore.changePassword(oldPassword, newPassword,
                confirmPassword, "1", IMEI, new
                        BaseApi.ApiCallback() {
                            @Override
                            public void onSuccess(BaseRetData retData) {
                                if ("ok".equals(retData.end)) {
                                    ToastUtils.show(mContext, retData.message);
                                    finish();
                                } else {
                                    ToastUtils.show(mContext, retData.message);
                                }
                            }

                            @Override
                            public void onError(String errorCode, String msg) {
                                ToastUtils.show(mContext, msg);
                            }

                            // A failed call shows nothing and leaves the entries in place.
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
        // Text is trimmed before the test, so a field holding only spaces keeps its icon hidden
        // even though it has content.
        if(TextUtils.isEmpty(mEtLoginpass.getText().toString().trim())){
            mIvPayPwd.setVisibility(View.GONE);
        } else {
            mIvPayPwd.setVisibility(View.VISIBLE);
        }
        if(TextUtils.isEmpty(mEtNewpass1.getText().toString().trim())){
            mIvPayPwd2.setVisibility(View.GONE);
        } else {
            mIvPayPwd2.setVisibility(View.VISIBLE);
        }
        if(TextUtils.isEmpty(mEtNewpass2.getText().toString().trim())){
            mIvPayPwd3.setVisibility(View.GONE);
        } else {
            mIvPayPwd3.setVisibility(View.VISIBLE);
        }
    }
}
