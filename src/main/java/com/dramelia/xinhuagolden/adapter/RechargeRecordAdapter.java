/*
 * Binds recharge records into item_recharge_record rows, showing the time, the amount, a status
 * text, the record number and a note. The view fields are looked up again on each bindData call,
 * so they refer only to the row bound last.
 */
package com.dramelia.xinhuagolden.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dramelia.xinhuagolden.AppUtils;
import com.dramelia.xinhuagolden.DateUtils;
import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.base.adapter.DefaultAdapter;
import com.dramelia.xinhuagolden.base.adapter.ViewHolder;
import com.dramelia.xinhuagolden.bean.RechargeData;

import java.util.ArrayList;

public class RechargeRecordAdapter extends DefaultAdapter{
    TextView timeTv;
    TextView moneyTv;
    TextView statusTv;
    TextView recordNoTv;
    TextView noteTv;
    public RechargeRecordAdapter(Context context, ArrayList<RechargeData> data) {
        super(context, data, R.layout.item_recharge_record);
    }

    @Override
    public void convert(ViewHolder holder, Object obj) {
        bindData(holder,(RechargeData)obj);
    }

    public void bindData(ViewHolder holder, RechargeData data) {
        timeTv = (TextView) holder.getConvertView().findViewById(R.id.tv_cz_czsj);
        moneyTv = (TextView) holder.getConvertView().findViewById(R.id.tv_cz_czmoney);
        statusTv = (TextView) holder.getConvertView().findViewById(R.id.tv_cz_czjg);
        recordNoTv = (TextView) holder.getConvertView().findViewById(R.id.tv_cz_lsh);
        noteTv=(TextView) holder.getConvertView().findViewById(R.id.tv_cz_note);
        timeTv.setText(DateUtils.formatDateTime(data.getInsertTime()));
        String result=null;
        try {
           // The money is rounded to a whole number and scaled by 0.01 through AppUtils.calculate
           // with "*": 12345 is shown as 123.45 before the currency suffix. If calculate throws,
           // result keeps its initial null.
           result=AppUtils.calculate(Math.round(data.getMoney()),0.01d,"*").toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        moneyTv.setText(result+"元");
        String statusS="";
        // Status "1" means success, "4" and "5" both mean processing, and "2" means failure. Any
        // other code leaves the status text empty and does not touch the note.
        if("1".equals(data.getStatus())){
            statusS="充值成功";
            noteTv.setText("");
        }else if("4".equals(data.getStatus())||"5".equals(data.getStatus())){
            statusS="处理中";
            noteTv.setText("");
        }else if("2".equals(data.getStatus())){
            statusS="充值失败";
            noteTv.setText("");
        }
        statusTv.setText(statusS);
        recordNoTv.setText(data.getRecordNumber()+"");
    }
}
