/*
 * Shows the piggy-bank screen: setup logs an analytics event, configures the chart WebView and
 * requests PiggyBankData from apiStore while a progress dialog is shown. An "ok" reply is stored
 * in piggyBankData, and its two amounts are scaled by 0.01 into the text views. loadGraph then
 * checks the chart URL on a background thread and posts the result to graphHandler, which loads
 * the page on the main thread. Three of the four tappable rows pass piggyBankData to the screen
 * they open, so those screens receive whatever the last "ok" reply stored, or null if none has
 * arrived yet.
 */
package com.dramelia.xinhuagolden.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.activity.my.activity.AddEarningsActivity;
import com.dramelia.xinhuagolden.activity.my.activity.FundDetailActivity;
import com.dramelia.xinhuagolden.activity.my.activity.InMoneyActivity;
import com.dramelia.xinhuagolden.activity.my.activity.OutMoneyActivity;
import com.dramelia.xinhuagolden.base.BaseApi;
import com.dramelia.xinhuagolden.base.BaseFragment;
import com.dramelia.xinhuagolden.base.BaseRetData;
import com.dramelia.xinhuagolden.bean.PiggyBankData;
import com.dramelia.xinhuagolden.AppUtils;
import com.dramelia.xinhuagolden.ToastUtils;
import com.dramelia.xinhuagolden.LogUtils;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;

/**
 * Fragment whose views are filled by the binding class and whose data arrives through the apiStore
 * callback.
 */
public class PiggyBankFragment extends BaseFragment {
    @BindView(R.id.wv_graph)
    WebView mWvGraph;
    @BindView(R.id.tv_add_earnings)
    TextView mTvAddEarnings;
    @BindView(R.id.tv_total_money)
    TextView mTvTotalMoney;
    @BindView(R.id.rl_add_earnings_detail)
    RelativeLayout mRlAddDetail;
    @BindView(R.id.rl_total_money_detail)
    RelativeLayout mRlTotalDetail;
    @BindView(R.id.rl_mywallet_in)
    RelativeLayout mRlIn;
    @BindView(R.id.rl_mywallet_out)
    RelativeLayout mRlOut;

    /**
     * Both animations are built once in initAnimations and each runs for 400 ms.
     */
    private TranslateAnimation slideDownAnimation;
    private Animation slideUpAnimation; //滑动进入动画

