/*
 * Shows activity-centre entries in a pull-to-refresh XListView, twenty entries per request, and
 * opens an entry's notice URL on tap. initData logs an analytics event, stores the type given
 * through setType in preferences, wires the list, then starts the first load. Pull-down and
 * pull-up both call loadData. Locked flags drop repeated gestures while a request is out, and
 * requested flags tell the callback whether to replace or append the rows. Each callback returns
 * at once if the host activity is gone or destroyed.
 */
package com.dramelia.xinhuagolden.activity.find;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.dramelia.xinhuagolden.PrefKeys;
import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.SpUtils;
import com.dramelia.xinhuagolden.adapter.ActionCenterAdapter;
import com.dramelia.xinhuagolden.base.Base;
import com.dramelia.xinhuagolden.base.BaseApi;
import com.dramelia.xinhuagolden.base.BaseFragment;
import com.dramelia.xinhuagolden.base.BaseRetData;
import com.dramelia.xinhuagolden.bean.ActionCenterData;
import com.dramelia.xinhuagolden.view.xlistview.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 活动中心
 */
public class ActivityCentreFragment extends BaseFragment {

    @BindView(R.id.lv_action_center)
    XListView xLvActionCt;
    /**
     * The refresh pair is set together in onRefresh and cleared together in the callback; while
     * refreshLocked is set, pull-downs do nothing.
     */
    private boolean refreshLocked = false;
    private boolean refreshRequested = false;
    /**
     * Starts true, so the first successful load also closes the load-more footer and clears
     * loadMoreLocked.
     */
    private boolean loadMoreRequested = true;
    private boolean loadMoreLocked = false;
    ActionCenterAdapter adapter;
    ArrayList<ActionCenterData> pendingItems;
    ArrayList<ActionCenterData> items = new ArrayList<>();
    Handler handler;
    /**
     * Next page to ask for; each "ok" answer adds one, so after the first load a pull-up requests
     * "2", and a refresh resets it to 1.
     */
    int pageNo = 1;
    /**
     * Set only through setType; initData writes whatever it holds under PrefKeys.TYPE.
     */
    String type;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_action_center;
    }

    @Override
    public void initData() {
        MobclickAgent.onEvent(mActivity,"10");

        // setType has to be called before initData for the stored value to be the one given.
        SpUtils.put(mActivity, PrefKeys.TYPE,type);

        setupListView();

        loadData();
        xLvActionCt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                              // Position 0 is the XListView header, hence position - 1. Unlike
                              // ActionCenterFragment there is no empty-URL check, so page 10 opens
                              // even for an empty notice URL.
                              Base.arguments.put("newUrl",items.get(position - 1).noticeUrl);
                              Base.arguments.put("newTitle",items.get(position - 1).title);
                              startActivity(10);
            }
        });
    }

    /**
     * The cast means a non-String argument throws ClassCastException. Returning this lets the call
     * chain right after construction.
     */
    public ActivityCentreFragment setType(Object type) {
        this.type = (String) type;
        return this;
    }

    private void loadData(){
        // A refresh restarts at page 1 and drops any page left over from an earlier answer.
        if (refreshRequested){
            pageNo = 1;
            if (pendingItems!=null){
                pendingItems.clear();
            }
        }
        // The page number goes as a string, with "20" as the page size.
        apiStore.getActionCenter(pageNo+"", "20", "4", new BaseApi.ApiCallback<ActionCenterData>() {
            @Override
            public void onSuccess(BaseRetData<ActionCenterData> data) {
                if (getActivity() == null || getActivity().isDestroyed()){return;}
                if ("ok".equals(data.end)) {
                    pendingItems = data.list;
                    pageNo++;//下一次加载顺便增加
                    // On a refresh the old rows and adapter are dropped, so the new page alone is
                    // shown under a fresh adapter; otherwise the page is appended. Example: 20
                    // rows plus a load-more of 20 gives 40, while a refresh leaves 20.
                    if (refreshRequested){
                        adapter = null;
                        items.clear();
                    }
                    items.addAll(pendingItems);
                    pendingItems.clear();
                    if (adapter == null) {
                        adapter = new ActionCenterAdapter(mActivity, items);
                        xLvActionCt.setAdapter(adapter);
                    }else {
                        adapter.notifyDataSetChanged();
                    }

                    if (refreshRequested){
                        refreshRequested = false;
                        refreshLocked = false;
                    }
                    if (loadMoreRequested){
                        loadMoreRequested = false;
                        loadMoreLocked = false;
                        xLvActionCt.stopLoadMore();
                    }
                }
            }

            @Override
            public void onError(String errorCode, String message) {
                if (getActivity() == null || getActivity().isDestroyed()){
                    return;
                }
                // Here "noData" comes back as an error code, not as data.end. Any error ends the
                // request: the load-more footer closes and the flags clear, so a later load-more
                // asks for the next page rather than a refresh's page 1.
                xLvActionCt.stopLoadMore();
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


    public void setupListView() {
        handler = new Handler();
        xLvActionCt.setPullLoadEnable(true);//上拉加载控制
        xLvActionCt.setPullRefreshEnable(true);//下拉刷新控制
        xLvActionCt.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                if (!refreshLocked) {
                    refreshLocked = true;
                    refreshRequested = true;
                    loadData();
                    // The header closes a fixed 500 ms after the request, whether or not the
                    // answer has arrived.
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            xLvActionCt.stopRefresh();

                        }
                    }, 500);
                }
            }

            @Override
            public void onLoadMore() {
                // Repeated pull-ups are ignored until the callback clears this lock.
                if (!loadMoreLocked) {
                    loadMoreLocked = true;
                    loadMoreRequested = true;
                    loadData();
                }
            }
        });


    }
}
