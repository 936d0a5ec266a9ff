/*
 * Runs the purchase of one product. loadData fetches its detail, the balance and the pay-password
 * flag, and showDetail then chooses between the bound card and a new-card form. Typing an amount
 * or picking a voucher recomputes copies, earnings and the sum to pay in showAmount. Balance
 * payment goes through the password dialog to submitOrder. Card payment takes two steps:
 * sendPayCode stores trans_id and tradeNo, then confirmCardPay sends the SMS code. The fields
 * copies, voucher, channel and bound are shared by all these steps, so detail must be loaded
 * first.
 */
package com.dramelia.xinhuagolden.activity.product;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dramelia.xinhuagolden.AppUtils;
import com.dramelia.xinhuagolden.DeviceUtils;
import com.dramelia.xinhuagolden.ImageLoader;
import com.dramelia.xinhuagolden.PhoneUtils;
import com.dramelia.xinhuagolden.PrefKeys;
import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.SpUtils;
import com.dramelia.xinhuagolden.ToastUtils;
import com.dramelia.xinhuagolden.UserUtils;
import com.dramelia.xinhuagolden.activity.my.BankListActivity;
import com.dramelia.xinhuagolden.activity.my.activity.AgreementActivity;
import com.dramelia.xinhuagolden.activity.my.activity.ForgetTradePasswordActivity;
import com.dramelia.xinhuagolden.activity.my.activity.InvestProcessActivity;
import com.dramelia.xinhuagolden.activity.my.activity.SetPayPasswordActivity;
import com.dramelia.xinhuagolden.base.BaseActivity;
import com.dramelia.xinhuagolden.base.BaseApi;
import com.dramelia.xinhuagolden.base.BaseRetData;
import com.dramelia.xinhuagolden.bean.InvestDetail;
import com.dramelia.xinhuagolden.bean.ItemBank;
import com.dramelia.xinhuagolden.bean.MyAccount;
import com.dramelia.xinhuagolden.bean.MyVoucherData;
import com.dramelia.xinhuagolden.dialog.BankCodeDialog;
import com.dramelia.xinhuagolden.dialog.PayPasswordDialog;
import com.dramelia.xinhuagolden.dialog.PaymentDialog;
import com.dramelia.xinhuagolden.widget.TitleBar;

/**
 * 投资：输入金额、选择投资券，用账户余额（支付密码）或银行卡（短信验证码）支付。
 * Amounts sent to the server are in cents; one copy is one yuan.
 */
