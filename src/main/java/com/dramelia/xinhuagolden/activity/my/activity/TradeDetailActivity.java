/*
 * Shows the user's transaction history as a paged list grouped under date headers. loadData
 * records an analytics event and fetches the first page, and each pull-up in the XListView fetches
 * the next page through loadTradeDetails. Each successful response merges its day groups into
 * tradeDetailGroups, then flattens them into adapterItems with each group's date string placed
 * before its records, while sectionHeaders maps those header positions to their text.
 * TradeDetailAdapter reads both collections, drawing a header row at mapped positions and a record
 * row everywhere else.
 */
package com.dramelia.xinhuagolden.activity.my.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dramelia.xinhuagolden.AppUtils;
import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.base.BaseActivity;
import com.dramelia.xinhuagolden.base.BaseApi;
import com.dramelia.xinhuagolden.base.BaseRetData;
import com.dramelia.xinhuagolden.bean.IntegralData;
import com.dramelia.xinhuagolden.bean.TradeDetailData;
import com.dramelia.xinhuagolden.view.xlistview.XListView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 交易明细
 */
public class TradeDetailActivity extends BaseActivity {

    private TradeDetailAdapter adapter;

    @BindView(R.id.lv_trade_Detail)
    XListView mLvTradeDetail;
    private boolean refreshing = false;
    private boolean noMoreData = false;
    private boolean isRefresh = true;
    private boolean isLoadingMore = false;
    int pageIndex = 1;
    Handler handler;
    ArrayList<IntegralData> integralList = new ArrayList<>();
    TradeDetailData currentData;
    List<TradeDetailData> tradeDetailGroups = new ArrayList<>();
    /**
     * Flat list backing the adapter, holding one date String followed by that day's DetailData
     * records for each group. The adapter holds this same instance, so it is cleared and refilled
     * in place rather than replaced.
     */
    List<Object> adapterItems = new ArrayList<>();

    /**
     * Maps an adapter position to the date text of a header row. getView checks this key set, not
     * the item type, to decide which kind of row to draw.
     */
    Map<Integer, String> sectionHeaders = new LinkedHashMap<>();

    private class TradeDetailAdapter extends BaseAdapter {
        private List<Object> items;
        private Context context;

        public TradeDetailAdapter(Context context, List<Object> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Header rows get a freshly built TextView on every call and never a recycled one.
            if (sectionHeaders.containsKey(position)) {
                TextView tv = new TextView(context);
                tv.setTextColor(Color.parseColor("#333333"));
                tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(context, 40.0F)));
                tv.setPadding(AppUtils.dpToPx(context, 18.0F), AppUtils.dpToPx(context, 2.0F), 0, 0);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setText(sectionHeaders.get(position));
                tv.setBackgroundColor(Color.parseColor("#f3f3f3"));

