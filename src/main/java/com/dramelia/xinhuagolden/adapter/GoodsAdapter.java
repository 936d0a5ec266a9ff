/*
 * Renders ItemGoods entries in the item_goods layout. The title and price are set first for every
 * row. The numeric type then picks one of two looks. Types 1, 2, 3 and 6 get a coupon badge, which
 * is a background image, a label and an amount, with the image view hidden. Types 4 and 5 get a
 * loaded picture, with the badge hidden. The view fields are shared and are reassigned on each
 * bind, so they only hold the current row's views while bindItem runs.
 */
package com.dramelia.xinhuagolden.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.base.adapter.DefaultAdapter;
import com.dramelia.xinhuagolden.base.adapter.ViewHolder;
import com.dramelia.xinhuagolden.bean.ItemGoods;
import com.dramelia.xinhuagolden.AppUtils;
import com.dramelia.xinhuagolden.ImageLoader;

import java.util.ArrayList;

public class GoodsAdapter extends DefaultAdapter {
    /**
     * The list is a raw ArrayList, and convert relies on every element being an ItemGoods.
     */
    public GoodsAdapter(Context mContext, ArrayList list) {
        super(mContext, list, R.layout.item_goods);
    }

    @Override
    public void convert(ViewHolder holder, Object data) {
        bindItem(holder, (ItemGoods) data);
    }

    /**
     * Reassigned at the start of each bindItem call from the holder, so they always refer to the
     * row being bound.
     */
    TextView typeOneView, numberView, typeTwoView;
    ImageView imageView;
    TextView typeNameView;
    LinearLayout goodsLayout;

    public void bindItem(ViewHolder viewHolder, ItemGoods data) {
        viewHolder.setText(R.id.tv_goods_name, data.getTitle());
        viewHolder.setText(R.id.tv_goods_price, data.getPrice());
        typeOneView = (TextView) viewHolder.getView(R.id.tv_goods_type_one);
        numberView = (TextView) viewHolder.getView(R.id.tv_goods_number);
        typeTwoView = (TextView) viewHolder.getView(R.id.tv_goods_type_two);
        imageView = (ImageView) viewHolder.getView(R.id.iv_goods);
        typeNameView = (TextView) viewHolder.getView(R.id.tv_goods_typeName);
        goodsLayout = (LinearLayout) viewHolder.getView(R.id.ll_goods);
        // A type outside 1 to 6 matches no case, so the badge, unit and image views keep whatever
        // visibility and content they already had.
        switch (data.getType()) {
            // Type 1 shows the amount with the leading typeOne view and hides the trailing unit
            // view, against the coupon background labelled 理财券.
            case 1:
                typeOneView.setVisibility(View.VISIBLE);
                numberView.setText(data.getMoney());
                numberView.setVisibility(View.VISIBLE);
                typeTwoView.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                goodsLayout.setVisibility(View.VISIBLE);
                goodsLayout.setBackgroundResource(R.mipmap.ic_goods_coupon);
                typeNameView.setText("理财券");
                break;
            case 2:
                typeOneView.setVisibility(View.VISIBLE);
                numberView.setText(data.getMoney());
                typeTwoView.setVisibility(View.GONE);
                numberView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                goodsLayout.setVisibility(View.VISIBLE);
                goodsLayout.setBackgroundResource(R.mipmap.ic_goods_huafei);
                typeNameView.setText("话费券");
                break;
            // Type 3 is a data allowance: it hides the leading view and shows the trailing unit
            // view, which is filled below with M or G.
            case 3:
                typeOneView.setVisibility(View.GONE);
                numberView.setText(data.getMoney());
                typeTwoView.setVisibility(View.VISIBLE);
                numberView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                goodsLayout.setVisibility(View.VISIBLE);
                goodsLayout.setBackgroundResource(R.mipmap.ic_goods_liuliang);
                typeNameView.setText("流量券");
                try {
                    // Amounts above 999 are shown in G after dividing by 1024, so 2048 becomes
                    // 2.00 G and 1000 becomes 0.98 G. An amount of 500 stays 500 M. A money string
                    // that is not an integer makes parseInt throw, so only the stack trace prints
                    // and the raw amount set above stays with an unchanged unit.
                    if (Integer.parseInt(data.getMoney()) > 999) {
                        numberView.setText(String.format("%.2f", AppUtils.calculate(data.getMoney(), 1024, "/")));
                        typeTwoView.setText("G");
                    } else {
                        numberView.setText(data.getMoney());
                        typeTwoView.setText("M");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 6:
                typeOneView.setVisibility(View.VISIBLE);
                numberView.setText(data.getMoney());
                numberView.setVisibility(View.VISIBLE);
                typeTwoView.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                goodsLayout.setVisibility(View.VISIBLE);
                goodsLayout.setBackgroundResource(R.mipmap.ic_goods_red_envelope);
                typeNameView.setText("红包券");
                break;
            // Types 4 and 5 share one branch. getImg must be non-null, because it is split on ";"
            // and only the first part is loaded. For example, "a.jpg;b.jpg" loads a.jpg.
            case 5:
            case 4:
                imageView.setVisibility(View.VISIBLE);
                goodsLayout.setVisibility(View.GONE);
                ImageLoader.withContext(mContext).load(data.getImg().split(";")[0]).into(imageView);
                // These lookups reach the same views as the typeOne, number and typeTwo fields and
                // hide all three for picture items.
                viewHolder.getView(R.id.tv_goods_type_one).setVisibility(View.GONE);
                viewHolder.getView(R.id.tv_goods_number).setVisibility(View.GONE);
                viewHolder.getView(R.id.tv_goods_type_two).setVisibility(View.GONE);
                break;
        }
    }
}
