/*
 * Changes the login password. On confirm it reads the old entry and two new entries and runs six
 * checks in a fixed order. Only when all pass does it call changePassword with "0" and IMEI. On an
 * "ok" reply it shows the message, starts another screen, closes PersonalCerterActivity through
 * AppManager and finishes itself; other replies only show the server message. The forgot-password
 * link starts another screen and stores a flag in preferences, and loadData only records an
 * analytics event with MobclickAgent.
 */
package com.dramelia.xinhuagolden.activity.my.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dramelia.xinhuagolden.AppManager;
import com.dramelia.xinhuagolden.AppUtils;
import com.dramelia.xinhuagolden.PrefKeys;
import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.SpUtils;
import com.dramelia.xinhuagolden.ToastUtils;
import com.dramelia.xinhuagolden.base.BaseActivity;
import com.dramelia.xinhuagolden.base.BaseApi;
import com.dramelia.xinhuagolden.base.BaseRetData;
import com.dramelia.xinhuagolden.view.ClearEditText;
import com.umeng.analytics.MobclickAgent;

public class SetUpdatePasswordActivity extends BaseActivity {



    @OnClick({R.id.bt_update_confirm, R.id.tv_rl_forgetpass})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_update_confirm:// 确认按钮
                // Entries are trimmed first, and the checks stop at the first failure: empty or
                // short old password, empty or short new password, new equal to old, then mismatch
                // with the confirmation. So old "abc123" with "abc123" in both new boxes is
                // rejected as unchanged before the confirmation is ever compared.
                oldPassword = mEtLoginpass.getText().toString().trim();
                newPassword = mEtNewpass1.getText().toString().trim();
                confirmPassword = mEtNewpass2.getText().toString().trim();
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
            case R.id.tv_rl_forgetpass:// 忘记登录密码
                startActivity(6);// 切换到下一个活动页面
                // The flag is stored under PrefKeys.LOGIN_SOURCE right after the next screen is
                // started.
                SpUtils.putString(mContext, PrefKeys.LOGIN_SOURCE, "newPwd");// 存储一个标志
                break;
        }
    }

    // 提交新密码
    private void submitUpdate() {
        // The fourth argument is "0" here and "1" in SetUpdatePayPasswordActivity, which otherwise
        // passes the same kinds of arguments to the same call.
        apiStore.changePassword(oldPassword, newPassword,
                confirmPassword, "0", IMEI, new
                        BaseApi.ApiCallback() {
                            @Override
                            public void onSuccess(BaseRetData retData) {
                                if ("ok".equals(retData.end)) {
                                    ToastUtils.show(mContext,retData.message);
                                    // On success the next screen is started before this screen and
                                    // PersonalCerterActivity are closed.
                                    startActivity(4);
                                    AppManager.getInstance().finishActivity(PersonalCerterActivity
                                            .class);
                                    finish();
                                } else {
                                    ToastUtils.show(mContext,retData.message);
                                }
                            }

                            @Override
                            public void onError(String errorCode, String msg) {
                                ToastUtils.show(mContext,msg);
                            }

                            // A failed call shows nothing and keeps the entries, so the user can
                            // tap confirm again.
                            @Override
                            public void onFailure() {
                            }
                        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_updata_pwd;
    }


    @Override
    protected void loadData() {
        MobclickAgent.onEvent(mContext,"22");
    }

    /**
     * Only getText is called on these ClearEditText fields, so they are used here as plain text
     * inputs.
     */
    @BindView(R.id.et_loginpass)
    ClearEditText mEtLoginpass;
    @BindView(R.id.et_newpass1)
    ClearEditText mEtNewpass1;
    @BindView(R.id.et_newpass2)
    ClearEditText mEtNewpass2;
    @BindView(R.id.bt_update_confirm)
    Button mBtUpdateConfirm;
    @BindView(R.id.tv_rl_forgetpass)
    TextView mTvForgetpass;
    /**
     * Filled by onClick and read later by submitUpdate; each confirm tap overwrites all three.
     */
    String oldPassword, newPassword, confirmPassword;

    @Override
    public void initEvent() {

    }
}
