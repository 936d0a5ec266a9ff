/*
 * Shows two paged server lists in one XListView, investment records (type "0") and repayment
 * records (type "1"), switched by a RadioGroup, plus a third tab (type "2") that hides the list
 * and shows a separate panel without loading anything. The radio listener and the pull-to-refresh
 * and load-more handlers each set the shared type and pageIndex fields, then call loadHistory. Its
 * callbacks merge the reply into investItems or repayItems, push that list to the matching
 * adapter, toggle the empty-state panel and stop the list's refresh and load-more indicators.
 */
package com.dramelia.xinhuagolden.activity.my.activity;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dramelia.xinhuagolden.LogUtils;
import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.ToastUtils;
import com.dramelia.xinhuagolden.adapter.InvestHistoryAdapter;
import com.dramelia.xinhuagolden.base.BaseActivity;
import com.dramelia.xinhuagolden.base.BaseApi;
import com.dramelia.xinhuagolden.base.BaseRetData;
import com.dramelia.xinhuagolden.bean.ItemInvestHistory;
import com.dramelia.xinhuagolden.view.xlistview.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 投资记录和还款记录
 */
public class InvestHistoryActivity extends BaseActivity {
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.lv_Data)
    XListView lvData;
    @BindView(R.id.img_no_repayment)
    LinearLayout mImgNoRepayment;
    @BindView(R.id.tv_record_info)
    TextView mTvRecordInfo;
    @BindView(R.id.frag_piggy_invest)
    LinearLayout mFragPiggy;
    /**
     * pageIndex is the page last asked for on the current tab; callbacks compare it with the page
     * they were started with before rolling it back.
     */
    int pageIndex = 1;
    /**
     * type is the tab code sent to the server: "0" for investments, "1" for repayments, "2" for
     * the panel tab that never requests a list.
     */
    String type = "0";
    private InvestHistoryAdapter investAdapter;
    private InvestHistoryAdapter repayAdapter;
    /**
     * Each tab keeps its own backing list, so a tab switch only swaps the adapter, and the other
     * tab's rows stay until its next page-1 reply replaces them.
     */
    private List<ItemInvestHistory> investItems = new ArrayList<>();
    private List<ItemInvestHistory> repayItems = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_invest_history;
    }

    @Override
    protected void loadData() {

        // Tab "2" only toggles visibility; any other type reloads page 1 of that tab without
        // resetting pageIndex.
        if ("2".equals(type)) {
            mFragPiggy.setVisibility(View.VISIBLE);
            mImgNoRepayment.setVisibility(View.GONE);
            lvData.setVisibility(View.GONE);
        } else {
            loadHistory(type, 1);
        }

    }

    @Override
    public void initEvent() {
        lvData.setPullRefreshEnable(true);
        lvData.setPullLoadEnable(true);
        // The first tab is checked before the change listener is attached, so this call sends no
        // request; the first page comes from loadData.
        rg.check(R.id.rb_tips_1);

        //================友盟统计投资记录点击事件===================
        MobclickAgent.onEvent(mContext, "40");

        // The null checks keep the same adapters, and the lists handed to them, if initEvent runs
        // more than once.
        if (investAdapter == null) {
            investAdapter = new InvestHistoryAdapter(mContext, investItems, "0");
        }
        if (repayAdapter == null) {
            repayAdapter = new InvestHistoryAdapter(mContext, repayItems, "1");
        }

        lvData.setAdapter(investAdapter);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The first two tabs reset paging, send the page-1 request and then swap the
                // adapter; the reply fills the list later. The third tab changes only type and
                // visibility.
                switch (checkedId) {
                    case R.id.rb_tips_1:
                        mFragPiggy.setVisibility(View.GONE);
                        lvData.setVisibility(View.VISIBLE);
                        pageIndex = 1;
                        type = "0";
                        loadHistory(type, pageIndex);
                        lvData.setAdapter(investAdapter);
                        LogUtils.debug("1");
                        break;
                    case R.id.rb_tips_2:
                        mFragPiggy.setVisibility(View.GONE);
                        lvData.setVisibility(View.VISIBLE);
                        pageIndex = 1;
                        type = "1";
                        loadHistory(type, pageIndex);
                        lvData.setAdapter(repayAdapter);
                        break;
                    case R.id.rb_tips_3:
                        type = "2";
                        mFragPiggy.setVisibility(View.VISIBLE);
                        mImgNoRepayment.setVisibility(View.GONE);
                        lvData.setVisibility(View.GONE);
                        break;
                }
            }
        });
        lvData.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from page 1, and the page-1 branch in loadHistory then
                // replaces the list instead of appending.
                pageIndex = 1;
                loadHistory(type, pageIndex);
            }

            @Override
            public void onLoadMore() {
                // pageIndex is advanced before the request and rolled back when the request fails
                // or returns nothing, so the next load-more asks for the same page again.
                pageIndex++;
                loadHistory(type, pageIndex);
            }
        });
        lvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    /**
     * page is fixed per request while pageIndex can move meanwhile. Example: load-more raises
     * pageIndex from 2 to 3 and requests page 3; an empty or failed reply drops it back to 2. If a
     * refresh has reset pageIndex to 1 before that reply arrives, the page check fails and
     * pageIndex stays at 1.
     */
    private void loadHistory(final String type, final int page) {
        apiStore.getInvestHistory(type, page, new BaseApi.ApiCallback<ItemInvestHistory>() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            public void onSuccess(BaseRetData<ItemInvestHistory> data) {
                // isDestroyed is an API 17 Activity method, hence the RequiresApi annotations;
                // returning early keeps a late reply from touching the views of a destroyed
                // activity.
                if (isDestroyed()) {
                    return;
                }
                // Only "ok" and "noLogin" are handled; any other value of end changes nothing.
                switch (data.end) {
                    case "ok":
                        // An empty page shows the empty-state panel only for page 1; a later one
                        // only means the end was reached, as with "noData".
                        if (data.list == null || data.list.size() == 0) {
                            ToastUtils.show(mContext, "没有数据了", 500);
                            if (page == pageIndex) pageIndex--;
                            // On an empty reply the message text picks "0" for investments, and
                            // any other type gets the repayment text.
                            mImgNoRepayment.setVisibility(page == 1 ? View.VISIBLE : View.GONE);
                            if (type.equals("0")) {
                                mTvRecordInfo.setText("暂无投资记录");
                            } else {
                                mTvRecordInfo.setText("暂无还款记录");
                            }
                        } else {
                            mImgNoRepayment.setVisibility(View.GONE);
                            // Page 1 replaces the tab's list and resets the footer text; a later
                            // page appends and shows the count of new rows in the footer, e.g. ten
                            // rows on page 2 add ten to the list and report ten.
                            if ("0".equals(type)) {
                                if (page == 1) {
                                    investItems.clear();
                                    investItems.addAll(data.list);
                                    lvData.setFootText("查看更多");
                                } else if (page > 1) {
                                    investItems.addAll(data.list);
                                    lvData.setFootText("更新了" + data.list.size() + "条数据");
                                }
                                investAdapter.updateView(investItems);
                            } else if ("1".equals(type)) {
                                if (page == 1) {
                                    repayItems.clear();
                                    repayItems.addAll(data.list);
                                    lvData.setFootText("查看更多");
                                } else if (page > 1) {
                                    repayItems.addAll(data.list);
                                    lvData.setFootText("更新了" + data.list.size() + "条数据");
                                }
                                repayAdapter.updateView(repayItems);
                            }
                        }
                        // Both indicators are stopped whichever gesture started the request,
                        // because this callback cannot tell refresh from load-more.
                        lvData.stopRefresh();
                        lvData.stopLoadMore();
                        break;
                    // A noLogin reply calls the inherited showNoLoginDialog and leaves the lists,
                    // pageIndex and the indicators unchanged.
                    case "noLogin":
                        showNoLoginDialog();
                        break;
                }
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            public void onError(String code, String message) {
                if (isDestroyed()) {
                    return;
                }
                // noData shows the empty panel with the tab's message only for page 1 and hides it
                // for later pages; other error codes leave the panel as it is.
                if ("noData".equals(code)) {
                    if (page == 1) {
                        mImgNoRepayment.setVisibility(View.VISIBLE);
                        if (type.equals("0")) {
                            mTvRecordInfo.setText("暂无投资记录");
                        } else {
                            mTvRecordInfo.setText("暂无还款记录");
                        }
                    } else {
                        mImgNoRepayment.setVisibility(View.GONE);
                    }
                }
                if (page == pageIndex) pageIndex--;
                lvData.stopRefresh();
                lvData.stopLoadMore();
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            public void onFailure() {
                if (isDestroyed()) {
                    return;
                }
                // A failed call shows nothing to the user; it only rolls back the page and stops
                // the indicators.
                if (page == pageIndex) pageIndex--;
                lvData.stopRefresh();
                lvData.stopLoadMore();

            }
        });
    }

}
