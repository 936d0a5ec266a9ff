/*
 * Lets a user choose and confirm a password, then registers the account and stores the returned
 * login details. initData reads the saved username and invite ID and makes this fragment the text
 * watcher of both password fields, so typing toggles each field's clear icon. The confirm click
 * validates the fields and calls submitRegister only if every check passes. On success,
 * submitRegister saves the session to preferences and calls bindDevice to report the device.
 * initData must run before a confirm click, since submitRegister sends username and inviteId
 * exactly as initData loaded them.
 */
package com.dramelia.xinhuagolden.activity.login;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dramelia.xinhuagolden.AppUtils;
import com.dramelia.xinhuagolden.HuoQApplication;
import com.dramelia.xinhuagolden.JPushAliasHelper;
import com.dramelia.xinhuagolden.PrefKeys;
import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.SpUtils;
import com.dramelia.xinhuagolden.ToastUtils;
import com.dramelia.xinhuagolden.UserUtils;
import com.dramelia.xinhuagolden.base.BaseApi;
import com.dramelia.xinhuagolden.base.BaseFragment;
import com.dramelia.xinhuagolden.base.BaseRetData;
import com.dramelia.xinhuagolden.bean.LoginRetData;
import com.dramelia.xinhuagolden.dialog.RegisterPrizeDialog;

public class SetPasswordFragment extends BaseFragment implements TextWatcher {
    @BindView(R.id.bt_regis_confirm)
    Button mBtConfirm;
    @BindView(R.id.iv_regis_password)
    ImageView mIvPassword;
    @BindView(R.id.iv_regis_passwords)
    ImageView mIvPasswords;
    @BindView(R.id.et_regis_password)
    EditText mEtPassword;
    @BindView(R.id.et_regis_passwords)
    EditText mEtPasswords;
    @BindView(R.id.ll_agreement)
    LinearLayout ll_agreement;
    @BindView(R.id.cb_choose)
    CheckBox cbChoose;
    /**
     * username and inviteId come from saved preferences in initData; password and confirmPassword
     * are read again from the fields on each confirm click.
     */
    private String username, password, confirmPassword, inviteId;
    /**
     * Login payload of the last successful register response; null until then, or when the
     * response carried no obj.
     */
    private LoginRetData loginData;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_set_password;
    }

    @Override
    public void initData() {
        username = UserUtils.getSavedUsername(mActivity);
        inviteId = UserUtils.getInviteId(mActivity);
        // One watcher serves both fields, so afterTextChanged rechecks both icons whichever field
        // changed.
        mEtPassword.addTextChangedListener(this);
        mEtPasswords.addTextChangedListener(this);

        setupViews();
    }

    private void setupViews() {
    }

    @OnClick({R.id.chk_pay_treaty, R.id.bt_regis_confirm, R.id.iv_regis_passwords, R.id.iv_regis_password})
    public void onClick(View v) {
        switch (v.getId()) {
            // The agreement row flips the checkbox, so tapping the row acts like tapping the box.
            case R.id.chk_pay_treaty:
                if (!cbChoose.isChecked()) {
                    cbChoose.setChecked(true);
                } else {
                    cbChoose.setChecked(false);

                }
                break;
            case R.id.iv_regis_password:
                mEtPassword.setText("");
                mEtPassword.requestFocus();
                break;
            // Unlike the first icon, this one clears the confirm field without moving focus to it;
            // clearing fires afterTextChanged, which hides the icon again.
            case R.id.iv_regis_passwords:
                mEtPasswords.setText("");
                break;
            case R.id.bt_regis_confirm:
                password = mEtPassword.getText().toString().trim();
                confirmPassword = mEtPasswords.getText().toString().trim();
                // Checks run in order and stop at the first failure: empty, shorter than six
                // characters, mismatch, agreement unchecked. Both values are trimmed first, so
                // "abc12" fails on length with 5 characters, while " abc123" and "abc123 " count
                // as equal.
                if (AppUtils.isEmpty(password)) {
                    ToastUtils.show(mActivity, "密码不能为空");
                } else if (password.length() < 6) {
                    ToastUtils.show(mActivity, "密码至少为6位");
                } else if (!password.equals(confirmPassword)) {
                    ToastUtils.show(mActivity, "两次密码不一致");
                } else if (!cbChoose.isChecked()) {
                    ToastUtils.show(mActivity, "请阅读并同意注册协议");
                } else {
                    submitRegister();
                }
                break;
            default:
                break;
        }
    }

    public void submitRegister() {
        // Sends the saved username, both passwords, the invite ID and the IMEI value. A non-"ok"
        // end in onSuccess does nothing, and onFailure shows nothing.
        apiStore.register(username, password, confirmPassword, inviteId, IMEI, new BaseApi.ApiCallback<LoginRetData>() {
            @Override
            public void onSuccess(BaseRetData<LoginRetData> retData) {
                if ("ok".equals(retData.end)) {
                    new RegisterPrizeDialog(mActivity).show();
                    // The prize dialog, the password flag and the device report happen for any
                    // "ok" response, even when obj is null and no session is stored.
                    SpUtils.put(mActivity, PrefKeys.IS_SET_PASSWORD, true);
                    bindDevice(username);
                    loginData = retData.obj;
                    String lastUser = UserUtils.getLastUser(mActivity);
                    boolean firstLogin = UserUtils.isFirstLogin(mActivity);
                    if (loginData != null) {
                        // The authorization token, invite ID and username are stored before the
                        // push alias is set to the same invite ID and the app's login-required
                        // flag is cleared.
                        SpUtils.put(mActivity, PrefKeys.AUTHORIZATION, loginData.getAuthorization());
                        SpUtils.put(mActivity, PrefKeys.INVITE_ID, retData.inviteId);
                        SpUtils.put(mActivity, PrefKeys.USERNAME, loginData.getUsername());
                        SpUtils.put(mActivity, PrefKeys.LAST_USERNAME, loginData.getUsername());
                        // lastUser is read before the put above, so it holds the previously
                        // stored value.
                        if (lastUser.equals(loginData.getUsername())) {
                            // IS_NEW_USER is written only when the previous last username equals
                            // the registered one; otherwise the stored flag keeps its old value.
                            SpUtils.put(mActivity, PrefKeys.IS_NEW_USER, firstLogin);
                        }
                        JPushAliasHelper.setAlias(retData.inviteId);
                        HuoQApplication.getInstance().setLoginRequired(false);
                    }
                }
            }

            @Override
            public void onError(String code, String message) {
                // Server-side errors show their message as a toast.
                ToastUtils.show(mActivity, message);
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * Reports the device ID and username to the server with the constant "1". All three callbacks
     * ignore the outcome, so registration does not wait on or react to this call.
     */
    public void bindDevice(String username) {
        TelephonyManager teleManager = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = teleManager.getDeviceId();
        apiStore.reportEvent(deviceId, username, "1", new BaseApi.ApiCallback<Void>() {
            @Override
            public void onSuccess(BaseRetData<Void> retData) {
            }

            @Override
            public void onError(String code, String message) {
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
        // 输入框有内容时显示清除图标
        if (TextUtils.isEmpty(mEtPassword.getText().toString().trim())) {
            mIvPassword.setVisibility(View.GONE);
        } else {
            mIvPassword.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(mEtPasswords.getText().toString().trim())) {
            mIvPasswords.setVisibility(View.GONE);
        } else {
            mIvPasswords.setVisibility(View.VISIBLE);
        }

    }

}