    /**
     * Set only in the "ok" branch of the load callback and read later by the background check,
     * graphHandler and onClick.
     */
    PiggyBankData piggyBankData;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_piggy_bank;
    }

    @Override
    public void initData() throws NullPointerException {
        MobclickAgent.onEvent(getActivity(), "32");
        // JavaScript is enabled for the chart page, and wide viewport with overview mode scales
        // that page to fit the WebView width.
        mWvGraph.getSettings().setJavaScriptEnabled(true);
        mWvGraph.getSettings().setUseWideViewPort(true);
        mWvGraph.getSettings().setLoadWithOverviewMode(true);
        initAnimations();
        loadPiggyBankData();
    }

    private void loadPiggyBankData() {
        // The dialog opened here is closed by each of the three callback paths.
        showDialog();
        apiStore.getPiggyBank(new BaseApi.ApiCallback<PiggyBankData>() {
            @Override
            public void onSuccess(BaseRetData<PiggyBankData> data) {
                // Replies other than "ok" and "noLogin" fall through the switch, so only the
                // dialog is hidden and the amounts keep their previous text.
                switch (data.end) {
                    case "ok":
                        piggyBankData = data.obj;
                        // An exception from either conversion is printed and skips the rest of the
                        // block, but loadGraph below still runs with the stored data.
                        try {
                            // AppUtils.calculate applies the "*" operator to the raw value and
                            // 0.01, so a pay interest of 12345 is shown as 123.45.
                            String addInterest = AppUtils.calculate(piggyBankData.getPayInterest(), 0.01, "*").toString();
                            mTvAddEarnings.setText(addInterest);
                            String totalMoney = AppUtils.calculate(piggyBankData.getInMoney(), 0.01, "*").toString();
                            mTvTotalMoney.setText(totalMoney);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        loadGraph();

                        break;
                    // A logged-out user sees both amounts reset to 0.00 before the login prompt
                    // opens; piggyBankData is left unchanged.
                    case "noLogin":
                        mTvAddEarnings.setText("0.00");
                        mTvTotalMoney.setText("0.00");
                        showNoLoginDialog();
                        break;
                }
                hideDialog();
            }

            @Override
            public void onError(String code, String message) {
                ToastUtils.show(getActivity(), message);
                hideDialog();
            }

            @Override
            public void onFailure() {
                hideDialog();
            }
        });
    }


    @OnClick({R.id.rl_mywallet_out, R.id.rl_total_money_detail, R.id.rl_add_earnings_detail, R.id.rl_mywallet_in})
    public void onClick(View view) {
        Intent intent;
        Bundle bundle;
        switch (view.getId()) {
            case R.id.rl_mywallet_out:
                intent = new Intent(getActivity(), OutMoneyActivity.class);
                bundle = new Bundle();
                // Each target screen reads the data under its own key: "out" here, "in" for
                // deposits and "add" for earnings. The fund detail screen gets no extra.
                bundle.putSerializable("out", piggyBankData);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.rl_mywallet_in:
                intent = new Intent(getActivity(), InMoneyActivity.class);
                bundle = new Bundle();
                bundle.putSerializable("in", piggyBankData);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.rl_total_money_detail:
                startActivity(new Intent(getActivity(), FundDetailActivity.class));
                break;
            case R.id.rl_add_earnings_detail:
                intent = new Intent(getActivity(), AddEarningsActivity.class);
                bundle = new Bundle();
                bundle.putSerializable("add", piggyBankData);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }


    /**
     * 设置动画参数
     */

    private void initAnimations() {
        // The Y offsets are fractions of the view's own height, so the view starts one full height
        // below its place (1.0) and slides up to rest (0.0).
        slideUpAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slideUpAnimation.setDuration(400);

        // Starts one full height above its place (-1.0) and moves down to rest.
        slideDownAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF,
                0.0f);
        slideDownAnimation.setDuration(400);
    }

    /**
     * 线程，加载图表的URL
     */

    private void loadGraph() {
        // The URL check runs on a new Thread, and its outcome is sent through graphHandler because
        // the WebView may only be touched on the main thread.
        new Thread() {
            @Override
            public void run() {
                // An empty URL and a response code other than 200 both send what = -1, so the
                // chart is loaded only when the URL answers with 200.
                if (!AppUtils.isEmpty(piggyBankData.getFunctionReocrd())) {
                    if (AppUtils.getResponseCode(piggyBankData.getFunctionReocrd()) == 200) {
                        graphHandler.obtainMessage(0).sendToTarget();
                    } else {
                        graphHandler.obtainMessage(-1).sendToTarget();
                    }
                } else {
                    graphHandler.obtainMessage(-1).sendToTarget();
                }
            }
        }.start();
    }


    /**
     * 根据URL加载图表Handler
     */

    Handler graphHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Only what = 0 is handled; a -1 message does nothing, and the WebView keeps the
            // visibility set in the layout.
            switch (message.what) {
                case 0:
                    // The null check skips the load if unbind has already cleared the view before
                    // the background result arrived.
                    if (mWvGraph != null) {
                        mWvGraph.setVisibility(View.VISIBLE);
                        mWvGraph.loadUrl(piggyBankData.getFunctionReocrd());
                        LogUtils.debug(piggyBankData.getFunctionReocrd());
                        // Once this client is installed, later link taps are handled by
                        // GraphWebViewClient instead of leaving the WebView.
                        GraphWebViewClient graphClient = new GraphWebViewClient();
                        mWvGraph.setWebViewClient(graphClient);
                    }
                    break;
            }
        }
    };


    private class GraphWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads the tapped URL into the same WebView and returns true, so the navigation is
            // treated as handled and no external browser opens.
            view.loadUrl(url);
            return true;
        }
    }


}
