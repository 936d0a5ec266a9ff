/*
 * Takes an amount to transfer in and sends it with apiStore.deposit. It shows the available
 * balance passed in the intent, checks the typed amount and converts it to whole cents. As the
 * field is typed, a TextWatcher rewrites it to at most two decimal places and no leading zero
 * before a digit. On an ok reply the new balance is written back into the PiggyBankData object and
 * the screen closes. The title bar's right button opens FundDetailActivity.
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

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.AppUtils;
import com.dramelia.xinhuagolden.ClickThrottle;
import com.dramelia.xinhuagolden.DateUtils;
import com.dramelia.xinhuagolden.ToastUtils;
import com.dramelia.xinhuagolden.base.BaseActivity;
import com.dramelia.xinhuagolden.base.BaseApi;
import com.dramelia.xinhuagolden.base.BaseRetData;
import com.dramelia.xinhuagolden.bean.PiggyBankData;
import com.dramelia.xinhuagolden.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

/**
 * @describe: 转入资金
 */

public class InMoneyActivity extends BaseActivity implements TextWatcher
{
    @BindView(R.id.tv_in_money)
    TextView mTvInMoney;
    @BindView(R.id.et_mywallet_in)
    EditText mEtMyWallet;
    @BindView(R.id.rl_in_money)
    RelativeLayout mRlInMoney;
    @BindView(R.id.tv_data)
    TextView mTvData;
    @BindView(R.id.title_bar)
    TitleBar title_bar;
    private long balance;//可转入
    PiggyBankData piggyBank;
    /**
     * The cent string last computed in onClick, such as "1250"; transferMoney sends it.
     */
    String amountCents;
    int state = 0;

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_in_money;
    }

    @Override
    protected void loadData()
    {
        MobclickAgent.onEvent(mContext, "33");
        piggyBank = (PiggyBankData) this.getIntent().getSerializableExtra("in");
        if (piggyBank != null)
        {
            try
            {
                // The balance is compared with cent amounts in onClick, so it is held in cents;
                // scaling by 0.01 shows yuan, turning 12345 into 123.45. If the calculation
                // throws, the text is not set.
                String accountLeftMoney = AppUtils.calculate(piggyBank.getAccountLeftMoney(), "0.01", "*").toString();
                mTvInMoney.setText(accountLeftMoney);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
        mTvData.setText(DateUtils.formatDayAfterTomorrow());
    }

    @Override
    public void initEvent()
    {
        mEtMyWallet.addTextChangedListener(this);
        title_bar.setRightOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent();
                intent.setClass(InMoneyActivity.this, FundDetailActivity.class);
                startActivity(intent);
            }
        });
    }


    @OnClick({R.id.rl_in_money})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.rl_in_money:
                // Checks run in order: empty text, then a trailing dot such as "12.", then
                // ClickThrottle; when the throttle refuses, the tap does nothing.
                String str = mEtMyWallet.getText().toString().trim();
                if (TextUtils.isEmpty(str))
                {
                    ToastUtils.show(mContext,"转入金额不能为空");
                } else if (str.endsWith("."))
                {
                    ToastUtils.show(mContext,"您输入的金额有误");}
                 else if (ClickThrottle.isValidClick())
                {
                             double val = Double.parseDouble(str);
                    try{
                        // The amount is multiplied by 100 and cut at the decimal point, so 12.5
                        // gives "1250" and a fraction of a cent is dropped, not rounded.
                        String cents= AppUtils.calculate(val,100,"*").toString();
                        if(cents.indexOf(".")!=-1) {
                            amountCents = cents.substring(0,cents.indexOf("."));
                        }else{ amountCents = cents;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    long centsVal = Long.parseLong(amountCents);
                    // 100 cents is the 1 yuan minimum named in the toast, so 0.99 is refused.
                    if (centsVal < 100)
                    {
                        ToastUtils.show(mContext, "转入金额1元起");
                        return;
                    }try{
                    // The cent amount is compared with the cent balance; an equal amount is
                    // accepted, so the whole balance can be moved.
                    if (centsVal > piggyBank.getAccountLeftMoney())
                    {
                        ToastUtils.show(mContext, "账户余额不足，请重新输入");
                    }else {
                        transferMoney();
                    }
                    }catch (Exception e){}

                }
                break;

            default:
                break;
        }

    }

    /**
     * Sends amountCents. On ok, the reply's accountLeftMoney is parsed as a long and stored in
     * piggyBank before the activity finishes. onError shows the server's message, and onFailure
     * does nothing.
     */
    private void transferMoney()
    {
        apiStore.deposit(amountCents, new BaseApi.ApiCallback()
        {
            @Override
            public void onSuccess(BaseRetData data)
            {
                if ("ok".equals(data.end))
                {
                    balance = Long.parseLong(data.accountLeftMoney);
                    piggyBank.setAccountLeftMoney(balance);
                    finish();
                }
            }

            @Override
            public void onError(String errorCode, String message)
            {
                ToastUtils.show(mContext,message);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
       // Rule one keeps at most two digits after the dot: "3.456" (dot at index 1, length 5, three
       // digits after) is cut to "3.45", with the cursor at the end. setText re-enters this
       // method, but each rewritten text passes all three rules unchanged, so it settles after one
       // round.
       if (s.toString().contains("."))
       {
           if (s.length() - 1 - s.toString().indexOf(".") > 2)
           {
               s = s.toString().subSequence(0,
                       s.toString().indexOf(".") + 3);
               mEtMyWallet.setText(s);
               mEtMyWallet.setSelection(s.length());
           }
       }
       // Rule two turns a lone dot into "0." with the cursor after the dot; rule three then leaves
       // "0." alone, since its second character is the dot.
       if (s.toString().trim().substring(0).equals("."))
       {
           s = "0" + s;
           mEtMyWallet.setText(s);
           mEtMyWallet.setSelection(2);
       }

       // Rule three lets a leading 0 be followed only by a dot, so typing "05" leaves "0".
       if (s.toString().startsWith("0") && s.toString().trim().length() > 1)
       {
           if (!s.toString().substring(1, 2).equals("."))
           {
               mEtMyWallet.setText(s.subSequence(0, 1));
               mEtMyWallet.setSelection(1);
           }
       }
    }

    @Override
    public void afterTextChanged(Editable s)
    {
    }
}
