/*
 * Drives a phone-number-and-password login screen. initData attaches the fragment itself as text
 * and focus listener on both fields and prefills the saved username. onClick validates input and
 * dispatches the bound views, and login() calls apiStore.login. On an "ok" reply, login() writes
 * the login and refresh flags, authorization, invite id and username to preferences and leaves the
 * screen. The source field, read once in initData from the saved login source, decides whether the
 * back arrow and a successful login also open HomeActivity.
 */
package com.dramelia.xinhuagolden.activity.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dramelia.xinhuagolden.HuoQApplication;
import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.activity.HomeActivity;
import com.dramelia.xinhuagolden.base.BaseApi;
import com.dramelia.xinhuagolden.base.BaseFragment;
import com.dramelia.xinhuagolden.base.BaseRetData;
import com.dramelia.xinhuagolden.bean.LoginRetData;
import com.dramelia.xinhuagolden.JPushAliasHelper;
import com.dramelia.xinhuagolden.PrefKeys;
import com.dramelia.xinhuagolden.SpUtils;
import com.dramelia.xinhuagolden.PhoneUtils;
import com.dramelia.xinhuagolden.ToastUtils;
import com.dramelia.xinhuagolden.UserUtils;
import com.dramelia.xinhuagolden.widget.TitleBar;

