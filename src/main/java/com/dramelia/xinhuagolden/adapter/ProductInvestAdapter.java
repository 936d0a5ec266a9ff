/*
 * Lists investment records in the item_product_invest row, showing the buyer's name, the pay time
 * and the copies.
 */
package com.dramelia.xinhuagolden.adapter;

import android.content.Context;

import com.dramelia.xinhuagolden.DateUtils;
import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.base.adapter.DefaultAdapter;
import com.dramelia.xinhuagolden.base.adapter.ViewHolder;
import com.dramelia.xinhuagolden.bean.ItemProductInvest;

import java.util.ArrayList;
import java.util.Calendar;

public class ProductInvestAdapter extends DefaultAdapter {
    public ProductInvestAdapter(Context context,ArrayList data) {
        super(context,data,R.layout.item_product_invest);

    }

    @Override
    public void convert(ViewHolder holder, Object obj) {
        bindData(holder, (ItemProductInvest) obj);
    }

    public void bindData(ViewHolder holder, ItemProductInvest data) {
        holder.setText(R.id.tv_phone,  data.getUsername());
        // Both the pay time and now are reduced to yyyy-MM-dd text. Equal strings mean the same
        // calendar day, which gets a "today" prefix and a time with seconds, while any other day
        // shows month, day, hours and minutes without the year.
        String strDate= DateUtils.format(data.getPayTime(),"yyyy-MM-dd");
        String nowDate= DateUtils.format(Calendar.getInstance().getTime().getTime(),"yyyy-MM-dd");
        if(strDate.equals(nowDate)){
            holder.setText(R.id.tv_time, "今天" + DateUtils.format(data.getPayTime(), "HH:mm:ss"));
        }else{
            holder.setText(R.id.tv_time,  DateUtils.format(data.getPayTime(),"MM-dd HH:mm"));
        }
        holder.setText(R.id.tv_number, data.getCopies());
    }
}
