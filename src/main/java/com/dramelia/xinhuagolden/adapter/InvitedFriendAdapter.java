/*
 * Shows invited friends as a split phone number and a join date. The username is cut into a
 * 3-character prefix, a 4-character middle replaced by asterisks, and a 4-character tail, and each
 * part goes to its own text view. For example, "13812345678" is shown as 138, ****, 5678.
 */
package com.dramelia.xinhuagolden.adapter;

import android.content.Context;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.base.adapter.DefaultAdapter;
import com.dramelia.xinhuagolden.base.adapter.ViewHolder;
import com.dramelia.xinhuagolden.bean.InvitedFriendData;
import com.dramelia.xinhuagolden.DateUtils;

import java.util.List;

public class InvitedFriendAdapter extends DefaultAdapter {

    public InvitedFriendAdapter(Context mContext, List<InvitedFriendData> mDatas) {
        super(mContext, mDatas, R.layout.item_person_insert);
    }

    @Override
    public void convert(ViewHolder holder, Object data) {
        bindItem(holder, (InvitedFriendData) data);
    }

    public void bindItem(ViewHolder viewHolder, InvitedFriendData data) {
        // The username must be non-null and at least 11 characters long, or substring throws
        // StringIndexOutOfBoundsException. Characters after the eleventh are not shown.
        String userphone = data.getUsername();
        String usePhoneStart = userphone.substring(0, 3);
        String userphoneMiddle = userphone.substring(3, 7);
        String usePhoneEnd = userphone.substring(7, 11);
        // each character of the original middle part is replaced by "*"
        String maskedMiddle = userphoneMiddle.replace(userphoneMiddle.substring(0, 1), "*");
        // Each replace swaps one character for one "*", so the length stays 4 and substring(3,
        // maskedLength) picks the fourth original character. A middle of "1121" still ends as
        // "****".
        int maskedLength = maskedMiddle.length();
        maskedMiddle = maskedMiddle.replace(userphoneMiddle.substring(1, 2), "*");
        maskedMiddle = maskedMiddle.replace(userphoneMiddle.substring(2, 3), "*");
        maskedMiddle = maskedMiddle.replace(userphoneMiddle.substring(3, maskedLength), "*");
        // Prints the masked middle to standard output on every bind.
        System.out.println("----------------" + maskedMiddle);
        viewHolder.setText(R.id.tv_usephone_start, usePhoneStart);
        viewHolder.setText(R.id.tv_usephone_middle, maskedMiddle);
        viewHolder.setText(R.id.tv_usephone_end, usePhoneEnd);
        viewHolder.setText(R.id.tv_person_time, DateUtils.formatDate(data.getInsertTime()));
    }
}
