/*
 * Shows the details of one item chosen on an earlier screen: a header with a masked phone number,
 * a date and a money total, plus a pull-to-refresh list of reward records. loadData reads the item
 * id and fallback header values from the launching Intent and requests the item's list through
 * apiStore. A successful "ok" reply fills the header and rebuilds the list. An error reply fills
 * the header from the Intent values instead.
 */
package com.dramelia.xinhuagolden.activity.my.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.widget.TextView;

import butterknife.BindView;

import com.dramelia.xinhuagolden.AppUtils;
import com.dramelia.xinhuagolden.DateUtils;
import com.dramelia.xinhuagolden.PhoneUtils;
import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.base.BaseActivity;
import com.dramelia.xinhuagolden.base.BaseApi;
import com.dramelia.xinhuagolden.base.BaseRetData;
import com.dramelia.xinhuagolden.base.adapter.DefaultAdapter;
import com.dramelia.xinhuagolden.base.adapter.ViewHolder;
import com.dramelia.xinhuagolden.bean.MyFriendBean;
import com.dramelia.xinhuagolden.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class EarnInfoActivity extends BaseActivity {


    @BindView(R.id.tv_info_name)
    TextView tvinfoPhone;
    @BindView(R.id.tv_info_time)
    TextView tvinfotime;
    @BindView(R.id.tv_info_sum)
    TextView tvinfosum;
    @BindView(R.id.xlv_earninfo)
    XListView earinfoXListView;
    /**
     * Both loadData and pull-to-refresh use this id, so each refresh requests the same item.
     */
    private String itemId;
    private String userName;
    /**
     * insertTime and initMoney hold the Intent's fallback values, used only in onError; there
     * insertTime is shown as received, without date formatting.
     */
    private String insertTime;
    private String initMoney;
    Handler handler = new Handler();
    /**
     * Backing list that is reused across loads; it is cleared and refilled on each successful
     * reply that includes a list.
     */
    List<MyFriendBean> rewardList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_earninfo_layout;
    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        itemId = intent.getStringExtra("itemid");
        userName = intent.getStringExtra("username");
        insertTime = intent.getStringExtra("insertTime");
        initMoney = intent.getStringExtra("initMoney");
        loadEarnInfo(itemId);
    }

    @Override
    public void initEvent() {
        earinfoXListView.setPullRefreshEnable(true);
        earinfoXListView.setPullLoadEnable(true);
        earinfoXListView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                loadEarnInfo(itemId);
                // The refresh spinner stops after a fixed 1000 ms, whether or not the reply has
                // arrived.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //停止刷新
                        earinfoXListView.stopRefresh();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                // Load-more requests no further data; it only stops the footer indicator after
                // 1000 ms.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //停止加载
                        earinfoXListView.stopLoadMore();
                    }
                },  1000);
            }
        });
    }

    private void loadEarnInfo(String id) {
        apiStore.getFriendList(id, new BaseApi.ApiCallback<MyFriendBean>() {
            @Override
            @RequiresApi(api = 17)
            public void onSuccess(BaseRetData<MyFriendBean> retData) {
                // The reply can arrive after the activity is gone. Returning here avoids writing
                // to destroyed views. isDestroyed needs API 17.
                if (isDestroyed()) {
                    return;
                }
                // Only "noLogin" and "ok" are handled; any other end value leaves the screen
                // unchanged.
                switch (retData.end) {
                    case "noLogin":
                        showNoLoginDialog();
                        break;
                    case "ok":
                        tvinfoPhone.setText(AppUtils.maskPhone(retData.userName));
                        tvinfotime.setText(DateUtils.formatDate(retData.insertTime));
                        tvinfosum.setText(PhoneUtils.formatMoney(retData.sumMoney)+"元");
                        // A reply without a list keeps the rows shown before. When a list is
                        // present, a new adapter is set over the refilled rewardList.
                        if (retData.list != null) {
                            rewardList.clear();
                            rewardList.addAll(retData.list);
                            RewardAdapter rewardAdapter = new RewardAdapter(EarnInfoActivity.this, rewardList);
                            earinfoXListView.setAdapter(rewardAdapter);
                            rewardAdapter.notifyDataSetChanged();
                        }
                        break;

                }

            }

            @Override
            public void onError(String code, String msg) {
                // Falls back to the values passed in the Intent so the header is not left blank.
                tvinfoPhone.setText(AppUtils.maskPhone(userName));
                tvinfotime.setText(insertTime);
                tvinfosum.setText(PhoneUtils.formatMoney(initMoney)+"元");
            }

            @Override
            public void onFailure() {

            }
        });

    }


    /**
     * Renders each MyFriendBean row of myfriend_item_layout, showing the formatted creation date,
     * the product name, a type label and the formatted money.
     */
    class RewardAdapter extends DefaultAdapter {


        public RewardAdapter(EarnInfoActivity context, List<MyFriendBean> mData) {
            super(context, mData, R.layout.myfriend_item_layout);
        }

        @Override
        public void convert(ViewHolder holder, Object myfriendinfo) {
            bindReward(holder, (MyFriendBean) myfriendinfo);
        }

        public void bindReward(ViewHolder holder, MyFriendBean bean) {
            holder.setText(R.id.tv_reward_time, DateUtils.formatDate(bean.getCreateTime()));
            holder.setText(R.id.tv_reward_phone, bean.getProductName());
            // Type "1" shows 理财劵 and "3" shows 红包. Every other value, including null, shows 现金.
            if ("1".equals(bean.getType())) {
                holder.setText(R.id.tv_reward_type, "理财劵");
            } else if ("3".equals(bean.getType())) {
                holder.setText(R.id.tv_reward_type, "红包");
            } else {
                holder.setText(R.id.tv_reward_type, "现金");
            }
            holder.setText(R.id.tv_reward_money, PhoneUtils.formatMoney(bean.getInItMoney()));
        }

    }
}
