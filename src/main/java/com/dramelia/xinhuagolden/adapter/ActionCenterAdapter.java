/*
 * Fills each row of the item_action_center list with one ActionCenterData entry: its title, its
 * insert time formatted by DateUtils.formatDate, and a picture loaded from its titleUrl. The
 * constructor passes the list and layout to DefaultAdapter. The overridden convert hook casts each
 * row object and hands it to bindItem, which looks up the three views and fills them.
 */
package com.dramelia.xinhuagolden.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.base.adapter.DefaultAdapter;
import com.dramelia.xinhuagolden.base.adapter.ViewHolder;
import com.dramelia.xinhuagolden.bean.ActionCenterData;
import com.dramelia.xinhuagolden.DateUtils;
import com.dramelia.xinhuagolden.ImageLoader;

import java.util.ArrayList;

public class ActionCenterAdapter extends DefaultAdapter {

    public ActionCenterAdapter(Context mContext, ArrayList<ActionCenterData> list) {
        super(mContext, list, R.layout.item_action_center);
        // Keeps the context in the inherited mContext field, because bindItem passes it to
        // ImageLoader.withContext when it starts the image load.
        this.mContext = mContext;
    }

    @Override
    public void convert(ViewHolder holder, Object data) {
        // The cast throws ClassCastException if the list holds anything other than
        // ActionCenterData.
        bindItem(holder, (ActionCenterData) data);
    }

    public void bindItem(ViewHolder viewHolder, ActionCenterData data) {
        TextView tv_medio_title = (TextView) viewHolder.getConvertView().findViewById(R.id.tv_medio_title);
        TextView tv_medio_time = (TextView) viewHolder.getConvertView().findViewById(R.id.tv_medio_time);
        ImageView iv_medio_pic = (ImageView) viewHolder.getConvertView().findViewById(R.id.iv_medio_pic);
        tv_medio_title.setText(data.title);
        tv_medio_time.setText(DateUtils.formatDate(data.insertTime));
        ImageLoader.withContext(mContext).load(data.titleUrl).into(iv_medio_pic);
    }

}
