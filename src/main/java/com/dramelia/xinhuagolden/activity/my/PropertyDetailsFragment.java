/*
 * Displays seven amounts from a MyAccount as two-decimal numbers. Each raw value is multiplied by
 * 0.01 and formatted with "%.2f".
 */
package com.dramelia.xinhuagolden.activity.my;

import android.widget.TextView;

import butterknife.BindView;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.base.BaseFragment;
import com.dramelia.xinhuagolden.bean.MyAccount;

public class PropertyDetailsFragment extends BaseFragment {
    @BindView(R.id.tv_myProperty_zcmx)
    TextView tv_totalMoney;
    @BindView(R.id.tv_myzhye)
    TextView tv_leftMoney;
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
    /**
     * initData reads this once; if it is still null at that moment, every view keeps its layout
     * text.
     */
    MyAccount account;

    @Override
    public int getLayoutId() {
        return R.layout.activity_property_details;
    }

    @Override
    public void initData() {
        if (account != null) {
            try {

                // A total of 12345 becomes 123.45 and is shown as "123.45"; a value of 5 is shown
                // as "0.05".
                tv_totalMoney.setText(String.format("%.2f", account.getTotalMoney() * 0.01));
                tv_leftMoney.setText(String.format("%.2f", account.getLeftMoney() * 0.01));
                tv_coupon.setText(String.format("%.2f", account.getCoupon() * 0.01));
                tv_mytzje.setText(String.format("%.2f", account.getFreezeMoney() * 0.01));
                tv_mywfsy.setText(String.format("%.2f", account.getWfsy() * 0.01));
                tv_mytotalProfit.setText(String.format("%.2f", account.getTotalProfit() * 0.01));
                tv_Wallet.setText(String.format("%.2f", account.getCoinMoney() * 0.01));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
