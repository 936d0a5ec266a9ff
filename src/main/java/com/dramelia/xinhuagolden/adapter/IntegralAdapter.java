/*
 * Shows a points history from IntegralData. Each row has a date, a note and a signed coin amount.
 * The coinType field decides the sign. convert casts each row object and passes it to bindItem,
 * which fills three text views.
 */
package com.dramelia.xinhuagolden.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.base.adapter.DefaultAdapter;
import com.dramelia.xinhuagolden.base.adapter.ViewHolder;
import com.dramelia.xinhuagolden.bean.IntegralData;
import com.dramelia.xinhuagolden.DateUtils;

import java.util.ArrayList;

public class IntegralAdapter extends DefaultAdapter {

    public IntegralAdapter(Context mContext, ArrayList<IntegralData> mDatas) {
        super(mContext, mDatas, R.layout.item_my_integral);
    }

    @Override
    public void convert(ViewHolder holder, Object data) {
        bindItem(holder, (IntegralData) data);
    }

    /**
     * These fields are reassigned on every bindItem call and only refer to the last bound row's
     * views.
     */
    TextView timeView, noteView, coinView;

    public void bindItem(ViewHolder viewHolder, IntegralData data) {
        timeView = (TextView) viewHolder.getConvertView().findViewById(R.id.tv_mywallet_money_time);
        noteView = (TextView) viewHolder.getConvertView().findViewById(R.id.tv_mywallet_money_leftmoney);
        coinView = (TextView) viewHolder.getConvertView().findViewById(R.id.tv_mywallet_money_money);
        // Uses formatDate rather than formatDateTime, so the row shows the insert date without the
        // time of day.
        timeView.setText(DateUtils.formatDate(data.getInsertTime()));
        noteView.setText(data.getNote());
        // A coinType of exactly "1" is shown as a deduction, so a coin of 20 becomes "-20". Any
        // other value, null included, is shown with a plus sign.
        if ("1".equals(data.getCoinType())) {
            coinView.setText("-"+data.getCoin());
            coinView.setTextColor(Color.parseColor("#CB4030"));
        } else {
            coinView.setText("+"+data.getCoin());
            coinView.setTextColor(Color.parseColor("#CB4030"));
        }
    }
}
