/*
 * Shows the rewards earned through friends. loadData fetches the earnings record once under a
 * progress dialog, then fills the total and hands the returned list to a row adapter. initEvent
 * makes the empty label appear whenever that list has no rows. Each row shows a date, a masked
 * phone, a reward type label and an amount. A noLogin answer opens the login prompt instead, and
 * errors and failures only close the progress dialog.
 */
package com.dramelia.xinhuagolden.activity.my.activity;

import android.widget.ListView;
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
import com.dramelia.xinhuagolden.bean.EarnInfoBean;

/**
 * 奖励明细：所有好友带来的奖励
 */
public class RewardDetailActivity extends BaseActivity {

    @BindView(R.id.tv_reward_sum)
    TextView tvRewardSum;
    @BindView(R.id.lv_reward_detail)
    ListView lvRewardDetail;
    @BindView(R.id.tv_reward_empty)
    TextView tvRewardEmpty;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reward_detail;
    }

    @Override
    public void initEvent() {
        // With no adapter set yet, the ListView already shows the empty label, so it stays visible
        // until a non-empty list arrives.
        lvRewardDetail.setEmptyView(tvRewardEmpty);
    }

    @Override
    protected void loadData() {
        showDialog();
        apiStore.getEarnDetail(new BaseApi.ApiCallback<EarnInfoBean>() {
            @Override
            public void onSuccess(BaseRetData<EarnInfoBean> data) {
                hideDialog();
                // Any end value other than these two falls through both cases and leaves the
                // screen unchanged apart from the closed progress dialog.
                switch (data.end) {
                    case "ok":
                        tvRewardSum.setText(PhoneUtils.formatMoney(data.sumMoney));
                        // A fresh adapter is built on each successful load, using data.list
                        // directly and R.layout.myfriend_item_layout for each row.
                        lvRewardDetail.setAdapter(new DefaultAdapter<EarnInfoBean>(mContext, data.list,
                                R.layout.myfriend_item_layout) {
                            @Override
                            public void convert(ViewHolder holder, EarnInfoBean item) {
                                holder.setText(R.id.tv_reward_time, DateUtils.formatDate(item.getCreateTime()));
                                holder.setText(R.id.tv_reward_phone, AppUtils.maskPhone(item.getBeInvitePhone()));
                                // Type codes map to labels: "1" gives the voucher label and "3"
                                // the red-packet label. Every other value, null included, falls
                                // through to the cash label.
                                if ("1".equals(item.getType())) {
                                    holder.setText(R.id.tv_reward_type, "理财劵");
                                } else if ("3".equals(item.getType())) {
                                    holder.setText(R.id.tv_reward_type, "红包");
                                } else {
                                    holder.setText(R.id.tv_reward_type, "现金");
                                }
                                holder.setText(R.id.tv_reward_money, PhoneUtils.formatMoney(item.getInItMoney()));
                            }
                        });
                        break;
                    case "noLogin":
                        showNoLoginDialog();
                        break;
                }
            }

            @Override
            public void onError(String code, String msg) {
                hideDialog();
            }

            @Override
            public void onFailure() {
                hideDialog();
            }
        });
    }
}
