/*
 * Shows a paged list of fund detail records with pull-to-refresh and load-more, for a fund type
 * each subclass supplies through getFundType. initData starts the first load, then wires the list
 * listeners, which set refreshRequested or loadMoreRequested before calling loadFundDetails.
 * loadFundDetails reads those flags before the request, to reset paging, and again in its success
 * callback, to replace or append items and stop the matching indicator. The flags, page and items
 * are shared between the listeners and the callback.
 */
package com.dramelia.xinhuagolden.activity.my;

import android.os.Handler;

import butterknife.BindView;

import com.dramelia.xinhuagolden.ToastUtils;
import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.adapter.FundDetailAdapter;
import com.dramelia.xinhuagolden.base.BaseApi;
import com.dramelia.xinhuagolden.base.BaseFragment;
import com.dramelia.xinhuagolden.base.BaseRetData;
import com.dramelia.xinhuagolden.bean.FundDetailData;
import com.dramelia.xinhuagolden.view.xlistview.XListView;

import java.util.ArrayList;

public abstract class BaseFundDetailFragment extends BaseFragment {

    @BindView(R.id.lv_fund_all)
    XListView mLvFundAll;

    Handler handler;
    /**
     * loadMoreRequested starts true, so the first load's success path also stops the load-more
     * indicator and clears that flag.
     */
    private boolean isRefreshing = false, refreshRequested = false,
            loadMoreRequested = true, isLoadingMore = false;
    /**
     * Next page to request; starts at 1 and goes up by one after each "ok" response.
     */
    int page = 1;
    ArrayList<FundDetailData> items = new ArrayList<>();
    FundDetailAdapter adapter;
    /**
     * Holds the latest response list only until it is copied into items, then it is emptied.
     */
    ArrayList<FundDetailData> pendingItems;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_find_all;
    }

    @Override
    public void initData() {
        loadFundDetails();
        handler = new Handler();
        mLvFundAll.setPullLoadEnable(true);
        mLvFundAll.setPullRefreshEnable(true);
        mLvFundAll.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                //按下了刷新，并重新加载数据
                if (!isRefreshing) {
                    refreshRequested = true;
                    loadFundDetails();
                    // The refresh indicator stops after 1000 ms regardless of whether the response
                    // has arrived.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mLvFundAll.stopRefresh();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onLoadMore() {
                //按下了加载更多
                if (!isLoadingMore) {
                    loadMoreRequested = true;
                    loadFundDetails();
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 加载资金明细
     */
    private void loadFundDetails() {
        // A refresh restarts at page 1. For example, after pages 1 and 2 have loaded, page is 3; a
        // refresh asks for page 1 again, and page is 2 once it succeeds.
        if (refreshRequested) {
            page = 1;
            if (pendingItems != null) {
                pendingItems.clear();
            }
        }
        // Requests 20 records per page; page is sent as a string.
        apiStore.getFundDetails("20", page + "", getFundType(), new BaseApi.ApiCallback<FundDetailData>() {
            @Override
            public void onSuccess(BaseRetData<FundDetailData> retData) {
                if ("ok".equals(retData.end)) {
                    pendingItems = retData.list;
                    page++;
                    if (refreshRequested) {
                        // Dropping the adapter makes the code below build a fresh one over the
                        // cleared items instead of notifying the old one.
                        adapter = null;
                        items.clear();
                    }
                    items.addAll(pendingItems);
                    pendingItems.clear();
                    if (adapter == null) {
                        adapter = new FundDetailAdapter(mActivity, items);
                        mLvFundAll.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    if (refreshRequested) {
                        refreshRequested = false;
                        isRefreshing = false;
                    }
                    if (loadMoreRequested) {
                        loadMoreRequested = false;
                        isLoadingMore = false;
                        mLvFundAll.stopLoadMore();
                    }
                } else if ("noData".equals(retData.end)) {
                    ToastUtils.show(mActivity, "没有更多数据");
                    mLvFundAll.stopLoadMore();
                }
            }

            @Override
            public void onError(String type, String message) {
                mLvFundAll.stopLoadMore();
            }

            @Override
            public void onFailure() {
                mLvFundAll.stopLoadMore();
            }
        });
    }

    /**
     * 资金明细类型参数
     */
    public abstract String getFundType();
}
