/*
 * Shows personal messages in the item_personal_message row, one ActionCenterData per row: the
 * title and content come from its public fields, and DateUtils.formatDateTime formats the insert
 * time.
 */
package com.dramelia.xinhuagolden.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dramelia.xinhuagolden.DateUtils;
import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.base.adapter.DefaultAdapter;
import com.dramelia.xinhuagolden.base.adapter.ViewHolder;
import com.dramelia.xinhuagolden.bean.ActionCenterData;

import java.util.List;

public class PersonalMessageAdapter extends DefaultAdapter {
    public PersonalMessageAdapter(Context context,List<ActionCenterData> data) {
        super(context,data, R.layout.item_personal_message);
        // The context is stored in the inherited mContext field as well as being passed to the
        // superclass.
        mContext=context;
    }
    @Override
    public void convert(ViewHolder holder, Object obj) {
        bindData(holder, (ActionCenterData) obj);
    }

    public void bindData(ViewHolder holder, ActionCenterData data) {
        TextView title =(TextView)holder.getConvertView().findViewById(R.id.tv_msg_title);
        TextView time = (TextView)holder.getConvertView().findViewById(R.id.tv_msg_time);
        TextView content = (TextView)holder.getConvertView().findViewById(R.id.tv_msg_content);
        title.setText(data.title);
        time.setText(DateUtils.formatDateTime(data.getInsertTime()));
        content.setText(data.content);
    }
}
