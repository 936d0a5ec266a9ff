/*
 * Builds rows for a fund-movement list from FundDetailData. Each row shows its insert date and
 * time, the balance after the movement labelled 零钱罐, and the signed amount in 元. Both stored
 * amounts are scaled by 1/100 through AppUtils.calculate before they are displayed, and the type
 * field chooses the sign.
 */
package com.dramelia.xinhuagolden.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.base.adapter.DefaultAdapter;
import com.dramelia.xinhuagolden.base.adapter.ViewHolder;
import com.dramelia.xinhuagolden.bean.FundDetailData;
import com.dramelia.xinhuagolden.AppUtils;
import com.dramelia.xinhuagolden.DateUtils;

import java.util.ArrayList;

public class FundDetailAdapter extends DefaultAdapter {
    public FundDetailAdapter(Context mContext, ArrayList<FundDetailData> mDatas) {
        super(mContext, mDatas, R.layout.item_fund_detail);
    }

    @Override
    public void convert(ViewHolder holder, Object data) {
        bindItem(holder, (FundDetailData) data);
    }

    /**
     * These fields are overwritten on every bindItem call, so they only ever refer to the views of
     * the row bound last.
     */
    TextView timeView, leftMoneyView, moneyView;

    public void bindItem(ViewHolder viewHolder, FundDetailData data) {
        timeView = (TextView) viewHolder.getConvertView().findViewById(R.id.tv_mywallet_money_time);
        leftMoneyView = (TextView) viewHolder.getConvertView().findViewById(R.id.tv_mywallet_money_leftmoney);
        moneyView = (TextView) viewHolder.getConvertView().findViewById(R.id.tv_mywallet_money_money);
        timeView.setText(DateUtils.formatDateTime(data.getInsertTime()));
        try {
            // Both values are multiplied by 0.01, so a money of 5000 is shown as 50 and a
            // usersCost of 12000 as 120.
            String money = (AppUtils.calculate(data.getMoney(), 1d / 100, "*").toString());
            String leftMoney = (AppUtils.calculate(data.getUsersCost(), 1d / 100, "*").toString());
            leftMoneyView.setText("零钱罐:" + leftMoney);
            // Only the exact type "to" gets a plus sign. Any other value, null included, gets a
            // minus sign, so 5000 shows as "-50元".
            if ("to".equals(data.getType())) {
                moneyView.setTextColor(Color.parseColor("#E43824"));
                moneyView.setText("+" + money + "元");
            } else {
                moneyView.setTextColor(Color.parseColor("#E43824"));
                moneyView.setText("-" + money + "元");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