public class LoginFragment extends BaseFragment implements TextWatcher, View.OnFocusChangeListener {
    /**
     * Filled from the trimmed fields on each login-button click, before validation; login() and
     * its callbacks read these copies, not the live field text.
     */
    private String username;
    private String password;

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    @BindView(R.id.et_username)
    EditText mEtUsername;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.tv_username_line)
    TextView tvUserNameLine;
    @BindView(R.id.tv_password_line)
    TextView tvPasswordLine;

    @BindView(R.id.iv_login_backspho)
    ImageView mIvBacksPho;
    @BindView(R.id.iv_login_backspass)
    ImageView mIvBacksPass;
    @BindView(R.id.iv_login_check)
    ImageView mIvCheck;
    /**
     * Tracks whether the password is shown in plain text; starts false and is changed only by the
     * check icon.
     */
    boolean passwordVisible = false;

    @BindView(R.id.tv_register)
    Button mTvRegister;
    @BindView(R.id.tv_forgetpass)
    TextView mTvForgetpass;
    @BindView(R.id.bt_login)
    Button mBtLogin;

    private String pushTag = "JPush";
    /**
     * Saved login source read in initData; the value "newPwds" makes both the back arrow and a
     * successful login open HomeActivity.
     */
    String source;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login_new;
    }

    @Override
    public void initData() {

        // Listeners are added before the saved username is set, so afterTextChanged runs for the
        // prefilled text and the clear icon gets its colour at once.
        mEtUsername.addTextChangedListener(this);
        mEtPassword.addTextChangedListener(this);

        mEtUsername.setOnFocusChangeListener(this);
        mEtPassword.setOnFocusChangeListener(this);

        // The saved username is read twice, once for the text and once for the cursor, putting the
        // cursor at the end; this relies on a non-null saved username.
        mEtUsername.setText(UserUtils.getSavedUsername(mActivity));
        mEtUsername.setSelection(UserUtils.getSavedUsername(mActivity).length());
        mEtUsername.requestFocus();

        source = UserUtils.getLoginSource(mActivity);

        mTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With source "newPwds" the back arrow opens HomeActivity with extra islogin=login
                // and clears the saved login source; in every case the activity then finishes.
                if (source != null && source.equals("newPwds")) {
                    Intent intent = new Intent(mActivity, HomeActivity.class);
                    intent.putExtra("islogin", "login");
                    startActivity(intent);
                    SpUtils.remove(mActivity, PrefKeys.LOGIN_SOURCE);
                    mActivity.finish();
                }
                mActivity.finish();
            }
        });
    }

    /**
     * One handler for all six bound views, chosen by view id; the generated binding forwards each
     * view's debounced click here.
     */
    @OnClick({R.id.bt_login, R.id.tv_register, R.id.tv_forgetpass, R.id.iv_login_backspho, R.id.iv_login_backspass, R.id.iv_login_check})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_login:
                // Checks run in a fixed order and only the first failure is shown: empty username,
                // empty password, not a phone number per PhoneUtils, then a password under 6
                // characters; e.g. a valid number with password "abc12" stops at the length check.
                // Because of trimming, a password of only spaces counts as empty.
                username = mEtUsername.getText().toString().trim();
                password = mEtPassword.getText().toString().trim();
                if (TextUtils.isEmpty(username)) {
                    ToastUtils.show(mActivity, "用户名不能为空");
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtils.show(mActivity, "密码不能为空");
                } else if (!PhoneUtils.isPhoneNumber(username)) {
                    ToastUtils.show(mActivity, "请输入正确的手机号码");
                } else if (password.length() < 6) {
                    ToastUtils.show(mActivity, "密码至少为6位");
                } else {
                    login();
                }
                break;
            case R.id.tv_register:
                // Hands code 5 to the base class's startActivity(int), then backs out of this
                // screen.
                startActivity(5);
                mActivity.onBackPressed();
                break;
            case R.id.tv_forgetpass:
                startActivity(6);
                // Records "newLogin" as the login source after handing code 6 to
                // startActivity(int).
                SpUtils.put(mActivity, PrefKeys.LOGIN_SOURCE, "newLogin");
                break;
            case R.id.iv_login_backspho:
                // The phone field's clear icon empties both fields and returns focus to the
                // username field.
                mEtUsername.setText("");
                mEtPassword.setText("");
                mEtUsername.requestFocus();
                break;
            case R.id.iv_login_backspass:
                mEtPassword.setText("");
                break;
            case R.id.iv_login_check:
                // Toggles only when the trimmed password is non-empty; swapping the transformation
                // method switches between masked and plain text, and the icon and flag are changed
                // together so they stay in step.
                if (!TextUtils.isEmpty(mEtPassword.getText().toString().trim())) {
                    if (passwordVisible) {
                        mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        mIvCheck.setImageResource(R.mipmap.login_hide);
                        passwordVisible = false;
                    } else {
                        mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        mIvCheck.setImageResource(R.mipmap.login_show);
                        passwordVisible = true;
                    }
                } else {
                    ToastUtils.show(mActivity, "密码不能为空");
                }
                break;
        }
    }

    /**
     * Needs username and password already set by onClick; sends them with the base class's IMEI,
     * and every callback path hides the dialog shown here.
     */
    public void login() {
        showDialog();
        apiStore.login(username, password, IMEI, new BaseApi.ApiCallback<LoginRetData>() {
            @Override
            public void onSuccess(BaseRetData<LoginRetData> result) {
                // The dialog closes on every reply; one whose end is not "ok" changes no flags.
                hideDialog();
                // On "ok", the push alias is set to the reply's inviteId and the login and refresh
                // flags are written before any navigation.
                if ("ok".equals(result.end)) {
                    JPushAliasHelper.setAlias(result.inviteId);
                    SpUtils.put(mActivity, PrefKeys.IS_LOGIN, true);
                    SpUtils.put(mActivity, PrefKeys.NEED_REFRESH_MINE, true);
                    SpUtils.put(mActivity, PrefKeys.NEED_REFRESH_HOME, true);
                    ToastUtils.show(mActivity, result.message, 800);
                    // Two independent checks follow: source "newPwds" and a saved jump-home flag
                    // of "yes" each open HomeActivity and finish, and both can fire; afterwards
                    // the login source is cleared, the application is told login is no longer
                    // required, and onBackPressed runs either way.
                    if (source != null && source.equals("newPwds")) {
                        Intent intent = new Intent(mActivity, HomeActivity.class);
                        startActivity(intent);
                        SpUtils.remove(mActivity, PrefKeys.LOGIN_SOURCE);
                        mActivity.finish();
                    }


                    if (("yes").equals(UserUtils.getJumpHomeFlag(mActivity))) {
                        Intent intent = new Intent(mActivity, HomeActivity.class);
                        startActivity(intent);
                        SpUtils.remove(mActivity, PrefKeys.JUMP_HOME);
                        mActivity.finish();
                    }
                    SpUtils.remove(mActivity, PrefKeys.LOGIN_SOURCE);
                    HuoQApplication.getInstance().setLoginRequired(false);
                    mActivity.onBackPressed();

                    // When obj is null, no authorization, invite id or username is saved, though
                    // the login flags above already are.
                    LoginRetData retData = result.obj;

                    // Both are read before this reply's USERNAME write below, so they describe the
                    // previously saved user.
                    String savedUsername = UserUtils.getSavedUsername(mActivity);
                    boolean remPassword = UserUtils.isRememberPassword(mActivity);

                    //将用户权限保存在本地
                    if (retData != null) {
                        SpUtils.put(mActivity, PrefKeys.AUTHORIZATION, retData.getAuthorization());
                        SpUtils.put(mActivity, PrefKeys.INVITE_ID, result.inviteId);
                        SpUtils.put(mActivity, PrefKeys.USERNAME, retData.getUsername());
                        // The later write wins, so USERNAME ends up as the typed username rather
                        // than the value from the reply.
                        SpUtils.put(mActivity, PrefKeys.USERNAME, username);
                        //如果用户名和保存的用户名相同,那么记住密码设成和本地相同
                        if (savedUsername.equals(username)) {
                            SpUtils.put(mActivity, PrefKeys.REMEMBER_PASSWORD, remPassword);
                        }
                    }
                }
            }

            // onError and onFailure behave alike: no message is shown, the login flag is reset,
            // the typed username is kept and the dialog closes.
            @Override
            public void onError(String errorCode, String errorMessage) {
                //设置本地登录标志位false
                SpUtils.put(mActivity, PrefKeys.IS_LOGIN, false);
                //设置用户名为当前输入用户名
                SpUtils.put(mActivity, PrefKeys.USERNAME, username);
                hideDialog();
            }

            @Override
            public void onFailure() {
                //设置本地登录标志位false
                SpUtils.put(mActivity, PrefKeys.IS_LOGIN, false);
                //设置用户名为当前输入用户名
                SpUtils.put(mActivity, PrefKeys.USERNAME, username);
                hideDialog();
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
        // One watcher serves both fields, so both icons are recomputed on any edit: the phone
        // clear icon is blue while the trimmed username has text and grey when empty, and the
        // password clear icon is hidden while the password is blank.
        if (TextUtils.isEmpty(mEtUsername.getText().toString().trim())) {
            mIvBacksPho.setImageResource(R.mipmap.login_backs_gray);
        } else {
            mIvBacksPho.setImageResource(R.mipmap.login_backs_blue);
        }

        if (TextUtils.isEmpty(mEtPassword.getText().toString().trim())) {
            mIvBacksPass.setVisibility(View.GONE);
        } else {
            mIvBacksPass.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Returns early once the underline views are null, as they are after the binding's unbind
        // clears them.
        if (tvUserNameLine == null | tvPasswordLine == null) {
            return;
        }
        // The field gaining focus gets a theme-blue underline; the field losing it goes back to
        // the plain line colour.
        switch (view.getId()) {
            case R.id.et_username:
                if (hasFocus) {
                    tvUserNameLine.setBackgroundColor(getActivity().getResources().getColor(R.color.color_theme_blue));
                } else {
                    tvUserNameLine.setBackgroundColor(getActivity().getResources().getColor(R.color.color_line));
                }
                break;
            case R.id.et_password:
                if (hasFocus) {
                    tvPasswordLine.setBackgroundColor(getActivity().getResources().getColor(R.color.color_theme_blue));
                } else {
                    tvPasswordLine.setBackgroundColor(getActivity().getResources().getColor(R.color.color_line));
                }
                break;
        }
    }
}
