/*
 * Shows the result of a purchase: the product title and the amount from the intent, and a success
 * mark. Without a trade number the mark is shown at once; with one, the server is asked for the
 * trade status, and if that is not yet "1" a CountDownTimer repeats the query every 5 seconds for
 * 15 seconds. A status of "1" turns on the success mark and stores NEED_REFRESH_PRODUCT as true.
 * onDestroy cancels the timer, and the button leads to the investment history.
 */
package com.dramelia.xinhuagolden.activity.my.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dramelia.xinhuagolden.LogUtils;
import com.dramelia.xinhuagolden.PrefKeys;
import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.SpUtils;
import com.dramelia.xinhuagolden.UserUtils;
import com.dramelia.xinhuagolden.base.BaseActivity;
import com.dramelia.xinhuagolden.base.BaseApi;
import com.dramelia.xinhuagolden.base.BaseRetData;

/**
 * 投资进度
 */
public class InvestProcessActivity extends BaseActivity {
    @BindView(R.id.tv_invest_process_title)
    TextView mProductTitleTv;
    @BindView(R.id.tv_invest_process_money)
    TextView mProductMoneyTv;
    @BindView(R.id.tv_invest_process_purchaseSuccess)
    TextView purchaseSuccessTv;
    @BindView(R.id.iv_invest_process_purchaseSuccess)
    ImageView purchaseSuccessIv;

    /**
     * tradeNo and username are kept in fields so the timer's later queries can reuse them after
     * loadData returns.
     */
    private String tradeNo;
    private String username;
    /**
     * Held so onDestroy can cancel polling; it stays null unless the first query replies "ok" with
     * a status other than "1".
     */
    private CountDownTimer pollTimer;

    @BindView(R.id.btn_invest_process_myInvests)
    Button myInvestsBtn;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invest_process;
    }

    @Override
    protected void loadData() {
        String title = getIntent().getStringExtra("title");
        tradeNo = getIntent().getStringExtra("tradeNo");
        username = UserUtils.getSavedUsername(this);
        String inMoney = getIntent().getStringExtra("inMoney");
        LogUtils.debug("title:" + title + "\ttradeNo:" + tradeNo + "\tinMoney:" + inMoney + "\tusername" + username);

        // An empty or missing trade number skips the server query and shows success right away.
        if (TextUtils.isEmpty(tradeNo)) {
            mProductTitleTv.setText(title);
            // inMoney must be present and numeric, since Double.valueOf throws on null or on text.
            // The value is multiplied by 0.01 and printed with no decimals, so "123456" becomes
            // 1234.56 and is shown as 1235.
            mProductMoneyTv.setText("购买金额" + String.format("%.0f", Double.valueOf(inMoney) * (0.01)) + "元");
            purchaseSuccessTv.setTextColor(getResources().getColor(R.color.color_title_black));
            purchaseSuccessIv.setImageResource(R.mipmap.pay_success);
        } else {
            mProductTitleTv.setText(title);
            mProductMoneyTv.setText("购买金额" + String.format("%.0f", Double.valueOf(inMoney) * (0.01)) + "元");
            //查询交易状态
            apiStore.queryTradeStatus(username, tradeNo, new BaseApi.ApiCallback() {
                @Override
                public void onSuccess(BaseRetData data) {
                    if ("ok".equals(data.end)) {
                        if ("1".equals(data.status)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    purchaseSuccessTv.setTextColor(getResources().getColor(R.color.color_title_black));
                                    purchaseSuccessIv.setImageResource(R.mipmap.pay_success);
                                    SpUtils.put(mContext, PrefKeys.NEED_REFRESH_PRODUCT, true);
                                }
                            });
                        } else {
                            //未成功时15秒内每5秒重新查询一次
                            pollTimer = new CountDownTimer(15000, 5000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // Each tick sends a fresh query, starting right at start(),
                                    // until the 15 seconds run out; a status of "1" from any of
                                    // them shows the success mark.
                                    apiStore.queryTradeStatus(InvestProcessActivity.this.username, InvestProcessActivity.this.tradeNo, new BaseApi.ApiCallback() {
                                        @Override
                                        public void onSuccess(BaseRetData data) {
                                            if ("ok".equals(data.end)) {
                                                if ("1".equals(data.status)) {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            purchaseSuccessTv.setTextColor(getResources().getColor(R.color.color_title_black));
                                                            purchaseSuccessIv.setImageResource(R.mipmap.pay_success);
                                                            SpUtils.put(mContext, PrefKeys.NEED_REFRESH_PRODUCT, true);
                                                        }
                                                    });
                                                }
                                            }
                                        }

                                        @Override
                                        public void onError(String code, String message) {

                                        }

                                        @Override
                                        public void onFailure() {

                                        }
                                    });
                                }

                                @Override
                                public void onFinish() {

                                }
                            }.start();

                        }
                    }
                }

                @Override
                public void onError(String code, String message) {

                }

                @Override
                public void onFailure() {

                }
            });

        }


    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks, so no queries go out after the activity is destroyed;
        // the null check covers runs where polling never started.
        if (pollTimer != null) {
            pollTimer.cancel();
        }
    }

    /**
     * The history screen is opened and this one is finished, so Back does not return to the
     * purchase result.
     */
    @OnClick(R.id.btn_invest_process_myInvests)
    public void onClick(View view) {
        startActivity(new Intent(this, InvestHistoryActivity.class));
        finish();
    }
}
