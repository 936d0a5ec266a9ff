/*
 * Shows the user's points history in a pull-to-refresh, load-more list, with a header that shows
 * the total points. initEvent wires the list listeners and inflates the header, and loadData logs
 * an analytics event and fetches the first page. Every fetch goes through loadIntegrals, whose
 * callback merges each page into integralList. The pending and busy flags set by the listeners
 * decide whether a response replaces the list or is appended to it. tvTotalIntegral is only
 * assigned in initEvent, so a successful response needs initEvent to have run.
 */
package com.dramelia.xinhuagolden.activity.find.activity;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.adapter.IntegralAdapter;
import com.dramelia.xinhuagolden.base.BaseActivity;
import com.dramelia.xinhuagolden.base.BaseApi;
import com.dramelia.xinhuagolden.base.BaseRetData;
import com.dramelia.xinhuagolden.bean.IntegralData;
import com.dramelia.xinhuagolden.view.xlistview.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MyIntegralActivity extends BaseActivity {
    @BindView(R.id.lv_integral)
    XListView mLvIntegral;
    TextView tvTotalIntegral;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_integral;
    }

    @Override
    protected void loadData() {

        // 友盟统计
        MobclickAgent.onEvent(mContext,"14");

        loadIntegrals();
    }

    Handler handler;

    @Override
    public void initEvent() {
        handler = new Handler();
        mLvIntegral.setPullLoadEnable(true);
        mLvIntegral.setPullRefreshEnable(true);
        mLvIntegral.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                // refreshPending makes loadIntegrals restart at page 1 and makes the response
                // replace the list instead of appending to it.
                if (!refreshBusy) {
                    refreshPending = true;
                    loadIntegrals();
                }
            }

            @Override
            public void onLoadMore() {
                // loadMorePending makes the success path stop the footer's loading state once the
                // next page is appended.
                if (!loadMoreBusy) {
                    loadMorePending = true;
                    loadIntegrals();
                }
            }
        });

        // The header is inflated without a parent and holds the total-points TextView that each
        // successful response updates.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_header_my_integral, null);
        tvTotalIntegral = (TextView) view.findViewById(R.id.tv_mall_integrals);
        mLvIntegral.addHeaderView(view);

    }

    ArrayList<IntegralData> pageData;
    IntegralAdapter adapter;
    private boolean refreshBusy = false;
    private boolean refreshPending = false;
    /**
     * Starts true, so the first successful load also runs the load-more cleanup and stops the
     * footer.
     */
    private boolean loadMorePending = true;
    private boolean loadMoreBusy = false;
    int pageIndex = 1;
    /**
     * Advances only on success, so the progress dialog appears only until one page has loaded;
     * later pulls rely on the list's own indicators.
     */
    int loadCount = 1;
    ArrayList<IntegralData> integralList = new ArrayList<>();

    /**
     * 加载积分历史
     */
    private void loadIntegrals() {

        if (loadCount == 1) {
            showDialog();
        }

        // A refresh resets paging here before the request, so page 1 is fetched again.
        if (refreshPending) {
            pageIndex = 1;
            if (pageData != null) {
                pageData.clear();
            }
        }
        apiStore.getIntegralRecords("" + pageIndex, new BaseApi.ApiCallback<IntegralData>() {

            @Override
            public void onSuccess(BaseRetData<IntegralData> data) {
                hideDialog();

                if ("ok".equals(data.end)) {
                    pageData = data.list;
                    // A missing total is shown as "0".
                    if (data.totalPoint != null) {
                        tvTotalIntegral.setText("" + data.totalPoint);

                    }else{
                        tvTotalIntegral.setText("0");

                    }

                    // Paging advances only on "ok", so a failed page is requested again next time;
                    // after pages 1 and 2 succeed, pageIndex is 3.
                    pageIndex++;
                    loadCount++;

                    if (refreshPending) {
                        // Dropping the adapter makes the code below build a fresh one over the
                        // cleared list.
                        adapter = null;
                        integralList.clear();
                    }

                    integralList.addAll(pageData);

                    // addAll has already copied the elements, so clearing pageData leaves
                    // integralList intact.
                    pageData.clear();
                    if (adapter == null) {
                        adapter = new IntegralAdapter(mContext, integralList);
                        mLvIntegral.setAdapter(adapter);

                    } else {
                        adapter.notifyDataSetChanged();
                    }

                    // any pending
                    if (refreshPending) {
                        refreshPending = false;
                        refreshBusy = false;
                    }
                    if (loadMorePending) {
                        loadMorePending = false;
                        loadMoreBusy = false;

                        mLvIntegral.stopLoadMore();
                    }
                    // Half a second later both indicators are stopped, whichever flag was pending;
                    // the null check covers a view unbound in the meantime.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mLvIntegral != null) {
                                mLvIntegral.stopRefresh();
                                mLvIntegral.stopLoadMore();
                            }
                        }
                    }, 500);
                }else if("noLogin".equals(data.end)){
                    showNoLoginDialog();
                }
            }

            @Override
            public void onError(String code, String message) {
                hideDialog();

                // Only the noData code stops the indicators here, while onFailure stops them for
                // any failure.
                if ("noData".equals(code)) {

                    mLvIntegral.stopLoadMore();
                    mLvIntegral.stopRefresh();
                }
            }

            @Override
            public void onFailure() {
                hideDialog();

                mLvIntegral.stopLoadMore();
                mLvIntegral.stopRefresh();
            }
        });
    }
}
