/*
 * Binds each order record into the item_order row layout and picks the row's look from the
 * record's numeric type: types 1 to 3 fill a logo block with an amount and a unit, and type 4
 * shows a product image and a delivery address instead. DefaultAdapter calls convert for each row,
 * and convert casts the element to GoodsDetails and passes it to bindData. bindData looks up every
 * view again on each call and stores it in the shared fields.
 */
package com.dramelia.xinhuagolden.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramelia.xinhuagolden.AppUtils;
import com.dramelia.xinhuagolden.DateUtils;
import com.dramelia.xinhuagolden.ImageLoader;
import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.base.adapter.DefaultAdapter;
import com.dramelia.xinhuagolden.base.adapter.ViewHolder;
import com.dramelia.xinhuagolden.bean.GoodsDetails;

import java.util.ArrayList;

public class GoodsOrderAdapter extends DefaultAdapter {

    /**
     * Row views found in bindData. They are reassigned on every bind rather than kept per row, so
     * they are valid only during the current bindData call and refer to the row bound last.
     */
    TextView mallLogoTv;
    TextView unitTv;
    TextView priceTv;
    TextView titleTv;
    TextView amountTv;
    TextView orderNumberTv;
    TextView orderTimeTv;
    LinearLayout goodLogoLl;
    TextView phoneOrAddressTv;
    LinearLayout matterLl;
    ImageView matterIv;

    public GoodsOrderAdapter(Context context, ArrayList<GoodsDetails> data) {
        super(context, data, R.layout.item_order);
    }

    @Override
    public void convert(ViewHolder holder, Object obj) {
        bindData(holder, (GoodsDetails) obj);
    }

    public void bindData(ViewHolder holder, GoodsDetails data) {
        goodLogoLl = (LinearLayout) holder.getConvertView().findViewById(R.id.mall_goodlogo);
        matterLl = (LinearLayout) holder.getConvertView().findViewById(R.id.ll_matter);
        mallLogoTv = (TextView) holder.getConvertView().findViewById(R.id.tv_malllogo);
        unitTv = (TextView) holder.getConvertView().findViewById(R.id.tv_unit);
        amountTv = (TextView) holder.getConvertView().findViewById(R.id.tv_amount);
        priceTv = (TextView) holder.getConvertView().findViewById(R.id.tv_goodprice);
        titleTv = (TextView) holder.getConvertView().findViewById(R.id.tv_titile);
        orderNumberTv = (TextView) holder.getConvertView().findViewById(R.id.tv_order_number);
        orderTimeTv = (TextView) holder.getConvertView().findViewById(R.id.tv_order_time);
        matterIv = (ImageView) holder.getConvertView().findViewById(R.id.iv_matter);
        phoneOrAddressTv = (TextView) holder.getConvertView().findViewById(R.id.tv_phone_or_address);
        // This is hidden first so that only type 4 shows the image block, since a recycled row
        // that last showed a physical item would otherwise keep it. A type outside 1 to 4 gets
        // only this change and keeps all its other text from the row's earlier bind.
        matterLl.setVisibility(View.GONE);
        switch (data.getType()) {
            case 1://优惠券
                titleTv.setText(data.getTitle());
                priceTv.setText(data.getPrice() + "");
                orderTimeTv.setText(DateUtils.formatDate(data.getInsertTime()));
                // Only this type adds a count suffix to the copies value.
                amountTv.setText(data.getCopies() + " 个");
                orderNumberTv.setText(data.getRecordNumber());
                goodLogoLl.setVisibility(View.VISIBLE);
                goodLogoLl.setBackgroundResource(R.mipmap.ic_goods_coupon);
                mallLogoTv.setText(data.getMoney());
                unitTv.setText("元");
                // The phone or address line is hidden here and shown by every other type, because
                // the same row view may be reused across types.
                phoneOrAddressTv.setVisibility(View.GONE);

                break;
            case 2://话费
                titleTv.setText(data.getTitle());
                priceTv.setText(data.getPrice() + "");
                orderTimeTv.setText(DateUtils.formatDate(data.getInsertTime()));
                amountTv.setText(data.getCopies()+"");
                orderNumberTv.setText(data.getRecordNumber());
                goodLogoLl.setVisibility(View.VISIBLE);
                goodLogoLl.setBackgroundResource(R.mipmap.ic_goods_huafei);
                mallLogoTv.setText(data.getMoney() + "");
                unitTv.setText("元");
                phoneOrAddressTv.setVisibility(View.VISIBLE);
                phoneOrAddressTv.setText("充值号码:" + data.getPhoneNumber());
                break;
            case 3://流量
                titleTv.setText(data.getTitle());
                priceTv.setText(data.getPrice() + "");
                orderTimeTv.setText(DateUtils.formatDate(data.getInsertTime()));
                amountTv.setText(data.getCopies() + "");
                orderNumberTv.setText(data.getRecordNumber());
                goodLogoLl.setVisibility(View.VISIBLE);
                goodLogoLl.setBackgroundResource(R.mipmap.ic_goods_liuliang);
                phoneOrAddressTv.setVisibility(View.VISIBLE);
                phoneOrAddressTv.setText("充值号码:" + data.getPhoneNumber());
                try {
                    // A flow amount above 999 is shown in G: the value goes to AppUtils.calculate
                    // with 1024 and "/" and is printed with two decimals. A value of 999 or less
                    // is shown unchanged with M. A value that parseInt rejects is caught below,
                    // which leaves the logo text and the unit as they were.
                    if (Integer.parseInt(data.getMoney()) > 999) {
                        mallLogoTv.setText(String.format("%.2f", AppUtils.calculate(data.getMoney(), 1024, "/")));
                        unitTv.setText("G");
                    } else {
                        mallLogoTv.setText(data.getMoney());
                        unitTv.setText("M");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4://实物
                String address = data.getAddress();
                titleTv.setText(data.getTitle());
                priceTv.setText(data.getPrice() + "");
                orderTimeTv.setText(DateUtils.formatDate(data.getInsertTime()));
                amountTv.setText(data.getCopies() + "");
                orderNumberTv.setText(data.getRecordNumber());
                // The logo block is swapped for the image block that the next lines show.
                goodLogoLl.setVisibility(View.GONE);
                matterLl.setVisibility(View.VISIBLE);
                // Img may hold several entries separated by semicolons, and only the first is
                // loaded: for example, "a.jpg;b.jpg" loads a.jpg.
                ImageLoader.withContext(mContext).load(data.getImg().split(";")[0]).into(matterIv);
                phoneOrAddressTv.setVisibility(View.VISIBLE);
                // The label prefix is added only when the address does not already contain it, so
                // the prefix is never doubled.
                phoneOrAddressTv.setText(address.contains("收货地址") ? address : "收货地址:" + address);
                break;
        }
    }
}
