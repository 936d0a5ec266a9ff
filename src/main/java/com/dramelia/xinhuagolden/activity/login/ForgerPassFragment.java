/*
 * First step of password recovery: the user enters a phone number, which is checked and sent in an
 * SMS-code request. On an "ok" answer the fragment opens page 8, closes itself and saves the
 * number with SpUtils under PrefKeys.USERNAME. A text watcher shows the clear icon only while the
 * field holds non-blank text, and tapping the icon empties the field.
 */
package com.dramelia.xinhuagolden.activity.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.base.BaseApi;
import com.dramelia.xinhuagolden.base.BaseFragment;
import com.dramelia.xinhuagolden.base.BaseRetData;
import com.dramelia.xinhuagolden.bean.AuthCodeData;
import com.dramelia.xinhuagolden.PrefKeys;
import com.dramelia.xinhuagolden.SpUtils;
import com.dramelia.xinhuagolden.PhoneUtils;
import com.dramelia.xinhuagolden.ToastUtils;

/**
 * 忘记密码第一步
 */

public class ForgerPassFragment extends BaseFragment implements TextWatcher {

    @BindView(R.id.bt_login_auth_code)
    Button mBtAuthCode;//确认
    @BindView(R.id.iv_login_backpho)
    ImageView mIvBackPho;//清空
    @BindView(R.id.et_username)
    EditText mEtUsername;//手机号
    /**
     * Set from the trimmed field only when confirm is clicked, and read later by sendAuthCode.
     */
    private String phone;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_forger_pass;
    }

    @Override
    public void initData() {
        mEtUsername.addTextChangedListener(this);
    }

    @OnClick({R.id.iv_login_backpho, R.id.bt_login_auth_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_login_backpho:
                // Emptying the field triggers afterTextChanged, which hides this icon again.
                mEtUsername.setText("");
                mEtUsername.requestFocus();
                break;
            case R.id.bt_login_auth_code:
                phone = mEtUsername.getText().toString().trim();
                // An invalid number stops here with a prompt and no request.
                if (!PhoneUtils.isPhoneNumber(phone)) {
                    ToastUtils.show(mActivity, "请输入正确的手机号码");
                    return;
                }
                sendAuthCode();
                break;
        }

    }

    /**
     * 获取验证码接口
     */
    public void sendAuthCode() {
        // Type "2" is the same value the second step passes when resending and verifying.
        apiStore.sendSmsCode(IMEI, phone, "2", new BaseApi.ApiCallback<AuthCodeData>() {
            @Override
            public void onSuccess(BaseRetData<AuthCodeData> retData) {
                //请求结束标识
                if ("ok".equals(retData.end)) {
                    ToastUtils.show(mActivity, "发送验证码成功");
                    startActivity(8);
                    getCommonalityActivity().exitPage();
                    SpUtils.putString(mActivity, PrefKeys.USERNAME, phone);
                }
            }

            @Override
            public void onError(String retCode, String retMsg) {
                ToastUtils.show(mActivity, retMsg);
            }

            // A failure shows nothing and leaves the user on this page.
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
        // Trimming means a field of spaces still counts as empty and hides the icon.
        if (TextUtils.isEmpty(mEtUsername.getText().toString().trim())) {
            mIvBackPho.setVisibility(View.GONE);
        } else {
            mIvBackPho.setVisibility(View.VISIBLE);
        }
    }
}
