/*
 * Lists notices in a pull-to-refresh, load-more list and records which ones the user has opened.
 * initEvent stores the notice count from the intent, wires the list listeners, starts the first
 * fetch and sets the item click handler; loadData only logs an analytics event. loadNotices
 * fetches pageIndex, and its callback either replaces noticeList on a refresh or appends to it on
 * load more. The busy and pending flags are shared between the listeners and the callback. Tapping
 * a row adds its id to a comma-separated read list in preferences, greys the row and toggles how
 * its content text wraps.
 */
package com.dramelia.xinhuagolden.activity.find.activity;

import android.graphics.Color;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dramelia.xinhuagolden.PrefKeys;
import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.SpUtils;
import com.dramelia.xinhuagolden.UserUtils;
import com.dramelia.xinhuagolden.adapter.SystemMessageAdapter;
import com.dramelia.xinhuagolden.base.BaseActivity;
import com.dramelia.xinhuagolden.base.BaseApi;
import com.dramelia.xinhuagolden.base.BaseRetData;
import com.dramelia.xinhuagolden.bean.ActionCenterData;
import com.dramelia.xinhuagolden.view.xlistview.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class NoticeActivity extends BaseActivity {

    @BindView(R.id.lv_notice)
    XListView xLvSystemMe;
    List<Fragment> fragments = new ArrayList<Fragment>();
    Handler handler;

    // 查看更多的字数， 折叠
    protected boolean singleLine = false;
    private boolean refreshLocked = false;
    private boolean loadMoreLocked = false;
    private boolean initialLoad = true;
    private boolean autoLoad = false;
    int pageCounter = 1;
    ArrayList<ActionCenterData> tempNotices = new ArrayList<>();
    /**
     * Rebuilt after each refresh and otherwise reused across pages.
     */
    SystemMessageAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice;
    }

    @Override
    protected void loadData() {

        // 友盟统计
        MobclickAgent.onEvent(mContext,"16");
    }

    @Override
    public void initEvent() {

        // The intent's noticeNum extra is saved under NOTICE_NUM before anything loads.
        SpUtils.putString(mContext, PrefKeys.NOTICE_NUM, getIntent().getStringExtra("noticeNum"));

        initRefresh();
        loadNotices();
        initItemClick();
        initPlaceholder();
    }

    // handle item click event
    private void initItemClick() {
        xLvSystemMe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The views are looked up on the tapped row itself, so only that row changes until
                // the list is redrawn.
                ImageView flag = (ImageView)view.findViewById(R.id.iv_notice_cycle);
                TextView title = (TextView) view.findViewById(R.id.tv_platform_title);
                TextView msg = (TextView) view.findViewById(R.id.tv_platform_content);
                // 如果消息集合有消息
                if (noticeList.size() > 0) {
                    // 获得当前系统消息
                    ActionCenterData activeData = noticeList.get(position - 1);

                    // 判断已查看集合是不是空的
                    String readIds = UserUtils.getReadMessageIds(mContext);
                    // An empty read list is written as just this id, so no leading comma is
                    // stored.
                    if ("".equals(readIds)) {
                        SpUtils.putString(mContext, PrefKeys.READ_MESSAGE_IDS, activeData.id);
                    } else {
                        // Whole ids are compared, so "1" does not count as read when "12" is
                        // stored.
                        if (!("," + readIds + ",").contains("," + activeData.id + ",")) {
                            // With "3,12" stored and id 1 tapped, ",3,12," lacks ",1,", so
                            // "3,12,1" is saved; tapping id 12 again saves nothing.
                            readIds = readIds + "," + activeData.id;
                            SpUtils.putString(mContext, PrefKeys.READ_MESSAGE_IDS, readIds);
                        }
                    }
                    flag.setBackgroundResource(R.mipmap.messages_yd);
                    title.setTextColor(Color.parseColor("#808080"));
                    // singleLine is one flag for the whole list, so wrapping alternates on every
                    // tap of any row. The first tap passes false and lets the text wrap; the next
                    // tap passes true.
                    msg.setSingleLine(singleLine);
                    singleLine = !singleLine;
                }
            }
        });

    }

    /**
     * 初始化刷新
     */
    private void initRefresh() {
        handler = new Handler();
        xLvSystemMe.setPullLoadEnable(true);
        xLvSystemMe.setPullRefreshEnable(true);

        xLvSystemMe.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                // refreshBusy blocks a second refresh until a response or error clears it.
                if (!refreshBusy) {
                    refreshBusy = true;
                    refreshPending = true;
                    loadNotices();

                    // The refresh indicator stops after 500 ms whether or not the request has
                    // returned.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            xLvSystemMe.stopRefresh();
                        }
                    }, 500);
                }
            }

            @Override
            public void onLoadMore() {
                // loadMoreBusy blocks overlapping page requests until the callback clears it.
                if (!loadMoreBusy) {
                    loadMoreBusy = true;
                    loadMorePending = true;
                    loadNotices();
                }
            }
        });
    }

    private void initPlaceholder(){

    }

    ArrayList<ActionCenterData> pageData;
    /**
     * Rows in load order; the click handler maps list position p to index p - 1 here.
     */
    ArrayList<ActionCenterData> noticeList = new ArrayList<>();
    // 刷新是否进行中
    private boolean refreshBusy = false;
    // 刷新是否等待
    private boolean refreshPending = false;
    //加载更多是否等待
    private boolean loadMorePending = true;
    //加载更多是否进行中
    private boolean loadMoreBusy = false;
    /**
     * The next page to request; a refresh resets it to 1 and each "ok" response advances it.
     */
    int pageIndex = 1;

    /**
     * 加载系统消息
     */
    private void loadNotices() {

        // A refresh restarts at page 1 before the request is sent.
        if (refreshPending) {
            pageIndex = 1;
            if (pageData != null) {
                pageData.clear();
            }
        }

        apiStore.getActionCenter("" + pageIndex, "20", "3", new BaseApi.ApiCallback<ActionCenterData>() {

            @Override
            public void onSuccess(BaseRetData<ActionCenterData> data) {
                if ("ok".equals(data.end)) {

                    pageData = data.list;
                    // After pages 1 and 2 load, pageIndex is 3, and a refresh sets it back to 1 on
                    // the next request.
                    pageIndex++;

                    if (refreshPending) {
                        // A refresh drops the adapter and rows so that a new adapter over the
                        // fresh page is set below.
                        adapter = null;
                        noticeList.clear();
                    }

                    noticeList.addAll(pageData);

                    // addAll has already copied the rows, so clearing pageData leaves noticeList
                    // intact.
                    if (pageData != null) {
                        pageData.clear();
                    }

                    // An existing adapter is told of the rows that load more added.
                    if (adapter == null) {
                        adapter = new SystemMessageAdapter(mContext, noticeList);
                        // With the view unbound there is no list to attach to, so the callback
                        // stops here.
                        if (xLvSystemMe == null) {
                            return;
                        }
                        xLvSystemMe.setAdapter(adapter);

                    } else {
                        adapter.notifyDataSetChanged();
                    }

                    // any pending
                    if (refreshPending) {
                        // Clearing the flags lets the listeners start the next refresh or load
                        // more.
                        refreshPending = false;
                        refreshBusy = false;
                    }
                    if (loadMorePending) {
                        loadMorePending = false;
                        loadMoreBusy = false;

                        xLvSystemMe.stopLoadMore();
                    }
                }
            }

            @Override
            public void onError(String code, String message) {

                // Any error, "noData" past the last page among them, ends the request; after the
                // view is unbound there is nothing to close.
                if (xLvSystemMe == null) return;
                xLvSystemMe.stopLoadMore();
                refreshPending = false;
                refreshBusy = false;
                loadMorePending = false;
                loadMoreBusy = false;
            }

            @Override
            public void onFailure() {
                // A transport failure is handled exactly like an error response.
                onError(null, null);
            }
        });
    }

}
