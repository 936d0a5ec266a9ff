/*
 * Withdraws account balance to the bound bank card and lists past withdrawals. initEvent reads the
 * bank and account objects from the launching Intent, shows the balance and sets up a paged,
 * pull-to-refresh record list. loadRecords fills the shared records list page by page. A tap on
 * the button checks the typed amount in cents against balance, then either sends the user to set a
 * pay password or opens the pay-password dialog, whose completion calls withdraw. A successful
 * withdrawal replaces balance with the server's figure and reloads the first page.
 */
package com.dramelia.xinhuagolden.activity.my.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dramelia.xinhuagolden.PhoneUtils;
import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.ToastUtils;
import com.dramelia.xinhuagolden.UserUtils;
import com.dramelia.xinhuagolden.adapter.WithdrawRecordAdapter;
import com.dramelia.xinhuagolden.base.BaseActivity;
import com.dramelia.xinhuagolden.base.BaseApi;
import com.dramelia.xinhuagolden.base.BaseRetData;
import com.dramelia.xinhuagolden.bean.MyAccount;
import com.dramelia.xinhuagolden.bean.WithdrawData;
import com.dramelia.xinhuagolden.dialog.PayPasswordDialog;
import com.dramelia.xinhuagolden.view.xlistview.XListView;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 提现：把账户余额提到绑定的银行卡，凭支付密码；下方为提现记录
 */
public class WithdrawActivity extends BaseActivity {

    @BindView(R.id.tv_withdraw_bank)
    TextView tvWithdrawBank;
    @BindView(R.id.tv_withdraw_balance)
    TextView tvWithdrawBalance;
    @BindView(R.id.et_withdraw_money)
    EditText etWithdrawMoney;
    @BindView(R.id.tv_withdraw_rule)
    TextView tvWithdrawRule;
    @BindView(R.id.lv_withdraw_record)
    XListView lvWithdrawRecord;
    @BindView(R.id.tv_withdraw_empty)
    TextView tvWithdrawEmpty;

    /**
     * Read from the Intent in initEvent; its left money seeds balance and its pay-password flag
     * decides the path onClick takes.
     */
    private MyAccount account;
    /**
     * Compared directly with the entered amount in cents, and replaced by accountLeftMoney after
     * each successful withdrawal.
     */
    private long balance;
    /**
     * The amount in cents is fixed when the password dialog opens, so editing the field afterwards
     * does not change what withdraw sends.
     */
    private String amount;
    private final ArrayList<WithdrawData> records = new ArrayList<>();
    private WithdrawRecordAdapter adapter;
    /**
     * The last page that returned rows; load-more asks for page + 1.
     */
    private int page = 1;
    private PayPasswordDialog payDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    public void initEvent() {
        MyAccount bankInfo = (MyAccount) getIntent().getSerializableExtra("myBankInfo");
        account = (MyAccount) getIntent().getSerializableExtra("account");
        if (bankInfo != null) {
            tvWithdrawBank.setText(bankInfo.getBankName() + "（尾号" + bankInfo.getCardLast() + "）");
            tvWithdrawRule.setText(bankInfo.getTxRule());
        }
        // The launching screen must supply the "account" extra. Its left money is cast to a long
        // for balance.
        balance = (long) account.getLeftMoney();
        tvWithdrawBalance.setText(PhoneUtils.formatMoney(balance) + "元");
        adapter = new WithdrawRecordAdapter(mContext, records);
        lvWithdrawRecord.setAdapter(adapter);
        lvWithdrawRecord.setEmptyView(tvWithdrawEmpty);
        lvWithdrawRecord.setPullRefreshEnable(true);
        lvWithdrawRecord.setPullLoadEnable(true);
        // Pull-down reloads from page 1, and load-more requests the page after the last one that
        // returned rows.
        lvWithdrawRecord.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                loadRecords(1);
            }

            @Override
            public void onLoadMore() {
                loadRecords(page + 1);
            }
        });
    }

    @Override
    protected void loadData() {
        loadRecords(1);
    }

    private void loadRecords(final int currentPage) {
        // Pages are 20 records each. currentPage is final so the callback can tell a refresh from
        // a load-more.
        apiStore.getWithdrawRecords("20", String.valueOf(currentPage), new BaseApi.ApiCallback<WithdrawData>() {
            @Override
            public void onSuccess(BaseRetData<WithdrawData> data) {
                // Both spinners are stopped on every outcome, since either kind of load may be the
                // one in flight.
                lvWithdrawRecord.stopRefresh();
                lvWithdrawRecord.stopLoadMore();
                switch (data.end) {
                    case "ok":
                        // Page 1 replaces the list and later pages append. With page = 2, a
                        // load-more asks for 3. If it returns rows, page becomes 3; if it returns
                        // none, page stays 2, so the next load-more asks for 3 again.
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
                lvWithdrawRecord.stopRefresh();
                lvWithdrawRecord.stopLoadMore();
            }

            @Override
            public void onFailure() {
                lvWithdrawRecord.stopRefresh();
                lvWithdrawRecord.stopLoadMore();
            }
        });
    }

    @OnClick(R.id.bt_withdraw)
    public void onClick(View v) {
        String money = etWithdrawMoney.getText().toString().trim();
        long cents = 0;
        try {
            // Moving the point two places turns yuan into cents, and longValue drops the rest:
            // "12.34" gives 1234 and "12.345" also gives 1234. Text that is not a number throws
            // and leaves cents at 0, which the next check rejects, as it does negative amounts.
            cents = TextUtils.isEmpty(money) ? 0 : new BigDecimal(money).movePointRight(2).longValue();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The checks run in order: a positive amount, enough balance, then a pay password already
        // set. Only after all three does the dialog open.
        if (cents <= 0) {
            ToastUtils.show(mContext, "请输入正确的提现金额");
        } else if (cents > balance) {
            ToastUtils.show(mContext, "可提现余额不足");
        } else if (!"yes".equals(account.getIsPayPwd())) {
            // 设置成功后 SetPayPasswordActivity 会关闭本页
            startActivity(new Intent(mContext, SetPayPasswordActivity.class).putExtra("isWith", "with"));
        } else {
            amount = String.valueOf(cents);
            showPayPasswordDialog();
        }
    }

    private void showPayPasswordDialog() {
        // One dialog is reused for the screen's life. clearPassword after show empties any digits
        // left from the last attempt.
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
                withdraw(password);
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

    private void withdraw(String password) {
        showDialog();
        // The saved username, the cents string stored in amount and the finished password are sent
        // together.
        apiStore.withdrawWithPayPassword(UserUtils.getSavedUsername(mContext), amount, password, new BaseApi.ApiCallback() {
            @Override
            public void onSuccess(BaseRetData data) {
                hideDialog();
                // The password dialog is closed on any success reply, whatever its end value.
                payDialog.dismiss();
                switch (data.end) {
                    case "ok":
                        ToastUtils.show(mContext, data.message);
                        // The new balance comes from the reply rather than being subtracted
                        // locally. Page 1 is then reloaded so the new record shows.
                        balance = Long.parseLong(data.accountLeftMoney);
                        tvWithdrawBalance.setText(PhoneUtils.formatMoney(balance) + "元");
                        etWithdrawMoney.setText("");
                        loadRecords(1);
                        break;
                    case "noLogin":
                        showNoLoginDialog();
                        break;
                }
            }

            @Override
            public void onError(String code, String msg) {
                hideDialog();
                // An error keeps the dialog open with an empty password for another try, while
                // onFailure only hides the progress dialog.
                payDialog.clearPassword();
            }

            @Override
            public void onFailure() {
                hideDialog();
            }
        });
    }
}
