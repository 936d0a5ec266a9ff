/*
 * Lets the user move money out of a wallet balance: it shows the available amount, limits what can
 * be typed, checks the entry and sends a withdraw request. loadData reads the wallet data from the
 * "out" extra and shows its inMoney times 0.01. onTextChanged keeps the field to at most two
 * decimal places and a sensible leading zero. onClick converts the typed amount to hundredths and
 * checks it against inMoney, and only then calls transferOut. On an "ok" reply, transferOut stores
 * the new balance and closes the screen.
 */
package com.dramelia.xinhuagolden.activity.my.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dramelia.xinhuagolden.AppUtils;
import com.dramelia.xinhuagolden.ClickThrottle;
import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.ToastUtils;
import com.dramelia.xinhuagolden.base.BaseActivity;
import com.dramelia.xinhuagolden.base.BaseApi;
import com.dramelia.xinhuagolden.base.BaseRetData;
import com.dramelia.xinhuagolden.bean.PiggyBankData;
import com.dramelia.xinhuagolden.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

public class OutMoneyActivity extends BaseActivity implements TextWatcher{
    @BindView(R.id.rl_mywallet_out)
    RelativeLayout mRlout;

    @BindView(R.id.et_out_money)
    EditText mEtOut;

    @BindView(R.id.tv_out_money)
    TextView mTvOutMoney;

    @BindView(R.id.title_bar)
    TitleBar title_bar;

    int outType = 0;
    /**
     * Wallet data from the "out" extra; its inMoney is compared with typed amounts in hundredths
     * and is replaced after a successful withdrawal.
     */
    PiggyBankData piggyBankData;
    /**
     * Integer string in hundredths of the typed amount, set in onClick just before transferOut
     * sends it.
     */
    String outAmount;
    private long leftBalance;

    @Override
    public int getLayoutId() {
        return R.layout.activity_out_money;
    }

    @Override
    protected void loadData() {
        MobclickAgent.onEvent(mContext, "33");
        piggyBankData = (PiggyBankData) getIntent().getSerializableExtra("out");
        if (piggyBankData != null) {
            //转入可用余额数据的处理
            try {
                // inMoney is kept in hundredths, so 12345 is shown as 123.45 after being
                // multiplied by 0.01.
                String balance = AppUtils.calculate(piggyBankData.getInMoney(), "0.01", "*").toString();
                mTvOutMoney.setText(balance);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initEvent() {
        mEtOut.addTextChangedListener(this);
        title_bar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(OutMoneyActivity.this, FundDetailActivity.class);
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.rl_mywallet_out})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_mywallet_out://转出
                String toOutMoney = mEtOut.getText().toString().trim();
                if (TextUtils.isEmpty(toOutMoney)) {
                    ToastUtils.show(mContext, "转出金额不能为空");
                } else {
                    // Rejects an entry that ends in a decimal point, such as "12.", before any
                    // parsing is tried.
                    if (toOutMoney.endsWith(".")) {
                        ToastUtils.show(mContext, "您输入的金额有误");
                    } else {
                        if (ClickThrottle.isValidClick()) {
                            double amount = Double.parseDouble(toOutMoney);//金额
                            try {
                                // Scales the entry to hundredths and drops any fractional text so
                                // that Long.parseLong accepts it: "12.34" gives 1234.
                                outAmount = AppUtils.calculate(amount, 100, "*").toString();
                                if (outAmount.indexOf(".") != -1) {
                                    outAmount = outAmount.substring(0, outAmount.indexOf("."));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            long money = Long.parseLong(outAmount);
                            if (money <= 0) {
                                ToastUtils.show(mContext, "转出金额必须大于0");
                            } else if (money > piggyBankData.getInMoney()) {
                                ToastUtils.show(mContext, "可转出余额不足");
                            } else {
                                transferOut();
                            }
                        }
                    }
                }
                break;
        }
    }

    private void transferOut() {
        apiStore.withdraw(outAmount, new BaseApi.ApiCallback() {
            @Override
            public void onSuccess(BaseRetData baseRetData) {
                // The balance is only updated and the screen closed on an "ok" end; any other end
                // leaves the screen open with no message.
                if ("ok".equals(baseRetData.end)) {
                    leftBalance = Long.parseLong(baseRetData.coinPurseLeftMoney);
                    piggyBankData.setInMoney(leftBalance);
                    finish();
                }
            }

            @Override
            public void onFailure() {
            }

            @Override
            public void onError(String errCode, String errorMsg) {
                ToastUtils.show(mContext, errorMsg);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //删除多余输入的字（不会显示出来）
        if (s.toString().contains(".")) {
            // Trims to two decimals: for "12.345" the dot is at index 2, and 6-1-2=3 is more than
            // 2, so the text becomes "12.34". setText runs this watcher again on the shorter text.
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0,
                        s.toString().indexOf(".") + 3);
                mEtOut.setText(s);
                mEtOut.setSelection(s.length());
            }
        }
        //当输入第一个数字为"."的时候自动补0
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            mEtOut.setText(s);
            mEtOut.setSelection(2);
        }
        // A leading zero followed by anything other than "." collapses to "0", so typing "05"
        // leaves "0".
        if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
            //均不是 "."
            if (!s.toString().substring(1, 2).equals(".")) {
                mEtOut.setText(s.subSequence(0, 1));
                mEtOut.setSelection(1);
                return;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
