/*
 * Collects name, ID number, bank, card number and reserved phone, checks them locally, then runs a
 * two-step bind. sendBindCode gets a trans_id, and the code dialog sends that id with the typed
 * code to confirmBind. The form values are copied into fields when the button is pressed, so
 * resends and the confirm step reuse that snapshot even if the inputs change later. The bank comes
 * back from BankListActivity through onActivityResult. A successful confirm shows BindCardDialog,
 * whose button closes the activity.
 */
package com.dramelia.xinhuagolden.activity.my.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dramelia.xinhuagolden.AppUtils;
import com.dramelia.xinhuagolden.DeviceUtils;
import com.dramelia.xinhuagolden.ImageLoader;
import com.dramelia.xinhuagolden.PhoneUtils;
import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.ToastUtils;
import com.dramelia.xinhuagolden.UserUtils;
import com.dramelia.xinhuagolden.activity.my.BankListActivity;
import com.dramelia.xinhuagolden.base.BaseActivity;
import com.dramelia.xinhuagolden.base.BaseApi;
import com.dramelia.xinhuagolden.base.BaseRetData;
import com.dramelia.xinhuagolden.bean.ItemBank;
import com.dramelia.xinhuagolden.dialog.BankCodeDialog;
import com.dramelia.xinhuagolden.dialog.BindCardDialog;
import com.dramelia.xinhuagolden.widget.TitleBar;

/**
 * 实名认证并绑定银行卡：先发送银行验证码，再凭验证码完成绑卡
 */
public class AutonymBoundActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.bankno1)
    TextView mBankNo;
    @BindView(R.id.bu_instant_recharge)
    Button mBuInstantRecharge;
    @BindView(R.id.name)
    EditText mEtName;
    @BindView(R.id.phone)
    EditText mEtphone;
    @BindView(R.id.idcard)
    EditText mEtIdCard;
    @BindView(R.id.bankno)
    EditText mEtBank;
    @BindView(R.id.tv_tishis)
    TextView mTvTishis;
    @BindView(R.id.tv_telephone)
    TextView mTvTelephone;
    @BindView(R.id.iv_wd)
    ImageView mIvWD;

    /**
     * Null until a bank is picked, and the form check refuses to send while it is null.
     */
    private ItemBank bank;
    private String name;
    private String idCard;
    private String bankNo;
    private String phone;
    /**
     * Replaced by each successful send, so confirmBind uses the id from the latest code request.
     */
    private String transId;
    /**
     * Created on first use and then reused, so resending keeps the same dialog.
     */
    private BankCodeDialog codeDialog;
    private BindCardDialog bindCardDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_autonym_bound;
    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.bankno1, R.id.bu_instant_recharge, R.id.tv_tishis, R.id.tv_telephone})
    public void onClick(View v) {
        switch (v.getId()) {
            // Either the bank name or its note opens the bank picker.
            case R.id.bankno1:
            case R.id.tv_tishis:
                startActivityForResult(new Intent(mContext, BankListActivity.class), 1);
                break;
            case R.id.tv_telephone:
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-555-0100")));
                break;
            case R.id.bu_instant_recharge:
                // Values go into fields rather than locals, because sendBindCode, its resends and
                // confirmBind all read them.
                name = mEtName.getText().toString().trim();
                idCard = mEtIdCard.getText().toString().trim();
                // Every space is removed from the card number. For example, "1234 5678 9012"
                // becomes "123456789012", which is 12 digits and passes the length check.
                bankNo = mEtBank.getText().toString().replace(" ", "");
                phone = mEtphone.getText().toString().trim();
                // Checks run in order and only the first failure is shown: name present, ID length
                // exactly 15 or 18, bank chosen, at least 12 card digits, then phone format.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.show(mContext, "请输入真实姓名");
                } else if (idCard.length() != 15 && idCard.length() != 18) {
                    ToastUtils.show(mContext, "请输入正确的身份证号");
                } else if (bank == null) {
                    ToastUtils.show(mContext, "请选择银行");
                } else if (bankNo.length() < 12) {
                    ToastUtils.show(mContext, "请输入正确的银行卡号");
                } else if (!PhoneUtils.isPhoneNumber(phone)) {
                    ToastUtils.show(mContext, "请输入银行预留手机号");
                } else {
                    sendBindCode();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the earlier bank and its display unchanged.
        if (resultCode == RESULT_OK && data != null) {
            // The picked ItemBank is read from the "bank" extra and fills the name, note and logo
            // views.
            bank = (ItemBank) data.getSerializableExtra("bank");
            mBankNo.setText(bank.getBankName());
            mTvTishis.setText(bank.getBankNote());
            ImageLoader.withContext(mContext).load(bank.getLogoUri()).into(mIvWD);
        }
    }

    /**
     * 请求绑卡，银行向预留手机发送验证码
     */
    private void sendBindCode() {
        showDialog();
        apiStore.bindBankCard(UserUtils.getSavedUsername(mContext), idCard, name, bankNo, bank.getBankCode(), phone,
                new BaseApi.ApiCallback() {
                    @Override
                    public void onSuccess(BaseRetData data) {
                        hideDialog();
                        // Only "ok" and "noLogin" have effects. Any other end value just leaves
                        // the progress dialog hidden and the form as it was.
                        switch (data.end) {
                            case "ok":
                                // Stored for confirmBind, after which the code dialog opens or
                                // reopens.
                                transId = data.trans_id;
                                showCodeDialog();
                                break;
                            case "noLogin":
                                showNoLoginDialog();
                                break;
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        hideDialog();
                    }

                    @Override
                    public void onFailure() {
                        hideDialog();
                    }
                });
    }

    private void showCodeDialog() {
        if (codeDialog == null) {
            codeDialog = new BankCodeDialog(mContext, new BankCodeDialog.BankCodeCallback() {
                @Override
                public void onVerify(View v, String code) {
                    confirmBind(code);
                }

                @Override
                public void onGetCode(View v) {
                    // Asking for a new code repeats the whole send with the saved form values,
                    // which also replaces transId.
                    sendBindCode();
                }
            });
        }
        codeDialog.show();
        // Each showing clears any typed code and shows the masked phone from the last button
        // press.
        codeDialog.clearCode().setTips("验证码已发送至手机 " + AppUtils.maskPhone(phone));
    }

    /**
     * 提交验证码完成绑卡
     */
    private void confirmBind(String code) {
        showDialog();
        // The confirm sends the same form snapshot plus transId, the typed code and the device IP.
        apiStore.confirmBindBankCard(UserUtils.getSavedUsername(mContext), idCard, name, bankNo, bank.getBankCode(),
                transId, code, DeviceUtils.getIpAddress(), phone, new BaseApi.ApiCallback() {
                    @Override
                    public void onSuccess(BaseRetData data) {
                        hideDialog();
                        switch (data.end) {
                            case "ok":
                                codeDialog.dismiss();
                                bindCardDialog = new BindCardDialog(mContext, new BindCardDialog.BindCardCallback() {
                                    @Override
                                    public void onConfirm(View v) {
                                        bindCardDialog.dismiss();
                                        finish();
                                    }
                                });
                                bindCardDialog.show();
                                break;
                            case "noLogin":
                                showNoLoginDialog();
                                break;
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        hideDialog();
                        // A server error clears the typed code while the dialog stays open. A
                        // transport failure leaves the code as typed.
                        codeDialog.clearCode();
                    }

                    @Override
                    public void onFailure() {
                        hideDialog();
                    }
                });
    }
}
