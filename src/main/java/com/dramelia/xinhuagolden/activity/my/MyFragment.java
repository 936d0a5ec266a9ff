/*
 * Runs the account ("my") screen. It loads the user's account summary and unread-message state
 * from apiStore and shows balances, income and a login prompt. onResume and the pull-to-refresh
 * callback both call loadAccountData. Its success callback fills the money fields, saves bank and
 * rule strings through SpUtils and records the server's end code in resultEnd. onHiddenChanged
 * reads that stored code to return to the logged-out state and reload when the fragment is shown
 * again. Shortcut clicks act only after an account has loaded, since onClick needs the account and
 * bank objects that the load fills in.
 */
package com.dramelia.xinhuagolden.activity.my;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.activity.HomeActivity;
import com.dramelia.xinhuagolden.activity.my.activity.AutonymBoundActivity;
import com.dramelia.xinhuagolden.activity.my.activity.EarningsActivity;
import com.dramelia.xinhuagolden.activity.my.activity.InvestHistoryActivity;
import com.dramelia.xinhuagolden.activity.my.activity.PersonalCerterActivity;
import com.dramelia.xinhuagolden.activity.my.activity.PersonalMessageActivity;
import com.dramelia.xinhuagolden.activity.my.activity.PiggyBankActivity;
import com.dramelia.xinhuagolden.activity.my.activity.PropertyDetailsActivity;
import com.dramelia.xinhuagolden.activity.my.activity.RechargeActivity;
import com.dramelia.xinhuagolden.activity.my.activity.TradeDetailActivity;
import com.dramelia.xinhuagolden.activity.my.activity.WithdrawActivity;
import com.dramelia.xinhuagolden.activity.product.SelectVoucherActivity;
import com.dramelia.xinhuagolden.base.BaseApi;
import com.dramelia.xinhuagolden.base.BaseFragment;
import com.dramelia.xinhuagolden.base.BaseRetData;
import com.dramelia.xinhuagolden.bean.MyAccount;
import com.dramelia.xinhuagolden.dialog.RedPacketDialog;
import com.dramelia.xinhuagolden.PrefKeys;
import com.dramelia.xinhuagolden.AppUtils;
import com.dramelia.xinhuagolden.UserUtils;
import com.dramelia.xinhuagolden.SpUtils;
import com.dramelia.xinhuagolden.PhoneUtils;
import com.dramelia.xinhuagolden.LogUtils;
import com.dramelia.xinhuagolden.view.AutoNumber;
import com.dramelia.xinhuagolden.view.pulltorefresh.PullToRefreshBase;
import com.dramelia.xinhuagolden.view.pulltorefresh.PullToRefreshScrollView;
import com.dramelia.xinhuagolden.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Serves as the click listener for the balance links and shortcut rows, and as the refresh
 * listener for the pull-to-refresh scroll view.
 */
