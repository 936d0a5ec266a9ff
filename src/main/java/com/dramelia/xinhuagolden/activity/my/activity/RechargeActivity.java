/*
 * Charges the bound card in two steps and lists past top-ups below. The amount is converted to
 * cents on the button press and kept in amount. sendRechargeCode then obtains a trans_id, and the
 * code dialog passes the typed code, that id and the same amount to confirmRecharge. loadRecords
 * loads records in pages of 20 and is called by both pull-to-refresh and load-more. page remembers
 * the last page that returned rows. After a confirm, success or server error, page 1 is reloaded.
 */
package com.dramelia.xinhuagolden.activity.my.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dramelia.xinhuagolden.DeviceUtils;
import com.dramelia.xinhuagolden.PhoneUtils;
import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.ToastUtils;
import com.dramelia.xinhuagolden.UserUtils;
import com.dramelia.xinhuagolden.adapter.RechargeRecordAdapter;
import com.dramelia.xinhuagolden.base.BaseActivity;
import com.dramelia.xinhuagolden.base.BaseApi;
import com.dramelia.xinhuagolden.base.BaseRetData;
import com.dramelia.xinhuagolden.bean.MyAccount;
import com.dramelia.xinhuagolden.bean.RechargeData;
import com.dramelia.xinhuagolden.dialog.BankCodeDialog;
import com.dramelia.xinhuagolden.view.xlistview.XListView;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 充值：向绑定的银行卡发起扣款，凭银行短信验证码确认；下方为充值记录
 */
public class RechargeActivity extends BaseActivity {

    @BindView(R.id.tv_recharge_bank)
    TextView tvRechargeBank;
    @BindView(R.id.tv_recharge_balance)
    TextView tvRechargeBalance;
    @BindView(R.id.et_recharge_money)
    EditText etRechargeMoney;
    @BindView(R.id.tv_recharge_rule)
    TextView tvRechargeRule;
    @BindView(R.id.lv_recharge_record)
    XListView lvRechargeRecord;
    @BindView(R.id.tv_recharge_empty)
    TextView tvRechargeEmpty;

    /**
     * Backing list shared with the adapter. loadRecords changes it and then notifies the adapter.
     */
    private final ArrayList<RechargeData> records = new ArrayList<>();
    private RechargeRecordAdapter adapter;
    /**
     * The last page that returned rows; load-more asks for the next one.
     */
    private int page = 1;
    /**
     * Amount in cents as a decimal string, set only after it passes the check.
     */
    private String amount;
    private String transId;
    private BankCodeDialog codeDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    public void initEvent() {
        // Bank name, last digits, balance and rule come from the "myBankInfo" extra. Without it,
        // those views keep their layout text.
        MyAccount bankInfo = (MyAccount) getIntent().getSerializableExtra("myBankInfo");
        if (bankInfo != null) {
            tvRechargeBank.setText(bankInfo.getBankName() + "（尾号" + bankInfo.getCardLast() + "）");
            tvRechargeBalance.setText(PhoneUtils.formatMoney(bankInfo.getLeftMoney()) + "元");
            tvRechargeRule.setText(bankInfo.getCzRule());
        }
        adapter = new RechargeRecordAdapter(mContext, records);
        lvRechargeRecord.setAdapter(adapter);
        lvRechargeRecord.setEmptyView(tvRechargeEmpty);
        lvRechargeRecord.setPullRefreshEnable(true);
        lvRechargeRecord.setPullLoadEnable(true);
        lvRechargeRecord.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                loadRecords(1);
            }

