/*
 * Lists the user's vouchers, red bags and rate boosts in my_item_voucher rows and styles each row
 * by its status: "2" is used, "3" is overdue and "0" is available. For an available row, the type
 * then picks the background and the select icon. The class extends the position-aware adapter
 * because available rows need their index to compare with invalidFromRow. The source, use note and
 * range text are written after the status branch for every row. Taps on the select icon reach the
 * owner only through the one OnSelectListener given to setListener.
 */
package com.dramelia.xinhuagolden.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.base.adapter.DefaultAdapterPosition;
import com.dramelia.xinhuagolden.base.adapter.ViewHolder;
import com.dramelia.xinhuagolden.bean.MyVoucherData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class VoucherAdapter extends DefaultAdapterPosition {
    /**
     * Optional. With a null listener, a tap only hides the icon.
     */
    private OnSelectListener listener;

    String selectedId = "0";


    /**
     * The list's unCopIndex, unRedIndex or unRateIndex from the server. When non-zero, rows whose
     * 1-based position is at least this value get the invalid background.
     */
    int invalidFromRow=0;
    public VoucherAdapter(Context context, List<MyVoucherData> data, String selectedId,int invalidFromRow) {
        super(context, data, R.layout.my_item_voucher);
        this.selectedId=selectedId;
        this.invalidFromRow = invalidFromRow;
    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolder holder, Object obj, int position) {
        bindData(holder, (MyVoucherData) obj, position);
    }

    public void bindData(final ViewHolder holder, MyVoucherData data, int position) {
        // Created on each bind. It formats the epoch-millisecond strings of the use and expiry
        // times as year-month-day in the default time zone.
        SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd");
        // The listener is set again on every bind, so a recycled view always calls back for its
        // current row. Tapping hides the select icon before notifying; each bind shows it again.
        holder.getConvertView().findViewById(R.id.iv_is_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.getConvertView().findViewById(R.id.iv_is_select).setVisibility(View.GONE);
                if(listener!=null){
                  listener.onSelect();
                }
            }
        });
        holder.getConvertView().findViewById(R.id.iv_is_select).setVisibility(View.VISIBLE);
        // A used voucher gets the used stamp and the invalid background whatever its type. The
        // time line shows the use date and is left unchanged when no use time is given.
        if ("2".equals(data.getStatus())) {
            holder.getConvertView().findViewById(R.id.iv_couponstatu).setVisibility(View.VISIBLE);
            holder.getConvertView().findViewById(R.id.rl_coupon).setBackgroundResource(R.mipmap.ic_invalid_item_voucher);
            holder.getConvertView().findViewById(R.id.iv_couponstatu).setBackgroundResource(R.mipmap.ic_used_voucher);

            ((TextView)holder.getConvertView().findViewById(R.id.tv_source)).setTextColor(Color.parseColor("#888888"));
            if(data.getUseTime()!=null){
                // getUseTime holds epoch milliseconds as text, read with Long.parseLong, and a
                // non-numeric value throws a NumberFormatException that is not caught here.
                holder.setText(R.id.tv_time_limit,"使用时间:"+df.format(new Date(Long.parseLong(data.getUseTime()))));
            }
            // The initial money is divided by 100 for display. This line and the next are repeated
            // for each status, and the use note is written again after the branches.
            holder.setText(R.id.tv_coupon_money,data.getInitMoney() / 100);
            holder.setText(R.id.tv_money_limit, data.useNote);
        } else if ("3".equals(data.getStatus())) {
            holder.getConvertView().findViewById(R.id.iv_couponstatu).setVisibility(View.VISIBLE);
            holder.getConvertView().findViewById(R.id.iv_couponstatu).setBackgroundResource(R.mipmap.ic_overdue_voucher);
            holder.getConvertView().findViewById(R.id.rl_coupon).setBackgroundResource(R.mipmap.ic_invalid_item_voucher);
            ((TextView)holder.getConvertView().findViewById(R.id.tv_source)).setTextColor(Color.parseColor("#888888"));
            if(data.getOverTime()!=null){
                holder.setText(R.id.tv_time_limit,"到期时间:"+df.format(new Date(Long.parseLong(data.getOverTime()))));

            }else {
                holder.setText(R.id.tv_time_limit,"到期时间:"+"永久");
            }
            holder.setText(R.id.tv_coupon_money,data.getInitMoney() / 100);
            holder.setText(R.id.tv_money_limit, data.useNote);
        } else if ("0".equals(data.getStatus())) {
            holder.getConvertView().findViewById(R.id.iv_couponstatu).setVisibility(View.INVISIBLE);
            ((TextView)holder.getConvertView().findViewById(R.id.tv_source)).setTextColor(Color.parseColor("#555555"));
            if(data.getOverTime()!=null){
                holder.setText(R.id.tv_time_limit,"到期时间:"+df.format(new Date(Long.parseLong(data.getOverTime()))));
            }else {
                holder.setText(R.id.tv_time_limit,"到期时间:"+"永久");
            }
            // Types "0" and "1" use the voucher background, "2" and "3" the red bag, and "4" the
            // rate background. Any other type keeps the row background and select icon from the
            // previous bind.
            switch (data.getType()) {
                case "0":
                case "1":

                    holder.setText(R.id.tv_coupon_money,data.getInitMoney() / 100);
                    if(invalidFromRow!=0){
                        // With invalidFromRow 3, positions 2 and above (third row onward) are drawn
                        // as invalid.
                        if((position+1)>=invalidFromRow) {
                            holder.getView(R.id.rl_coupon).setBackgroundResource(R.mipmap.ic_invalid_item_voucher);
                        }else {
                            holder.getView(R.id.rl_coupon).setBackgroundResource(R.mipmap.ic_item_voucher);
                        }
                    }else{
                    holder.getView(R.id.rl_coupon).setBackgroundResource(R.mipmap.ic_item_voucher);
                    }
                    ((ImageView)holder.getConvertView().findViewById(R.id.iv_is_select)).setImageResource(R.mipmap.ic_voucher_is_select);

                    break;
                case "2":
                case "3":
                    holder.setText(R.id.tv_coupon_money,data.getInitMoney() / 100);
                    // The cutoff rule is the same as above, with the red bag as the valid
                    // background.
                    if(invalidFromRow!=0){
                        if((position+1)>=invalidFromRow) {
                            holder.getConvertView().findViewById(R.id.rl_coupon).setBackgroundResource(R.mipmap.ic_invalid_item_voucher);
                        }else {
                            holder.getView(R.id.rl_coupon).setBackgroundResource(R.mipmap.ic_item_red_bag);
                        }
                    }else {
                        holder.getView(R.id.rl_coupon).setBackgroundResource(R.mipmap.ic_item_red_bag);

                    }
                    ((ImageView)holder.getConvertView().findViewById(R.id.iv_is_select)).setImageResource(R.mipmap.ic_voucher_red_bag_is_select);
                    break;
                case "4":

                    // A rate boost shows its rate instead of the divided money amount.
                    holder.setText(R.id.tv_coupon_money,data.rate);

                    if(invalidFromRow!=0){
                        if((position+1)>=invalidFromRow) {
                            holder.getConvertView().findViewById(R.id.rl_coupon).setBackgroundResource(R.mipmap.ic_invalid_item_voucher);
                        }else {
                            holder.getView(R.id.rl_coupon).setBackgroundResource(R.mipmap.ic_item_add_rate);
                        }
                    }else {
                        holder.getView(R.id.rl_coupon).setBackgroundResource(R.mipmap.ic_item_add_rate);
                    }
                    ((ImageView)holder.getConvertView().findViewById(R.id.iv_is_select)).setImageResource(R.mipmap.ic_voucher_red_bag_is_select);
                    break;
            }
        }
        // Prints the source text to standard output on every bind.
        System.out.println("返回的文字是"+data.from);
        holder.setText(R.id.tv_source,  "来源:" + data.from);
        // The use note is written here for every status. It overwrites the value set inside the
        // branches with the same text.
        holder.setText(R.id.tv_money_limit, data.useNote);
        // A null range falls back to a fixed label covering all products except two named kinds.
        if (data.useRange != null) {
            holder.setText(R.id.tv_limit, data.useRange);
        } else {
            holder.setText(R.id.tv_limit, "用于全部产品(新手标、零钱罐除外)");
        }
    }
    /**
     * Callback for taps on the select icon. It carries no position or voucher, so the owner must
     * find the selection some other way.
     */
    public interface OnSelectListener{
        void onSelect();
    }
}
