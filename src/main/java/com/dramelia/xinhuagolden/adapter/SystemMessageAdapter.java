/*
 * Binds platform notices into item_system_messages rows and marks each one as read or unread. It
 * does this by checking the notice's id against the collection that UserUtils.getReadMessageIds
 * returns for mContext, which is fetched again on every bind.
 */
package com.dramelia.xinhuagolden.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramelia.xinhuagolden.DateUtils;
import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.UserUtils;
import com.dramelia.xinhuagolden.base.adapter.DefaultAdapter;
import com.dramelia.xinhuagolden.base.adapter.ViewHolder;
import com.dramelia.xinhuagolden.bean.ActionCenterData;

import java.util.ArrayList;

public class SystemMessageAdapter extends DefaultAdapter{

    public SystemMessageAdapter(Context context, ArrayList<ActionCenterData> data) {
        super(context, data, R.layout.item_system_messages);
    }

    @Override
    public void convert(ViewHolder holder, Object obj) {
        bindData(holder,(ActionCenterData)obj);
    }

    public void bindData(ViewHolder holder, ActionCenterData data) {
        TextView conteny = (TextView) holder.getConvertView().findViewById(R.id.tv_platform_content);
        TextView time = (TextView) holder.getConvertView().findViewById(R.id.tv_platform_time);
        TextView title = (TextView) holder.getConvertView().findViewById(R.id.tv_platform_title);
        ImageView main_tag=(ImageView)holder.getConvertView().findViewById(R.id.iv_notice_cycle);
        // messages already read are shown greyed out
        if(UserUtils.getReadMessageIds(mContext).contains(data.id)){
            title.setTextColor(Color.parseColor("#808080"));
            main_tag.setBackgroundResource(R.mipmap.messages_yd);
        }else{
            title.setTextColor(Color.parseColor("#333333"));
            main_tag.setBackgroundResource(R.mipmap.find_houdong);
        }
        // The description is wrapped in html tags and rendered through Html.fromHtml, so its
        // markup shows as styled text. When the description is null, the content view is not
        // written and keeps its earlier text.
        if(data.description!=null)
        conteny.setText(Html.fromHtml("<html>"+data.description+"</html>"));
        // Only the date is shown here, while the personal message list uses formatDateTime.
        time.setText(DateUtils.formatDate(data.getInsertTime()));
        title.setText(data.getTitle());
    }

}
