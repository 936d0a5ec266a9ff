/*
 * Lets the user set a new login password or a new pay password and sends it to the server.
 * initData reads the stored login source: "forgetPayPwd" shows the pay-password rows and sets
 * pwdType to "1", and anything else shows the login-password rows with "0". The fragment watches
 * all four inputs so that each clear icon appears only while its field holds non-blank text. On
 * confirm, onClick validates the visible pair and calls submitPassword. The success callback of
 * that call finishes screens and updates shared preferences according to the login source.
 */
package com.dramelia.xinhuagolden.activity.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.AppManager;
import com.dramelia.xinhuagolden.PrefKeys;
import com.dramelia.xinhuagolden.AppUtils;
import com.dramelia.xinhuagolden.UserUtils;
import com.dramelia.xinhuagolden.SpUtils;
import com.dramelia.xinhuagolden.ToastUtils;
import com.dramelia.xinhuagolden.activity.my.activity.ForgetTradePasswordActivity;
import com.dramelia.xinhuagolden.activity.my.activity.PersonalCerterActivity;
import com.dramelia.xinhuagolden.base.BaseApi;
import com.dramelia.xinhuagolden.base.BaseFragment;
import com.dramelia.xinhuagolden.base.BaseRetData;
import com.dramelia.xinhuagolden.bean.LoginRetData;

public class SetNewPasswordFragment extends BaseFragment implements TextWatcher {

    /**
     * Static handle set in initData so other screens can reach this fragment; onDestroy clears
     * it.
     */
    public static SetNewPasswordFragment instance = null;
    /**
     * The four row layouts form two pairs, login-password rows and pay-password rows; initData
     * hides all four and then shows one pair.
     */
    @BindView(R.id.rl_login_username)
    RelativeLayout mRlUsername;
    @BindView(R.id.rl_login_password)
    RelativeLayout mRlPassword;
    @BindView(R.id.rl_login_password_pay)
    RelativeLayout mRlPasswordPay;
    @BindView(R.id.rl_login_username_pay)
    RelativeLayout mRlUsernamePay;
    /**
     * Fields from here on are assigned by the binding class and set back to null by its unbind.
     */
    @BindView(R.id.bt_regis_confirm)
    Button mBtConfirm;
    @BindView(R.id.et_regis_password)
    EditText mEtPassword;
    @BindView(R.id.et_regis_passwords)
    EditText mEtPasswords;
    @BindView(R.id.et_regis_password_pay)
    EditText mEtPasswordPay;
    @BindView(R.id.et_regis_passwords_pay)
    EditText mEtPasswordsPay;
    @BindView(R.id.iv_regis_password)
    ImageView mIvPassword;
    @BindView(R.id.iv_regis_passwords)
    ImageView mIvPasswords;
    @BindView(R.id.iv_regis_password_pay)
    ImageView mIvPasswordPay;
    @BindView(R.id.iv_regis_passwords_pay)
    ImageView mIvPasswordsPay;

    /**
     * Last trimmed values read by onClick; they are only passed on to submitPassword.
     */
    private String password;
    private String confirmPassword;
    private String payPassword;
    private String confirmPayPassword;
    /**
     * Both are loaded in initData from UserUtils.getSavedUsername. token is sent with the reset
     * request, and both are written to USERNAME after a successful reset.
     */
    private String userId;
    private String token;
    /**
     * Login source captured once in initData. The success callback compares it with "newPwd" to
     * decide whether to close PersonalCerterActivity and call startActivity(4).
     */
    String pageType;
    String pwdType = "0";// 设置密码类型(0:修改登录密码,1:修改支付密码)

    @Override
    public int getLayoutId() {
        return R.layout.fragment_set_new_password;
    }

