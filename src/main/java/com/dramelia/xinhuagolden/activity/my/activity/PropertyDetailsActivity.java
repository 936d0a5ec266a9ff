package com.dramelia.xinhuagolden.activity.my.activity;

import android.os.Handler;
import android.widget.TextView;

import butterknife.BindView;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.base.BaseActivity;
import com.dramelia.xinhuagolden.bean.MyAccount;
import com.dramelia.xinhuagolden.view.AutoNumber;
import com.umeng.analytics.MobclickAgent;

/**
 * Read-only asset breakdown built from the MyAccount passed in the intent. Nothing is fetched
 * here.
 */
public class PropertyDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_myzhye)
    TextView tv_leftMoney;
    @BindView(R.id.tv_myProperty_zcmx)
    AutoNumber tv_totalMoney;
    @BindView(R.id.tv_tzqye)
    TextView tv_coupon;
    @BindView(R.id.tv_mytzje)
    TextView tv_mytzje;
    @BindView(R.id.tv_mywfsy)
    TextView tv_mywfsy;
    @BindView(R.id.tv_mytotalProfit)
    TextView tv_mytotalProfit;

    @BindView(R.id.tv_Wallet)
    TextView tv_Wallet;
    @BindView(R.id.tv_hbje)
    TextView tv_hbje;
    private Handler handler;
    MyAccount account;

    @Override
    public int getLayoutId() {
        return R.layout.activity_property_details;
    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void loadData() {
        // This Handler is made on the main thread and passed to setAnimatedText.
        handler = new Handler();
        MobclickAgent.onEvent(mContext, "31");

        // Read from the extra key "property". If it is absent, every label keeps its layout text.
        account = (MyAccount) getIntent().getSerializableExtra("property");
        if (account != null) {
            try {

                // Amounts are in hundredths, so 12345 gives "123.45". String.format uses the
                // default locale, so the decimal separator may be a comma.
                tv_totalMoney.setAnimatedText(String.format("%.2f", account.getTotalMoney() * 0.01), TextView.BufferType.NORMAL, handler);
                tv_leftMoney.setText(String.format("%.2f", account.getLeftMoney() * 0.01));
                tv_coupon.setText(String.format("%.2f", account.getCoupon() * 0.01));
                tv_mytzje.setText(String.format("%.2f", account.getFreezeMoney() * 0.01));
                tv_mywfsy.setText(String.format("%.2f", account.getWfsy() * 0.01));
                tv_mytotalProfit.setText(String.format("%.2f", account.getTotalProfit() * 0.01));

                tv_Wallet.setText(String.format("%.2f", account.getCoinMoney() * 0.01));
                // Unlike the others, the red-bag value goes through Double.valueOf. An exception
                // on any line skips the labels after it.
                tv_hbje.setText(String.format("%.2f", Double.valueOf(account.getRedBag()) * 0.01));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
