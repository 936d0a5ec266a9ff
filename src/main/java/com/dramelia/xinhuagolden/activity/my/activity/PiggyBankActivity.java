package com.dramelia.xinhuagolden.activity.my.activity;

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

import com.dramelia.xinhuagolden.AppUtils;
import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.ToastUtils;
import com.dramelia.xinhuagolden.base.BaseActivity;
import com.dramelia.xinhuagolden.base.BaseApi;
import com.dramelia.xinhuagolden.base.BaseRetData;
import com.dramelia.xinhuagolden.bean.PiggyBankData;
import com.dramelia.xinhuagolden.widget.TitleBar;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;

/**
 * Wallet screen showing accumulated earnings, the wallet total and a graph page, with links to
 * deposit, withdraw and detail screens. Data come from one server call, and the graph loads only
 * after that call succeeds.
 */
public class PiggyBankActivity extends BaseActivity {


    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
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



    private TranslateAnimation slideUpAnimation;

    private Animation slideDownAnimation;


    /**
     * Stays null until the first "ok" reply, so rows tapped before then pass null in their extras.
     */
    PiggyBankData piggyBankData;

    @Override
    protected void loadData() {
        // Analytics event id is passed as the string "32".
        MobclickAgent.onEvent(this, "32");

        // enable the graph web view's settings
        mWvGraph.getSettings().setJavaScriptEnabled(true);
        mWvGraph.getSettings().setUseWideViewPort(true);
        mWvGraph.getSettings().setLoadWithOverviewMode(true);

        initAnimations();

        loadPiggyBankData();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_piggy_bank;
    }

    @Override
    public void initEvent() {
        mTitleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PiggyBankActivity.this, PiggyBankSetActivity.class);
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.rl_mywallet_out, R.id.rl_total_money_detail, R.id.rl_add_earnings_detail, R.id.rl_mywallet_in})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_mywallet_out:
                Intent outIntent = new Intent(this, OutMoneyActivity.class);
                Bundle bundle = new Bundle();
                // Each target screen gets the same data object under its own key: "out", "add" or
                // "in".
                bundle.putSerializable("out", piggyBankData);
                outIntent.putExtras(bundle);
                startActivity(outIntent);
                break;
            case R.id.rl_total_money_detail:
                startActivity(new Intent(this, FundDetailActivity.class));
                break;
            case R.id.rl_add_earnings_detail:
                Intent addIntent = new Intent(this, AddEarningsActivity.class);
                Bundle bundleAdd = new Bundle();
                bundleAdd.putSerializable("add", piggyBankData);
                addIntent.putExtras(bundleAdd);
                startActivity(addIntent);
                break;
            case R.id.rl_mywallet_in:
                Intent inIntent = new Intent(this, InMoneyActivity.class);
                Bundle bundleIn = new Bundle();
                bundleIn.putSerializable("in", piggyBankData);
                inIntent.putExtras(bundleIn);
                startActivity(inIntent);
                break;
        }
    }

    /**
     * Returning true keeps every link inside this WebView instead of handing it to another app.
     */
    private class GraphWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so messages are handled there
     * and may touch views. Only what == 0 acts. A -1 falls to default and leaves the graph as it
     * was.
     */
    Handler graphHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The field is nulled on unbind, so a message that arrives after the screen is
                    // gone does nothing.
                    if (mWvGraph != null) {
                        mWvGraph.setVisibility(View.VISIBLE);
                        mWvGraph.loadUrl(piggyBankData.getFunctionReocrd());
                        mWvGraph.setWebViewClient(new GraphWebViewClient());
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * The URL check runs on a plain thread and reports back through graphHandler. The graph shows
     * only for a non-empty URL whose check returns 200.
     */
    private void loadGraph() {
        new Thread() {
            @Override
            public void run() {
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


    private void initAnimations() {

        // Both animations start one full own height away (below for slideDown, above for slideUp)
        // and end in place over 400 ms.
        slideDownAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.0f);
        slideDownAnimation.setDuration(400);

        slideUpAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0.0f);
        slideUpAnimation.setDuration(400);

    }

    public void loadPiggyBankData() {
        apiStore.getPiggyBank(new BaseApi.ApiCallback<PiggyBankData>() {
            @Override
            public void onSuccess(BaseRetData<PiggyBankData> data) {
                switch (data.end) {
                    case "ok":
                        piggyBankData = data.obj;
                        try {
                            // Server amounts are multiplied by 0.01 for display, so 12345 becomes
                            // 123.45. A null or non-numeric value throws. The catch then leaves
                            // the remaining text unchanged, but the graph still loads.
                            String addMoney = AppUtils.calculate(piggyBankData.getPayInterest(), 0.01, "*").toString();
                            mTvAddEarnings.setText(addMoney);

                            String totalMoney = AppUtils.calculate(piggyBankData.getInMoney(), 0.01, "*").toString();
                            mTvTotalMoney.setText(totalMoney);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        loadGraph();
                        break;
                    // When not logged in, both amounts read zero before the login dialog opens.
                    case "noLogin":
                        mTvAddEarnings.setText("0.00");
                        mTvTotalMoney.setText("0.00");

                        showNoLoginDialog();
                        break;
                }
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onError(String end, String msg) {
                // The server's message is shown as is. onFailure shows nothing.
                ToastUtils.show(PiggyBankActivity.this, msg);
            }
        });
    }
}
