/*
 * Shows the result after a purchase, with the "investFlag" extra choosing the variant. "0" keeps
 * the layout as it is, "1" switches to the lucky-bag image and reward texts, and "2" shows the
 * real-name image. The details button then opens SelectVoucherActivity for "1" or
 * InvestHistoryActivity for "2" and closes this screen; the continue button only closes it.
 */
package com.dramelia.xinhuagolden.activity.product;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.activity.my.activity.InvestHistoryActivity;
import com.dramelia.xinhuagolden.base.BaseActivity;

public class ProductBuySuccessActivity extends BaseActivity {


    @BindView(R.id.iv_invest_success)
    ImageView ivInvestSuccess;
    @BindView(R.id.bt_see_details)
    Button btSeeDetails;
    @BindView(R.id.text)
    TextView textView;
    @BindView(R.id.iv_real_name)
    ImageView ivRealName;

    /**
     * Read once in loadData and reused in onClick, so the layout and the details target always
     * follow the same flag.
     */
    private String investFlag;

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_buy_success;
    }

    @Override
    protected void loadData() {
        investFlag = getIntent().getStringExtra("investFlag");


        // Values other than "0", "1" and "2" leave the layout unchanged.
        switch (investFlag) {
            case "0":
                break;
            case "1":
                ivInvestSuccess.setImageResource(R.mipmap.bg_invest_success_lucky_bag);
                btSeeDetails.setText("查看奖励");
                textView.setText("恭喜您，获得首投福袋");

                break;
            case "2":
                ivRealName.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void initEvent() {

    }

    @OnClick({R.id.bt_see_details, R.id.bt_continue_invest})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_see_details:
                switch (investFlag) {
                    case "0":
                        break;
                    case "1":
                        startActivity(new Intent(mContext, SelectVoucherActivity.class));
                        break;
                    case "2":
                        startActivity(new Intent(mContext, InvestHistoryActivity.class));
                        break;
                }
                // Runs for every flag, including "0" where nothing is opened, so the details
                // button always leaves this screen.
                finish();
                break;
            case R.id.bt_continue_invest:
                finish();
                break;
        }
    }
}
