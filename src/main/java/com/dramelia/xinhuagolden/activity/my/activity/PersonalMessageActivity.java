package com.dramelia.xinhuagolden.activity.my.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.SpUtils;
import com.dramelia.xinhuagolden.UserUtils;
import com.dramelia.xinhuagolden.activity.BrowserLauncher;
import com.dramelia.xinhuagolden.base.BaseActivity;
import com.dramelia.xinhuagolden.base.BaseApi;
import com.dramelia.xinhuagolden.base.BaseRetData;

/**
 * Message centre screen. It shows the unread system-message count and opens either the system
 * message list or the customer service chat.
 */
public class PersonalMessageActivity extends BaseActivity {

    @BindView(R.id.ll_system_msg) RelativeLayout llSystemMsg;
    @BindView(R.id.ll_line_kefu) LinearLayout llLineKefu;
    @BindView(R.id.rl_sysmsg_number) RelativeLayout rlSysmsgNumber;
    @BindView(R.id.tv_noread_msg) TextView tvNoreadMsg;
    @BindView(R.id.tv_system_time) TextView tvSystemTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_message;
    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void loadData() {
        loadUnreadCount();
    }

    /**
     * Asks the server for the count with the argument "1". Only an "ok" reply changes the views.
     * Other end values, failures and errors leave the layout as inflated.
     */
    private void loadUnreadCount() {
        apiStore.getMessageCount("1", new BaseApi.ApiCallback() {
            @Override
            public void onSuccess(BaseRetData data) {
                switch (data.end) {
                    case "ok":
                        String msgcount = data.msgcount;
                        // The count is compared as a string. Exactly "0" hides the badge and time.
                        // Any other value, including null or "00", shows them.
                        if (!"0".equals(msgcount)) {
                            rlSysmsgNumber.setVisibility(View.VISIBLE);
                            tvSystemTime.setVisibility(View.VISIBLE);
                            tvNoreadMsg.setText(msgcount);
                            tvSystemTime.setText(data.date);
                        } else {
                            rlSysmsgNumber.setVisibility(View.INVISIBLE);
                            tvSystemTime.setVisibility(View.INVISIBLE);
                            tvNoreadMsg.setVisibility(View.INVISIBLE);
                        }
                        break;
                }
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onError(String end, String msg) {

            }
        });
    }

    @OnClick({R.id.ll_system_msg, R.id.ll_line_kefu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_system_msg:
                startActivity(new Intent(this, SystemMsgActivity.class));
                break;
            case R.id.ll_line_kefu:
                // Display name is read from preferences under key "na". When the key is absent it
                // is "".
                String userName = (String) SpUtils.get(mContext,"na","");
                String phone = UserUtils.getSavedUsername(mContext);
                // An empty name is sent as an empty realname. In both branches the phone number
                // fills both tel and partnerId.
                if (TextUtils.isEmpty(userName)){
                    BrowserLauncher.getInstance().openUrl(mContext,
                            "https://www.sobot.com/chat/h5/index.html?sysNum=YOUR_SOBOT_SYS_NUM&tel="
                                    + phone + "&realname=" + "" + "&partnerId=" + phone);

                }else {
                    BrowserLauncher.getInstance().openUrl(mContext,
                            "https://www.sobot.com/chat/h5/index.html?sysNum=YOUR_SOBOT_SYS_NUM&tel="
                                    + phone + "&realname=" + userName + "&partnerId=" + phone);
                }

                break;
        }
    }
}
