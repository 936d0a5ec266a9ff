/*
 * Lists invited friends in a pull-to-refresh XListView and shows the tv_person text when there are
 * none. Loading starts in loadData and runs again on every pull. The refresh and load-more
 * indicators are stopped by runnables posted on a Handler one second after each pull. They are
 * also stopped at once when a reply has no rows.
 */
package com.dramelia.xinhuagolden.activity.my.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.adapter.InvitedFriendAdapter;
import com.dramelia.xinhuagolden.base.BaseActivity;
import com.dramelia.xinhuagolden.base.BaseApi;
import com.dramelia.xinhuagolden.base.BaseRetData;
import com.dramelia.xinhuagolden.bean.InvitedFriendData;
import com.dramelia.xinhuagolden.LogUtils;
import com.dramelia.xinhuagolden.ToastUtils;
import com.dramelia.xinhuagolden.UserUtils;
import com.dramelia.xinhuagolden.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :邀请人
 */
public class InsertPersonActivity extends BaseActivity {
    @BindView(R.id.xlist_person)
    XListView xListPerson;
    @BindView(R.id.tv_person)
    TextView tvperson;


    @Override
    public int getLayoutId() {
        return R.layout.activity_insert_person;
    }

    @Override
    protected void loadData() {
        loadFriends();
    }

    @Override
    public void initEvent()
    {
        xListPerson.setPullLoadEnable(true);
        xListPerson.setPullRefreshEnable(true);
        xListPerson.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadFriends();
                // The header is hidden after a fixed 1000 ms, whether or not the reply has
                // arrived.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xListPerson.stopRefresh();
                    }
                }, 1000);

            }

            @Override
            public void onLoadMore() {
                page++;
                loadFriends();

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xListPerson.stopLoadMore();
                    }
                }, 1000);

            }
        });
    }
    /**
     * Created with the activity on the main thread, so posted runnables run on the UI thread;
     * handleMessage also stops the refresh for a message whose what is 1.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    xListPerson.stopRefresh();
                    break;
            }
        }
    };


    InvitedFriendAdapter friendAdapter;
    private List<InvitedFriendData> friends = new ArrayList<>();
    private int page = 1;

    private void loadFriends() {
        // The request sends only the saved username; page is read in onSuccess to decide whether
        // to show the empty text.
        apiStore.getInvitedFriends(UserUtils.getSavedUsername(mContext), new BaseApi.ApiCallback<InvitedFriendData>() {
            @Override
            public void onSuccess(BaseRetData<InvitedFriendData> data) {
               LogUtils.debug("getInverstperson:"+data.end);
                if ("ok".equals(data.end)) {
                    // A non-empty list replaces friends entirely, hides the empty text and gets a
                    // new adapter, so the view shows just the latest non-empty reply.
                    if(data.list!=null&&data.list.size() != 0) {
                        if(page!=1){
                            ToastUtils.show(mContext, "没有数据", 500);
                        }
                        friends.clear();
                        tvperson.setVisibility(View.GONE);
                        friends.addAll(data.list);
                        friendAdapter = new InvitedFriendAdapter(InsertPersonActivity.this, friends);
                        xListPerson.setAdapter(friendAdapter);
                        friendAdapter.notifyDataSetChanged();
                    }else {
                        // The empty text appears only for page 1; an empty later page keeps the
                        // rows already shown, and both indicators stop at once rather than waiting
                        // for the delayed post.
                        if(page==1) {
                            tvperson.setVisibility(View.VISIBLE);
                        }
                        ToastUtils.show(mContext, "没有数据", 500);
                        xListPerson.stopRefresh();
                        xListPerson.stopLoadMore();

                    }
                }
            }

            @Override
            public void onError(String errorCode, String message) {

            }

            @Override
            public void onFailure() {

            }
        });
    }




}
