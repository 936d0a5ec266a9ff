/*
 * Renders one withdrawal record per list row. DefaultAdapter calls convert for each item; convert
 * casts the item to WithdrawData and passes it to bindData, which fills the row's four text views
 * with the request time, the amount, a status label and the record number.
 */
package com.dramelia.xinhuagolden.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.base.adapter.DefaultAdapter;
import com.dramelia.xinhuagolden.base.adapter.ViewHolder;
import com.dramelia.xinhuagolden.bean.WithdrawData;
import com.dramelia.xinhuagolden.AppUtils;
import com.dramelia.xinhuagolden.DateUtils;

import java.util.ArrayList;

public class WithdrawRecordAdapter extends DefaultAdapter {


    TextView applyTimeView;
    TextView amountView;
    TextView statusView;
    TextView serialNoView;

    @Override
    public void convert(ViewHolder holder, Object item) {
        bindData(holder, (WithdrawData) item);
    }

    public WithdrawRecordAdapter(Context context, ArrayList<WithdrawData> datas) {
        super(context, datas, R.layout.item_withdraw_record);
    }


    public void bindData(ViewHolder holder, WithdrawData data) {
        // The views are looked up again on every bind, so these fields only ever hold the views of
        // the row bound most recently.
        applyTimeView = (TextView) holder.getConvertView().findViewById(R.id.tv_tx_sqsj);
        amountView = (TextView) holder.getConvertView().findViewById(R.id.tv_tx_txje);
        statusView = (TextView) holder.getConvertView().findViewById(R.id.tv_tx_txjg);
        serialNoView = (TextView) holder.getConvertView().findViewById(R.id.tv_tx_lsh);

        applyTimeView.setText(DateUtils.formatDateTime(data.getInsertTime()) + "申请");
        String money = null;
        try {
            // The stored money is rounded to a whole number and then passed to calculate with 0.01
            // and "*". If calculate throws, the exception is only printed and money stays null.
            money = AppUtils.calculate(Math.round(data.getMoney()),0.01,"*").toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        amountView.setText(money+"元");

        String status = "";
        // Status codes "0" to "3" each map to one label. Any other code, or null, leaves the label
        // empty. Calling equals on the literal keeps a null status from throwing.
        if ("0".equals(data.getStatus())) {
            status = "待审核";
        } else if ("1".equals(data.getStatus())) {
            status = "提现成功";
        } else if ("2".equals(data.getStatus())) {
            status = "审核未通过";
        } else if ("3".equals(data.getStatus())) {
            status = "正在审核";
        }
        statusView.setText(status);
        // Appending "" turns the record number into text whatever its type.
        serialNoView.setText(data.getRecordNumber() + "");

    }
}
