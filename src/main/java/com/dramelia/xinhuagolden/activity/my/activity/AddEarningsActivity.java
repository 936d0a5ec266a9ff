/*
 * Shows the user's accumulated earnings as a header total plus a pull-to-refresh, load-more list
 * fed by apiStore.getAddEarnings. The header total comes from the "add" PiggyBankData extra, while
 * list pages come from the API. A refresh or the error view requests page 1, and load-more
 * requests the next page. Each successful response replaces or extends earningsList, which a
 * single AddEarningsAdapter shows. The page field tracks the last page requested and is stepped
 * back when a later page fails. tvNetworkError is the list's empty view and carries the retry
 * message.
 */
package com.dramelia.xinhuagolden.activity.my.activity;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dramelia.xinhuagolden.AppUtils;
import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.adapter.AddEarningsAdapter;
import com.dramelia.xinhuagolden.base.BaseActivity;
import com.dramelia.xinhuagolden.base.BaseApi;
import com.dramelia.xinhuagolden.base.BaseRetData;
import com.dramelia.xinhuagolden.bean.AddEarningsData;
import com.dramelia.xinhuagolden.bean.PiggyBankData;
import com.dramelia.xinhuagolden.view.xlistview.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 累计收益
 */
public class AddEarningsActivity extends BaseActivity {

    @BindView(R.id.lv_add_earnings)
    XListView mLvAddEarnings;
    @BindView(R.id.tv_network_error)
    TextView tvNetworkError;
    private boolean isLoading = false;
    private boolean isRefreshing = false;
    private boolean isFirstLoad = true;
    private boolean isNoMore = false;
    /**
     * Last page requested; it is 1 after a refresh and grows with each load-more.
     */
    int page = 1;
    /**
     * Stops the refresh and load-more indicators after a fixed delay.
     */
    Handler handler = new Handler();
    TextView tvMallIntegrals;
    TextView tvMallIntegral;
    ImageView icon;
    ArrayList<AddEarningsData> earningsList = new ArrayList<>();
    PiggyBankData piggyBank;
    AddEarningsAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_earnings;
    }

    @Override
    protected void loadData() {
        // The error text shows only while the list has no items.
        mLvAddEarnings.setEmptyView(tvNetworkError);
        MobclickAgent.onEvent(mContext, "39");
        loadEarnings(1);
    }

    @Override
    public void initEvent() {
        tvNetworkError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重新加载
                loadEarnings(1);
            }
        });

        mLvAddEarnings.setPullLoadEnable(true);
        mLvAddEarnings.setPullRefreshEnable(true);
        mLvAddEarnings.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                // The indicator is stopped after 1000 ms whether or not the response has arrived.
                loadEarnings(1);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLvAddEarnings.stopRefresh();
                    }
                }, 1000);
                page = 1;
            }

            @Override
            public void onLoadMore() {
                // page is raised before the request and lowered again on error or no data, so a
                // failed load asks for that page next time.
                loadEarnings(++page);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLvAddEarnings.stopLoadMore();
                    }
                }, 1000);
            }
        });
        View v = LayoutInflater.from(mContext).inflate(R.layout.view_header_my_integral, null);
        tvMallIntegrals = (TextView) v.findViewById(R.id.tv_mall_integrals);
        tvMallIntegral = (TextView) v.findViewById(R.id.tv_mall_integral);
        icon = (ImageView) v.findViewById(R.id.tv_icon);
        // Reuses the integral header layout, with the icon hidden and the label changed to
        // earnings.
        icon.setVisibility(View.GONE);
        tvMallIntegral.setText("累计收益(元)");
        mLvAddEarnings.addHeaderView(v);
        // Without this extra, the header keeps the text from its layout.
        piggyBank = (PiggyBankData) getIntent().getSerializableExtra("add");
        if (piggyBank != null) {
            try {
                // payInterest is multiplied by 0.01, e.g. 12345 becomes 123.45, so the value is
                // taken to be in cents.
                String payInterest = AppUtils.calculate(piggyBank.getPayInterest(),
                        0.01, "*").toString();
                tvMallIntegrals.setText(payInterest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 加载收益数据
     *
     * @param page 页数
     */
    private void loadEarnings(int page) {
        apiStore.getAddEarnings("20", "" + page,
                new BaseApi.ApiCallback<AddEarningsData>() {
                    @Override
                    public void onSuccess(BaseRetData<AddEarningsData> baseRetData) {
                        // Only an "ok" reply with a non-empty list changes the data; an empty "ok"
                        // reply leaves the list as it is.
                        if ("ok".equals(baseRetData.end)) {
                            if (baseRetData.list != null && baseRetData.list.size() != 0) {
                                // Page 1 replaces the list and a later page is appended to it, in
                                // the adapter made on the first load.
                                if (page == 1) earningsList.clear();
                                earningsList.addAll(baseRetData.list);
                                if (adapter == null) {
                                    adapter = new AddEarningsAdapter(mContext, earningsList);
                                    mLvAddEarnings.setAdapter(adapter);
                                }
                                // Needed because the adapter holds earningsList itself, and the
                                // list was changed in place.
                                adapter.notifyDataSetChanged();
                            }
                        } else if ("noLogin".equals(baseRetData.end)) {
                            //未登录
                            showNoLoginDialog();
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // Skips view updates once the activity has been destroyed.
                        if (!isDestroyed()) {
                            // The parameter page shadows the field, hence the qualified name. For
                            // example, a failed request for page 3 sets the field back to 2, so
                            // the next load-more asks for 3 again. Page 1 is never rolled back.
                            if (page > 1) AddEarningsActivity.this.page = page - 1;
                            // On "noData" the retry text is set; it shows only if the list is
                            // empty.
                            if ("noData".equals(code)) {
                                mLvAddEarnings.stopLoadMore();
                                tvNetworkError.setText("没有更多数据啦\n点击可重试");
                            }
                        }
                    }

                    @Override
                    public void onFailure() {
                        // Same rollback as onError, followed by the network retry message.
                        if (page > 1) AddEarningsActivity.this.page = page - 1;
                        mLvAddEarnings.stopLoadMore();
                        tvNetworkError.setText("请检查网络\n点击可重试");
                    }
                });
    }
}