                view = tv;
            } else {
                ItemViewHolder viewHolder = null;
                // A recycled view that is not a RelativeLayout, such as a header TextView, has no
                // ItemViewHolder tag, so a new record row is inflated in its place.
                if (view == null || !(view instanceof RelativeLayout)) {
                    viewHolder = new ItemViewHolder();
                    view = View.inflate(context, R.layout.item_trade_detail, null);
                    viewHolder.amountView = (TextView) view.findViewById(R.id.tv_td_je);
                    viewHolder.balanceView = (TextView) view.findViewById(R.id.tv_td_ye);
                    viewHolder.statusView = (TextView) view.findViewById(R.id.tv_td_status);
                    viewHolder.timeView = (TextView) view.findViewById(R.id.tv_td_time);
                    viewHolder.detailView = (TextView) view.findViewById(R.id.tv_td_detail);

                    view.setTag(viewHolder);
                } else {
                    viewHolder = (ItemViewHolder) view.getTag();
                }

                try {
                    // Only DetailData entries are filled in here; the date Strings sit at header
                    // positions and never reach this branch.
                    if (items.get(position) instanceof TradeDetailData.DetailData) {
                        TradeDetailData.DetailData detailData = (TradeDetailData.DetailData) items.get(position);
                        String type = detailData.getType();
                        //cz充值 lx利息 zf在线支付  buy余额支付 back返款 to转入 out转出 txfk提现返款 jl邀请奖励 提现 tx
                        if ("cz".equals(type)) {//充值
                            viewHolder.statusView.setText("充值");
                            // AppUtils.calculate divides money by 100 and trimAmount cuts the
                            // result after two decimals. Types that add to the balance get a '+'
                            // prefix and those that take from it get a '-'.
                            viewHolder.amountView.setText("+" + trimAmount(AppUtils.calculate(detailData.money, 100, "/") + "+"));
                        }
                        if ("lx".equals(type)) {//利息
                            viewHolder.statusView.setText("收益");
                            viewHolder.amountView.setText("+" + trimAmount(AppUtils.calculate(detailData.money, 100, "/") + "-"));
                        }
                        if ("tx".equals(type)) {//提现
                            viewHolder.statusView.setText("提现");
                            viewHolder.amountView.setText("-" + trimAmount(AppUtils.calculate(detailData.money, 100, "/") + ""));
                        }
                        if ("zf".equals(type)) {//在线支付
                            viewHolder.statusView.setText("在线支付");
                            viewHolder.amountView.setText("+" + trimAmount(AppUtils.calculate(detailData.money, 100, "/") + "+"));
                        }
                        if ("buy".equals(type)) {//余额支付
                            viewHolder.statusView.setText("余额支付");
                            viewHolder.amountView.setText("-" + trimAmount(AppUtils.calculate(detailData.money, 100, "/") + ""));
                        }
                        if ("back".equals(type)) {//返款
                            viewHolder.statusView.setText("返款");
                            viewHolder.amountView.setText("+" + trimAmount(AppUtils.calculate(detailData.money, 100, "/") + "-"));
                        }
                        if ("to".equals(type)) {//转入
                            viewHolder.statusView.setText("转入零钱罐");
                            viewHolder.amountView.setText("-" + trimAmount(AppUtils.calculate(detailData.money, 100, "/") + "+"));
                        }
                        if ("out".equals(type)) {//转出
                            viewHolder.statusView.setText("转出零钱罐");
                            viewHolder.amountView.setText("+" + trimAmount(AppUtils.calculate(detailData.money, 100, "/") + "-"));
                        }
                        if ("txfk".equals(type)) {//提现返款
                            viewHolder.statusView.setText("提现返款");
                            viewHolder.amountView.setText("+" + trimAmount(AppUtils.calculate(detailData.money, 100, "/") + "-"));
                        }
                        if ("jl".equals(type)) {//邀请奖励
                            viewHolder.statusView.setText("邀请奖励");
                            viewHolder.amountView.setText("+" + trimAmount(AppUtils.calculate(detailData.money, 100, "/") + "-"));
                        }
                        viewHolder.timeView.setText(formatTime(detailData.insertTime));
                        viewHolder.detailView.setText(detailData.note);
                        // usersCost, the balance after this record, goes through the same
                        // divide-by-100 and trim as the amount.
                        viewHolder.balanceView.setText("余额:" + trimAmount(AppUtils.calculate(detailData.usersCost, 100, "/") + ""));
                    }
                } catch (Exception e) {

                    // If anything fails while a row is being filled, the stack trace is printed
                    // and the row is returned with whatever text it already had.
                    e.printStackTrace();
                }
            }
            return view;
        }

    }

    private class ItemViewHolder {
        TextView amountView;
        TextView balanceView;
        TextView statusView;
        TextView timeView;
        TextView detailView;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_trade_detail;
    }

    @Override
    protected void loadData() {

        // Records analytics event "43" through Umeng before the first page is requested.
        MobclickAgent.onEvent(mContext, "43");
        loadTradeDetails();
    }

    /**
     * Comma-joined list of the dates already in tradeDetailGroups, used as a membership test when
     * a page arrives.
     */
    private String loadedDates = "";

    private void loadTradeDetails() {
        // Requests page pageIndex with 20 records per page; pageIndex starts at 1.
        apiStore.getTradeDetails(pageIndex + "", "20", new BaseApi.ApiCallback<TradeDetailData>() {

            @Override
            public void onSuccess(BaseRetData<TradeDetailData> retData) {
                if ("ok".equals(retData.end)) {
                    for (int i = 0; i < retData.list.size(); i++) {
                        currentData = retData.list.get(i);
                        String date = currentData.getDate();

                        // A date seen before continues the last group, so its records are appended
                        // to the final entry of tradeDetailGroups and a day split across two pages
                        // stays under one header. Otherwise the group is added and its date is
                        // recorded.
                        if (loadedDates.contains(date)) {
                            tradeDetailGroups.get(tradeDetailGroups.size() - 1).getList().addAll(currentData.getList());
                        } else {
                            loadedDates += currentData.getDate() + ",";
                            tradeDetailGroups.add(currentData);
                        }
                    }

                    // The page counter advances only on an "ok" result, so after an error the same
                    // page is requested again.
                    pageIndex++;
                    // The flat list is rebuilt from all groups each time a page arrives.
                    adapterItems.clear();
                    int sectionHeaderIndex = 0;
                    for (int i = 0; i < tradeDetailGroups.size(); i++) {
                        TradeDetailData groupItem = tradeDetailGroups.get(i);
                        sectionHeaders.put(sectionHeaderIndex, groupItem.getDate());
                        // Each header comes right after the previous group's header and records.
                        // For example, with groups of 3 and 2 records the headers land at
                        // positions 0 and 4, and adapterItems holds 7 entries.
                        sectionHeaderIndex = sectionHeaderIndex + groupItem.getList().size() + 1;
                        adapterItems.add(groupItem.getDate());
                        List<TradeDetailData.DetailData> detailDatas = groupItem.getList();
                        for (int j = 0; j < detailDatas.size(); j++) {
                            TradeDetailData.DetailData detailItem = detailDatas.get(j);
                            adapterItems.add(detailItem);
                        }
                    }

                } else if ("noLogin".equals(retData.end)) {//未登录
                    showNoLoginDialog();
                    // Returns before touching the adapter or the load-more footer.
                    return;
                }

                // The adapter is created on the first successful response and is only notified
                // after that, since it reads adapterItems by reference.
                if (adapter == null) {
                    adapter = new TradeDetailAdapter(mContext, adapterItems);
                    mLvTradeDetail.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                // onLoadMore sets isRefresh, so this stops the footer spinner of a pull-up load.
                // The first load from loadData also starts with the flag set to true.
                if (isRefresh) {
                    isRefresh = false;
                    isLoadingMore = false;
                    mLvTradeDetail.stopLoadMore();
                }
            }

            @Override
            public void onError(String code, String msg) {
                if ("noData".equals(code)) {

                    // When there are no more records, the footer stops loading and the list is
                    // left unchanged.
                    mLvTradeDetail.stopLoadMore();
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    public void initEvent() {
        handler = new Handler();

        // Only pull-up loading is on; pull-down refresh is disabled.
        mLvTradeDetail.setPullLoadEnable(true);
        mLvTradeDetail.setPullRefreshEnable(false);
        mLvTradeDetail.setXListViewListener(new XListView.XListViewListener() {

            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {

                if (!isLoadingMore) {

                    // Marks the request so that onSuccess stops the footer when it completes.
                    isRefresh = true;
                    loadTradeDetails();
                }
            }
        });


    }

    /**
     * Formats epoch milliseconds as yyyy-MM-dd HH:mm:ss in the device's default time zone.
     */
    private String formatTime(long timeMiles) {
        Date date = new Date(timeMiles);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    /**
     * Keeps the two characters after the last dot and drops the rest, so "3.14159" becomes "3.14".
     * If fewer than two characters follow that dot, substring throws.
     */
    private String trimAmount(String originAmount) {
        return originAmount.substring(0, originAmount.lastIndexOf(".") + 3);
    }
}
