/*
 * Fills reward rows from MyAwardData. Each row shows the earning date, the invitee's phone masked
 * by AppUtils.maskPhone, the reward amount scaled by 1/100, and a granted or not-granted icon
 * chosen by the status field. convert casts each row object and passes it to bindItem.
 */
package com.dramelia.xinhuagolden.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.base.adapter.DefaultAdapter;
import com.dramelia.xinhuagolden.base.adapter.ViewHolder;
import com.dramelia.xinhuagolden.bean.MyAwardData;
import com.dramelia.xinhuagolden.AppUtils;
import com.dramelia.xinhuagolden.DateUtils;

import java.util.ArrayList;

/**
 * 奖励
 */
public class MyAwardAdapter extends DefaultAdapter {

    public MyAwardAdapter(Context mContext, ArrayList<MyAwardData> mDatas) {
        super(mContext, mDatas, R.layout.item_my_award);
    }

    @Override
    public void convert(ViewHolder holder, Object data) {
        bindItem(holder, (MyAwardData) data);
    }

    public void bindItem(ViewHolder viewHolder, MyAwardData data) {
        TextView time = (TextView) viewHolder.getConvertView().findViewById(R.id.tv_award_month);
        TextView money = (TextView) viewHolder.getConvertView().findViewById(R.id.tv_award_money);
        TextView inverstmentorsPhone = (TextView) viewHolder.getConvertView().findViewById(R.id.tv_award_investment);
        ImageView state = (ImageView) viewHolder.getConvertView().findViewById(R.id.iv_award_state);

        time.setText(DateUtils.formatDate(data.getEarnTime()));
        inverstmentorsPhone.setText(AppUtils.maskPhone(data.getBeInvitePhone()));
        try {
            // The earnMoney is multiplied by 0.01, so 300 is shown as 3. If calculate throws, only
            // the stack trace is printed and the money view keeps its previous text.
            money.setText(AppUtils.calculate(data.getEarnMoney(), 1d / 100, "*").toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Status "0" shows the not-granted icon and "1" the granted icon. Any other value sets no
        // image, so the view keeps the one it already had.
        if ("0".equals(data.getStatus()))
            state.setImageResource(R.mipmap.icon_grant_no);
        else if("1".equals(data.getStatus()))
            state.setImageResource(R.mipmap.icon_grant);
    }
}
