/*
 * Shows system messages in an XListView paged by pulling up to load more. loadData asks for page
 * 1, and each load-more pull asks apiStore.getActionCenter for the next page of 20 items of type
 * "1". Results build up in messages, which the adapter, created on the first non-empty page, reads
 * directly. pageNo holds the last page asked for and is rolled back when a request errors or
 * fails.
 */
package com.dramelia.xinhuagolden.activity.my.activity;

import android.os.Handler;
import android.widget.TextView;

import butterknife.BindView;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.adapter.PersonalMessageAdapter;
import com.dramelia.xinhuagolden.base.BaseActivity;
import com.dramelia.xinhuagolden.base.BaseApi;
import com.dramelia.xinhuagolden.base.BaseRetData;
import com.dramelia.xinhuagolden.bean.ActionCenterData;
import com.dramelia.xinhuagolden.view.xlistview.XListView;
import com.dramelia.xinhuagolden.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class SystemMsgActivity extends BaseActivity {


    @BindView(R.id.lv_system_msg)
    XListView lvSystemMsg;
    @BindView(R.id.tv_systemmsg_tishi)
    TextView tvSystemmsgTishi;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    private PersonalMessageAdapter adapter;
    /**
     * Starts at 1 to match the first request made from loadData.
     */
    private int pageNo = 1;
    /**
     * The adapter is built over this same list, so it is changed in place, never replaced.
     */
    List<ActionCenterData> messages = new ArrayList<>();
    private Handler handler=new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_msg;
    }

    @Override
    protected void loadData() {
          // Passes 1 directly and leaves pageNo as it is.
          loadMessages(1);
    }

    @Override
    public void initEvent() {
        // Pull-to-refresh is off, so the empty onRefresh below is never needed; only load-more
        // drives paging.
        lvSystemMsg.setPullRefreshEnable(false);
        lvSystemMsg.setPullLoadEnable(true);
        lvSystemMsg.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // pageNo is incremented before the request and taken back if it fails, so a retry
                // asks for the same page.
                loadMessages(++pageNo);
            }
        });
    }

    /**
     * Page 1 fills the list and each later non-empty page is appended to it, in the same adapter.
     */
    private void loadMessages(int page) {

        // 每页20条，类型1
        apiStore.getActionCenter(page + "", "20", "1", new BaseApi.ApiCallback<ActionCenterData>() {
            @Override
            public void onSuccess(BaseRetData<ActionCenterData> data) {
                // Only the "ok" outcome is acted on.
                switch (data.end) {
                    case "ok":
                        // An empty page adds nothing and pageNo is not rolled back, e.g. if page 3
                        // is empty, pageNo stays 3 and the next pull asks for 4.
                        if (data.list != null && data.list.size() != 0) {
                            // Clearing on page 1 keeps a repeat of the first request from
                            // duplicating items.
                            if (page == 1) messages.clear();
                            messages.addAll(data.list);
                            // The adapter is created lazily with the first data and reused for
                            // every later page.
                            if (adapter == null) {
                                adapter = new PersonalMessageAdapter(SystemMsgActivity.this, messages);
                                lvSystemMsg.setAdapter(adapter);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        lvSystemMsg.stopRefresh();
                        lvSystemMsg.stopLoadMore();
                        break;
                }
            }
            @Override
            public void onError(String code, String message) {
                // For example, with pageNo at 2 a pull asks for 3; an error sets pageNo back to 2.
                pageNo = page - 1;
                lvSystemMsg.stopRefresh();
                lvSystemMsg.stopLoadMore();
            }

            @Override
            public void onFailure() {
                // Same rollback and indicator stop as onError, for a request that got no usable
                // answer.
                pageNo = page - 1;
                lvSystemMsg.stopRefresh();
                lvSystemMsg.stopLoadMore();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }
}