public class MyFragment extends BaseFragment implements OnClickListener, PullToRefreshBase.OnRefreshListener<ScrollView> {

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.tv_totalMoney)
    TextView tvTotalMoney;

    @BindView(R.id.tv_property_details)
    TextView tvPropertyDetails;

    @BindView(R.id.tv_mine_tx)
    TextView tvMineTx;
    @BindView(R.id.tv_mine_cz)
    TextView tvMineCz;

    @BindView(R.id.ll_no_login)
    LinearLayout llayoutNoLogin;


    @BindView(R.id.tv_income)
    TextView tvIncome;
    /**
     * AutoNumber view for pending income; its setAnimatedText takes the fragment's handler, unlike
     * the plain TextViews.
     */
    @BindView(R.id.tv_wait_income)
    AutoNumber tvWaitIncome;
    @BindView(R.id.tv_balance)
    TextView tvBalance;

    /**
     * Last account object from an "ok" response; null until then. onClick ignores every click
     * while it stays null.
     */
    MyAccount account;
    /**
     * Last entry of the bank list from the most recent bound-account response. It is passed to the
     * withdraw, recharge and personal center screens.
     */
    MyAccount bankAccount;
    ArrayList<MyAccount> bankAccounts;
    /**
     * Created in initEvent and handed to AutoNumber.setAnimatedText for its animation.
     */
    Handler handler;


    @BindView(R.id.layout_invite)
    LinearLayout llInvite;

    @BindView(R.id.layout_myvoke)
    LinearLayout llMyvoke;

    @BindView(R.id.layout_piggy)
    LinearLayout llPiggy;

    @BindView(R.id.layout_cascade)
    LinearLayout llCascade;

    @BindView(R.id.layout_trade_record)
    LinearLayout llTrade;

    @BindView(R.id.layout_setting)
    LinearLayout llSetting;

    @BindView(R.id.layout_person)
    LinearLayout llperson;

    @BindView(R.id.comm_prs)
    PullToRefreshScrollView scrollView;

    /**
     * Read again from UserUtils on resume and on each visibility change; the value "fl" triggers
     * the red packet dialog.
     */
    String couponState;
    String userPhone;

    /**
     * End code of the most recent account response, such as "ok" or "noLogin"; null until the
     * first response arrives.
     */
    String resultEnd;
    /**
     * Dismissed in onHiddenChanged when the fragment is hidden, but only if it is non-null.
     */
    PopupWindow popupWindow;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }


    /**
     * Wires the title bar, the balance links, the shortcut rows and the pull-to-refresh view. The
     * handler is created here because the account callbacks pass it to the animated income view.
     */
    @Override
    protected void initEvent() {
        handler = new Handler();
        titleBar.setLeftOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Logged-out users go through the int overload startActivity(4). Logged-in users
                // get the personal center with the current account and bank objects, and either
                // may still be null before the first load.
                if (!UserUtils.isLoggedIn(mActivity)) {
                    startActivity(4);
                } else {
                    Intent intent = new Intent(mActivity, PersonalCerterActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("myBankInfo", bankAccount);
                    bundle.putSerializable("account", account);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        titleBar.setRightOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                startActivity(new Intent(mActivity, PersonalMessageActivity.class));
            }
        });

        tvMineTx.setOnClickListener(this);
        tvMineCz.setOnClickListener(this);
        tvPropertyDetails.setOnClickListener(this);
        llInvite.setOnClickListener(this);
        llTrade.setOnClickListener(this);
        llPiggy.setOnClickListener(this);
        llMyvoke.setOnClickListener(this);
        llCascade.setOnClickListener(this);
        llSetting.setOnClickListener(this);
        llperson.setOnClickListener(this);

        // The start and end loading layouts get the coin drawable, and so does the pull-from-end
        // mode, so either pull direction shows it.
        scrollView.getLoadingLayoutProxy(true, true).setLoadingDrawable(getActivity().getResources().getDrawable(R.mipmap.refresh_img_coin));
        scrollView.setLoadingDrawable(getResources().getDrawable(R.mipmap.refresh_img_coin), PullToRefreshBase.Mode.PULL_FROM_END);
        scrollView.setOnRefreshListener(this);
    }

    @Override
    public void initData() {
        // Only records the analytics event "5" through MobclickAgent; the account load happens in
        // onResume instead.
        MobclickAgent.onEvent(mActivity, "5");
    }


    /**
     * Sets the login prompt from the stored login flag before any network result arrives. It shows
     * the red packet dialog for the "fl" state and then reloads the account.
     */
    @Override
    public void onResume() {

        if (UserUtils.isLoggedIn(mActivity)) {
            llayoutNoLogin.setVisibility(View.GONE);

        } else {
            // The prompt is made visible only while HomeActivity's current tab is 4; otherwise its
            // visibility is left as it was.
            if (HomeActivity.currentTab == 4) {
                llayoutNoLogin.setVisibility(View.VISIBLE);
            }
        }
        couponState = UserUtils.getCouponState(mActivity);
        // Unlike onHiddenChanged, this path neither checks login nor removes
        // PrefKeys.COUPON_STATE, and it builds the dialog without a coupon count.
        if ("fl".equals(couponState)) {
            RedPacketDialog dialog = new RedPacketDialog(mActivity);
            dialog.show();
        }


        super.onResume();
        // Read here so the account callback can mask it into the title.
        userPhone = UserUtils.getSavedUsername(mActivity);
        loadAccountData();
    }

    /**
     * Binds the login and register buttons again each time the no-login prompt is shown.
     */
    private void refreshLoginButtons() {
        bindLoginButtons();
    }

    private void bindLoginButtons() {
        // Looks the buttons up in the activity's view tree, not the fragment's root. They must be
        // present in the activity's current hierarchy, or setOnClickListener would be called on
        // null.
        View btLogin = mActivity.findViewById(R.id.bt_login);
        btLogin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(4);

            }
        });

        // Register uses startActivity(5), and login uses startActivity(4), the same int overload
        // as the title bar's left button.
        View btReg = mActivity.findViewById(R.id.bt_registered);
        btReg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(5);

            }
        });
    }

    /**
     * Handles three things in turn: the one-time coupon dialog, dismissing the popup on hide, and
     * falling back to the logged-out state after a stored "noLogin" result.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        couponState = UserUtils.getCouponState(mActivity);
        if (!hidden && UserUtils.isLoggedIn(mActivity)) {
            if ("fl".equals(couponState)) {
                // Uses the coupon count from the last loaded account, none before one has loaded.
                // Removing the stored state means this path shows the dialog once.
                RedPacketDialog customDialog = new RedPacketDialog(mActivity, account == null ? null : account.getCouponcount());
                customDialog.show();
                SpUtils.remove(mActivity, PrefKeys.COUPON_STATE);
            }
        }

        // Only hiding closes the popup; showing the fragment again does not reopen it.
        if (hidden && popupWindow != null) {
            popupWindow.dismiss();
        }

        // A stored "noLogin" shows the prompt, binds its buttons, clears both login flags in
        // preferences and reloads. Each return to view after a noLogin response therefore sends
        // another account request.
        if (!hidden && resultEnd != null) {
            if (resultEnd.equals("noLogin")) {
                llayoutNoLogin.setVisibility(View.VISIBLE);
                refreshLoginButtons();
                SpUtils.putBoolean(mActivity, PrefKeys.IS_LOGIN, false);
                SpUtils.putBoolean(mActivity, PrefKeys.LOGIN_CHECKED, false);
                userPhone = UserUtils.getSavedUsername(mActivity);
                loadAccountData();
            }
        }
    }

    /**
     * Sends two separate requests: the account summary, and the message count for "1". Their
     * callbacks update different views, and only the account callback stores resultEnd for
     * onHiddenChanged.
     */
    private void loadAccountData() {
        LogUtils.debug("getMyAccount");
        apiStore.getMyAccount(new BaseApi.ApiCallback<MyAccount>() {
            @Override
            public void onSuccess(BaseRetData<MyAccount> data) {
                // Stored before the switch, so onHiddenChanged also sees end codes that the switch
                // does not handle.
                resultEnd = data.end;
                // data.end must be non-null, because a switch on a null String throws
                // NullPointerException.
                switch (data.end) {
                    case "ok":
                        account = data.obj;
                        // INVISIBLE keeps the prompt's space in the layout, unlike the GONE that
                        // onResume uses.
                        llayoutNoLogin.setVisibility(View.INVISIBLE);

                        // With no list, the saved "na" name is reset to empty so a bank name from
                        // an earlier response does not stay stored.
                        if (data.list == null) {
                            SpUtils.putString(mActivity, "na", "");
                        }

                        if (!AppUtils.isEmpty(account)) {
                            if ("1".equals(account.getIsBindBank())) {
                                //已经绑定银行卡
                                bankAccounts = data.list;
                                if (bankAccounts != null && bankAccounts.size() > 0) {
                                    // The loop keeps only the last element. For example, with
                                    // three cards bankAccount ends as the entry at index 2.
                                    for (int i = 0; i < bankAccounts.size(); i++) {
                                        bankAccount = bankAccounts.get(i);
                                    }

                                    // Copies the account's left money onto the card object that
                                    // the withdraw and recharge screens receive.
                                    bankAccount.setLeftMoney(data.obj.getLeftMoney());
                                    String name = bankAccount.getName();
                                    SpUtils.putString(mActivity, "na", name);

                                }
                            }
                        }
                        // The title shows the saved phone number, masked.
                        titleBar.setTitle(AppUtils.maskPhone(userPhone));

                        // Only the pending income animates; the other three amounts are set
                        // directly. All four go through PhoneUtils.formatMoney.
                        tvWaitIncome.setAnimatedText(PhoneUtils.formatMoney(account.getWfsy()), TextView.BufferType.NORMAL, handler);

                        tvBalance.setText(PhoneUtils.formatMoney(account.getLeftMoney()));
                        tvIncome.setText(PhoneUtils.formatMoney(account.getTotalProfit()));
                        tvTotalMoney.setText(PhoneUtils.formatMoney(account.getTotalMoney()));
                        // The recharge and withdraw rules come from the first list entry, while
                        // bankAccount above comes from the last.
                        if (data.list != null && data.list.size() > 0) {
                            SpUtils.putString(mActivity, "CzRule", data.list.get(0).getCzRule());
                            SpUtils.putString(mActivity, "TxRule", data.list.get(0).getTxRule());
                        }
                        // Counts are saved wrapped in parentheses; for example, a couponNum of 3
                        // is stored as "(3)".
                        SpUtils.putString(mActivity, "couponCount", "(" + account.couponNum + ")");
                        SpUtils.putString(mActivity, "redBagCount", "(" + account.redBagNum + ")");
                        break;
                    // A noLogin result, an error and a failure all fall back to the zeroed
                    // logged-out display. Any other end code leaves the screen as it was.
                    case "noLogin":
                        showNoLoginState();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                showNoLoginState();
            }

            @Override
            public void onFailure() {
                LogUtils.debug("onFailure");
                showNoLoginState();
            }
        });

        apiStore.getMessageCount("1", new BaseApi.ApiCallback() {
            @Override
            public void onSuccess(BaseRetData data) {
                switch (data.end) {
                    case "ok":
                        String msgcount = data.msgcount;
                        // A count of "0", null or empty shows the plain message icon. Any other
                        // string, including a non-numeric one, shows the unread icon.
                        if ("0".equals(msgcount) || TextUtils.isEmpty(msgcount)) {
                            titleBar.setRightIcon(getResources().getDrawable(R.mipmap.my_message));
                        } else {
                            titleBar.setRightIcon(getResources().getDrawable(R.mipmap.my_noread_message));

                        }

                        break;
                    default:
                        break;
                }
            }

            // Errors and failures leave the current message icon unchanged.
            @Override
            public void onError(String errorCode, String errorMsg) {
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * Resets the title and every amount to "0.00" but keeps account and bankAccount. onClick
     * therefore still acts on the last loaded account.
     */
    private void showNoLoginState() {
        titleBar.setTitle("请登录");
        tvTotalMoney.setText("0.00");
        tvWaitIncome.setAnimatedText("0.00", TextView.BufferType.NORMAL, handler);
        tvBalance.setText("0.00");
        tvIncome.setText("0.00");
        // The prompt and its buttons appear only while tab 4 is current, matching onResume.
        if (HomeActivity.currentTab == 4) {
            llayoutNoLogin.setVisibility(View.VISIBLE);
            refreshLoginButtons();
        }
    }

    @Override
    public void onClick(View view) {
        // Every listed click, including the settings row, does nothing until an account has
        // loaded.
        if (account != null) {


            switch (view.getId()) {
                case R.id.tv_property_details:// 资产明细

                    Intent intents = new Intent(mActivity, PropertyDetailsActivity.class);

                    Bundle b = new Bundle();
                    b.putSerializable("property", account);
                    intents.putExtras(b);
                    startActivity(intents);
                    break;

                case R.id.tv_mine_tx:// 提现

                    // An isBindBank of "0" opens the binding screen and "1" opens withdrawal; any
                    // other value does nothing.
                    if ("0".equals(account.getIsBindBank())) {
                        //没有绑定银行卡
                        Intent intent = new Intent(mActivity,
                                AutonymBoundActivity.class);
                        // Only the withdraw path passes flag false; the recharge path opens the
                        // same binding screen without any extra.
                        intent.putExtra("flag", false);
                        startActivity(intent);
                    } else if ("1".equals(account.getIsBindBank())) {
                        //已经绑定银行卡
                        Intent intent = new Intent(mActivity, WithdrawActivity.class);

                        Bundle bundle = new Bundle();
                        // bankAccount can still be null here if the account reports a bound card
                        // but the list was empty or null.
                        bundle.putSerializable("myBankInfo", bankAccount);
                        bundle.putSerializable("account", account);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    break;
                case R.id.tv_mine_cz:// 充值

                    if ("0".equals(account.getIsBindBank())) {
                        //没有绑定银行卡
                        startActivity(new Intent(mActivity, AutonymBoundActivity.class));
                    } else if ("1".equals(account.getIsBindBank())) {
                        //已经绑定银行卡
                        Intent intent = new Intent(mActivity, RechargeActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("myBankInfo", bankAccount);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    break;

                case R.id.layout_invite:// 邀请返现
                    startActivity(1);
                    break;

                case R.id.layout_person: // 个人收益
                    startActivity(new Intent(mActivity, EarningsActivity.class));
                    break;

                case R.id.layout_trade_record:// 交易记录
                    startActivity(new Intent(mActivity, TradeDetailActivity.class));
                    break;

                case R.id.layout_piggy:// 小金猪
                    startActivity(new Intent(mActivity, PiggyBankActivity.class));
                    break;

                case R.id.layout_myvoke:// 我的投资
                    startActivity(new Intent(mActivity, InvestHistoryActivity.class));
                    break;

                case R.id.layout_cascade: //我的优惠券（现金+红包）
                    if (account != null)
                        startActivity(new Intent(mActivity, SelectVoucherActivity.class));
                    break;

                case R.id.layout_setting: // 设置
                    // Settings goes through the int overload startActivity(13).
                    startActivity(13);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Starts a reload and, separately, a timer task. The spinner stops after about 500 ms whether
     * or not the requests have returned.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        loadAccountData();
        new RefreshStopTask().execute();
    }

    // Ends the pull-to-refresh animation after a short delay
    private class RefreshStopTask extends AsyncTask<Void, Void, Void> {
        /**
         * Sleeps on AsyncTask's background thread so the UI thread is not blocked; an interrupt
         * just ends the wait early.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            stopRefreshing(aVoid);
        }

        protected void stopRefreshing(Void aVoid) {
            scrollView.onRefreshComplete();
        }
    }
}
