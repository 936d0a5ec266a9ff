/*
 * Binds investment products into the item_product_new row: the title, a completion percentage with
 * a progress bar, a flag icon, earnings, the minimum investment, the term and the remaining
 * amount. The product status chooses between two styles: a greyed sold-out row for any status
 * other than "0", and a highlighted open row for "0". Both branches write the same set of texts
 * and colours, so a recycled row never keeps the other style's values.
 */
package com.dramelia.xinhuagolden.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.base.adapter.DefaultAdapter;
import com.dramelia.xinhuagolden.base.adapter.ViewHolder;
import com.dramelia.xinhuagolden.bean.ItemProduct;

import java.util.List;

public class ProductAdapter extends DefaultAdapter{
    private Context context;

    public ProductAdapter(Context context, List data) {
        super(context, data, R.layout.item_product_new);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, Object obj) {
        bindData(holder, (ItemProduct) obj);
    }

    public void bindData(ViewHolder holder, ItemProduct data) {
        holder.setText(R.id.item_product_new_titleTv, data.getTitle());
        // getWcjd is treated as a fraction and scaled to a whole percentage by truncation: 0.456
        // gives 45 and the text "45%". The same number drives the bar's secondary progress on the
        // next line.
        holder.setText(R.id.item_product_new_percentTv, (int) (data.getWcjd() * 100) + "%");
        ((ProgressBar) holder.getConvertView().findViewById(R.id.progressBar_sales_volume)).setSecondaryProgress((int) (data.getWcjd() * 100));
        // The flag icon is shown only for product type "1". Otherwise it is explicitly hidden,
        // because the view may be reused.
        if (data.getProductType().equals("1")) {
            holder.getConvertView().findViewById(R.id.item_product_new_flagIv).setVisibility(View.VISIBLE);
        } else {
            holder.getConvertView().findViewById(R.id.item_product_new_flagIv).setVisibility(View.GONE);
        }
        // Any status other than "0" takes the sold-out style: the remaining-amount line shows a
        // fixed label instead of a number, and the term comes from getLcqx.
        if(!data.getProductStatus().equals("0")){
            holder.setText(R.id.item_product_new_rate_isplayBaseEarningsTv, String.format("%.1f",data.getDisplayBaseEarnings()));
            holder.setText(R.id.item_product_new_rate_displayExtraEarningsTv, String.format("%.1f", data.getDisplayExtraEarnings()));
            // The minimum is scaled by 0.01 and printed with no decimals: 100000 becomes "1000".
            holder.setText(R.id.item_product_new_minInvestTv, String.format("%.0f", data.getAtleastMoney() * 0.01));
            holder.setText(R.id.item_product_new_leftCopiesTv, "已售完");
            holder.setText(R.id.item_product_new_dateTv, data.getLcqx());
            ((TextView) holder.getConvertView().findViewById(R.id.item_product_new_leftCopiesTv)).setTextColor(Color.GRAY);
            ((TextView) holder.getConvertView().findViewById(R.id.item_product_new_rate_isplayBaseEarningsTv)).setTextColor(Color.GRAY);
            ((TextView) holder.getConvertView().findViewById(R.id.item_product_new_rate_displayExtraEarningsTv)).setTextColor(Color.GRAY);
            ((TextView) holder.getConvertView().findViewById(R.id.item_product_new_minInvestTv)).setTextColor(Color.GRAY);
            ((TextView) holder.getConvertView().findViewById(R.id.item_product_new_dateTv)).setTextColor(Color.GRAY);
            ((TextView) holder.getConvertView().findViewById(R.id.item_product_new_ratesTv)).setTextColor(Color.GRAY);
            ((TextView) holder.getConvertView().findViewById(R.id.item_product_new_rates1Tv)).setTextColor(Color.GRAY);
            ((TextView) holder.getConvertView().findViewById(R.id.item_product_new_rates2Tv)).setTextColor(Color.GRAY);
            ((TextView) holder.getConvertView().findViewById(R.id.item_product_new_minInvestsTv)).setTextColor(Color.GRAY);
            ((TextView) holder.getConvertView().findViewById(R.id.item_product_new_datesTv)).setTextColor(Color.GRAY);
        }else {
            // Status "0" takes the term from getTzqx instead of getLcqx, and the remaining amount
            // is shown.
            holder.setText(R.id.item_product_new_rate_isplayBaseEarningsTv, String.format("%.1f",data.getDisplayBaseEarnings()));
            holder.setText(R.id.item_product_new_rate_displayExtraEarningsTv, String.format("%.1f", data.getDisplayExtraEarnings()));
            holder.setText(R.id.item_product_new_minInvestTv, String.format("%.0f", data.getAtleastMoney() * 0.01));
            holder.setText(R.id.item_product_new_dateTv, data.getTzqx());
            // The remaining amount is divided by 10000 and printed with two decimals before the
            // unit suffix: 123456 becomes "12.35". Multiplying by 1.0 makes the division floating
            // point even when the value is an integer.
            holder.setText(R.id.item_product_new_leftCopiesTv, "剩余可投资金额" + String.format("%.2f", data.getLeftCopies() * 1.0 / 10000) + "万");
            ((TextView) holder.getConvertView().findViewById(R.id.item_product_new_leftCopiesTv)).setTextColor(0xffE43824);
            ((TextView) holder.getConvertView().findViewById(R.id.item_product_new_rate_isplayBaseEarningsTv)).setTextColor(0xffE43824);
            ((TextView) holder.getConvertView().findViewById(R.id.item_product_new_rate_displayExtraEarningsTv)).setTextColor(0xffE43824);
            ((TextView) holder.getConvertView().findViewById(R.id.item_product_new_minInvestTv)).setTextColor(0xff1E1E1E);
            ((TextView) holder.getConvertView().findViewById(R.id.item_product_new_dateTv)).setTextColor(0xff1E1E1E);
            ((TextView) holder.getConvertView().findViewById(R.id.item_product_new_ratesTv)).setTextColor(0xffE43824);
            ((TextView) holder.getConvertView().findViewById(R.id.item_product_new_rates1Tv)).setTextColor(0xffE43824);
            ((TextView) holder.getConvertView().findViewById(R.id.item_product_new_rates2Tv)).setTextColor(0xffE43824);
            ((TextView) holder.getConvertView().findViewById(R.id.item_product_new_minInvestsTv)).setTextColor(0xff1E1E1E);
            ((TextView) holder.getConvertView().findViewById(R.id.item_product_new_datesTv)).setTextColor(0xff1E1E1E);
        }
    }
}
