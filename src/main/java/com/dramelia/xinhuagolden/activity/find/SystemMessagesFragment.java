/*
 * Shows a paged, pull-to-refresh list of system messages and remembers which ones the user has
 * opened. loadMessages requests page page; on success it appends the rows to messageList, which
 * the adapter reads, and advances page. Refresh and load-more each set a working flag and a
 * matching blocked flag before calling loadMessages, so a second pull is ignored until a callback
 * clears them. Opened message ids are kept as one comma-separated string in shared preferences.
 */
package com.dramelia.xinhuagolden.activity.find;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.PrefKeys;
import com.dramelia.xinhuagolden.SpUtils;
import com.dramelia.xinhuagolden.ToastUtils;
import com.dramelia.xinhuagolden.UserUtils;
import com.dramelia.xinhuagolden.adapter.SystemMessageAdapter;
import com.dramelia.xinhuagolden.base.BaseApi;
import com.dramelia.xinhuagolden.base.BaseFragment;
import com.dramelia.xinhuagolden.base.BaseRetData;
import com.dramelia.xinhuagolden.bean.ActionCenterData;
import com.dramelia.xinhuagolden.view.xlistview.XListView;

import java.util.ArrayList;

public class SystemMessagesFragment extends BaseFragment {

    Handler handler;
    /**
     * messages holds the last fetched page only until its rows are copied into messageList.
     */
    ArrayList<ActionCenterData> messages;
    SystemMessageAdapter adapter;

    @BindView(R.id.lv_system_messages)
    XListView mLvSystemMessages;

    protected boolean expanded = false;
    private boolean refreshBlocked = false;
    private boolean refreshing = false;
    /**
     * Starts true, so the first successful load also runs the load-more branch and calls
     * stopLoadMore.
     */
    private boolean loadingMore = true;
    private boolean loadMoreBlocked = false;
    int page = 1;
    ArrayList<ActionCenterData> messageList = new ArrayList<ActionCenterData>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_system_messages;
    }

    @Override
    public void initData() {
        loadMessages();
        mLvSystemMessages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ToastUtils.show(mActivity, "没有更多数据" + position, 800);
                ImageView mIvNoticeCircle = (ImageView) view.findViewById(R.id.iv_notice_cycle);
                TextView mTvPlatformTitle = (TextView) view.findViewById(R.id.tv_platform_title);
                TextView mTvPlatformContent = (TextView) view.findViewById(R.id.tv_platform_content);
                if (messageList.size() > 0) {
                    // Row position 1 maps to messageList index 0, since the position is reduced by
                    // one before indexing.
                    ActionCenterData message = messageList.get(position - 1);
                    String readIds = UserUtils.getReadMessageIds(mActivity);
                    if ("".equals(readIds)) {
                        SpUtils.putString(mActivity, PrefKeys.READ_MESSAGE_IDS, message.id);
                    } else if (!("," + readIds + ",").contains("," + message.id + ",")) {
                        String newReadIds = readIds + "," + message.id;
                        SpUtils.putString(mActivity, PrefKeys.READ_MESSAGE_IDS, newReadIds);
                    }
                    mIvNoticeCircle.setBackgroundResource(R.mipmap.messages_yd);
                    mTvPlatformTitle.setTextColor(Color.parseColor("#808080"));
                    // expanded is one flag shared by all rows: its current value goes to
                    // setSingleLine, so false shows the full text, then it flips for the next
                    // click.
                    mTvPlatformContent.setSingleLine(expanded);
                    expanded = !expanded;
                }
            }
        });
        handler = new android.os.Handler();
        mLvSystemMessages.setPullLoadEnable(true);
        mLvSystemMessages.setPullRefreshEnable(true);
        mLvSystemMessages.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                if (!refreshBlocked) {
                    refreshBlocked = true;
                    refreshing = true;
                    loadMessages();
                    // The spinner stops after one second whatever the response; refreshBlocked
                    // stays set until a callback clears it.
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            mLvSystemMessages.stopRefresh();

                        }

                    }, 1000);
                }

            }

            @Override
            public void onLoadMore() {
                if (!loadMoreBlocked) {
                    loadMoreBlocked = true;
                    loadingMore = true;
                    loadMessages();
                }

            }
        });
    }

    private void loadMessages() {
        // A refresh restarts at page 1 and discards any page not yet copied.
        if (refreshing) {
            page = 1;
            if (messages != null) {
                messages.clear();
            }
        }
        apiStore.getActionCenter(page + "", "5", "3", new BaseApi.ApiCallback<ActionCenterData>() {
            @Override
            public void onSuccess(BaseRetData<ActionCenterData> data) {
                if ("ok".equals(data.end)) {
                    messages = data.list;
                    page++;
                    // On refresh the adapter is dropped and messageList emptied, so a new adapter
                    // is built over the fresh rows; load-more appends and notifies the existing
                    // one.
                    if (refreshing) {
                        adapter = null;
                        messageList.clear();
                    }
                    messageList.addAll(messages);
                    messages.clear();
                    if (adapter == null) {
                        adapter = new SystemMessageAdapter(mActivity, messageList);
                        mLvSystemMessages.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    // The state flags are reset on an "ok" response and on an error or failure.
                    if (refreshing) {
                        refreshing = false;
                        refreshBlocked = false;
                    }
                    if (loadingMore) {
                        loadingMore = false;
                        loadMoreBlocked = false;
                        mLvSystemMessages.stopLoadMore();
                    }
                } else if ("noData".equals(data.end)) {
                    ToastUtils.show(mActivity, "没有更多数据", 800);
                    mLvSystemMessages.stopLoadMore();
                }
            }

            @Override
            public void onError(String code, String message) {
                // The list field is null once the binding is cleared, so a late response returns
                // without touching views or flags.
                if (mLvSystemMessages == null) return;
                mLvSystemMessages.stopLoadMore();
                refreshing = false;
                refreshBlocked = false;
                loadingMore = false;
                loadMoreBlocked = false;
            }

            @Override
            public void onFailure() {
                // onError never reads its arguments.
                onError(null, null);
            }
        });
    }
}