            @Override
            public void onLoadMore() {
                // If that page comes back empty, page is not advanced, so the next load-more asks
                // for the same page again. For example, from page 2 it asks for 3 each time.
                loadRecords(page + 1);
            }
        });
    }

    @Override
    protected void loadData() {
        loadRecords(1);
    }

    private void loadRecords(final int currentPage) {
        apiStore.getRechargeRecords("20", String.valueOf(currentPage), new BaseApi.ApiCallback<RechargeData>() {
            @Override
            public void onSuccess(BaseRetData<RechargeData> data) {
                // Both indicators are stopped on every outcome, since nothing records which
                // gesture started the request.
                lvRechargeRecord.stopRefresh();
                lvRechargeRecord.stopLoadMore();
                switch (data.end) {
                    case "ok":
                        // Page 1 replaces the list, so an empty first page leaves it empty and
                        // shows the empty view.
                        if (currentPage == 1) {
                            records.clear();
                        }
                        if (data.list != null && data.list.size() > 0) {
                            records.addAll(data.list);
                            page = currentPage;
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    case "noLogin":
                        showNoLoginDialog();
                        break;
                }
            }

            @Override
            public void onError(String code, String msg) {
                lvRechargeRecord.stopRefresh();
                lvRechargeRecord.stopLoadMore();
            }

            @Override
            public void onFailure() {
                lvRechargeRecord.stopRefresh();
                lvRechargeRecord.stopLoadMore();
            }
        });
    }

    @OnClick(R.id.bt_recharge)
    public void onClick(View v) {
        String money = etRechargeMoney.getText().toString().trim();
        long cents = 0;
        try {
            // Shifts the decimal point two places and drops any further digits. For example,
            // "12.345" gives 1234 cents and "100" gives 10000.
            cents = TextUtils.isEmpty(money) ? 0 : new BigDecimal(money).movePointRight(2).longValue();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (cents <= 0) {
            ToastUtils.show(mContext, "请输入正确的充值金额");
        } else {
            // Stored for the send, each resend and the confirm, which all use this same value.
            amount = String.valueOf(cents);
            sendRechargeCode();
        }
    }

    /**
     * 预充值，银行向预留手机发送验证码
     */
    private void sendRechargeCode() {
        showDialog();
        apiStore.baofooPrepayment(UserUtils.getSavedUsername(mContext), amount, DeviceUtils.getIpAddress(),
                new BaseApi.ApiCallback() {
                    @Override
                    public void onSuccess(BaseRetData data) {
                        hideDialog();
                        switch (data.end) {
                            case "ok":
                                // Each successful send replaces transId, so confirmRecharge sends
                                // the id from the most recent request.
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
        // Built once and reused. Asking for a new code from inside it calls sendRechargeCode again
        // with the same amount.
        if (codeDialog == null) {
            codeDialog = new BankCodeDialog(mContext, new BankCodeDialog.BankCodeCallback() {
                @Override
                public void onVerify(View v, String code) {
                    confirmRecharge(code);
                }

                @Override
                public void onGetCode(View v) {
                    sendRechargeCode();
                }
            });
        }
        codeDialog.show();
        // The tip formats the stored cents string through formatMoney, and any old code is cleared
        // on each showing.
        codeDialog.clearCode().setTips("充值" + PhoneUtils.formatMoney(amount) + "元，验证码已发送至银行预留手机");
    }

    private void confirmRecharge(String code) {
        showDialog();
        apiStore.confirmRecharge(UserUtils.getSavedUsername(mContext), amount, code, transId, new BaseApi.ApiCallback() {
            @Override
            public void onSuccess(BaseRetData data) {
                hideDialog();
                switch (data.end) {
                    case "ok":
                        codeDialog.dismiss();
                        ToastUtils.show(mContext, data.message);
                        // The new balance comes from the confirm reply, not from the intent extra
                        // shown at start.
                        tvRechargeBalance.setText(PhoneUtils.formatMoney(data.accountLeftMoney) + "元");
                        etRechargeMoney.setText("");
                        loadRecords(1);
                        break;
                    case "noLogin":
                        // On noLogin the code dialog is closed before the login prompt appears.
                        codeDialog.dismiss();
                        showNoLoginDialog();
                        break;
                }
            }

            @Override
            public void onError(String errorCode, String msg) {
                hideDialog();
                // A server error keeps the dialog open with the code cleared and still reloads
                // page 1 of the records.
                codeDialog.clearCode();
                loadRecords(1);
            }

            @Override
            public void onFailure() {
                hideDialog();
            }
        });
    }
}