    @Override
    public void initData() {
        // Set each time initData runs; onDestroy clears it only while it still points at this
        // instance.
        instance=this;
        pageType = UserUtils.getLoginSource(mActivity);
        token = UserUtils.getSavedUsername(mActivity);
        userId = UserUtils.getSavedUsername(mActivity);
        // One watcher, this fragment, serves all four inputs, so afterTextChanged cannot tell
        // which field changed and rechecks them all.
        mEtPassword.addTextChangedListener(this);
        mEtPasswords.addTextChangedListener(this);
        mEtPasswordPay.addTextChangedListener(this);
        mEtPasswordsPay.addTextChangedListener(this);
        // All rows start hidden so that exactly one pair is visible after the branch below,
        // whatever the layout's defaults are.
        mRlUsername.setVisibility(View.GONE);
        mRlPassword.setVisibility(View.GONE);
        mRlUsernamePay.setVisibility(View.GONE);
        mRlPasswordPay.setVisibility(View.GONE);
        // The login source is read again here rather than taken from pageType; the same stored
        // value decides the branch again in onClick and in the success callback.
        if ("forgetPayPwd".equals(UserUtils.getLoginSource(mActivity))) {
            pwdType = "1";
            mRlUsernamePay.setVisibility(View.VISIBLE);
            mRlPasswordPay.setVisibility(View.VISIBLE);
        } else {
            pwdType = "0";
            mRlUsername.setVisibility(View.VISIBLE);
            mRlPassword.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Clear icons empty their input; confirm validates the visible pair and submits it.
     */
    @OnClick({R.id.iv_regis_password, R.id.iv_regis_passwords, R.id.iv_regis_password_pay, R.id.iv_regis_passwords_pay, R.id.bt_regis_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_regis_password:
                // Only the first field of each pair takes focus after clearing; clearing a
                // confirmation field leaves focus where it was.
                mEtPassword.setText("");
                mEtPassword.requestFocus();
                break;
            case R.id.iv_regis_passwords:
                mEtPasswords.setText("");
                break;
            case R.id.iv_regis_password_pay:
                mEtPasswordPay.setText("");
                mEtPasswordPay.requestFocus();
                break;
            case R.id.iv_regis_passwords_pay:
                mEtPasswordsPay.setText("");
                break;
            case R.id.bt_regis_confirm:
                // The branch is chosen from the stored login source at click time. It matches the
                // rows initData showed as long as that value has not changed since.
                if ("forgetPayPwd".equals(UserUtils.getLoginSource(mActivity))) {
                    payPassword = mEtPasswordPay.getText().toString().trim();
                    confirmPayPassword = mEtPasswordsPay.getText().toString().trim();
                    // Checks run in order and stop at the first failure, each with its own toast:
                    // empty, then shorter than 6 characters, then mismatch. For example, "12345"
                    // fails on length, while "  123456 " trims to "123456" and passes the length
                    // check, and must then exactly equal the trimmed confirmation.
                    if (AppUtils.isEmpty(payPassword)) {
                        ToastUtils.show(mActivity, "密码不能为空");
                    } else if (payPassword.length() < 6) {
                        ToastUtils.show(mActivity, "密码至少为6位");
                    } else if (!payPassword.equals(confirmPayPassword)) {
                        ToastUtils.show(mActivity, "两次密码不一致");
                    } else {
                        submitPassword(payPassword, confirmPayPassword);
                    }
                } else {
                    password = mEtPassword.getText().toString().trim();
                    confirmPassword = mEtPasswords.getText().toString().trim();
                    if (AppUtils.isEmpty(password)) {
                        ToastUtils.show(mActivity, "密码不能为空");
                    } else if (password.length() < 6) {
                        ToastUtils.show(mActivity, "密码至少为6位");
                    } else if (!password.equals(confirmPassword)) {
                        ToastUtils.show(mActivity, "两次密码不一致");
                    } else {
                        submitPassword(password, confirmPassword);
                    }
                }
                break;
        }
    }

    /**
     * Sends the reset request with token, both passwords, the pwdType chosen in initData and the
     * IMEI field. The outcome arrives in the callback, which acts only when the response's end
     * field is "ok".
     */
    public void submitPassword(String newPassword, String confirmNewPassword) {
        apiStore.resetPassword(token,
                newPassword,
                confirmNewPassword,
                pwdType,
                IMEI,
                new BaseApi.ApiCallback<LoginRetData>() {

                    @Override
                    public void onSuccess(BaseRetData<LoginRetData> data) {
                        // A response whose end is anything other than "ok" produces no toast and
                        // no navigation here.
                        if ("ok".equals(data.end)) {
                            ToastUtils.show(mActivity, "修改密码成功",800);
                            // Pay-password path: close this activity and the forget-trade-password
                            // screen, hide the dialog and remove LOGIN_SOURCE, so the next
                            // initData takes the login-password branch.
                            if ("forgetPayPwd".equals(UserUtils.getLoginSource(mActivity))) {
                                AppManager.getInstance().finishActivity(getActivity());
                                ForgetTradePasswordActivity.instance.finish();//关闭忘记支付密码页面
                                getCommonalityActivity().hideDialog();
                                SpUtils.remove(mActivity, PrefKeys.LOGIN_SOURCE);
                            } else {
                                // Login-password path: the user is marked logged out by setting
                                // IS_LOGIN to false and AUTHORIZATION to an empty string.
                                getCommonalityActivity().hideDialog();
                                SpUtils.put(mActivity, PrefKeys.IS_LOGIN, false);
                                SpUtils.put(mActivity, PrefKeys.AUTHORIZATION, "");
                                // Only when the screen was entered with pageType "newPwd" are this
                                // activity and PersonalCerterActivity closed, startActivity(4)
                                // called and LOGIN_SOURCE replaced with "newPwds".
                                if (pageType.equals("newPwd")) {
                                    AppManager.getInstance().finishActivity(getActivity());
                                    AppManager.getInstance().finishActivity(PersonalCerterActivity.class);
                                    startActivity(4);
                                    SpUtils.remove(mActivity, PrefKeys.LOGIN_SOURCE);
                                    SpUtils.put(mActivity, PrefKeys.LOGIN_SOURCE, "newPwds");
                                }
                            }
                            // Runs on both success paths, after the branch-specific clean-up.
                            mActivity.finish();
                            // Both writes go to the same USERNAME key, so the second value is the
                            // one that remains.
                            SpUtils.put(mActivity, PrefKeys.USERNAME, userId);
                            SpUtils.put(mActivity, PrefKeys.USERNAME, token);
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        // Shows the error callback's message as a toast, with the same 800
                        // argument as the success toast.
                        ToastUtils.show(mActivity, message,800);
                    }

                    @Override
                    public void onFailure() {

                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static handle only when it still refers to this instance, so destroying an
        // older fragment does not wipe a handle that a newer one has set.
        if (instance == this) instance = null;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Recomputed for all four inputs on every edit because the listener is shared. An icon
        // shows only when its field's trimmed text is non-empty, so a field holding only spaces
        // keeps its icon hidden.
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

        if (TextUtils.isEmpty(mEtPasswordPay.getText().toString().trim())) {
            mIvPasswordPay.setVisibility(View.GONE);
        } else {
            mIvPasswordPay.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(mEtPasswordsPay.getText().toString().trim())) {
            mIvPasswordsPay.setVisibility(View.GONE);
        } else {
            mIvPasswordsPay.setVisibility(View.VISIBLE);
        }

    }
}
