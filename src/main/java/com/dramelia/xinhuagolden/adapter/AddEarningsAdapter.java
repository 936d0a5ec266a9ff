/*
 * Shows an earnings list in which each AddEarningsData row displays its payInterest scaled by
 * 1/100 with a 元 suffix, together with its insert date. convert casts each row object and passes
 * it to bindItem, which finds the two text views and fills them.
 */
package com.dramelia.xinhuagolden.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.base.adapter.DefaultAdapter;
import com.dramelia.xinhuagolden.base.adapter.ViewHolder;
import com.dramelia.xinhuagolden.bean.AddEarningsData;
import com.dramelia.xinhuagolden.AppUtils;
import com.dramelia.xinhuagolden.DateUtils;

import java.util.ArrayList;

public class AddEarningsAdapter extends DefaultAdapter {
    public AddEarningsAdapter(Context mContext, ArrayList<AddEarningsData> mDatas) {
        super(mContext, mDatas, R.layout.item_add_earnings);
    }

    @Override
    public void convert(ViewHolder holder, Object data) {
        bindItem(holder, (AddEarningsData) data);
    }

    public void bindItem(ViewHolder viewHolder, AddEarningsData data) {
        TextView money = (TextView) viewHolder.getConvertView().findViewById(R.id.tv_mywallet_income_money);
        TextView time = (TextView) viewHolder.getConvertView().findViewById(R.id.tv_mywallet_income_time);
        try {
            // calculate is called with the "*" operator and a factor of 0.01, so a stored 1250 is
            // shown as 12.5 followed by 元.
            money.setText((AppUtils.calculate(data.getPayInterest(), 1d / 100, "*").toString()) + "元");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The date is set outside the try, so it is still shown when the amount fails.
        time.setText(DateUtils.formatDate(data.getInsertTime()));
    }
}
