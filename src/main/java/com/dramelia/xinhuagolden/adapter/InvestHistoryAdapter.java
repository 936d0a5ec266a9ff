/*
 * Lists investment records from ItemInvestHistory. The statusType given to the constructor picks
 * the earnings label, the status icon, and whether the in-progress panel or the finished-record
 * panel shows. Under statusType "0", each row's invStatus refines that choice. Every row fills the
 * name, three dates, principal, earnings and an optional coupon or red-envelope note. It also
 * attaches two click handlers, one for project details and one for the contract, and an investType
 * of "7" sends both to different screens.
 */
package com.dramelia.xinhuagolden.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.activity.my.activity.AgreementActivity;
import com.dramelia.xinhuagolden.activity.product.MoneyProductActivity;
import com.dramelia.xinhuagolden.activity.product.ProductDetailActivity;
import com.dramelia.xinhuagolden.activity.ui.CommonalityActivity;
import com.dramelia.xinhuagolden.base.Base;
import com.dramelia.xinhuagolden.base.adapter.DefaultAdapter;
import com.dramelia.xinhuagolden.base.adapter.ViewHolder;
import com.dramelia.xinhuagolden.bean.ItemInvestHistory;
import com.dramelia.xinhuagolden.DateUtils;
import com.dramelia.xinhuagolden.PhoneUtils;

import java.util.List;

public class InvestHistoryAdapter extends DefaultAdapter {

    /**
     * Only "0" and "1" are handled by the switch in bindItem. Any other value changes none of the
     * status views. It must not be null, because a switch on a null String throws
     * NullPointerException.
     */
    private String statusType;
    /**
     * Written by the click listeners at click time and shared by all rows, so it holds the
     * investType of the row clicked last.
     */
    private String investType;

    public InvestHistoryAdapter(Context mContext, List mDatas, String statusType) {
        super(mContext, mDatas, R.layout.item_invest_history);
        // Stored in the separate context field declared at the end of the class. The listeners
        // start activities through it, while the contract listener builds its intents with the
        // inherited mContext.
        this.context = mContext;
        this.statusType = statusType;
    }

    @Override
    public void convert(ViewHolder holder, Object data) {
        bindItem(holder, (ItemInvestHistory) data);
    }

    private TextView instructionView;


