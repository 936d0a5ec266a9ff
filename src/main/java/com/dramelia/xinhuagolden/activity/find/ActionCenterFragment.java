/*
 * Shows a paged list of action-centre entries in a pull-to-refresh XListView, five entries per
 * request, and opens an entry's notice URL when it is tapped. initData starts the first load and
 * wires the list; pull-down and pull-up both go through loadData, and its callback finishes each
 * request. Two pairs of flags are shared between the listeners and the callback. The locked flag
 * drops repeated gestures while a request is out, and the requested flag tells the callback
 * whether to replace or append and which indicator to close.
 */
package com.dramelia.xinhuagolden.activity.find;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.ToastUtils;
import com.dramelia.xinhuagolden.adapter.ActionCenterAdapter;
import com.dramelia.xinhuagolden.base.Base;
import com.dramelia.xinhuagolden.base.BaseApi;
import com.dramelia.xinhuagolden.base.BaseFragment;
import com.dramelia.xinhuagolden.base.BaseRetData;
import com.dramelia.xinhuagolden.bean.ActionCenterData;
import com.dramelia.xinhuagolden.view.xlistview.XListView;

import java.util.ArrayList;

public class ActionCenterFragment extends BaseFragment {



    @BindView(R.id.lv_action_center)
    XListView mLvActionCenter;

    /**
     * Created in initData and used only to delay closing the refresh header.
     */
    Handler handler;
    ActionCenterAdapter adapter;
    /**
     * onRefresh sets the refresh pair together, and the callback clears the pair together; while
     * refreshLocked is set, further pull-downs do nothing.
     */
    private boolean refreshLocked = false;
    private boolean refreshRequested = false;
    /**
     * Starts true, so the first successful load also takes the load-more branch: it calls
     * stopLoadMore and clears loadMoreLocked.
     */
    private boolean loadMoreRequested = true;
    private boolean loadMoreLocked = false;
    /**
     * Holds a server page only from the start of onSuccess until its contents are copied into
     * items, which is the list the adapter shows.
     */
    ArrayList<ActionCenterData> pendingItems;
    /**
     * Next page to request, starting at 1; each "ok" response advances it, so after the first load
     * a pull-up asks for "2", and a refresh sets it back to 1.
     */
    int pageNo = 1;
    ArrayList<ActionCenterData> items = new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.fragment_action_center;
    }

    @Override
    public void initData() {
        loadData();
        handler = new Handler();
        mLvActionCenter.setPullLoadEnable(true);//上拉加载控制
        mLvActionCenter.setPullRefreshEnable(true);//下拉刷新控制
        mLvActionCenter.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                if (!refreshLocked) {
                    refreshLocked = true;
                    refreshRequested = true;
                    loadData();
                    // stopRefresh is posted a fixed 1000 ms after the request, whether or not the
                    // answer has come; refreshLocked stays set until the callback clears it.
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            mLvActionCenter.stopRefresh();

                        }
                    }, 1000);
                }
            }

            @Override
            public void onLoadMore() {
                if (!loadMoreLocked) {
                    loadMoreLocked = true;
                    loadMoreRequested = true;
                    loadData();
                }
            }
        });
        //跳转到活动详情展示页
        mLvActionCenter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // XListView puts a header row at position 0, so list position maps to
                // items[position - 1].
                ActionCenterData actionCenterData = items.get(position - 1);
                String noticeUrl = actionCenterData.noticeUrl;
                if (!TextUtils.isEmpty(noticeUrl)){
                    Base.arguments.put("newUrl",noticeUrl);
                    Base.arguments.put("newTitle",actionCenterData.title);
                    startActivity(10);
                }
            }
        });
    }


    /**
     * On a refresh it restarts at page 1 and empties any leftover page first; otherwise it asks
     * for pageNo as it stands.
     */
    private void loadData(){
            if (refreshRequested){
                    pageNo = 1;
                    if (pendingItems!=null){
                        pendingItems.clear();
                    }
            }
        // The page number is sent as a string, with "5" as the page size.
        apiStore.getActionCenter(pageNo+"", "5", "4", new BaseApi.ApiCallback<ActionCenterData>() {
            @Override
            public void onSuccess(BaseRetData<ActionCenterData> data) {
                if ("ok".equals(data.end)){
                    pendingItems = data.list;
                    pageNo++;//下一次加载顺便增加
                    // A refresh throws away the adapter and the old rows, so the new page becomes
                    // the whole list under a fresh adapter; a load-more appends and only notifies.
                    // Example: with 10 rows, a load-more of 5 gives 15, while a refresh gives 5.
                    if (refreshRequested){
                        adapter = null;
                        items.clear();
                    }
                    items.addAll(pendingItems);
                    pendingItems.clear();
                    if (adapter == null) {
                        adapter = new ActionCenterAdapter(mActivity, items);
                        mLvActionCenter.setAdapter(adapter);
                    }else {
                        adapter.notifyDataSetChanged();
                    }

                    // Only the request kind that was marked gets its flags cleared; if both were
                    // marked, both pairs clear here.
                    if (refreshRequested){
                        refreshRequested = false;
                        refreshLocked = false;
                    }
                    if (loadMoreRequested){
                        loadMoreRequested = false;
                        loadMoreLocked = false;
                        mLvActionCenter.stopLoadMore();
                    }
                }else if ("noData".equals(data.end)){
                    ToastUtils.show(mActivity,"没有更多数据",800);
                    mLvActionCenter.stopLoadMore();
                }
            }

            @Override
            public void onError(String errorCode, String message) {
                // Errors close the footer and clear the request flags; pageNo keeps its value.
                // An answer after the view is unbound has nothing to close.
                if (mLvActionCenter == null) return;
                mLvActionCenter.stopLoadMore();
                refreshRequested = false;
                refreshLocked = false;
                loadMoreRequested = false;
                loadMoreLocked = false;
            }
            @Override
            public void onFailure() {
                onError(null, null);
            }
        });
    }


}