public class InvestActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.title)
    TitleBar title;
    @BindView(R.id.tv_product_title)
    TextView tvProductTitle;
    @BindView(R.id.tv_product_rate_isplayBaseEarnings)
    TextView tvProductRateBaseEarnings;
    @BindView(R.id.tv_product_rate_displayExtraEarnings)
    TextView tvProductRateExtraEarnings;
    @BindView(R.id.tv_time_limit)
    TextView tvTimeLimit;
    @BindView(R.id.tv_min_invest)
    TextView tvMinInvest;
    @BindView(R.id.et_count)
    EditText etCount;
    @BindView(R.id.tv_earnings)
    TextView tvEarnings;
    @BindView(R.id.tv_vouchers_count)
    TextView tvVouchersCount;
    @BindView(R.id.layout_vouchers)
    LinearLayout layoutVouchers;
    @BindView(R.id.tv_need_pay)
    TextView tvNeedPay;
    @BindView(R.id.llayout_need_pay)
    LinearLayout lLayoutNeedPay;
    @BindView(R.id.tv_payment)
    TextView tvPayment;
    @BindView(R.id.llayout_system_payment)
    LinearLayout lLayoutSystemPayment;
    @BindView(R.id.llayout_payment_info)
    LinearLayout lLayoutPaymentInfo;
    @BindView(R.id.llayout_no_bind)
    LinearLayout lLayoutNoBind;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_card_id)
    EditText etCardId;
    @BindView(R.id.iv_bank_logo)
    ImageView ivBankLogo;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.et_bank_card_id)
    EditText etBankCardId;
    @BindView(R.id.rl_ttt)
    LinearLayout lLayoutBankPhone;
    @BindView(R.id.llayout_bind_bank)
    LinearLayout lLayoutBindBank;
    @BindView(R.id.chk_pay_treaty)
    CheckBox chkPayTreaty;
    @BindView(R.id.tv_service_agreement)
    TextView tvServiceAgreement;
    @BindView(R.id.root_view)
    View activityRootView;
    @BindView(R.id.et_bank_phone)
    TextView etBankPhone;

    /**
     * Comes from the launching Intent and may be null, in which case bound stays false and the
     * new-card form is used.
     */
    private MyAccount account;
    private String productId;
    private String vestType;
    private InvestDetail detail;
    /**
     * The account balance from the detail reply, shown in the balance payment line.
     */
    private long balance;
    /**
     * The server's pay-password flag. Only "yes" lets a balance payment open the password dialog,
     * and an OK return from SetPayPasswordActivity sets it to "yes".
     */
    private String isPayPwd;
    /**
     * 1 银行卡，2 账户余额（同 PaymentDialog）
     */
    private int channel = 2;
    /**
     * True only when the detail reports "1" for the bank binding and account is present. It makes
     * cardNo, idCard, holder and bankCode use account data instead of the form.
     */
    private boolean bound;
    /**
     * The chosen voucher, or null; showAmount drops it when the amount falls below its threshold.
     */
    private MyVoucherData voucher;
    /**
     * The bank picked for a new card through BankListActivity; bankCode reads it when bound is
     * false.
     */
    private ItemBank bank;
    /**
     * Whole yuan typed in etCount. Times 100, this gives the cents sent as inMoney.
     */
    private long copies;
    /**
     * Set together with tradeNo by a successful sendPayCode and sent back in confirmCardPay. A
     * resent code replaces both.
     */
    private String transId;
    private String tradeNo;
    private PayPasswordDialog payDialog;
    private BankCodeDialog codeDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invest;
    }

    @Override
    public void initEvent() {
        account = (MyAccount) getIntent().getSerializableExtra("account");
        productId = getIntent().getStringExtra("productId");
        vestType = getIntent().getStringExtra("vestType");
        etCount.addTextChangedListener(this);
        etBankPhone.setText(AppUtils.maskPhone(UserUtils.getSavedUsername(mContext)));
    }

    @Override
    protected void loadData() {
        showDialog();
        apiStore.getInvestDetail(productId, new BaseApi.ApiCallback<InvestDetail>() {
            @Override
            public void onSuccess(BaseRetData<InvestDetail> data) {
                hideDialog();
                switch (data.end) {
                    case "ok":
                        detail = data.obj;
                        // parseLong throws unless accountLeftMoney is a whole-number string.
                        balance = Long.parseLong(data.accountLeftMoney);
                        isPayPwd = data.isPayPwd;
                        showDetail();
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

    private void showDetail() {
        tvProductTitle.setText(detail.getTitle());
        // The display rates get one decimal and a percent sign, so 8.5 shows as "8.5%" and an
        // extra rate of 1 shows as "+1.0%".
        tvProductRateBaseEarnings.setText(String.format("%.1f%%", detail.getDisplayBaseEarnings()));
        tvProductRateExtraEarnings.setText(String.format("+%.1f%%", detail.getDisplayExtraEarnings()));
        tvTimeLimit.setText(detail.getTzqx() + "天");
        tvMinInvest.setText(detail.getAtleastMoney() / 100 + "元起投");
        etCount.setHint("剩余可投" + detail.getLeftCopies() + "元");
        bound = "1".equals(detail.getIsBindBank()) && account != null;
        // Without a bound card, the balance default is replaced by the bank-card channel, so
        // payment goes through the new-card form.
        if (!bound) {
            channel = 1;
        }
        lLayoutPaymentInfo.setVisibility(bound ? View.VISIBLE : View.GONE);
        lLayoutNoBind.setVisibility(bound ? View.GONE : View.VISIBLE);
        showPayment();
        showAmount();
    }

    private void showPayment() {
        // When channel is 1 and no card is bound, the payment line keeps its previous text.
        if (channel == 2) {
            tvPayment.setText("账户余额（可用" + PhoneUtils.formatMoney(balance) + "元）");
        } else if (bound) {
            tvPayment.setText(account.getBankName() + "（尾号" + account.getCardLast() + "）");
        }
    }

    /**
     * Copies, expected earnings, the voucher line and what is left to pay, after each change of the
     * amount or the voucher.
     */
    private void showAmount() {
        String text = etCount.getText().toString();
        // Empty text counts as zero copies; otherwise the field must hold text that parses as a
        // long.
        copies = TextUtils.isEmpty(text) ? 0 : Long.parseLong(text);
        // A voucher whose threshold exceeds the amount is dropped. With getMoney() at 10000,
        // typing 50 gives 5000, so the voucher is cleared.
        if (voucher != null && copies * 100 < voucher.getMoney()) {
            voucher = null;
        }
        double rate = detail.getAnnualEarnings();
        if (voucher == null) {
            tvVouchersCount.setText(detail.getCoupon() + "张可用");
        } else if ("4".equals(voucher.getType())) {
            rate += Double.parseDouble(voucher.rate);
            tvVouchersCount.setText("加息" + voucher.rate + "%");
        } else {
            tvVouchersCount.setText(voucher.getInitMoney() / 100 + ("2".equals(voucher.getType())
                    || "3".equals(voucher.getType()) ? "元红包" : "元理财券"));
        }
        // Simple interest over tzqx days: 1000 copies, 90 days and a rate of 8 give 1000 × 90 × 8
        // / 100 / 365 ≈ 19.73.
        tvEarnings.setText(String.format("%.2f元", copies * detail.getTzqx() * rate / 100 / 365));
        // The pay line appears only when a voucher lowers the price below copies × 100.
        lLayoutNeedPay.setVisibility(needPay() == copies * 100 ? View.GONE : View.VISIBLE);
        tvNeedPay.setText(PhoneUtils.formatMoney(needPay()) + "元");
    }

    private long needPay() {
        // No voucher or a rate voucher leaves the full price. Other vouchers subtract their
        // initMoney, floored at zero, so 1000 copies with initMoney 2000 pay 100000 − 2000 =
        // 98000.
        if (voucher == null || "4".equals(voucher.getType())) {
            return copies * 100;
        }
        return Math.max(0, copies * 100 - voucher.getInitMoney());
    }

    @OnClick({R.id.layout_vouchers, R.id.llayout_system_payment, R.id.tv_service_agreement, R.id.llayout_select_bank,
            R.id.bt_pro_paynow})
    public void onClick(View v) {
        // Every click is ignored until loadData has stored the detail, since several branches read
        // it or values showDetail sets.
        if (detail == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.layout_vouchers:
                if (copies == 0) {
                    ToastUtils.show(mContext, "请先输入投资金额");
                    break;
                }
                Intent intent = new Intent(mContext, SelectVoucherActivity.class);
                intent.putExtra("type", voucher == null ? "2" : voucher.getType());
                intent.putExtra("isFromMy", false);
                intent.putExtra("id", voucher == null ? "" : voucher.getId());
                intent.putExtra("position", voucher == null ? 0 : voucher.row);
                // The amount is passed in cents as an int. Request 1 brings the chosen voucher
                // back to onActivityResult.
                intent.putExtra("inMoney", (int) (copies * 100));
                intent.putExtra("productId", productId);
                intent.putExtra("productType", detail.getProductType());
                intent.putExtra("tzqx", detail.getTzqx());
                intent.putExtra("data", voucher);
                startActivityForResult(intent, 1);
                break;
            case R.id.llayout_system_payment:
                // Opens the channel picker on the current channel. Picking one stores it in
                // channel and redraws the payment line.
                PaymentDialog.Builder builder = new PaymentDialog.Builder(mContext, channel, account.getBankName(),
                        AppUtils.loadLogo(mContext, account.getBankCode()),
                        "可用余额" + PhoneUtils.formatMoney(balance) + "元", account.getCardLast(), account.getCzQuota());
                builder.setListener(new PaymentDialog.ChannelListener() {
                    @Override
                    public void onChannelSelected(int index) {
                        channel = index;
                        showPayment();
                    }
                });
                builder.create();
                break;
            case R.id.tv_service_agreement:
                // Vest type "7" opens this product's agreement page; other types go to the base
                // class's startActivity(int).
                if ("7".equals(vestType)) {
                    startActivity(new Intent(mContext, AgreementActivity.class).putExtra("id", productId));
                } else {
                    startActivity(19);
                }
                break;
            case R.id.llayout_select_bank:
                // Request 3 returns the bank chosen for the new-card form.
                startActivityForResult(new Intent(mContext, BankListActivity.class), 3);
                break;
            case R.id.bt_pro_paynow:
                // The checks run in order: amount, agreement box, then channel. Card payment needs
                // a bound card or a complete form. Balance payment needs a pay password, set first
                // through request 2 if missing.
                if (copies == 0) {
                    ToastUtils.show(mContext, "请输入投资金额");
                } else if (!chkPayTreaty.isChecked()) {
                    ToastUtils.show(mContext, "请阅读并同意服务协议");
                } else if (channel == 1) {
                    if (bound || checkCardInput()) {
                        sendPayCode();
                    }
                } else if (!"yes".equals(isPayPwd)) {
                    startActivityForResult(new Intent(mContext, SetPayPasswordActivity.class).putExtra("flag", "Invest"), 2);
                } else {
                    showPayPasswordDialog();
                }
                break;
        }
    }

    private boolean checkCardInput() {
        // Reports only the first missing item among name, ID number, bank and card number, and
        // returns true only when all four are present.
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            ToastUtils.show(mContext, "请输入持卡人姓名");
        } else if (TextUtils.isEmpty(etCardId.getText().toString().trim())) {
            ToastUtils.show(mContext, "请输入身份证号");
        } else if (bank == null) {
            ToastUtils.show(mContext, "请选择银行");
        } else if (TextUtils.isEmpty(etBankCardId.getText().toString().trim())) {
            ToastUtils.show(mContext, "请输入银行卡号");
        } else {
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the voucher, password flag and bank stay as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                // The voucher is replaced only when the result carries a "data" extra, and the
                // totals are then recomputed.
                if (data != null && data.hasExtra("data")) {
                    voucher = (MyVoucherData) data.getSerializableExtra("data");
                    showAmount();
                }
                break;
            case 2:
                // An OK return from SetPayPasswordActivity is taken to mean a password now exists,
                // so the dialog opens straight away.
                isPayPwd = "yes";
                showPayPasswordDialog();
                break;
            case 3:
                bank = (ItemBank) data.getSerializableExtra("bank");
                tvBankName.setText(bank.getBankName());
                ImageLoader.withContext(mContext).load(bank.getLogoUri()).into(ivBankLogo);
                break;
        }
    }

    /**
     * These voucher fields go with every order call, sending "0" and an empty id when no voucher
     * is chosen.
     */
    private String couponMoney() {
        return voucher == null ? "0" : String.valueOf(voucher.getInitMoney());
    }

    private String couponId() {
        return voucher == null ? "" : voucher.getId();
    }

    private void showPayPasswordDialog() {
        // Reused across attempts; the listeners are set on each show, and clearPassword empties
        // any earlier digits.
        if (payDialog == null) {
            payDialog = new PayPasswordDialog(mContext);
        }
        payDialog.show();
        payDialog.setPayListener(new PayPasswordDialog.PayListener() {
            @Override
            public void onPasswordChanged(String afterStr) {

            }

            @Override
            public void onPasswordFinished(String password) {
                submitOrder(password);
            }
        });
        payDialog.setForgotListener(new PayPasswordDialog.ForgotListener() {
            @Override
            public void onForgotClick(View view) {
                startActivity(new Intent(mContext, ForgetTradePasswordActivity.class));
            }
        });
        payDialog.clearPassword();
    }

    /**
     * 余额支付；新手产品走新手下单接口
     */
    private void submitOrder(String password) {
        showDialog();
        BaseApi.ApiCallback callback = new BaseApi.ApiCallback() {
            @Override
            public void onSuccess(BaseRetData data) {
                hideDialog();
                switch (data.end) {
                    case "ok":
                        payDialog.dismiss();
                        // Stores NEED_REFRESH_PRODUCT as true in preferences, then moves to the
                        // success screen and closes this one.
                        SpUtils.put(mContext, PrefKeys.NEED_REFRESH_PRODUCT, true);
                        startActivity(new Intent(mContext, ProductBuySuccessActivity.class).putExtra("investFlag", "2"));
                        finish();
                        break;
                    case "noLogin":
                        payDialog.dismiss();
                        showNoLoginDialog();
                        break;
                }
            }

            @Override
            public void onError(String code, String msg) {
                hideDialog();
                // An error keeps the dialog open with an empty password, while a failure only
                // hides the progress dialog.
                payDialog.clearPassword();
            }

            @Override
            public void onFailure() {
                hideDialog();
            }
        };
        String inMoney = String.valueOf(copies * 100);
        // Product type "1" uses submitOrder. The other call takes productId after the coupon
        // fields, so the argument order differs between the two.
        if ("1".equals(detail.getProductType())) {
            apiStore.submitOrder(password, String.valueOf(copies), inMoney, productId, couponMoney(), couponId(), callback);
        } else {
            apiStore.submitOrderWithCoupon(password, String.valueOf(copies), inMoney, couponMoney(), couponId(), productId, callback);
        }
    }

    /**
     * cardNo, idCard, holder and bankCode all choose between the bound account and the new-card
     * form by the same bound flag. With bound false, bankCode needs bank, which checkCardInput
     * requires before sendPayCode runs.
     */
    private String cardNo() {
        return bound ? account.getBankAccount() : etBankCardId.getText().toString().trim();
    }

    private String idCard() {
        return bound ? account.getIdcard() : etCardId.getText().toString().trim();
    }

    private String holder() {
        return bound ? account.getName() : etName.getText().toString().trim();
    }

    private String bankCode() {
        return bound ? account.getBankCode() : bank.getBankCode();
    }

    /**
     * 银行卡支付第一步：银行发送验证码
     */
    private void sendPayCode() {
        showDialog();
        // Sends copies, the cents amount, the voucher, the holder's data and the device IP. The
        // reply's trans_id and tradeNo are kept for the second step.
        apiStore.payWithBankCardAlt(productId, cardNo(), String.valueOf(copies), couponMoney(), couponId(), idCard(),
                holder(), String.valueOf(copies * 100), bankCode(), DeviceUtils.getIpAddress(), new BaseApi.ApiCallback() {
                    @Override
                    public void onSuccess(BaseRetData data) {
                        hideDialog();
                        switch (data.end) {
                            case "ok":
                                transId = data.trans_id;
                                tradeNo = data.tradeNo;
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
            // The dialog is built once. Its get-code action calls sendPayCode again, which fetches
            // a new trans_id and tradeNo.
            codeDialog = new BankCodeDialog(mContext, new BankCodeDialog.BankCodeCallback() {
                @Override
                public void onVerify(View v, String code) {
                    confirmCardPay(code);
                }

                @Override
                public void onGetCode(View v) {
                    sendPayCode();
                }
            });
        }
        codeDialog.show();
        // The tip shows needPay, the price after any amount-lowering voucher, rather than copies ×
        // 100.
        codeDialog.clearCode().setTips("支付" + PhoneUtils.formatMoney(needPay()) + "元，验证码已发送至银行预留手机");
    }

    /**
     * 银行卡支付第二步：提交验证码；已绑定的卡确认支付，新卡验证并支付
     */
    private void confirmCardPay(String code) {
        showDialog();
        BaseApi.ApiCallback callback = new BaseApi.ApiCallback() {
            @Override
            public void onSuccess(BaseRetData data) {
                hideDialog();
                switch (data.end) {
                    case "ok":
                        codeDialog.dismiss();
                        // On success the flow moves to InvestProcessActivity with the tradeNo from
                        // the first step and the cents amount, and this screen closes.
                        Intent intent = new Intent(mContext, InvestProcessActivity.class);
                        intent.putExtra("title", detail.getTitle());
                        intent.putExtra("tradeNo", tradeNo);
                        intent.putExtra("inMoney", String.valueOf(copies * 100));
                        startActivity(intent);
                        finish();
                        break;
                    case "noLogin":
                        codeDialog.dismiss();
                        showNoLoginDialog();
                        break;
                }
            }

            @Override
            public void onError(String errorCode, String msg) {
                hideDialog();
                codeDialog.clearCode();
            }

            @Override
            public void onFailure() {
                hideDialog();
            }
        };
        // The two calls take code and transId in opposite orders, and only the new-card call also
        // sends the device IP.
        if (bound) {
            apiStore.payWithBankCardSmsFirst(productId, cardNo(), String.valueOf(copies), couponMoney(), couponId(),
                    idCard(), holder(), String.valueOf(copies * 100), bankCode(), code, transId, callback);
        } else {
            apiStore.payWithBankCardAndSms(productId, cardNo(), String.valueOf(copies), couponMoney(), couponId(),
                    idCard(), holder(), String.valueOf(copies * 100), bankCode(), transId, code,
                    DeviceUtils.getIpAddress(), callback);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text can change before loadData finishes, and showAmount reads detail, so recomputation
        // waits until detail is set.
        if (detail != null) {
            showAmount();
        }
    }
}