    public void bindItem(ViewHolder viewHolder, final ItemInvestHistory data) {
        // Reassigned on each bind, so it refers to the current row's instruction view.
        instructionView = (TextView) viewHolder.getView(R.id.tv_investor_instructions);
        viewHolder.setText(R.id.tv_name, data.getTitle());
        viewHolder.setText(R.id.tv_start_time, DateUtils.format(data.getPayTime(), "yyyy-MM-dd"));
        viewHolder.setText(R.id.tv_end_time, DateUtils.format(data.getFinishTime(), "yyyy-MM-dd"));
        viewHolder.setText(R.id.tv_earnings_time, DateUtils.format(data.getReturnTime(), "yyyy-MM-dd"));
        // The principal is divided by 100 and printed without decimals, so an inMoney of 123456
        // gives 1235. The font tags in the text are passed to ViewHolder.setText as they are.
        viewHolder.setText(R.id.tv_invest_money, "<font color=\"#808080\">本金:</font>" + String.format("%.0f", data.getInMoney() / 100d) + "<font color=\"#808080\">元</font>");
        viewHolder.setText(R.id.tv_earnings_count, PhoneUtils.formatMoney((data.getShouyi())));
        // A new listener is set on every bind, so a reused row's button always captures the data
        // of the item it currently shows.
        viewHolder.getView(R.id.bt_project_details).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                investType = data.getInvestType();
                // Type "7" opens MoneyProductActivity with moneyProductId and vestType extras.
                // Every other type, null included, opens ProductDetailActivity with only
                // productId.
                if (("7").equals(investType)) {
                    Intent intent = new Intent(context, MoneyProductActivity.class);
                    intent.putExtra("moneyProductId", data.getProductId());
                    intent.putExtra("vestType", investType);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    intent.putExtra("productId", data.getProductId());
                    context.startActivity(intent);
                }
            }
        });
        // The note is hidden first so that a reused row does not keep an earlier badge. When both
        // coupon and hongbao are non-zero, the red-envelope text wins because it is set last. A
        // coupon of 500 alone shows "5元 理财券".
        instructionView.setVisibility(View.GONE);
        if (data.getCoupon() != 0) {
            instructionView.setVisibility(View.VISIBLE);
            instructionView.setText(String.format("%.0f", data.getCoupon() * 0.01) + "元 理财券");
        }
        if (data.getHongbao() != 0) {
            instructionView.setVisibility(View.VISIBLE);
            instructionView.setText(String.format("%.0f", data.getHongbao() * 0.01) + "元 红包");
        }
        viewHolder.getView(R.id.bt_electronic_contract).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                investType = data.getInvestType();
                // Type "7" opens AgreementActivity with the product id. Other types open
                // CommonalityActivity with fragment_id 10, and the contract URL and title travel
                // through the static Base.arguments map rather than as intent extras.
                if ("7".equals(investType)) {
                    Intent intent = new Intent(mContext, AgreementActivity.class);
                    intent.putExtra("id", data.getProductId());
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, CommonalityActivity.class);
                    intent.putExtra("fragment_id", 10);
                    Base.arguments.put("newUrl", data.getHkly());
                    Base.arguments.put("newTitle", "电子合同");
                    context.startActivity(intent);
                }
            }
        });
        // Chooses the row's layout from the adapter-wide statusType, which is the same for every
        // row.
        switch (statusType) {
            case "0":
                viewHolder.setText(R.id.tv_flag3, "到期收益");
                // Under statusType "0", an invStatus of "2" shows the pay_expire icon with the
                // record panel and buttons. "0" shows the progress panel instead. Any other value
                // shows the pay_no_product icon with the record panel.
                if ("2".equals(data.getInvStatus())) {

                    viewHolder.getView(R.id.rl_process).setVisibility(View.GONE);
                    viewHolder.getView(R.id.ll_investor_record0).setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.ll_item_clicks).setVisibility(View.VISIBLE);
                    viewHolder.setImageResource(R.id.iv_flag, R.mipmap.pay_expire);

                } else if ("0".equals(data.getInvStatus())) {

                    viewHolder.getView(R.id.rl_process).setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.ll_investor_record0).setVisibility(View.GONE);
                    viewHolder.getView(R.id.ll_item_clicks).setVisibility(View.GONE);
                    viewHolder.setText(R.id.tv_invest_process_title, data.getTitle());
                    // Here inMoney is scaled by 0.01 without decimals, so 500000 is shown as
                    // 购买金额5000元.
                    viewHolder.setText(R.id.tv_invest_process_money,
                            "购买金额" + String.format("%.0f", data.getInMoney() * 0.01) + "元");

                } else {

                    viewHolder.setImageResource(R.id.iv_flag, R.mipmap.pay_no_product);

                    viewHolder.getView(R.id.rl_process).setVisibility(View.GONE);
                    viewHolder.getView(R.id.ll_investor_record0).setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.ll_item_clicks).setVisibility(View.VISIBLE);

                }
                break;
            // Status "1" always uses the maturity-yield icon and the record panel, whatever the
            // row's invStatus.
            case "1":
                viewHolder.setText(R.id.tv_flag3, "收益");
                viewHolder.setImageResource(R.id.iv_flag, R.mipmap.pay_maturity_yield);

                viewHolder.getView(R.id.rl_process).setVisibility(View.GONE);
                viewHolder.getView(R.id.ll_investor_record0).setVisibility(View.VISIBLE);
                viewHolder.getView(R.id.ll_item_clicks).setVisibility(View.VISIBLE);

                break;
        }

    }

    /**
     * Set once in the constructor and used by both click listeners to start activities.
     */
    private Context context;
}
