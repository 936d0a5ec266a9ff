/*
 * Shows the user's awards page by page in a pull-to-refresh list. initData fetches the first page
 * and routes both pull gestures to loadAwards. loadAwards sends the current page number and, on an
 * "ok" answer, appends the rows to awardList, advances the page and either sets a new adapter or
 * notifies the existing one. Request flags shared with the callbacks decide whether an answer
 * replaces the list or extends it, and they keep overlapping pulls from sending duplicate
 * requests. An error with no rows loaded shows the empty-record view.
 */
package com.dramelia.xinhuagolden.activity.hot;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.adapter.MyAwardAdapter;
import com.dramelia.xinhuagolden.base.BaseApi;
import com.dramelia.xinhuagolden.base.BaseFragment;
import com.dramelia.xinhuagolden.base.BaseRetData;
import com.dramelia.xinhuagolden.bean.MyAwardData;
import com.dramelia.xinhuagolden.ToastUtils;
import com.dramelia.xinhuagolden.view.xlistview.XListView;

import java.util.ArrayList;

/**
 * 我的奖券
 */

public class MyAwardFragment extends BaseFragment {
    @BindView(R.id.lv_my_award)
    XListView mLvMyAward;
    @BindView(R.id.rl_not_record)
    RelativeLayout mRlRecord;
    /**
     * isRefreshing and isLoadingMore are set while a pull's request is out, so a second pull
     * starts no second request; an "ok" answer, an error or a failure clears them.
     */
    private boolean isRefreshing = false;
    /**
     * Marks the answer in flight as a refresh: loadAwards resets page to 1, and onSuccess replaces
     * awardList instead of appending to it.
     */
    private boolean isRefreshRequested = false;
    /**
     * Starts true so the first "ok" answer, from the load in initData, takes the load-more branch,
     * which clears it and stops the footer.
     */
    private boolean isLoadMoreRequested = true;
    private boolean isLoadingMore = false;
    MyAwardAdapter adapter;
    Handler handler;
    /**
     * Next page to request; each "ok" answer adds one and a refresh resets it, so after pages 1
     * and 2 arrive the next pull asks for 3.
     */
    int page = 1; //当前页
    ArrayList<MyAwardData> awardList = new ArrayList<>();
    /**
     * Refers to the last answer's own list, so clearing it empties that list once its rows are
     * copied into awardList.
     */
    ArrayList<MyAwardData> tempList;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_award;
    }

    @Override
    public void initData() {
        loadAwards();
        handler = new Handler();
        mLvMyAward.setPullLoadEnable(true);
        mLvMyAward.setPullRefreshEnable(true);
        mLvMyAward.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                if (!isRefreshing) {
                    isRefreshing = true;
                    isRefreshRequested = true;
                    loadAwards();
                }
            }

            @Override
            public void onLoadMore() {
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    isLoadMoreRequested = true;
                    loadAwards();
                }
            }
        });
        View headerView = LayoutInflater.from(mActivity).inflate(R.layout.view_header_my_award, null);
        mLvMyAward.addHeaderView(headerView);
    }

    /**
     * 我的奖券
     */
    private void loadAwards() {
        // The reset happens before the call so the request carries page "1".
        if (isRefreshRequested) {
            page = 1;
            if (tempList != null) {
                tempList.clear();
            }
        }
        apiStore.getMyAwards(page + "", new BaseApi.ApiCallback<MyAwardData>() {
            @Override
            public void onSuccess(BaseRetData<MyAwardData> retData) {
                //请求结束标识
                if ("ok".equals(retData.end)) {
                    tempList = retData.list;
                    page++;

                    if (isRefreshRequested) {
                        // Nulling the adapter makes the block below set a fresh adapter on the
                        // cleared list rather than notify the old one.
                        adapter = null;
                        awardList.clear();
                    }

                    awardList.addAll(tempList);
                    tempList.clear();
                    if (adapter == null) {
                        adapter = new MyAwardAdapter(mActivity, awardList);
                        mLvMyAward.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }

                    if (isRefreshRequested) {
                        isRefreshRequested = false;
                        isRefreshing = false;
                    }

                    if (isLoadMoreRequested) {
                        isLoadMoreRequested = false;
                        isLoadingMore = false;
                        mLvMyAward.stopLoadMore();
                    }
                }

                // Runs after every answer, whatever its end value, and collapses both pull
                // indicators 500 ms later.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLvMyAward.stopRefresh();
                        mLvMyAward.stopLoadMore();
                    }
                }, 500);

            }

            @Override
            public void onError(String retCode, String retMsg) {
                // An answer after the view is unbound has nothing to show.
                if (mLvMyAward == null) return;
                if ("noData".equals(retMsg)) {
                    ToastUtils.show(mActivity, "没有更多数据啦");
                }
                // The empty-record view appears only while no rows are loaded; a failed load-more
                // keeps the existing rows in view.
                if (awardList.size() <= 0) {
                    mRlRecord.setVisibility(View.VISIBLE);
                }
                mLvMyAward.stopLoadMore();
                mLvMyAward.stopRefresh();
                // Clearing every flag lets the next pull start a request again.
                isRefreshRequested = false;
                isRefreshing = false;
                isLoadMoreRequested = false;
                isLoadingMore = false;
            }

            @Override
            public void onFailure() {
                // A failure shows no message and leaves the list as it was.
                if (mLvMyAward == null) return;
                mLvMyAward.stopLoadMore();
                mLvMyAward.stopRefresh();
                isRefreshRequested = false;
                isRefreshing = false;
                isLoadMoreRequested = false;
                isLoadingMore = false;
            }
        });
    }

}
